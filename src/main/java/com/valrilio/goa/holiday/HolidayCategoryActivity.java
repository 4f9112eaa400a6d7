/*
 * Shows holiday destinations in a grid that fills in once the holiday manager reports its package
 * reply, with a text box that narrows the tiles as the user types. onCreate wires the toolbar,
 * views and search watcher, then registers this activity as the package listener and asks for the
 * packages. The two callbacks hide the progress bar and then either build the adapter or show the
 * empty text and a failure message. The adapter field stays null until the reply arrives, and
 * onDestroy drops the registration.
 */
package com.valrilio.goa.holiday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.adapter.HolidayCategoryAdapter;
import com.valrilio.goa.holiday.listener.HolidayResponceListener;
import com.valrilio.goa.holiday.model.CityPackagelst;

import java.util.ArrayList;
import java.util.List;

/**
 * Holiday destinations: one tile per city that has packages ("GetAllPackage"), narrowed by the
 * search box. A tile opens HolidaySearch for its city.
 */
public class HolidayCategoryActivity extends AppCompatActivity implements HolidayResponceListener {

    private GridView packageGridView;
    private ProgressBar mProgressBar;
    private TextView noDataTextView;
    private EditText searchEditText;
    private HolidayCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        titleTextView.setText(getString(R.string.holidays));
        // The toolbar's drawer icon view is reused as a back arrow that simply finishes the
        // activity.
        ImageView backImageView = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backImageView.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        packageGridView = (GridView) findViewById(R.id.holiday_category_grid);
        mProgressBar = (ProgressBar) findViewById(R.id.holiday_category_progress_bar);
        noDataTextView = (TextView) findViewById(R.id.holiday_category_no_data);
        searchEditText = (EditText) findViewById(R.id.holiday_category_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is filtered until the reply has built the adapter.
                if (adapter != null) {
                    adapter.filter(s.toString());
                    // The empty text follows the filtered count, so a search that matches no city
                    // shows it.
                    noDataTextView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The listener is registered before the request is sent, so a reply delivered right away
        // still reaches onPackageResponsereceived.
        HolidayManager.getInstance().registerPackageListener(this);
        HolidayManager.getInstance().sendPackageRequest(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HolidayManager.getInstance().deregisterPackageListener();
    }

    @Override
    public void onPackageResponsereceived() {
        mProgressBar.setVisibility(View.GONE);
        // Copying into a fresh list means the adapter never gets null, only an empty list when the
        // reply has no cities.
        List<CityPackagelst> cities = new ArrayList<>();
        if (HolidayManager.getInstance().getPackages().getCityPackagelst() != null) {
            cities.addAll(HolidayManager.getInstance().getPackages().getCityPackagelst());
        }
        adapter = new HolidayCategoryAdapter(this, cities);
        packageGridView.setAdapter(adapter);
        noDataTextView.setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPackageResponseFailed() {
        mProgressBar.setVisibility(View.GONE);
        // On failure the empty text is shown as well, so the screen is not left blank once the
        // progress bar is hidden.
        noDataTextView.setVisibility(View.VISIBLE);
        Utility.showMessage(this, getString(R.string.holiday_packages_failed));
    }
}
