/*
 * Hosts ToursFragment under a custom toolbar that has a back arrow, a share icon and a filter
 * icon. onCreate builds the screen through mobileMode, which forwards the launching intent's city,
 * tour type and notification extras to the fragment as arguments. Toolbar clicks go to the
 * fragment for filtering and sharing, and the fragment can change the title, the subtitle and
 * whether the filter icon shows. Going back clears the shared filter preference and both adapter
 * filters before the normal back handling runs.
 */
package com.valrilio.goa.tourmodule;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.tourmodule.fragments.ToursFragment;
import com.valrilio.goa.tourmodule.setters.SetterTourFilterPreference;

import shopping.ClearPreviousActivities;

public class TourCategoryActivity extends AppCompatActivity implements View.OnClickListener, ClearPreviousActivities {

    private Toolbar toolbar;


    private ToursFragment fragment;
    private ImageView filterImage;
    /**
     * Public so that code outside the activity can read or change the toolbar title and subtitle
     * views directly.
     */
    public TextView titleTxt,titleSubTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        mobileMode();

    }

    /**
     * Sets up the same toolbar as mobileMode, but adds a ToursFragment with no arguments, so the
     * fragment gets no city, tour type or notification extras.
     */
    private void tabletMode()
    {
        setContentView(R.layout.activity_tour);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchimage=(ImageView)toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge=(ImageView)toolbar.findViewById(R.id.sliding_drawer);
        filterImage=(ImageView)toolbar.findViewById(R.id.filter_image);
        TextView tooltextRight=(TextView)toolbar.findViewById(R.id.tooltextRight);
        titleTxt=(TextView)toolbar.findViewById(R.id.toolbar_text);
        titleTxt.setText("Tour Categories");
        titleSubTxt=(TextView)toolbar.findViewById(R.id.toolbar_subtext);
        setTitleText("Tour Categories");
        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        searchimage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rayna_share));
        filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rayna_filter));

        drawerIamge.setVisibility(View.VISIBLE);
        searchimage.setVisibility(View.VISIBLE);
        filterImage.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);
        searchimage.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        setSupportActionBar(toolbar);

        FragmentManager fm = getSupportFragmentManager();

        fragment = new ToursFragment();
        fm.beginTransaction().replace(R.id.frame_container1, fragment).commit();
    }

    private void mobileMode()
    {

        // The layout and the toolbar views must be looked up before setTitleText, which writes to
        // titleTxt and titleSubTxt.
        setContentView(R.layout.activity_tour);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchimage=(ImageView)toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge=(ImageView)toolbar.findViewById(R.id.sliding_drawer);
        filterImage=(ImageView)toolbar.findViewById(R.id.filter_image);
        TextView tooltextRight=(TextView)toolbar.findViewById(R.id.tooltextRight);
        titleTxt=(TextView)toolbar.findViewById(R.id.toolbar_text);
        titleTxt.setText("Tour Categories");
        titleSubTxt=(TextView)toolbar.findViewById(R.id.toolbar_subtext);
        // Sets the title again and hides the subtitle, so the screen opens with the title alone.
        setTitleText("Tour Categories");
        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        searchimage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rayna_share));
        filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rayna_filter));

        drawerIamge.setVisibility(View.VISIBLE);
        searchimage.setVisibility(View.VISIBLE);
        filterImage.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);
        searchimage.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        setSupportActionBar(toolbar);

        // Extras that are absent come back as null strings, and FromNotification defaults to
        // false; all three are passed on unchanged.
        String cityId = getIntent().getStringExtra("CityId");
        String tourTypeId = getIntent().getStringExtra("TourTypeId");
        boolean fromNotification = getIntent().getBooleanExtra("FromNotification", false);

        Bundle bundle = new Bundle();
        bundle.putString("CityId", cityId);
        bundle.putString("TourTypeId", tourTypeId);
        bundle.putBoolean("FromNotification",fromNotification);


        FragmentManager fm = getSupportFragmentManager();

        fragment = new ToursFragment();
        fragment.setArguments(bundle);
        // replace removes any fragment already in frame_container1, so only this ToursFragment
        // stays in the container.
        fm.beginTransaction().replace(R.id.frame_container1, fragment).commit();
    }

    /**
     * true hides the filter icon; false shows it again and re-attaches this activity as its click
     * listener.
     */
    public void upDateFilterView(boolean value) {
        if (value) {
            filterImage.setVisibility(View.GONE);
        } else {
            filterImage.setVisibility(View.VISIBLE);
            filterImage.setOnClickListener(this);
        }
    }

    public void setTitleText(String s){
        titleTxt.setText(s);
        titleSubTxt.setVisibility(View.GONE);
    }

    /**
     * Unlike setTitleText, this makes the subtitle visible.
     */
    public void setTitleAndSubTitleText(String text,String subText){
        titleTxt.setText(text);
        titleSubTxt.setText(subText);
        titleSubTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The back arrow runs the same reset path as the system back key, the filter icon opens
        // the fragment's filter dialog, and the share icon, which uses the search_image id, calls
        // the fragment's getShareList.
        switch (v.getId()) {

            case R.id.sliding_drawer:
            onBackPressed();
                break;
            case R.id.filter_image:
                fragment.showFilterDialog();
                break;
            case R.id.search_image:
                fragment.getShareList();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        Log.d("back","back pressed");
        // The three resets share one try block, so if one throws, the ones after it are skipped;
        // the exception is only printed, and super.onBackPressed still runs.
        try {
           SetterTourFilterPreference.resetPreference();
            fragment.adapterTourList.resetFilter();
            fragment.adapterCombolist.resetFilter();
        }catch (Exception e)
        {
          e.printStackTrace();
        }

        super.onBackPressed();
    }

    /**
     * Finishes this activity when cleared through the ClearPreviousActivities callback.
     */
    @Override
    public void onClearListener() {
        finish();
    }
}
