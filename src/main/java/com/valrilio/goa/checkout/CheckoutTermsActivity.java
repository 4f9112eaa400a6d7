/*
 * Shows the terms and conditions in a list fetched from the common web API. onCreate sets the
 * layout and calls initView, which wires the toolbar and back arrow, finds the list and progress
 * bar, and at once starts the request in getTermsAndConditions. Only afterwards does onCreate
 * check connectivity and, when offline, finish and open ActivityConnectionFailed. The request
 * posts a Gson-serialized payload through ThreadGetResponsePost, and HandlerTACResponse takes the
 * reply, hides the progress bar and fills the list through ParserTermsAndCondition and
 * TermsAdapter.
 */
package com.valrilio.goa.checkout;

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
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.checkout.adapters.TermsAdapter;
import com.valrilio.goa.checkout.parser.ParserTermsAndCondition;
import com.valrilio.goa.checkout.setters.SetterTermsAndConditions;
import com.valrilio.goa.checkout.setters.SetterTermsAndConditionsPayload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckoutTermsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView backArrowImage;
    private ProgressBar progressBar;
    private ListView termListView;
    private ArrayList<SetterTermsAndConditions> setterTermsAndConditionsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_terms);
        initView();
        // initView has already started the request by this point; finish() does not return early,
        // so the connection-failed screen below still opens in place of this one.
        if (!Utility.isInternet(this)) {
            Utility.showMessage(this, "No Internet Access");
            finish();
            Intent intent = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvToolbarText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        tvToolbarText.setText("Terms & Conditions");
        Fonts.getInstance().setTextViewFont(tvToolbarText, Fonts.MUSEO_1);

        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        termListView = (ListView) findViewById(R.id.terms_listview);
        progressBar = (ProgressBar) findViewById(R.id.privacyPolicy_progress);

        getTermsAndConditions();

    }




    /**
     * The progress bar shown here is hidden only in HandlerTACResponse, so it stays visible until
     * a reply message arrives.
     */
    private void getTermsAndConditions() {
        progressBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        SetterTermsAndConditionsPayload setterTermsAndConditionsPayload = new SetterTermsAndConditionsPayload();
        // The payload carries the stored token and the API name, while the endpoint comes from the
        // urlCommonAPIWeb string resource.
        setterTermsAndConditionsPayload.setToken(Pref.getInstance(this).getToken());
        setterTermsAndConditionsPayload.setApiname("gettermsandcondition");
        Gson gson = new Gson();
        String payload = gson.toJson(setterTermsAndConditionsPayload);
        Log.d("test", "payload:" + payload);
        new ThreadGetResponsePost(CheckoutTermsActivity.this,
                new HandlerTACResponse(), url, payload).execute();
    }

    /**
     * An inner non-static class so it can reach progressBar and termListView; built on the main
     * thread in getTermsAndConditions, its no-argument Handler constructor binds it to that
     * thread's looper, so handleMessage may update views.
     */
    public class HandlerTACResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            // The reply is read as a String from msg.obj; a null reply leaves the list empty with
            // the progress bar hidden.
            String strResponse = (String) msg.obj;

            if (strResponse != null) {
                try {
                    // The body must be a top-level JSON array; anything else throws JSONException,
                    // which is printed and leaves the list empty, while toString below hands the
                    // parser compact JSON text.
                    JSONArray jsonArray = new JSONArray(strResponse);
                    if (jsonArray != null) {
                        ArrayList<SetterTermsAndConditions> arrTnc =
                                ParserTermsAndCondition.getListTermsAndConditions(jsonArray.toString());
                        TermsAdapter termsAdapter = new TermsAdapter(CheckoutTermsActivity.this, arrTnc);
                        termListView.setAdapter(termsAdapter);
                        setterTermsAndConditionsArrayList = arrTnc;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
