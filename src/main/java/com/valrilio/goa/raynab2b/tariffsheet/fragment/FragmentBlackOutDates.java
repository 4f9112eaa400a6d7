/*
 * Builds the black-out dates screen: it inflates the layout, finds the title, the list and the
 * header cells of an included block, applies fonts, then fills the list from the stop-sales
 * entries of the tariff result read through ModelHotelTariffResult.getInstance(). initView must
 * run before setTypeFace, which reads the fields initView assigns. When the stop-sales list is
 * null, the header block is hidden and a no-records message shows in place of an adapter.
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
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterBlackOutDates;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;

public class FragmentBlackOutDates extends Fragment {

    /**
     * Root view from onCreateView; every lookup below goes through it, so it is assigned before
     * initView runs.
     */
    private View view;
    private TextView txt_title;
    private ListView list_stopSales;

    /*Custom List Blackout Dates*/
    private View view1;
    private TextView txt_roomType,txt_fromDate,txt_toDate,no_records_tv;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_black_out_dates, container, false);
        initView();
        setTypeFace();

        // Only null counts as no data: an empty but non-null list still gets an adapter and keeps
        // the header block visible.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelStopSales()!=null){

            AdapterBlackOutDates adapter = new AdapterBlackOutDates(getActivity(),
                    ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelStopSales());
            list_stopSales.setAdapter(adapter);

        }else {
            view1.setVisibility(View.GONE);
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            no_records_tv.setVisibility(View.VISIBLE);
        }



        return view;
    }

    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.ARIAL, false);

        Fonts.getInstance().setTextViewFont(txt_roomType, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_fromDate, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_toDate, Fonts.MUSEO_1, false);

    }

    private void initView(){
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        list_stopSales = (ListView) view.findViewById(R.id.list_stopSales);

        /*Custom List Black Out Dates*/
        view1 = view.findViewById(R.id.layout_black_out_sales_custom_list);
        // Looked up inside view1, so these cells come from the included header block rather than
        // the root layout.
        txt_roomType = (TextView) view1.findViewById(R.id.txt_roomType);
        txt_fromDate = (TextView) view1.findViewById(R.id.txt_fromDate);
        txt_toDate = (TextView) view1.findViewById(R.id.txt_toDate);

    }
}
