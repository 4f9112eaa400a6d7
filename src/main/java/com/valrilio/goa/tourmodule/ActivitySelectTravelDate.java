/*
 * Shows the tours of the tour detail held in TourModel and gives each one tomorrow's date as its
 * default travel date. The Next button then sets the current tour in TourModel and opens
 * ActivityTourOptions. The dates are written onto the same Tour objects the adapter was given, so
 * later screens that read them from TourModel see the dates too.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.adapters.AdapterTravelDate;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActivitySelectTravelDate extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private ListView listView;
    private AdapterTravelDate adapterTravelDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_travel_date);
        init();
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         listView = (ListView) findViewById(R.id.listViewTravellDate);
        titleTextView.setText("Select Travel Date");
        setSupportActionBar(toolbar);
        findViewById(R.id.btnSelectTravellerNext).setOnClickListener(this);
        // The tour detail must already be stored in TourModel by an earlier screen.
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        if (setterTourDetail.getTours() != null) {
            adapterTravelDate = new AdapterTravelDate(this, setterTourDetail.getTours());
            listView.setAdapter(adapterTravelDate);

            Calendar calendar = Calendar.getInstance();
            // Adding 1 to DAY_OF_WEEK moves the date one day forward, and the last day of a month
            // rolls into the next month.
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            calendar.getTimeInMillis();
            // The constructor takes only a pattern, so day and month names follow the device's
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy");
            String date = sdf.format(calendar.getTime());
            if(adapterTravelDate!=null){
                for(int i=0;i<setterTourDetail.getTours().size();i++){
                    // Each tour gets both the formatted text and the Date from the same calendar
                    // instant.
                    setterTourDetail.getTours().get(i).setTravellDate(date);
                    setterTourDetail.getTours().get(i).setDateForTravellDate(calendar.getTime());
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelectTravellerNext:
                // Passes 0 whichever row the user looked at, then moves on to the tour options.
                TourModel.getInstance().setCurrentTour(0);
                startActivity(new Intent(this, ActivityTourOptions.class));
                break;
        }
    }
}
