/*
 * Loads the visa destinations from the server and lists them. onCreate sets up the toolbar and an
 * empty AdapterVisaActivity, then getAllCountry shows the spinner and posts a GetAllCountry
 * request through ThreadGetResponsePost. The reply comes back as a Message to
 * HandlerGetAllCountry, which hides the spinner, parses the JSON through VisaParser and gives the
 * list to the same adapter. The views and the adapter are fields so that this inner handler can
 * reach them.
 */
package com.valrilio.goa.visamodule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.visaadapters.AdapterVisaActivity;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import java.util.ArrayList;

/**
 * Visa destinations, one card each; tapping a card's image opens the visa search for that
 * destination (AdapterVisaActivity).
 */
public class ActivityVisaCategories extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView actionBarBackButton;
    private TextView titleTextView;
    private ListView visaCategoriesListView;
    private TextView noDataTextView;
    private ProgressBar progressBar;
    private AdapterVisaActivity adapterVisaActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_categories);

        // When the RaynaController flag is on, uncaught exceptions on every thread of the process
        // go to DefaultExceptionHandler from here on.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Visas");
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);

        visaCategoriesListView = (ListView) findViewById(R.id.visa_categories_listview);
        noDataTextView = (TextView) findViewById(R.id.visa_categories_no_data);
        progressBar = (ProgressBar) findViewById(R.id.visa_categories_progress);

        // The ListView gets an adapter with an empty list before the reply arrives; setData fills
        // it later.
        adapterVisaActivity = new AdapterVisaActivity(this, new ArrayList<Listofvisa>());
        visaCategoriesListView.setAdapter(adapterVisaActivity);

        getAllCountry();
    }

    /**
     * Asks for every visa destination; the reply goes to HandlerGetAllCountry.
     */
    private void getAllCountry() {
        progressBar.setVisibility(View.VISIBLE);
        // Hidden while loading; the handler decides its visibility again when the reply arrives.
        noDataTextView.setVisibility(View.GONE);
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetAllCountry");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        // An empty Payload is sent, so the request carries only the API name and the token.
        setterVisaPayload.setPayload(new Payload());

        Gson gson = new Gson();
        // The whole envelope is serialized to JSON and posted to the URL held in the
        // urlVisaDetailMB string resource.
        String payload = gson.toJson(setterVisaPayload);
        String url = getResources().getString(R.string.urlVisaDetailMB);
        new ThreadGetResponsePost(this, new HandlerGetAllCountry(), url, payload).execute();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sliding_drawer) {
            onBackPressed();
        }
    }

    /**
     * Shows the destinations, the one with id 13063 first (VisaParser.getAllVisaUAEFirst); no
     * reply or an empty list shows the "no visas" text.
     */
    public class HandlerGetAllCountry extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            // msg.obj is cast to the reply body String; a null body keeps the empty list and leads
            // to the no-data text.
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            ArrayList<Listofvisa> listOfVisa = new ArrayList<>();
            if (response != null) {
                listOfVisa = VisaParser.getAllVisaUAEFirst(response);
            }
            // On failure this is called with an empty list too, which clears any rows shown
            // before.
            adapterVisaActivity.setData(listOfVisa);
            noDataTextView.setVisibility(listOfVisa.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
