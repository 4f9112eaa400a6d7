/*
 * Hotel search form screen: it collects destination, nationality, check-in and check-out dates and
 * room occupancy, then sends the user to the hotel list or, when opened from an offer, straight to
 * one hotel's room details. Dates are held as epoch milliseconds and the night count is recomputed
 * from them each time either date changes. Room occupancy lives in the shared HotelModel room
 * list; onResume rebuilds the totals and the per-room RoomDetails list from it. On search,
 * setPayload turns the screen state into the request stored in ModelSearchCriteria and writes the
 * same values to Pref as the last search.
 */
package com.valrilio.goa.hotel.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoza.sdk.app.BranoZa;
import com.google.gson.Gson;
import com.valrilio.goa.Adapters.InquireNowAdapter;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.RoomDetails;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.SetterDestination;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * This is the first screen of HotelLayout section. This is the entry point screen for hotel modules
 * This activity is responsible to perform multiple operation on user side i.e, user can enter his travel destination,
 * checkin date, check out date, number of rooms, adults, children.
 *
 */
public class ActivityHotel extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private LinearLayout linLayHotelSearchCheckin, linLayCheckOutDate, linLayHotelSearchRoomPick, linLay_nationality, main_layout;
    private Button btnSearch;
    private EditText txt_destination;
    private TextView txt_nationality;
    private TextView txtCheckinDate;
    private TextView txtCheckinDate1;
    private TextView txtCheckOutDate;
    private TextView txtCheckOutDate1;
    private TextView txtNoOfNights;
    private TextView txtNoOfRooms;
    private TextView txtNoOfAdults;
    private TextView txtNoOfChildren;
    private TextView txt_addRoom;
    /**
     * Hotel id passed in by the offer flow; used as the hotel id of the room-details request when
     * IS_FROM_OFFER_HOTEL is true.
     */
    private String HOTEL_ID_FROM_OFFER;
    /**
     * Read in onCreate before initViews, which hides the destination row when it is true; it also
     * decides which request and screen the search button uses.
     */
    private boolean IS_FROM_OFFER_HOTEL;
    private String cityName;

    private SimpleDateFormat simpleDateFormat1;
    /**
     * Check-in and check-out are epoch milliseconds; setDefaultCheckInAndCheckOutDate and the date
     * picker callback are the only writers.
     */
    private long checkInDate;
    private long checkOutDate;
    private int diffInDays;
    /**
     * Earliest selectable dates for the two pickers; the check-out minimum moves to the day after
     * each newly picked check-in.
     */
    private long minCheckInDate;
    private long minCheckOutDate;

    private List<RoomDetails> roomsList;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before the widening to long.
     */
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    Pref pref = Pref.getInstance(this);
    /**
     * Set to false by setUpdatedData when a room has a child whose age is still 0; isValid then
     * reopens the room picker instead of allowing the search.
     */
    Boolean validAge = true;
    /**
     * Index of the room whose child age is missing, or -1 when every checked room has ages.
     */
    int roomNoForChildAge = -1;
    private TextView text1, text2, text3, text4, text5, text6, text7;
    private InquireNowAdapter mInquireNowAdapter;
    private RelativeLayout lay_destination;
    /**
     * Filled from the nationality string array; entries keep their case and are lowercased only
     * while comparing.
     */
    private ArrayList<String> countriesListLowerCase = new ArrayList<>();
    private String nationality;
    /**
     * 0 means no destination chosen; isValid flags the destination field when it is 0 outside the
     * offer flow.
     */
    private Integer cityId = 0;
    private Integer countryId = 0;
    private String countyCode;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormat3;

    /**
     * Reads the optional offer extras first, then builds the toolbar and views, applies fonts and
     * fills the default dates and nationality; views must exist before the later steps touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotel_search);
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));


        // The offer flow is recognised only by the "hotel_city_ID" extra; its value must be a
        // numeric string, since Integer.parseInt throws NumberFormatException otherwise.
        if(getIntent().getExtras()!= null && getIntent().hasExtra("hotel_city_ID"))
        {
            IS_FROM_OFFER_HOTEL = getIntent().getBooleanExtra("isFromOfferHotel",false);
            HOTEL_ID_FROM_OFFER = getIntent().getStringExtra("hotelID");
            String HOTEL_CITY_ID_FROM_OFFER = getIntent().getStringExtra("hotel_city_ID");
            cityId = Integer.parseInt(HOTEL_CITY_ID_FROM_OFFER);
        }


        initToolbar();
        initViews();
        setTypeFace();
        setDefaultCheckInAndCheckOutDate();
        setDefaultNationality();

        Log.d("test", "Screen Dimens : " + getResources().getDisplayMetrics().density);

    }

    /**
     * Preselects the nationality whose entry contains the device's display country name, compared
     * case-insensitively. Each matching entry overwrites the previous one, so the last match in
     * the array wins; with no match nationality stays null and isValid reports the error.
     */
    private void setDefaultNationality() {

        TransitionManager.beginDelayedTransition(main_layout);

        String locale;

        // From Android N the locale comes from the locale list's first entry; older versions use
        // the single deprecated configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        else
            locale = getResources().getConfiguration().locale.getDisplayCountry();
        Log.d("test", "locale: " + locale);


        countriesListLowerCase.addAll(Arrays.asList(getResources().getStringArray(R.array.nationality)));

        for (String str : countriesListLowerCase) {
            if (str.toLowerCase().contains(locale.toLowerCase())) {
                int position = countriesListLowerCase.indexOf(str);
                nationality = countriesListLowerCase.get(position);

                txt_nationality.setText(nationality);
                HotelModel.getInstance().setNationality(nationality);
                pref.setLastSelectedNationality(nationality);

            }
        }

    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text4, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text5, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text6, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text7, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(txt_destination, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_nationality, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtCheckinDate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtCheckOutDate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtNoOfNights, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtCheckinDate1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtCheckOutDate1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtNoOfRooms, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtNoOfAdults, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtNoOfChildren, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_addRoom, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(btnSearch, Fonts.MUSEO);

    }

    /**
     * The back arrow uses the sliding_drawer view id, so its click reaches onClick and calls
     * onBackPressed.
     */
    private void initToolbar() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);

        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);

        // set image view for back & title for that screen
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        titleTextView.setText("Hotel Search");

        setSupportActionBar(toolbar);

        actionBarBackButton.setOnClickListener(this);

    }


    private void initViews() {
        txt_destination = (EditText) findViewById(R.id.txt_destination);
        txt_nationality = (TextView) findViewById(R.id.txt_nationality);
        txtCheckinDate = (TextView) findViewById(R.id.txtHotelSearchCheckInDate);
        txtCheckOutDate = (TextView) findViewById(R.id.txtHotelSearchChekoutDate);
        txtNoOfNights = (TextView) findViewById(R.id.txtHotelSearchNoOfNights);
        txtCheckinDate1 = (TextView) findViewById(R.id.txtHotelSearchCheckInDate1);
        txtCheckOutDate1 = (TextView) findViewById(R.id.txtHotelSearchChekoutDate1);
        txtNoOfRooms = (TextView) findViewById(R.id.txtNoOfRooms);
        txtNoOfAdults = (TextView) findViewById(R.id.txtNoOFAdults);
        txtNoOfChildren = (TextView) findViewById(R.id.txtNoOfChild);
        txt_addRoom = (TextView) findViewById(R.id.txt_addRoom);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        linLayHotelSearchCheckin = (LinearLayout) findViewById(R.id.linLayHotelSearchCheckin);
        linLayCheckOutDate = (LinearLayout) findViewById(R.id.linLayCheckOutDate);
        linLayHotelSearchRoomPick = (LinearLayout) findViewById(R.id.linLayHotelSearchRoomPick);
        linLay_nationality = (LinearLayout) findViewById(R.id.linLay_nationality);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        lay_destination = (RelativeLayout) findViewById(R.id.lay_destination);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);

        linLayHotelSearchCheckin.setOnClickListener(this);
        linLayCheckOutDate.setOnClickListener(this);
        linLayHotelSearchRoomPick.setOnClickListener(this);
        txt_addRoom.setOnClickListener(this);
        linLay_nationality.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Seeds the shared room list with one initial room so the counts shown in onResume start
        // from a single room.
        ArrayList<SetterRoom> listSetterRooms = new ArrayList<>();
        SetterRoom setterRoom = HotelModel.getInstance().getInitialRoom();
        listSetterRooms.add(setterRoom);
        HotelModel.getInstance().setSetterRoomArrayList(listSetterRooms);


        TransitionManager.beginDelayedTransition(lay_destination);

        // A notification launch supplies the city id as a string and the city name; the id is
        // parsed the same way as the offer extra.
        if(getIntent().hasExtra("FromNotification"))
        {
            cityId = Integer.parseInt(getIntent().getStringExtra("CityId"));
            cityName = getIntent().getStringExtra("CityName");
            txt_destination.setText(getIntent().getStringExtra("CityName"));

        }

        txt_destination.setOnClickListener(this);

        if(IS_FROM_OFFER_HOTEL)
            lay_destination.setVisibility(View.GONE);



    }

    /**
     * Defaults check-in to now and check-out to the same time one day later, so the first night
     * count is 1 and the label reads "1 Night". Both values also become the pickers' minimum
     * dates.
     */
    private void setDefaultCheckInAndCheckOutDate() {

        // "dd MMM" fills the day-and-month label, "EEE, yyyy" the weekday-and-year label, and
        // "MM-dd-yyyy" the request dates built in setPayload.
        simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        simpleDateFormat3 = new SimpleDateFormat("EEE, yyyy", Locale.ENGLISH);
        simpleDateFormat1 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);


        Calendar calendar = Calendar.getInstance();  // Gets a calendar using the default time zone and locale.
        Log.d("test", "timezone: " + calendar.getTimeZone().getDisplayName() + ", id: " + calendar.getTimeZone().getID());


        checkInDate = calendar.getTimeInMillis();
        minCheckInDate = checkInDate;


        TransitionManager.beginDelayedTransition(linLayHotelSearchCheckin);
        txtCheckinDate1.setText(simpleDateFormat.format(checkInDate));
        txtCheckinDate.setText(simpleDateFormat3.format(checkInDate));


        calendar.add(Calendar.DATE, 1);
        checkOutDate = calendar.getTimeInMillis();
        minCheckOutDate = checkOutDate;

        TransitionManager.beginDelayedTransition(linLayCheckOutDate);
        txtCheckOutDate1.setText(simpleDateFormat.format(checkOutDate));
        txtCheckOutDate.setText(simpleDateFormat3.format(checkOutDate));

        Log.d("test", "checkin: " + checkInDate);
        Log.d("test", "checkout: " + checkOutDate);
        Log.d("test", "difference: " + (checkOutDate - checkInDate) / DAY_IN_MILLIS);

        // nightsBetween compares calendar days, so the night count does not depend on the time of
        // day the screen opened.
        diffInDays = nightsBetween(checkInDate, checkOutDate);

        txtNoOfNights.setText(diffInDays > 1 ? diffInDays + " Nights" : diffInDays + " Night");




    }


    /**
     * Dispatches every click this activity registers, including the toolbar back arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the destination search screen; the chosen destination is read back from
            // HotelModel in onResume through setDetails.
            case R.id.txt_destination:

                Intent searchIntent = new Intent(ActivityHotel.this, ActivityHotelSearch.class);
                startActivity(searchIntent);

                break;
            case R.id.linLay_nationality:
                showNationalityDialog();
                break;
            case R.id.btnSearch:

                // The offer flow requests room details for the one hotel id, while the normal flow
                // sends hotel id "0" and passes the city name to the list screen; both store the
                // payload before the next screen starts.
                if (isValid()) {
                    if(IS_FROM_OFFER_HOTEL)
                    {
                        setPayload(HOTEL_ID_FROM_OFFER, "GetHotelRoomDetails");
                        startActivity(new Intent(ActivityHotel.this, ActivityHotelDetail.class));
                    }
                    else
                    {
                        setPayload("0", "getallhotellistasync");
                        Intent intent = new Intent(this, com.valrilio.goa.hotel.activity.ActivityHotelList.class);
                        intent.putExtra("city", cityName);
                        startActivity(intent);
                    }

                }

                break;
            case R.id.linLayHotelSearchCheckin:

                // Each date row passes its own minimum, current value and labels, and the picker
                // callback tells the rows apart by the layout id.
                showDateDialog(minCheckInDate, checkInDate, linLayHotelSearchCheckin, txtCheckinDate1, txtCheckinDate);

                break;


            case R.id.linLayCheckOutDate:

                showDateDialog(minCheckOutDate, checkOutDate, linLayCheckOutDate, txtCheckOutDate1, txtCheckOutDate);


                break;
            case R.id.linLayHotelSearchRoomPick:
                showRoomPicker(false);
                break;
            case R.id.txt_addRoom:
                showRoomPicker(true);
                break;
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the search request from the screen fields and stores it in ModelSearchCriteria,
     * copies the dates and night count to HotelModel, then saves the search to Pref and logs the
     * analytics event. roomsList must already hold a full pass of setUpdatedData, which isValid
     * guarantees through validAge.
     */
    private void setPayload(String hotelId, String apiKey) {
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(this).getToken());
        setterSearchCriteria.setAPIName(apiKey);
        Payload payload = new Payload();
        // Takes the agent id from the first home entry of the white-label details, so that list
        // must have at least one element.
        payload.setAgentID(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId().toString());
        payload.setCityID(cityId.toString());
        // The star range is fixed to 1 through 5, and nationality fills both the nationality and
        // residency fields.
        payload.setStarStart("1");
        payload.setStarEnd("5");
        // Dates go out as month-day-year with dashes, for example the 9th of March becomes
        // "03-09-" followed by the year.
        payload.setCheckInDate(simpleDateFormat1.format(checkInDate));
        payload.setCheckOutDate(simpleDateFormat1.format(checkOutDate));
        payload.setHotelID(hotelId);
        payload.setNoofNights("" + diffInDays);
        payload.setNationality(nationality);
        payload.setCountryID(countryId + "");
        payload.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
        payload.setCountryCode(countyCode);
        payload.setCityName(cityName);
        payload.setResidency(nationality);
        payload.setIsB2BOrB2C("0");

        payload.setRooms(roomsList);
        setterSearchCriteria.setPayload(payload);

        ModelSearchCriteria.getInstance().setSetterSearchCriteria(setterSearchCriteria);

        // set search criteria to model Hotel
        HotelModel.getInstance().setCheckInDate(checkInDate);
        HotelModel.getInstance().setCheckOutDate(checkOutDate);
        HotelModel.getInstance().setNumberOfNights(diffInDays);

        // The request and the room list are serialised to JSON so Pref can keep them as plain
        // strings.
        Gson gson = new Gson();
        String str = gson.toJson(ModelSearchCriteria.getInstance().getSetterSearchCriteria());
        String str1 = gson.toJson(HotelModel.getInstance().getSetterRoomArrayList());

        pref.setLastSelectedCheckin(checkInDate);
        pref.setLastSelectedCheckout(checkOutDate);
        pref.setLastSelectedNoOffNights(diffInDays);
        pref.setLastSelectedChild(HotelModel.getInstance().getTotalNoOfChildren());
        pref.setLastSelectedAdults(HotelModel.getInstance().getTotalNoOfAdults());
        pref.setLstVisitedHotel(str);
        pref.setLastSelectedRoomList(str1);
        pref.setLastSelectedTotalRooms(HotelModel.getInstance().getSetterRoomArrayList().size());
        pref.setLastSelectedNationality(nationality);
        pref.setLastSelectedDestintion(cityName);
        pref.setLastSelectedCityId(cityId);
        // Must run after the Pref writes above, because the event reads the destination, dates and
        // nationality back from Pref.
        searchBranozaTrackEvent_Hotel();

    }

    /**
     * Sends the last search to BranoZa. Dates are converted from milliseconds to Unix seconds, for
     * example 1 700 000 000 000 ms becomes 1 700 000 000.
     */
    void searchBranozaTrackEvent_Hotel() {
        Pref pref = Pref.getInstance(this);
        // Branoza
        Hashtable<String, String> customPropertiesToUpdate = new Hashtable<String, String>();
        // Each value comes from Pref rather than the fields, so the event reports exactly what
        // setPayload just saved.
        customPropertiesToUpdate.put("Destination", pref.getLastSelectedDestintion());
        SimpleDateFormat input = new SimpleDateFormat("MM-dd-yyyy",Locale.ENGLISH);
        input.format(pref.getLastSelectedCheckin());
        long unixTimeCheckin=pref.getLastSelectedCheckin()/1000L;
        long unixTimeCheckOut=pref.getLastSelectedCheckout()/1000L;
        customPropertiesToUpdate.put("Checkin_Date", unixTimeCheckin+"");
        customPropertiesToUpdate.put("Checkout _Date", unixTimeCheckOut+"");
        customPropertiesToUpdate.put("Nationality", pref.getLastSelectedNationality());
        customPropertiesToUpdate.put("Category", "Hotel");
        Log.d("test", "Branoza logEventsWithProperties");
        BranoZa.getInstance().logEventsWithProperties("Hotel_search_page", customPropertiesToUpdate);
        // BranoZa Ends

    }

    /**
     * Sets or clears the error on nationality and, outside the offer flow, on the destination,
     * then succeeds only when ages are complete and neither field carries an error. With a missing
     * child age the room picker opens and false is returned.
     */
    private boolean isValid() {
        boolean res = false;
        if (nationality == null || nationality.isEmpty()) {
            txt_nationality.setError(getString(R.string.error_nationality));
        } else
            txt_nationality.setError(null);



        if(!IS_FROM_OFFER_HOTEL)
        {
            if (cityId == 0) {
                txt_destination.setError(getString(R.string.error_destination));
            } else
                txt_destination.setError(null);
        }


        if (!validAge) {   // If valid age is false it means age for children has not been selected

            showRoomPicker(false);

        } else {

            // The destination error is only set or cleared outside the offer flow, so in the offer
            // flow it keeps whatever state it had.
            if (txt_nationality.getError() == null && txt_destination.getError() == null)
                res = true;

        }


        return res;
    }

    /**
     * Opens the room picker; the "addRoom" extra is always present, true for the add-room link and
     * false for the room summary row.
     */
    private void showRoomPicker(boolean addRoom) {
        Intent roomPicker = new Intent(this, ActivityRoomPicker.class);
        if (addRoom)
            roomPicker.putExtra("addRoom", true);
        else
            roomPicker.putExtra("addRoom", false);
        startActivity(roomPicker);
    }


    /**
     * Counts whole calendar days between two instants by moving both to local midnight before
     * subtracting. Rounding absorbs days that are 23 or 25 hours long: a 23-hour gap gives
     * 82,800,000 / 86,400,000 = 0.958, which rounds to 1 night. Check-in on the 5th at 15:30 and
     * check-out on the 7th at 09:00 gives 2.
     */
    private int nightsBetween(long from, long to) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(to);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((double) (end.getTimeInMillis() - start.getTimeInMillis()) / DAY_IN_MILLIS);
    }

    /**
     * Shows a date picker that opens on the current selection and cannot go before minDate. The
     * callback updates the two labels passed in and then the stored dates for whichever row was
     * tapped.
     */
    private void showDateDialog(long minDate, long calendarSelection, final LinearLayout linLay, final TextView textView1, final TextView textView) {

        Calendar cal_minDate = Calendar.getInstance();
        cal_minDate.setTimeInMillis(minDate);

        Calendar cal_selection = Calendar.getInstance();
        cal_selection.setTimeInMillis(calendarSelection);


        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                // Calendar.set keeps the current time of day, so picked dates carry the time the
                // picker was used; nightsBetween strips it again.
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);

                Calendar calCheckOut = Calendar.getInstance();
                calCheckOut.set(year, monthOfYear, dayOfMonth);
                calCheckOut.add(Calendar.DATE, 1);


                // Both labels update before the switch, so the tapped row shows the new date in
                // either case.
                textView1.setText(simpleDateFormat.format(cal.getTime()));
                textView.setText(simpleDateFormat3.format(cal.getTime()));


                switch (linLay.getId()) {
                    case R.id.linLayHotelSearchCheckin:

                        // A new check-in always resets check-out to the following day, so the stay
                        // drops back to one night and the check-out picker's minimum moves with
                        // it.
                        checkInDate = cal.getTimeInMillis();
                        minCheckOutDate = calCheckOut.getTimeInMillis();
                        checkOutDate = minCheckOutDate;

                        txtCheckOutDate1.setText(simpleDateFormat.format(minCheckOutDate));
                        txtCheckOutDate.setText(simpleDateFormat3.format(minCheckOutDate));

                        diffInDays = nightsBetween(checkInDate, checkOutDate);
                        txtNoOfNights.setText(String.valueOf(diffInDays) + " Night(s)");

                        HotelModel.getInstance().setNumberOfNights(diffInDays);

                        break;
                    // Check-out only changes the night count; check-in and the minimums stay as
                    // they are.
                    case R.id.linLayCheckOutDate:

                        checkOutDate = cal.getTimeInMillis();

                        diffInDays = nightsBetween(checkInDate, checkOutDate);
                        txtNoOfNights.setText(diffInDays + " Night(s)");
                        HotelModel.getInstance().setNumberOfNights(diffInDays);
                        break;
                }
            }

        }, cal_selection.get(Calendar.YEAR), cal_selection.get(Calendar.MONTH), cal_selection.get(Calendar.DATE));
        // Only the check-out picker gets a maximum: its minimum plus 58 days. With the minimum one
        // day after check-in, this caps a stay at 59 nights.
        switch (linLay.getId()) {
            case R.id.linLayHotelSearchCheckin:
                dialog.setMinDate(cal_minDate);

                break;
            case R.id.linLayCheckOutDate:
                dialog.setMinDate(cal_minDate);

                Calendar cal_maxDate = Calendar.getInstance();
                cal_maxDate.set(cal_minDate.get(Calendar.YEAR), cal_minDate.get(Calendar.MONTH), cal_minDate.get(Calendar.DATE));
                cal_maxDate.add(Calendar.DATE, 58);

                dialog.setMaxDate(cal_maxDate);

                break;
        }

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);


        dialog.show(getFragmentManager(), "Datepicker");
    }


    /**
     * Runs on first start and whenever the room picker or destination search returns. It reloads
     * the destination, re-seeds a single room if the shared list is null or empty, and recomputes
     * the totals.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setDetails();

        if (HotelModel.getInstance().getSetterRoomArrayList() == null || HotelModel.getInstance().getSetterRoomArrayList().size() == 0) {

            ArrayList<SetterRoom> listSetterRooms = new ArrayList<>();
            SetterRoom setterRoom = HotelModel.getInstance().getInitialRoom();
            listSetterRooms.add(setterRoom);
            HotelModel.getInstance().setSetterRoomArrayList(listSetterRooms);

        }

        setUpdatedData();
    }


    // after user adds any number of rooms or adults, those adults and check in
    // data will be shown to the currant home screen of hotel module.

    private void setUpdatedData() {

        // Sums adults and children over all rooms into HotelModel and the labels, then builds one
        // RoomDetails per room. Example: room 1 with 2 adults and one child aged 5, room 2 with 1
        // adult, gives 3 adults and 1 child; room 1 is "Double" with ages "5" and "0", and room 2
        // is "Single" with both ages "0".
        int totalNumberOFAdult = 0, totalNumberOfChild = 0;
        validAge = true;
        roomNoForChildAge = -1;

        for (int i = 0; i < HotelModel.getInstance().getSetterRoomArrayList().size(); i++) {

            SetterRoom setterRoom = HotelModel.getInstance().getSetterRoomArrayList().get(i);

            totalNumberOFAdult = totalNumberOFAdult + setterRoom.getNoOfAdults();
            totalNumberOfChild = totalNumberOfChild + HotelModel.getInstance().getSetterRoomArrayList().get(i).getListSetterChildren().size();
        }

        // set data to Hotel models class

        HotelModel.getInstance().setTotalNoOfTravellers(totalNumberOFAdult + totalNumberOfChild);
        HotelModel.getInstance().setTotalNoOfAdults(totalNumberOFAdult);
        HotelModel.getInstance().setTotalNoOfChildren(totalNumberOfChild);

        txtNoOfRooms.setText(String.valueOf(HotelModel.getInstance().getSetterRoomArrayList().size()));
        txtNoOfAdults.setText(String.valueOf(totalNumberOFAdult));
        txtNoOfChildren.setText(String.valueOf(totalNumberOfChild));


        // roomsList is replaced only when this loop finishes; an early return leaves the previous
        // list in place with validAge false.
        List<RoomDetails> listRoom = new ArrayList<>();


        for (int i = 0; i < HotelModel.getInstance().getSetterRoomArrayList().size(); i++) {
            RoomDetails room = new RoomDetails();
            SetterRoom setterRoom = HotelModel.getInstance().getSetterRoomArrayList().get(i);
            // Room numbers are 1-based strings.
            room.setRoomNo("" + (i + 1));
            room.setNoOfChild("" + setterRoom.getListSetterChildren().size());
            room.setNoofAdults("" + setterRoom.getNoOfAdults());

            // validAge and roomNoForChildAge are reset above and for each room that has children;
            // the first room found with a missing age stops the loop.
            if (setterRoom.getListSetterChildren().size() > 0) {
                validAge = true;
                roomNoForChildAge = -1;

                // An age of 0 marks a child whose age has not been chosen; the method stops at the
                // first such child and records the room index.
                if (setterRoom.getListSetterChildren().get(0).getChildAge() == 0) {

                    validAge = false;
                    roomNoForChildAge = i;
                    Log.d("test", "set child 1 age for room no : " + (i + 1));
                    return;

                } else {
                    if (setterRoom.getListSetterChildren().get(0) != null)
                        room.setChild1Age("" + setterRoom.getListSetterChildren().get(0).getChildAge());
                    else
                        room.setChild1Age("0");

                    // Only the first two children of a room are copied; a room with a single child
                    // sends "0" as the second age.
                    if (setterRoom.getListSetterChildren().size() > 1) {

                        if (setterRoom.getListSetterChildren().get(1).getChildAge() == 0) {
                            validAge = false;
                            roomNoForChildAge = i;
                            Log.d("test", "set child 2 age for room no : " + (i + 1));
                            return;

                        } else {
                            if (setterRoom.getListSetterChildren().get(1) != null)
                                room.setChild2Age("" + setterRoom.getListSetterChildren().get(1).getChildAge());
                            else
                                room.setChild2Age("0");

                        }
                    } else
                        room.setChild2Age("0");

                }

            } else {
                room.setChild1Age("0");
                room.setChild2Age("0");
            }


            // Exactly one adult makes the room "Single"; any other adult count, including 0, makes
            // it "Double".
            if (setterRoom.getNoOfAdults() == 1) {
                room.setRoomName("Single");
                room.setRoomType("Single");
            } else {
                room.setRoomName("Double");
                room.setRoomType("Double");
            }

            listRoom.add(room);
        }
        roomsList = listRoom;


        Log.d("test", "totalmember: " + HotelModel.getInstance().getTotalNoOfTravellers());

    }


    /**
     * Shows a full-screen searchable list of nationalities. Typing filters the array by
     * case-insensitive substring and hands the result to the adapter; tapping an entry stores it
     * in the field and HotelModel, clears the error and closes the dialog.
     */
    private void showNationalityDialog() {

        final Dialog dialog = new Dialog(ActivityHotel.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);


        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);

        final String[] nationalityArray = ActivityHotel.this.getResources().getStringArray(R.array.nationality);
        final ArrayList<String> listNationality = new ArrayList<>();
        listNationality.addAll(Arrays.asList(nationalityArray));


        mInquireNowAdapter = new InquireNowAdapter(this, listNationality);


        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the full array again, so deleting characters brings
                // earlier entries back.
                ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < listNationality.size(); i++) {
                    if (listNationality.get(i).toLowerCase().contains(s.toString().toLowerCase()))
                        list.add(listNationality.get(i));
                }
                mInquireNowAdapter.notifyData(list);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        listView.setAdapter(mInquireNowAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                txt_nationality.setText(parent.getItemAtPosition(position).toString());
                txt_nationality.setError(null);
                nationality = parent.getItemAtPosition(position).toString();
                HotelModel.getInstance().setNationality(nationality);
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Copies the destination held in HotelModel into the city id, country id, country code and
     * city name; with no destination the current values, including one from intent extras, are
     * kept.
     */
    private void setDetails() {
        SetterDestination setterDestination = HotelModel.getInstance().getmDestination();
        if (setterDestination != null) {
            this.cityId = setterDestination.getDetailId();
            this.countryId = setterDestination.getCountryId();
            this.countyCode = setterDestination.getCountry();
            this.cityName = setterDestination.getName();
            txt_destination.setText(setterDestination.getName());

        }

    }
}
