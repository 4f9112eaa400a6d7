/*
 * Builds the dashboard for the logged-in agent: a welcome line from the shared login details, four
 * booking-status tiles, and their counts fetched from the server. onCreateView checks connectivity
 * first; when offline it reports the failure and returns the inflated layout with no views bound,
 * no listeners and no request. When online it binds views, sets fonts and the welcome text,
 * registers tile clicks, and starts a POST whose reply reaches HandlerDashboardResponse, which
 * fills the four count views. Tapping a tile swaps in FragmentMyBooking with a status code in its
 * arguments and keeps this fragment on the back stack.
 */
package com.valrilio.goa.raynab2b.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.dashboard.parser.ParserGetAgentDashboardDtl;
import com.valrilio.goa.raynab2b.dashboard.setter.SetterGetAgentDashboardDtl;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.mybooking.FragmentMyBooking;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentDashboard extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so it must be
     * set first.
     */
    private View view;
    private TextView titleTV, descTV, desc1TV, infoTV, confirmedTV, voucheredTV, completedTV, cancelledTV,
            confirmedValueTV, voucheredValueTV, completedValueTV, cancelledValueTV,
            confirmedDetailsTV, voucheredDetailsTV, completedDetailsTV, cancelledDetailsTV, viewDetailsBtn;
    private LinearLayout lay_confirmed, lay_vouchered, lay_completed, lay_cancelled;

    /**
     * Used as the back stack entry name when a booking list is opened.
     */
    private final String TAG = FragmentDashboard.class.getSimpleName();
    /**
     * Reassigned on each tile click, so only the latest arguments are kept.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_dashboard, container, false);
        // When offline, initView never runs, so all view fields stay null and the counts are never
        // requested.
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            initView();
            setTypeFace();

            // Relies on ModelLoginDetails already holding login details; e.g. user name X and
            // agent code C1 give "Welcome X, C1".
            descTV.setText("Welcome " + ModelLoginDetails.getInstance().getSetterLoginDetails().getUserName() + ", "
                    + ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());


            // Click Event

            lay_confirmed.setOnClickListener(this);
            lay_vouchered.setOnClickListener(this);
            lay_completed.setOnClickListener(this);
            lay_cancelled.setOnClickListener(this);

            // Runs after the views are bound, because the response handler writes into the count
            // views.
            callServer();
        }

        return view;
    }

    /**
     * Headings and welcome lines get true for the last argument; tile labels, details and counts
     * use MUSEO_1 with false.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(descTV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(desc1TV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(infoTV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(confirmedTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(voucheredTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(completedTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(cancelledTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(confirmedDetailsTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(voucheredDetailsTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(completedDetailsTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(cancelledDetailsTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(confirmedValueTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(voucheredValueTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(completedValueTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(cancelledValueTV, Fonts.MUSEO_1, false);
    }

    /**
     * Each id must exist in the dashboard layout; the four tile layouts found here are the click
     * targets wired in onCreateView.
     */
    private void initView() {
        titleTV = (TextView) view.findViewById(R.id.title_tv);
        descTV = (TextView) view.findViewById(R.id.desc_tv);
        desc1TV = (TextView) view.findViewById(R.id.desc1_tv);
        infoTV = (TextView) view.findViewById(R.id.info_tv);
        confirmedTV = (TextView) view.findViewById(R.id.confirmed_tv);
        voucheredTV = (TextView) view.findViewById(R.id.vouchered_tv);
        completedTV = (TextView) view.findViewById(R.id.completed_tv);
        cancelledTV = (TextView) view.findViewById(R.id.cancelled_tv);
        confirmedValueTV = (TextView) view.findViewById(R.id.confirmed_value_tv);
        voucheredValueTV = (TextView) view.findViewById(R.id.vouchered_value_tv);
        completedValueTV = (TextView) view.findViewById(R.id.completed_value_tv);
        cancelledValueTV = (TextView) view.findViewById(R.id.cancelled_value_tv);
        confirmedDetailsTV = (TextView) view.findViewById(R.id.confirmed_details_tv);
        voucheredDetailsTV = (TextView) view.findViewById(R.id.vouchered_details_tv);
        completedDetailsTV = (TextView) view.findViewById(R.id.completed_details_tv);
        cancelledDetailsTV = (TextView) view.findViewById(R.id.cancelled_details_tv);

        lay_confirmed = (LinearLayout) view.findViewById(R.id.lay_confirmed);
        lay_vouchered = (LinearLayout) view.findViewById(R.id.lay_vouchered);
        lay_completed = (LinearLayout) view.findViewById(R.id.lay_completed);
        lay_cancelled = (LinearLayout) view.findViewById(R.id.lay_cancelled);
    }

    /**
     * Builds the request envelope from the token in preferences, the API name and a payload that
     * identifies the agent, serializes it with Gson and posts it; the reply arrives later at
     * HandlerDashboardResponse.
     */
    private void callServer() {
        SetterPayload setterPayload = new SetterPayload();

        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetAgentDashboardDtl");

        Payload payload = new Payload();
        // A sub-user is sent under its parent's id, converted to a String, along with its own
        // sub-user id; a main agent sends its own agent id and "-1" as the sub-user id.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
            payload.setAgentId(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            payload.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        } else {
            payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            payload.setSubUserId("-1");
        }
        payload.setUserType(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType());

        setterPayload.setPayload(payload);

        Gson gson = new Gson();

        // The handler is created on the calling thread, so handleMessage runs on that thread and
        // can update the views.
        new WebServicePOST(getActivity(), new HandlerDashboardResponse(),
                "https://xmlapi.travel.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    @Override
    public void onClick(View v) {

        // Stays null for any id not matched below, in which case no transaction is made.
        Fragment fragment = null;
        switch (v.getId())
        {
            // Each tile passes its own int under the key "status": confirmed 3, vouchered 2,
            // completed 4, cancelled 5.
            case R.id.lay_confirmed:
                fragment = new FragmentMyBooking();
                bundle = new Bundle();
                bundle.putInt("status", 3);
                fragment.setArguments(bundle);
                break;

            case R.id.lay_vouchered:
                fragment = new FragmentMyBooking();
                bundle = new Bundle();
                bundle.putInt("status", 2);
                fragment.setArguments(bundle);
                break;

            case R.id.lay_completed:
                fragment = new FragmentMyBooking();
                bundle = new Bundle();
                bundle.putInt("status", 4);
                fragment.setArguments(bundle);
                break;

            case R.id.lay_cancelled:
                fragment = new FragmentMyBooking();
                bundle = new Bundle();
                bundle.putInt("status", 5);
                fragment.setArguments(bundle);
                break;
        }

        if(fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Replaces the container contents with a slide animation and records the step under
            // TAG on the back stack, so Back returns to the dashboard.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(TAG)
                    .commit();
        }
    }

    /**
     * Receives the server reply; msg.obj is cast to String, and a null reply leaves the counts
     * unchanged.
     */
    private class HandlerDashboardResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;

            if(response != null)
            {
                try {
                    // The reply is parsed as a JSON array and serialized again before being parsed
                    // into typed rows; a body that is not an array throws JSONException, which is
                    // only printed.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterGetAgentDashboardDtl> arr = ParserGetAgentDashboardDtl.getListAgentDashboardDetail(jsonArray.toString());

                    // Only the first element is read. An empty array has none and leaves the
                    // counts blank.
                    // Locale.ENGLISH keeps the digits ASCII, so 12 is shown as "12" in every
                    // locale.
                    if (arr.size() > 0) {
                        cancelledValueTV.setText(String.format(Locale.ENGLISH, "%d", arr.get(0).getCancelled()));
                        completedValueTV.setText(String.format(Locale.ENGLISH, "%d", arr.get(0).getCompleted()));
                        confirmedValueTV.setText(String.format(Locale.ENGLISH, "%d", arr.get(0).getConfirmed()));
                        voucheredValueTV.setText(String.format(Locale.ENGLISH, "%d", arr.get(0).getVouchered()));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
