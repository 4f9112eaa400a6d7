/*
 * Collects holiday-package search criteria: destination from intent extras, a travel date, a night
 * count, a nationality and room occupancy. onCreate reads the extras, binds views and fonts, and
 * fills default dates. It then either restores values saved by an earlier search (edit status "1")
 * or seeds one default room and picks a nationality from the device locale. onResume rebuilds room
 * totals from the SetterModel room list, which the room picker activity edits, and writes them to
 * PackagePref. The search button saves the chosen values to PackagePref and
 * PackagePrefPassingDeatail, fires tracking, and opens HolidayListActivity with the same three
 * extras.
 */
package com.valrilio.goa.holiday;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.sdk.app.BranoZa;
import com.google.gson.Gson;
import com.valrilio.goa.Adapters.InquireNowAdapter;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.SetterModel;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.holiday.payloadSetter.SetterChildren;
import com.valrilio.goa.holiday.payloadSetter.SetterRoom;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidaySearch extends AppCompatActivity implements View.OnClickListener
{
    private LinearLayout linLayHotelSearchCheckin, linLayCheckOutDate, linLayHotelSearchRoomPick;
    private LinearLayout linLayRoom, linLayAdultBox, linLayChildBox;
    private TextView txtCheckinDate, txtCheckinDate1, txtCheckOutDate,txtCheckOutDate1;
    private TextView txtNoOfNights, txtNoOfRooms, txtNoOfAdults, txtNoOfChildren, txt_addRoom,txt_destination,txt_nationality;
    private Calendar cal_checkInDate, cal_checkOutDate;
    private Button btnSubmit;
    private ImageView img_leftarrow, img_rightarrow,img_nights;
    private TextView text1, text2, text3, text4, text5, text6,text7;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private Toolbar toolbar;
    /**
     * Two formats: sdf gives the "dd MMM" part of a date label and sdf2 the "EEE, yyyy" part.
     * setDefaultCheckInAndCheckOutDate creates them, so it must run before any check-out dialog
     * formats with them.
     */
    private SimpleDateFormat sdf,sdf2;
    private SimpleDateFormat simpleDateFormat1;
    private String dateSelected;

    public static String TAG = "HolidaySearch";
    /**
     * Check-in and check-out are epoch milliseconds. minCheckInDate holds the default check-in,
     * which is tomorrow at the current time of day.
     */
    private long checkInDate, checkOutDate, minCheckInDate;
    /**
     * Nights between check-in and check-out, rounded to whole days by the date pickers.
     */
    private int diffInDays;
    private String nationality;
    private InquireNowAdapter mInquireNowAdapter;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int arithmetic before widening to
     * long.
     */
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Mirrors the nights label. 0 means "All Nights", and the arrow buttons keep the value between
     * 0 and 10.
     */
    private int numberNight=0;

    /**
     * These are static, so they outlive this instance. getData only overwrites them when the
     * intent carries extras, so a launch without extras keeps the previous destination.
     */
    private static int countryId;
    private static int cityId;
    private static String cityName;
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // getData must run before initViews because initViews shows cityName in the destination
        // label. The default dates are set before the edit branch so that branch can overwrite the
        // check-in labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_holiday_search);
        getData();
        initToolbar();
        initViews();
        setTypeFace();
        setDefaultCheckInAndCheckOutDate();

        // The search button stores "0" here, so every later creation takes the default branch
        // until something stores "1" again.
        if(PackagePrefPassingDeatail.getInstance(this).getITNERYEDIT_STATUS().equalsIgnoreCase("1"))
        {
            setEditedDatafromitnerypage();
        }
        else
        {
            // This replaces the shared room list with a single initial room. onResume then finds
            // that list non-empty and recomputes the totals through setUpdatedData.
            setInitialUpdatedData();
            setDefaultNationality();
        }
    }
    /**
     * Restores the nationality, the two check-in label texts, the travel date and the night count
     * saved by the search button. Check-out labels and checkInDate keep the defaults from
     * setDefaultCheckInAndCheckOutDate.
     */
    void setEditedDatafromitnerypage()
    {
        txt_nationality.setText(PackagePref.getInstance(HolidaySearch.this).getPackaeNationality());
        txtCheckinDate1.setText(PackagePrefPassingDeatail.getInstance(this).getFORMATTED_DATE1());
        txtCheckinDate.setText(PackagePrefPassingDeatail.getInstance(this).getFORMATTED_DATE2());
        dateSelected=PackagePref.getInstance(this).getTRAVEL_DATE();

        // The search button saves "0" for "All Nights" and the leading number otherwise. A stored
        // "3" shows "3 Night(s)". A non-numeric stored value makes parseInt throw
        // NumberFormatException.
        int numberOfNight= Integer.parseInt(PackagePref.getInstance(HolidaySearch.this).getPACKAE_NUMBER_NIGHTS());
        numberNight = numberOfNight;
        if(numberOfNight==0)
        {
            txtNoOfNights.setText("All Nights");
        }
        else
        {
            txtNoOfNights.setText(numberOfNight+" Night(s)");
        }
    }
    /**
     * Copies the static destination ids into a tracking setter, serialises it with Gson and
     * re-parses the JSON only to log it. A JSONException is printed and the search continues.
     */
    private void TrackingMoEngageEvent()
    {
        SetterMoEnginTrack moEnginTrack=new SetterMoEnginTrack();
        moEnginTrack.setCountryId(String.valueOf(countryId));
        moEnginTrack.setCityId(String.valueOf(cityId));
        moEnginTrack.setCityName(cityName);

        Gson gson = new Gson();
        String json = gson.toJson(moEnginTrack);
        try {
            JSONObject jsonObject1= new JSONObject(json);
            Log.d("test", "Track Event: Holiday Country Wise: "+jsonObject1.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Bundle.getInt returns 0 for a missing key and getString returns null. A bundle without
     * CITYNAME therefore leaves cityName null, which later reaches the destination label and the
     * tracking table.
     */
    private void getData()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            countryId = bundle.getInt("COUNTRYID");
            cityId = bundle.getInt("CITYID");
            cityName = bundle.getString("CITYNAME");
        }
    }

    /**
     * Must run after initViews, because every field passed here is null until findViewById assigns
     * it. The title and button use MUSEO_1 and the other labels use MUSEO.
     */
    private void setTypeFace()
    {
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text4, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text5, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text6, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text7, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_destination, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtCheckinDate, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtCheckOutDate, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtNoOfNights, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(txtCheckinDate1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtCheckOutDate1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtNoOfRooms, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtNoOfAdults, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txtNoOfChildren, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_addRoom, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(txt_nationality, Fonts.MUSEO, false);
        Fonts.getInstance().setButtonFont(btnSubmit, Fonts.MUSEO_1, false);
    }

    /**
     * The toolbar's sliding_drawer image is reused as a back arrow. onClick routes that id to
     * onBackPressed.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView)  toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        Fonts.getInstance().setTextViewFont(titleTextView,Fonts.MUSEO_1,false);
        titleTextView.setText("Holiday Search");
        setSupportActionBar(toolbar);
    }


    /**
     * Binds every view and registers this activity as the single click listener, which dispatches
     * on view id in onClick.
     */
    private void initViews()
    {
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_nationality = (TextView) findViewById(R.id.txt_nationality);
        txtCheckinDate = (TextView) findViewById(R.id.txtHotelSearchCheckInDate);
        txtCheckOutDate = (TextView) findViewById(R.id.txtHotelSearchChekoutDate);
        txtNoOfNights = (TextView) findViewById(R.id.txtHotelSearchNoOfNights);
        txtCheckinDate1 = (TextView) findViewById(R.id.txtHotelSearchCheckInDate1);
        txtCheckOutDate1 = (TextView) findViewById(R.id.txtHotelSearchChekoutDate1);
        txtNoOfRooms = (TextView) findViewById(R.id.txtNoOfRooms);
        txtNoOfAdults = (TextView) findViewById(R.id.txtNoOFAdults);
        txtNoOfChildren = (TextView) findViewById(R.id.txtNoOfChild);
        txt_addRoom = (TextView)findViewById(R.id.txt_addRoom);
        img_nights = (ImageView)findViewById(R.id.img_nights);


        linLayHotelSearchCheckin = (LinearLayout) findViewById(R.id.linLayHotelSearchCheckin);
        linLayCheckOutDate = (LinearLayout) findViewById(R.id.linLayCheckOutDate);
        linLayHotelSearchRoomPick = (LinearLayout) findViewById(R.id.linLayHotelSearchRoomPick);
        btnSubmit = (Button) findViewById(R.id.btnSearch);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        img_leftarrow = (ImageView) findViewById(R.id.img_leftarrow);
        img_rightarrow = (ImageView) findViewById(R.id.img_rightarrow);

        txt_nationality.setOnClickListener(this);
        txt_addRoom.setOnClickListener(this);
        linLayHotelSearchCheckin.setOnClickListener(this);
        linLayCheckOutDate.setOnClickListener(this);
        linLayHotelSearchRoomPick.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        img_leftarrow.setOnClickListener(this);
        img_rightarrow.setOnClickListener(this);
        img_nights.setOnClickListener(this);

        txt_destination.setText(cityName);
        // Takes the layout's initial nationality text. showSpinnerDialog and setDefaultNationality
        // overwrite it later.
        nationality = txt_nationality.getText().toString();
    }

    /**
     * Sets check-in to tomorrow and check-out to the day after. If today is the 10th, check-in
     * shows the 11th, check-out the 12th, and diffInDays is 1. The nights label still reads "All
     * Nights" and numberNight stays 0.
     */
    private void setDefaultCheckInAndCheckOutDate()
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.US);
        SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        /*Selected Date which user select */
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        // yyyy/MM/dd is the form the search button saves as TRAVEL_DATE. showDateDialog writes the
        // same form when the user picks a date.
        dateSelected=simpleDateFormatNew.format(calendar1.getTime());
        Log.d(TAG,"dateSelected:"+dateSelected);


        Calendar calendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd MMM",Locale.ENGLISH);
        sdf2 = new SimpleDateFormat("EEE, yyyy",Locale.ENGLISH);

        calendar.add(Calendar.DATE, 1);
        checkInDate = calendar.getTimeInMillis();
        minCheckInDate = checkInDate;
        txtCheckinDate1.setText(sdf.format(calendar.getTimeInMillis()));
        txtCheckinDate.setText(sdf2.format(calendar.getTimeInMillis()));

        //CHECKOUT DATE SET
        calendar.add(Calendar.DATE,1);
        txtCheckOutDate1.setText(sdf.format(calendar.getTime()));
        txtCheckOutDate.setText(sdf2.format(calendar.getTime()));
        checkOutDate = calendar.getTimeInMillis();

        simpleDateFormat1 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        // Dividing as double and rounding absorbs days that are not 86,400,000 ms long. For
        // example, a 23-hour day gives 0.958, which rounds to 1 night.
        diffInDays = (int) Math.round((checkOutDate - checkInDate) / (double) DAY_IN_MILLIS);
        txtNoOfNights.setText("All Nights");
    }


    @Override
    public void onClick(View view) {

        // Every clickable view registered in initToolbar and initViews arrives here, so a new
        // button needs both a listener and a case.
        switch (view.getId()) {

            case R.id.txt_nationality:
                showSpinnerDialog();
                break;

            case R.id.linLayHotelSearchCheckin:
                // Passes the current check-in so the picker opens on it. The labels are passed as
                // parameters, but the listener writes the check-in label fields directly.
                showDateDialog(minCheckInDate, checkInDate, txtCheckinDate1, txtCheckinDate);
                break;
            case R.id.linLayCheckOutDate:
                showCheckOutDialog();
                break;

            case R.id.linLayHotelSearchRoomPick:
                // false opens the room picker to edit rooms and true asks it to add a room. Its
                // result comes back through SetterModel in onResume.
                showRoomPicker(false);
                break;
            case R.id.txt_addRoom:
                showRoomPicker(true);
                break;
            case R.id.btnSearch:
                // Nationality is the only field checked before searching. Dates and rooms always
                // hold defaults.
                if (txt_nationality.getText().toString().isEmpty()) {
                    Utility.showMessage(this, "Please select Nationality");
                } else {

                    // Turns the nights label back into a number. "All Nights" becomes "0" and "3
                    // Night(s)" splits on the space to give "3".
                    String strnumberNight=txtNoOfNights.getText().toString();
                    if(strnumberNight.equalsIgnoreCase("All Nights"))
                    {
                        strnumberNight="0";
                    }
                    else
                    {
                        String[] tokens = strnumberNight.split(" ");
                        strnumberNight=tokens[0];
                    }

                    // Clearing the edit status sends the next onCreate down the default path.
                    PackagePrefPassingDeatail.getInstance(this).setITNERYEDIT_STATUS("0");
                    PackagePref.getInstance(HolidaySearch.this).setCITY_ID(""+cityId);
                    PackagePref.getInstance(HolidaySearch.this).setCOUNTRY_ID(""+countryId);
                    PackagePref.getInstance(HolidaySearch.this).setCITY_Name(cityName);
                    PackagePref.getInstance(HolidaySearch.this).setPACKAE_CITY_NAME(cityName);
                    PackagePref.getInstance(HolidaySearch.this).setPackaeNationality(txt_nationality.getText().toString());
                    // The travel date saved is dateSelected, which showDateDialog updates. A
                    // check-out pick changes only the night count stored just below.
                    PackagePref.getInstance(HolidaySearch.this).setTRAVEL_DATE(""+dateSelected);
                    PackagePref.getInstance(HolidaySearch.this).setPACKAE_NUMBER_NIGHTS(""+strnumberNight);

                    // These label texts are what setEditedDatafromitnerypage puts back when the
                    // edit status is "1".
                    PackagePrefPassingDeatail.getInstance(this).setFORMMATED_DATE1(txtCheckinDate1.getText().toString());
                    PackagePrefPassingDeatail.getInstance(this).setFORMMATED_DATE2(txtCheckinDate.getText().toString());

                    // The tracking event is built only when the MoEngage flag in Pref is 0. The
                    // Branoza event below is sent on every search.
                    if(Pref.getInstance(this).getIsMoengage()==0)
                    {
                        TrackingMoEngageEvent();
                    }
                    // Runs on every search, before the list screen opens.
                    searchBranozaTrackEvent_Holiday();


                    // Forwards the same three extras this screen received, so the list screen can
                    // read them the way getData does.
                    Intent intent = new Intent(HolidaySearch.this, HolidayListActivity.class);
                    intent.putExtra("COUNTRYID", countryId);
                    intent.putExtra("CITYID", cityId);
                    intent.putExtra("CITYNAME", cityName);
                    startActivity(intent);

                }
                break;
            case R.id.sliding_drawer:
                onBackPressed();
                break;
            case R.id.img_leftarrow:
                // The floor is 0, which shows "All Nights". For example, from "1 Night(s)" one
                // left press gives "All Nights". The arrows change only the count, not
                // checkInDate, checkOutDate or the check-out labels.
                if (numberNight>0)
                {
                    --numberNight;
                    if (numberNight==0)
                    {
                        txtNoOfNights.setText("All Nights");
                    }
                    else
                    {
                        txtNoOfNights.setText(numberNight+" Night(s)");
                    }

                }
                break;
            case R.id.img_rightarrow:
                // The cap is 10: at 10 a right press does nothing. From "All Nights" one press
                // gives "1 Night(s)".
                if (numberNight<10) {
                    ++numberNight;
                    txtNoOfNights.setText(numberNight+" Night(s)");

                }
                break;


            default:
                break;
        }
    }

    /**
     * Builds string properties for the search event and logs them through the SDK singleton.
     * Hashtable rejects null values, so a null cityName makes put throw NullPointerException.
     */
    void searchBranozaTrackEvent_Holiday()
    {
        Pref pref = Pref.getInstance(this);
        Hashtable<String,String> customPropertiesToUpdate = new Hashtable<String,String>();
        customPropertiesToUpdate.put("Des_ city",cityName);
        customPropertiesToUpdate.put("Des_country","");

        SimpleDateFormat dateFromFlights = new SimpleDateFormat("MM-dd-yyyy",Locale.ENGLISH);
        String date_selected = dateFromFlights.format(pref.getLastSelectedCheckin());
        // Travel date is sent as Unix seconds derived from checkInDate. For example,
        // 1,500,000,000,000 ms becomes 1,500,000,000.
        long unixTimeCheckin = (checkInDate)/1000L;
        customPropertiesToUpdate.put("Travel_date",""+unixTimeCheckin);
        customPropertiesToUpdate.put("Nationality",txt_nationality.getText().toString());

        Log.d("test","Branoza logEventsWithProperties");
        BranoZa.getInstance().logEventsWithProperties("Holidays_search_page",customPropertiesToUpdate);
    }


    private void setPayload() {

    }

    /**
     * Only the addRoom extra differs between the two room buttons.
     */
    private void showRoomPicker(boolean isNewRoomAdded) {
        Intent intHolidayActivityRoomPicker = new Intent(HolidaySearch.this, HolidayActivityRoomPicker.class);
        if (isNewRoomAdded)
            intHolidayActivityRoomPicker.putExtra("addRoom", true);
        else
            intHolidayActivityRoomPicker.putExtra("addRoom", false);
        startActivity(intHolidayActivityRoomPicker);
    }

    /**
     * Shows a full-width calendar whose earliest date is the day after check-in, so a zero-night
     * stay cannot be picked.
     */
    private void showCheckOutDialog() {
        final Dialog dialog = new Dialog(HolidaySearch.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_datepicker);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        MaterialCalendarView materialCalendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(checkInDate);
        calendar.add(Calendar.DATE, 1);
        materialCalendarView.setMinimumDate(calendar.getTime());
        materialCalendarView.setCurrentDate(calendar.getTime());


        // If check-in is the 11th and check-out the 12th, the minimum is the 12th and the 12th
        // stays selected. If check-in has moved to the 15th, check-out (12th) is before the
        // minimum (16th), so the 16th is preselected instead. checkOutDate itself only changes
        // when the user taps a date.
        if (checkOutDate >= calendar.getTimeInMillis())
            calendar.setTimeInMillis(checkOutDate);

        if (checkOutDate >= calendar.getTimeInMillis())
            materialCalendarView.setSelectedDate(new Date(checkOutDate));
        else
            materialCalendarView.setSelectedDate(calendar.getTime());


        /*setting check out date */
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // The labels use the CalendarDay's calendar. The night count below uses the value
                // reassigned from getDate.
                checkOutDate = date.getCalendar().getTimeInMillis();

                txtCheckOutDate1.setText(sdf.format(date.getCalendar().getTimeInMillis()));
                txtCheckOutDate.setText(sdf2.format(date.getCalendar().getTimeInMillis()));

                checkOutDate = date.getDate().getTime();
                // Whole calendar days between check-in (taken at midnight) and check-out. For
                // example, check-in on the 10th and check-out on the 13th gives 3.
                Calendar calCheckIn = Calendar.getInstance();
                calCheckIn.setTimeInMillis(checkInDate);
                calCheckIn.set(Calendar.HOUR_OF_DAY, 0);
                calCheckIn.set(Calendar.MINUTE, 0);
                calCheckIn.set(Calendar.SECOND, 0);
                calCheckIn.set(Calendar.MILLISECOND, 0);
                diffInDays = (int) Math.round((checkOutDate - calCheckIn.getTimeInMillis()) / (double) DAY_IN_MILLIS);
                txtNoOfNights.setText(diffInDays+" Night(s)");
                // Keeping numberNight in step lets the arrow buttons continue from the picked
                // count. One pick closes the dialog.
                numberNight = diffInDays;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The picker's earliest date is tomorrow, computed here from the current time. The minDate
     * argument is only converted into cal_minDate.
     */
    private void showDateDialog(long minDate, long calendarSelection, final TextView selected_date_textview, final TextView selected_date_textview1) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DATE, 1);

        Calendar cal_minDate = Calendar.getInstance();
        cal_minDate.setTimeInMillis(minDate);

        /*Selected Date which user select */
        final Calendar cal_selection = Calendar.getInstance();
        // The picker opens on the year, month and day of calendarSelection.
        cal_selection.setTimeInMillis(calendarSelection);


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.US);
        // This local yyyy/MM/dd format hides the MM-dd-yyyy field of the same name inside this
        // method and its listener.
        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd", Locale.US);


        final DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                // Calendar.set keeps the current time of day. monthOfYear is zero-based, as
                // Calendar months are, so it passes through unchanged.
                calendar.set(year,monthOfYear,dayOfMonth);
                dateSelected=simpleDateFormat1.format(calendar.getTime());
                Log.d("Selected Date","Date:"+dateSelected);

                /* Checkin Date  */
                checkInDate = calendar.getTimeInMillis();
                Log.d("TAG", " Selected Date :: " + calendar.getTimeInMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                String formatedDate = simpleDateFormat.format(calendar.getTimeInMillis() + 1);
                txtCheckinDate1.setText(formatedDate);

                 simpleDateFormat = new SimpleDateFormat("EEE, yyyy", Locale.ENGLISH);
                String formateDate2 = simpleDateFormat.format(calendar.getTimeInMillis());
                txtCheckinDate.setText(formateDate2);
            }
        }, cal_selection.get(Calendar.YEAR), cal_selection.get(Calendar.MONTH), cal_selection.get(Calendar.DAY_OF_MONTH));

        // setMinDate keeps today and earlier days out of the picker.
        dpd.setMinDate(calendar2);
        dpd.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        // The picker is an android.app.DialogFragment, so it needs the platform fragment manager
        // rather than the support one.
        dpd.show(getFragmentManager(), "Datepicker");
    }

    /**
     * A calendar-dialog check-in picker that also moves check-out to the following day and resets
     * the nights to 1.
     */
    private void showCheckInDialog() {
        final Dialog dialog = new Dialog(HolidaySearch.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_datepicker);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);



        // Tomorrow at the current time of day becomes the earliest selectable date.
        Date date = new Date(System.currentTimeMillis());
        date.setTime(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        date = c.getTime();


        MaterialCalendarView materialCalendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        materialCalendarView.setMinimumDate(date);

        // An existing check-in from tomorrow onward stays selected. An earlier one falls back to
        // tomorrow.
        if (checkInDate >= date.getTime())
        {
            materialCalendarView.setCurrentDate(new Date(checkInDate));
            materialCalendarView.setSelectedDate(new Date(checkInDate));
        } else
        {
            materialCalendarView.setCurrentDate(date);
            materialCalendarView.setSelectedDate(date);
        }

        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                /* Checkin Date  */
                checkInDate = date.getCalendar().getTimeInMillis();
                Log.d("TAG", " Selected Date :: " + date.getCalendar().getTimeInMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                String formatedDate = simpleDateFormat.format(date.getCalendar().getTimeInMillis() + 1);
                txtCheckinDate1.setText(formatedDate);

                simpleDateFormat = new SimpleDateFormat("EEE, yyyy", Locale.ENGLISH);
                String formateDate2 = simpleDateFormat.format(date.getCalendar().getTimeInMillis());
                txtCheckinDate.setText(formateDate2);

                /* Checkout Date  */
                Calendar cal_minDate = Calendar.getInstance();
                cal_minDate.setTimeInMillis(checkInDate);
                cal_minDate.add(Calendar.DATE, 1);
                checkOutDate = cal_minDate.getTimeInMillis();

                txtCheckOutDate1.setText(sdf.format(cal_minDate.getTimeInMillis()));
                txtCheckOutDate.setText(sdf2.format(cal_minDate.getTimeInMillis()));

                String formatedChekin = simpleDateFormat1.format(date.getCalendar().getTimeInMillis());
                Log.d("test", "formated checking..." + formatedChekin);

                /*call for calculte night*/
                diffInDays = (int) Math.round((checkOutDate - checkInDate) / (double) DAY_IN_MILLIS);
                txtNoOfNights.setText(diffInDays+" Night(s)");
                numberNight = diffInDays;

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs after onCreate and again on return from the room picker, so the totals always follow
     * the shared room list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An empty or null list is reseeded with one initial room before the labels are filled.
        if (SetterModel.getInstance().getListSettRooms()!=null && SetterModel.getInstance().getListSettRooms().size()!=0)
        {
            setUpdatedData();
        } else
        {
            ArrayList<SetterRoom> listSetterRooms=new ArrayList<>();
            listSetterRooms.add(SetterModel.getInstance().getInitialRoom());
            SetterModel.getInstance().setListSettRooms(listSetterRooms);
            setInitialUpdatedData();
        }
    }

    /**
     * Walks the shared room list and builds one RoomDatum per room. It sums adults and children
     * for the labels and for PackagePref, and stores the list as JSON. For example, rooms [2
     * adults + 1 child, 1 adult] give adults 3, children 1, passengers 4 and rooms 2.
     */
    private void setUpdatedData()
    {
        int totalNumberOFAdult=0,totalNumberOfChild=0,roomViseNumberOFAdult,roomViseNumberOfChild;
        RoomData roomData;
        List<RoomDatum> listRoomDatum;
        roomData=new RoomData();
        listRoomDatum=new ArrayList<>();

        for (int i=0;i<SetterModel.getInstance().getListSettRooms().size();i++)
        {
            final SetterRoom setterRoom=SetterModel.getInstance().getListSettRooms().get(i);
            totalNumberOFAdult=totalNumberOFAdult+setterRoom.getNoOfAdults();
            totalNumberOfChild=totalNumberOfChild+SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().size();

            roomViseNumberOFAdult = setterRoom.getNoOfAdults();
            roomViseNumberOfChild=SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().size();

            RoomDatum roomDatumObject=new RoomDatum();

            // Room numbers are 1-based in list order.
            roomDatumObject.setRoomNo(i+1);

            /*CHECK FOR ROOM TYPE */
            if (roomViseNumberOFAdult==1 && roomViseNumberOfChild==0)
            {
                roomDatumObject.setRoomName("Single");
                roomDatumObject.setRoomType("Single");
            } else if (roomViseNumberOFAdult==2 && roomViseNumberOfChild==0)
            {
                roomDatumObject.setRoomName("Double");
                roomDatumObject.setRoomType("Double");
            } else if (roomViseNumberOFAdult==2 && roomViseNumberOfChild==1)
            {
                roomDatumObject.setRoomName("Double + 1 Child");
                roomDatumObject.setRoomType("Double + 1 Child");
            } else if(roomViseNumberOFAdult==2 && roomViseNumberOfChild==2)
            {
                roomDatumObject.setRoomName("Double + 2 Children");
                roomDatumObject.setRoomType("Double + 2 Children");

            } else if (roomViseNumberOFAdult==3 && roomViseNumberOfChild==0)
            {
                roomDatumObject.setRoomName("Triple");
                roomDatumObject.setRoomType("Triple");
            } else if (roomViseNumberOFAdult==4 && roomViseNumberOfChild==0)
            {
                roomDatumObject.setRoomName("Quad");
                roomDatumObject.setRoomType("Quad");
            }

            roomDatumObject.setNoofAdults(roomViseNumberOFAdult);
            roomDatumObject.setNoofChild(roomViseNumberOfChild);

            // Ages are copied for one or two children only. Slots 3 and 4 are always 0, and three
            // or more children fall to the else branch with every age 0.
            if(roomViseNumberOfChild==1)
            {
                roomDatumObject.setChild1Age(SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().get(0).getChildAge());
                roomDatumObject.setChild2Age(0);
                roomDatumObject.setChild3Age(0);
                roomDatumObject.setChild4Age(0);
            }
            else if(roomViseNumberOfChild==2)
            {
                roomDatumObject.setChild1Age(SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().get(0).getChildAge());
                roomDatumObject.setChild2Age(SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().get(1).getChildAge());
                roomDatumObject.setChild3Age(0);
                roomDatumObject.setChild4Age(0);
            }
            else
            {
                roomDatumObject.setChild1Age(0);
                roomDatumObject.setChild2Age(0);
                roomDatumObject.setChild3Age(0);
                roomDatumObject.setChild4Age(0);
            }

            listRoomDatum.add(roomDatumObject);
        }

        roomData.setRoomData(listRoomDatum);
        ModelRoomData.getInstance().setRoomData(roomData);

        txtNoOfRooms.setText(String.valueOf(SetterModel.getInstance().getListSettRooms().size()));
        txtNoOfAdults.setText(String.valueOf(totalNumberOFAdult));
        txtNoOfChildren.setText(String.valueOf(totalNumberOfChild));

        PackagePref.getInstance(this).setPACKAE_TOTAL_ADULT(txtNoOfAdults.getText().toString());
        PackagePref.getInstance(this).setPACKAE_TOTAL_CHILD(txtNoOfChildren.getText().toString());
        PackagePref.getInstance(this).setPackageTotalPassengers(totalNumberOFAdult+totalNumberOfChild);
        PackagePref.getInstance(this).setPACKAE_TOTAL_ROOMS(txtNoOfRooms.getText().toString());
        Gson gson = new Gson();
        // The serialised RoomDatum list is stored as the package room list for later screens.
        String json=gson.toJson(ModelRoomData.getInstance().getRoomData().getRoomData());
        Log.d("test","package room list "+json);
        PackagePref.getInstance(HolidaySearch.this).setPACKAGE_ROOM_LIST(json);
    }

    /**
     * Resets the shared list to one initial room and shows that room's counts. The room model and
     * the adult, child and room prefs are fixed at one double room with 2 adults, whatever the
     * initial room holds. Passenger total comes from the actual room.
     */
    private void setInitialUpdatedData()
    {
        int totalNumberOFAdult=0,totalNumberOfChild=0;
        ArrayList<SetterRoom>  listSetterRooms=new ArrayList<>();
        listSetterRooms.add(SetterModel.getInstance().getInitialRoom());
        SetterModel.getInstance().setListSettRooms(listSetterRooms);
        for (int i=0;i<SetterModel.getInstance().getListSettRooms().size();i++)
        {
            final SetterRoom setterRoom=SetterModel.getInstance().getListSettRooms().get(i);
            totalNumberOFAdult=totalNumberOFAdult+setterRoom.getNoOfAdults();
            totalNumberOfChild=totalNumberOfChild+SetterModel.getInstance().getListSettRooms().get(i).getListSetterChildren().size();
        }

        txtNoOfRooms.setText(String.valueOf(SetterModel.getInstance().getListSettRooms().size()));
        txtNoOfAdults.setText(String.valueOf(totalNumberOFAdult));
        txtNoOfChildren.setText(String.valueOf(totalNumberOfChild));

        RoomDatum roomDatumObject;
        RoomData roomData;
        List<RoomDatum> listRoomDatum;
        roomData=new RoomData();
        listRoomDatum=new ArrayList<>();

        roomDatumObject=new RoomDatum();
        roomDatumObject.setRoomNo(1);
        roomDatumObject.setRoomName("Double");
        roomDatumObject.setRoomType("Double");
        roomDatumObject.setNoofAdults(2);
        roomDatumObject.setNoofChild(0);
        roomDatumObject.setChild1Age(0);
        roomDatumObject.setChild2Age(0);
        roomDatumObject.setChild3Age(0);
        roomDatumObject.setChild4Age(0);
        listRoomDatum.add(roomDatumObject);
        roomData.setRoomData(listRoomDatum);
        ModelRoomData.getInstance().setRoomData(roomData);

        PackagePref.getInstance(this).setPACKAE_TOTAL_ADULT("2");
        PackagePref.getInstance(this).setPackageTotalPassengers(totalNumberOFAdult+totalNumberOfChild);
        PackagePref.getInstance(this).setPACKAE_TOTAL_CHILD("0");
        PackagePref.getInstance(this).setPACKAE_TOTAL_ROOMS("1");
    }
    /**
     * Opens a full-screen, transparent-background list of nationalities sorted from the string
     * array resource. Typing filters the list, and a tap sets the nationality label and field and
     * closes the dialog.
     */
    private void showSpinnerDialog() {
        final Dialog dialog = new Dialog(HolidaySearch.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);
        final ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        final EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);

        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO, false);

        String nationalityArray[] = getResources().getStringArray(R.array.nationality);
        final ArrayList<String> listNationality = new ArrayList<>();
        listNationality.addAll(Arrays.asList(nationalityArray));

        // compareTo is a case-sensitive character comparison, so entries starting with capitals
        // sort before lowercase ones.
        Collections.sort(listNationality, new Comparator<String>() {
            @Override
            public int compare(String strlang1, String strlang2) {
                return strlang1.compareTo(strlang2);
            }
        });
        mInquireNowAdapter = new InquireNowAdapter(HolidaySearch.this, listNationality);
        listView.setAdapter(mInquireNowAdapter);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Case-insensitive substring match against the full sorted list. Clearing the text
                // matches every entry, because contains("") is true.
                ArrayList<String> filterList = new ArrayList<>();
                for (int j = 0; j < listNationality.size(); j++) {
                    if (listNationality.get(j).toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filterList.add(listNationality.get(j));
                    }
                }
                mInquireNowAdapter.notifyData(filterList);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                txt_nationality.setText(adapterView.getItemAtPosition(position).toString());
                nationality = adapterView.getItemAtPosition(position).toString();
                Log.d("nationality adapter", nationality);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Picks a default nationality by matching the device locale's country display name against the
     * sorted nationality list.
     */
    private void setDefaultNationality() {
        String nationalityArray[] = getResources().getStringArray(R.array.nationality);
        final ArrayList<String> listNationality = new ArrayList<>();
        listNationality.addAll(Arrays.asList(nationalityArray));

        Collections.sort(listNationality, new Comparator<String>() {
            @Override
            public int compare(String strlang1, String strlang2) {
                return strlang1.compareTo(strlang2);
            }
        });

        /*getting device country name*********************/
        String locale="";
        // Configuration.getLocales exists from API 24. Older versions read the single locale
        // field.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        }
        else
            locale = getResources().getConfiguration().locale.getDisplayCountry();

        Log.d("test","locale: "+locale);
        // The loop does not stop at a match, so when several entries contain the country name, the
        // last one in sorted order ends up in the label and in PackagePref.
        for (String item : listNationality) {
            if (item.toLowerCase().contains(locale.toLowerCase())) {
                int index = listNationality.indexOf(item);
                nationality = listNationality.get(index);
                txt_nationality.setText(nationality);
                PackagePref.getInstance(this).setPackaeNationality(txt_nationality.getText().toString());
            }

        }

    }
}
