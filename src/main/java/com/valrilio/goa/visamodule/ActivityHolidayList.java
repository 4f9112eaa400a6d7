/*
 * Shows a list of holidays read from the visa detail already held in VisaModel, with a toolbar
 * back arrow and a no-data text when the list is empty. No request is made here, so the detail
 * must be in VisaModel before this activity starts; otherwise the empty state is shown.
 */
package com.valrilio.goa.visamodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.visamodule.visaadapters.AdapterVisaHolidayList;
import com.valrilio.goa.visamodule.visasetter.HolidayList;

import java.util.ArrayList;
import java.util.List;

/**
 * Public holidays of the visa's country (days the visa office does not work), from the details of
 * the visa option being viewed.
 */
public class ActivityHolidayList extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_holiday_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // The toolbar's drawer button is reused as the back arrow; onClick recognizes it by this
        // id.
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Holidays");
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);

        // Starts as an empty list so that a missing detail, description or holiday list at any
        // level shows the no-data text instead of throwing.
        List<HolidayList> holidayLists = new ArrayList<>();
        if (VisaModel.getInstance().getSetterVisaDetail() != null
                && VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription() != null
                && VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getHolidayList() != null) {
            holidayLists = VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getHolidayList();
        }
        ListView holidayListView = (ListView) findViewById(R.id.visa_holiday_listview);
        holidayListView.setAdapter(new AdapterVisaHolidayList(this, holidayLists));
        // Visibility is decided once here; the list is never reloaded while the activity is open.
        findViewById(R.id.visa_holiday_no_data).setVisibility(holidayLists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sliding_drawer) {
            onBackPressed();
        }
    }
}
