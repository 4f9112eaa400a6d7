/*
 * onCreateView inflates the essential-info layout and, only when data exists, calls initView and
 * then setTypeFace, since the font calls need the fields initView assigns. The description is
 * parsed as HTML through Html.fromHtml, using the flag-taking overload on API 24 and up and the
 * one-argument overload below that. In the no-data branch only the title and message views are
 * looked up before the message is made visible.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelEssentialInfo;

/**
 * Shows the description of the first essential-info entry as HTML, or a no-records message when
 * the list is null or empty.
 */
public class FragmentHotelEssenInfo extends Fragment {

    private View view;
    private TextView txt_title,txt_description,txt_description_value,no_records_tv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_essen_info, container, false);

        // A null or empty list shows the no-records message.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelEssentialInfo()!=null
                && !ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelEssentialInfo().isEmpty()){
            initView();
            setTypeFace();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY asks for the older parsing behavior, matching what the
                // one-argument call below gives on earlier versions.
                txt_description_value.setText(Html.fromHtml((ModelHotelTariffResult.getInstance().getSetterHotelTariffResult()
                        .getTariffList().getHotelEssentialInfo().get(0)).getDescription(), Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                txt_description_value.setText(Html.fromHtml((ModelHotelTariffResult.getInstance().getSetterHotelTariffResult()
                        .getTariffList().getHotelEssentialInfo().get(0)).getDescription()));
            }

        }else {
            // initView is skipped on this branch, so txt_description and txt_description_value
            // stay null and no fonts are set.
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            no_records_tv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void setTypeFace() {

        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(txt_description, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_description_value, Fonts.MUSEO, false);
    }

    /**
     * Called only when data exists; its three lookups feed setTypeFace and the HTML text.
     */
    private void initView() {

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_description = (TextView) view.findViewById(R.id.txt_description);
        txt_description_value = (TextView) view.findViewById(R.id.txt_description_value);

    }
}
