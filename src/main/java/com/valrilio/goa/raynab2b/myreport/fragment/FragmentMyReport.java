/*
 * Shows the report tabs in a ViewPager. For Agent users it also fetches the sub-agent and sub-user
 * lists that the report fragments read from ModelSubAgentList. Without a connection, only the
 * connection-failure call runs and no tabs are built. Otherwise the pager is built at once with
 * the lists cleared. When the list response arrives, the handler stores the lists and builds the
 * pager again, so the fresh child fragments fill their spinners from them.
 */
package com.valrilio.goa.raynab2b.myreport.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.mybooking.parser.ParserMyBooking;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentListResponse;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterViewPagerMyReport;
import com.valrilio.goa.raynab2b.myreport.model.ModelSubAgentList;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * FragmentMyReport
 *
 * @see Fragment
 **/
public class FragmentMyReport extends Fragment {

    //Declaring a View
    private View view;

    /**
     * @see TextView
     **/
    private TextView titleTV;

    /**
     * @see ViewPager
     **/
    private ViewPager reportViewPager;

    /**
     * @see TabLayout
     **/
    private TabLayout reportTabLayout;

    /**
     * Create a view of the fragment
     *
     * @param inflater           inflates the layout of the fragment
     * @param container          view group
     * @param savedInstanceState bundle of an activity
     * @return view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflating view from xml
        view = inflater.inflate(R.layout.layout_fragment_my_report, container, false);

        //Calling a method
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED)
            Utils.connectionFailed(getActivity());
        else {
            // Only Agent users send the request; for other users the lists stay null and their
            // report screens show header rows only.
            if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
                getSubAgentList();


            initView();
            setTypeFace();

            // The lists are cleared after the request is sent. The handler belongs to the thread
            // running onCreateView, so the response is handled only after this method returns, and
            // the clearing cannot wipe it.
            ModelSubAgentList.getInstance().setSetterSubAgentListArrayList(null);
            ModelSubAgentList.getInstance().setSetterSubUserListArrayList(null);

            reportViewPager = (ViewPager) view.findViewById(R.id.report_view_pager);
            setupViewPager(reportViewPager);

            reportTabLayout = (TabLayout) view.findViewById(R.id.report_tabs);
            reportTabLayout.setupWithViewPager(reportViewPager);
        }

        //Returns the view
        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTV, Fonts.MUSEO_1, true);
    }

    /**
     * Initializes the views
     */
    private void initView() {
        //Initializes the view
        titleTV = (TextView) view.findViewById(R.id.title_tv);
    }


    /**
     * The request body carries the stored token, the API name and the logged-in agent id, and is
     * sent as Gson-serialised JSON.
     */
    private void getSubAgentList() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetSubAgentList");

        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // The payload carries the session token, so it is not logged
        Log.d("test", "payload: GetSubAgentList");

        // The response reaches HandlerSubAgentListResponse, which reads it from msg.obj as a
        // String.
        new WebServicePOST(getActivity(), new HandlerSubAgentListResponse(), "https://xmlapi.tours.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    private class HandlerSubAgentListResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            // A null response leaves the lists null, and the pager built earlier stays as it is.
            // The spinners then show only the header rows. A page already left ignores its response.
            if (response != null && isAdded()) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterSubAgentListResponse> setterSubAgentListResponseArrayList = ParserMyBooking.getSubAgentListResponses(jsonArray.toString());
                    // Each entry overwrites both lists, so only the last entry's lists are kept;
                    // an empty array leaves them null.
                    for (int i = 0; i < setterSubAgentListResponseArrayList.size(); i++) {
                        ModelSubAgentList.getInstance().setSetterSubAgentListArrayList(setterSubAgentListResponseArrayList.get(i).getSubAgentList());
                        ModelSubAgentList.getInstance().setSetterSubUserListArrayList(setterSubAgentListResponseArrayList.get(i).getSubUserList());
                    }

                    // A new adapter with new child fragments replaces the first one, so
                    // FragmentInvoices runs setSpinnerData again, now with the filled lists.
                    reportViewPager = (ViewPager) view.findViewById(R.id.report_view_pager);
                    setupViewPager(reportViewPager);

                    reportTabLayout = (TabLayout) view.findViewById(R.id.report_tabs);
                    reportTabLayout.setupWithViewPager(reportViewPager);

                } catch (JSONException e) {
                    // Malformed JSON leaves the first pager in place, and its spinners show header
                    // rows only.
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Sets up the ViewPager for MyReports
     *
     * @param viewPager viewPager on which adapter is to be set up
     */
    private void setupViewPager(ViewPager viewPager) {
        Log.d("test", "setupViewPager");
        AdapterViewPagerMyReport adapter = new AdapterViewPagerMyReport(getChildFragmentManager());

        // Agent users get five tabs in this order, with invoices third; other users get voucher,
        // invoices and customer report.
        adapter.addFragment(new FragmentVoucher(), "   voucher   ");
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
            adapter.addFragment(new FragmentReceipts(), "   receipts   ");
        adapter.addFragment(new FragmentInvoices(), "   invoices   ");
        adapter.addFragment(new FragmentCustomerReport(), "   customer report   ");
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
            adapter.addFragment(new FragmentProfitReport(), "   profit report   ");
        viewPager.setAdapter(adapter);
    }
}
