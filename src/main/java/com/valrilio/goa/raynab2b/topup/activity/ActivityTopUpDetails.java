/*
 * Fetches the logged-in agent's top-up transactions for a date range and shows them in an
 * expandable list, or a no-records label when there are none. onCreate checks connectivity, binds
 * the toolbar and views, applies fonts, posts a "GetTopUpList" JSON request through WebServicePOST
 * and makes the list keep one group open at a time. The reply reaches HandlerTopUpResponse, which
 * parses it and builds one parent row per transaction, each with a single detail child, for
 * AdapterTopUpDetails. Views must be bound before callServer runs, because the handler writes to
 * noRecords, receiptNoTV and expandableListView.
 */
package com.valrilio.goa.raynab2b.topup.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.topup.adapter.AdapterTopUpDetails;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPayload;
import com.valrilio.goa.raynab2b.topup.parser.ParserTopUp;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpChild;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpParent;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpResponse;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is used to show details of TopUp
 */
public class ActivityTopUpDetails extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitleTV, receiptNoTV, noRecords;
    private ImageView arrowBack;
    private ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_details);
        // When offline, only connectionFailed runs, so no views are bound, no listener is set and
        // no request is sent.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else {
            // initToolbar must run before setTypeFace, since setTypeFace reads toolbarTitleTV,
            // which only initToolbar assigns.
            initToolbar();
            initView();
            setTypeFace();
            // call the server
            callServer();
            // keep only one group expanded at a time
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // The listener keeps previousGroup itself, starting at -1 for no group expanded;
                // expanding group 2 and then group 5 collapses 2 and stores 5.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Skipping the collapse when the same group is expanded again keeps it from
                    // closing just after it opens.
                    if (groupPosition != previousGroup)
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
        }
    }

    // set type fonts
    private void setTypeFace() {
        // This replaces the ARIAL font that initToolbar set on the title, so the title ends up in
        // MUSEO_1.
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(receiptNoTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(noRecords, Fonts.MUSEO_2, false);
    }

    // initialization the toolbar
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        if (toolbar != null) {
            // The back arrow is looked up inside the toolbar, and its click is routed to onClick
            // through this activity.
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("Top Up Details");
            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(this);
        }

    }

    // initiate view
    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        receiptNoTV = (TextView) findViewById(R.id.receipt_no_tv);
        noRecords = (TextView) findViewById(R.id.no_records_tv);
    }

    @Override
    public void onClick(View v) {
        // Only arrow_back is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }

    // call the server
    private void callServer() {
        // prepare the payload
        SetterPayload setterPayload = new SetterPayload();
        // The token, agent id and date range are read from shared singletons each time the request
        // is built.
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetTopUpList");
        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        payload.setFromdate(ModelTopUpPayload.getInstance().getSetterTopUpPayload().getFromDate());
        payload.setToDate(ModelTopUpPayload.getInstance().getSetterTopUpPayload().getToDate());
        // An empty transaction number and "0" for every flag are sent on every request.
        payload.setTranNo("");
        payload.setTransactionFlag("0");
        payload.setFlagstatus("0");
        payload.setIsVerifyData("0");
        setterPayload.setPayload(payload);
        // Gson serializes the whole SetterPayload, including the nested Payload, into the JSON
        // request body.
        Gson gson = new Gson();
        // post the payload
        new WebServicePOST(this
                , new HandlerTopUpResponse()
                , "https://xmlapi.tours-api.example/api/Common/GetCommonAPIDetails"
                , gson.toJson(setterPayload)).execute();
    }

    // get response of TopUp
    private class HandlerTopUpResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is expected to hold the response string; a null reply is ignored and the
            // screen stays empty.
            String response = (String) msg.obj;
            Log.d("test", String.valueOf(response));
            if (response != null) {
                try {
                    // Parsing into a JSONArray first sends malformed JSON to the catch block; the
                    // array is then turned back into a string for ParserTopUp.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterTopUpResponse> root = ParserTopUp.getTopUpDetails(jsonArray.toString());
                    Log.d("test", "root" + root.size());
                    // With an empty result, only noRecords is shown and the receipt header stays
                    // hidden.
                    if (root.size() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        // create arraylist
                        ArrayList<SetterTopUpParent> topUpParent = new ArrayList<>();
                        // On each pass, the parent just added is the map key, so
                        // topUpParent.get(i) is the same object created on that pass.
                        HashMap<SetterTopUpParent, ArrayList<SetterTopUpChild>> setterTopUpChildren = new HashMap<>();
                        for (int i = 0; i < root.size(); i++) {
                            SetterTopUpParent setterTopUpParent = new SetterTopUpParent();
                            setterTopUpParent.setTranNo(root.get(i).getTranNo());
                            topUpParent.add(setterTopUpParent);
                            ArrayList<SetterTopUpChild> setterTopUpChildren1 = new ArrayList<>();
                            // Each group gets exactly one child with cheque date, agent name, card
                            // type and amount, so three records give three groups with one child
                            // each.
                            SetterTopUpChild setterTopUpChild = new SetterTopUpChild();
                            setterTopUpChild.setCheqDate(root.get(i).getCheqDate());
                            setterTopUpChild.setAgentName(root.get(i).getAgentName());
                            setterTopUpChild.setCardType(root.get(i).getCardType());
                            setterTopUpChild.setOnAccountAmount(root.get(i).getOnAccountAmount());
                            setterTopUpChildren1.add(setterTopUpChild);
                            setterTopUpChildren.put(topUpParent.get(i), setterTopUpChildren1);
                        }
                        receiptNoTV.setVisibility(View.VISIBLE);
                        // The parent list sets the group order, and the map supplies each group's
                        // children.
                        AdapterTopUpDetails adapterTopUpDetails = new AdapterTopUpDetails(ActivityTopUpDetails.this, topUpParent, setterTopUpChildren);
                        expandableListView.setAdapter(adapterTopUpDetails);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and neither the list nor noRecords changes.
                    e.printStackTrace();
                }
            }
        }
    }
}
