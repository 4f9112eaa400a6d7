/*
 * Inflates a layout of eight text views and gives each the same Fonts.MUSEO font through the
 * shared Fonts instance. onCreateView inflates first, then initView looks the views up, then
 * setTypeFace styles them. That order matters because setTypeFace reads the fields that initView
 * fills.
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

public class FragmentCancellations extends Fragment {
    /**
     * Root of the inflated layout, kept so that initView can search it for the text views.
     */
    private View view;
    private TextView text1_tv,text2_tv,text3_tv,text4_tv,text5_tv,text6_tv,text7_tv,text8_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.layout_fragment_cancellations,container,false);
        initView();
        setTypeFace();
        return view;
    }


    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(text1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text3_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text4_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text5_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text6_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text7_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text8_tv,Fonts.MUSEO,false);
    }

    /**
     * Each lookup searches only this fragment's own view tree, so the same ids used on sibling
     * pages do not clash.
     */
    private void initView(){
        text1_tv=(TextView) view.findViewById(R.id.text1_tv);
        text2_tv=(TextView) view.findViewById(R.id.text2_tv);
        text3_tv=(TextView) view.findViewById(R.id.text3_tv);
        text4_tv=(TextView) view.findViewById(R.id.text4_tv);
        text5_tv=(TextView) view.findViewById(R.id.text5_tv);
        text6_tv=(TextView) view.findViewById(R.id.text6_tv);
        text7_tv=(TextView) view.findViewById(R.id.text7_tv);
        text8_tv=(TextView) view.findViewById(R.id.text8_tv);
    }
}
