/*
 * Shows a terms-of-service layout of twenty-five text views: a top heading and ten titled
 * sections, one of which, the disclaimer, has five separate paragraph views under its title.
 * onCreateView inflates the layout, initView looks up every view by id, and setTypeFace then
 * assigns the fonts, in that order because the styling reads the fields the lookup fills. Section
 * titles take Fonts.MUSEO_1, while the bodies, the five disclaimer paragraphs and the top heading
 * take Fonts.MUSEO.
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

public class FragmentTermsOfServices extends Fragment {
    private View view;
    /**
     * Fields are not declared in section order, and policy_tv sits apart from policy_heading_tv,
     * so match headings to bodies by name prefix rather than by position.
     */
    private TextView heading_tv,pricing_heading_tv,pricing_tv,payment_heading_tv,payment_tv,payconfirma_heading_tv,payconfirma_tv,
            disclaimer_heading_tv, disclaimer1_tv, disclaimer2_tv, disclaimer3_tv, disclaimer4_tv, disclaimer5_tv,policy_heading_tv,cancel_heading_tv,cancel_tv,
            itinerary_heading_tv,itinerary_tv,accommodation_heading_tv,accommodation_tv,policy_tv,travel_heading_tv,travel_tv,website_heading_tv,website_tv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        view=inflater.inflate(R.layout.layout_fragment_terms_of_services,container,false);
        initView();
        setTypeFace();
        return view;
    }

    private void setTypeFace(){
        // heading_tv takes MUSEO, not the section title font.
        Fonts.getInstance().setTextViewFont(heading_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(pricing_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(pricing_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(payment_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(payment_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(payconfirma_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(payconfirma_tv,Fonts.MUSEO,false);
        // The disclaimer section has one title and five body views, disclaimer1_tv to
        // disclaimer5_tv, and each is styled separately.
        Fonts.getInstance().setTextViewFont(disclaimer_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(disclaimer1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(disclaimer2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(disclaimer3_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(disclaimer4_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(disclaimer5_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(policy_heading_tv,Fonts.MUSEO_1,false);
        // Styled here right after its heading, although initView looks policy_tv up later; the
        // order does not matter because all lookups finish before any styling starts.
        Fonts.getInstance().setTextViewFont(policy_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(cancel_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(cancel_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(itinerary_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(itinerary_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(accommodation_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(accommodation_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(travel_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(travel_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(website_heading_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(website_tv,Fonts.MUSEO,false);

    }

    /**
     * Every field is looked up once from the saved root, and findViewById gives null for any of
     * these ids that the layout lacks.
     */
    private void initView(){
        heading_tv=(TextView) view.findViewById(R.id.heading_tv);
        pricing_heading_tv=(TextView) view.findViewById(R.id.pricing_heading_tv);
        pricing_tv=(TextView) view.findViewById(R.id.pricing_tv);
        payment_heading_tv=(TextView) view.findViewById(R.id.payment_heading_tv);
        payment_tv=(TextView) view.findViewById(R.id.payment_tv);
        payconfirma_heading_tv=(TextView) view.findViewById(R.id.payconfirma_heading_tv);
        payconfirma_tv=(TextView) view.findViewById(R.id.payconfirma_tv);
        disclaimer_heading_tv=(TextView) view.findViewById(R.id.disclaimer_heading_tv);
        disclaimer1_tv=(TextView) view.findViewById(R.id.disclaimer1_tv);
        disclaimer2_tv=(TextView) view.findViewById(R.id.disclaimer2_tv);
        disclaimer3_tv=(TextView) view.findViewById(R.id.disclaimer3_tv);
        disclaimer4_tv=(TextView) view.findViewById(R.id.disclaimer4_tv);
        disclaimer5_tv=(TextView) view.findViewById(R.id.disclaimer5_tv);
        policy_heading_tv=(TextView) view.findViewById(R.id.policy_heading_tv);
        cancel_heading_tv=(TextView) view.findViewById(R.id.cancel_heading_tv);
        cancel_tv=(TextView) view.findViewById(R.id.cancel_tv);
        itinerary_heading_tv=(TextView) view.findViewById(R.id.itinerary_heading_tv);
        itinerary_tv=(TextView) view.findViewById(R.id.itinerary_tv);
        accommodation_heading_tv=(TextView) view.findViewById(R.id.accommodation_heading_tv);
        accommodation_tv=(TextView) view.findViewById(R.id.accommodation_tv);
        // Looked up after the accommodation views rather than beside policy_heading_tv; only the
        // full set has to be ready before setTypeFace runs.
        policy_tv=(TextView) view.findViewById(R.id.policy_tv);
        travel_heading_tv=(TextView) view.findViewById(R.id.travel_heading_tv);
        travel_tv=(TextView) view.findViewById(R.id.travel_tv);
        website_heading_tv=(TextView) view.findViewById(R.id.website_heading_tv);
        website_tv=(TextView) view.findViewById(R.id.website_tv);
    }
}
