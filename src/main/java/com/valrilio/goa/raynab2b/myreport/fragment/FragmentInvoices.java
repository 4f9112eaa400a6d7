/*
 * Builds the invoices search screen, with an agent spinner, a service spinner, a booking reference
 * field and a from/to date pair, and turns the choices into a report request. onCreateView binds
 * the widgets, sets their fonts and fills the spinners. The spinners are built from the logged-in
 * user and from the sub-agent and sub-user lists in ModelSubAgentList, so those lists must be in
 * place before the view is created. Picking a from date fills the to date 30 days later and
 * unlocks the to-date picker, whose earliest day is the from date. The view-report tap checks the
 * inputs, stores a SetterAllReportsPayLoad in ModelAllReportsPayload and opens
 * ActivityAllReportsDetails with reportName "invoice".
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

/**
 * FragmentInvoices
 * @see Fragment
 **/
public class FragmentInvoices extends Fragment implements View.OnClickListener {

    //Declaring a View
    private View view;


    /**
     * @see TextView
     **/
    private TextView headingTV,
            fromDateTV,
            toDateTV,
            viewReportTV;

    /**
     * @see EditText
     **/
    private EditText bookingRefNoET;

    /**
     * @see Spinner
     **/
    private Spinner serviceTypeSpinner,
            agentDetailsSpinner;

    //Declares a string array
    private String[] serviceName = new String[]{"Service", "All"};

    //Declaring a boolean value
    private boolean dateSet = false;

    //Declaring a Calendar
    private Calendar calFromDateSelection = Calendar.getInstance();
    /**
     * Day the to-date dialog opens on; it is updated whenever a to date or from date is picked.
     */
    private Calendar calToDateSelection = Calendar.getInstance();
    /**
     * Holds the chosen from date and becomes the to-date picker's minimum, so the to date can
     * never fall before it.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();

    //Declares a String
    private String fromDate = "", toDate = "";

    //Declaring a arraylist of type String
    private ArrayList<String> agentDetails;

    /**
     * Index of the "SubUser" header row in agentDetails. Sub-agent rows end just before it and
     * sub-user rows follow it; setterInvoicesPayLoad uses it to tell the two apart.
     */
    private int subUserStartingPosition;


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
        view = inflater.inflate(R.layout.layout_fragment_all_reports, container, false);

        //Calling a method
        initView();
        // initView must run first, because setTypeFace and setSpinnerData use the widgets it
        // binds.
        setTypeFace();
        setSpinnerData();

        //Clicks
        viewReportTV.setOnClickListener(this);
        fromDateTV.setOnClickListener(this);
        toDateTV.setOnClickListener(this);

        //Returns the view
        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(headingTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(bookingRefNoET, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewReportTV, Fonts.MUSEO_1, false);
    }

    /**
     * The agent rows are fixed by position: 0 placeholder, 1 "All", 2 "Agent" header, 3 the
     * logged-in agent, 4 "SubAgent" header, then one row per sub-agent, the "SubUser" header, and
     * one row per sub-user.
     */
    private void setSpinnerData() {
        agentDetails = new ArrayList<>();
        agentDetails.add("Agent & SubAgent Details");
        agentDetails.add("All");
        agentDetails.add("Agent");
        agentDetails.add(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode()
                + " " + ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentName());

        agentDetails.add("SubAgent");
        ArrayList<String> subAgentDetails = new ArrayList<>();
        // A null list adds no rows, and the "SubUser" header then directly follows the "SubAgent"
        // header.
        if (ModelSubAgentList.getInstance().getSetterSubAgentListArrayList() != null) {
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().size(); i++) {
                subAgentDetails.add(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentCode() + " " +
                        ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentName());
            }
        }
        agentDetails.addAll(subAgentDetails);


        // Captured before the header is added, so it is the header's own index; with two
        // sub-agents at rows 5 and 6, it is 7 and sub-users start at 8.
        subUserStartingPosition = agentDetails.size();
        agentDetails.add("SubUser");
        ArrayList<String> subUserDetails = new ArrayList<>();


        if (ModelSubAgentList.getInstance().getSetterSubUserListArrayList() != null) {
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubUserListArrayList().size(); i++) {
                subUserDetails.add(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getSubUserCode() + " " +
                        ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getName());
            }
        }
        agentDetails.addAll(subUserDetails);

        ArrayAdapter<String> agentDetailsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, agentDetails) {
            @Override
            public boolean isEnabled(int position) {
                // Header rows cannot be picked; these positions must match the greyed rows below
                // and the positions read in setterInvoicesPayLoad.
                if (position == 0 || position == 2 || position == 4 || position == subUserStartingPosition) {
                    return false;
                }
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);

                // Greys the same rows that isEnabled blocks, so disabled headers look different
                // from pickable entries.
                if (position == 0 || position == 2 || position == 4 || position == subUserStartingPosition) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Styles the closed spinner's shown item; the open list is styled in
                // getDropDownView.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        agentDetailsSpinner.setAdapter(agentDetailsAdapter);
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and add would
        // throw UnsupportedOperationException.
        List<String> serviceNameList = new ArrayList<>(Arrays.asList(serviceName));

        // A SubUser sees a service only when the white-label flag from the first home entry and
        // the user's own right are both true; other users need only the flag. The order of items
        // differs between the branches, but the payload sends the item text, not its index.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubUser")) {
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()
                    && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight()) {
                serviceNameList.add("Holidays");
            }

            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()
                    && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight()) {
                serviceNameList.add("Activities");
            }

            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()
                    && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight()) {
                serviceNameList.add("Hotel");
            }
        } else {
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()) {
                serviceNameList.add("Activities");
            }

            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()) {
                serviceNameList.add("Hotel");
            }

            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()) {
                serviceNameList.add("Holidays");
            }
        }

        ArrayAdapter<String> serviceNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item,
                serviceNameList) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is the "Service" placeholder; onClick refuses to build a report while
                // it is selected.
                if (position == 0) {
                    return false;
                }
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);

                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        serviceTypeSpinner.setAdapter(serviceNameAdapter);
        serviceNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Initializes the views
     */
    private void initView() {
        //Initializes the view
        headingTV = (TextView) view.findViewById(R.id.heading_voucher_tv);
        fromDateTV = (TextView) view.findViewById(R.id.from_date_tv);
        toDateTV = (TextView) view.findViewById(R.id.to_date_tv);
        bookingRefNoET = (EditText) view.findViewById(R.id.booking_ref_no_et);
        viewReportTV = (TextView) view.findViewById(R.id.view_report_tv);
        serviceTypeSpinner = (Spinner) view.findViewById(R.id.service_type_spinner);
        agentDetailsSpinner = (Spinner) view.findViewById(R.id.agent_details_spinner);

        //Sets the heading
        headingTV.setText(getResources().getString(R.string.heading_invoices));

        // Only Agent users pick an agent. For other users, setterInvoicesPayLoad takes the ids
        // from the login details, and onClick skips the agent check.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            agentDetailsSpinner.setVisibility(View.VISIBLE);
        } else {
            agentDetailsSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Performs onClick
     *
     * @param view view of the widgets
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_date_tv:
                // The from-date dialog reopens on the last from date, today at first, and has no
                // minimum; the first argument is only used for the to date.
                showDateDialog(Calendar.getInstance(), calFromDateSelection, fromDateTV);
                break;

            case R.id.to_date_tv:
                // dateSet becomes true only after a from date is picked, so the to date cannot be
                // chosen first.
                if (dateSet) {
                    showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                } else {
                    Toast.makeText(getActivity(), "Please Set From Date", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.view_report_tv:
                // Checks run in order, agent, then service, then reference or dates, so only the
                // first missing input is reported.
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent") && agentDetailsSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Agent or SubAgent", Toast.LENGTH_SHORT).show();
                } else if (serviceTypeSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Service Type", Toast.LENGTH_SHORT).show();
                } else if (bookingRefNoET.getText().toString().isEmpty() && fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please Enter Booking Ref. No. or From date/To date.", Toast.LENGTH_SHORT).show();
                } else {
                    // The payload is stored in the shared model before the activity starts, so it
                    // is already there when the new screen opens.
                    setterInvoicesPayLoad();
                    Intent intent = new Intent(getActivity(), ActivityAllReportsDetails.class);
                    intent.putExtra("reportName", "invoice");
                    startActivity(intent);
                }
                break;

            default:
                break;

        }

    }

    private void setterInvoicesPayLoad() {
        SetterAllReportsPayLoad setterAllReportsPayLoad = new SetterAllReportsPayLoad();

        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            int position = agentDetailsSpinner.getSelectedItemPosition();
            // Row 1 ("All") and row 3 (the agent's own row) both send the agent's own id with
            // sub-user "-1".
            if (position == 3 || position == 1) {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId("-1");
            } else if (position > subUserStartingPosition) {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId(String.valueOf(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(position - (subUserStartingPosition + 1)).getSubUserID()));
            } else {
                // Sub agent entries start at spinner position 5
                setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(agentDetailsSpinner.getSelectedItemPosition() - 5).getAgentID()));
                setterAllReportsPayLoad.setSubUserId("-1");
            }

        } else if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent")) {
            // A SubAgent user always reports on its own agent id, with sub-user "-1".
            setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterAllReportsPayLoad.setSubUserId("-1");
        } else {
            // Any other user type sends its parent id as the agent and its own sub-user id.
            setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterAllReportsPayLoad.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        }

        // Both may be empty; dates are empty strings when only a booking reference was given.
        setterAllReportsPayLoad.setBookingRefNo(bookingRefNoET.getText().toString());
        // Sends the shown text, such as "Hotel", so the item order in the list does not affect the
        // request.
        setterAllReportsPayLoad.setServiceType(serviceTypeSpinner.getSelectedItem().toString());
        setterAllReportsPayLoad.setFromDate(fromDate);
        setterAllReportsPayLoad.setToDate(toDate);

        ModelAllReportsPayload.getInstance().setSetterAllReportsPayLoad(setterAllReportsPayLoad);
    }

    private void showDateDialog(Calendar calendar, Calendar calendarSelection, TextView textView) {

        // Locale.US keeps month abbreviations in English on any device, and the same text is used
        // for both the label and the payload.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar calDate = Calendar.getInstance();
                // Only the date fields are replaced; the time of day stays at the current moment.
                calDate.set(year, month, dayOfMonth);
                textView.setText(simpleDateFormat.format(calDate.getTime()));
                switch (textView.getId()) {
                    case R.id.from_date_tv:
                        // The from date becomes both the to-date minimum and the day the from-date
                        // dialog reopens on.
                        calToDateMinLimit.set(year, month, dayOfMonth);
                        calFromDateSelection.set(year, month, dayOfMonth);

                        fromDate = simpleDateFormat.format(calDate.getTime());

                        // Example: day 10 of a 31-day month gives day 9 of the next month. Picking
                        // a new from date always overwrites any earlier to date.
                        calDate.add(Calendar.DATE, 30);
                        toDateTV.setText(simpleDateFormat.format(calDate.getTime()));
                        toDate = simpleDateFormat.format(calDate.getTime());

                        dateSet = true;
                        break;

                    case R.id.to_date_tv:
                        // Stored so the to-date dialog reopens on the chosen day.
                        calToDateSelection.set(year, month, dayOfMonth);
                        toDate = simpleDateFormat.format(calDate.getTime());
                        break;
                }
            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DAY_OF_MONTH));

        switch (textView.getId()) {

            case R.id.to_date_tv:
                // Here the calendar is calToDateMinLimit, so days before the from date are
                // disabled.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;

            default:
                break;
        }

        dialog.show();
    }

}
