/*
 * Lists the cities that offer tours in one category, sorted by minimum price, and opens
 * ActivityNewCategory for the city the user taps. onCreate reads the category and optional
 * destination extras, then initViews sets up the toolbar and list and calls getCityTours.
 * getCityTours posts a JSON request through ThreadGetResponsePost, and HandlerCityResponse parses
 * the reply, builds each city's image path, sorts the cities and fills the list. The tapped city
 * is stored in TourModel and in Pref before the next screen starts.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterCity;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySelectTourCity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Intent intent;
    /**
     * Stays 0 when no "destinations" extra is passed; getCityTours checks the intent again, so 0
     * is never sent as a country id.
     */
    private int destinationId;
    private ListView listView;
    private ProgressBar progressBar;
    /**
     * Used as the request's category type, in the toolbar and empty-list text, by AdapterCity, and
     * forwarded to ActivityNewCategory.
     */
    private String category;
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    /**
     * Null until a non-empty response is handled, so taps before that do nothing; it holds the
     * sorted list, so a row position indexes the same city the adapter shows.
     */
    private ArrayList<SetterPrefferdCity> listPrefferCity;
    private TextView noItemAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_citytours);
        // The default uncaught-exception handler is only replaced when the RaynaController flag is
        // set.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        intent = getIntent();
        // Several callers (home tour tiles, the B2B home, the /tour/list/ deep link) put no
        // category; they list activities.
        category = intent.hasExtra("category_for_tour") ? intent.getStringExtra("category_for_tour") : "Activities";
        if (intent.hasExtra("destinations")) {
            destinationId = intent.getIntExtra("destinations", 0);
        }
        initViews();
    }

    private void initViews() {
        Log.d("test", "guest user id:" + new AppPreference(this).getUserId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        noItemAvailable = (TextView) findViewById(R.id.txt_no_item_available);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(noItemAvailable, Fonts.MUSEO_1);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        progressBar = (ProgressBar) findViewById(R.id.tourPrefferCityProgress);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For category "Holidays" this reads "No Holidays Available" and the title reads "Holidays
        // City".
        noItemAvailable.setText("No " + category + " Available");
        titleTextView.setText(category + " City");
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.listViewSelectCity);
        listView.setOnItemClickListener(this);
        // The request starts only after progressBar and listView are assigned, because the
        // response handler uses both.
        getCityTours();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        if (listPrefferCity != null) {
            TourModel.getInstance().setCurrentPrefferCity(listPrefferCity.get(position));

            TourModel.getInstance().setCurrentPrefferCity(listPrefferCity.get(position));

            Pref pref = Pref.getInstance(this);
            // Concatenating with "" turns the city id into the String that setLastVisitedCityId
            // takes.
            pref.setLastVisitedCityId(listPrefferCity.get(position).getCityId() + "");
            pref.setLastVisitedCountryId(listPrefferCity.get(position).getCountryId());
            pref.setLastVisitedCityName(listPrefferCity.get(position).getCityName());

            Intent intent = new Intent(this, ActivityNewCategory.class);
            // Other category values start ActivityNewCategory without the extra.
            switch (category) {
                case "Activities":
                    intent.putExtra("category_for_tour", "Activities");
                    break;
                case "Holidays":
                    intent.putExtra("category_for_tour", "Holidays");
                    break;
                case "Transfers":
                    intent.putExtra("category_for_tour", "Transfers");
                    break;
            }
            startActivity(intent);
        }
    }

    public void getCityTours() {
        // Without white-label API details no request is sent, so the progress bar stays hidden and
        // neither the list nor the empty message is filled.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails() != null) {
            progressBar.setVisibility(View.VISIBLE);
            String url = getResources().getString(R.string.urlTourDetailMB);

            CommonPayload setterTourCategoriesPayload = new CommonPayload();
            setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());

            // The body is a CommonPayload carrying the saved token, this API name and a Payload
            // with the category and optional country id, serialized to JSON by Gson.
            setterTourCategoriesPayload.setApiname("GetAllCityTourListFromCache");
            Payload payload = new Payload();
            payload.setCategoryType(category);
            if (intent.hasExtra("destinations")) {
                payload.setCountryId(String.valueOf(destinationId));
            }
            setterTourCategoriesPayload.setPayload(payload);

            Gson gson = new Gson();
            String sPayload = gson.toJson(setterTourCategoriesPayload);
            // The handler expects msg.obj to be the response body as a String, or null when there
            // is none.
            new ThreadGetResponsePost(this, new HandlerCityResponse(), url, sPayload).execute();

        }
    }

    /**
     * As an inner class the handler reaches the activity's views and fields directly.
     */
    public class HandlerCityResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar is hidden first, so it also goes away on a null or unparseable
            // response.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getJSONArray throw JSONException when "CdnPath" or
                    // "lstCityTour" is missing; the catch below only logs it, which leaves the
                    // list empty.
                    String imgurl = jsonObject.getString("CdnPath");
                    JSONArray jsonArray = jsonObject.getJSONArray("lstCityTour");

                    if (jsonObject != null) {

                        ArrayList<SetterPrefferdCity> list = TourParser.getListSetterCity(jsonArray.toString());
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // No separator is added, so CdnPath must end with "/": a CdnPath
                                // of "X/" and the city "Paris" give
                                // "X/assets/img/images/Paris.jpg".
                                list.get(i).setImagePath(imgurl + "assets/img/images/" + list.get(i).getCityName() + ".jpg");
                            }
                            // Cities are ordered from the lowest to the highest value, using the
                            // compareTo of whatever type getMinPrice returns.
                            Collections.sort(list, new Comparator<SetterPrefferdCity>() {
                                public int compare(SetterPrefferdCity o1, SetterPrefferdCity o2) {
                                    return o1.getMinPrice().compareTo(o2.getMinPrice());
                                }
                            });
                            AdapterCity adapterCity = new AdapterCity(ActivitySelectTourCity.this, list, category);
                            listView.setAdapter(adapterCity);
                            // This is assigned only after the adapter is set with the same list,
                            // which keeps click positions in line with the rows.
                            listPrefferCity = list;
                        } else {
                            // An empty city array hides the list and shows the message set in
                            // initViews.
                            listView.setVisibility(View.GONE);
                            noItemAvailable.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
