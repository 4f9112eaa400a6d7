/*
 * Drives a hotel tariff search screen: on creation it posts a request for the hotel list and feeds
 * the names into an autocomplete, and picking a suggestion resolves the hotel id and posts a
 * second request whose regions rebuild the region spinner. The user also picks a markup
 * percentage, a from and to date through dialogs with minimum dates, and six include options as
 * checkboxes. Search validates the region and hotel, writes the choices into the
 * ModelHotelTariffOptions singleton, and callServer reads them back from there to build the third
 * request. That reply is parsed into the ModelHotelTariffResult singleton, given per-row price and
 * policy lists read from the raw JSON, and ActivityHotelTariffResult is opened. All three requests
 * go through WebServicePOST to the same endpoint, differing only in API name and payload, and each
 * hands its response text to a Handler subclass.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.tariffsheet.activity.ActivityHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelList;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelRegion;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.parser.ParserTariffSheet;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelListResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelRegionResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffResult;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHotelTariff extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AutoCompleteTextView hotelNameACTV;
    private EditText regionET;
    private EditText markupET;
    private Spinner regionSpinner;
    private Spinner markupSpinner;
    private TextView fromDateTV;
    private TextView toDateTV;
    private TextView searchTV;
    private TextView text1;
    private View view;

    private CheckBox cb_ratesOnly;
    private CheckBox cb_roomOccupancy;
    private CheckBox cb_hotelDescription;
    private CheckBox cb_cancellationPolicy;
    private CheckBox cb_offersAndPromo;
    private CheckBox cb_blackoutDates;

    /**
     * Index 0 holds the "Markup %" header and indexes 1 to 51 hold "0 %" to "50 %", so a spinner
     * position p stands for a markup of p - 1.
     */
    private List<String> markupList = new ArrayList<>();

    /**
     * Selection calendars set the date each date dialog opens on; they start at the time the
     * fragment object is built and are moved forward in initView.
     */
    private Calendar calFromDateSelection = Calendar.getInstance();
    private Calendar calToDateSelection = Calendar.getInstance();

    /**
     * Minimum-date calendars passed to showDateDialog; picking a from date moves calToDateMinLimit
     * to that date so the to dialog cannot go earlier.
     */
    private Calendar calToDateMinLimit = Calendar.getInstance();
    private Calendar calFromDateMinLimit = Calendar.getInstance();
    private boolean dateSet = false;
    /**
     * Backs the region spinner; index 0 is always the "Region" placeholder, which isValid treats
     * as no region chosen.
     */
    private List<String> regionList = new ArrayList<>();

    /**
     * Hotel id of the last tapped suggestion; stays 0 until onItemClick finds a matching name in
     * ModelHotelList.
     */
    private int raynaId;
    /**
     * Name of the last tapped suggestion; null until a suggestion is tapped, which makes the hotel
     * check in isValid fail.
     */
    private String raynahotelName;

    /**
     * The three slab sizes are worked out in HandlerHotelTariffResponse and give how many numbered
     * "PriceN" or "PolicyTextN" keys are read from each row of the reply.
     */
    private int roomRateSlabSize;
    private int mealRateSlabSize;
    private int cancelPolicySlabSize;
    /**
     * Extra markup percentage sent with the search, from 0 to 50; position 0 of the markup spinner
     * leaves it unchanged.
     */
    private int markup = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_tariff, container, false);

        // When offline, only the layout is inflated: no views are looked up, no listeners are
        // attached and no hotel list is requested, so the returned view stays inert.
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            initView();
            setTypeFace();
            // Must run after initView, since it attaches adapters to the spinners that initView
            // looks up.
            setSpinnerData();

            regionET.setOnClickListener(this);
            markupET.setOnClickListener(this);
            fromDateTV.setOnClickListener(this);
            toDateTV.setOnClickListener(this);
            searchTV.setOnClickListener(this);
            // Starts the first request; the hotel autocomplete has no adapter until
            // HandlerHotelListResponse receives the reply.
            getHotelList();
        }
        return view;
    }

    /**
     * Builds the hotel list request with the stored login token and API name "GetHotelForTariff";
     * the reply goes to HandlerHotelListResponse.
     */
    private void getHotelList() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetHotelForTariff");
        Payload payload = new Payload();
        payload.setPrefix("");
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));
        // The request is serialized with Gson and sent as the body; WebServicePOST hands the
        // response text back as msg.obj of a message to the given handler.
        new WebServicePOST(getActivity(), new HandlerHotelListResponse(), "https://xmlapi.travel.example/api/Tariff/GetTariffAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Receives the hotel list reply, which it expects to be a JSON array whose elements are arrays
     * of hotel entries.
     */
    private class HandlerHotelListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            // A null response means nothing arrived, and the message is dropped with no feedback
            // to the user.
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONArray jsonArray1 = null;
                    // The loop leaves jsonArray1 at the last element of the outer array; for a
                    // reply such as [[h1, h2]] that is the single inner array.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray1 = jsonArray.optJSONArray(i);
                    }
                    // optJSONArray gives null for an empty outer array or for a last element that
                    // is not an array, and the handler then returns without touching the hotel
                    // list.
                    if (jsonArray1 == null) {
                        return;
                    }
                    ArrayList<SetterHotelListResponse> setterHotelListResponse = ParserTariffSheet.getHotelList(jsonArray1.toString());
                    // The parsed list is kept in the ModelHotelList singleton because onItemClick
                    // later looks up the tapped name there to find its id.
                    ModelHotelList.getInstance().setSetterHotelListResponse(setterHotelListResponse);
                    setHotelName(setterHotelListResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the MUSEO typeface to every text field, text view and checkbox; each view must
     * already be looked up by initView.
     */
    private void setTypeFace() {
        Fonts.getInstance().setAutoCompleteTextViewFont(hotelNameACTV, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(regionET, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(markupET, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(fromDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toDateTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(searchTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO, false);

        Fonts.getInstance().setCheckBoxFont(cb_ratesOnly, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_roomOccupancy, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_hotelDescription, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_cancellationPolicy, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_offersAndPromo, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_blackoutDates, Fonts.MUSEO, false);

    }

    /**
     * Function to bind the data to the spinner.
     */
    private void setSpinnerData() {

        // The placeholder goes in at index 0 before the adapter is built, so the list is
        // ["Region"] until setHotelRegion fills real regions.
        regionList.add(0, "Region");

        ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, regionList) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the placeholder visible in the dropdown but
                // unpickable; getDropDownView greys it out to match.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(Color.BLACK);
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
        // The spinner is not shown directly; regionET displays its choice and opens it through
        // onClick.
        regionSpinner.setAdapter(regionAdapter);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Copies the chosen text, placeholder included, into regionET; a real region
                // clears any error left by a failed search.
                regionET.setText(regionSpinner.getSelectedItem().toString());
                if (regionET.getError() != null) {
                    regionET.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Empty Block
            }
        });


        // Adds 51 entries, "0 %" through "50 %", before the header is inserted in front of them.
        for (int i = 0; i < 51; i++) {
            markupList.add(String.valueOf(i) + " %");
        }

        // After this insert the list has 52 items, so "10 %" sits at position 11.
        markupList.add(0, "Markup %");

        ArrayAdapter<String> markupAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item1, markupList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(Color.BLACK);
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
        markupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text is copied even for the header, but markup changes only for a real
                // entry.
                markupET.setText(markupSpinner.getSelectedItem().toString());

                if (position != 0) {
                    // Position 11 ("10 %") gives markup 10, and position 1 ("0 %") gives 0.
                    markup = position - 1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Empty Block
            }
        });
    }

    /**
     * Sets or clears the error on both fields before returning, so a failed search marks every bad
     * field at once rather than stopping at the first.
     */
    private boolean isValid() {

        // Compared without case to the placeholder at index 0, so region text still equal to
        // "Region" counts as no region.
        if (regionET.getText().toString().equalsIgnoreCase(regionList.get(0))) {
            regionET.setError(getString(R.string.error_region));
        } else {
            regionET.setError(null);
        }

        // The typed hotel text must equal the last tapped suggestion; equalsIgnoreCase(null) is
        // false, so the check fails before any tap, and also fails if the text was edited after
        // the tap.
        if (!hotelNameACTV.getText().toString().equalsIgnoreCase(raynahotelName)) {
            hotelNameACTV.setError(getString(R.string.error_hotel));
        } else {
            hotelNameACTV.setError(null);
        }

        // Valid only when neither field still carries an error set just above.
        return regionET.getError() == null && hotelNameACTV.getError() == null;
    }

    /**
     * Function to initialize the view
     */
    private void initView() {

        // All lookups read from the view inflated in onCreateView, so this must run after that
        // inflate.
        hotelNameACTV = (AutoCompleteTextView) view.findViewById(R.id.hotel_name_actv);
        regionET = (EditText) view.findViewById(R.id.region_et);
        markupET = (EditText) view.findViewById(R.id.markup_et);
        regionSpinner = (Spinner) view.findViewById(R.id.spinner_region);
        markupSpinner = (Spinner) view.findViewById(R.id.spinner_markup);
        fromDateTV = (TextView) view.findViewById(R.id.txt_fromDate);
        toDateTV = (TextView) view.findViewById(R.id.txt_toDate);
        searchTV = (TextView) view.findViewById(R.id.search_tv);
        text1 = (TextView) view.findViewById(R.id.text1);

        cb_ratesOnly = (CheckBox) view.findViewById(R.id.cb_ratesOnly);
        cb_roomOccupancy = (CheckBox) view.findViewById(R.id.cb_roomOccupancy);
        cb_hotelDescription = (CheckBox) view.findViewById(R.id.cb_hotelDescription);
        cb_cancellationPolicy = (CheckBox) view.findViewById(R.id.cb_cancellationPolicy);
        cb_offersAndPromo = (CheckBox) view.findViewById(R.id.cb_offersAndPromo);
        cb_blackoutDates = (CheckBox) view.findViewById(R.id.cb_blackoutDates);

        // Every include option starts checked; setterHotelTariffOptions sends "1" only for those
        // still checked at search time.
        cb_ratesOnly.setChecked(true);
        cb_roomOccupancy.setChecked(true);
        cb_hotelDescription.setChecked(true);
        cb_cancellationPolicy.setChecked(true);
        cb_offersAndPromo.setChecked(true);
        cb_blackoutDates.setChecked(true);

        //Setting Date
        calFromDateSelection.add(Calendar.DAY_OF_MONTH, 1);

        // Both minimum dates become one day after creation, so neither dialog allows today or an
        // earlier day.
        calFromDateMinLimit.add(Calendar.DAY_OF_MONTH, 1);
        calToDateMinLimit.add(Calendar.DAY_OF_MONTH, 1);
        // The from date shown is creation date + 1, for example 11/05/2024 when the fragment is
        // built on 10/05/2024.
        fromDateTV.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calFromDateSelection.getTime()));
        // calToDateSelection has not been moved before, so the to date becomes creation date + 2,
        // for example 12/05/2024 in the same case.
        calToDateSelection.add(Calendar.DATE, 2);

        toDateTV.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calToDateSelection.getTime()));

    }

    @Override
    public void onClick(View view) {
        // The edit texts only act as handles for their spinners; the spinner picks write back into
        // them.
        switch (view.getId()) {
            case R.id.markup_et:
                markupSpinner.performClick();
                break;
            case R.id.region_et:
                regionSpinner.performClick();
                break;
            case R.id.txt_fromDate:
                // The from dialog gets its own minimum and selection calendars, and the view to
                // write the picked date into.
                showDateDialog(calFromDateMinLimit, calFromDateSelection, fromDateTV);
                break;

            case R.id.txt_toDate:
                showDateDialog(calToDateMinLimit, calToDateSelection, toDateTV);
                break;

            case R.id.search_tv:
                // The options are written into the singleton before the connectivity check, so
                // they are stored even when the request is not sent.
                if (isValid()) {
                    setterHotelTariffOptions();
                    if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
                        Utils.connectionFailed(getActivity());
                    } else {
                        callServer();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads every field back from the ModelHotelTariffOptions singleton, so it relies on
     * setterHotelTariffOptions having run just before it.
     */
    private void callServer() {

        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("gethoteltariffdata");
        Payload payload = new Payload();
        // Agent id comes from the login singleton, filled in elsewhere after login.
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        payload.setRaynaId(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getRaynaId());
        payload.setFromDate(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getFromDate());
        payload.setToDate(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getToDate());
        payload.setRegion(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getRegion());
        // Options whose checkbox was unchecked were never set in setterHotelTariffOptions, so
        // these getters hand over whatever SetterHotelTariffOptions holds by default.
        payload.setRateonly(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getRateonly());
        payload.setHoteldesc(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getHoteldesc());
        payload.setOffers(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getOffers());
        payload.setOccupancy(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getOccupancy());
        payload.setStopsales(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getStopsales());
        payload.setCancelpolicy(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getCancelpolicy());
        // Extramarkup is kept as an int and sent as its decimal text, for example "10".
        payload.setExtramarkup(String.valueOf(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getExtramarkup()));
        // The rate category id comes from the white-label details singleton and is sent as text.
        payload.setRateCategoryId(String.valueOf(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId()));
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        Log.d("test", "payload: " + gson.toJson(payload));
        // The reply goes to HandlerHotelTariffResponse, which fills the result model and opens the
        // result screen.
        new WebServicePOST(getActivity(), new HandlerHotelTariffResponse(), "https://xmlapi.travel.example/api/Tariff/GetTariffAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Turns the tariff reply into the result model, then adds the lists of numbered fields that
     * come straight from the raw JSON.
     */
    private class HandlerHotelTariffResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The reply counts as a hit only when it has a "TariffList" object; anything
                    // else shows the "No Records Found" toast.
                    JSONObject jsonObject3 = jsonObject.optJSONObject("TariffList");

                    if (jsonObject3 != null) {

                        // The parser gets the whole reply and the result is stored in the
                        // singleton first, because every step below reads its lists back from
                        // there.
                        SetterHotelTariffResult setterHotelTariffResult = ParserTariffSheet.getHotelTariffResult(jsonObject.toString());
                        ModelHotelTariffResult.getInstance().setSetterHotelTariffResult(setterHotelTariffResult);

                        // The slab sizes are fields, so one that is not worked out again here
                        // keeps its value from the previous search.
                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs() != null) {
                            // Room prices come as one column per slab and board basis pair, for
                            // example 3 rate slabs and 2 board bases give 6, so Price1 to Price6
                            // are read per row.
                            roomRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().size() *
                                    ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size();
                        }

                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting() != null) {
                            for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().size(); k++) {

                                // Only the first hotel setting is tested; when its SlabWise value
                                // is "SlabWise" (any case), meal prices are per slab and meal
                                // type, for example 2 slabs times 4 types gives 8, otherwise there
                                // is one column per meal type, giving 4.
                                if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(0).getSlabWise().equalsIgnoreCase("SlabWise")) {
                                    mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().size() *
                                            ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                } else {
                                    mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                }
                            }

                        }

                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getCancellationSlabe() != null) {
                            // Each cancellation row is read for PolicyText1 to PolicyTextN, where
                            // N is the number of cancellation slabs.
                            cancelPolicySlabSize = setterHotelTariffResult.getTariffList().getCancellationSlabe().size();
                        }

                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek() != null) {
                            // getJSONArray throws when the key is missing, which jumps to the
                            // catch below and skips opening the result screen.
                            JSONArray jsonArray1 = jsonObject3.getJSONArray("HotelRate_Week");
                            for (int i = 0; i < jsonArray1.length(); i++) {

                                ArrayList<String> roomRateArrayList = new ArrayList<>();
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(i);

                                // Row i of the raw array is written onto row i of the parsed list,
                                // so both must hold the same rows in the same order.
                                for (int j = 0; j < roomRateSlabSize; j++) {
                                    // optString yields an empty string for a missing PriceN key,
                                    // so a short row still gets roomRateSlabSize entries.
                                    String price = jsonObject2.optString("Price" + (j + 1));
                                    roomRateArrayList.add(price);
                                }
                                ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(i).setRoomRateArrayList(roomRateArrayList);
                            }
                        }


                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend() != null) {
                            JSONArray jsonArray2 = jsonObject3.getJSONArray("HotelRate_Weekend");
                            for (int i = 0; i < jsonArray2.length(); i++) {

                                ArrayList<String> roomRateWeekendArrayList = new ArrayList<>();

                                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);

                                // Weekend room rows use the same column count as weekday rows.
                                for (int j = 0; j < roomRateSlabSize; j++) {
                                    String price = jsonObject2.optString("Price" + (j + 1));
                                    roomRateWeekendArrayList.add(price);
                                }

                                ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(i).setRoomRateWeekendArrayList(roomRateWeekendArrayList);
                            }
                        }

                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek() != null) {
                            JSONArray jsonArray3 = jsonObject3.getJSONArray("HotelMealRate_Week");
                            for (int i = 0; i < jsonArray3.length(); i++) {

                                ArrayList<Double> mealRateArrayList = new ArrayList<>();
                                JSONObject jsonObject1 = jsonArray3.getJSONObject(i);

                                for (int j = 0; j < mealRateSlabSize; j++) {
                                    // optDouble yields NaN for a missing or non-numeric PriceN
                                    // key, and that NaN is stored as the price.
                                    double price = jsonObject1.optDouble("Price" + (j + 1));
                                    mealRateArrayList.add(price);
                                }

                                ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().get(i).setMealRateArrayList(mealRateArrayList);
                            }
                        }


                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend() != null) {
                            JSONArray jsonArray4 = jsonObject3.getJSONArray("HotelMealRate_Weekend");
                            for (int i = 0; i < jsonArray4.length(); i++) {

                                ArrayList<Double> mealRateWeekendArrayList = new ArrayList<>();

                                JSONObject jsonObject1 = jsonArray4.getJSONObject(i);

                                // Weekend meal rows use the same column count as weekday meal
                                // rows.
                                for (int j = 0; j < mealRateSlabSize; j++) {
                                    double price = jsonObject1.optDouble("Price" + (j + 1));
                                    mealRateWeekendArrayList.add(price);
                                }

                                ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().get(i).setMealRateWeekendArrayList(mealRateWeekendArrayList);
                            }
                        }

                        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getCancellationRate() != null) {
                            JSONArray jsonArray = jsonObject3.getJSONArray("CancellationRate");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ArrayList<String> policyTextList = new ArrayList<>();

                                JSONObject object = jsonArray.getJSONObject(i);

                                for (int j = 0; j < cancelPolicySlabSize; j++) {
                                    // Unlike the price reads, getString throws for a missing
                                    // PolicyText key, which aborts the handler before the result
                                    // screen opens.
                                    String policy = object.getString("PolicyText" + (j + 1));
                                    policyTextList.add(policy);
                                }

                                ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getCancellationRate().get(i).setCancelPolicyList(policyTextList);
                            }
                        }

                        // Opened only after every list above has been attached to the stored
                        // result.
                        startActivity(new Intent(getActivity(), ActivityHotelTariffResult.class));
                    } else {
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Copies the current form state into a new SetterHotelTariffOptions and replaces the
     * singleton's copy, which callServer then reads.
     */
    private void setterHotelTariffOptions() {

        SetterHotelTariffOptions setterHotelTariffOptions = new SetterHotelTariffOptions();

        // raynaId is set only when a suggestion is tapped in onItemClick; isValid lets the search
        // go only while the field holds that suggestion.
        setterHotelTariffOptions.setRaynaId(String.valueOf(raynaId));
        setterHotelTariffOptions.setRegion(regionET.getText().toString());
        // Dates are sent as the "dd/MM/yyyy" text shown in the two date views, not taken from the
        // calendars.
        setterHotelTariffOptions.setFromDate(fromDateTV.getText().toString());
        setterHotelTariffOptions.setToDate(toDateTV.getText().toString());
        setterHotelTariffOptions.setExtramarkup(markup);
        Log.d("test", "markup:" + markup);

        // Each checked option is sent as "1"; an unchecked one is left unset rather than given
        // another value.
        if (cb_ratesOnly.isChecked()) {
            setterHotelTariffOptions.setRateonly("1");
        }

        if (cb_roomOccupancy.isChecked()) {
            setterHotelTariffOptions.setOccupancy("1");
        }

        if (cb_hotelDescription.isChecked()) {
            setterHotelTariffOptions.setHoteldesc("1");
        }

        if (cb_cancellationPolicy.isChecked()) {
            setterHotelTariffOptions.setCancelpolicy("1");
        }

        if (cb_offersAndPromo.isChecked()) {
            setterHotelTariffOptions.setOffers("1");
        }

        if (cb_blackoutDates.isChecked()) {
            setterHotelTariffOptions.setStopsales("1");
        }

        // Replaces any options from an earlier search, so nothing from that search carries over.
        ModelHotelTariffOptions.getInstance().setSetterHotelTariffOptions(setterHotelTariffOptions);
    }


    /**
     * calendar is the lowest date the dialog allows and calendarSelection is the date it opens on;
     * the picked date is written into textView.
     */
    private void showDateDialog(Calendar calendar, Calendar calendarSelection, final TextView textView) {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // A fresh calendar keeps the current time of day, and only year, month and day
                // come from the picker.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                textView.setText(sdf.format(calendar.getTime()));

                switch (textView.getId()) {
                    case R.id.txt_fromDate:

                        // A new from date becomes the lowest date the to dialog allows, so the to
                        // date cannot fall before it.
                        calToDateMinLimit.set(year, monthOfYear, dayOfMonth);
                        calFromDateSelection.set(year, monthOfYear, dayOfMonth);
                        // The to text is reset to the day after the new from date, for example
                        // from 20/05/2024 gives 21/05/2024.
                        calendar.add(Calendar.DATE, 1);
                        toDateTV.setText(sdf.format(calendar.getTime()));
                        break;
                    case R.id.txt_toDate:
                        calToDateSelection.set(year, monthOfYear, dayOfMonth);
                        break;
                    default:
                        break;
                }
            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DATE));

        // Both cases apply the passed limit the same way; setMinDate takes milliseconds, so days
        // before that moment cannot be chosen.
        switch (textView.getId()) {
            case R.id.txt_fromDate:
                dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
            case R.id.txt_toDate:
                dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;

            default:
                break;
        }

        dpd.show();
    }

    /**
     * Feeds the hotel names, in list order, to the autocomplete; each suggestion's name is later
     * matched back to an id in onItemClick.
     */
    private void setHotelName(ArrayList<SetterHotelListResponse> setterHotelListResponse) {

        ArrayList<String> hotelNameList = new ArrayList<>();

        for (int i = 0; i < setterHotelListResponse.size(); i++) {
            hotelNameList.add(setterHotelListResponse.get(i).getRaynaHotelName());
        }

        ArrayAdapter<String> hotelListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, hotelNameList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        // A threshold of 1 shows suggestions after the first typed character.
        hotelNameACTV.setThreshold(1);
        hotelNameACTV.setAdapter(hotelListAdapter);
        hotelNameACTV.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        // The item is taken from the adapter at the tapped position, which indexes the filtered
        // suggestions.
        raynahotelName = String.valueOf(adapterView.getItemAtPosition(i));
        Log.d("test", "raynahotelName :" + raynahotelName);

        // Scans the whole stored list for a name match ignoring case; with duplicate names the
        // last match wins, and with none raynaId keeps its previous value.
        for (int k = 0; k < ModelHotelList.getInstance().getSetterHotelListResponse().size(); k++) {

            if (ModelHotelList.getInstance().getSetterHotelListResponse().get(k).getRaynaHotelName().equalsIgnoreCase(raynahotelName)) {
                raynaId = ModelHotelList.getInstance().getSetterHotelListResponse().get(k).getRaynaId();
            }
        }

        Log.d("test", "raynaId :" + raynaId);

        // Each tap sends a new region request for the resolved id, replacing the region choices
        // once the reply arrives.
        getHotelRegion(raynaId);
    }


    /**
     * Builds the region request with the token, API name "GetHotelRegionForTariff" and the hotel
     * id; the reply goes to HandlerHotelRegionResponse.
     */
    private void getHotelRegion(int raynaId) {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetHotelRegionForTariff");
        Payload payload = new Payload();
        payload.setRaynaId(raynaId);
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));
        new WebServicePOST(getActivity(), new HandlerHotelRegionResponse(), "https://xmlapi.travel.example/api/Tariff/GetTariffAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Unwraps the reply the same way as the hotel list: the last element of the outer array must
     * be the array of regions.
     */
    private class HandlerHotelRegionResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONArray jsonArray1 = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray1 = jsonArray.optJSONArray(i);
                    }
                    if (jsonArray1 == null) {
                        return;
                    }
                    ArrayList<SetterHotelRegionResponse> setterHotelRegionResponses = ParserTariffSheet.getHotelRegion(jsonArray1.toString());
                    // The regions are stored in the ModelHotelRegion singleton as well as shown in
                    // the spinner.
                    ModelHotelRegion.getInstance().setSetterHotelRegionResponses(setterHotelRegionResponses);
                    setHotelRegion(setterHotelRegionResponses);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the region spinner from the reply; regionList is the same list object the first
     * adapter used, so it is cleared and refilled in place.
     */
    private void setHotelRegion(ArrayList<SetterHotelRegionResponse> setterHotelRegionResponses) {

        regionList.clear();
        for (int i = 0; i < setterHotelRegionResponses.size(); i++) {
            regionList.add(setterHotelRegionResponses.get(i).getRegionName());
        }

        // The placeholder goes back in at index 0, keeping the rule that position 0 is never a
        // real region, as isValid expects.
        regionList.add(0, "Region");

        ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, regionList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(Color.BLACK);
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
        // A new adapter and listener replace the ones from setSpinnerData, with the same
        // placeholder handling and fonts.
        regionSpinner.setAdapter(regionAdapter);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                regionET.setText(regionSpinner.getSelectedItem().toString());
                if (regionET.getError() != null) {
                    regionET.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Empty Block
            }
        });

    }


}
