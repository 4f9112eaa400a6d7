/*
 * Collects a traveller's name, email, phone, travel date, country and remarks, then sends them as
 * a JSON enquiry. onCreate reads intent extras to choose between a general enquiry and a visa
 * enquiry, builds the country list with dialling codes, and wires the views. The send button runs
 * isValidate, builds a SetterVisaEnquiry with its Payload, serialises it with Gson and runs
 * ThreadLoadHotelFromSearch with a HandlerEnquiryResponse. That handler hides the progress bar
 * and, on status "0", opens ActivityToast with the enquiry id. getCountries must run before any
 * call to getCodeFromCountry, because the lookup iterates mappings.
 */
package com.valrilio.goa;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.Adapters.InquireNowAdapter;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadLoadHotelFromSearch;
import com.valrilio.goa.toast.ActivityToast;
import com.valrilio.goa.toast.ToastConstant;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.visaobject.VisaRate;
import com.valrilio.goa.visamodule.visaobject.visainquiry.Payload;
import com.valrilio.goa.visamodule.visaobject.visainquiry.SetterVisaEnquiry;
import com.valrilio.goa.visamodule.visasetter.VisaDatum;
import com.valrilio.goa.visamodule.visasetter.VisaDetail;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes taps on the date row, the country row, the send button and the toolbar back arrow through
 * one onClick switch on view ids.
 */
public class EnquireNowActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView txtSpinnerInquiryNow;
    private Button buttonSend;
    private EditText firstName, lastName, email, mobileNumber, remarks, countryCodeEDT;
    private Toolbar toolbar;
    private ImageView backArrowImage;
    private TextView inquireNowHeaderText;
    private int countryID;
    private boolean isFromHome;
    private int visaID;

    private InquireNowAdapter mInquireNowAdapter;
    private TextView txt_date;
    /**
     * Formats the selected date for the visa payload as month first, in MM/dd/yyyy.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    /**
     * Formats the date shown on screen as day first, and the general enquiry sends that shown text
     * unchanged.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private ProgressBar progressBar;
    private String nationality;
    /**
     * Display names in the same sorted order as mappings, so an index in one matches the same
     * country in the other.
     */
    private ArrayList<String> countries;
    /**
     * Entries map a country display name to a value of the form "dialcode|ISO", built by
     * getCountries.
     */
    private Set<Map.Entry<String, String>> mappings;
    /**
     * Holds the last dialling code found; if a lookup finds no match, the previous value stays and
     * is shown again.
     */
    String codeCountry;
    private RelativeLayout spinner_layout, lay_date;
    /**
     * Selected travel date in epoch milliseconds, starting at the current moment so it matches the
     * initial date text.
     */
    private long dateSelection = Calendar.getInstance().getTimeInMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquire_now);

        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(EnquireNowActivity.this));

        // The mode comes from the extra's value, not just its presence. If ISFROMHOME is present
        // but false, the visa branch runs later, yet VisaId and CountryId are never read.
        if (getIntent().hasExtra("ISFROMHOME")) {
            isFromHome = getIntent().getBooleanExtra("ISFROMHOME", false);
        } else {
            visaID = getIntent().getIntExtra("VisaId", 0);
            countryID = getIntent().getIntExtra("CountryId", 0);
        }
        // Order matters: getCountries fills mappings and countries, which getCodeFromCountry
        // iterates on the next calls and showSpinnerDialog copies. Moving it after them would
        // iterate a null set.
        getCountries();
        initToolbar();
        initView();
        // Prefills the dialling code field from whatever country text the layout already shows in
        // the selector.
        getCodeFromCountry(txtSpinnerInquiryNow.getText().toString());
        setTypeFace(); // set type face
    }

    /**
     * Must run after initView, since every view it styles is looked up there.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(inquireNowHeaderText, Fonts.MUSEO_1);
        Fonts.getInstance().setEditTextFont(firstName, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(lastName, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(countryCodeEDT, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(email, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(mobileNumber, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(remarks, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(buttonSend, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_date, Fonts.MUSEO);

    }

    /**
     * The back arrow lives inside the custom toolbar layout. Its clicks arrive at onClick as the
     * sliding_drawer id, which finishes the activity.
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        titleTextView.setText("Send Inquiry");
    }

    private void initView() {
        // Keeps the soft keyboard closed when the screen opens, so the form is visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressBar = (ProgressBar) findViewById(R.id.progressInquireNow);
        inquireNowHeaderText = (TextView) findViewById(R.id.inquire_now_header_text);
        txtSpinnerInquiryNow = (TextView) findViewById(R.id.txtSpinnerInquiryNow);
        buttonSend = (Button) findViewById(R.id.inquire_now_send__button);
        firstName = (EditText) findViewById(R.id.inquire_now_first_name);
        lastName = (EditText) findViewById(R.id.inquire_now_last_name);
        email = (EditText) findViewById(R.id.inquire_now_email);
        countryCodeEDT = (EditText) findViewById(R.id.edt_country_code);
        mobileNumber = (EditText) findViewById(R.id.inquire_now_mobile);
        remarks = (EditText) findViewById(R.id.inquire_now_remarks);
        spinner_layout = (RelativeLayout) findViewById(R.id.spinner_layout);
        txt_date = (TextView) findViewById(R.id.txt_date);
        lay_date = (RelativeLayout) findViewById(R.id.lay_date);
        if (isFromHome) {
            spinner_layout.setVisibility(View.VISIBLE);
            spinner_layout.setOnClickListener(this);
        } else {
            spinner_layout.setVisibility(View.VISIBLE);
            spinner_layout.setOnClickListener(this);
        }
        // Shows today's date in day-first form, consistent with dateSelection's initial value.
        txt_date.setText(sdf2.format(Calendar.getInstance().getTime()));
        buttonSend.setOnClickListener(this);

        // Removing the key listener stops typed input, so the date changes only through the picker
        // opened from lay_date.
        txt_date.setKeyListener(null);
        lay_date.setOnClickListener(this);

    }


    /**
     * Handles the action bar home item as a back press; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_date:
                showDateDialog(dateSelection);
                break;
            case R.id.spinner_layout:
                showSpinnerDialog();
                break;
            case R.id.inquire_now_send__button:
                // Nothing is built or sent unless every field passes; isValidate sets the error on
                // the first failing field.
                if (isValidate()) {
                    if (isFromHome) {
                        SetterVisaEnquiry setterVisaEnquiry = new SetterVisaEnquiry();
                        // For a general enquiry, the mobile field gets the country code prefixed:
                        // a code field of "+44" and a number of "7700900123" become
                        // "+447700900123".
                        setterVisaEnquiry.setApiname("generalenquiry");
                        setterVisaEnquiry.setToken(Pref.getInstance(EnquireNowActivity.this).getToken());
                        Payload payload = new Payload();
                        payload.setFirstName(firstName.getText().toString());
                        payload.setLastName(lastName.getText().toString());
                        payload.setEmail(email.getText().toString());
                        payload.setMobile(countryCodeEDT.getText().toString() + mobileNumber.getText().toString());
                        payload.setCountryName(txtSpinnerInquiryNow.getText().toString());
                        payload.setMessage(remarks.getText().toString());
                        payload.setTravelDate(txt_date.getText().toString());
                        setterVisaEnquiry.setPayload(payload);
                        progressBar.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // The general enquiry posts to urlCommonAPIWeb, while the visa path posts
                        // to urlVisaDetailMB in setVisaEnquiry.
                        String url = getString(R.string.urlCommonAPIWeb);
                        new ThreadLoadHotelFromSearch(EnquireNowActivity.this, new HandlerEnquiryResponse(), url, gson.toJson(setterVisaEnquiry)).execute();

                    } else {
                        SetterVisaEnquiry setterVisaEnquiry = new SetterVisaEnquiry();
                        // The visa enquiry depends on state already held in the VisaModel
                        // singleton: current nationality, option, country and a visa detail. Each
                        // get(0) needs at least one rate and one detail, or it throws.
                        setterVisaEnquiry.setApiname("sendvisainquiry");

                        setterVisaEnquiry.setToken(Pref.getInstance(EnquireNowActivity.this).getToken());
                        Payload payload = new Payload();
                        payload.setFirstName(firstName.getText().toString());
                        payload.setLastName(lastName.getText().toString());
                        // This path sends the bare mobile number without the dialling code.
                        payload.setMobileNo(mobileNumber.getText().toString());
                        payload.setEmail(email.getText().toString());
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(dateSelection);
                        // Rebuilds a Calendar from dateSelection and formats it MM/dd/yyyy, unlike
                        // the day-first text on screen.
                        String currentDateandTime = sdf.format(cal.getTimeInMillis());
                        payload.setDate(currentDateandTime);
                        payload.setNationality(VisaModel.getInstance().getCurrentNationality().getNationality());
                        payload.setMessage(remarks.getText().toString());
                        payload.setLocalCurrencySymbol(RaynaCurrencyManager.currentCurrency);
                        payload.setLocalCurrencyFactor(RaynaCurrencyManager.currentCurrencyExchangeValue);
                        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
                        ArrayList<VisaDatum> listVisaDatum = new ArrayList<>();
                        VisaDatum visaDatum = new VisaDatum();
                        // Each enquiry carries exactly one visa entry requesting one visa, using
                        // only the first rate's normal processing time.
                        visaDatum.setNoOfVisa("1");
                        visaDatum.setOptionName(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
                        visaDatum.setProcessingTime(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getNormalProcessTime());
                        visaDatum.setVisaId(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId());
                        payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId().toString());
                        // parseDouble throws NumberFormatException if the stored final rate is not
                        // a numeric string. The parsed amount is then formatted by
                        // displayCurrency.
                        visaDatum.setVisaRate(RaynaUtils.displayCurrency(Double.parseDouble(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getFinalVisaRate())));
                        visaDatum.setVisaName(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaName());
                        listVisaDatum.add(visaDatum);
                        payload.setVisaData(listVisaDatum);
                        setterVisaEnquiry.setPayload(payload);
                        setVisaEnquiry(setterVisaEnquiry);
                    }
                }
                break;

            case R.id.sliding_drawer:
                finish();
                break;
        }
    }


    /**
     * Opens the picker on the currently chosen date. setMinDate with the current instant keeps
     * earlier days unselectable.
     */
    private void showDateDialog(long dateSelection) {
        Calendar cal_selection = Calendar.getInstance();
        cal_selection.setTimeInMillis(dateSelection);
        DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // getInstance keeps the current time of day, and set only replaces year, month and
                // day. The picker's month is zero-based, the same as Calendar's, so it passes
                // through unchanged.
                Calendar calSet = Calendar.getInstance();
                calSet.set(year, monthOfYear, dayOfMonth);
                // Updates both the stored millis and the visible text, so the two send paths stay
                // in step with what the user chose.
                EnquireNowActivity.this.dateSelection = calSet.getTimeInMillis();
                txt_date.setText(sdf2.format(calSet.getTime()));
            }
        }, cal_selection.get(Calendar.YEAR), cal_selection.get(Calendar.MONTH),
                cal_selection.get(Calendar.DAY_OF_MONTH));
        datePicker.setMinDate(Calendar.getInstance());
        datePicker.setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        datePicker.show(getFragmentManager(), "Datepicker");
    }


    /**
     * Checks fields in a fixed order: first name, last name, email present, email format, mobile
     * length, remarks. It stops at the first failure, so only one error shows at a time. The
     * mobile number needs at least 10 characters: a 9-digit number fails and a 10-digit one
     * passes. The country code field is never checked.
     */
    private boolean isValidate() {

        boolean isValide = false;
        if (firstName.getText().length() > 0) {
            if (lastName.getText().length() > 0) {
                if (email.getText().length() > 0) {
                    if (isValidEmail(email.getText().toString())) {
                        if (mobileNumber.getText().length() >= 10) {
                            if (remarks.getText().length() > 0) {
                                isValide = true;
                            } else {
                                remarks.setError("please enter remark");
                            }
                        } else
                            mobileNumber.setError("please enter minimum 10-digit mobile number");
                    } else
                        email.setError("please enter valid email id");
                } else
                    email.setError("please enter email id");
            } else
                lastName.setError("please enter last name");
        } else
            firstName.setError("please enter first name");
        return isValide;
    }

    /**
     * Shows a full-screen, untitled dialog listing every country, with a search box that filters
     * the list as the user types.
     */
    private void showSpinnerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        TextView selectNationalityTextView = (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);
        getResources().getStringArray(R.array.nationality);
        // Filtering works on this copy, so countries keeps the full sorted list for lookups.
        final ArrayList<String> listNationality = new ArrayList<>(countries);                                                                     // copy the country names into a list
        mInquireNowAdapter = new InquireNowAdapter(EnquireNowActivity.this, listNationality);                                                    // set adapter

        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);

        Fonts.getInstance().setTextViewFont(selectNationalityTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO_1);

        // Add search listener in edittext
        editTextSearch.addTextChangedListener(new TextWatcher() {

            // Rebuilds the visible list on every keystroke using a case-insensitive substring
            // match. An empty query matches every name, so clearing the box restores the full
            // list. Typing "ind" keeps any name containing those letters in any case.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final ArrayList<String> filterList = new ArrayList<>();
                for (int i = 0; i < listNationality.size(); i++) {
                    if (listNationality.get(i).toString().toLowerCase().contains(s.toString().toLowerCase())) {
                        filterList.add(listNationality.get(i));
                    }
                }
                mInquireNowAdapter.notifyData(filterList);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setAdapter(mInquireNowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index refers to the adapter's current, possibly filtered, list. The next
                // line sets the adapter's own item, so that value is what stays.
                txtSpinnerInquiryNow.setText(countries.get(i));
                txtSpinnerInquiryNow.setText(adapterView.getItemAtPosition(i).toString());
                // Updates the dialling code to match the newly chosen country before closing the
                // dialog.
                getCodeFromCountry(txtSpinnerInquiryNow.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Scans the sorted entries for a case-insensitive name match and keeps the part before the
     * "|": a value of "44|GB" gives "44", shown as "+44".
     */
    public void getCodeFromCountry(String countryName) {

        for (Map.Entry<String, String> entry : mappings) {

            if (countryName.equalsIgnoreCase(entry.getKey())) {
                codeCountry = entry.getValue().split("\\|")[0];
                break;
            }

        }
        setCodeToView(codeCountry);

    }

    private void setCodeToView(String codeCountry) {

        countryCodeEDT.setText("+" + codeCountry);
    }

    /**
     * Builds the country list from every ISO country code. Each name is the country's display name
     * in the device's default locale. The CountryCodes resource is searched for a "dialcode,ISO"
     * entry with that ISO code, ignoring case.
     */
    public void getCountries() {

        String[] s = Locale.getISOCountries();
        Map<String, String> map = new HashMap<>();
        String[] zipCountryCode = getResources().getStringArray(R.array.CountryCodes);
        for (String iso : s) {
            Locale locale = new Locale("", iso);
            String name = locale.getDisplayCountry();
            for (int i = 0; i < zipCountryCode.length; i++) {
                String[] arr1 = zipCountryCode[i].split(",");
                if (arr1[1].equalsIgnoreCase(iso)) {
                    // Rewriting iso to "dialcode|ISO" both stores the code and marks a match.
                    // Countries with no entry in the resource never get the "|" and are dropped.
                    iso = arr1[0]+"|"+iso;
                    break;
                }
            }
            if (iso.contains("|")) {
                // If two ISO codes share a display name, the later one overwrites the earlier in
                // the map.
                map.put(name, iso);
            }
        }
        // A TreeMap orders entries by the natural String order of the names, which gives countries
        // and mappings the same alphabetical sequence.
        TreeMap<String, String> sorted = new TreeMap<>(map);
        mappings = sorted.entrySet();
        countries = new ArrayList<>();

        for (Map.Entry<String, String> entry : mappings) {

            countries.add(entry.getKey());
        }
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Reads the txtNationality text from the selected row into nationality.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView textView = (TextView) view.findViewById(R.id.txtNationality);
        nationality = textView.getText().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Handles the server reply for both enquiry types. It is created on the main thread in
     * onClick, so it is bound to the main looper and may touch views.
     */
    public class HandlerEnquiryResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            // msg.obj is expected to be the raw response string. A null response only hides the
            // progress bar and shows nothing else.
            String response = (String) msg.obj;
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status of "0" means success, and the EnquiryId is passed to ActivityToast.
                    // Any other status shows a generic retry toast.
                    if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                        String enquNumber = jsonObject.getString("EnquiryId");
                        Intent intent = new Intent(EnquireNowActivity.this, ActivityToast.class);
                        if (isFromHome)
                            intent.putExtra(ToastConstant.TOAST_TYPE, 0);                       // general inquiry from home, so type is 0
                        else
                            intent.putExtra(ToastConstant.TOAST_TYPE, 1);                       // from Visa send inquiry  so it type is 1
                        intent.putExtra(ToastConstant.TOAST_USER_NAME, firstName.getText().toString());
                        intent.putExtra(ToastConstant.TOAST_RT_NUMBER, enquNumber);
                        startActivity(intent);
                    } else {
                        Toast.makeText(EnquireNowActivity.this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors the general enquiry send but posts to the visa endpoint. The progress bar stays
     * visible until HandlerEnquiryResponse hides it.
     */
    public void setVisaEnquiry(SetterVisaEnquiry setterEnquiry) {
        progressBar.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        String url = getString(R.string.urlVisaDetailMB);
        new ThreadLoadHotelFromSearch(EnquireNowActivity.this, new HandlerEnquiryResponse(), url, gson.toJson(setterEnquiry)).execute();
    }
}
