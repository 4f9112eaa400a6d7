/*
 * Shows the hotel's common policies in a ListView: onCreateView inflates the layout, initView
 * finds the list, the title and the two header cells of an included details block, setTypeFace
 * applies fonts, and then the common-policy list of the shared tariff result is bound through
 * AdapterHotelCommonPolicy. initView must run before setTypeFace, which reads the fields it
 * assigns. A null list leaves the list without an adapter and shows a no-records message.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterHotelCommonPolicy;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;

public class FragmentHotelCommonPolicy extends Fragment {

    private View view;
    private ListView list_commonPolicy;
    private TextView txt_title,no_records_tv;

    /*Custom List Common Policy*/
    private TextView txt_policyName,txt_policyName_value;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_common_policy, container, false);
        initView();
        setTypeFace();

        // Only null counts as no data; an empty list is still handed to the adapter.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelCommonPolicy()!=null){

            AdapterHotelCommonPolicy adapter = new AdapterHotelCommonPolicy(getActivity(),ModelHotelTariffResult.getInstance()
                    .getSetterHotelTariffResult().getTariffList().getHotelCommonPolicy());

            list_commonPolicy.setAdapter(adapter);

        }else {
            // The list is left without an adapter here and is not hidden.
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            no_records_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void setTypeFace(){

        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(txt_policyName, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_policyName_value, Fonts.MUSEO_1, false);

    }

    private void initView(){
        list_commonPolicy = (ListView) view.findViewById(R.id.list_commonPolicy);
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        /*Custom List Common Policy*/
        View view1 = view.findViewById(R.id.layout_hotel_common_policy_details);
        // Looked up inside the details block, so these header cells come from that included
        // layout.
        txt_policyName = (TextView) view1.findViewById(R.id.txt_policyName);
        txt_policyName_value = (TextView) view1.findViewById(R.id.txt_policyName_value);


    }
}
