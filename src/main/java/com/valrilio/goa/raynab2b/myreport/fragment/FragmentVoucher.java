/*
 * Collects the filters for a voucher report and opens the report screen with them. The filters are
 * an agent, sub-agent or sub-user choice, a service type, a booking reference and a date range.
 * onCreateView inflates the layout, initView binds the views and hides the agent spinner for
 * non-Agent users, and then fonts and both spinner adapters are set up. Tapping a date opens
 * showDateDialog, whose callback writes the fromDate/toDate strings and calendar fields that
 * onClick later reads. On View Report, onClick validates the choices, setterVoucherPayLoad stores
 * a SetterAllReportsPayLoad in the ModelAllReportsPayload singleton, and ActivityAllReportsDetails
 * is started with reportName "voucher".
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

public class FragmentVoucher extends Fragment implements View.OnClickListener {
    private View view;

    private TextView headingTV, viewReportTV, fromDateTV, toDateTV;
    private EditText bookingRefNoET;
    private Spinner serviceTypeSpinner, agentDetailsSpinner;
    /**
     * Index 0, "Service", is a hint that the service adapter disables; "All" is always at index 1,
     * and the allowed services are appended after it.
     */
    private String serviceName[] = {"Service", "All"};
    private ArrayList<String> agentDetails;
    /**
     * Index of the "SubUser" header in agentDetails, which setSpinnerData recomputes each time.
     * The agent adapter and setterVoucherPayLoad both use it to tell sub-agent rows from sub-user
     * rows.
     */
    private int subUserStartingPosition;
    /**
     * Set only by the from-date callback; until then onClick refuses to open the to-date picker.
     */
    private boolean dateSet = false;
    /**
     * calFromDateSelection and calToDateSelection give each picker its initial date.
     * calToDateMinLimit holds the chosen from-date and becomes the to-date picker's minimum.
     */
    private Calendar calFromDateSelection = Calendar.getInstance(),
            calToDateSelection = Calendar.getInstance(),
            calToDateMinLimit = Calendar.getInstance();
    /**
     * An empty string means no date was picked; onClick compares against "" to decide whether a
     * date filter exists.
     */
    private String fromDate = "", toDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout shared with the other report fragments; the heading text set in
        // initView makes it the voucher screen.
        view = inflater.inflate(R.layout.layout_fragment_all_reports, container, false);
        // initView must run first, because setTypeFace and setSpinnerData dereference the view
        // fields it binds.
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

    /**
     * Builds agentDetails with a fixed layout: 0 hint, 1 "All", 2 "Agent" header, 3 the logged-in
     * agent, 4 "SubAgent" header, then the sub-agents, the "SubUser" header and the sub-users. For
     * example, with 2 sub-agents they sit at 5 and 6, the header at 7 and the sub-users from 8.
     */
    private void setSpinnerData() {
        agentDetails = new ArrayList<>();
        agentDetails.add("Agent & SubAgent Details");
        agentDetails.add("All");
        agentDetails.add("Agent");
        agentDetails.add(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode() + " "
                + ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentName());
        agentDetails.add("SubAgent");
        ArrayList<String> subAgentDetails = new ArrayList<>();
        // A null sub-agent or sub-user list adds no rows, but its header is still added, so the
        // later positions stay consistent.
        if (ModelSubAgentList.getInstance().getSetterSubAgentListArrayList() != null) {
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().size(); i++) {
                subAgentDetails.add(ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentCode()
                        + " " + ModelSubAgentList.getInstance().getSetterSubAgentListArrayList().get(i).getAgentName());
            }
        }
        agentDetails.addAll(subAgentDetails);
        // Read before "SubUser" is added, so the value equals that header's index (5 + number of
        // sub-agents).
        subUserStartingPosition = agentDetails.size();
        agentDetails.add("SubUser");
        ArrayList<String> subUserDetails = new ArrayList<>();
        if (ModelSubAgentList.getInstance().getSetterSubUserListArrayList() != null) {
            for (int i = 0; i < ModelSubAgentList.getInstance().getSetterSubUserListArrayList().size(); i++) {
                subUserDetails.add(ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getSubUserCode()
                        + " " + ModelSubAgentList.getInstance().getSetterSubUserListArrayList().get(i).getName());
            }
        }
        agentDetails.addAll(subUserDetails);
        ArrayAdapter<String> agentDetailsAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.layout_spinner_item, agentDetails) {
            @Override
            public boolean isEnabled(int position) {
                // The hint and the three headers cannot be selected; 0, 2 and 4 are fixed because
                // the first five entries are always added in the same order.
                return !(position == 0 || position == 2 || position == 4 || position == subUserStartingPosition);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                Fonts.getInstance().setTextViewFont(mTextView, Fonts.MUSEO, false);
                // Greys out exactly the rows disabled by isEnabled, so disabled entries look
                // different from selectable ones.
                if (position == 0 || position == 2 || position == 4
                        || position == subUserStartingPosition) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(v, Fonts.MUSEO, false);
                return v;
            }
        };
        agentDetailsSpinner.setAdapter(agentDetailsAdapter);
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<String> serviceNameList = new ArrayList<>(Arrays.asList(serviceName));
        // Only the first home entry of the white-label config is consulted. A SubUser gets a
        // service only if that config enables it and their login has the matching right, while
        // other users need only the config flag. The appended order differs: Holidays, Activities,
        // Hotel versus Activities, Hotel, Holidays.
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
                // Only the "Service" hint is disabled, so any real selection has position 1 or
                // more.
                return !(position == 0);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                Fonts.getInstance().setTextViewFont(mTextView, Fonts.MUSEO, false);
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(v, Fonts.MUSEO, false);
                return v;
            }
        };
        serviceTypeSpinner.setAdapter(serviceNameAdapter);
        serviceNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView() {
        headingTV = view.findViewById(R.id.heading_voucher_tv);
        fromDateTV = view.findViewById(R.id.from_date_tv);
        toDateTV = view.findViewById(R.id.to_date_tv);
        bookingRefNoET = view.findViewById(R.id.booking_ref_no_et);
        viewReportTV = view.findViewById(R.id.view_report_tv);

        serviceTypeSpinner = view.findViewById(R.id.service_type_spinner);
        agentDetailsSpinner = view.findViewById(R.id.agent_details_spinner);

        headingTV.setText(getResources().getString(R.string.heading_voucher));

        // Only Agent users see the agent spinner; onClick and setterVoucherPayLoad check the same
        // user type before reading it, so its value is ignored for everyone else.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            agentDetailsSpinner.setVisibility(View.VISIBLE);
        } else {
            agentDetailsSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_date_tv:
                // The from-date picker opens at the last chosen from-date; the minDate argument is
                // ignored for this view inside showDateDialog.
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
                // Checks run in order: agent hint (Agent users only), service hint, then at least
                // one of booking reference, fromDate or toDate. Picking a from-date also fills
                // toDate, so a date alone passes the last check.
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")
                        && agentDetailsSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Agent or SubAgent", Toast.LENGTH_SHORT).show();
                } else if (serviceTypeSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please Select Service Type", Toast.LENGTH_SHORT).show();
                } else if (!bookingRefNoET.getText().toString().isEmpty() || !fromDate.equalsIgnoreCase("")
                        || !toDate.equalsIgnoreCase("")) {
                    // The payload is stored in the singleton before the intent is sent, so it is
                    // in place when ActivityAllReportsDetails starts.
                    setterVoucherPayLoad();
                    Intent intent = new Intent(getActivity(), ActivityAllReportsDetails.class);
                    intent.putExtra("reportName", "voucher");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please Enter Booking Ref. No. or From date/To date.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Maps the spinner position and user type to agent and sub-user ids; "-1" is the sub-user id
     * used whenever no specific sub-user is chosen.
     */
    private void setterVoucherPayLoad() {
        SetterAllReportsPayLoad setterAllReportsPayLoad = new SetterAllReportsPayLoad();
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
            int index = agentDetailsSpinner.getSelectedItemPosition();
            // Position 1 ("All") and 3 (the logged-in agent) both send the agent's own id; the
            // header positions are disabled, so other indexes are sub-agents or sub-users.
            if (index != 3 && index != 1) {
                // Sub-user rows start one past the header: with subUserStartingPosition 7, index 9
                // maps to sub-user list entry 9 - 8 = 1. The agent detail stays the logged-in
                // agent's id.
                if (index > subUserStartingPosition) {
                    setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails()
                            .getAgentId());
                    setterAllReportsPayLoad.setSubUserId(String.valueOf(ModelSubAgentList.getInstance()
                            .getSetterSubUserListArrayList().get(index - (subUserStartingPosition + 1)).getSubUserID()));
                } else {
                    // Sub-agent rows start at 5, so index 6 maps to sub-agent list entry 1.
                    setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelSubAgentList.getInstance()
                            .getSetterSubAgentListArrayList().get(index - 5).getAgentID()));
                    setterAllReportsPayLoad.setSubUserId("-1");
                }
            } else {
                setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterAllReportsPayLoad.setSubUserId("-1");
            }
        } else if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent")) {
            setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterAllReportsPayLoad.setSubUserId("-1");
        } else {
            setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterAllReportsPayLoad.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        }
        setterAllReportsPayLoad.setBookingRefNo(bookingRefNoET.getText().toString());
        // Sends the displayed label itself, for example "Hotel" or "All", not a code.
        setterAllReportsPayLoad.setServiceType(serviceTypeSpinner.getSelectedItem().toString());
        // Both dates are either "" or dd-MMM-yyyy strings produced by showDateDialog.
        setterAllReportsPayLoad.setFromDate(fromDate);
        setterAllReportsPayLoad.setToDate(toDate);
        ModelAllReportsPayload.getInstance().setSetterAllReportsPayLoad(setterAllReportsPayLoad);
    }

    /**
     * Opens a date picker pre-set from calendar and writes the chosen date into textView. The
     * callback branches on the view id to update the shared date fields, and minDate takes effect
     * only for the to-date view.
     */
    private void showDateDialog(Calendar minDate, Calendar calendar, final TextView textView) {
        // Locale.US keeps the MMM month abbreviation in English whatever the device locale is, so
        // the payload strings have one fixed format.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current instant and overwrites only year, month and day, so the
                // time of day is kept in newDate.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                textView.setText(dateFormatter.format(newDate.getTime()));

                switch (textView.getId()) {
                    case R.id.from_date_tv:
                        // Recording the from-date as the to-date minimum prevents a to-date
                        // earlier than the from-date on the next to-date dialog.
                        calToDateMinLimit.set(year, monthOfYear, dayOfMonth);
                        calFromDateSelection.set(year, monthOfYear, dayOfMonth);
                        fromDate = dateFormatter.format(newDate.getTime());
                        // Runs after fromDate is formatted, so only the to-date gets the offset.
                        // Calendar rolls over months: day 10 of a 31-day month plus 30 gives day 9
                        // of the next month.
                        newDate.add(Calendar.DATE, 30);
                        toDateTV.setText(dateFormatter.format(newDate.getTime()));
                        toDate = dateFormatter.format(newDate.getTime());
                        // Unlocks the to-date picker in onClick.
                        dateSet = true;
                        break;
                    case R.id.to_date_tv:
                        // A to-date pick changes only the to-date state; fromDate and the minimum
                        // limit stay as set.
                        calToDateSelection.set(year, monthOfYear, dayOfMonth);
                        toDate = dateFormatter.format(newDate.getTime());
                        break;
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Only the to-date picker gets a minimum date; the from-date picker accepts any date.
        switch (textView.getId()) {
            case R.id.to_date_tv:
                // Code For Set Min Date Dynamic.
                datePicker.getDatePicker().setMinDate(minDate.getTimeInMillis());
                break;
        }

        datePicker.show();
    }
}
