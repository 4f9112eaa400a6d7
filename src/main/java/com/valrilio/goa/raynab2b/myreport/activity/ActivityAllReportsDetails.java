/*
 * Shows one of five booking reports (voucher, receipt, invoice, customer or profit) as an
 * expandable list, chosen by the "reportName" string extra on the launching intent. onCreate
 * checks connectivity, sets up the toolbar title and views, then builds a request from the filters
 * held in the shared ModelAllReportsPayload and login singletons and posts it to a common report
 * endpoint through WebServicePOST. Each report type has its own Handler inner class that receives
 * the response string, parses it with ParserMyReport, and turns every row into one group header
 * and one child detail entry for the matching adapter. An empty result shows the no-records text
 * instead, and a null or non-array response leaves the screen unchanged.
 */
package com.valrilio.goa.raynab2b.myreport.activity;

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
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterCustomerReportDetails;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterInvoicesDetails;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterProfitReportDetails;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterReceiptsDetails;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterVoucherDetails;
import com.valrilio.goa.raynab2b.myreport.model.ModelAllReportsPayload;
import com.valrilio.goa.raynab2b.myreport.parser.ParserMyReport;
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportParent;
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesParent;
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportParent;
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsParent;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherParent;
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherResponse;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements View.OnClickListener so the toolbar back arrow can use the activity itself as its
 * listener; onClick is the only click handling here.
 */
public class ActivityAllReportsDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Toolbar views are found in initToolbar. They stay null when the layout has no toolbar with
     * the expected id, because that whole block is then skipped.
     */
    private Toolbar toolbar;
    private TextView toolbarTitleTV;
    private ImageView arrowBack;

    /**
     * Report key from the intent extra. The same five literal values are matched in initToolbar
     * and in getReportsDetails, so adding a report means extending both switches.
     */
    private String reportName;
    /**
     * Holds whichever adapter the matching response handler builds. Until a response arrives, it
     * has no adapter.
     */
    private ExpandableListView expandableListView;

    /**
     * Column header above the list. It is made visible only when a report returns at least one
     * row, and the receipt handler also replaces its text.
     */
    private TextView bookingNoTV;
    /**
     * Shown by a handler when the parsed report list is empty; no code here hides it again.
     */
    private TextView noRecords;

    /**
     * Runs the whole setup once. With no connection it only calls Utils.connectionFailed, so no
     * views are looked up, no request is sent and every field above stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reports_details);

        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {

            Utils.connectionFailed(this);
        } else {

            // getExtras() is read without a check, so the launching intent must carry a Bundle
            // with a "reportName" string. An unmatched value leaves the title unset and sends no
            // request.
            reportName = getIntent().getExtras().getString("reportName");

            initToolbar(reportName);
            initView();
            // Called after initToolbar, so its MUSEO_1 font replaces the ARIAL font that
            // initToolbar just set on the title.
            setTypeFace();

            // Only fires the network request. The list is filled later, when the matching handler
            // receives the response, which is why the expand listener below can be attached after
            // this call.
            getReportsDetails(reportName);
            // keep only one group expanded at a time
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                // State captured by the anonymous listener. It starts at -1, so the first expanded
                // group never matches it. Example: expanding group 2 then group 5 collapses group
                // 2 and leaves previousGroup at 5, while expanding group 5 again collapses
                // nothing.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Skipping the collapse when the same group is expanded again keeps that group
                    // from closing right after it opens.
                    if (groupPosition != previousGroup)
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
        }
    }

    /**
     * Only runs after initView() and initToolbar().
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(bookingNoTV, Fonts.MUSEO_1, false);
        // The no-records text gets a different font from the header and the title.
        Fonts.getInstance().setTextViewFont(noRecords, Fonts.MUSEO_2, false);
    }

    private void initView() {
        // These ids must exist in activity_all_reports_details, since findViewById returns null
        // for a missing id and the handlers later call methods on these views.
        expandableListView = findViewById(R.id.expandable_list_view);
        bookingNoTV = findViewById(R.id.booking_no_tv);
        noRecords = findViewById(R.id.no_records_tv);
    }

    private void initToolbar(String reportName) {
        toolbar = findViewById(R.id.toolbar_raynab2b);
        // The null check guards only the toolbar; the arrow and title ids inside it are assumed
        // present.
        if (toolbar != null) {
            arrowBack = toolbar.findViewById(R.id.arrow_back);
            // The back arrow is made visible here, so it appears on this screen whatever its
            // default visibility in the layout.
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = toolbar.findViewById(R.id.toolbar_title);
            // This font is replaced when setTypeFace runs after initToolbar in onCreate.
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);

            // A report name outside these five cases matches nothing and leaves the title text as
            // the layout sets it.
            switch (reportName) {
                case "voucher":
                    toolbarTitleTV.setText("Voucher Details");
                    break;
                case "receipt":
                    toolbarTitleTV.setText("Receipt Details");
                    break;
                case "invoice":
                    toolbarTitleTV.setText("Invoice Details");
                    break;
                case "customer":
                    toolbarTitleTV.setText("Customer Report Details");
                    break;
                case "profit":
                    toolbarTitleTV.setText("Profit Report Details");
                    break;
            }
            // Registers the toolbar as the action bar after its title text is set.
            setSupportActionBar(toolbar);

            // The activity's onClick receives arrow taps and routes them to onBackPressed.
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the view id so that other views could share this listener; any id other than
        // the back arrow is ignored.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Dispatches to one of five request builders using the same keys as initToolbar. A name
     * outside those keys sends nothing, so neither the list nor the no-records text ever changes.
     */
    private void getReportsDetails(String reportName) {
        switch (reportName) {
            case "voucher":
                getVoucherReport();
                break;
            case "receipt":
                getReceiptReport();
                break;
            case "invoice":
                getInvoiceReport();
                break;
            case "customer":
                getCustomerReport();
                break;
            case "profit":
                getProfitReport();
                break;
        }
    }

    /**
     * Builds the profit report request. The outer SetterPayload carries the stored token and the
     * api name that selects the report, and the inner Payload carries the filters. Each filter is
     * read from ModelAllReportsPayload when this method is called, so whatever that singleton
     * holds when this activity starts is what gets sent.
     */
    private void getProfitReport() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("getprofitreport");

        Payload payload = new Payload();
        // Employee is "0" for the profit, customer and invoice requests, "1" for receipts and "-1"
        // for vouchers.
        payload.setEmployee("0");
        payload.setAgentId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getAgentDetail());
        payload.setBookingid(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getBookingRefNo());
        payload.setIndate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getFromDate());
        payload.setOutdate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getToDate());
        payload.setService(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getServiceType());
        payload.setSubUserId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getSubUserId());
        // The branch copies the logged-in account's isParent() flag into the payload unchanged:
        // true stays true and false stays false.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            payload.setParent(true);
        } else {
            payload.setParent(false);
        }

        // The inner payload is attached only after all its fields are set, and Gson serializes
        // both levels when the request body is built below.
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // Only the inner Payload is logged, so the token in the outer SetterPayload does not reach
        // this log line.
        Log.d("test", "payload:" + gson.toJson(payload));

        // All five builders post to the same endpoint. The api name set above and the handler
        // passed here are what differ, and the handler reads the response string from msg.obj.
        new WebServicePOST(this, new HandlerProfitReportResponse(), "https://api.reports.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Same structure as getProfitReport under the GetCustomerReport api name; the reply goes to
     * HandlerCustomerReportResponse.
     */
    private void getCustomerReport() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetCustomerReport");

        Payload payload = new Payload();
        payload.setEmployee("0");
        payload.setAgentId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getAgentDetail());
        payload.setBookingid(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getBookingRefNo());
        payload.setIndate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getFromDate());
        payload.setOutdate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getToDate());
        payload.setService(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getServiceType());
        payload.setSubUserId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getSubUserId());
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            payload.setParent(true);
        } else {
            payload.setParent(false);
        }

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(this, new HandlerCustomerReportResponse(), "https://api.reports.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Same filters as the profit and customer requests, sent under GetInvoiceReport and answered
     * through HandlerInvoicesResponse.
     */
    private void getInvoiceReport() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetInvoiceReport");

        Payload payload = new Payload();
        payload.setEmployee("0");
        payload.setAgentId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getAgentDetail());
        payload.setBookingid(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getBookingRefNo());
        payload.setIndate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getFromDate());
        payload.setOutdate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getToDate());
        payload.setService(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getServiceType());
        payload.setSubUserId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getSubUserId());
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            payload.setParent(true);
        } else {
            payload.setParent(false);
        }

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(this, new HandlerInvoicesResponse(), "https://api.reports.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * The receipt request sends fewer filters than the others. No booking reference, service type
     * or parent flag is set, only agent, date range, sub user and the employee value.
     */
    private void getReceiptReport() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetReceiptReport");

        Payload payload = new Payload();
        payload.setEmployee("1");
        payload.setAgentId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getAgentDetail());
        payload.setIndate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getFromDate());
        payload.setOutdate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getToDate());
        payload.setSubUserId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getSubUserId());

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(this, new HandlerReceiptsResponse(), "https://api.reports.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * The voucher request carries the same filters as the profit request but with employee "-1",
     * and it is answered through HandlerVoucherResponse.
     */
    private void getVoucherReport() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetVoucherReport");

        Payload payload = new Payload();
        payload.setEmployee("-1");
        payload.setAgentId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getAgentDetail());
        payload.setBookingid(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getBookingRefNo());
        payload.setIndate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getFromDate());
        payload.setOutdate(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getToDate());
        payload.setService(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getServiceType());
        payload.setSubUserId(ModelAllReportsPayload.getInstance().getSetterAllReportsPayLoad().getSubUserId());
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            payload.setParent(true);
        } else {
            payload.setParent(false);
        }

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(this, new HandlerVoucherResponse(), "https://api.reports.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Created in getVoucherReport with the default constructor, so it is bound to the Looper of
     * the calling thread. That is the thread running onCreate, the activity's main thread, so
     * handleMessage touches the views there. As a non-static inner class, it reads the activity's
     * view fields directly.
     */
    private class HandlerVoucherResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The response is expected as a String in msg.obj. A null value skips all handling and
            // leaves the screen as it was.
            String response = (String) msg.obj;

            ArrayList<SetterVoucherResponse> list;

            if (response != null) {
                Log.d("test", response);

                try {
                    // Parsing into a JSONArray and back to text checks that the reply is a JSON
                    // array before ParserMyReport sees it. Anything else throws JSONException,
                    // which is only printed, so no view changes.
                    JSONArray jsonArray = new JSONArray(response);
                    list = ParserMyReport.getVoucherReport(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    // An empty array shows only the no-records text; the header and the list are
                    // left untouched.
                    if (list.size() == 0) {

                        noRecords.setVisibility(View.VISIBLE);
                    } else {

                        // Group list and child map for the adapter. The list gives the group
                        // order, and the map gives each group's children, keyed by the same parent
                        // object.
                        ArrayList<SetterVoucherParent> voucherParent = new ArrayList<>();
                        HashMap<SetterVoucherParent, ArrayList<SetterVoucherChild>> setterVoucherChildren = new HashMap<>();

                        // Each response row becomes exactly one group with a one-element child
                        // list. Example: three rows give groups 0, 1 and 2, each expanding to one
                        // detail entry.
                        for (int i = 0; i < list.size(); i++) {

                            SetterVoucherParent setterVoucherParent = new SetterVoucherParent();
                            setterVoucherParent.setPNRNo(list.get(i).getPNRNo());
                            setterVoucherParent.setServiceReport(list.get(i).getServiceReport());
                            setterVoucherParent.setBookingStatus(list.get(i).getBookingStatus());
                            voucherParent.add(setterVoucherParent);

                            ArrayList<SetterVoucherChild> setterVoucherChildren1 = new ArrayList<>();
                            SetterVoucherChild setterVoucherChild = new SetterVoucherChild();

                            setterVoucherChild.setCurrentBookingDate(list.get(i).getCurrentBookingDate());
                            setterVoucherChild.setCustomerName(list.get(i).getCustomerName());
                            setterVoucherChild.setCheckInDate(list.get(i).getCheckInDate());
                            setterVoucherChild.setAgentName(list.get(i).getAgentName());
                            setterVoucherChild.setBookingTotalAmount(list.get(i).getBookingTotalAmount());
                            setterVoucherChild.setServiceReport(list.get(i).getServiceReport());
                            setterVoucherChildren1.add(setterVoucherChild);

                            // voucherParent.get(i) is the parent appended in this same iteration,
                            // because add puts it at index i.
                            setterVoucherChildren.put(voucherParent.get(i), setterVoucherChildren1);
                        }
                        // The header keeps its layout text here; only the receipt handler replaces
                        // it.
                        bookingNoTV.setVisibility(View.VISIBLE);

                        AdapterVoucherDetails adapterVoucherDetails = new AdapterVoucherDetails(ActivityAllReportsDetails.this, voucherParent, setterVoucherChildren);
                        // setAdapter hands both collections to the list view and replaces any
                        // adapter set before.
                        expandableListView.setAdapter(adapterVoucherDetails);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Same flow as HandlerVoucherResponse. Here a group carries only the transaction number, and
     * its child holds the date, type, amount and remark.
     */
    private class HandlerReceiptsResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            ArrayList<SetterReceiptsResponse> list;
            if (response != null) {
                Log.d("test", response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    list = ParserMyReport.getReceiptsReport(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    if (list.size() == 0) {

                        noRecords.setVisibility(View.VISIBLE);
                    } else {

                        ArrayList<SetterReceiptsParent> setterReceiptsParents = new ArrayList<>();
                        // As in the voucher handler, each key is the parent object created for the
                        // same row as its child list.
                        HashMap<SetterReceiptsParent, ArrayList<SetterReceiptsChild>> setterReceiptsChildren = new HashMap<>();

                        for (int i = 0; i < list.size(); i++) {

                            SetterReceiptsParent setterReceiptsParent = new SetterReceiptsParent();
                            setterReceiptsParent.setTranNo(list.get(i).getTranNo());
                            setterReceiptsParents.add(setterReceiptsParent);

                            ArrayList<SetterReceiptsChild> setterReceiptsChildren1 = new ArrayList<>();
                            SetterReceiptsChild setterReceiptsChild = new SetterReceiptsChild();
                            setterReceiptsChild.setTransactionDate(list.get(i).getTransactionDate());
                            setterReceiptsChild.setTransactionType(list.get(i).getTransactionType());
                            setterReceiptsChild.setAmount(list.get(i).getAmount());
                            setterReceiptsChild.setRemark(list.get(i).getRemark());
                            setterReceiptsChildren1.add(setterReceiptsChild);

                            setterReceiptsChildren.put(setterReceiptsParents.get(i), setterReceiptsChildren1);
                        }
                        bookingNoTV.setVisibility(View.VISIBLE);
                        // Receipts are listed by transaction number, so the header text is
                        // switched to the transaction_no string. The other reports keep the
                        // header's layout text.
                        bookingNoTV.setText(getResources().getString(R.string.transaction_no));

                        AdapterReceiptsDetails adapterReceiptsDetails = new AdapterReceiptsDetails(ActivityAllReportsDetails.this, setterReceiptsParents, setterReceiptsChildren);
                        expandableListView.setAdapter(adapterReceiptsDetails);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Same flow as the voucher handler. Groups carry the PNR and service report but no booking
     * status, and children hold the booking date, customer, check-in date, agent and total amount.
     */
    private class HandlerInvoicesResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            ArrayList<SetterInvoicesResponse> list;
            if (response != null) {
                Log.d("test", response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    list = ParserMyReport.getInvoicesReport(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    if (list.size() == 0) {

                        noRecords.setVisibility(View.VISIBLE);
                    } else {

                        ArrayList<SetterInvoicesParent> invoiceParents = new ArrayList<>();
                        HashMap<SetterInvoicesParent, ArrayList<SetterInvoicesChild>> setterInvoicesChildren = new HashMap<>();

                        for (int i = 0; i < list.size(); i++) {

                            SetterInvoicesParent setterInvoicesParent = new SetterInvoicesParent();
                            setterInvoicesParent.setPNRNo(list.get(i).getPNRNo());
                            setterInvoicesParent.setServiceReport(list.get(i).getServiceReport());
                            invoiceParents.add(setterInvoicesParent);

                            ArrayList<SetterInvoicesChild> setterInvoicesChildren1 = new ArrayList<>();
                            SetterInvoicesChild setterInvoicesChild = new SetterInvoicesChild();

                            setterInvoicesChild.setCurrentBookingDate(list.get(i).getCurrentBookingDate());
                            setterInvoicesChild.setCustomerName(list.get(i).getCustomerName());
                            setterInvoicesChild.setCheckInDate(list.get(i).getCheckInDate());
                            setterInvoicesChild.setAgentName(list.get(i).getAgentName());
                            setterInvoicesChild.setBookingTotalAmount(list.get(i).getBookingTotalAmount());
                            setterInvoicesChildren1.add(setterInvoicesChild);

                            setterInvoicesChildren.put(invoiceParents.get(i), setterInvoicesChildren1);
                        }

                        // Shown only after at least one row has been turned into a group, matching
                        // the other handlers.
                        bookingNoTV.setVisibility(View.VISIBLE);

                        AdapterInvoicesDetails adapterInvoicesDetails = new AdapterInvoicesDetails(ActivityAllReportsDetails.this, invoiceParents, setterInvoicesChildren);
                        expandableListView.setAdapter(adapterInvoicesDetails);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Same flow as the voucher handler, with the booking status on each group and account columns
     * on each child.
     */
    private class HandlerCustomerReportResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            ArrayList<SetterCustomerReportResponse> list;
            if (response != null) {
                Log.d("test", response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    list = ParserMyReport.getCustomerReport(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    if (list.size() == 0) {

                        noRecords.setVisibility(View.VISIBLE);
                    } else {

                        ArrayList<SetterCustomerReportParent> customerReportParent = new ArrayList<>();
                        HashMap<SetterCustomerReportParent, ArrayList<SetterCustomerReportChild>> setterCustomerReportChildren = new HashMap<>();

                        for (int i = 0; i < list.size(); i++) {

                            SetterCustomerReportParent setterCustomerReportParent = new SetterCustomerReportParent();
                            setterCustomerReportParent.setPNRNo(list.get(i).getPNRNo());
                            setterCustomerReportParent.setServiceReport(list.get(i).getServiceReport());
                            setterCustomerReportParent.setBookingStatus(list.get(i).getBookingStatus());
                            customerReportParent.add(setterCustomerReportParent);

                            ArrayList<SetterCustomerReportChild> setterCustomerReportChildren1 = new ArrayList<>();
                            SetterCustomerReportChild setterCustomerReportChild = new SetterCustomerReportChild();

                            setterCustomerReportChild.setCurrentBookingDate(list.get(i).getCurrentBookingDate());
                            setterCustomerReportChild.setCustomerName(list.get(i).getCustomerName());
                            setterCustomerReportChild.setCheckInDate(list.get(i).getCheckInDate());
                            setterCustomerReportChild.setAgentName(list.get(i).getAgentName());
                            // Debit, credit, balance, balance data and against-PNR values are
                            // copied exactly as the parser returned them; this handler computes
                            // nothing from them.
                            setterCustomerReportChild.setDebit(list.get(i).getDebit());
                            setterCustomerReportChild.setCredit(list.get(i).getCredit());
                            setterCustomerReportChild.setBalance(list.get(i).getBalance());
                            setterCustomerReportChild.setBalanceData(list.get(i).getBalanceData());
                            setterCustomerReportChild.setAgainstPNR(list.get(i).getAgainstPNR());
                            setterCustomerReportChild.setServiceReport(list.get(i).getServiceReport());
                            setterCustomerReportChildren1.add(setterCustomerReportChild);

                            setterCustomerReportChildren.put(customerReportParent.get(i), setterCustomerReportChildren1);
                        }
                        bookingNoTV.setVisibility(View.VISIBLE);

                        AdapterCustomerReportDetails adapterCustomerReportDetails = new AdapterCustomerReportDetails(ActivityAllReportsDetails.this, customerReportParent, setterCustomerReportChildren);
                        expandableListView.setAdapter(adapterCustomerReportDetails);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Same flow as the voucher handler. Groups carry the PNR and service report, and children hold
     * the booking date, agent, buy, sell, profit and balance data as the parser returned them,
     * with no arithmetic done here.
     */
    private class HandlerProfitReportResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            ArrayList<SetterProfitReportResponse> list;

            if (response != null) {
                Log.d("test", response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    list = ParserMyReport.getProfitReport(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    if (list.size() == 0) {

                        noRecords.setVisibility(View.VISIBLE);
                    } else {

                        ArrayList<SetterProfitReportParent> profitReportParents = new ArrayList<>();
                        HashMap<SetterProfitReportParent, ArrayList<SetterProfitReportChild>> setterProfitReportChildren = new HashMap<>();

                        for (int i = 0; i < list.size(); i++) {

                            SetterProfitReportParent setterProfitReportParent = new SetterProfitReportParent();
                            setterProfitReportParent.setPNRNo(list.get(i).getPNRNo());
                            setterProfitReportParent.setServiceReport(list.get(i).getServiceReport());
                            profitReportParents.add(setterProfitReportParent);

                            ArrayList<SetterProfitReportChild> setterProfitReportChildren1 = new ArrayList<>();
                            SetterProfitReportChild setterProfitReportChild = new SetterProfitReportChild();

                            setterProfitReportChild.setCurrentBookingDate(list.get(i).getCurrentBookingDate());
                            setterProfitReportChild.setAgentName(list.get(i).getAgentName());
                            setterProfitReportChild.setBuy(list.get(i).getBuy());
                            setterProfitReportChild.setSell(list.get(i).getSell());
                            setterProfitReportChild.setProfit(list.get(i).getProfit());
                            setterProfitReportChild.setBalanceData(list.get(i).getBalanceData());
                            setterProfitReportChild.setServiceReport(list.get(i).getServiceReport());
                            setterProfitReportChildren1.add(setterProfitReportChild);

                            // The key is the parent added in this same iteration, so each group
                            // maps to its own one-element list.
                            setterProfitReportChildren.put(profitReportParents.get(i), setterProfitReportChildren1);
                        }
                        bookingNoTV.setVisibility(View.VISIBLE);

                        AdapterProfitReportDetails adapterProfitReportDetails = new AdapterProfitReportDetails(ActivityAllReportsDetails.this, profitReportParents, setterProfitReportChildren);
                        expandableListView.setAdapter(adapterProfitReportDetails);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
