/*
 * Shows a refund policy layout of fifteen text views: four plain text views, five heading and body
 * pairs, and one more plain view, text5_tv. Headings get Fonts.MUSEO_1 and every other text view
 * gets Fonts.MUSEO. onCreateView inflates the layout, initView looks each view up by id, and
 * setTypeFace styles them last, because the styling reads the fields that the lookup sets.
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

public class FragmentGuestRefundPolicy extends Fragment {
    private View view;
    /**
     * Each *_heading_tv pairs with the body view that has the same prefix, for example
     * tickets_heading_tv with tickets_tv.
     */
    private TextView text1_tv,text2_tv,text3_tv,text4_tv,tickets_heading_tv,tickets_tv,visa_heading_tv,visa_tv,
            unused_heading_tv,unused_tv,show_heading_tv,show_tv,third_heading_tv,third_tv,text5_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        view=inflater.inflate(R.layout.layout_fragment_guest_refund_policy,container,false);
        initView();
        setTypeFace();
        return view;
    }


    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(text1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text3_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text4_tv,Fonts.MUSEO,false);
        // Headings switch to MUSEO_1, and the body view that follows each one goes back to MUSEO.
        Fonts.getInstance().setTextViewFont(tickets_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(tickets_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(visa_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(visa_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(unused_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(unused_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(show_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(show_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(third_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(third_tv,Fonts.MUSEO,false);
        // text5_tv is declared last and also uses MUSEO.
        Fonts.getInstance().setTextViewFont(text5_tv,Fonts.MUSEO,false);
    }

    /**
     * Each id here matches its field name, so an id renamed in the layout must be renamed here as
     * well.
     */
    private void initView(){
        text1_tv=(TextView) view.findViewById(R.id.text1_tv);
        text2_tv=(TextView) view.findViewById(R.id.text2_tv);
        text3_tv=(TextView) view.findViewById(R.id.text3_tv);
        text4_tv=(TextView) view.findViewById(R.id.text4_tv);
        tickets_heading_tv=(TextView) view.findViewById(R.id.tickets_heading_tv);
        tickets_tv=(TextView) view.findViewById(R.id.tickets_tv);
        visa_heading_tv=(TextView) view.findViewById(R.id.visa_heading_tv);
        visa_tv=(TextView) view.findViewById(R.id.visa_tv);
        unused_heading_tv=(TextView) view.findViewById(R.id.unused_heading_tv);
        unused_tv=(TextView) view.findViewById(R.id.unused_tv);
        show_heading_tv=(TextView) view.findViewById(R.id.show_heading_tv);
        show_tv=(TextView) view.findViewById(R.id.show_tv);
        third_heading_tv=(TextView) view.findViewById(R.id.third_heading_tv);
        third_tv=(TextView) view.findViewById(R.id.third_tv);
        text5_tv=(TextView) view.findViewById(R.id.text5_tv);
    }
}
