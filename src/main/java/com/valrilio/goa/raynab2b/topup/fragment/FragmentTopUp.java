/*
 * Runs the deposit top-up screen. Each keystroke in the amount field fills a read-only second
 * field with the amount converted by RaynaCurrencyManager's current currency and exchange value.
 * Pay Now checks both fields, adds a 3.5% gateway charge, stores the total in RaynaB2BPreferences
 * and opens ActivityTopUpPaymentInfo. The date pickers share the calendar fields and the fromDate
 * and toDate strings: picking a from date also fills a to date 30 days later and unlocks the
 * to-date picker. Search copies the agent type and both dates into the ModelTopUpPayload singleton
 * before opening ActivityTopUpDetails.
 */
package com.valrilio.goa.raynab2b.topup.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.raynab2b.topup.activity.ActivityTopUpDetails;
import com.valrilio.goa.raynab2b.topup.activity.ActivityTopUpPaymentInfo;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPayload;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentTopUp extends Fragment implements View.OnClickListener
{
    private final String TAG = FragmentTopUp.class.getSimpleName();

    private TextView txt_title, btn_payNow, txt_noteCreditCardPayment;
    private TextView txt_advancedSearch, txt_fromDate, txt_toDate;
    private TextView btn_search;
    private EditText edTxt_depositAmount, edTxt_depositAmountIn;
    private Spinner spinner_agentType;
    private TextView text1TV;
    private View view;
    private RaynaB2BPreferences raynaB2BPreferences;
    /**
     * Date the from-date picker opens on; it starts at today and then follows the user's last
     * pick.
     */
    private Calendar calFromDateSelection = Calendar.getInstance();
    /**
     * Date the to-date picker opens on; it changes only when a to date is picked directly, not
     * when a from date fills one in.
     */
    private Calendar calToDateSelection = Calendar.getInstance();
    /**
     * Earliest day the to-date picker allows; it is set to each chosen from date.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();
    /**
     * Becomes true after the first from date is picked, and stays true; until then the to-date
     * picker refuses to open.
     */
    private boolean dateSet = false;
    /**
     * Both strings use the dd/MM/yyyy format and stay empty until a date is picked; they become
     * the search payload.
     */
    private String fromDate = "";
    private String toDate = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.layout_fragment_top_up, container, false);
        initView();
        setTypeFace();

        // A null key listener blocks typing into the converted field, so only the text watcher
        // below can fill it.
        edTxt_depositAmountIn.setKeyListener(null);

        edTxt_depositAmount.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                String selectedCurrency;

                // Every branch here produces the current currency code followed by a space, and
                // that string prefixes the converted amount.
                if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR"))
                {
                    selectedCurrency = RaynaCurrencyManager.currentCurrency + " ";
                } else if (RaynaCurrencyManager.currentCurrency.equals("AED"))
                {
                    selectedCurrency = "AED ";
                } else
                {
                    selectedCurrency = "SAR ";
                }

                // Deleting all input clears the converted field, so isValid then fails on both
                // fields.
                if (edTxt_depositAmount.getText().length() == 0)
                {
                    edTxt_depositAmountIn.getText().clear();
                } else
                {
                    // Runs on every keystroke; a lone "." or other text that Double.parseDouble
                    // rejects leaves the converted field empty.
                    double amount;
                    try
                    {
                        amount = Double.parseDouble(edTxt_depositAmount.getText().toString());
                    } catch (NumberFormatException e)
                    {
                        edTxt_depositAmountIn.getText().clear();
                        return;
                    }

                    double convertedRate;

                    // AED amounts pass through unchanged; any other currency is divided by the
                    // exchange value, e.g. 100 with an exchange value of 0.25 gives 400 before
                    // display formatting; a zero exchange value yields Infinity rather than an
                    // exception, since this is double division.
                    if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
                    {
                        convertedRate = amount / RaynaCurrencyManager.currentCurrencyExchangeValue;
                    } else
                    {
                        convertedRate = amount;
                    }

                    // The number is formatted by RaynaUtils.displayCurrency, while the Pay Now
                    // path formats with Utils.displayCurrency.
                    edTxt_depositAmountIn.setText(selectedCurrency + RaynaUtils.displayCurrency(convertedRate));
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        return view;
    }

    private void setTypeFace()
    {
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(btn_payNow, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(text1TV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_noteCreditCardPayment, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_advancedSearch, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_fromDate, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_toDate, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(btn_search, Fonts.MUSEO, true);
        Fonts.getInstance().setEditTextFont(edTxt_depositAmount, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(edTxt_depositAmountIn, Fonts.MUSEO, false);
    }

    private void initView()
    {
        raynaB2BPreferences = new RaynaB2BPreferences(getActivity());

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_payNow = (TextView) view.findViewById(R.id.btn_payNow);
        txt_noteCreditCardPayment = (TextView) view.findViewById(R.id.txt_noteCreditCardPayment);
        txt_advancedSearch = (TextView) view.findViewById(R.id.txt_advancedSearch);
        txt_fromDate = (TextView) view.findViewById(R.id.txt_fromDate);
        txt_toDate = (TextView) view.findViewById(R.id.txt_toDate);
        btn_search = (TextView) view.findViewById(R.id.btn_search);
        edTxt_depositAmount = (EditText) view.findViewById(R.id.edTxt_depositAmount);
        edTxt_depositAmountIn = (EditText) view.findViewById(R.id.edTxt_depositAmountIn);
        spinner_agentType = (Spinner) view.findViewById(R.id.spinner_agentType);
        text1TV = (TextView) view.findViewById(R.id.text1_tv);

        btn_payNow.setOnClickListener(this);
        txt_fromDate.setOnClickListener(this);
        txt_toDate.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        // Entry 0 acts as a hint: isEnabled below makes it unselectable in the dropdown, but it is
        // still the spinner's starting selection, so a search without another choice sends "Agent
        // Type" as the agent type.
        String[] arr = new String[]{"Agent Type", "Authorized"};
        List<String> list = new ArrayList<>(Arrays.asList(arr));

        final ArrayAdapter<String> agentDetailsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, list)
        {
            @Override
            public boolean isEnabled(int position)
            {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);

                // Grey marks the disabled hint row apart from the selectable black rows.
                if (position == 0)
                {
                    tv.setTextColor(Color.GRAY);
                } else
                {
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent)
            {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);

                return textView;
            }
        };

        spinner_agentType.setAdapter(agentDetailsAdapter);

        // The dropdown layout is assumed to be a TextView, because getDropDownView casts its
        // result to one.
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_fromDate:
                // The today limit passed here has no effect, because showDateDialog applies a
                // minimum date only to the to-date picker.
                showDateDialog(Calendar.getInstance(), calFromDateSelection, txt_fromDate);
                break;

            case R.id.txt_toDate:
                if (dateSet)
                {
                    showDateDialog(calToDateMinLimit, calToDateSelection, txt_toDate);
                } else
                {
                    Toast.makeText(getActivity(), "Please Set From Date", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_payNow:
                if (isValid())
                {
                    // isValid refuses text that the watcher could not convert (the converted
                    // field is then empty), so only a number reaches this parse.
                    double topUpAmount = Double.parseDouble(edTxt_depositAmount.getText().toString());
                    // adds the 3.5% payment gateway charge
                    double topUpAmountAfterGatewayCharge = topUpAmount + ((topUpAmount / 100) * 3.5);
                    // For 200 entered, 200 + (200 / 100) * 3.5 = 207 is formatted and saved before
                    // the payment info activity starts.
                    raynaB2BPreferences.setTopUpAmount(Utils.displayCurrency(topUpAmountAfterGatewayCharge));
                    startActivity(new Intent(getActivity(), ActivityTopUpPaymentInfo.class));
                }
                break;

            case R.id.btn_search:
                // Picking a from date sets both strings, and a to date can only be picked after
                // that, so the two are either both empty or both filled here.
                if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase(""))
                {
                    Toast.makeText(getActivity(), "Please Enter From date and To date.", Toast.LENGTH_SHORT).show();
                } else
                {
                    activityTopUpDetailsExtras();
                    startActivity(new Intent(getActivity(), ActivityTopUpDetails.class));
                }
                break;
        }
    }

    private boolean isValid()
    {
        // The converted field is empty whenever the watcher could not parse the input, so this
        // also refuses malformed numbers such as a lone ".".
        if (edTxt_depositAmount.getText().length() == 0 || edTxt_depositAmountIn.getText().length() == 0)
        {
            edTxt_depositAmount.setError(getString(R.string.error_deposit_amount));
        } else
        {
            edTxt_depositAmount.setError(null);
        }

        // The result is read back from the error state just set, so any earlier error is replaced
        // on each call.
        return edTxt_depositAmount.getError() == null;
    }

    /**
     * Opens a picker starting at calendarSelection. On confirmation it writes the chosen date into
     * textView and updates the shared date state according to which field textView is.
     */
    private void showDateDialog(Calendar calendarMinLimit, Calendar calendarSelection, final TextView textView)
    {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        DatePickerDialog startDateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                int calendarField = 0;
                int daysToAdd = 0;
                Calendar calendarSet = Calendar.getInstance();

                // Only year, month and day are set; the time of day stays at the moment the dialog
                // was confirmed.
                calendarSet.set(year, month, day);

                String date = dateFormat.format(calendarSet.getTime());

                textView.setText(date);

                switch (textView.getId())
                {
                    case R.id.txt_fromDate:
                        // Moving the to-date minimum to the new from date means a later to-date
                        // pick can't fall before it.
                        calToDateMinLimit.set(year, month, day);
                        calFromDateSelection.set(year, month, day);

                        fromDate = dateFormat.format(calendarSet.getTime());
                        // the to date defaults to 30 days after the from date
                        calendarField = Calendar.DAY_OF_MONTH;
                        daysToAdd = 30;
                        // The addition rolls over month ends: day 25 of a 31-day month becomes day
                        // 24 of the next month.
                        calendarSet.add(calendarField, daysToAdd);
                        // A new from date always overwrites any to date picked before it.
                        txt_toDate.setText(dateFormat.format(calendarSet.getTime()));

                        toDate = dateFormat.format(calendarSet.getTime());

                        dateSet = true;
                        break;

                    case R.id.txt_toDate:
                        calToDateSelection.set(year, month, day);
                        toDate = dateFormat.format(calendarSet.getTime());
                        break;
                }
            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DAY_OF_MONTH));

        // Only the to-date picker gets a minimum; the from-date picker accepts any day.
        if (textView == txt_toDate)
        {
            startDateDialog.getDatePicker().setMinDate(calendarMinLimit.getTimeInMillis());
        }

        startDateDialog.show();
    }

    /**
     * Builds a new payload for each search and replaces the singleton's previous one, so it has to
     * run before ActivityTopUpDetails starts.
     */
    private void activityTopUpDetailsExtras()
    {
        SetterTopUpPayload setterTopUpPayload = new SetterTopUpPayload();
        setterTopUpPayload.setAgentType(spinner_agentType.getSelectedItem().toString());
        setterTopUpPayload.setFromDate(fromDate);
        setterTopUpPayload.setToDate(toDate);

        ModelTopUpPayload.getInstance().setSetterTopUpPayload(setterTopUpPayload);
    }
}
