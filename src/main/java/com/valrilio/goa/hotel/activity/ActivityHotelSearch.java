/*
 * Picks a hotel destination from text the user types. On each edit the TextWatcher decides whether
 * to send a request (searchDestination), filter the loaded list (showList) or clear it. The reply
 * arrives in HandlerDestination, which replaces listDestination and filters it by whatever text is
 * in the box at that moment. listDestination and searchedPrefix are the state these steps share:
 * the list holds the server's answer for the prefix last asked, or nothing.
 */
package com.valrilio.goa.hotel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.adapters.AdapterSearchDestination;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.SetterDestination;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Destination search of the hotel search: the first three letters typed ask the server for the
 * matching destinations, longer text narrows that list here. A tap stores the destination in
 * HotelModel, where ActivityHotel reads it back, and closes the screen.
 */
public class ActivityHotelSearch extends AppCompatActivity implements View.OnClickListener {

    /**
     * Length of the prefix sent to the server; text shorter than this neither asks the server nor
     * shows anything.
     */
    private static final int MIN_SEARCH_LENGTH = 3;

    private TextView titleTextView;
    private EditText edtSearchDestination;
    private ListView listViewDestination;
    private TextView txt_no_item_available;
    private ArrayList<SetterDestination> listDestination = new ArrayList<>();
    /**
     * First three letters of the last request, empty when none is standing. It is compared
     * ignoring case, so "dub" after "Dub" sends nothing new.
     */
    private String searchedPrefix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Select Destination");
        setSupportActionBar(toolbar);

        edtSearchDestination = (EditText) findViewById(R.id.edtSearchDestination);
        listViewDestination = (ListView) findViewById(R.id.listViewDestination);
        txt_no_item_available = (TextView) findViewById(R.id.txt_no_item_available);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setEditTextFont(edtSearchDestination, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_no_item_available, Fonts.MUSEO);

        edtSearchDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so leading or trailing spaces neither count towards the
                // three letters nor break the prefix match.
                String text = s.toString().trim();
                // Below three letters the list is emptied and the prefix forgotten, so typing the
                // same three letters again asks the server again.
                if (text.length() < MIN_SEARCH_LENGTH) {
                    searchedPrefix = "";
                    listDestination.clear();
                    showList(text);
                } else if (!text.substring(0, MIN_SEARCH_LENGTH).equalsIgnoreCase(searchedPrefix)) {
                    // Example: "Dub" sends a request for "Dub". "Duba" then has the same prefix
                    // and is only filtered here, while changing it to "Dab" sends a new request.
                    // Until the reply comes, the list on screen stays as it was.
                    searchedPrefix = text.substring(0, MIN_SEARCH_LENGTH);
                    searchDestination(searchedPrefix);
                } else {
                    showList(text);
                }
            }
        });

        listViewDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen destination is kept. The screen then closes without a result, so
                // the caller has to read the choice from HotelModel.
                HotelModel.getInstance().setmDestination((SetterDestination) parent.getItemAtPosition(position));
                finish();
            }
        });
    }

    private void searchDestination(String text) {
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(this).getToken());
        // The server method is named inside the JSON body, and the typed prefix goes in the
        // payload's city name.
        setterSearchCriteria.setAPIName("GetHotelDestinationList");
        Payload payload = new Payload();
        payload.setCityName(text);
        setterSearchCriteria.setPayload(payload);
        // A new Handler is made per request on the main thread, so the reply is handled there.
        // Earlier requests are not cancelled here, and each reply replaces the list when it lands.
        new ThreadGetResponsePost(this, new HandlerDestination(), getString(R.string.urlHotelWebAPI), new Gson().toJson(setterSearchCriteria)).execute();
    }

    /**
     * Shows the destinations whose name contains the typed text, ignoring case.
     */
    private void showList(String text) {
        ArrayList<SetterDestination> list = new ArrayList<>();
        for (SetterDestination destination : listDestination) {
            // Both sides are lower-cased, so "dub" matches "Dubai, UAE"; an empty text matches
            // every name.
            if (destination.getName().toLowerCase().contains(text.toLowerCase()))
                list.add(destination);
        }
        listViewDestination.setAdapter(new AdapterSearchDestination(this, list));
        // The empty-result message appears only once three letters are typed; with fewer, the list
        // is just blank.
        txt_no_item_available.setVisibility(list.isEmpty() && text.length() >= MIN_SEARCH_LENGTH ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back arrow is registered with this listener.
        if (v.getId() == R.id.sliding_drawer)
            onBackPressed();
    }

    /**
     * Reply: JSON array of destinations; null (no connection) or anything else leaves the list
     * empty.
     */
    private class HandlerDestination extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            listDestination.clear();
            // Anything that does not start with "[" after trimming, such as an error object, is
            // treated as no destinations rather than parsed.
            if (response != null && response.trim().startsWith("[")) {
                listDestination.addAll(Arrays.asList(new Gson().fromJson(response, SetterDestination[].class)));
            }
            // Filters by the text in the box now, not by the prefix that was sent, so letters
            // typed while waiting apply at once.
            showList(edtSearchDestination.getText().toString().trim());
        }
    }
}
