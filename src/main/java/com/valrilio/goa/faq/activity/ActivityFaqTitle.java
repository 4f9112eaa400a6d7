/*
 * Fetches the FAQ categories from the web API and lists them. onCreate may install a process-wide
 * crash handler. It then calls mobileMode, which builds the screen and calls getFAQ to post a JSON
 * payload through ThreadGetResponsePost; only after that does isInternet check the connection. The
 * reply is delivered to HandlerFAQResponse, which hides the progress bar, parses the JSON array
 * through ParserFaq, sets the list adapter and keeps the parsed list in a field.
 */
package com.valrilio.goa.faq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.valrilio.goa.faq.adapter.AdapterFaqList;
import com.valrilio.goa.faq.parser.ParserFaq;
import com.valrilio.goa.faq.setter.SetterFaq;
import com.valrilio.goa.faq.setter.SetterFaqPayload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityFaqTitle extends AppCompatActivity {

    private ListView faqListview;
    private Toolbar toolbar;
    private TextView toolbarTxt;
    private ProgressBar progressBar;
    private ArrayList<SetterFaq> setterFaqArrayList;

    private final String TAG = ActivityFaqTitle.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any layout work so exceptions during setup are caught too; it replaces the
        // default handler for every thread in the process, not just this screen.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        mobileMode();
        isInternet();
    }

    /**
     * With no connection this finishes the screen and opens the failure screen; it runs after
     * mobileMode has already sent the request.
     */
    private void isInternet() {
        if (!Utility.isInternet(this)) {
            Utility.showMessage(this, "No Internet Access");
            finish();
            Intent intent = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    private void tabletMode() {
        setContentView(R.layout.faq_title_list);
        progressBar = (ProgressBar) findViewById(R.id.faqTitleProgressBar);
        faqListview = (ListView) findViewById(R.id.faq_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        toolbarTxt.setText("FAQ's");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);

        Fonts.getInstance().setTextViewFont(toolbarTxt, Fonts.MUSEO_1);
        getFAQ();
    }

    private void mobileMode() {

        setContentView(R.layout.faq_title_list);
        // progressBar has to be found before getFAQ, which shows it, and the handler later hides
        // it.
        progressBar = (ProgressBar) findViewById(R.id.faqTitleProgressBar);
        faqListview = (ListView) findViewById(R.id.faq_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        toolbarTxt.setText("FAQ's");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        getFAQ();
    }

    /**
     * The payload carries the stored token and the API name, serialised by Gson, and is posted to
     * the common API address from string resources. The handler is created here on the main
     * thread, so its handleMessage runs on that thread and may touch views.
     */
    private void getFAQ() {
        progressBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        SetterFaqPayload setterFaqPayload = new SetterFaqPayload();
        setterFaqPayload.setToken(Pref.getInstance(this).getToken());
        setterFaqPayload.setApiname("GetFAQCategory");
        Gson gson = new Gson();
        String payload = gson.toJson(setterFaqPayload);
        new ThreadGetResponsePost(this, new HandlerFAQResponse(), url, payload).execute();
    }

    /**
     * Inner, not static, so it can reach this activity's progressBar, list view and field.
     */
    public class HandlerFAQResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is expected to be the response text; a null reply only hides the spinner and
            // leaves the list empty.
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    // The reply must be a top-level JSON array; anything else throws
                    // JSONException, which is only printed, so the list stays empty. The array is
                    // turned back into a string for ParserFaq.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray != null) {
                        ArrayList<SetterFaq> setterFaqArrayList = ParserFaq.getListFAQ(jsonArray.toString());
                        AdapterFaqList mAdapterFaqList = new AdapterFaqList(ActivityFaqTitle.this, setterFaqArrayList);
                        faqListview.setAdapter(mAdapterFaqList);
                        // The local variable hides the field, hence the qualified assignment that
                        // stores the parsed list.
                        ActivityFaqTitle.this.setterFaqArrayList = setterFaqArrayList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
