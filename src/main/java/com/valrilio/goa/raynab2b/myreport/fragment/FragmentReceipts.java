/*
 * Builds the receipts filter screen, which takes only a date range. It inflates the shared report
 * layout, hides the booking-ref field and both spinners, and wires the date fields and the
 * view-report button to onClick. Picking a from date also fills the to date 30 days later and
 * unlocks the to-date picker. On "view report", setterReceiptsPayload stores agent, sub-user and
 * dates in the ModelAllReportsPayload singleton before ActivityAllReportsDetails starts with
 * reportName "receipt".
 */
package com.valrilio.goa.raynab2b.myreport.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrilio.goa.raynab2b.myreport.setter.SetterAllReportsPayLoad;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FragmentReceipts extends Fragment implements View.OnClickListener {

    private View view;
    private TextView headingReceiptsTV, fromDateTV, toDateTV, viewReportTV;
    private EditText bookingRefNoET;
    private Spinner serviceTypeSpinner, agentDetailsSpinner;

    /**
     * Becomes true after a from date is picked; it gates the to-date dialog.
     */
    private boolean dateSet = false;
    /**
     * Initial date for the from-date dialog.
     */
    private Calendar calFromDateSelection = Calendar.getInstance();
    /**
     * Initial date for the to-date dialog; picking a from date does not update it.
     */
    private Calendar calToDateSelection = Calendar.getInstance();
    /**
     * Floor for the to-date dialog, equal to the last from date picked.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();

    /**
     * dd-MMM-yyyy strings; empty until a from date is picked.
     */
    private String fromDate ="",toDate ="";


    public FragmentReceipts() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_fragment_all_reports, container, false);

        initView();
        setTypeFace();

        viewReportTV.setOnClickListener(this);
        fromDateTV.setOnClickListener(this);
        toDateTV.setOnClickListener(this);

        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewReportTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(headingReceiptsTV, Fonts.MUSEO_1, false);
    }

    private void initView() {

        fromDateTV = (TextView) view.findViewById(R.id.from_date_tv);
        toDateTV = (TextView) view.findViewById(R.id.to_date_tv);
        viewReportTV = (TextView) view.findViewById(R.id.view_report_tv);

        bookingRefNoET = (EditText) view.findViewById(R.id.booking_ref_no_et);
        serviceTypeSpinner = (Spinner) view.findViewById(R.id.service_type_spinner);
        agentDetailsSpinner = (Spinner) view.findViewById(R.id.agent_details_spinner);

        headingReceiptsTV = (TextView) view.findViewById(R.id.heading_voucher_tv);

        // With these hidden, the receipts payload never sets a booking ref or service type.
        bookingRefNoET.setVisibility(View.GONE);
        serviceTypeSpinner.setVisibility(View.GONE);
        agentDetailsSpinner.setVisibility(View.GONE);

        headingReceiptsTV.setText(getResources().getString(R.string.heading_receipts));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_date_tv:
                // The minimum-date argument is ignored here, since only the to-date field gets
                // setMinDate.
                showDateDialog(Calendar.getInstance(), calFromDateSelection, fromDateTV);
                break;
            case R.id.to_date_tv:
                if (dateSet) {
                    showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                }
                else {
                    Toast.makeText(getActivity(), "Please Set From Date", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.view_report_tv:
                // Picking a from date always sets toDate too, so this in effect rejects the form
                // until a from date is chosen.
                if(fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), "Please Enter From date and To date.", Toast.LENGTH_SHORT).show();
                }
                else {
                    setterReceiptsPayload();
                    Intent allReportDetailsIntent = new Intent(getActivity(), ActivityAllReportsDetails.class);
                    allReportDetailsIntent.putExtra("reportName","receipt");
                    startActivity(allReportDetailsIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the ids from the isSubuser flag, whereas the profit screen uses the user-type string.
     */
    private void setterReceiptsPayload(){
        SetterAllReportsPayLoad setterAllReportsPayLoad = new SetterAllReportsPayLoad();
        if(ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()){
            // Sub-users report under their parent id with their own sub-user id.
            setterAllReportsPayLoad.setAgentDetail(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterAllReportsPayLoad.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());

        }else {
            // Everyone else uses their own agent id, with "-1" meaning no specific sub-user.
            setterAllReportsPayLoad.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterAllReportsPayLoad.setSubUserId("-1");
        }
        setterAllReportsPayLoad.setFromDate(fromDate);
        setterAllReportsPayLoad.setToDate(toDate);
        ModelAllReportsPayload.getInstance().setSetterAllReportsPayLoad(setterAllReportsPayLoad);
    }

    /**
     * Shares the same logic as the profit screen: calSelection seeds the dialog, and minDateCal
     * applies only to the to-date field.
     */
    private void showDateDialog(Calendar minDateCal,Calendar calSelection, final TextView textView) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        textView.setText(simpleDateFormat.format(calendar.getTime()));

                        switch (textView.getId()){
                            case R.id.from_date_tv:
                                // Moves the to-date floor and the from dialog's next starting date
                                // to this pick.
                                calToDateMinLimit.set(year, monthOfYear, dayOfMonth);
                                calFromDateSelection.set(year, monthOfYear, dayOfMonth);

                                fromDate = simpleDateFormat.format(calendar.getTime());

                                // default the to date to 30 days after the from date
                                calendar.add(Calendar.DAY_OF_MONTH, 30);
                                // For example, day 15 of a 31-day month yields day 14 of the next
                                // month as the default to date.
                                toDateTV.setText(simpleDateFormat.format(calendar.getTime()));
                                toDate = simpleDateFormat.format(calendar.getTime());
                                dateSet = true;
                                break;
                            case R.id.to_date_tv:
                                // Only the to date changes; the from date and floor stay as they
                                // were.
                                calToDateSelection.set(year, monthOfYear, dayOfMonth);
                                toDate = simpleDateFormat.format(calendar.getTime());
                                break;
                            default:
                                break;

                        }

                    }
                }, calSelection.get(Calendar.YEAR), calSelection.get(Calendar.MONTH), calSelection.get(Calendar.DAY_OF_MONTH));
        switch (textView.getId()){
            case R.id.to_date_tv:
                // Prevents a to date earlier than the chosen from date.
                datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
                break;
            default:
                break;
        }
        datePickerDialog.show();
    }
}
