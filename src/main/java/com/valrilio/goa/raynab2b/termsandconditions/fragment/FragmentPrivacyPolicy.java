/*
 * Shows a privacy policy layout of seventeen text views: a top heading followed by eight sections,
 * each made of a heading view and a body view. Section headings use Fonts.MUSEO_1 and bodies use
 * Fonts.MUSEO, while the top heading_tv also uses MUSEO rather than the heading font. onCreateView
 * inflates the layout, initView resolves every view by id, and setTypeFace applies the fonts last,
 * since it reads what initView stored.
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

public class FragmentPrivacyPolicy extends Fragment {
    private View view;
    /**
     * Two collection sections exist, told apart by the 1 suffix: collection_heading_tv with
     * collection_tv, and collection_heading1_tv with collection1_tv.
     */
    private TextView heading_tv,collection_heading_tv,collection_tv,use_heading_tv,use_tv,privacy_heading_tv,privacy_tv,
            legal_heading_tv,legal_tv,collection_heading1_tv,collection1_tv,opt_heading_tv,opt_tv,contest_heading_tv,contest_tv,
            secured_heading_tv,secured_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        view=inflater.inflate(R.layout.layout_fragment_privacy_policy,container,false);
        initView();
        setTypeFace();
        return view;
    }

    private void setTypeFace(){
        // heading_tv takes MUSEO like the body text, not MUSEO_1 like the section headings below
        // it.
        Fonts.getInstance().setTextViewFont(heading_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(collection_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(collection_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(use_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(use_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(privacy_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(privacy_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(legal_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(legal_tv,Fonts.MUSEO,false);
        // The second collection section keeps the same heading and body font split as the first.
        Fonts.getInstance().setTextViewFont(collection_heading1_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(collection1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(opt_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(opt_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(contest_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(contest_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(secured_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(secured_tv,Fonts.MUSEO,false);
    }

    /**
     * Lookups run against the saved root view, so they only work once onCreateView has inflated
     * it.
     */
    private void initView(){
        heading_tv=(TextView) view.findViewById(R.id.heading_tv);
        collection_heading_tv=(TextView) view.findViewById(R.id.collection_heading_tv);
        collection_tv=(TextView) view.findViewById(R.id.collection_tv);
        use_heading_tv=(TextView) view.findViewById(R.id.use_heading_tv);
        use_tv=(TextView) view.findViewById(R.id.use_tv);
        privacy_heading_tv=(TextView) view.findViewById(R.id.privacy_heading_tv);
        privacy_tv=(TextView) view.findViewById(R.id.privacy_tv);
        legal_heading_tv=(TextView) view.findViewById(R.id.legal_heading_tv);
        legal_tv=(TextView) view.findViewById(R.id.legal_tv);
        collection_heading1_tv=(TextView) view.findViewById(R.id.collection_heading1_tv);
        collection1_tv=(TextView) view.findViewById(R.id.collection1_tv);
        opt_heading_tv=(TextView) view.findViewById(R.id.opt_heading_tv);
        opt_tv=(TextView) view.findViewById(R.id.opt_tv);
        contest_heading_tv=(TextView) view.findViewById(R.id.contest_heading_tv);
        contest_tv=(TextView) view.findViewById(R.id.contest_tv);
        secured_heading_tv=(TextView) view.findViewById(R.id.secured_heading_tv);
        secured_tv=(TextView) view.findViewById(R.id.secured_tv);
    }

}
