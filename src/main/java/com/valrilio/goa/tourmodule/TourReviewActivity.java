/*
 * Shows the reviews of the tour held in TourModel and lets the user go back or continue to the
 * traveller count screen. onCreate picks tabletMode or mobileMode. Each inflates the same layout,
 * wires the toolbar back arrow and the book button to onClick, fills the list from TourModel's
 * SetterTourDetail, and then reads the price and tour extras from the launching intent. TourModel
 * must already hold a SetterTourDetail with the needed tour entry, or building the list throws.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.tourmodule.adapters.TourReviewAdapter;
import com.valrilio.goa.tourmodule.setters.TourReview;

import java.util.ArrayList;

import shopping.ClearPreviousActivities;

/**
 * This class displays the reviews of the selected tour
 */

public class TourReviewActivity extends AppCompatActivity implements View.OnClickListener, ClearPreviousActivities {

    private final String TAG = TourReviewActivity.class.getSimpleName();
    private Button bookNowBtn;
    private TextView titleTxt;
    private Toolbar toolbar;
    private ListView reviewListView;
    /**
     * Filled by getDataFromActivity from the intent extras; each keeps its field default (0, 0.0
     * or null) when the intent has no extras.
     */
    private int tourId;
    private String tourName, tourType, startTime, duration, imagePath,reportingTime;
    private double privateAdultRate, privateChildRate, shareAdultRate, shareChildrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tablet builds the screen in either orientation.
        if (Utility.isTablet(TourReviewActivity.this)) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tabletMode();
            } else {
                tabletMode();
            }
        } else {
            mobileMode();
        }
    }

    /**
     * A single tour takes its reviews from the first entry of getTours(). Any other selected type
     * uses currentComboPosition as the index, so a combo at position 2 reads getTours().get(2).
     */
    private void tabletMode() {
        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.tour_review_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageView drawerIamge = (ImageView) toolbar
                .findViewById(R.id.sliding_drawer);

        titleTxt = (TextView) toolbar
                .findViewById(R.id.toolbar_text);
        titleTxt.setText("Reviews");

        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);

        setSupportActionBar(toolbar);
        reviewListView = (ListView) findViewById(R.id.tours_review_listview);
        bookNowBtn = (Button) findViewById(R.id.review_book_now);
        bookNowBtn.setOnClickListener(this);
        // The reviews are copied into a new list, so the adapter does not share the tour's own
        // review list.
        ArrayList<TourReview> list = new ArrayList<>();
        Log.d("test", "selected tour Type:" + TourModel.getInstance().getSelectedTourType());
        if (TourModel.getInstance().getSelectedTourType() == TourModel.TOUR) {
            list.addAll(TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourReviews());
        } else {
            int comboTourPos = TourModel.getInstance().getCurrentComboPosition();
            list.addAll(TourModel.getInstance().getSetterTourDetail().getTours().get(comboTourPos).getTourReviews());
        }
        TourReviewAdapter adapter = new TourReviewAdapter(this, list);
        reviewListView.setAdapter(adapter);
        getDataFromActivity();
    }

    /**
     * Builds the phone screen with the same layout, wiring and review lookup as tabletMode.
     */
    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.tour_review_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageView drawerIamge = (ImageView) toolbar
                .findViewById(R.id.sliding_drawer);

        titleTxt = (TextView) toolbar
                .findViewById(R.id.toolbar_text);
        titleTxt.setText("Reviews");

        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);

        setSupportActionBar(toolbar);
        reviewListView = (ListView) findViewById(R.id.tours_review_listview);
        bookNowBtn = (Button) findViewById(R.id.review_book_now);
        bookNowBtn.setOnClickListener(this);
        ArrayList<TourReview> list = new ArrayList<>();
        Log.d("test", "selected tour Type:" + TourModel.getInstance().getSelectedTourType());
        if (TourModel.getInstance().getSelectedTourType() == TourModel.TOUR) {
            list.addAll(TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourReviews());
        } else {
            int comboTourPos = TourModel.getInstance().getCurrentComboPosition();
            list.addAll(TourModel.getInstance().getSetterTourDetail().getTours().get(comboTourPos).getTourReviews());
        }
        TourReviewAdapter adapter = new TourReviewAdapter(this, list);
        reviewListView.setAdapter(adapter);
        getDataFromActivity();
    }

    @Override
    public void onClick(View v) {
        // The two id checks are separate ifs, but a view has one id, so at most one branch runs
        // per click.
        if (v.getId() == R.id.sliding_drawer) {
            finish();
        }

        if (v.getId() == R.id.review_book_now) {
            // Opens ActivitySelectNoOfTraveller on top of this screen without finishing it, so
            // Back returns here.
            Intent intent = new Intent(this, ActivitySelectNoOfTraveller.class);
            startActivity(intent);
        }
    }

    private void getDataFromActivity() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the fields keep their defaults. The numeric keys and most string keys
        // supply explicit defaults, but TOUR_IMAGE and the reporting time key do not, so those
        // fields become null when the key is missing.
        if (bundle != null) {
            shareAdultRate = bundle.getDouble("TOTAL_SHARE_ADULT", 0.0);
            shareChildrate = bundle.getDouble("TOTAL_SHARE_CHILDREN", 0.0);
            privateAdultRate = bundle.getDouble("TOTAL_PRIVATE_ADULT", 0.0);
            privateChildRate = bundle.getDouble("TOTAL_PRIVATE_CHILDREN", 0.0);
            tourId = bundle.getInt("TOUR_DETAIL_ID", 0);
            tourName = bundle.getString("TOUR_NAME", "");
            tourType = bundle.getString("TOUR_TYPE", "");
            startTime = bundle.getString("TOUR_START_TIME", "");
            duration = bundle.getString("TOUR_DURATION", "");
            imagePath = bundle.getString("TOUR_IMAGE");
            reportingTime=bundle.getString(RaynaConstants.REPORTING_TIME);
        }
    }

    @Override
    public void onClearListener() {
        finish();
    }


}
