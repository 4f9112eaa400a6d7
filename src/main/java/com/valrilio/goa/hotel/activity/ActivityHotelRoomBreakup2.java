/*
 * Shows a per-night rate breakup for one room option of the selected hotel as a grid of inflated
 * column views: a weekday header column, then one column per week for each distinct rate type. The
 * activity reads the hotel and room-rate data from shared model singletons when it is constructed.
 * In onCreate, getRoomRateData picks the room from the intent positions, looks up its rate list
 * and indexes it by rate type and calendar day, and setData walks that index to fill the columns.
 * Every amount shown passes through getConvertedAmount, which applies the hotel markup and then
 * the currency conversion. The calls in onCreate must keep their order, since each step reads
 * fields that the one before it sets.
 */
package com.valrilio.goa.hotel.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterAllRoomDetails;
import com.valrilio.goa.hotel.setters.SetterCommonRoomDetails;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements View.OnClickListener only for the toolbar back arrow; the room-label rows in the grid
 * use their own anonymous listeners.
 */
public class ActivityHotelRoomBreakup2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Formats amounts with at most two decimals and drops trailing zeros, so 100.0 prints as 100,
     * 12.5 as 12.5 and 3.14159 as 3.14; it is static, so every instance shares it.
     */
    private static final DecimalFormat currencyFormat = new DecimalFormat("#.##");
    /**
     * Source of the last selected night count, from which the number of week columns is derived.
     */
    Pref pref;
    private Toolbar toolbar;
    private TextView titleTextView, txt_hotelName, txt_hotelAddress, txt_roomTypeName;
    private ImageView actionBarBackButton;
    private TextView txt_grandTotal, txt_grandTotal_value, text1, text2, txt_cancellation;
    /**
     * Selected hotel, whose name and address fill the screen header.
     */
    private LstHotelDetail hotelDetail;
    private LinearLayout linLay_hotelRoomBreakupRates;
    private ArrayList<RoomRateDetail> roomRateDetails;
    /**
     * Pages of room options; the intent's pager and adapter positions index into this list.
     */
    private ArrayList<SetterAllRoomDetails> allRoomDetailsArrayList;
    /**
     * Index from "rateType_ddMMMyyyy" to its rate entry, so a grid cell is found by rate type and
     * calendar day; a later entry with the same type and day replaces an earlier one.
     */
    private HashMap<String, RoomRateDetail> arrangedRateMap;
    private HashMap<String, ArrayList<RoomRateDetail>> roomRateDetailMap;
    /**
     * Distinct rate types in first-seen order; a type's index decides which block of week columns
     * it fills, and the type at index 0 is labelled with the room type name instead of its own
     * text.
     */
    private ArrayList<String> roomRateTypeList;
    /**
     * Intent total after markup and currency conversion, shown as the grand total.
     */
    private double grandTotal;
    /**
     * Number of seven-day columns per rate type.
     */
    private int totalNoOfWeeks;
    private ArrayList<Integer> noOfColumnsByRoomType, columnNoByRoomType;
    /**
     * Weeks times rate types, plus one for the header column; setData inflates exactly this many
     * views.
     */
    private int totalNoOfColumns;
    private SimpleDateFormat dateFormat, dateFormat2, dateFormat3;

    /**
     * Runs before onCreate, so the shared model data is captured when the activity is
     * instantiated; the index map and type list start empty and are filled in getRoomRateData.
     */
    public ActivityHotelRoomBreakup2() {
        pref = Pref.getInstance(this);
        hotelDetail = HotelModel.getInstance().getSelectedHotelDetails();
        allRoomDetailsArrayList = ModelHotelData.getInstance().getHotelData().getAllRoomDetailsArrayList();
        roomRateDetailMap = ModelHotelData.getInstance().getHotelData().getRoomRateDetailMap();
        arrangedRateMap = new HashMap<>();
        roomRateTypeList = new ArrayList<>();
        // Parses the rate entry dates, which use a 12-hour clock with an AM/PM marker;
        // Locale.ENGLISH keeps parsing and the names below independent of the device locale.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        // Gives the short weekday names for the header column.
        dateFormat2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
        // Day-level part of the index key; it drops the time of day, so entries of the same type
        // on the same day share one key.
        dateFormat3 = new SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH);
    }

    /**
     * Order matters: initToolbar and initView bind the views that setTypeface and getRoomRateData
     * write to, and getRoomRateData fills the rate list, index and column counts that setData
     * reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_breakup2);
        // Only when the controller flag is set, this replaces the process-wide default handler for
        // uncaught exceptions on every thread.
        if (RaynaController.isHandleException) Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        initToolbar();
        initView();
        setTypeface();
        getRoomRateData();
        // If a date fails to parse inside setData, the remaining columns are not built; columns
        // already added stay on screen and the error is only printed.
        try {
            setData();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    //getting rate details
    private ArrayList<RoomRateDetail> getRoomRateDetailsList(LstRoomDetail roomDetail) {
        // Builds the lookup key by plain string concatenation of hotel id, room number, room type
        // id and meal id; the key must match how the shared map was filled. When no list exists
        // for the key an empty list is returned instead of null, and setData then draws nothing.
        String roomRateKey = roomDetail.getOwnsystemHotelId() + roomDetail.getRoomNo() +
                roomDetail.getRoomTypeId() + roomDetail.getMealId();
        // Supplier name is matched case-insensitively; for this supplier the contract id is
        // appended, so its rates are stored per contract.
        if (roomDetail.getSupplierName().equalsIgnoreCase("Trvaco")) {
            roomRateKey = roomDetail.getOwnsystemHotelId() + roomDetail.getRoomNo() +
                    roomDetail.getRoomTypeId() + roomDetail.getMealId() +
                    roomDetail.getContractID();
        }
        Log.d("test", "Supplier : " + roomDetail.getSupplierName() + "\nkey : " + roomRateKey);
        if (roomRateDetailMap.containsKey(roomRateKey)) {
            return roomRateDetailMap.get(roomRateKey);
        }
        return new ArrayList<>();
    }

    /**
     * Hotel name and address are set in all cases, but everything else depends on intent extras;
     * without them the rate list, index and column counts stay unset.
     */
    private void getRoomRateData() {
        txt_hotelName.setText(hotelDetail.getHotelName());
        txt_hotelAddress.setText(hotelDetail.getAddress());
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Both positions default to 0, so a missing extra selects the first pager page or the
            // first room on that page.
            int pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
            int adapterPosition = getIntent().getIntExtra("getAdapterPosition", 0);
            txt_roomTypeName.setText(bundle.getString("RoomType") + " - " + bundle.getString("BoardType"));
            String total = bundle.getString("total");
            // The "total" extra must be a numeric string; Double.parseDouble throws a
            // NullPointerException on null and a NumberFormatException on other text.
            grandTotal = getConvertedAmount(Double.parseDouble(total));

            txt_grandTotal_value.setText(RaynaCurrencyManager.currentCurrency + " " + currencyFormat.format(grandTotal));
            // Only the policy text "[Non Refundable]", compared case-insensitively, turns red; any
            // other text, including a missing one, is shown in green.
            if ("[Non Refundable]".equalsIgnoreCase(bundle.getString("cancelPolicy"))) {
                txt_cancellation.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
            } else {
                txt_cancellation.setTextColor(ContextCompat.getColor(this, R.color.greenselectroom));
            }
            txt_cancellation.setText(bundle.getString("cancelPolicy"));
            // Walks pager position, then the page's room list, then adapter position to reach the
            // current room detail; an out-of-range position throws IndexOutOfBoundsException.
            roomRateDetails = getRoomRateDetailsList(allRoomDetailsArrayList.get(pagerPosition)
                    .getCommonRoomDetailsArrayList().get(adapterPosition).getCurrenRoomDetail());

            // One Calendar is reused across the loop; when a date fails to parse, the calendar
            // keeps the previous entry's time (or the current time for the first entry), so that
            // entry is filed under that day's key.
            Calendar calendar = Calendar.getInstance();
            for (RoomRateDetail rateDetail : roomRateDetails) {
                // Keeps first-seen order and skips repeats; this check is case-sensitive, while
                // setData compares rate types case-insensitively.
                if (!roomRateTypeList.contains(rateDetail.getRateType()))
                    roomRateTypeList.add(rateDetail.getRateType());
                try {
                    calendar.setTime(dateFormat.parse(rateDetail.getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Key is the rate type, an underscore and the day, in the same form that setData
                // rebuilds for each cell.
                String key = rateDetail.getRateType() + "_" + dateFormat3.format(calendar.getTimeInMillis());
                arrangedRateMap.put(key, rateDetail);
            }
            // Casting to double before ceil avoids integer division: 10 nights gives 10/7 = 1.43,
            // rounded up to 2 weeks, while 7 nights gives exactly 1.
            totalNoOfWeeks = (int) Math.ceil(((double) pref.getLastSelectedNoOffNights() / 7));
            // Example: 2 weeks and 3 rate types give 2*3+1 = 7 columns, the first being the
            // weekday header.
            totalNoOfColumns = (totalNoOfWeeks * roomRateTypeList.size()) + 1;

            Log.d("test", "roomRateDetailArray size: " + roomRateDetails.size());
        }

    }

    /**
     * Inflates one view per column and adds them to the container in order: column 0 is the header
     * with weekday names, and each later column holds one week of one rate type, with all weeks of
     * a type next to each other. Nothing is drawn when the rate list is empty.
     */
    private void setData() throws ParseException {

        if (roomRateDetails.size() > 0) {

            String currentRoomRateType = "";
            for (int i = 0; i < totalNoOfColumns; i++) {

                // A fresh view per column; the background calls below tie rows 3 to 9 to the seven
                // day cells txt_day1 to txt_day7, row 1 to the room label, row 2 to the week and
                // row 10 to the total.
                View view = View.inflate(this, R.layout.layout_hotel_room_breakup_rate, null);

                TableRow row1, row2, row3, row4, row5, row6, row7, row8, row9, row10;

                row1 = view.findViewById(R.id.row1);
                row2 = view.findViewById(R.id.row2);
                row3 = view.findViewById(R.id.row3);
                row4 = view.findViewById(R.id.row4);
                row5 = view.findViewById(R.id.row5);
                row6 = view.findViewById(R.id.row6);
                row7 = view.findViewById(R.id.row7);
                row8 = view.findViewById(R.id.row8);
                row9 = view.findViewById(R.id.row9);
                row10 = view.findViewById(R.id.row10);


                final TextView txt_roomType, txt_week, txt_day1, txt_day2, txt_day3, txt_day4, txt_day5, txt_day6, txt_day7, txt_total;
                txt_roomType = view.findViewById(R.id.txt_roomType);
                txt_week = view.findViewById(R.id.txt_week);
                txt_day1 = view.findViewById(R.id.txt_day1);
                txt_day2 = view.findViewById(R.id.txt_day2);
                txt_day3 = view.findViewById(R.id.txt_day3);
                txt_day4 = view.findViewById(R.id.txt_day4);
                txt_day5 = view.findViewById(R.id.txt_day5);
                txt_day6 = view.findViewById(R.id.txt_day6);
                txt_day7 = view.findViewById(R.id.txt_day7);
                txt_total = view.findViewById(R.id.txt_total);
                Fonts.getInstance().setTextViewFont(txt_total, Fonts.MUSEO);
                // Selecting the label lets it scroll when the layout gives it marquee ellipsizing.
                txt_roomType.setSelected(true);

                // Header column: grey cells with black text and weekday names in the day rows.
                if (i == 0) {

                    Fonts.getInstance().setTextViewFont(txt_roomType, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_week, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day1, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day2, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day3, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day4, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day5, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day6, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day7, Fonts.MUSEO);

                    // Each header row gets a grey fill with a thin divider-coloured border and no
                    // corner radius.
                    RaynaUtils.customRectangleView(this, row1, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row2, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row3, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row4, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row5, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row6, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row7, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row8, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row9, R.color.light_grey, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row10, R.color.light_grey, R.color.divider_color, 0f, 0.5);

                    // Context.getColor(int) exists from API 23; older devices use the Resources
                    // variant, which gives the same colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txt_roomType.setTextColor(getColor(R.color.black));
                        txt_week.setTextColor(getColor(R.color.black));
                        txt_day1.setTextColor(getColor(R.color.black));
                        txt_day2.setTextColor(getColor(R.color.black));
                        txt_day3.setTextColor(getColor(R.color.black));
                        txt_day4.setTextColor(getColor(R.color.black));
                        txt_day5.setTextColor(getColor(R.color.black));
                        txt_day6.setTextColor(getColor(R.color.black));
                        txt_day7.setTextColor(getColor(R.color.black));
                        txt_total.setTextColor(getColor(R.color.black));
                    } else {
                        txt_roomType.setTextColor(getResources().getColor(R.color.black));
                        txt_week.setTextColor(getResources().getColor(R.color.black));
                        txt_day1.setTextColor(getResources().getColor(R.color.black));
                        txt_day2.setTextColor(getResources().getColor(R.color.black));
                        txt_day3.setTextColor(getResources().getColor(R.color.black));
                        txt_day4.setTextColor(getResources().getColor(R.color.black));
                        txt_day5.setTextColor(getResources().getColor(R.color.black));
                        txt_day6.setTextColor(getResources().getColor(R.color.black));
                        txt_day7.setTextColor(getResources().getColor(R.color.black));
                        txt_total.setTextColor(getResources().getColor(R.color.black));
                    }
                    txt_total.setVisibility(View.VISIBLE);


                    // Weekday names start from the first rate entry's date and advance one day per
                    // cell; each data column starts from that same date plus its week offset, so
                    // its cells line up with these names.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));
                    txt_day1.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day2.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day3.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day4.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day5.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day6.setText(dateFormat2.format(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DATE, 1);
                    txt_day7.setText(dateFormat2.format(calendar.getTimeInMillis()));

                } else {

                    Fonts.getInstance().setTextViewFont(txt_roomType, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_week, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day1, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day2, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day3, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day4, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day5, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day6, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_day7, Fonts.MUSEO);

                    // Rows 3 to 9 start green; the lookups below recolour each day cell by its own
                    // entry, and a cell with no entry turns white.
                    RaynaUtils.customRectangleView(this, row1, R.color.white, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row2, R.color.white, R.color.divider_color, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row3, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row4, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row5, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row6, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row7, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row8, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row9, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                    RaynaUtils.customRectangleView(this, row10, R.color.white, R.color.divider_color, 0f, 0.5);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txt_roomType.setTextColor(getColor(R.color.black));
                        txt_week.setTextColor(getColor(R.color.black));
                        txt_day1.setTextColor(getColor(R.color.white));
                        txt_day2.setTextColor(getColor(R.color.white));
                        txt_day3.setTextColor(getColor(R.color.white));
                        txt_day4.setTextColor(getColor(R.color.white));
                        txt_day5.setTextColor(getColor(R.color.white));
                        txt_day6.setTextColor(getColor(R.color.white));
                        txt_day7.setTextColor(getColor(R.color.white));
                        txt_total.setTextColor(getColor(R.color.black));
                    } else {
                        txt_roomType.setTextColor(getResources().getColor(R.color.black));
                        txt_week.setTextColor(getResources().getColor(R.color.black));
                        txt_day1.setTextColor(getResources().getColor(R.color.white));
                        txt_day2.setTextColor(getResources().getColor(R.color.white));
                        txt_day3.setTextColor(getResources().getColor(R.color.white));
                        txt_day4.setTextColor(getResources().getColor(R.color.white));
                        txt_day5.setTextColor(getResources().getColor(R.color.white));
                        txt_day6.setTextColor(getResources().getColor(R.color.white));
                        txt_day7.setTextColor(getResources().getColor(R.color.white));
                        txt_total.setTextColor(getResources().getColor(R.color.black));
                    }

                    txt_roomType.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_week.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day1.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day2.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day3.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day4.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day5.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day6.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_day7.setGravity(Gravity.CENTER_HORIZONTAL);
                    txt_total.setGravity(Gravity.CENTER_HORIZONTAL);

                    // The calendar restarts at the first entry's date for every column, and the
                    // week offset is added further down.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));

                    // Week index inside the current rate type's block: with 2 weeks, columns 1, 2,
                    // 3 and 4 give 0, 1, 0 and 1.
                    int weekCount = (i - 1) % totalNoOfWeeks;
                    // The rate type comes from index ceil(i/weeks)-1, so with 2 weeks columns 1
                    // and 2 use type 0 and columns 3 and 4 use type 1; currentRoomRateType lives
                    // outside the loop and is only reassigned when the block changes.
                    if (i == 1) {
                        currentRoomRateType = roomRateTypeList.get(0);
                    }
                    if (i != 1 && !currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get((int) Math.ceil(((double) (i) / totalNoOfWeeks)) - 1))) {
                        currentRoomRateType = roomRateTypeList.get((int) Math.ceil(((double) (i) / totalNoOfWeeks)) - 1);
                    }
                    txt_roomType.setPaintFlags(txt_roomType.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Only the first week of each block shows the label; INVISIBLE keeps its
                    // space, so the rows stay aligned across columns.
                    if (weekCount != 0) {
                        txt_roomType.setVisibility(View.INVISIBLE);
                    }
                    // For the first rate type, the label is the room type name of that type's
                    // entry on the first date, read before the week offset is applied; any other
                    // rate type shows its own rate type text.
                    if (currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get(0))) {

                        final String text = arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRoomTypeName();
                        txt_roomType.setText(text);

                        // Tapping the label row shows the full label text in a long toast.
                        row1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(ActivityHotelRoomBreakup2.this, text, Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {

                        final String text = currentRoomRateType;
                        txt_roomType.setText(text);

                        row1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(ActivityHotelRoomBreakup2.this, text, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                    // Week numbers shown start at 1, while weekCount starts at 0.
                    txt_week.setText("Week " + (weekCount + 1));

                    // Moves to the first day of this week: for week index 1 this adds 7 days, so
                    // that column's seventh cell is the first date plus 13 days.
                    calendar.add(Calendar.DATE, (weekCount * 7));

                    // Each day cell looks up its own key; when an entry exists, the cell shows the
                    // converted rate and turns green for "Available" or orange for "OnRequest",
                    // compared case-insensitively.
                    String key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day1.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));

                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available")) {
                            RaynaUtils.customRectangleView(this, row3, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        } else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row3, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        } else {
                            RaynaUtils.customRectangleView(this, row3, R.color.white, R.color.divider_color, 0f, 0.5);
                        }

                    } else {
                        // A day with no entry becomes an empty white cell whose text is hidden but
                        // keeps its size; for example, with 10 nights, cells 4 to 7 of the second
                        // week find no entry.
                        RaynaUtils.customRectangleView(this, row3, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day1.setVisibility(View.INVISIBLE);
                    }
                    // Advances exactly one day per cell; the same lookup pattern repeats for days
                    // 2 to 7 on rows 4 to 9.
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day2.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));

                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row4, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row4, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row4, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day2.setVisibility(View.INVISIBLE);
                    }
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day3.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));
                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row5, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row5, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row5, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day3.setVisibility(View.INVISIBLE);
                    }
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day4.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));
                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row6, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row6, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row6, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day4.setVisibility(View.INVISIBLE);
                    }
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day5.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));
                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row7, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row7, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row7, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day5.setVisibility(View.INVISIBLE);
                    }
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day6.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));
                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row8, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row8, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row8, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day6.setVisibility(View.INVISIBLE);
                    }
                    calendar.add(Calendar.DATE, 1);
                    key = currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis());
                    if (arrangedRateMap.containsKey(key)) {
                        txt_day7.setText(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(key).getRate()))));
                        if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("Available"))
                            RaynaUtils.customRectangleView(this, row9, R.color.greenselectroom, R.color.greenselectroom, 0f, 0.5);
                        else if (arrangedRateMap.get(key).getBookingStatus().equalsIgnoreCase("OnRequest")) {
                            RaynaUtils.customRectangleView(this, row9, R.color.orange_select_room, R.color.orange_select_room, 0f, 0.5);
                        }
                    } else {
                        RaynaUtils.customRectangleView(this, row9, R.color.white, R.color.divider_color, 0f, 0.5);
                        txt_day7.setVisibility(View.INVISIBLE);
                    }
                    // Only the last week column of a block shows the total. It adds the converted
                    // rate of every entry with this rate type, not only the ones visible in this
                    // column, converting each before adding.
                    if (weekCount == totalNoOfWeeks - 1) {
                        double sum = 0;
                        for (RoomRateDetail rateDetail : roomRateDetails) {
                            if (currentRoomRateType.equalsIgnoreCase(rateDetail.getRateType()))
                                sum = sum + getConvertedAmount(Double.parseDouble(rateDetail.getRate()));
                        }
                        txt_total.setText(RaynaCurrencyManager.currentCurrency + " " + currencyFormat.format(sum));
                        txt_total.setVisibility(View.VISIBLE);
                    } else {
                        txt_total.setVisibility(View.INVISIBLE);
                    }

                }
                // Views are added in loop order, so the header comes first and each rate type's
                // weeks follow one after another.
                linLay_hotelRoomBreakupRates.addView(view);
            }

        }
    }

    /**
     * Applies the hotel markup first; then, unless the current currency is "AED", it divides by
     * the current exchange value. For example, a marked-up 200 with an exchange value of 4 gives
     * 50, while with "AED" the marked-up price is returned unchanged.
     */
    private double getConvertedAmount(double price) {
        return !RaynaCurrencyManager.currentCurrency.equals("AED") ? Markup.getTotalMarkupForHotel(price) /
                RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue() : Markup.getTotalMarkupForHotel(price);
    }

    /**
     * Needs initToolbar and initView to run first, since it styles the views they bind; the grand
     * total value and toolbar title use MUSEO_1, all the others MUSEO.
     */
    private void setTypeface() {
        Fonts.getInstance().setTextViewFont(txt_hotelName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_hotelAddress, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_roomTypeName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_grandTotal, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_grandTotal_value, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_cancellation, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
    }

    /**
     * Binds the header views and the container that setData fills; it must run before
     * getRoomRateData and setTypeface, which write to these fields.
     */
    private void initView() {
        txt_hotelName = (TextView) findViewById(R.id.txt_hotelName);
        txt_hotelAddress = (TextView) findViewById(R.id.txt_hotelAddress);
        txt_roomTypeName = (TextView) findViewById(R.id.txt_roomTypeName);
        txt_grandTotal = (TextView) findViewById(R.id.txt_grandTotal);
        txt_grandTotal_value = (TextView) findViewById(R.id.txt_grandTotal_value);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        txt_cancellation = (TextView) findViewById(R.id.txt_cancellation);
        linLay_hotelRoomBreakupRates = (LinearLayout) findViewById(R.id.linLay_hotelRoomBreakupRates);

        // Selected state lets these one-line texts scroll when the layout gives them marquee
        // ellipsizing.
        txt_cancellation.setSelected(true);
        txt_roomTypeName.setSelected(true);
    }

    /**
     * Reuses the toolbar's drawer image as a visible back arrow, routes its click to this
     * activity's onClick, and sets the fixed screen title.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Rate Break-Up");
        setSupportActionBar(toolbar);
    }

    /**
     * Only the back arrow's id is handled, and it acts like the system back button; clicks from
     * any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }
}
