/*
 * Collects the filters for a customer report, validates them when the view-report button is
 * tapped, and stores the chosen values as a payload in the shared ModelAllReportsPayload singleton
 * before opening ActivityAllReportsDetails with reportName "customer". onCreateView binds the
 * views, applies fonts, builds both spinners and registers this fragment as the click listener.
 * The date dialog callback writes the fromDate and toDate strings and the calendar fields, and
 * onClick and the payload builder later read them. The payload builder turns agent spinner
 * positions back into IDs by relying on the exact row layout that setSpinnerData builds.
 */
package com.valrilio.goa.raynab2b.myreport.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myreport.activity.ActivityAllReportsDetails;
import com.valrilio.goa.raynab2b.myreport.model.ModelAllReportsPayload;
import com.valrilio.goa.raynab2b.myreport.model.ModelSubAgentList;
import com.valrilio.goa.raynab2b.myreport.setter.SetterAllReportsPayLoad;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentCustomerReport extends Fragment implements View.OnClickListener
{
    private View view;
    private TextView headingTV, fromDateTV, toDateTV, viewReportTV;
    private EditText bookingRefNoET;
    /**
     * The first entry is a placeholder header that the service adapter disables and onClick
     * rejects, so only the entries after it count as real service types.
     */
    private String[] serviceName = {"Service", "All"};
    private Spinner serviceTypeSpinner, agentDetailsSpinner;
    /**
     * Row layout is: 0 header, 1 All, 2 Agent heading, 3 the logged-in agent, 4 SubAgent heading,
     * then sub-agents from 5, then the SubUser heading, then sub-users.
     */
    private ArrayList<String> agentDetails;
    /**
     * Becomes true once a from date is picked, and stays true afterwards; the to-date dialog
     * cannot be opened until it is set.
     */
    private boolean dateSet = false;
    /**
     * These selection calendars hold the dates each picker opens on, so reopening a picker shows
     * the last date picked in it.
     */
    private Calendar calFromDateSelection = Calendar.getInstance(), calToDateSelection = Calendar.getInstance();
    /**
     * Used as the earliest selectable to date, and moved to the from date whenever one is picked.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();
    /**
     * Empty strings mean no date was chosen; onClick tests for this, and the values go into the
     * payload unchanged.
     */
    private String fromDate = "", toDate = "";
    /**
     * Index of the SubUser heading row, which is 5 plus the number of sub-agents; with two
     * sub-agents it is 7.
     */
    private int subUserStartingPosition;

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.layout_fragment_all_reports, container, false);
        // initView must run first because setTypeFace, setSpinnerData and the listener calls below
        // all dereference the view fields it assigns.
        initView();
        setTypeFace();
        setSpinnerData();
        viewReportTV.setOnClickListener(this);
        fromDateTV.setOnClickListener(this);
        toDateTV.setOnClickListener(this);
        return view;
    }

    //Method used to set type face of views
    private void setTypeFace()
    {
        Fonts.getInstance().setTextViewFont(headingTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(bookingRefNoET, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewReportTV, Fonts.MUSEO_1, false);
    }

    //Method used to set data to Spinners
    private void setSpinnerData()
    {
        agentDetails = new ArrayList<>();
        agentDetails.add("Agent & SubAgent Details");
        agentDetails.add("All");
        agentDetails.add("Agent");
        // The logged-in agent always sits at position 3, which the payload builder maps to this
        // agent's own ID.
        agentDetails.add(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode() + " " + ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentName());
        agentDetails.add("SubAgent");
        ArrayList<String> subAgentDetails = new ArrayList<>();
        // A null sub-agent list is skipped, leaving the SubAgent heading with no rows under it;
        // the sub-user list below is handled the same way.
        if (ModelSubAgentList.getInstance().getSetterSubAgentListArrayList() != null)
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().size(); i++)
                subAgentDetails.add(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentCode() + " " + ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentName());
        agentDetails.addAll(subAgentDetails);
        // Read before the heading is added, so it is the heading's own index; with two sub-agents
        // at 5 and 6, the heading is 7 and the first sub-user is 8.
        subUserStartingPosition = agentDetails.size();
        agentDetails.add("SubUser");
        ArrayList<String> subUserDetails = new ArrayList<>();
        if (ModelSubAgentList.getInstance().getSetterSubUserListArrayList() != null)
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubUserListArrayList().size(); i++)
                subUserDetails.add(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getSubUserCode() + " " + ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getName());
        agentDetails.addAll(subUserDetails);
        ArrayAdapter<String> agentDetailsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, agentDetails)
        {
            @Override
            public boolean isEnabled(int position)
            {
                // The placeholder and the three heading rows cannot be picked, which keeps the
                // selection on an actual choice.
                return position != 0 && position != 2 && position != 4 && position != subUserStartingPosition;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                // The grey rows are exactly the ones isEnabled disables, so disabled rows look
                // different from selectable ones.
                if (position == 0 || position == 2 || position == 4 || position == subUserStartingPosition)
                    textView.setTextColor(Color.GRAY);
                else
                    textView.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        agentDetailsSpinner.setAdapter(agentDetailsAdapter);
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<String> serviceNameList = new ArrayList<>(Arrays.asList(serviceName));
        // A SubUser sees a service only when the white-label flag and the user's own right are
        // both true, while other user types need only the flag; the order of entries also differs
        // between the two branches.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubUser"))
        {
            // Only the first entry of the home list is consulted for the white-label service
            // flags.
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight())
                serviceNameList.add("Holidays");
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight())
                serviceNameList.add("Activities");
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight())
                serviceNameList.add("Hotel");
        }
        else
        {
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour())
                serviceNameList.add("Activities");
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel())
                serviceNameList.add("Hotel");
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays())
                serviceNameList.add("Holidays");
        }
        ArrayAdapter<String> serviceNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, serviceNameList)
        {
            @Override
            public boolean isEnabled(int position)
            {
                // Position 0 is the "Service" placeholder, and onClick refuses to continue while
                // it is selected.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                if (position == 0)
                    textView.setTextColor(Color.GRAY);
                else
                    textView.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        serviceTypeSpinner.setAdapter(serviceNameAdapter);
        serviceNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    //Method used to initialize views
    private void initView()
    {
        headingTV = (TextView) view.findViewById(R.id.heading_voucher_tv);
        fromDateTV = (TextView) view.findViewById(R.id.from_date_tv);
        toDateTV = (TextView) view.findViewById(R.id.to_date_tv);
        bookingRefNoET = (EditText) view.findViewById(R.id.booking_ref_no_et);
        viewReportTV = (TextView) view.findViewById(R.id.view_report_tv);
        serviceTypeSpinner = (Spinner) view.findViewById(R.id.service_type_spinner);
        agentDetailsSpinner = (Spinner) view.findViewById(R.id.agent_details_spinner);
        headingTV.setText(getResources().getString(R.string.heading_customer_report));
        // Only Agent users see the agent spinner, and only for them does onClick check its
        // selection or the payload builder read it.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
            agentDetailsSpinner.setVisibility(View.VISIBLE);
        else
            agentDetailsSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.from_date_tv:
                // Current time is passed as the limit, but showDateDialog applies a minimum date
                // only to the to-date picker, so the from date is unrestricted.
                showDateDialog(Calendar.getInstance(), calFromDateSelection, fromDateTV);
                break;
            case R.id.to_date_tv:
                // A to date needs a from date first, because the to picker's minimum comes from
                // the from date.
                if (dateSet)
                    showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                else
                    Toast.makeText(getActivity(), "Please Set From Date", Toast.LENGTH_LONG).show();
                break;
            case R.id.view_report_tv:
                // Checks run in order: agent selection (Agent users only), service type, then
                // booking reference or dates; the first one that fails shows a toast and stops.
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent") && agentDetailsSpinner.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "Please Select Agent or SubAgent", Toast.LENGTH_SHORT).show();
                else if (serviceTypeSpinner.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "Please Select Service Type", Toast.LENGTH_SHORT).show();
                else if (bookingRefNoET.getText().toString().isEmpty() && fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase(""))
                    Toast.makeText(getActivity(), "Please Enter Booking Ref. No. or From date/To date.", Toast.LENGTH_SHORT).show();
                else
                {
                    // Only the report name travels in the intent; every filter value goes through
                    // the shared payload singleton, which is filled here before the activity is
                    // started.
                    setterCustomerReportPayload();
                    Intent intent = new Intent(getActivity(), ActivityAllReportsDetails.class);
                    intent.putExtra("reportName", "customer");
                    startActivity(intent);
                }
                break;
        }
    }

    //Method used to set setter for Customer Details API
    private void setterCustomerReportPayload()
    {
        SetterAllReportsPayLoad setterAllReportsPayLoad = new SetterAllReportsPayLoad();
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
        {
            int position = agentDetailsSpinner.getSelectedItemPosition();
            // "All" (1) and the logged-in agent (3) produce the same payload: the agent's own ID
            // with sub-user ID "-1".
            if (position == 3 || position == 1)
            {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId("-1");
            }
            else if (position > subUserStartingPosition)
            {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId(String.valueOf(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(position - (subUserStartingPosition + 1)).getSubUserID()));
            }
            else
            {
                // With the heading rows disabled and position 0 rejected, the rows left here are
                // sub-agents from position 5, so position 6 maps to list index 1.
                setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(agentDetailsSpinner.getSelectedItemPosition() - 5).getAgentID()));
                setterAllReportsPayLoad.setSubUserId("-1");
            }
        }
        else if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent"))
        {
            // A SubAgent reports on its own agent ID, with no sub-user.
            setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterAllReportsPayLoad.setSubUserId("-1");
        }
        else
        {
            // Any other user type, such as SubUser, reports under its parent's ID together with
            // its own sub-user ID.
            setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterAllReportsPayLoad.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        }
        setterAllReportsPayLoad.setBookingRefNo(bookingRefNoET.getText().toString());
        // The service type is sent as the visible label text, not as a position, so the order of
        // list entries does not change what is sent.
        setterAllReportsPayLoad.setServiceType(serviceTypeSpinner.getSelectedItem().toString());
        setterAllReportsPayLoad.setFromDate(fromDate);
        setterAllReportsPayLoad.setToDate(toDate);
        ModelAllReportsPayload.getInstance().setSetterAllReportsPayLoad(setterAllReportsPayLoad);
    }

    //Method used to show date dialog to user
    private void showDateDialog(Calendar calendar, Calendar calendarSelection, final TextView textView)
    {
        // Locale.US keeps the month abbreviations in the dd-MMM-yyyy text in English, whatever the
        // device language.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                // set changes only year, month and day, so the current time of day stays, but only
                // the date part is formatted.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                textView.setText(simpleDateFormat.format(cal.getTime()));
                switch (textView.getId())
                {
                    case R.id.from_date_tv:
                        // The to picker's minimum moves to the chosen from date, so a to date
                        // earlier than the from date cannot be picked afterwards.
                        calToDateMinLimit.set(year, month, day);
                        calFromDateSelection.set(year, month, day);
                        fromDate = simpleDateFormat.format(cal.getTime());
                        // Picking a from date also fills a default to date 30 days later; from the
                        // 10th of a 31-day month, it lands on the 9th of the next month.
                        cal.add(Calendar.DAY_OF_MONTH, 30);
                        // This replaces any to date picked earlier, but calToDateSelection is not
                        // changed, so the to picker still opens on its previous date.
                        toDateTV.setText(simpleDateFormat.format(cal.getTime()));
                        toDate = simpleDateFormat.format(cal.getTime());
                        dateSet = true;
                        break;
                    case R.id.to_date_tv:
                        // Stores the picked date so the to picker next opens on it.
                        calToDateSelection.set(year, month, day);
                        toDate = simpleDateFormat.format(cal.getTime());
                        break;
                }
            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DAY_OF_MONTH));
        // Only the to-date dialog gets a minimum date, taken from the calendar argument, which is
        // calToDateMinLimit when called from onClick.
        switch (textView.getId())
        {
            case R.id.to_date_tv:
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
        }
        dialog.show();
    }
}
