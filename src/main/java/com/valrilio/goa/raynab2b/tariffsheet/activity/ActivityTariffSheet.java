/*
 * Shows a two-tab tariff screen: onCreate inflates the layout, sets up the toolbar with a back
 * arrow and title, styles the title, then gives a ViewPager a tour-tariff fragment and a
 * hotel-tariff fragment and binds the TabLayout to that pager. The steps run in a fixed order,
 * because each one uses views or an adapter that the step before it set up.
 */
package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterViewPagerMyReport;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelTariff;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentTourTariff;

public class ActivityTariffSheet extends AppCompatActivity implements View.OnClickListener{




    /**
     * The toolbar views are assigned only in initToolbar, and they stay null when the layout has
     * no view with the toolbar id.
     */
    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;

    private ViewPager homeViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tariff_sheet);

        // initToolbar has to run first, because it assigns toolbarTitleTV, which setTypeFace
        // styles next.
        initToolbar();
        setTypeFace();


        homeViewPager = (ViewPager) findViewById(R.id.home_view_pager);
        // The pager gets its adapter before the TabLayout is bound, so setupWithViewPager can
        // build the tabs from pages that already exist.
        setupViewPager(homeViewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(homeViewPager);

    }

    private void setTypeFace() {


        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);

    }

    private void setupViewPager(ViewPager viewPager) {
        AdapterViewPagerMyReport adapter = new AdapterViewPagerMyReport(getSupportFragmentManager());

        // The two fragments are added in this order, each with the label passed beside it.
        adapter.addFragment(new FragmentTourTariff(), "tour tariffs sheets");
        adapter.addFragment(new FragmentHotelTariff(), "hotel tariffs sheets");

        viewPager.setAdapter(adapter);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);

        // All toolbar setup, including the back-arrow listener, is skipped when the layout has no
        // view with this id.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText("Tariff Sheet");

            setSupportActionBar(toolbar);

            // The activity itself is the listener, and onClick sends the arrow's id to
            // onBackPressed.
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener, so any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
