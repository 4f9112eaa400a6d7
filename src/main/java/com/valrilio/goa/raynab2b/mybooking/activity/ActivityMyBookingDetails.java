/*
 * Shows the results of a booking search as an expandable list. On create it checks connectivity,
 * binds the toolbar and views, and posts a search request built from the filters held in the
 * ModelMyBookingPayload singleton. The reply arrives on HandlerMyBookingResponse, which parses it
 * with ParserMyBooking. It then splits each booking into a parent row (PNR, service type, status)
 * and a one-item child list (dates, names, pay type) and hands both to AdapterMyBookingDetails.
 * When the device is offline, no views are looked up, no listeners are attached and no request is
 * sent.
 */
package com.valrilio.goa.raynab2b.mybooking.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.mybooking.adapter.AdapterMyBookingDetails;
import com.valrilio.goa.raynab2b.mybooking.model.ModelMyBookingPayload;
import com.valrilio.goa.raynab2b.mybooking.parser.ParserMyBooking;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingChild;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingParent;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingResponse;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as click listener only for the toolbar back arrow; the floating button and the list use
 * their own anonymous listeners.
 */
public class ActivityMyBookingDetails extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView arrowBack;
    /**
     * The response handler makes bookingNoTV visible when bookings come back and noRecords visible
     * when the parsed list is empty.
     */
    private TextView toolbarTitleTV, bookingNoTV, noRecords;
    private ExpandableListView expandableListView;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_details);
        // Everything after this check depends on it: offline, the view fields stay unassigned and
        // the screen shows only its inflated layout.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else {
            // Order matters: initToolbar and initView assign the views that setTypeFace styles and
            // that the listeners below use.
            initToolbar();
            initView();
            setTypeFace();
            //get the list of booking from server
            callServer();
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls back to the first row; the button is only offered once the user has
                    // scrolled past the top rows.
                    expandableListView.smoothScrollToPosition(0);
                }
            });
            expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Flat positions 0, 1 and 2 (expanded children included) count as the top of
                    // the list. For example, a first visible item of 2 hides the button and 3
                    // shows it.
                    if (firstVisibleItem == 0)
                        fab.hide();
                    else if (firstVisibleItem == 1)
                        fab.hide();
                    else if (firstVisibleItem == 2)
                        fab.hide();
                    else
                        fab.show();
                }
            });
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Kept in the listener so it survives between expansions; -1 means no group has
                // been expanded yet.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapsing the last expanded group keeps at most one group open; expanding
                    // the same group again skips the collapse.
                    if (groupPosition != previousGroup)
                        //collapse the old expanded group
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
        }
    }

    //set the font family
    private void setTypeFace() {
        // Runs after initToolbar, so MUSEO_1 here replaces the ARIAL font that initToolbar set on
        // the toolbar title.
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(bookingNoTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(noRecords, Fonts.MUSEO_2, false);
    }

    //init the view
    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        bookingNoTV = (TextView) findViewById(R.id.booking_no_tv);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        noRecords = (TextView) findViewById(R.id.no_records_tv);
    }

    //toolbar setup
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        // When the layout has no toolbar with this id, the back arrow, title text and action bar
        // setup are all skipped.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("Trips Details");
            setSupportActionBar(toolbar);
            // Routes back-arrow clicks to this activity's onClick, which calls onBackPressed.
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other view id falls through to the empty default.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Make server call and get the data from server
     */
    private void callServer() {
        // The outer SetterPayload carries the saved login token and the API name; the inner
        // Payload carries the search filters. The filters are copied one by one from the
        // ModelMyBookingPayload singleton, so the criteria are whatever was stored there before
        // this screen opened.
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("GetMyBooking");
        Payload payload = new Payload();
        payload.setUserId(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getAgentDetail());
        payload.setUserType(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getUserType());
        // bookingStatus is fixed to "-1" and the free-text search is left empty. The user's chosen
        // status is sent separately through currentBookingStatus.
        payload.setBookingStatus("-1");
        payload.setSearchBy("");
        payload.setSearchText("");
        payload.setReferenceNumber(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getRefNo());
        payload.setCurrentBookingStatus(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getBookingStatus());
        payload.setSupplierRefNo(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getSupplierRefNo());
        payload.setBookingDateFrom(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getBookingDateFrom());
        payload.setBookingDateTo(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getBookingDateTo());
        payload.setServiceDateFrom(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getServiceDateFrom());
        payload.setServiceDateTo(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getServiceDateTo());
        payload.setDeadlineDateFrom(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getDeadlineDateFrom());
        payload.setDeadlineDateTo(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getDeadlineDateTo());
        payload.setServiceType(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getServiceType());
        payload.setBookingCountry(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getCountry());
        payload.setBookingCity(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getCity());
        payload.setPayType(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getPaymentType());
        payload.setSubUserId(ModelMyBookingPayload.getInstance().getSetterMyBookingPayload().getSubUserId());
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));
        // Sends the JSON of the outer SetterPayload, with the filters nested inside it. The reply
        // text reaches HandlerMyBookingResponse through msg.obj.
        new WebServicePOST(this, new HandlerMyBookingResponse(), "https://api.travel.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    //my booking response from server
    private class HandlerMyBookingResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null response leaves the screen as it is: no adapter is set and noRecords is not
            // touched.
            String response = (String) msg.obj;
            Log.d("test", "test" + response);
            if (response != null) {
                try {
                    // Parsing into a JSONArray first requires the reply to be a JSON array. Any
                    // other reply throws JSONException, which is only printed, leaving the list
                    // empty. The array is turned back into text for ParserMyBooking.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterMyBookingResponse> list = ParserMyBooking.getMyBookingDetails(jsonArray.toString());
                    Log.d("test", "root" + list.size());

                    // With no bookings, only the no-records text is shown; bookingNoTV and the
                    // adapter are left untouched.
                    if (list.size() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        //All data of parent
                        ArrayList<SetterMyBookingParent> myBookingParents = new ArrayList<>();
                        //child parent hashmap
                        HashMap<SetterMyBookingParent, ArrayList<SetterMyBookingChild>> setterMyBookingChildren = new HashMap<>();
                        // Each booking yields one group holding exactly one child. For example,
                        // three bookings give three groups, each with one child row.
                        for (int i = 0; i < list.size(); i++) {
                            SetterMyBookingParent setterMyBookingParent = new SetterMyBookingParent();
                            //parent values
                            setterMyBookingParent.setPNRNo(list.get(i).getPNRNo());
                            setterMyBookingParent.setServiceType(list.get(i).getServiceType());
                            setterMyBookingParent.setBookingStatus(list.get(i).getBookingStatus());
                            // The new parent object is both appended to the list and used as the
                            // map key below. The adapter finds a group's children by looking up
                            // these same instances from myBookingParents.
                            myBookingParents.add(setterMyBookingParent);
                            //child values
                            ArrayList<SetterMyBookingChild> setterMyBookingChildren1 = new ArrayList<>();
                            SetterMyBookingChild setterMyBookingChild = new SetterMyBookingChild();
                            setterMyBookingChild.setCancellationDate(list.get(i).getCancellationDate());
                            setterMyBookingChild.setCurrentBookingDate(list.get(i).getCurrentBookingDate());
                            setterMyBookingChild.setCustomerName(list.get(i).getCustomerName());
                            setterMyBookingChild.setChargeDate(list.get(i).getChargeDate());
                            setterMyBookingChild.setAgentName(list.get(i).getAgentName());
                            setterMyBookingChild.setPayType(list.get(i).getPayType());
                            setterMyBookingChildren1.add(setterMyBookingChild);
                            //child parent hashMap
                            setterMyBookingChildren.put(myBookingParents.get(i), setterMyBookingChildren1);
                        }
                        //set the expandable list view data from server.
                        bookingNoTV.setVisibility(View.VISIBLE);
                        // Passing the activity as context lets the adapter start activities and
                        // show dialogs from the rows.
                        AdapterMyBookingDetails adapterMyBookingDetails = new AdapterMyBookingDetails(ActivityMyBookingDetails.this,
                                myBookingParents, setterMyBookingChildren);
                        expandableListView.setAdapter(adapterMyBookingDetails);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
