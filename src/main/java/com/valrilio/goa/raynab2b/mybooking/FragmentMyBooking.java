/*
 * Builds a booking-search form whose spinners are filled only after network lists arrive, then
 * hands the chosen filters to a details screen. onCreateView checks connectivity, binds views and
 * requests the country list. That response stores countries and, for "Agent" users, requests the
 * sub-agent and sub-user list; for everyone else it fills the spinners at once and reveals the
 * form. Picking a country requests its cities and rebuilds the city spinner, and the date pickers
 * keep each "from" and "to" pair in step. Go validates the selections, stores a
 * SetterMyBookingPayload in the ModelMyBookingPayload singleton and then starts
 * ActivityMyBookingDetails.
 */
package com.valrilio.goa.raynab2b.mybooking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.mybooking.activity.ActivityMyBookingDetails;
import com.valrilio.goa.raynab2b.mybooking.model.ModelMyBookingPayload;
import com.valrilio.goa.raynab2b.mybooking.parser.ParserMyBooking;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingPayload;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentList;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentListResponse;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubUserList;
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
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One onClick serves the six date fields and the Go button, told apart by view id, so every view
 * wired in onCreateView must have a case in that switch.
 */
public class FragmentMyBooking extends Fragment implements View.OnClickListener{
    private final String TAG = FragmentMyBooking.class.getSimpleName();
    /**
     * Root of the inflated layout, kept so initView can look up every child view from it.
     */
    private  View view;
    private ScrollView scrollView;
    private TextView titleTV,searchTripsTV;
    private EditText referenceNoET, supplierReferenceET;
    private TextView bookingDateFromTV, bookingDateToTV, deadlineDateFromTV, deadlineDateToTV, serviceDateFromTV,
        serviceDateToTV;
    private TextView goTV,editProfileTV;
    private Spinner serviceTypeSpinner,bookingStatusSpinner,countrySpinner,citySpinner,paymentTypeSpinner,
        agentDetailsSpinner;

    /**
     * Read from the "status" argument; setSpinnerData turns 2 to 5 into the same booking-status
     * position, and any other value leaves the hint selected.
     */
    private int status;

    /**
     * Index 0 of each array is a hint that the adapters disable, so a real choice always sits at
     * position 1 or later; "All" is sent as text like any other label.
     */
    private String[] bookingStatus = {"Booking Status","All","Vouchered","Confirmed","Completed","Cancelled","On Request"},
        serviceType = {"Service Type","All"},
        paymentType={"Payment Type","All","Credit Limit","Credit Card"};
    /**
     * Each becomes true once its "from" date is picked, and onClick refuses to open the matching
     * "to" picker until then.
     */
    private boolean dateSetBooking=false,dateSetDeadline=false,dateSetService=false;
    /**
     * These six calendars hold the date each picker opens on; onDateSet writes the picked day back
     * so reopening shows it again.
     */
    private Calendar calBookingDateFromSelection = Calendar.getInstance();
    private Calendar calBookingDateToSelection = Calendar.getInstance();
    private Calendar calDeadlineDateFromSelection = Calendar.getInstance();
    private Calendar calDeadlineDateToSelection = Calendar.getInstance();
    private Calendar calServiceDateFromSelection = Calendar.getInstance();
    private Calendar calServiceDateToSelection = Calendar.getInstance();

    /**
     * Set to the picked "from" day and passed to showDateDialog as the minimum, so a "to" date can
     * never come before its "from" date.
     */
    private Calendar calBookingDateToMinLimit = Calendar.getInstance();
    private Calendar calDeadlineDateToMinLimit = Calendar.getInstance();
    private Calendar calServiceDateToMinLimit = Calendar.getInstance();

    /**
     * Backing lists for the country and city adapters; real names start at index 2, so position p
     * maps to model entry p - 2.
     */
    private List<String> countryList = new ArrayList<>(),
        cityList = new ArrayList<>();

    private ArrayList<SetterSubAgentListResponse> arrayList = null;
    /**
     * Filled by HandlerSubAgentListResponse for Agent users only; they stay null otherwise, and
     * setSpinnerData then adds no sub-agent or sub-user rows.
     */
    private ArrayList<SetterSubAgentList> setterSubAgentListArrayList = null;
    private ArrayList<SetterSubUserList> setterSubUserListArrayList = null;
    /**
     * Index of the "SubUser" header in agentDetails, recorded in setSpinnerData and used both to
     * disable that row and to convert a selection back to a sub-user index.
     */
    private int subUserStartingPosition;
    private ArrayList<String> agentDetails;


    /**
     * Formatted "dd-MMM-yyyy" values sent in the payload; each stays empty until its picker is
     * used and is then sent as is.
     */
    private String bookingDateFrom = "",
        bookingDateTo = "",
        deadlineDateFrom = "",
        deadlineDateTo = "",
        serviceDateFrom = "",
        serviceDateTo = "";

    /**
     * When offline, only the bare layout is returned: initView, the country request and the
     * listeners are all skipped, so the fields stay null and no control in the form responds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_my_booking,container,false);

        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            // getInt falls back to 0 when the key is absent, which matches no case in the later
            // switch and so leaves the booking-status hint selected.
            Bundle bundle = getArguments();
            if (bundle != null) {
                status = bundle.getInt("status");
            }

            // initView must run before getCountryList because the response handler shows
            // scrollView and fills the spinners, and setTypeFace needs the views it binds.
            initView();
            getCountryList();
            setTypeFace();

            bookingDateFromTV.setOnClickListener(this);
            bookingDateToTV.setOnClickListener(this);
            deadlineDateFromTV.setOnClickListener(this);
            deadlineDateToTV.setOnClickListener(this);
            serviceDateFromTV.setOnClickListener(this);
            serviceDateToTV.setOnClickListener(this);
            goTV.setOnClickListener(this);
        }
        return view;
    }

    /**
     * The GET runs asynchronously and its answer reaches HandlerCountryListResponse, which starts
     * the rest of the loading chain.
     */
    private void getCountryList() {
        new WebServiceGET(getActivity(), new HandlerCountryListResponse(),
            "http://stagingwebapi.travelapi.example/api/Common/GetAllCountry").execute();
    }

    /**
     * Wraps the session token, the API name "GetSubAgentList" and the logged-in agent id in a
     * SetterPayload and posts it as JSON; HandlerSubAgentListResponse gets the answer.
     */
    private void getSubAgentList() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());

        setterPayload.setApiName("GetSubAgentList");

        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // log only the inner payload so the token stays out of the log
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(getActivity(), new HandlerSubAgentListResponse(),
            "https://xmlapi.travelapi.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Builds the adapters for the agent, booking-status, service-type, country, city and payment
     * spinners. It reads ModelCountryList and the sub-agent and sub-user fields, so it must only
     * run after those responses are stored, which is why both handlers call it at the end.
     */
    private void setSpinnerData() {

        // The first five rows are fixed: hint (0), "All" (1), header "Agent" (2), the agent's own
        // code and name (3) and header "SubAgent" (4); sub-agents therefore start at position 5.
        agentDetails = new ArrayList<>();
        agentDetails.add("Agent & SubAgent Details");
        agentDetails.add("All");
        agentDetails.add("Agent");
        agentDetails.add(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode()+" "+
            ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentName());
        agentDetails.add("SubAgent");

        ArrayList<String> subAgentDetails = new ArrayList<>();
        if (setterSubAgentListArrayList!=null){
            for (int i=0; i<setterSubAgentListArrayList.size(); i++){
                subAgentDetails.add(setterSubAgentListArrayList.get(i).getAgentCode()+" "+
                    setterSubAgentListArrayList.get(i).getAgentName());

            }
        }

        agentDetails.addAll(subAgentDetails);

        // Example: with two sub-agents at positions 5 and 6 the list size here is 7, so "SubUser"
        // lands at 7 and the sub-users start at 8.
        subUserStartingPosition = agentDetails.size();
        agentDetails.add("SubUser");
        //add an item "SubUser" this position number would be the starting position of SubUser in the spinner dialog
        ArrayList<String> subUserDetails = new ArrayList<>();
        if (setterSubUserListArrayList!=null){
            for (int i=0; i<setterSubUserListArrayList.size(); i++){
                subUserDetails.add(setterSubUserListArrayList.get(i).getSubUserCode()+" "+
                    setterSubUserListArrayList.get(i).getName());

            }
        }


        agentDetails.addAll(subUserDetails);

        // The hint and the three section headers return false, so they show in the dropdown but
        // can't be picked; any change to the fixed rows must keep these positions in step with
        // setterMyBookingPayload.
        ArrayAdapter<String> agentDetailsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, agentDetails){
            @Override
            public boolean isEnabled(int position){
                if(position == 0
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    || position == 2
                    || position == 4
                    || position == subUserStartingPosition){
                    return false;
                }else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                // Disabled rows are drawn gray and pickable rows black so the two kinds look
                // different.
                if(position == 0
                    // Set the disable item text color
                    || position == 2
                    || position == 4
                    || position == subUserStartingPosition){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView styles the closed spinner's face, while getDropDownView styles the open
                // list; both need the font set separately.
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        agentDetailsSpinner.setAdapter(agentDetailsAdapter);
        agentDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        List<String> bookingStatusList = new ArrayList<>(Arrays.asList(bookingStatus));
        // Same pattern as the other spinners: position 0 is a gray, disabled hint.
        ArrayAdapter<String> bookingStatusAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, bookingStatusList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        bookingStatusSpinner.setAdapter(bookingStatusAdapter);
        bookingStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Preselects the status passed in arguments: 2 Vouchered, 3 Confirmed, 4 Completed, 5
        // Cancelled; the index equals the array position.
        switch (status) {
            case 2:
                bookingStatusSpinner.setSelection(2);
                break;
            case 3:
                bookingStatusSpinner.setSelection(3);
                break;
            case 4:
                bookingStatusSpinner.setSelection(4);
                break;
            case 5:
                bookingStatusSpinner.setSelection(5);
                break;
        }

        List<String> serviceTypeList = new ArrayList<>(Arrays.asList(serviceType));
        // A SubUser sees a service only when the white-label home flag and that user's own right
        // are both true, while other users need only the flag; the two branches also add the items
        // in a different order.
        if(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType()
            .equalsIgnoreCase("SubUser")) {

            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays() &&
                ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight()) {
                serviceTypeList.add("Holidays");
            }

            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()&&
                ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight()) {
                serviceTypeList.add("Activities");
            }

            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()&&
                ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight()) {
                serviceTypeList.add("Hotel");
            }

        }
        else {
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()) {
                serviceTypeList.add("Activities");
            }
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()) {
                serviceTypeList.add("Hotel");
            }
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()) {
                serviceTypeList.add("Holidays");
            }
        }

        ArrayAdapter<String> serviceTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, serviceTypeList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        serviceTypeSpinner.setAdapter(serviceTypeAdapter);
        serviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Country names are appended first and the hint and "All" are then inserted at 0 and 1,
        // shifting every name up by two.
        for (int i = 0; i < ModelCountryList.getInstance().getSetterCountryListArrayList().size(); i++) {
            countryList.add(ModelCountryList.getInstance().getSetterCountryListArrayList().get(i).getGroupValue());
        }
        // the hint and "All" take the first two positions
        countryList.add(0,"Country");
        countryList.add(1,"All");
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, countryList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        countrySpinner.setAdapter(countryAdapter);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Example: picking position 5 looks up ModelCountryList entry 3 and requests its cities.
        // The i >= 2 guard also skips the hint and "All", so the selection event a spinner fires
        // when first laid out at position 0 sends no request.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // positions 0 and 1 are the hint and "All"
                if (i >= 2) {
                    if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
                        Utils.connectionFailed(getActivity());
                    } else {
                        getCity(ModelCountryList.getInstance().getSetterCountryListArrayList().get(i - 2).getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Until a country is chosen, the city spinner holds only the hint and "All";
        // setCitySpinnerData replaces this list later.
        cityList.add(0,"City");
        cityList.add(1,"All");
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, cityList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Position 0 of this spinner later becomes an empty payment type, while "All" is sent as
        // its text.
        List<String> paymentTypeList = new ArrayList<>(Arrays.asList(paymentType));
        ArrayAdapter<String> paymentTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, paymentTypeList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        paymentTypeSpinner.setAdapter(paymentTypeAdapter);
        paymentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The numeric country id is appended as the countryid query value; the city list arrives in
     * HandlerCityListResponse.
     */
    private void getCity(int countryID) {
        new WebServiceGET(getActivity(),new HandlerCityListResponse(),
            "http://stagingwebapi.travelapi.example/api/common/GetCityCountryWise?countryid="+countryID).execute();
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTV, Fonts.MUSEO_1,true);
        Fonts.getInstance().setTextViewFont(searchTripsTV, Fonts.MUSEO,true);
        Fonts.getInstance().setEditTextFont(referenceNoET, Fonts.MUSEO,false);
        Fonts.getInstance().setEditTextFont(supplierReferenceET, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(bookingDateFromTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(bookingDateToTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(deadlineDateFromTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(deadlineDateToTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(serviceDateFromTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(serviceDateToTV, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(goTV, Fonts.MUSEO,true);
        Fonts.getInstance().setTextViewFont(editProfileTV, Fonts.MUSEO,false);
    }

    /**
     * The scroll view starts hidden and is made visible only by the response handlers, so the form
     * can't be used before its spinners have data.
     */
    private void initView() {
        scrollView = (ScrollView)view.findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        titleTV = (TextView)view.findViewById(R.id.title_tv);
        searchTripsTV = (TextView)view.findViewById(R.id.search_trips_tv);
        referenceNoET = (EditText)view.findViewById(R.id.reference_no_et);
        supplierReferenceET = (EditText)view.findViewById(R.id.supplier_reference_no_et);
        bookingDateFromTV = (TextView)view.findViewById(R.id.booking_date_from_tv);
        bookingDateFromTV.setSelected(true);
        bookingDateToTV = (TextView)view.findViewById(R.id.booking_date_to_tv);
        deadlineDateFromTV = (TextView)view.findViewById(R.id.deadline_date_from_tv);
        deadlineDateToTV = (TextView)view.findViewById(R.id.deadline_date_to_tv);
        serviceDateFromTV = (TextView)view.findViewById(R.id.service_date_from_tv);
        serviceDateToTV = (TextView)view.findViewById(R.id.service_date_to_tv);
        bookingDateToTV.setSelected(true);
        deadlineDateFromTV.setSelected(true);
        deadlineDateToTV.setSelected(true);
        serviceDateFromTV.setSelected(true);
        serviceDateToTV.setSelected(true);
        goTV = (TextView)view.findViewById(R.id.go_tv);
        editProfileTV = (TextView)view.findViewById(R.id.edit_profile_tv);

        serviceTypeSpinner = (Spinner)view.findViewById(R.id.service_type_spinner);
        bookingStatusSpinner = (Spinner)view.findViewById(R.id.booking_status_spinner);
        countrySpinner = (Spinner)view.findViewById(R.id.country_spinner);
        citySpinner = (Spinner)view.findViewById(R.id.city_spinner);
        paymentTypeSpinner = (Spinner)view.findViewById(R.id.payment_type_spinner);
        agentDetailsSpinner = (Spinner)view.findViewById(R.id.agent_details_spinner);
        // Only Agent users see the agent spinner; onClick and setterMyBookingPayload apply the
        // same "Agent" test before reading its position.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType()
            .equalsIgnoreCase("Agent")){
            agentDetailsSpinner.setVisibility(View.VISIBLE);
        }else {
            agentDetailsSpinner.setVisibility(View.GONE);
        }

    }

    /**
     * The Calendar.getInstance() passed for the "from" fields is read only for the "to" ids in
     * showDateDialog, so "from" pickers get no minimum date.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.booking_date_from_tv:
                showDateDialog(Calendar.getInstance(), calBookingDateFromSelection, bookingDateFromTV);
                break;
            case R.id.booking_date_to_tv:
                if (dateSetBooking) {
                    showDateDialog(calBookingDateToMinLimit, calBookingDateToSelection, bookingDateToTV);
                }else {
                    Toast.makeText(getActivity(), "Please Set Booking Date From", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deadline_date_from_tv:
                showDateDialog(Calendar.getInstance(), calDeadlineDateFromSelection, deadlineDateFromTV);
                break;
            case R.id.deadline_date_to_tv:
                if (dateSetDeadline) {
                    showDateDialog(calDeadlineDateToMinLimit, calDeadlineDateToSelection, deadlineDateToTV);
                }else {
                    Toast.makeText(getActivity(), "Please Set Deadline Date From", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.service_date_from_tv:
                showDateDialog(Calendar.getInstance(), calServiceDateFromSelection, serviceDateFromTV);
                break;
            case R.id.service_date_to_tv:
                if (dateSetService) {
                    showDateDialog(calServiceDateToMinLimit, calServiceDateToSelection, serviceDateToTV);
                }else {
                    Toast.makeText(getActivity(), "Please Set Service Date From", Toast.LENGTH_SHORT).show();
                }
                break;
            // Go requires an Agent to move off the agent hint, then requires real service-type and
            // booking-status choices; the payload is stored before the activity starts so it is in
            // place when the new screen opens.
            case R.id.go_tv:
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType()
                    .equalsIgnoreCase("Agent") && agentDetailsSpinner.getSelectedItemPosition() == 0){
                    Toast.makeText(getActivity(), "Please Select Agent or SubAgent", Toast.LENGTH_SHORT).show();
                } else if(serviceTypeSpinner.getSelectedItemPosition() != 0 && bookingStatusSpinner.getSelectedItemPosition()!=0) {
                    setterMyBookingPayload();

                    startActivity(new Intent(getActivity(), ActivityMyBookingDetails.class));
                }
                else {
                    Toast.makeText(getActivity(), "Please Select Booking Status or Service Type", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Turns the form state into a SetterMyBookingPayload and stores it in the
     * ModelMyBookingPayload singleton. The agent detail, user type and sub-user id depend on the
     * user type and, for Agents, on the agent-spinner position, using the list layout built in
     * setSpinnerData.
     */
    private void setterMyBookingPayload() {
        SetterMyBookingPayload setterMyBookingPayload = new SetterMyBookingPayload();
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType()
            .equalsIgnoreCase("Agent")){
            int position = agentDetailsSpinner.getSelectedItemPosition();

            if (position==3||position==1){  // position 1 is "All", position 3 is the agent's own entry
                setterMyBookingPayload.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterMyBookingPayload.setUserType(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType());
                setterMyBookingPayload.setSubUserId("0");
            }
            else if (position>subUserStartingPosition){  //for SubUser
                int subUserPosition = subUserStartingPosition+1;
                setterMyBookingPayload.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
                setterMyBookingPayload.setUserType("SubUser");
                setterMyBookingPayload.setSubUserId(String.valueOf(setterSubUserListArrayList
                    .get(position - subUserPosition).getSubUserID()));
            }
            else {
                setterMyBookingPayload.setAgentDetail(String.
                    valueOf(setterSubAgentListArrayList.get(position-5).getAgentID()));
                setterMyBookingPayload.setUserType("SubAgent");
                setterMyBookingPayload.setSubUserId("0");
            }
        } else if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().
            equalsIgnoreCase("SubAgent")){
            setterMyBookingPayload.setAgentDetail(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
            setterMyBookingPayload.setUserType(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType());
            setterMyBookingPayload.setSubUserId("0");
        } else {
            setterMyBookingPayload.setAgentDetail(String.
                valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()));
            setterMyBookingPayload.setUserType(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType());
            setterMyBookingPayload.setSubUserId(ModelLoginDetails.getInstance().getSetterLoginDetails().getSubUserID());
        }
        // Both reference fields are sent as typed, including when empty.
        setterMyBookingPayload.setRefNo(referenceNoET.getText().toString());
        setterMyBookingPayload.setSupplierRefNo(supplierReferenceET.getText().toString());
        // The label itself is sent, for example "Confirmed", so renaming an array entry changes
        // the value sent.
        setterMyBookingPayload.setBookingStatus(bookingStatusSpinner.getSelectedItem().toString());
        setterMyBookingPayload.setServiceType(serviceTypeSpinner.getSelectedItem().toString());

        // Hint and "All" both send "0". Otherwise the position minus two indexes ModelCountryList;
        // for example, position 4 sends the id of entry 2.
        if (countrySpinner.getSelectedItemPosition() == 1 || countrySpinner.getSelectedItemPosition() == 0) {
            setterMyBookingPayload.setCountry("0");
        }else {
            setterMyBookingPayload.setCountry(String.valueOf(ModelCountryList.getInstance().getSetterCountryListArrayList()
                .get(countrySpinner.getSelectedItemPosition()-2).getId()));  // skip the hint and "All" items
        }
        // Cities use the same rule against ModelCityList, which HandlerCityListResponse refills
        // each time a country is chosen.
        if(citySpinner.getSelectedItemPosition() == 1 || citySpinner.getSelectedItemPosition() == 0) {
            setterMyBookingPayload.setCity("0");
        }
        else {
            setterMyBookingPayload.setCity(String.valueOf(ModelCityList.getInstance().getSetterCityLists()
                .get(citySpinner.getSelectedItemPosition()-2).getCityid()));
        }
        setterMyBookingPayload.setBookingDateFrom(bookingDateFrom);
        setterMyBookingPayload.setBookingDateTo(bookingDateTo);
        setterMyBookingPayload.setDeadlineDateFrom(deadlineDateFrom);
        setterMyBookingPayload.setDeadlineDateTo(deadlineDateTo);
        setterMyBookingPayload.setServiceDateFrom(serviceDateFrom);
        setterMyBookingPayload.setServiceDateTo(serviceDateTo);
        // The hint sends an empty string; "All" and the real types send their labels.
        if(paymentTypeSpinner.getSelectedItemPosition() == 0) {
            setterMyBookingPayload.setPaymentType("");
        }
        else {
            setterMyBookingPayload.setPaymentType(paymentTypeSpinner.getSelectedItem().toString());
        }

        ModelMyBookingPayload.getInstance().setSetterMyBookingPayload(setterMyBookingPayload);
    }

    /**
     * calendar supplies only the minimum date, and only for the three "to" fields;
     * calendarSelection supplies the date the dialog opens on. Dates are formatted as day,
     * abbreviated English month and four-digit year, fixed to Locale.US so month names don't
     * follow the device language.
     */
    private void showDateDialog(final Calendar calendar, Calendar calendarSelection, final TextView textView) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar shadows the parameter, so the picked day is formatted without
                // touching the caller's calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                textView.setText(simpleDateFormat.format(calendar.getTime()));

                switch (textView.getId()) {
                    case R.id.booking_date_from_tv:
                        // Picking a booking "from" date sets the "to" picker's minimum, remembers
                        // the pick and stores the string.
                        calBookingDateToMinLimit.set(year, monthOfYear, (dayOfMonth));
                        calBookingDateFromSelection.set(year, monthOfYear, dayOfMonth);

                        bookingDateFrom = simpleDateFormat.format(calendar.getTime());

                        // Calendar rolls over months and years; for example, the 20th of a 31-day
                        // month plus 30 days gives the 19th of the next month.
                        calendar.add(Calendar.DAY_OF_MONTH, 30);
                        // The "to" field and value are filled in at once, so a search with only a
                        // "from" date still sends a range of 30 days.
                        bookingDateToTV.setText(simpleDateFormat.format(calendar.getTime()));
                        bookingDateTo = simpleDateFormat.format(calendar.getTime());

                        // Unlocks the booking "to" picker in onClick.
                        dateSetBooking = true;
                        break;
                    case R.id.booking_date_to_tv:
                        // A "to" pick changes only the "to" value and its reopen date; the minimum
                        // stays at the "from" day.
                        calBookingDateToSelection.set(year, monthOfYear, dayOfMonth);
                        bookingDateTo = simpleDateFormat.format(calendar.getTime());
                        break;
                    case R.id.deadline_date_from_tv:
                        // Deadline dates follow the same rules as booking dates: minimum, 30-day
                        // default "to" and the unlock flag.
                        calDeadlineDateToMinLimit.set(year, monthOfYear, dayOfMonth);
                        calDeadlineDateFromSelection.set(year, monthOfYear, dayOfMonth);

                        deadlineDateFrom = simpleDateFormat.format(calendar.getTime());

                        calendar.add(Calendar.DAY_OF_MONTH, 30);
                        deadlineDateToTV.setText(simpleDateFormat.format(calendar.getTime()));
                        deadlineDateTo = simpleDateFormat.format(calendar.getTime());

                        dateSetDeadline = true;
                        break;
                    case R.id.deadline_date_to_tv:
                        calDeadlineDateToSelection.set(year, monthOfYear, dayOfMonth);
                        deadlineDateTo = simpleDateFormat.format(calendar.getTime());
                        break;
                    case R.id.service_date_from_tv:
                        // Service dates repeat the same pattern.
                        calServiceDateToMinLimit.set(year, monthOfYear, dayOfMonth);
                        calServiceDateFromSelection.set(year, monthOfYear, dayOfMonth);

                        serviceDateFrom = simpleDateFormat.format(calendar.getTime());

                        calendar.add(Calendar.DAY_OF_MONTH, 30);
                        serviceDateToTV.setText(simpleDateFormat.format(calendar.getTime()));
                        serviceDateTo = simpleDateFormat.format(calendar.getTime());

                        dateSetService = true;
                        break;
                    case R.id.service_date_to_tv:
                        calServiceDateToSelection.set(year, monthOfYear, dayOfMonth);
                        serviceDateTo = simpleDateFormat.format(calendar.getTime());
                        break;
                }

            }
        }, calendarSelection.get(Calendar.YEAR), calendarSelection.get(Calendar.MONTH), calendarSelection.get(Calendar.DAY_OF_MONTH));

        // Only the "to" pickers get a minimum, taken from the min-limit calendar that onClick
        // passes in.
        switch (textView.getId()) {
            case R.id.booking_date_to_tv:
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
            case R.id.deadline_date_to_tv:
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                break;
            case R.id.service_date_to_tv:
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis()
                );
                break;
        }
        dialog.show();
    }

    /**
     * The response arrives as a String in msg.obj; null is ignored. Parsing into a JSONArray first
     * means a response that isn't an array throws JSONException, which is only printed, and the
     * previous cities stay in place.
     */
    private class HandlerCityListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
Log.d("test","test"+response);
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterCityList> list = ParserCityList.getCityList(jsonArray.toString());

                    // Stored in the singleton because setterMyBookingPayload later maps the city
                    // position back through this list.
                    ModelCityList.getInstance().setSetterCityLists(list);

                    setCitySpinnerData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the city list from ModelCityList with the hint and "All" in front. A new adapter
     * starts at position 0, the hint, so a city from the previous country can't stay selected.
     */
    private void setCitySpinnerData() {
        cityList.clear();
        for (int i = 0; i < ModelCityList.getInstance().getSetterCityLists().size(); i++) {
            cityList.add(ModelCityList.getInstance().getSetterCityLists().get(i).getCityName());
        }
        cityList.add(0,"City");
        cityList.add(1,"All");
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, cityList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, false);
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO, false);
                return textView;
            }
        };
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * On success it stores the countries and either chains to the sub-agent request or builds the
     * form at once. On null or a parse error the scroll view stays hidden and the form never
     * appears.
     */
    private class HandlerCountryListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            Log.d("test", "country" + response);
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterCountryList> list = ParserCountryList.getCountryList(jsonArray.toString());

                    ModelCountryList.getInstance().setSetterCountryListArrayList(list);

                    if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType()
                        .equalsIgnoreCase("Agent")){
                        //api for get sub agent list
                        getSubAgentList();
                    }else {
                        scrollView.setVisibility(View.VISIBLE);
                        //set Data Only when we are not calling any other api
                        //else onResponse of that api will execute the setSpinnerData()
                        setSpinnerData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For each response entry, a non-null sub-user or sub-agent list replaces the matching field
     * with a fresh copy, so the last entry that carries a list wins; if none carries one, the
     * field stays null.
     */
    private class HandlerSubAgentListResponse extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;

            if (response != null) {
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList<SetterSubAgentListResponse> setterSubAgentListResponseArrayList = ParserMyBooking.
                            getSubAgentListResponses(array.toString());

                    for (int i = 0; i < setterSubAgentListResponseArrayList.size(); i++) {
                        if (setterSubAgentListResponseArrayList.get(i).getSubUserList() != null) {
                            setterSubUserListArrayList = new ArrayList<>();
                            setterSubUserListArrayList
                                .addAll(setterSubAgentListResponseArrayList.get(i).getSubUserList());
                        }

                        if (setterSubAgentListResponseArrayList.get(i).getSubAgentList() != null) {
                            setterSubAgentListArrayList = new ArrayList<>();
                            setterSubAgentListArrayList
                                .addAll(setterSubAgentListResponseArrayList.get(i).getSubAgentList());
                        }
                    }
                    // The spinners are built before the form is shown, so the user never sees
                    // empty spinners.
                    setSpinnerData();
                    scrollView.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
