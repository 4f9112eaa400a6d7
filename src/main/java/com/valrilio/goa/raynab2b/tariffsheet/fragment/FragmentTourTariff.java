/*
 * Builds a tour tariff search form. On creation it loads countries, cities, tour types and
 * transfer types with a POST call, then fills cascading spinners: choosing a country filters the
 * cities, and choosing a city filters the tour types. Dates, markup, detail checkboxes and two
 * dialogs (transfer types with a passenger range, and tariff types) all write into one
 * SetterTourTariffOptions instance, while transfersList separately tracks the checked transfer
 * ids. Search validates, publishes the options, fetches an exchange rate and only after that reply
 * posts the tariff query. The result then opens a single-table screen, a table list or a no-data
 * message.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServiceGET;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.network.payload.Tourtype;
import com.valrilio.goa.raynab2b.tariffsheet.activity.ActivityTariffTables;
import com.valrilio.goa.raynab2b.tariffsheet.activity.ActivityTourTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourSearchItemsResponse;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.parser.ParserTariffSheet;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourSearchItemsResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.TourType;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener and the checked-change listener for every view it wires,
 * including views inside its dialogs. onClick and onCheckedChanged dispatch on view id, and each
 * network reply comes back through a Handler subclass that reads the response string from msg.obj.
 */
public class FragmentTourTariff extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View view;
    private TextView fromDateTV, toDateTV, searchTV, text1;
    private EditText transferTypeET, markupET, countryET, cityET, tourTypeET, tariff_type_et;
    /**
     * Holds the hint "Markup %" at index 0 followed by "0 %" to "50 %", so spinner position p
     * means a markup of p - 1.
     */
    private List<String> markupList = new ArrayList<>();
    private List<String> currencyList = new ArrayList<>();
    /**
     * Detail checkboxes on the form; All is kept exclusive of the other four by onCheckedChanged.
     */
    private CheckBox cb_pickupTime, cb_description, cb_duration, cb_inclusions, cb_all;
    /**
     * Chosen from and to dates and the earliest date each picker allows. initView moves the from
     * date and both limits to tomorrow and the to date two days ahead, and picking a from date
     * also moves calToDateMinLimit.
     */
    private Calendar calFromDateSelection = Calendar.getInstance(), calToDateSelection = Calendar.getInstance(),
            calToDateMinLimit = Calendar.getInstance(), calFromDateMinLimit = Calendar.getInstance();
    private Spinner markupSpinner, countrySpinner, citySpinner, tourTypeSpinner;
    /**
     * Currently shown names. Each starts as its list's hint text, which isValid treats as nothing
     * chosen.
     */
    private String countryName, cityName, tourType;
    /**
     * Each of these three lists keeps its hint at index 0, so position p > 0 maps to item p - 1 of
     * the response list or of the filtered set.
     */
    private List<String> countryList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> tourTypeList = new ArrayList<>();

    /**
     * Ids of the transfer types currently checked in the transfer dialog, sent as they are in the
     * search payload. It changes live as boxes toggle, and Cancel rebuilds it from the committed
     * options.
     */
    private List<String> transfersList = new ArrayList<>();
    /**
     * Most recent transfer-type and tariff-type dialogs. Each show call builds a new dialog and
     * re-binds the dialog checkbox, label and button fields to its views.
     */
    private Dialog dialog, dialog1;
    private TextView btn_ok, btn_cancel;
    /**
     * Pax range row and its plus, value and minus labels, bound anew every time the transfer
     * dialog is built.
     */
    private LinearLayout linLay_pax;
    private TextView txt_fromPax_plus, txt_fromPax_value, txt_fromPax_minus;
    private TextView txt_toPax_plus, txt_toPax_value, txt_toPax_minus;
    private TextView btn_ok1, btn_cancel1;
    /**
     * The single options object that every handler writes into and that search hands to the
     * ModelTourTariffOptions singleton.
     */
    private SetterTourTariffOptions setterTourTariffOptions;
    /**
     * Parsed search-items reply. It stays null until HandlerSearchItemsResponse runs, so the
     * transfer dialog cannot open and the spinners hold only hints before then.
     */
    private SetterTourSearchItemsResponse setterTourSearchItemsResponse;
    /**
     * Bound to the current transfer dialog and null until it is first shown; the pax cases in
     * onClick and onCheckedChanged read them, so they run only after that.
     */
    private CheckBox cb_withoutTransfer, cb_sharingTransfer, cb_privateTransfer;
    private CheckBox cb_superSaverTariff, cb_discountDealTariff, cb_tourtariff;
    /**
     * Ids sent in the search payload. Each starts as "-1" and changes only when a real, non-hint
     * spinner entry is chosen.
     */
    private String countryId, cityId, cityTourTypeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_tour_tariff, container, false);
        // When offline, only the failure notice runs. No view is bound or wired, so the returned
        // layout stays inert.
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            // initView must come first because setTypeFace and initSpinnerData use the fields it
            // binds. The search-items request is sent last so that its reply finds the spinners
            // already set up.
            initView(); setTypeFace(); initSpinnerData();
            getTourTariffSearchItems();
        }
        return view;
    }

    /**
     * Applies the MUSEO font to the form's fields, labels and detail checkboxes; spinner rows get
     * theirs in the adapters' getView and getDropDownView.
     */
    private void setTypeFace() {
        Fonts.getInstance().setEditTextFont(transferTypeET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(markupET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(countryET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(cityET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(tourTypeET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(tariff_type_et, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(searchTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_pickupTime, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_description, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_duration, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_inclusions, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_all, Fonts.MUSEO, false);
    }

    /**
     * Asks for the form's lists, sending only the stored token and the api name. The reply goes to
     * HandlerSearchItemsResponse, which fills the country spinner.
     */
    private void getTourTariffSearchItems() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("gettariffserchitems");
        Gson gson = new Gson();
        new WebServicePOST(getActivity(), new HandlerSearchItemsResponse(), "https://xmlapi.travel.example/api/Tariff/GetTariffAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Binds the form's views, seeds the options from the checkboxes, wires the listeners and sets
     * the default dates.
     */
    private void initView() {
        setterTourTariffOptions = new SetterTourTariffOptions();
        fromDateTV = (TextView) view.findViewById(R.id.txt_fromDate);
        toDateTV = (TextView) view.findViewById(R.id.txt_toDate);
        searchTV = (TextView) view.findViewById(R.id.search_tv);
        text1 = (TextView) view.findViewById(R.id.text1);
        transferTypeET = (EditText) view.findViewById(R.id.transfer_type_et);
        markupET = (EditText) view.findViewById(R.id.markup_et);
        countryET = (EditText) view.findViewById(R.id.country_et);
        cityET = (EditText) view.findViewById(R.id.city_et);
        tourTypeET = (EditText) view.findViewById(R.id.tour_type_et);
        tariff_type_et = (EditText) view.findViewById(R.id.tariff_type_et);
        markupSpinner = (Spinner) view.findViewById(R.id.spinner_markup);
        countrySpinner = (Spinner) view.findViewById(R.id.spinner_country);
        citySpinner = (Spinner) view.findViewById(R.id.spinner_city);
        tourTypeSpinner = (Spinner) view.findViewById(R.id.spinner_tour_type);

        cb_pickupTime = (CheckBox) view.findViewById(R.id.cb_pickupTime);
        cb_description = (CheckBox) view.findViewById(R.id.cb_description);
        cb_duration = (CheckBox) view.findViewById(R.id.cb_duration);
        cb_inclusions = (CheckBox) view.findViewById(R.id.cb_inclusions);
        cb_all = (CheckBox) view.findViewById(R.id.cb_all);

        // The options are seeded from the layout's initial checked states before the listeners are
        // attached below, so these reads never go through onCheckedChanged.
        if (cb_pickupTime.isChecked()) {
            setterTourTariffOptions.setPickupTime(true);
        }
        if (cb_description.isChecked()) {
            setterTourTariffOptions.setDescription(true);
        }
        if (cb_duration.isChecked()) {
            setterTourTariffOptions.setDuration(true);
        }
        if (cb_inclusions.isChecked()) {
            setterTourTariffOptions.setInclusions(true);
        }
        if (cb_all.isChecked()) {
            setterTourTariffOptions.setAll(true);
        }

        cb_pickupTime.setOnCheckedChangeListener(this);
        cb_description.setOnCheckedChangeListener(this);
        cb_duration.setOnCheckedChangeListener(this);
        cb_inclusions.setOnCheckedChangeListener(this);
        cb_all.setOnCheckedChangeListener(this);

        fromDateTV.setOnClickListener(this);
        toDateTV.setOnClickListener(this);
        markupET.setOnClickListener(this);
        countryET.setOnClickListener(this);
        cityET.setOnClickListener(this);
        tourTypeET.setOnClickListener(this);
        transferTypeET.setOnClickListener(this);
        searchTV.setOnClickListener(this);
        tariff_type_et.setOnClickListener(this);

        // With no key listener these fields cannot be typed into. They only display a choice and,
        // when clicked, open a spinner or dialog through onClick.
        tariff_type_et.setKeyListener(null);
        countryET.setKeyListener(null);
        cityET.setKeyListener(null);
        tourTypeET.setKeyListener(null);
        transferTypeET.setKeyListener(null);
        markupET.setKeyListener(null);

        // The from date and both minimum limits move to tomorrow, and the to date moves two days
        // ahead. Example: opened on the 10th, the labels read the 11th and the 12th, and neither
        // picker allows a date before the 11th.
        calFromDateSelection.add(Calendar.DATE, 1);
        calFromDateMinLimit.add(Calendar.DATE, 1);
        calToDateMinLimit.add(Calendar.DATE, 1);

        fromDateTV.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calFromDateSelection.getTime()));
        calToDateSelection.add(Calendar.DATE, 2);
        toDateTV.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calToDateSelection.getTime()));

    }

    /**
     * Sets up the three cascading spinners with only their hint entries, ahead of the search-items
     * reply, and builds the full markup list with its selection listener.
     */
    private void initSpinnerData() {
        // The hint sits at index 0. isEnabled makes it unpickable in the drop-down and
        // getDropDownView draws it gray, while real entries are black.
        countryList.add(0, "Country");
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, countryList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            // getDropDownView styles each row of the open list, and getView styles the closed
            // spinner's shown item.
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
        countrySpinner.setAdapter(countryAdapter);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // "-1" stays the country id until a real country is picked in the listener added by
        // setCountrySpinnerData.
        countryId = "-1";
        countryName = countryList.get(0);
        countryET.setText(countryName);

        // Same hint-first pattern as the country list; cities arrive only after a country is
        // chosen.
        cityList.add(0, "City");
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, cityList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityId = "-1";
        cityName = cityList.get(0);
        cityET.setText(cityName);

        // Same hint-first pattern; tour types arrive only after a city is chosen.
        tourTypeList.add(0, "Tour Type");
        ArrayAdapter<String> tourTypeAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, tourTypeList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        tourTypeSpinner.setAdapter(tourTypeAdapter);
        tourTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityTourTypeId = "-1";
        tourType = tourTypeList.get(0);
        tourTypeET.setText(tourType);

        // Adds the 51 entries "0 %" through "50 %", then inserts the hint in front of them.
        for (int i = 0; i <= 50; i++) {
            markupList.add(String.valueOf(i) + " %");
        }
        markupList.add(0, "Markup %");
        ArrayAdapter<String> markupAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.layout_spinner_item1, markupList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        markupSpinner.setAdapter(markupAdapter);
        markupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is the hint and is ignored. Otherwise the label is copied into markupET and
        // the stored markup is position - 1, e.g. position 11 shows "10 %" and stores 10.
        markupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    markupET.setText(markupSpinner.getSelectedItem().toString());
                    if (markupET.getError() != null) {
                        markupET.setError(null);
                    }
                    setterTourTariffOptions.setMarkup(position - 1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Rebuilds countryList from the reply in reply order, so position p > 0 is country p - 1. It
     * then installs a new adapter and the listener that drives the city cascade.
     */
    private void setCountrySpinnerData() {
        // The same list object is cleared and refilled, so countryList.get(0) is again the hint
        // that isValid compares against.
        countryList.clear();
        for (int i = 0; i < setterTourSearchItemsResponse.getCountries().size(); i++) {
            countryList.add(setterTourSearchItemsResponse.getCountries().get(i).getCountryName());
        }
        countryList.add(0, "Country");
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, countryList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        countrySpinner.setAdapter(countryAdapter);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real country rebuilds the city spinner for it and records its id; the hint
                // leaves countryId unchanged. The name is written in both cases, so a reported
                // position 0 puts "Country" back in the field, which isValid treats as unset.
                if (position != 0) {
                    setCitySpinnerData(position);
                    countryId = setterTourSearchItemsResponse.getCountries().get(position - 1).getCountryId();
                }
                if (countryET.getError() != null) {
                    countryET.setError(null);
                }
                countryName = countryList.get(position);
                countryET.setText(countryName);

                setterTourTariffOptions.setCountryName(countryName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Keeps only the cities whose country id equals that of country position - 1, in reply order.
     * The country's string id is boxed with Integer.valueOf before the equals check, and a
     * non-numeric id throws NumberFormatException.
     */
    private void setCitySpinnerData(int position) {
        cityList.clear();
        for (int j = 0; j < setterTourSearchItemsResponse.getCities().size(); j++) {
            if (setterTourSearchItemsResponse.getCities().get(j).getCountryId()
                    .equals(Integer.valueOf(setterTourSearchItemsResponse.getCountries().get(position - 1).getCountryId())))
                cityList.add(setterTourSearchItemsResponse.getCities().get(j).getCityName());
        }
        // Hint goes in front after filtering, so a country with no cities leaves only "City" to
        // show.
        cityList.add(0, "City");
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, cityList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Picking a city fixes cityId and rebuilds the tour types for it.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name and field follow every reported position, the hint included, so isValid
                // sees "City" until a real city is picked.
                cityName = cityList.get(position);
                cityET.setText(cityName);
                if (position != 0) {
                    // Looks the id up by name across all cities, ignoring case. Each match sets
                    // cityId and rebuilds the tour-type spinner, so if names repeat, the last
                    // match wins.
                    for (int j = 0; j < setterTourSearchItemsResponse.getCities().size(); j++) {
                        if (cityList.get(position).equalsIgnoreCase(setterTourSearchItemsResponse.getCities().get(j).getCityName())) {
                            cityId = setterTourSearchItemsResponse.getCities().get(j).getCityId();
                            setTourTypeSpinnerData(cityId);
                        }
                    }
                    if (cityET.getError() != null) {
                        cityET.setError(null);
                    }
                    setterTourTariffOptions.setCityName(cityName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Filters tour types by the given city id. The matching objects go into tourTypeArrayList,
     * parallel to tourTypeList without its hint, so the listener can read each type's own id.
     */
    private void setTourTypeSpinnerData(String cityId) {
        tourTypeList.clear();
        // Final because the anonymous selection listener below captures it.
        final ArrayList<TourType> tourTypeArrayList = new ArrayList<>();
        for (int j = 0; j < setterTourSearchItemsResponse.getTourTypes().size(); j++) {
            // Integer.valueOf throws NumberFormatException for a non-numeric cityId.
            if (setterTourSearchItemsResponse.getTourTypes().get(j).getCityId().equals(Integer.valueOf(cityId))) {
                tourTypeList.add(setterTourSearchItemsResponse.getTourTypes().get(j).getTourType());
                tourTypeArrayList.add(setterTourSearchItemsResponse.getTourTypes().get(j));
            }
        }
        tourTypeList.add(0, "Tour Type");
        ArrayAdapter<String> tourTypeAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_spinner_item, tourTypeList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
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
        tourTypeSpinner.setAdapter(tourTypeAdapter);
        tourTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tourTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tourType = tourTypeList.get(position);
                tourTypeET.setText(tourType);
                if (position != 0) {
                    // Minus one skips the hint, e.g. position 2 reads tourTypeArrayList.get(1).
                    // The numeric id is kept as a string for the payload.
                    cityTourTypeId = String.valueOf(tourTypeArrayList.get(position - 1).getCityTourTypeId());
                    if (tourTypeET.getError() != null) {
                        tourTypeET.setError(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_fromDate:
                // Each date label opens a picker that is bounded by its own minimum calendar and
                // starts at its current selection.
                showDateDialog(calFromDateMinLimit, calFromDateSelection, fromDateTV);
                break;
            case R.id.txt_toDate:
                showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                break;
            case R.id.btn_ok1:
                // OK commits the three tariff-type boxes to the options. onCheckedChanged keeps
                // them mutually exclusive, so at most one is true.
                setterTourTariffOptions.setSuperSaverTariff(cb_superSaverTariff.isChecked());
                setterTourTariffOptions.setDiscountDealTariff(cb_discountDealTariff.isChecked());
                setterTourTariffOptions.setTourtariff(cb_tourtariff.isChecked());
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                if (cb_superSaverTariff.isChecked() || cb_discountDealTariff.isChecked() || cb_tourtariff.isChecked()) {
                    if (tariff_type_et.getError() != null) {
                        tariff_type_et.setError(null);
                    }
                }
                break;
            // Cancel only closes. The options keep their last committed values, and the next
            // dialog is rebuilt from them.
            case R.id.btn_cancel1:
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                break;
            // Raises the passenger range by one while the from value is below 45, keeping the
            // range width: to = from + 5 when sharing or no-transfer is also checked, else from +
            // 9. Example: from 3 with sharing checked gives to 8 first, then the labels become 4
            // and 9. An empty from label counts as 0.
            case R.id.txt_fromPax_plus: {
                String paxCount = txt_fromPax_value.getText().toString().trim();
                if (paxCount.equals("")) {
                    paxCount = "0";
                }
                int int_paxCount = Integer.parseInt(paxCount);
                int toPaxCount;
                if (cb_withoutTransfer.isChecked() || cb_sharingTransfer.isChecked()) {
                    toPaxCount = int_paxCount + 5;
                } else {
                    toPaxCount = int_paxCount + 9;
                }
                // At 45 the from value stops growing; 44 becomes 45, with to at 50 or 54.
                if (int_paxCount < 45) {
                    int_paxCount++;
                    txt_fromPax_value.setText("" + int_paxCount);
                    toPaxCount++;
                    txt_toPax_value.setText("" + toPaxCount);
                }
                break;
            }
            // Mirrors the plus case with a lower bound. A from value of 1 or less changes nothing,
            // otherwise both labels drop by one, e.g. from 4 with private only gives to 13, then
            // the labels become 3 and 12.
            case R.id.txt_fromPax_minus: {
                String paxCount = txt_fromPax_value.getText().toString().trim();
                if (paxCount.equals("")) {
                    paxCount = "0";
                }
                int int_paxCount = Integer.parseInt(paxCount);
                int toPaxCount;
                if (cb_sharingTransfer.isChecked() || cb_withoutTransfer.isChecked()) {
                    toPaxCount = int_paxCount + 5;
                } else {
                    toPaxCount = int_paxCount + 9;
                }
                if (int_paxCount > 1) {
                    int_paxCount--;
                    txt_fromPax_value.setText("" + int_paxCount);
                    toPaxCount--;
                    txt_toPax_value.setText("" + toPaxCount);
                }
                break;
            }
            // The to-pax buttons read and move the same from value as the from-pax buttons, so the
            // pair shifts together with the same width and limits.
            case R.id.txt_toPax_plus: {
                String paxCount = txt_fromPax_value.getText().toString().trim();
                if (paxCount.equals("")) {
                    paxCount = "0";
                }
                int int_paxCount = Integer.parseInt(paxCount);
                int toPaxCount;
                if (cb_withoutTransfer.isChecked() || cb_sharingTransfer.isChecked()) {
                    toPaxCount = int_paxCount + 5;
                } else {
                    toPaxCount = int_paxCount + 9;
                }
                if (int_paxCount < 45) {
                    int_paxCount++;
                    txt_fromPax_value.setText("" + int_paxCount);
                    toPaxCount++;
                    txt_toPax_value.setText("" + toPaxCount);
                }
                break;
            }
            case R.id.txt_toPax_minus: {
                String paxCount = txt_fromPax_value.getText().toString().trim();
                if (paxCount.equals("")) {
                    paxCount = "0";
                }
                int int_paxCount = Integer.parseInt(paxCount);
                int toPaxCount;
                if (cb_sharingTransfer.isChecked() || cb_withoutTransfer.isChecked()) {
                    toPaxCount = int_paxCount + 5;
                } else {
                    toPaxCount = int_paxCount + 9;
                }
                if (int_paxCount > 1) {
                    int_paxCount--;
                    txt_fromPax_value.setText("" + int_paxCount);
                    toPaxCount--;
                    txt_toPax_value.setText("" + toPaxCount);
                }
                break;
            }
            // OK commits the transfer boxes and both pax labels to the options. parseInt throws
            // NumberFormatException if either label is empty or not a number.
            case R.id.btn_ok:
                setterTourTariffOptions.setWithoutTransfer(cb_withoutTransfer.isChecked());
                setterTourTariffOptions.setSharingTransfer(cb_sharingTransfer.isChecked());
                setterTourTariffOptions.setPrivateTransfer(cb_privateTransfer.isChecked());
                setterTourTariffOptions.setFromPax(Integer.parseInt(txt_fromPax_value.getText().toString()));
                setterTourTariffOptions.setToPax(Integer.parseInt(txt_toPax_value.getText().toString()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any chosen transfer type clears the All box, whose own handler then stores all
                // as false.
                if (cb_privateTransfer.isChecked() || cb_sharingTransfer.isChecked() || cb_withoutTransfer.isChecked()) {
                    cb_all.setChecked(false);
                    if (transferTypeET.getError() != null) {
                        transferTypeET.setError(null);
                    }
                }
                break;
            // Cancel undoes this dialog's live edits to transfersList by rebuilding it from the
            // committed transfer flags.
            case R.id.btn_cancel:
                restoreTransfersList();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.search_tv:
                Log.d("test", "countryId: " + countryId);
                Log.d("test", "countryName: " + countryName);
                Log.d("test", "cityId: " + cityId);
                Log.d("test", "cityName: " + cityName);
                Log.d("test", "cityTourTypeId: " + cityTourTypeId);
                Log.d("test", "tourType: " + tourType);
                Log.d("test", "FromDate: " + fromDateTV.getText());
                Log.d("test", "ToDate: " + toDateTV.getText());
                Log.d("test", "markup: " + markupET.getText());
                Log.d("test", "pickupTime: " + cb_pickupTime.isChecked());
                Log.d("test", "duration: " + cb_duration.isChecked());
                Log.d("test", "description: " + cb_description.isChecked());
                Log.d("test", "inclusions: " + cb_inclusions.isChecked());
                Log.d("test", "withouttransfer: " + setterTourTariffOptions.isWithoutTransfer());
                Log.d("test", "sharingTransfer: " + setterTourTariffOptions.isSharingTransfer());
                Log.d("test", "privateTransfer: " + setterTourTariffOptions.isPrivateTransfer());
                Log.d("test", "SuperSaverTariff: " + setterTourTariffOptions.isSuperSaverTariff());
                Log.d("test", "DiscountDealTariff: " + setterTourTariffOptions.isDiscountDealTariff());
                Log.d("test", "TourTariff: " + setterTourTariffOptions.isTourtariff());
                Log.d("test", "fromPax: " + setterTourTariffOptions.getFromPax());
                Log.d("test", "toPax: " + setterTourTariffOptions.getToPax());
                Log.d("test", "currency: " + setterTourTariffOptions.getCurrencyCode());
                Log.d("test", "all: " + cb_all.isChecked());

                // Validation comes first. Only then are the options published to the singleton,
                // the connection checked and the exchange-rate call started, whose reply in turn
                // starts the tariff query.
                if (isValid()) {
                    ModelTourTariffOptions.getInstance().setSetterTourTariffOptions(setterTourTariffOptions);
                    Log.d("test", "markup perc: " + ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getMarkup());

                    if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
                        Utils.connectionFailed(getActivity());
                    } else {
                        getExchangeRate();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Provide All Information (Correctly).", Toast.LENGTH_LONG).show();
                }

                break;
            // Clicking a read-only field opens its spinner's drop-down, and the spinner's listener
            // writes the chosen text back into the field.
            case R.id.markup_et:
                markupSpinner.performClick();
                break;
            case R.id.country_et:
                countrySpinner.performClick();
                break;
            case R.id.city_et:
                citySpinner.performClick();
                break;
            case R.id.tour_type_et:
                tourTypeSpinner.performClick();
                break;
            // Ignored until the search-items reply has been parsed, since the dialog's labels come
            // from it.
            case R.id.transfer_type_et:
                if (setterTourSearchItemsResponse != null) {
                    showTransferTypeDialog(setterTourSearchItemsResponse);
                }
                break;
            case R.id.tariff_type_et:
                showTariffTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the rate for the currency stored in the published options, so it must run after
     * search has stored them in the singleton. The reply goes to HandlerExchangeRate, which only
     * then calls callServer.
     */
    private void getExchangeRate() {
        new WebServiceGET(getActivity(), new HandlerExchangeRate(),
                "https://xmlapi.travel.example/api/Common/GetCurrency"
                        + "?CurrencyId=" + ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getCurrencyShortName()).execute();
    }

    /**
     * Sets or clears an error on every field before answering, with no early return, so all
     * problems show at once. The answer is true only if no field ended up with an error.
     */
    private boolean isValid() {
        // A field still showing its list's hint text counts as unselected; the comparison ignores
        // case.
        if (countryET.getText().toString().equalsIgnoreCase(countryList.get(0))) {
            countryET.setError(getString(R.string.error_countryName));
        } else {
            countryET.setError(null);
        }
        if (cityET.getText().toString().equalsIgnoreCase(cityList.get(0))) {
            cityET.setError(getString(R.string.error_cityName));
        } else {
            cityET.setError(null);
        }
        // Only a to date strictly earlier than the from date is rejected, so equal dates pass.
        if (calToDateSelection.getTimeInMillis() < calFromDateSelection.getTimeInMillis()) {
            toDateTV.setError(getString(R.string.error_toDate));
        } else {
            toDateTV.setError(null);
        }
        if (tourTypeET.getText().toString().equalsIgnoreCase(tourTypeList.get(0))) {
            tourTypeET.setError(getString(R.string.error_tourType));
        } else {
            tourTypeET.setError(null);
        }
        if (markupET.getText().toString().equalsIgnoreCase(markupList.get(0))) {
            markupET.setError(getString(R.string.error_markup));
        } else {
            markupET.setError(null);
        }
        // The transfer rule is met by All or by any committed transfer flag. Boxes toggled in the
        // dialog count only after its OK.
        if (!cb_all.isChecked() && !setterTourTariffOptions.isWithoutTransfer()
                && !setterTourTariffOptions.isSharingTransfer() && !setterTourTariffOptions.isPrivateTransfer()) {
            transferTypeET.setError(getString(R.string.error_transferType));
        } else {
            transferTypeET.setError(null);
        }
        // Tariff types are read from the options too, so a type counts only after the tariff
        // dialog's OK.
        if (!setterTourTariffOptions.isSuperSaverTariff() && !setterTourTariffOptions.isDiscountDealTariff()
                && !setterTourTariffOptions.isTourtariff()) {
            tariff_type_et.setError(getString(R.string.error_tariffType));
        } else {
            tariff_type_et.setError(null);
        }

        return countryET.getError() == null && cityET.getError() == null && toDateTV.getError() == null &&
                tourTypeET.getError() == null && markupET.getError() == null && transferTypeET.getError() == null
                && tariff_type_et.getError() == null;
    }

    /**
     * Builds a new untitled, full-screen dialog with a transparent background and re-binds the
     * tariff checkboxes and buttons to its views.
     */
    private void showTariffTypeDialog() {
        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_dialog_tour_tariff_type);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView textView3 = (TextView) dialog1.findViewById(R.id.txtTitleCustomePoupSpiner);

        cb_superSaverTariff = (CheckBox) dialog1.findViewById(R.id.cb_superSaverTariff);
        cb_discountDealTariff = (CheckBox) dialog1.findViewById(R.id.cb_discountDealTariff);
        cb_tourtariff = (CheckBox) dialog1.findViewById(R.id.cb_tourtariff);

        btn_ok1 = (TextView) dialog1.findViewById(R.id.btn_ok1);
        btn_cancel1 = (TextView) dialog1.findViewById(R.id.btn_cancel1);

        // Committed choices are restored before the listener is attached, so restoring cannot run
        // the exclusivity logic in onCheckedChanged.
        if (setterTourTariffOptions.isSuperSaverTariff()) {
            cb_superSaverTariff.setChecked(true);
        }
        if (setterTourTariffOptions.isDiscountDealTariff()) {
            cb_discountDealTariff.setChecked(true);
        }
        if (setterTourTariffOptions.isTourtariff()) {
            cb_tourtariff.setChecked(true);
        }

        cb_superSaverTariff.setOnCheckedChangeListener(this);
        cb_discountDealTariff.setOnCheckedChangeListener(this);
        cb_tourtariff.setOnCheckedChangeListener(this);

        btn_ok1.setOnClickListener(this);
        btn_cancel1.setOnClickListener(this);

        dialog1.show();
    }

    /**
     * Builds a new full-screen transfer dialog, labels its boxes from the reply, restores
     * committed choices and wires the pax buttons.
     */
    private void showTransferTypeDialog(SetterTourSearchItemsResponse setter) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_transfer_type);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView textView3 = (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);

        cb_withoutTransfer = (CheckBox) dialog.findViewById(R.id.cb_withoutTransfer);
        cb_sharingTransfer = (CheckBox) dialog.findViewById(R.id.cb_sharingTransfer);
        cb_privateTransfer = (CheckBox) dialog.findViewById(R.id.cb_privateTransfer);

        // The pax range row starts hidden. It becomes visible only when private transfer is
        // checked, either restored below or in onCheckedChanged.
        linLay_pax = (LinearLayout) dialog.findViewById(R.id.linLay_pax); linLay_pax.setVisibility(View.GONE);
        txt_fromPax_plus = (TextView) dialog.findViewById(R.id.txt_fromPax_plus);
        txt_fromPax_value = (TextView) dialog.findViewById(R.id.txt_fromPax_value);
        txt_fromPax_minus = (TextView) dialog.findViewById(R.id.txt_fromPax_minus);
        txt_toPax_plus = (TextView) dialog.findViewById(R.id.txt_toPax_plus);
        txt_toPax_value = (TextView) dialog.findViewById(R.id.txt_toPax_value);
        txt_toPax_minus = (TextView) dialog.findViewById(R.id.txt_toPax_minus);

        btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);

        // Each box takes its label from the reply entry whose transfer id matches the id that box
        // adds to transfersList. A box with no matching entry keeps its layout text.
        for (int i = 0; i < setter.getTransferTypes().size(); i++) {
            if (setter.getTransferTypes().get(i).getTransferId() == 41865) {
                cb_withoutTransfer.setText(setter.getTransferTypes().get(i).getTransferType());
            }
            if (setter.getTransferTypes().get(i).getTransferId() == 41843) {
                cb_sharingTransfer.setText(setter.getTransferTypes().get(i).getTransferType());
            }
            if (setter.getTransferTypes().get(i).getTransferId() == 41844) {
                cb_privateTransfer.setText(setter.getTransferTypes().get(i).getTransferType());
            }
        }

        // Restores the committed flags and, for private transfer, the saved range before the
        // listeners are attached, so the restore changes neither transfersList nor the pax labels.
        if (setterTourTariffOptions.isPrivateTransfer()) {
            cb_privateTransfer.setChecked(true);
            linLay_pax.setVisibility(View.VISIBLE);
            txt_fromPax_value.setText(String.valueOf(setterTourTariffOptions.getFromPax()));
            txt_toPax_value.setText(String.valueOf(setterTourTariffOptions.getToPax()));
        }
        if (setterTourTariffOptions.isSharingTransfer()) {
            cb_sharingTransfer.setChecked(true);
        }
        if (setterTourTariffOptions.isWithoutTransfer()) {
            cb_withoutTransfer.setChecked(true);
        }

        cb_withoutTransfer.setOnCheckedChangeListener(this);
        cb_sharingTransfer.setOnCheckedChangeListener(this);
        cb_privateTransfer.setOnCheckedChangeListener(this);

        txt_fromPax_plus.setOnClickListener(this);
        txt_fromPax_minus.setOnClickListener(this);
        txt_toPax_plus.setOnClickListener(this);
        txt_toPax_minus.setOnClickListener(this);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        dialog.show();
    }

    /**
     * The first calendar is the earliest date allowed and the second is the date the picker opens
     * on. textView decides which fields a chosen date updates.
     */
    private void showDateDialog(final Calendar calendar, final Calendar calendarSelection, final TextView textView) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // newDate starts from now, so only year, month and day change and the time of day
                // stays the current one.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                textView.setText(simpleDateFormat.format(newDate.getTime()));
                switch (textView.getId()) {
                    case R.id.txt_fromDate:
                        // Choosing a from date also raises the to-date picker's minimum to that
                        // date but leaves the chosen to date alone; isValid catches a to date left
                        // earlier.
                        calToDateMinLimit.set(year, monthOfYear, dayOfMonth);

                        calFromDateSelection.set(year, monthOfYear, dayOfMonth);
                        break;
                    case R.id.txt_toDate:
                        calToDateSelection.set(year, monthOfYear, dayOfMonth);
                        break;
                }

            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DATE));
        // Both labels apply their own minimum the same way; any other view id would get no
        // minimum.
        switch (textView.getId()) {
            case R.id.txt_fromDate:
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
            case R.id.txt_toDate:
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
        }
        datePickerDialog.show();
    }

    /**
     * Builds the tariff query from the options, the dates and ids chosen in the form,
     * transfersList and the logged-in agent, then posts it. HandlerTourTariffResponse receives the
     * reply.
     */
    private void callServer() {

        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("gettourtariffdata");
        Payload payload = new Payload();
        // A parent agent sends IsSubAgent "false" with parent id "0", and a sub-agent sends "true"
        // with its parent's id. The agent id is sent the same way in both cases.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()) {
            payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            payload.setIsSubAgent("false");
            payload.setParentId("0");
        } else {
            payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            payload.setIsSubAgent("true");
            payload.setParentId(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
        }
        // Flags travel as the strings "1" and "0".
        if (setterTourTariffOptions.isAll()) {
            payload.setAll("1");
        } else {
            payload.setAll("0");
        }
        // The list passed here holds the ids of the transfer boxes checked at this moment.
        payload.setTransfers(transfersList);
        if (setterTourTariffOptions.isPickupTime()) {
            payload.setPickup("1");
        } else {
            payload.setPickup("0");
        }
        if (setterTourTariffOptions.isDescription()) {
            payload.setDescription("1");
        } else {
            payload.setDescription("0");
        }
        if (setterTourTariffOptions.isInclusions()) {
            payload.setInclusion("1");
        } else {
            payload.setInclusion("0");
        }
        if (setterTourTariffOptions.isDuration()) {
            payload.setDuration("1");
        } else {
            payload.setDuration("0");
        }
        // Dates go as the dd/MM/yyyy text of the labels.
        payload.setFromDate(fromDateTV.getText().toString());
        payload.setToDate(toDateTV.getText().toString());
        payload.setCityId(cityId);
        payload.setCountryId(countryId);
        payload.setTourTypeId(cityTourTypeId);
        payload.setFromPax(String.valueOf(setterTourTariffOptions.getFromPax()));
        payload.setToPax(String.valueOf(setterTourTariffOptions.getToPax()));
        // The rate category comes from the login details, not from the form.
        payload.setRateCategoryId(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getMapCategoryId()));

        Tourtype tourtype = new Tourtype();
        // Tariff type flags are grouped in their own object inside the payload.
        tourtype.setDiscountDealTariff(setterTourTariffOptions.isDiscountDealTariff());
        tourtype.setSupperSaverTariff(setterTourTariffOptions.isSuperSaverTariff());
        tourtype.setTourTariff(setterTourTariffOptions.isTourtariff());
        payload.setTourtype(tourtype);

        payload.setUrl("www.travel-b2b.example");
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        new WebServicePOST(getActivity(), new HandlerTourTariffResponse(), "https://xmlapi.travel.example/api/Tariff/GetTariffAPIDetails",
                gson.toJson(setterPayload)).execute();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_superSaverTariff:
                // Unchecking the other boxes re-enters with isChecked false, which does nothing
                // further, so the cascade stops after one level.
                if (isChecked) {
                    if (cb_discountDealTariff.isChecked()) {
                        cb_discountDealTariff.setChecked(false);
                    }
                    if (cb_tourtariff.isChecked()) {
                        cb_tourtariff.setChecked(false);
                    }
                }
                break;
            case R.id.cb_discountDealTariff:
                if (isChecked) {
                    if (cb_superSaverTariff.isChecked()) {
                        cb_superSaverTariff.setChecked(false);
                    }
                    if (cb_tourtariff.isChecked()) {
                        cb_tourtariff.setChecked(false);
                    }
                }
                break;
            case R.id.cb_tourtariff:
                if (isChecked) {
                    if (cb_discountDealTariff.isChecked()) {
                        cb_discountDealTariff.setChecked(false);
                    }
                    if (cb_superSaverTariff.isChecked()) {
                        cb_superSaverTariff.setChecked(false);
                    }
                }
                break;
            case R.id.cb_withoutTransfer: {
                // Adds or removes this box's id only once, so repeated events leave no duplicates.
                if (isChecked) {
                    if (!transfersList.contains("41865")) {
                        transfersList.add("41865");
                    }
                } else {
                    if (transfersList.contains("41865")) {
                        transfersList.remove("41865");
                    }
                }

                // Recomputes the to value from the current from value: from + 5 when private is
                // checked together with another transfer type, from + 9 otherwise. Example: from 1
                // with private and this box checked gives 6, and unchecking it with sharing off
                // gives 10. Nothing changes at 45 or more, and the labels are written even while
                // the row is hidden.
                if (isChecked && cb_privateTransfer.isChecked()) {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus5 = fromPaxCount + 5;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus5);
                    }
                } else if (cb_privateTransfer.isChecked() && cb_sharingTransfer.isChecked()) {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus5 = fromPaxCount + 5;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus5);
                    }
                } else {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus9 = fromPaxCount + 9;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus9);
                    }
                }
            }
            break;
            case R.id.cb_sharingTransfer: {
                // Same rules as the no-transfer box, with the two non-private boxes swapped.
                if (isChecked) {
                    if (!transfersList.contains("41843")) {
                        transfersList.add("41843");
                    }
                } else {
                    if (transfersList.contains("41843")) {
                        transfersList.remove("41843");
                    }
                }
                if (isChecked && cb_privateTransfer.isChecked()) {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus5 = fromPaxCount + 5;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus5);
                    }
                } else if (cb_privateTransfer.isChecked() && cb_withoutTransfer.isChecked()) {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus5 = fromPaxCount + 5;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus5);
                    }
                } else {
                    String paxCount = txt_fromPax_value.getText().toString().trim();
                    if (paxCount.equals("")) {
                        paxCount = "0";
                    }
                    int fromPaxCount = Integer.parseInt(paxCount);
                    int plus9 = fromPaxCount + 9;
                    if (fromPaxCount < 45) {
                        txt_fromPax_value.setText("" + fromPaxCount);
                        txt_toPax_value.setText("" + plus9);
                    }
                }
            }
            break;
            case R.id.cb_privateTransfer:
                // Checking private shows the range and resets it to 1 to 6 when another transfer
                // type is checked, or 1 to 10 otherwise. Unchecking removes its id and hides the
                // row but leaves the labels as they were.
                if (isChecked) {
                    linLay_pax.setVisibility(View.VISIBLE);
                    if (cb_sharingTransfer.isChecked() || cb_withoutTransfer.isChecked()) {
                        txt_fromPax_value.setText("1");
                        txt_toPax_value.setText("6");
                    } else {
                        txt_fromPax_value.setText("1");
                        txt_toPax_value.setText("10");
                    }
                    if (!transfersList.contains("41844")) {
                        transfersList.add("41844");
                    }
                } else {
                    if (transfersList.contains("41844")) {
                        transfersList.remove("41844");
                    }
                    linLay_pax.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_pickupTime:
                // Checking any detail box clears All, while unchecking leaves All alone. The flag
                // itself is stored either way.
                if (isChecked) {
                    resetCheckBoxAll();
                }
                setterTourTariffOptions.setPickupTime(isChecked);
                break;
            case R.id.cb_description:
                if (isChecked) {
                    resetCheckBoxAll();
                }
                setterTourTariffOptions.setDescription(isChecked);
                break;
            case R.id.cb_duration:
                if (isChecked) {
                    resetCheckBoxAll();
                }
                setterTourTariffOptions.setDuration(isChecked);
                break;
            case R.id.cb_inclusions:
                if (isChecked) {
                    resetCheckBoxAll();
                }
                setterTourTariffOptions.setInclusions(isChecked);
                break;
            case R.id.cb_all:
                // Checking All unchecks the four detail boxes, whose handlers then store false. It
                // also drops every transfer flag and id, so All replaces any transfer choice.
                // Those unchecked events do not call resetCheckBoxAll, so All stays checked.
                if (isChecked) {
                    cb_description.setChecked(false);
                    cb_duration.setChecked(false);
                    cb_inclusions.setChecked(false);
                    cb_pickupTime.setChecked(false);
                    setterTourTariffOptions.setSharingTransfer(false);
                    setterTourTariffOptions.setWithoutTransfer(false);
                    setterTourTariffOptions.setPrivateTransfer(false);
                    transfersList.clear();
                    if (transferTypeET.getError() != null) {
                        transferTypeET.setError(null);
                    }
                }
                setterTourTariffOptions.setAll(isChecked);
                break;
        }
    }

    /**
     * Clears the All box when it is checked; its handler then stores all as false.
     */
    private void resetCheckBoxAll() {
        if (cb_all.isChecked()) {
            cb_all.setChecked(false);
        }
    }

    /**
     * Rebuilds transfersList from the committed flags in a fixed order: no transfer, sharing, then
     * private.
     */
    private void restoreTransfersList() {
        transfersList.clear();
        if (setterTourTariffOptions.isWithoutTransfer()) {
            transfersList.add("41865");
        }
        if (setterTourTariffOptions.isSharingTransfer()) {
            transfersList.add("41843");
        }
        if (setterTourTariffOptions.isPrivateTransfer()) {
            transfersList.add("41844");
        }
    }

    /**
     * Reads AmtToExch from the first element of the returned JSON array into the static tariff
     * exchange value, then starts the tariff query. A null reply, a body that is not an array, an
     * empty array or a missing field stops the flow before any query; parse errors only print a
     * stack trace.
     */
    private class HandlerExchangeRate extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    double currentCurrencyExchangeValueTariff = jsonArray.getJSONObject(0).getDouble("AmtToExch");
                    RaynaCurrencyManager.currentCurrencyExchangeValueTariff = currentCurrencyExchangeValueTariff;
                    callServer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns the tariff reply into a parsed result and decides which screen or message follows.
     */
    private class HandlerTourTariffResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                SetterTourTariffResult setterTourTariffResult = ParserTariffSheet.getTourTariffResult(response);
                // Stored before the null check, so a failed parse also replaces any earlier result
                // with null.
                ModelTourTariffResult.getInstance().setSetterTourTariffResult(setterTourTariffResult);
                if (setterTourTariffResult != null) {
                    // One table opens the single-result screen at index 0, unless its tariff sheet
                    // is empty. Several tables open the table list, and none, like a null parse,
                    // shows No Data Available.
                    if (setterTourTariffResult.getList().size() == 1) {
                        if (setterTourTariffResult.getList().get(0).getTariffSheet().size() == 0) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("test", "tour tariff No. of table: 1");
                            Intent intent = new Intent(getActivity(), ActivityTourTariffResult.class);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    } else if (setterTourTariffResult.getList().size() > 1) {
                        Log.d("test", "tour tariff No. of table: " + setterTourTariffResult.getList().size());
                        startActivity(new Intent(getActivity(), ActivityTariffTables.class));
                    } else {
                        Log.d("test", "tour tariff No. of table: 0");
                        Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Parses the search-items reply, keeps it in a field and in the singleton, and fills the
     * country spinner.
     */
    private class HandlerSearchItemsResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    // Parsing into a JSONObject first rejects a body that is not a JSON object.
                    // That throws JSONException and leaves the spinners showing only their hints;
                    // otherwise the re-serialised text goes to the parser.
                    JSONObject jsonObject = new JSONObject(response);
                    setterTourSearchItemsResponse = ParserTariffSheet.getTourSearchItems(jsonObject.toString());
                    ModelTourSearchItemsResponse.getInstance().setSetterTourSearchItemsResponse(setterTourSearchItemsResponse);
                    // Runs only after the field is set, because the country listener and the later
                    // city and tour-type steps read setterTourSearchItemsResponse.
                    setCountrySpinnerData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
