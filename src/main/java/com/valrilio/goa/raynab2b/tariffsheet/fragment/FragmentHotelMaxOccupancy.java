/*
 * Shows each room type's maximum occupancy in a ListView bound to the room-capacity list of the
 * shared tariff result through AdapterHotelMaxOccupancy. onCreateView inflates the layout,
 * initView finds the title, the list and four header cells of an included custom-list block, and
 * setTypeFace, which needs those fields, styles the title and headers. When the room-capacity list
 * is null no adapter is set and a no-records message is shown, with the header block left visible.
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
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterHotelMaxOccupancy;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;

public class FragmentHotelMaxOccupancy extends Fragment {

    private View view;
    private TextView txt_title;
    private ListView list_maxOccupancy;
    /**
     * Header cells of the included block, given fonts only; no_records_tv is looked up only when
     * data is missing.
     */
    private TextView txt_roomType,txt_adult,txt_child,txt_extraBed,no_records_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_max_occupancy, container, false);
        initView();
        setTypeFace();

        // Only null counts as no data; an empty list is still bound to the adapter.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getRoomCapacity()!=null){

            AdapterHotelMaxOccupancy adapterHotelMaxOccupancy = new AdapterHotelMaxOccupancy(getActivity(),
                    ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getRoomCapacity());

            list_maxOccupancy.setAdapter(adapterHotelMaxOccupancy);

        }else {
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            no_records_tv.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private void setTypeFace(){

        Fonts.getInstance().setTextViewFont(txt_title, Fonts.ARIAL, false);

        Fonts.getInstance().setTextViewFont(txt_roomType, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_adult, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_child, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_extraBed, Fonts.MUSEO_1, false);

    }

    private void initView(){
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        list_maxOccupancy = (ListView) view.findViewById(R.id.list_maxOccupancy);

        /*Listview Max Occupancy*/
        View view1 = view.findViewById(R.id.layout_max_occupancy_custom_list);
        // Looked up inside the custom-list block, not the root, so that block must be present in
        // the inflated layout.
        txt_roomType = (TextView) view1.findViewById(R.id.txt_roomType);
        txt_adult = (TextView) view1.findViewById(R.id.txt_adult);
        txt_child = (TextView) view1.findViewById(R.id.txt_child);
        txt_extraBed = (TextView) view1.findViewById(R.id.txt_extraBed);
    }


}
