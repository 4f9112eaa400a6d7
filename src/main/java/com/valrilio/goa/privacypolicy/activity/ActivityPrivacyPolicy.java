/*
 * Fetches the privacy policy from the common web API and shows its entries in a list. onCreate
 * sets the layout and calls initViews, which wires the toolbar and then starts the request through
 * callServer. Only after that does onCreate check connectivity. The background thread posts its
 * reply to an inner Handler, which hides the progress bar and gives the parsed items to
 * AdapterPrivacyPolicy.
 */
package com.valrilio.goa.privacypolicy.activity;

import android.content.Intent;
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
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.privacypolicy.adapter.AdapterPrivacyPolicy;
import com.valrilio.goa.privacypolicy.parser.ParserPrivacyPolicy;
import com.valrilio.goa.privacypolicy.setter.SetterPrivacyPolicy;
import com.valrilio.goa.privacypolicy.setter.SetterPrivacyPolicyPayload;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;

public class ActivityPrivacyPolicy extends AppCompatActivity {


    private String TAG = ActivityPrivacyPolicy.class.getSimpleName();


    private Toolbar toolbar;
    private ListView privacyPolicyListView;
    private ImageView backArrowImage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout_terms);

        // The replacement handler is process-wide, so it covers every thread, not only this
        // screen, and is installed only while the RaynaController flag is set.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }

        initViews();
        // When offline, this screen closes and ActivityConnectionFailed opens in its place; by
        // this point initViews has already started the request.
        if (!Utility.isInternet(ActivityPrivacyPolicy.this)) {
            Utility.showMessage(ActivityPrivacyPolicy.this, "No Internet Access");
            finish();
            Intent intent = new Intent(ActivityPrivacyPolicy.this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleTextView=(TextView)toolbar.findViewById(R.id.toolbar_text);
        titleTextView.setText("Privacy Policy");

        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);

        backArrowImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();

            }
        });


        privacyPolicyListView = (ListView) findViewById(R.id.terms_listview);
        progressBar = (ProgressBar) findViewById(R.id.privacyPolicy_progress);


        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO);

        // callServer shows progressBar, and its handler later fills privacyPolicyListView, so this
        // call must stay after both lookups.
        callServer();
    }

    private void callServer() {

        String url = getString(R.string.urlCommonAPIWeb);

        // The bar stays visible until the handler gets a message; nothing else hides it.
        progressBar.setVisibility(View.VISIBLE);

        SetterPrivacyPolicyPayload setterPrivacyPolicyPayload = new SetterPrivacyPolicyPayload();

        setterPrivacyPolicyPayload.setToken(Pref.getInstance(this).getToken());
        setterPrivacyPolicyPayload.setApiname("getprivacypolicy");

        Gson gson = new Gson();
        String payload = gson.toJson(setterPrivacyPolicyPayload);
        // The payload carries the auth token, so only the API name is logged
        Log.d(TAG, "payload apiname:" + setterPrivacyPolicyPayload.getApiname());

        // The handler is created here on the main thread, so handleMessage runs on the UI thread
        // and can touch views; the reply arrives as a String in msg.obj.
        new ThreadGetResponsePost(this, new HandlerPrivacyPolicyResponse(), url, payload).execute();


    }

    private class HandlerPrivacyPolicyResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden for every message, including a null response, so the bar never stays spinning
            // once the thread replies.
            progressBar.setVisibility(View.GONE);

            String response = (String) msg.obj;

            // A null response leaves the list empty and shows no error.
            if (response != null) {
                // The parser returns an empty list for malformed JSON, so the adapter always gets
                // a non-null list.
                ArrayList<SetterPrivacyPolicy> list = ParserPrivacyPolicy.getListPrivacyPolicy(response);
                AdapterPrivacyPolicy adapter = new AdapterPrivacyPolicy(ActivityPrivacyPolicy.this, list);

                privacyPolicyListView.setAdapter(adapter);

            }

        }
    }
}
