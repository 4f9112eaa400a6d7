/*
 * Inflates the payment options layout and only applies fonts; the texts come from the layout,
 * since no code here sets them. initView must run before setTypeFace, which styles the views
 * initView finds.
 */
package com.valrilio.goa.raynab2b.termsandconditions.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

/**
 * The "payment options" tab of the terms and conditions: the ways an agent can pay.
 */
public class FragmentPaymentOptions extends Fragment {
    /**
     * Kept so that initView can look up the text views after onCreateView inflates the layout.
     */
    private View view;
    private TextView text1_tv, text2_tv, text3_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_fragment_payment_options, container, false);
        initView();
        setTypeFace();
        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(text1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text2_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text3_tv, Fonts.MUSEO, false);
    }

    private void initView() {
        text1_tv = (TextView) view.findViewById(R.id.text1_tv);
        text2_tv = (TextView) view.findViewById(R.id.text2_tv);
        text3_tv = (TextView) view.findViewById(R.id.text3_tv);
    }
}
