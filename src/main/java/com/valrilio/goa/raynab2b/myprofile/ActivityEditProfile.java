/*
 * Shows an editable profile form prefilled from the cached agent profile, loads picker data from
 * the server, and posts the edited profile back. Loading is one chain of asynchronous calls, each
 * started by the previous handler: public IP lookup, then the currency list, then the country
 * list, then a city list whenever a country row is selected. Each list is stored in its singleton
 * model, copied into a spinner whose row 0 is a placeholder, and preselected to match the cached
 * profile. Saving runs isValid, builds a payload from the fields, the stored ids and the login
 * flags, and closes the screen two seconds after a success status.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.adapter.AdapterCurrencyList;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.ProfileDetail;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.network.WebServiceGET;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.raynab2b.utils.citylist.ModelCityList;
import com.valrilio.goa.raynab2b.utils.citylist.ParserCityList;
import com.valrilio.goa.raynab2b.utils.citylist.SetterCityList;
import com.valrilio.goa.raynab2b.utils.countrylist.ModelCountryList;
import com.valrilio.goa.raynab2b.utils.countrylist.ParserCountryList;
import com.valrilio.goa.raynab2b.utils.countrylist.SetterCountryList;
import com.valrilio.goa.raynab2b.utils.currencylist.ModelCurrencyList;
import com.valrilio.goa.raynab2b.utils.currencylist.ParserCurrencyList;
import com.valrilio.goa.raynab2b.utils.currencylist.SetterCurrencyList;
import com.valrilio.goa.raynab2b.utils.ipaddress.ParserIpAddress;
import com.valrilio.goa.raynab2b.utils.ipaddress.SetterIpAddress;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the save button, the back arrow and the read-only picker
 * fields; onClick dispatches on the view id.
 */
public class ActivityEditProfile extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = ActivityEditProfile.class.getSimpleName();
    /**
     * Designation, country, city, currency and email get a null key listener in initView, so they
     * cannot be typed into and only mirror spinner choices or the prefilled value.
     */
    private TextInputEditText edTxt_companyName, edTxt_name, edTxt_designation, edTxt_address, edTxt_website, edTxt_country, edTxt_city, edTxt_zipCode, edTxt_currency, edTxt_mobile_number, edTxt_telephone_number, edTxt_email, edTxt_skypeId, edTxt_whatsappNo, edTxt_markup;
    private EditText txt_mobile_countryCode, txt_telephone_countryCode;
    private TextView btn_save;
    private CheckBox cb_hotel, cb_tour, cb_tariff, cb_can_book, cb_can_voucher, cb_can_book_cDeadline, cb_holiday;

    private Spinner spinner_country, spinner_designation, spinner_city, spinner_currency;

    /**
     * Cached profile response; every prefill and preselection reads entry 0 and its first
     * ProfileDetail.
     */
    private ArrayList<SetterGetAgentProfileResponse> list;

    /**
     * countryId starts at 0 and is set only by the country spinner listener; cityId starts from
     * the profile, is reset to -1 when a city list arrives, and is set again by the city listener
     * and by isValid.
     */
    private int countryId, cityId;
    /**
     * Filled from the selected country and currency rows; currencyId goes into the save payload as
     * the preferred currency.
     */
    private String countryName, countryISDCode, currencySymbol, currencyShortName, currencyFullName, currencyId;
    private String cityName;
    /**
     * countriesList and citiesList are rebuilt with the placeholder at index 0, ahead of the model
     * entries, so spinner position p maps to model index p - 1; isValid compares selections
     * against index 0.
     */
    private ArrayList<String> countriesList = new ArrayList<>();
    private ArrayList<String> designationList = new ArrayList<>();
    private ArrayList<String> citiesList = new ArrayList<>();
    /**
     * Holds only the placeholder for the first currency adapter; once currencies load, the spinner
     * is bound to the model list, which carries its own placeholder.
     */
    private ArrayList<SetterCurrencyList> currenciesList = new ArrayList<>();

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV, txt_privileges, txt_services;
    private LinearLayout linLay_privileges, linLay_services;

    /**
     * Stays empty until the IP lookup answers, so a save made before then sends an empty host IP.
     */
    private String ipAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Requires a loaded profile: an empty list or empty ProfileDetails makes the get(0)
        // prefills in initView throw.
        list = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList();

        // The first entry of the designation resource acts as the placeholder, both in the adapter
        // and in isValid.
        Collections.addAll(designationList, getResources().getStringArray(R.array.designation));

        // Order matters: setTypeFace styles views found by both init methods, and initSpinnerData
        // writes into text fields that initView looks up.
        initToolbar();
        initView();
        setTypeFace();
        initSpinnerData();

        // Without a connection nothing is fetched, so the spinners keep only their placeholders;
        // otherwise the IP lookup starts the loading chain.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED)
            Utils.connectionFailed(this);
        else
            getPublicIPAddress();
    }

    /**
     * Asks a public JSON IP-lookup service for this device's address; HandlerGetPublicIPAddress
     * receives the body and continues with the currency list.
     */
    private void getPublicIPAddress() {
        new WebServiceGET(this, new HandlerGetPublicIPAddress(), "https://ifconfig.co/json").execute();
    }

    /**
     * Wires the back arrow and title inside the layout toolbar and installs it as the action bar;
     * does nothing if the layout lacks the toolbar view.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText(getString(R.string.edit_profile));
            setSupportActionBar(toolbar);

            arrowBack.setOnClickListener(this);
        }
    }

    /**
     * Finds the views, hides the markup field and the privileges and services sections, prefills
     * text from the first profile detail, and turns the picker-backed fields into tap targets.
     */
    private void initView() {
        edTxt_companyName = findViewById(R.id.edTxt_companyName);
        edTxt_name = findViewById(R.id.edTxt_name);
        edTxt_designation = findViewById(R.id.edTxt_designation);
        edTxt_address = findViewById(R.id.edTxt_address);
        edTxt_website = findViewById(R.id.edTxt_website);
        edTxt_country = findViewById(R.id.edTxt_country);
        edTxt_city = findViewById(R.id.edTxt_city);
        edTxt_zipCode = findViewById(R.id.edTxt_zipCode);
        edTxt_currency = findViewById(R.id.edTxt_currency);
        edTxt_mobile_number = findViewById(R.id.edTxt_mobile_number);
        edTxt_telephone_number = findViewById(R.id.edTxt_telephone_number);
        edTxt_email = findViewById(R.id.edTxt_email);
        edTxt_skypeId = findViewById(R.id.edTxt_skypeId);
        edTxt_whatsappNo = findViewById(R.id.edTxt_whatsappNo);
        txt_mobile_countryCode = findViewById(R.id.txt_mobile_countryCode);
        txt_telephone_countryCode = findViewById(R.id.txt_telephone_countryCode);
        btn_save = findViewById(R.id.btn_save);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_designation = findViewById(R.id.spinner_designation);
        spinner_city = findViewById(R.id.spinner_city);
        spinner_currency = findViewById(R.id.spinner_currency);

        edTxt_markup = findViewById(R.id.edTxt_markup);
        edTxt_markup.setVisibility(View.GONE);

        linLay_privileges = findViewById(R.id.linLay_privileges);
        linLay_privileges.setVisibility(View.GONE);

        linLay_services = findViewById(R.id.linLay_services);
        linLay_services.setVisibility(View.GONE);

        // Country, city, currency and designation are not prefilled here; their text is written
        // once the spinners are filled and a row is selected.
        edTxt_companyName.setText(list.get(0).getProfileDetails().get(0).getCompanyName());
        edTxt_name.setText(list.get(0).getProfileDetails().get(0).getAgentName());
        edTxt_address.setText(list.get(0).getProfileDetails().get(0).getAddress());
        edTxt_website.setText(list.get(0).getProfileDetails().get(0).getWebsite());
        edTxt_zipCode.setText(list.get(0).getProfileDetails().get(0).getPostalCode());
        edTxt_mobile_number.setText(list.get(0).getProfileDetails().get(0).getMobileNo());
        edTxt_telephone_number.setText(list.get(0).getProfileDetails().get(0).getPhoneNo());
        edTxt_email.setText(list.get(0).getProfileDetails().get(0).getEmailID1());
        edTxt_skypeId.setText(list.get(0).getProfileDetails().get(0).getSkypeId());
        edTxt_whatsappNo.setText(list.get(0).getProfileDetails().get(0).getWhatsUpId());
        // Seeds cityId from the profile; HandlerGetCityResponse later resets it to -1.
        cityId = list.get(0).getProfileDetails().get(0).getCityID();

        btn_save.setOnClickListener(this);
        // A null key listener blocks typing but keeps click events, so taps reach onClick, which
        // opens the matching spinner or, for email, shows a not-editable toast.
        edTxt_email.setKeyListener(null);
        edTxt_email.setOnClickListener(this);
        edTxt_currency.setKeyListener(null);
        edTxt_currency.setOnClickListener(this);
        edTxt_country.setKeyListener(null);
        edTxt_country.setOnClickListener(this);
        edTxt_city.setKeyListener(null);
        edTxt_city.setOnClickListener(this);
        edTxt_designation.setKeyListener(null);
        edTxt_designation.setOnClickListener(this);
    }

    /**
     * Applies MUSEO to the form fields and the save button and MUSEO_1 to the toolbar title, with
     * the boolean flag set only for the save button.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextInputEditTextFont(edTxt_companyName, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_name, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_designation, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_address, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_website, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_country, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_city, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_zipCode, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_currency, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_mobile_number, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_telephone_number, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_email, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_skypeId, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_whatsappNo, Fonts.MUSEO, false);

        Fonts.getInstance().setEditTextFont(txt_mobile_countryCode, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(txt_telephone_countryCode, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(btn_save, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
    }

    /**
     * Builds placeholder-only adapters for country and city, a full adapter for designations and a
     * placeholder-only currency adapter, so the form shows labels before any server data arrives.
     */
    private void initSpinnerData() {
        countriesList.add(0, "Country");
        edTxt_country.setText(countriesList.get(0));

        // Position 0 is disabled and drawn gray in the dropdown, so the placeholder cannot be
        // picked once real rows exist; the same pattern repeats in every string adapter below.
        ArrayAdapter<String> countriesListAdapter = new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.layout_spinner_item, countriesList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinner_country.setAdapter(countriesListAdapter);
        countriesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        citiesList.add(0, "City");
        // The city text field shows the placeholder "City" until a real city is selected; isValid
        // treats that text as missing.
        edTxt_city.setText(citiesList.get(0));

        ArrayAdapter<String> citiesListAdapter = new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.layout_spinner_item, citiesList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinner_city.setAdapter(citiesListAdapter);
        citiesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> designationListAdapter = new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.layout_spinner_item, designationList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinner_designation.setAdapter(designationListAdapter);
        spinner_designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                edTxt_designation.setText(spinner_designation.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        designationListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Writes the chosen label into the mirroring text field and clears any designation error
        // left by an earlier failed save.
        spinner_designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                edTxt_designation.setText(designationList.get(i));

                if (edTxt_designation.getError() != null)
                    edTxt_designation.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Preselects the profile's designation by case-insensitive match; with duplicate labels
        // the last match wins, and with no match the spinner stays on the placeholder.
        for (int i = 0; i < designationList.size(); i++) {
            if (designationList.get(i).equalsIgnoreCase(list.get(0).getProfileDetails().get(0).getDesignation()))
                spinner_designation.setSelection(i, true);
        }

        // The "-1" id marks the placeholder row.
        currenciesList.add(0, new SetterCurrencyList("-1", "Currency", "", ""));
        AdapterCurrencyList adapterCurrencyList = new AdapterCurrencyList(ActivityEditProfile.this, currenciesList);
        spinner_currency.setAdapter(adapterCurrencyList);
    }

    /**
     * Posts a getcurrencylist request carrying the stored token as a JSON-serialized
     * SetterPayload; HandlerGetCurrencyResponse handles the reply.
     */
    private void getCurrencyList() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(ActivityEditProfile.this).getToken());
        setterPayload.setApiName("getcurrencylist");

        Gson gson = new Gson();

        // The currency list and the profile save post to the same endpoint and differ only in
        // apiName and payload.
        new WebServicePOST(ActivityEditProfile.this, new HandlerGetCurrencyResponse(), "https://xmlapi.tourportal.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    private class HandlerGetCurrencyResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String message = (String) msg.obj;

            if (message != null) {
                try {
                    // Parsing into a JSONArray first makes a non-array body fail here with a
                    // JSONException, which is only logged, leaving the placeholder-only currency
                    // spinner in place.
                    JSONArray jsonArray = new JSONArray(message);
                    ArrayList<SetterCurrencyList> currencyLists = ParserCurrencyList.getCurrencyList(jsonArray.toString());

                    // Symbols may arrive HTML-encoded; Html.fromHtml turns entities into
                    // characters, using the flag overload on Android N and later and the
                    // single-argument form before that.
                    for (int i = 0; i < currencyLists.size(); i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            currencyLists.get(i).setCurrencySymbol(String.valueOf(Html.fromHtml(currencyLists.get(i).getCurrencySymbol(), Html.FROM_HTML_MODE_LEGACY)));
                        else
                            currencyLists.get(i).setCurrencySymbol(String.valueOf(Html.fromHtml(currencyLists.get(i).getCurrencySymbol())));
                    }

                    // Unlike country and city, the currency placeholder lives inside the model
                    // list, so spinner position i equals model index i.
                    currencyLists.add(0, new SetterCurrencyList("-1", "Currency", "", ""));
                    ModelCurrencyList.getInstance().setSetterCurrencyListArrayList(currencyLists);

                    setCurrencySpinnerData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the currency reply was usable, so a currency failure never stops
            // the country list from loading.
            getCountryList();
        }
    }

    /**
     * Fetches all countries with a GET; the reply goes to HandlerGetCountryResponse.
     */
    private void getCountryList() {
        new WebServiceGET(this, new HandlerGetCountryResponse(), "https://stagingwebapi.tourportal.example/api/Common/GetAllCountry").execute();
    }

    /**
     * On a null body shows a retry toast and stops, so no country spinner is built and no city
     * list is requested.
     */
    private class HandlerGetCountryResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String message = (String) msg.obj;

            if (message != null) {
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    ArrayList<SetterCountryList> countryLists = ParserCountryList.getCountryList(jsonArray.toString());
                    ModelCountryList.getInstance().setSetterCountryListArrayList(countryLists);

                    setCountrySpinnerData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(ActivityEditProfile.this, "Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * countryId is appended as the countryid query parameter, so each country selection fetches
     * that country's cities.
     */
    private void getCity(int countryId) {
        new WebServiceGET(this, new HandlerGetCityResponse(), "https://stagingwebapi.tourportal.example/api/common/GetCityCountryWise?countryid=" + countryId).execute();
    }

    private class HandlerGetCityResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String message = (String) msg.obj;
            if (message != null) {
                try {
                    JSONArray jsonArray = new JSONArray(message);

                    ArrayList<SetterCityList> cityLists = ParserCityList.getCityList(jsonArray.toString());
                    // The singleton city model is replaced on each reply; isValid and the city
                    // listener both read from it.
                    ModelCityList.getInstance().setSetterCityLists(cityLists);

                    setCitySpinnerData();
                    // Reset after the spinner is rebuilt; cityId gets a real value again from the
                    // city listener or from isValid, which looks it up by city name.
                    cityId = -1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the currency spinner to the model list, stores the chosen row's id, names and symbol,
     * and preselects the profile's preferred currency.
     */
    private void setCurrencySpinnerData() {
        currenciesList.clear();
        AdapterCurrencyList adapterCurrencyList = new AdapterCurrencyList(ActivityEditProfile.this, ModelCurrencyList.getInstance().getSetterCurrencyListArrayList());
        spinner_currency.setAdapter(adapterCurrencyList);
        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the placeholder, so choosing it changes neither the text field nor the
                // stored currency values.
                if (i != 0) {
                    // The display text is read back from the selected row's views, so it relies on
                    // the AdapterCurrencyList row being a RelativeLayout holding these three ids.
                    RelativeLayout relativeLayout = (RelativeLayout) spinner_currency.getSelectedView();
                    String fullName = ((TextView) relativeLayout.findViewById(R.id.txt_currencyFullName)).getText().toString();
                    String symbol = ((TextView) relativeLayout.findViewById(R.id.txt_currencySymbol)).getText().toString();
                    String shortName = ((TextView) relativeLayout.findViewById(R.id.txt_currencyShortName)).getText().toString();

                    // Full name, symbol and short name joined by tabs, for example "Euro\t€\tEUR".
                    String finalString = fullName + "\t" + symbol + "\t" + shortName;

                    edTxt_currency.setText(finalString);
                    if (edTxt_currency.getError() != null)
                        edTxt_currency.setError(null);

                    // No index shift here, because the model list already holds the placeholder at
                    // 0.
                    currencyId = ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(i).getCurrencyId();
                    currencyShortName = ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(i).getCurrencyShortname();
                    currencyFullName = ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(i).getCurrencyFullName();
                    currencySymbol = ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(i).getCurrencySymbol();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The numeric preferred id is turned into a string to compare with the model's string ids;
        // on a match the spinner moves to that row, and the listener above fills the currency
        // fields once the selection changes.
        for (int i = 0; i < ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().size(); i++) {
            if (String.valueOf(list.get(0).getProfileDetails().get(0).getPreferredCurrencyID()).equals(ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(i).getCurrencyId()))
                spinner_currency.setSelection(i, true);
        }
    }

    /**
     * Rebuilds country labels from the model, prefixes the placeholder, attaches a fresh adapter
     * and listener, and preselects the profile's country.
     */
    private void setCountrySpinnerData() {
        countriesList.clear();
        // A null model list leaves only the placeholder in the spinner.
        if (ModelCountryList.getInstance().getSetterCountryListArrayList() != null)
            for (int i = 0; i < ModelCountryList.getInstance().getSetterCountryListArrayList().size(); i++) {
                countriesList.add(ModelCountryList.getInstance().getSetterCountryListArrayList().get(i).getGroupValue());
            }

        // Inserted after the names are added, so the placeholder ends up at index 0 and every
        // country shifts down by one.
        countriesList.add(0, "Country");

        ArrayAdapter<String> countriesListAdapter = new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.layout_spinner_item, countriesList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinner_country.setAdapter(countriesListAdapter);
        countriesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // spinner position 0 is the placeholder, so the model index is shifted by one
                    countryId = ModelCountryList.getInstance().getSetterCountryListArrayList().get(i-1).getId();
                    countryName = ModelCountryList.getInstance().getSetterCountryListArrayList().get(i-1).getGroupValue();
                    countryISDCode = ModelCountryList.getInstance().getSetterCountryListArrayList().get(i-1).getISDCode();

                    edTxt_country.setText(countryName);
                    if (edTxt_country.getError() != null)
                        edTxt_country.setError(null);

                    // The country's ISD code fills both phone code fields, overwriting anything
                    // typed there.
                    txt_mobile_countryCode.setText(countryISDCode);
                    txt_telephone_countryCode.setText(countryISDCode);

                    Log.d("test", "countryId: " + countryId);
                    Log.d("test", "countryName: " + countryName);
                    Log.d("test", "countryISD: " + countryISDCode);

                    // Each country selection, the preselection below included, requests that
                    // country's cities, whose handler rebuilds the city spinner.
                    if (Utils.getConnectivityStatus(ActivityEditProfile.this) == Utils.TYPE_NOT_CONNECTED)
                        Utils.connectionFailed(ActivityEditProfile.this);
                    else
                        getCity(countryId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Worked example: model [A id 5, B id 9] gives labels [Country, A, B]; a profile country
        // id of 9 matches i = 1, so position 2 is selected, and the listener maps it back to model
        // index 1.
        for (int i = 0; i < ModelCountryList.getInstance().getSetterCountryListArrayList().size(); i++) {
            if (list.get(0).getProfileDetails().get(0).getCountryID().intValue() == ModelCountryList.getInstance().getSetterCountryListArrayList().get(i).getId())
                spinner_country.setSelection(i+1, true);
        }
    }

    /**
     * Same layout as countries: names from the city model, then "City" inserted at index 0, so
     * position p maps to model index p - 1.
     */
    private void setCitySpinnerData() {
        citiesList.clear();

        for (int i = 0; i < ModelCityList.getInstance().getSetterCityLists().size(); i++) {
            citiesList.add(ModelCityList.getInstance().getSetterCityLists().get(i).getCityName());
        }

        citiesList.add(0, "City");

        ArrayAdapter<String> cityListAdapter = new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.layout_spinner_item, citiesList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinner_city.setAdapter(cityListAdapter);
        cityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder writes "City" back into the text field, which isValid
                // treats as missing.
                if (i > 0) {
                    cityId = ModelCityList.getInstance().getSetterCityLists().get(i - 1).getCityid();
                    cityName = ModelCityList.getInstance().getSetterCityLists().get(i - 1).getCityName();

                    edTxt_city.setText(cityName);
                    if (edTxt_city.getError() != null)
                        edTxt_city.setError(null);
                } else
                    edTxt_city.setText(citiesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Matches the profile city id against the freshly loaded list; if the profile's city is
        // not in this country's list, the spinner stays on the placeholder.
        for (int i = 0; i < ModelCityList.getInstance().getSetterCityLists().size(); i++) {
            if (list.get(0).getProfileDetails().get(0).getCityID().intValue() == ModelCityList.getInstance().getSetterCityLists().get(i).getCityid())
                spinner_city.setSelection(i+1, true);
        }
    }

    /**
     * Builds the UpdateAgentProfile payload from current field text and the ids kept by the
     * listeners, wraps it with the token, and posts it as JSON.
     */
    private void callServerSaveProfile() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(ActivityEditProfile.this).getToken());
        setterPayload.setApiName("UpdateAgentProfile");

        Payload payload = new Payload();
        payload.setCompanyName(edTxt_companyName.getText().toString());
        payload.setAddress(edTxt_address.getText().toString());
        payload.setWebSite(edTxt_website.getText().toString());
        // countryId is still 0 if no country row has been selected since the screen opened.
        payload.setCountryID(String.valueOf(countryId));
        // On save, isValid runs first and refreshes cityId from the city text, so this is the id
        // of the named city.
        payload.setCityID(String.valueOf(cityId));
        payload.setPinCode(edTxt_zipCode.getText().toString());
        payload.setAgentName(edTxt_name.getText().toString());
        payload.setISD_MobileCode(txt_mobile_countryCode.getText().toString());
        payload.setMobileNo(edTxt_mobile_number.getText().toString());
        payload.setSTD_TelephoneNumber(txt_telephone_countryCode.getText().toString());
        payload.setTelephoneNo(edTxt_telephone_number.getText().toString());
        payload.setEmailID(edTxt_email.getText().toString());
        payload.setPreferedCurrencyID(currencyId);
        payload.setSkypeId(edTxt_skypeId.getText().toString());
        // Designation comes from the spinner selection, not from the mirroring text field.
        payload.setDesignation(spinner_designation.getSelectedItem().toString());
        payload.setWhatsAPPNo(edTxt_whatsappNo.getText().toString());
        payload.setHostIp(ipAddress);
        payload.setUrl("www.tourportal.example");

        // Role fields follow the cached login: a parent that is not a sub-user sends parent id 0
        // and no markup; a non-parent is sent as a sub-agent with the parent markup; a parent that
        // is also a sub-user adds none of these fields.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            if(!ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
                payload.setIsSubUser("false");
                payload.setIsSubAgent("false");
                payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                payload.setUpdateBy(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());
                payload.setParentId("0");
                // Booleans are sent as the strings "true" or "false".
                payload.setCanBook(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBook()));
                payload.setCanVoucher(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanVoucher()));
                payload.setCanBookWithinCancellationDeadlIne(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBookWithinCancellationDeadlIne()));
            }
        } else {
            payload.setIsSubUser("false");
            payload.setIsSubAgent("true");
            payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            payload.setUpdateBy(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());
            payload.setMarkUp(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentMarkup()));
            payload.setCanBook(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBook()));
            payload.setCanVoucher(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanVoucher()));
            payload.setCanBookWithinCancellationDeadlIne(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBookWithinCancellationDeadlIne()));
        }

        setterPayload.setPayload(payload);

        Gson gson = new Gson();

        new WebServicePOST(this, new HandlerSaveProfileResponse(), "https://xmlapi.tourportal.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Status 0 counts as success; any other status shows the server message and keeps the form
     * open. A reply missing Status or Message throws JSONException, which is only logged.
     */
    private class HandlerSaveProfileResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            if (message != null) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int status = jsonObject.getInt("Status");
                    String message1 = jsonObject.getString("Message");

                    if (status == 0) {
                        Toast.makeText(ActivityEditProfile.this, message1, Toast.LENGTH_LONG).show();
                        // Closes the screen 2000 ms after the success toast, raising the static
                        // initiateCallServer flags on both profile fragments in the same step.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();

                                FragmentMyProfile.initiateCallServer = true;
                                FragmentAgentProfile.initiateCallServer = true;
                            }
                        }, 2000);

                    } else
                        Toast.makeText(ActivityEditProfile.this, message1, Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saving validates and posts only when connected; tapping a read-only picker field opens its
     * spinner by simulating a click on it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                Log.d("test", "companyName: " + edTxt_companyName.getText().toString());
                Log.d("test", "firstName: " + edTxt_name.getText().toString());
                Log.d("test", "designation: " + spinner_designation.getSelectedItem().toString());
                Log.d("test", "address: " + edTxt_address.getText().toString());
                Log.d("test", "website: " + edTxt_website.getText().toString());
                Log.d("test", "countryId: " + countryId);
                Log.d("test", "countryName: " + countryName);
                Log.d("test", "countryISD: " + countryISDCode);
                Log.d("test", "cityId: " + cityId);
                Log.d("test", "cityName: " + cityName);
                Log.d("test", "zipcode: " + edTxt_zipCode.getText().toString());
                Log.d("test", "currency: " + edTxt_currency.getText());
                Log.d("test", "currencyID: " + currencyId);
                Log.d("test", "mobile: " + edTxt_mobile_number.getText().toString());
                Log.d("test", "telephone: " + edTxt_telephone_number.getText().toString());
                Log.d("test", "skype: " + edTxt_skypeId.getText().toString());
                Log.d("test", "whatsapp: " + edTxt_whatsappNo.getText().toString());
                Log.d("test", "email: " + edTxt_email.getText().toString());
                Log.d("test", "ipAddress: " + ipAddress);

                // When offline, isValid is not run, so field errors are not refreshed.
                if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED)
                    Utils.connectionFailed(this);
                else if (isValid()) {
                    callServerSaveProfile();
                } else
                    Toast.makeText(ActivityEditProfile.this, "Please provide required informations (Correctly).", Toast.LENGTH_SHORT).show();

                break;

            case R.id.edTxt_email:
                Toast.makeText(this, getString(R.string.not_editable), Toast.LENGTH_SHORT).show();
                break;

            case R.id.edTxt_currency:
                spinner_currency.performClick();
                break;

            case R.id.edTxt_country:
                spinner_country.performClick();
                break;

            case R.id.edTxt_city:
                spinner_city.performClick();
                break;

            case R.id.edTxt_designation:
                spinner_designation.performClick();
                break;

            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs every check without stopping early, so each faulty field shows its own error, then
     * returns true only when none of the checked fields holds an error. It also refreshes cityId
     * as a side effect.
     */
    private boolean isValid() {
        if (edTxt_companyName.getText().length() == 0)
            edTxt_companyName.setError(getString(R.string.error_companyName));
        else
            edTxt_companyName.setError(null);

        if (edTxt_name.getText().length() == 0)
            edTxt_name.setError(getString(R.string.error_firstName));
        else
            edTxt_name.setError(null);

        if (edTxt_address.getText().length() == 0)
            edTxt_address.setError(getString(R.string.error_address));
        else
            edTxt_address.setError(null);

        if (edTxt_zipCode.getText().length() == 0)
            edTxt_zipCode.setError(getString(R.string.error_zipCode));
        else
            edTxt_zipCode.setError(null);

        // A currency counts as missing when no currency list has loaded, or when the selected row
        // shows the full name of model entry 0, which is the "Currency" placeholder.
        RelativeLayout relativeLayoutCurrency = (RelativeLayout) spinner_currency.getSelectedView();
        TextView txt_currency = relativeLayoutCurrency.findViewById(R.id.txt_currencyFullName);
        if (ModelCurrencyList.getInstance().getSetterCurrencyListArrayList() == null
                || ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().isEmpty()
                || txt_currency.getText().equals(ModelCurrencyList.getInstance().getSetterCurrencyListArrayList().get(0).getCurrencyFullName()))
            edTxt_currency.setError(getString(R.string.error_currency));
        else
            edTxt_currency.setError(null);

        // Designation and country are judged by the spinner selection against the placeholder
        // label at index 0, while the error is shown on the mirroring text field.
        if (spinner_designation.getSelectedItem().equals(designationList.get(0)))
            edTxt_designation.setError(getString(R.string.error_designation));
        else
            edTxt_designation.setError(null);

        if (spinner_country.getSelectedItem().equals(countriesList.get(0)))
            edTxt_country.setError(getString(R.string.error_countryName));
        else
            edTxt_country.setError(null);

        // City is judged by its text: the placeholder fails, and any other text must equal a name
        // in the loaded city list.
        if (edTxt_city.getText().toString().equals(citiesList.get(0)))
            edTxt_city.setError(getString(R.string.error_cityName));
        else {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < ModelCityList.getInstance().getSetterCityLists().size(); i++) {
                names.add(ModelCityList.getInstance().getSetterCityLists().get(i).getCityName());
            }

            if (names.contains(edTxt_city.getText().toString())) {
                // Takes the id of the first entry whose name matches exactly; for example, text
                // equal to the name at model index 3 sets cityId to that entry's id.
                for (int i = 0; i < ModelCityList.getInstance().getSetterCityLists().size(); i++) {
                    if(edTxt_city.getText().toString().equals(ModelCityList.getInstance().getSetterCityLists().get(i).getCityName())) {
                        cityId = ModelCityList.getInstance().getSetterCityLists().get(i).getCityid();
                        break;
                    }
                }

                edTxt_city.setError(null);
            } else {
                // Text not found among the loaded city names fails with an inline error and a long
                // toast.
                edTxt_city.setError("Please Update City");
                Toast.makeText(this, "Please Update City", Toast.LENGTH_LONG).show();
            }
        }

        if (edTxt_mobile_number.getText().length() == 0)
            edTxt_mobile_number.setError(getString(R.string.error_mobileNumber));
        else
            edTxt_mobile_number.setError(null);

        if (edTxt_telephone_number.getText().length() == 0)
            edTxt_telephone_number.setError(getString(R.string.error_telephoneNumber));
        else
            edTxt_telephone_number.setError(null);

        // Email uses the platform email-address pattern; the field is read-only, so this checks
        // the prefilled address.
        if (!Patterns.EMAIL_ADDRESS.matcher(edTxt_email.getText()).matches())
            edTxt_email.setError(getString(R.string.error_email));
        else
            edTxt_email.setError(null);

        return (edTxt_companyName.getError() == null &&
                edTxt_name.getError() == null &&
                edTxt_designation.getError() == null &&
                edTxt_address.getError() == null &&
                edTxt_country.getError() == null &&
                edTxt_city.getError() == null &&
                edTxt_zipCode.getError() == null &&
                edTxt_currency.getError() == null &&
                edTxt_mobile_number.getError() == null &&
                edTxt_telephone_number.getError() == null &&
                edTxt_email.getError() == null);
    }

    /**
     * Stores the looked-up IP for the save payload and only then requests currencies, so the
     * currency, country and city loads all wait on this reply.
     */
    private class HandlerGetPublicIPAddress extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String message = (String) msg.obj;
            Log.d("test", "IP Address: " + message);

            SetterIpAddress setterIpAddress = ParserIpAddress.getPublicIpAddress(message);
            ipAddress = setterIpAddress.getIp();

            getCurrencyList();
        }
    }
}
