/*
 * Builds the profit-report filter screen and hands the chosen filters to the report details
 * activity. onCreateView inflates the shared report layout and calls initView, which binds the
 * widgets every later step uses. setSpinnerData then fills the agent spinner from the login and
 * sub-agent singletons, and the service spinner from the white-label home flags and the user's
 * rights. Date pickers fill fromDate and toDate. On "view report", onClick validates the form,
 * setterProfitReportPayload writes a SetterAllReportsPayLoad into the ModelAllReportsPayload
 * singleton, and ActivityAllReportsDetails starts with reportName "profit".
 * subUserStartingPosition ties the spinner layout to the payload mapping.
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
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentList;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubUserList;
import com.valrilio.goa.raynab2b.myreport.activity.ActivityAllReportsDetails;
import com.valrilio.goa.raynab2b.myreport.model.ModelAllReportsPayload;
import com.valrilio.goa.raynab2b.myreport.model.ModelSubAgentList;
import com.valrilio.goa.raynab2b.myreport.setter.SetterAllReportsPayLoad;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentProfitReport extends Fragment implements View.OnClickListener {

    private View view;
    private TextView headingTV, fromDateTV, toDateTV, viewReportTV;
    private EditText bookingRefNoET;
    private Spinner serviceTypeSpinner, agentDetailsSpinner;
    /**
     * Index 0 "Service" is a disabled prompt that validation rejects, and "All" sits at index 1.
     * The array is copied into a mutable list before optional services are appended.
     */
    private String[] serviceName = {"Service", "All"};
    /**
     * Index of the "SubUser" header in agentDetails. For example, with two sub-agents the list is
     * 0 prompt, 1 All, 2 Agent header, 3 own agent, 4 SubAgent header, 5–6 sub-agents, 7 SubUser
     * header, then sub-users from 8, so the value is 7.
     */
    private int subUserStartingPosition;
    private ArrayList<String> agentDetails;

    /**
     * Set to true only once a from date has been picked; until then the to-date picker refuses to
     * open.
     */
    private boolean dateSet = false;
    /**
     * Starting date shown by the from-date picker; it tracks the last from date picked.
     */
    private Calendar calFromDateSelection = Calendar.getInstance();
    /**
     * Starting date shown by the to-date picker. Picking a from date does not move it, so the
     * picker opens at the last to date picked or today, not at the 30-day default.
     */
    private Calendar calToDateSelection = Calendar.getInstance();
    /**
     * Minimum selectable to date, set to the chosen from date.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();

    /**
     * Dates formatted as dd-MMM-yyyy. An empty string means not chosen, which the view-report
     * validation checks.
     */
    private String fromDate = "", toDate = "";

    public FragmentProfitReport() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This is the same layout the receipts screen uses; this screen keeps every field visible.
        view = inflater.inflate(R.layout.layout_fragment_all_reports, container, false);

        // Must run first, because setTypeFace and setSpinnerData dereference the widgets it binds.
        initView();
        setTypeFace();
        setSpinnerData();

        viewReportTV.setOnClickListener(this);
        fromDateTV.setOnClickListener(this);
        toDateTV.setOnClickListener(this);

        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(headingTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(bookingRefNoET, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewReportTV, Fonts.MUSEO_1, false);
    }

    private void setSpinnerData() {

        agentDetails = new ArrayList<>();
        agentDetails.add("Agent & SubAgent Details");
        agentDetails.add("All");

        agentDetails.add("Agent");

        // The logged-in agent always lands at index 3, which setterProfitReportPayload maps to the
        // agent's own id.
        agentDetails.add(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode() + " " +
                ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentName());

        agentDetails.add("SubAgent");

        ArrayList<String> subAgentDetails = new ArrayList<>();
        // A null list adds no entries, leaving the SubAgent header directly before the SubUser
        // header.
        if (ModelSubAgentList.getInstance().getSetterSubAgentListArrayList() != null) {
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().size(); i++) {
                subAgentDetails.add(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentCode() + " " +
                        ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentName());
            }
        }
        agentDetails.addAll(subAgentDetails);

        // Recorded before "SubUser" is added, so it equals that header's index.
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
            public boolean isEnabled(int i) {
                // Headers and the prompt cannot be selected, so a valid choice is All, the own
                // agent, a sub-agent or a sub-user.
                return i != 0 && i != 2 && i != 4 && i != subUserStartingPosition;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                // Grays exactly the positions isEnabled rejects; the two checks must be changed
                // together.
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
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        agentDetailsSpinner.setAdapter(agentDetailsAdapter);
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        List<String> serviceNameList = new ArrayList<>(Arrays.asList(serviceName));

        // Sub-users see a service only if the white-label flag and their matching right are both
        // set. Other users need only the flag. The order differs between the two cases, which is
        // harmless because the item text, not its position, is sent as the service type.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubUser")) {
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays() &&
                    ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight()) {
                serviceNameList.add("Holidays");
            }
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour() &&
                    ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight()) {
                serviceNameList.add("Activities");
            }
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel() &&
                    ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight()) {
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


        ArrayAdapter<String> serviceNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, serviceNameList) {
            @Override
            public boolean isEnabled(int i) {
                // Keeps the "Service" prompt unselectable; view report rejects position 0.
                return i != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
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

    private void initView() {

        headingTV = (TextView) view.findViewById(R.id.heading_voucher_tv);
        fromDateTV = (TextView) view.findViewById(R.id.from_date_tv);
        toDateTV = (TextView) view.findViewById(R.id.to_date_tv);
        bookingRefNoET = (EditText) view.findViewById(R.id.booking_ref_no_et);
        viewReportTV = (TextView) view.findViewById(R.id.view_report_tv);
        serviceTypeSpinner = (Spinner) view.findViewById(R.id.service_type_spinner);
        agentDetailsSpinner = (Spinner) view.findViewById(R.id.agent_details_spinner);

        headingTV.setText(getResources().getString(R.string.heading_profit_report));

        // Only Agent users see the agent spinner. Other user types skip the agent check in onClick
        // and ignore the spinner in the payload.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            agentDetailsSpinner.setVisibility(View.VISIBLE);
        } else {
            agentDetailsSpinner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_date_tv:
                // The min-date argument is unused for the from picker, because showDateDialog
                // applies a minimum only to the to-date field.
                showDateDialog(Calendar.getInstance(), calFromDateSelection, fromDateTV);
                break;
            case R.id.to_date_tv:
                if (dateSet) {
                    showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                } else {
                    Toast.makeText(getActivity(), "Please Set From Date", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.view_report_tv:

                // Checks run in order: agent choice (Agents only), service type, then booking ref
                // or dates. Picking a from date always fills toDate as well, so both date strings
                // are empty together or set together.
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent") &&
                        agentDetailsSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Agent or SubAgent", Toast.LENGTH_SHORT).show();
                } else if (serviceTypeSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Service Type", Toast.LENGTH_SHORT).show();
                } else if (bookingRefNoET.getText().toString().isEmpty() && fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please Enter Booking Ref. No. or From date/To date.", Toast.LENGTH_SHORT).show();
                } else {
                    // The filters travel through the shared singleton; the intent carries only the
                    // report name.
                    setterProfitReportPayload();
                    Intent allReportDetailsIntent = new Intent(getActivity(), ActivityAllReportsDetails.class);
                    allReportDetailsIntent.putExtra("reportName", "profit");
                    startActivity(allReportDetailsIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the current form state to agent and sub-user ids. "-1" means no specific sub-user.
     */
    private void setterProfitReportPayload() {
        SetterAllReportsPayLoad setterAllReportsPayLoad = new SetterAllReportsPayLoad();
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            int position = agentDetailsSpinner.getSelectedItemPosition();
            // "All" (1) and the own agent (3) both send the logged-in agent id with no sub-user.
            if (position == 3 || position == 1) {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId("-1");
            } else if (position > subUserStartingPosition) {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId(String.valueOf(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(position - (subUserStartingPosition + 1)).getSubUserID()));
            } else {
                setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(agentDetailsSpinner.getSelectedItemPosition() - 5).getAgentID()));
                setterAllReportsPayLoad.setSubUserId("-1");
            }
        } else if(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent")){
            setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterAllReportsPayLoad.setSubUserId("-1");
        }
        else{
            // Any other user type, such as a sub-user, reports under its parent id with its own
            // sub-user id.
            setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterAllReportsPayLoad.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        }
        setterAllReportsPayLoad.setBookingRefNo(bookingRefNoET.getText().toString());
        // Sends the visible text, for example "All" or "Hotel", rather than a code.
        setterAllReportsPayLoad.setServiceType(serviceTypeSpinner.getSelectedItem().toString());
        setterAllReportsPayLoad.setFromDate(fromDate);
        setterAllReportsPayLoad.setToDate(toDate);
        ModelAllReportsPayload.getInstance().setSetterAllReportsPayLoad(setterAllReportsPayLoad);
    }

    /**
     * calSelection seeds the dialog's initial date. minDateCal matters only for the to-date field.
     */
    private void showDateDialog(Calendar minDateCal, Calendar calSelection, final TextView textView) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // A fresh calendar keeps the current time of day; only year, month and day
                        // are replaced.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        textView.setText(simpleDateFormat.format(calendar.getTime()));

                        switch (textView.getId()) {
                            case R.id.from_date_tv:
                                // Raises the to-date floor so the next to-date dialog cannot go
                                // before this from date.
                                calToDateMinLimit.set(year, monthOfYear, dayOfMonth);
                                calFromDateSelection.set(year, monthOfYear, dayOfMonth);

                                fromDate = simpleDateFormat.format(calendar.getTime());

                                // default the to date to 30 days after the from date
                                calendar.add(Calendar.DAY_OF_MONTH, 30);
                                // For example, day 15 of a 31-day month becomes day 14 of the next
                                // month, shown in the to field and stored in toDate.
                                toDateTV.setText(simpleDateFormat.format(calendar.getTime()));
                                toDate = simpleDateFormat.format(calendar.getTime());
                                dateSet = true;
                                break;
                            case R.id.to_date_tv:
                                // Changing the to date leaves the from date and the floor
                                // untouched.
                                calToDateSelection.set(year, monthOfYear, dayOfMonth);
                                toDate = simpleDateFormat.format(calendar.getTime());
                                break;
                            default:
                                break;

                        }

                    }
                }, calSelection.get(Calendar.YEAR), calSelection.get(Calendar.MONTH), calSelection.get(Calendar.DAY_OF_MONTH));
        switch (textView.getId()) {
            case R.id.to_date_tv:
                // Applies the floor only to the to-date picker; the from picker has no limit.
                datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
                break;
            default:
                break;
        }
        datePickerDialog.show();
    }
}
