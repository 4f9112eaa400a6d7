/*
 * Builds one list row by inflating a layout with a label and three radio buttons and adding it as
 * this view's only child; setView then fills the label from the row position.
 */
package com.valrilio.goa.customeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrilio.goa.R;

public class TrioListItemview extends LinearLayout {

    private TextView txtTitle;
    private RadioButton checkPrivate;
    private RadioButton checkSharig;
    private RadioButton checkNonShairing;
    private Context context;

    public TrioListItemview(Context context) {
        super(context);
        this.context = context;
        hookUP();
    }

    private void hookUP() {
        // With a null parent the inflated root's XML layout parameters are dropped, so addView
        // gives it this layout's default ones instead.
        View view = View.inflate(context, R.layout.item_layout_tiro, null);
        checkNonShairing = (RadioButton) view.findViewById(R.id.chckNonShairing);
        checkPrivate = (RadioButton) view.findViewById(R.id.chckPrivate);
        checkSharig = (RadioButton) view.findViewById(R.id.chckShairing);
        txtTitle = (TextView) view.findViewById(R.id.txtLable);
        addView(view);
    }

    /**
     * Only positions 0 to 2 have a title; any other position leaves the label as it was, so a
     * reused row keeps its old text.
     */
    public void setView(int pos) {
        switch (pos) {
            case 0:
                txtTitle.setText("Desert Safari");
                break;
            case 1:
                txtTitle.setText("Dhow Cruise");
                break;
            case 2:
                txtTitle.setText("City Tour");
                break;
            default:
                break;
        }
    }


}
