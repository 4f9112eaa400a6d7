/*
 * Builds a confirmation screen from its launching Intent. onCreate makes this activity the click
 * listener of both the toolbar back arrow and the OK button, reads the request type, user name and
 * reference number under the ToastConstant keys, and fills the three text views before applying
 * fonts. There is no network call or saved state, and any click simply ends the screen.
 */
package com.valrilio.goa.toast;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

/**
 * Thank-you screen shown after an enquiry or feedback has been sent: it greets the user by name
 * and shows the reference number of the request.
 */
public class ActivityToast extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only set and read within onCreate; they are kept as fields but nothing else uses them.
     */
    private TextView txtToastTitle, txtToastMessage, txtToastReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        titleTextView.setText("Thank You");

        txtToastTitle = (TextView) findViewById(R.id.txtToastTitle);
        txtToastMessage = (TextView) findViewById(R.id.txtToastMessage);
        txtToastReference = (TextView) findViewById(R.id.txtToastReference);
        Button btnToastOk = (Button) findViewById(R.id.btnToastOk);
        btnToastOk.setOnClickListener(this);

        // A missing TOAST_TYPE extra reads as 0, so the screen then shows the general enquiry
        // message.
        int type = getIntent().getIntExtra(ToastConstant.TOAST_TYPE, 0);
        String userName = getIntent().getStringExtra(ToastConstant.TOAST_USER_NAME);
        String reference = getIntent().getStringExtra(ToastConstant.TOAST_RT_NUMBER);

        // A null name is replaced by an empty string, so the greeting becomes "Dear ," rather than
        // "Dear null,".
        txtToastTitle.setText("Dear " + (userName == null ? "" : userName) + ",");
        // Only 0, 1 and 2 have their own text; 3, which ToastConstant lists as feedback, and any
        // other value fall through to the default feedback message.
        switch (type) {
            case 0:
                txtToastMessage.setText("Thank you for your inquiry. Our team will contact you shortly.");
                break;
            case 1:
                txtToastMessage.setText("Thank you for your visa inquiry. Our visa team will contact you shortly.");
                break;
            case 2:
                txtToastMessage.setText("Thank you for your holiday inquiry. Our holiday team will contact you shortly.");
                break;
            default:
                txtToastMessage.setText("Thank you for your valuable feedback.");
                break;
        }
        // Feedback has no reference number, so the line is shown only when one was passed.
        if (reference != null && reference.length() > 0) {
            txtToastReference.setText("Your reference number is " + reference);
        } else {
            txtToastReference.setVisibility(View.GONE);
        }

        // Fonts are applied after the texts are set; the title, greeting and button use MUSEO_1,
        // the message and reference line MUSEO.
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtToastTitle, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtToastMessage, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtToastReference, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(btnToastOk, Fonts.MUSEO_1);
    }

    @Override
    public void onClick(View view) {
        // Both the back arrow and OK close this screen.
        finish();
    }
}
