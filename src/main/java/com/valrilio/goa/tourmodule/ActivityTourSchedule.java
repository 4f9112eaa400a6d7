/*
 * Shows the schedule of the tour held in TourModel: duration, departure point, reporting time,
 * language and meals. The back arrow finishes the screen, and Next opens
 * ActivitySelectNoOfTraveller. onClick handles both buttons and tells them apart by view id.
 * initViews must run after setContentView so that its findViewById calls find the schedule views.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.setters.CityTourTime;

public class ActivityTourSchedule extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleTxt;
    private TextView txtScheduleDuration;
    private TextView txtScheduleDeparturePoint;
    private TextView txtScheduleDepartureTime;
    private TextView txtScheduleReportingTime;
    private TextView txtScheduleTourLang;
    private TextView txtScheduleMeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyaout_activity_schedule);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleTxt.setText("Schedule");
        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        // The activity itself is the click listener for both the back arrow and the Next button.
        drawerIamge.setOnClickListener(this);
        setSupportActionBar(toolbar);
        initViews();
        findViewById(R.id.btnScheduleNext).setOnClickListener(this);

    }

    private void initViews() {
        txtScheduleDuration = (TextView) findViewById(R.id.txtScheduleDuration);
        txtScheduleDeparturePoint = (TextView) findViewById(R.id.txtScheduleDeparturePoint);
        txtScheduleDepartureTime = (TextView) findViewById(R.id.txtScheduleDepartureTime);
        txtScheduleReportingTime = (TextView) findViewById(R.id.txtScheduleReportingTime);
        txtScheduleTourLang = (TextView) findViewById(R.id.txtScheduleTourLang);
        txtScheduleMeal = (TextView) findViewById(R.id.txtScheduleMeal);
        CityTourTime cityTourTime = TourModel.getInstance().getCityTourTime();
        // With no CityTourTime in TourModel, the views keep whatever text the layout gives them.
        if (cityTourTime != null) {

            txtScheduleDuration.setText(cityTourTime.getDuration());
            txtScheduleDeparturePoint.setText(cityTourTime.getDeparturePoint());
            txtScheduleReportingTime.setText(cityTourTime.getReportingTime());
            txtScheduleTourLang.setText(cityTourTime.getTourLanguage());
            // Because the value is trimmed first, meals that are only whitespace count as empty.
            // The meal value, its title and view_06 are then all hidden together.
            if (cityTourTime.getMeals().toString().trim().equalsIgnoreCase("")) {
                txtScheduleMeal.setVisibility(View.GONE);
                findViewById(R.id.txtScheduleMealTitle).setVisibility(View.GONE);
                findViewById(R.id.view_06).setVisibility(View.GONE);
            } else {
                txtScheduleMeal.setText(cityTourTime.getMeals());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The two ids differ, so only one of these branches runs for a click.
        if (v.getId() == R.id.sliding_drawer) {
            finish();
        }
        if (v.getId() == R.id.btnScheduleNext) {
            Intent intent = new Intent(ActivityTourSchedule.this, ActivitySelectNoOfTraveller.class);
            startActivity(intent);
        }
    }

}
