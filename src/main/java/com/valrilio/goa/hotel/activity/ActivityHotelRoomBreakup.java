/*
 * Shows a per-night rate breakdown for one selected hotel room as two side-by-side tables. The
 * left table holds fixed room-type and week labels, and the right table scrolls sideways with
 * seven day columns plus a total. onCreate sets up the toolbar and views, then getRoomRateData
 * reads the intent extras, finds the room's rate list in the shared hotel data and indexes each
 * rate by rate type and day. setData then walks that index week by week and builds matching rows
 * in both tables. Every price shown goes through getConvertedAmount, and the scroll arrow and
 * scroll listener share one midpoint test.
 */
package com.valrilio.goa.hotel.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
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
 * The back arrow, the scroll arrow and the two status buttons all route their clicks to this
 * activity's onClick below.
 */
public class ActivityHotelRoomBreakup extends AppCompatActivity implements View.OnClickListener {

    //action bar widgets
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;

    // variable
    Pref pref = Pref.getInstance(this);

    //widgets
    private ImageView img_scroll_next;
    private TextView txt_hotelName, txt_hotelAddress, txt_roomTypeName, txt_grandTotal, txt_grandTotal_value, txt_cancellation;
    private TextView txt_chechIn, txt_chechIn_value, txt_chechOut, txt_chechOut_value;
    private HorizontalScrollView hscroll_roomRateBreakup;
    private Button btn_available, btn_onRequest;
    /**
     * tblLay_roomRateBreakup holds the fixed label columns and tblLay_roomRateBreakup1 holds the
     * scrolling day and total columns; setData adds rows to both in lockstep so the label rows and
     * price rows stay in the same order.
     */
    private TableLayout tblLay_roomRateBreakup, tblLay_roomRateBreakup1;

    //variable
    private LstHotelDetail hotelDetail = HotelModel.getInstance().getSelectedHotelDetails();
    private ArrayList<SetterAllRoomDetails> allRoomDetailsArrayList = ModelHotelData.getInstance().getHotelData().getAllRoomDetailsArrayList();
    private HashMap<String, ArrayList<RoomRateDetail>> roomRateDetailMap = ModelHotelData.getInstance().getHotelData().getRoomRateDetailMap();
    /**
     * Rates of the chosen room; assigned only in getRoomRateData when the intent carries extras,
     * and read afterwards by setData.
     */
    private ArrayList<RoomRateDetail> roomRateDetails;
    /**
     * Rates keyed by rate type, an underscore and the day in dateFormat3 form; a later rate with
     * the same type and day replaces the earlier one.
     */
    private HashMap<String, RoomRateDetail> arrangedRateMap = new HashMap<>();
    /**
     * Distinct rate types in the order they first appear; a type's position decides which block of
     * week rows in setData belongs to it.
     */
    private ArrayList<String> roomRateTypeList = new ArrayList<>();
    /**
     * Keeps at most two decimal places and drops trailing zeros, so 120.50 shows as 120.5 and
     * 99.999 rounds to 100.
     */
    private static final DecimalFormat currencyFormat = new DecimalFormat("#.##");
    private double grandTotal;
    /**
     * totalNoOfWeeks is the night count divided by seven and rounded up; totalNoOfRows is weeks
     * times rate types plus one for the closing total row, and setData's loop also runs at zero
     * for the header.
     */
    private int totalNoOfWeeks, totalNoOfRows;

    /**
     * Rate dates are parsed with dateFormat, then dateFormat1, then dateFormat4, each tried only
     * if the previous one fails.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private SimpleDateFormat dateFormat4 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    /**
     * dateFormat2 gives the short weekday name for header cells, and dateFormat3 turns a day into
     * the key suffix used in arrangedRateMap.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
    private SimpleDateFormat dateFormat3 = new SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_room_breakup);

        // When the shared flag is set, uncaught exceptions on threads without their own handler go
        // to DefaultExceptionHandler built with this activity.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        // The order matters: views must be found before setTypeface and getRoomRateData touch
        // them, and getRoomRateData must fill roomRateDetails, arrangedRateMap and the week counts
        // before setData reads them.
        initToolbar();
        initView();
        setTypeface();
        getRoomRateData();
        // A ParseException can only escape from the header row's last date fallback; because the
        // header is built first, the tables then stay empty and the error is only printed.
        try {
            setData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // method for creating empty horizontal view
    private View emptySpacingView() {
        View blankSpacing = new View(this);
        // A spacer eight_dp wide with zero height, sized for use inside a table row.
        blankSpacing.setLayoutParams(new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.eight_dp), 0));
        return blankSpacing;
    }

    // method for creating horizontal line
    private View horizontalLine() {
        View blankSpacing = new View(this);
        // A divider one_dp tall whose width follows its content.
        blankSpacing.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.one_dp)));
        // Context.getColor needs API 23, so older versions fetch the colour through Resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            blankSpacing.setBackgroundColor(getColor(R.color.colorScorpion));
        else
            blankSpacing.setBackgroundColor(getResources().getColor(R.color.colorScorpion));
        return blankSpacing;
    }

    // method for creating table cell
    private TextView tableCell(String data) {
        TextView colText = new TextView(this);
        colText.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        colText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        colText.setMaxLines(1);
        colText.setFocusable(true);
        colText.setFocusableInTouchMode(true);
        colText.setSingleLine();
        // Six_dp padding on both sides; setPaddingRelative then applies the same values as start
        // and end padding.
        colText.setPadding((int) getResources().getDimension(R.dimen.six_dp), 0, (int) getResources().getDimension(R.dimen.six_dp), 0);
        colText.setPaddingRelative((int) getResources().getDimension(R.dimen.six_dp), 0, (int) getResources().getDimension(R.dimen.six_dp), 0);
        Fonts.getInstance().setTextViewFont(colText, Fonts.MUSEO);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            colText.setTextColor(getColor(R.color.colorScorpion));
        else
            colText.setTextColor(getResources().getColor(R.color.colorScorpion));
        // Cells are single-line and capped at hundred_dp wide, so longer text is cut; this is why
        // the room-type labels in setData show their full text in a Toast when tapped.
        colText.setMaxWidth((int) getResources().getDimension(R.dimen.hundred_dp));
        colText.setText(data);
        return colText;
    }

    /**
     * Each loop step adds one row to each table: step zero is the header, the steps in between are
     * week rows grouped by rate type, and the last step is the grand total. With 10 nights and 2
     * rate types, weeks is 2 and totalNoOfRows is 5, giving a header, four week rows and a total
     * row. Nothing is built when the room has no rates.
     */
    private void setData() throws ParseException {
        if (roomRateDetails.size() > 0) {
            String currentRoomRateType = "";
            for (int i = 0; i <= totalNoOfRows; i++) {
                TableRow rowTable1 = new TableRow(this);
                rowTable1.setFocusable(true);
                rowTable1.setFocusableInTouchMode(true);
                rowTable1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                // The left row pads its start side and the right row pads its end side, giving the
                // pair outer margins but no gap between them; relative padding needs API 17.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rowTable1.setPaddingRelative((int) getResources().getDimension(R.dimen.ten_dp), (int) getResources().getDimension(R.dimen.eight_dp), 0, (int) getResources().getDimension(R.dimen.five_dp));
                } else {
                    rowTable1.setPadding((int) getResources().getDimension(R.dimen.ten_dp), (int) getResources().getDimension(R.dimen.eight_dp), 0, (int) getResources().getDimension(R.dimen.five_dp));
                }

                TableRow rowTable2 = new TableRow(this);
                rowTable2.setFocusable(true);
                rowTable2.setFocusableInTouchMode(true);
                rowTable2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rowTable2.setPaddingRelative(0, (int) getResources().getDimension(R.dimen.eight_dp), (int) getResources().getDimension(R.dimen.ten_dp), (int) getResources().getDimension(R.dimen.five_dp));
                } else {
                    rowTable2.setPadding(0, (int) getResources().getDimension(R.dimen.eight_dp), (int) getResources().getDimension(R.dimen.ten_dp), (int) getResources().getDimension(R.dimen.five_dp));
                }

                // The header lists seven weekday names starting from the first rate's date, then
                // the Total label; every week row below uses the same seven day columns.
                if (i == 0) {
                    rowTable1.addView(tableCell(getString(R.string.room_type)));
                    rowTable1.addView(tableCell(getString(R.string.week)));

                    Calendar calendar = Calendar.getInstance();
                    // The date string may be in any of three formats, each tried in turn; only a
                    // failure of the last one propagates out of setData.
                    try {
                        calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));
                    } catch (Exception e) {
                        try {
                            calendar.setTime(dateFormat1.parse(roomRateDetails.get(0).getDate()));
                        } catch (Exception e1) {
                            calendar.setTime(dateFormat4.parse(roomRateDetails.get(0).getDate()));
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    calendar.add(Calendar.DATE, 1);
                    rowTable2.addView(tableCell(dateFormat2.format(calendar.getTimeInMillis())));
                    rowTable2.addView(tableCell(getString(R.string.total)));
                } else if (i == totalNoOfRows) {
                    rowTable1.addView(tableCell(""));
                    rowTable1.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(getString(R.string.total)));
                    // grandTotal is the converted total passed in the intent, not a sum of the
                    // rows above.
                    rowTable2.addView(tableCell(currencyFormat.format(grandTotal)));
                } else {
                    // Every week row restarts from the first rate's date; if all three formats
                    // fail here, the calendar keeps the current time.
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));
                    } catch (Exception e) {
                        try {
                            calendar.setTime(dateFormat1.parse(roomRateDetails.get(0).getDate()));
                        } catch (Exception e1) {
                            try {
                                calendar.setTime(dateFormat4.parse(roomRateDetails.get(0).getDate()));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // This is the row's week position inside its rate type's block; with 2 weeks,
                    // rows 1 to 4 give 0, 1, 0, 1.
                    int weekQuotient = (i - 1) % totalNoOfWeeks;
                    if (i == 1) {
                        currentRoomRateType = roomRateTypeList.get(0);
                    }
                    // The rate type index is ceil(i / weeks) minus one; with 2 weeks, rows 1 and 2
                    // map to index 0 and rows 3 and 4 map to index 1.
                    if (i != 1) {
                        if (!currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get((int) Math.ceil((double) i / totalNoOfWeeks) - 1))) {
                            currentRoomRateType = roomRateTypeList.get((int) Math.ceil((double) i / totalNoOfWeeks) - 1);
                        }
                    }

                    final String text;
                    TextView t1;
                    // For the first rate type, the label is the room type name of that type's rate
                    // on the start day, so the map needs an entry under that type and day; other
                    // types show the rate type text itself.
                    if (currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get(0))) {
                        text = arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRoomTypeName();
                        t1 = tableCell(text);
                        t1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(ActivityHotelRoomBreakup.this, text, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        text = currentRoomRateType;
                        t1 = tableCell(text);
                        t1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(ActivityHotelRoomBreakup.this, text, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // The underline marks the label as tappable.
                    t1.setPaintFlags(t1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Only the first week of each block shows the label; later weeks use INVISIBLE
                    // rather than GONE, so the cell keeps its space and the Week column stays
                    // aligned.
                    if (weekQuotient != 0) {
                        t1.setVisibility(View.INVISIBLE);
                    }
                    rowTable1.addView(t1);
                    rowTable1.addView(tableCell("Week " + (weekQuotient + 1)));

                    // The calendar moves to the first day of this week, so week index 1 starts
                    // seven days after the first rate's date; each of the seven cells then looks
                    // up the type plus that day.
                    calendar.add(Calendar.DATE, weekQuotient * 7);
                    // A day with no rate for this type, such as nights past the stay in the last
                    // week, gets an invisible empty cell so that every row keeps seven day
                    // columns.
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }

                    // Only the last week row of a block carries the type's total: the raw rates of
                    // every detail with this rate type, compared ignoring case, are summed and
                    // then converted once.
                    if (weekQuotient == totalNoOfWeeks - 1) {
                        double total = 0;
                        for (RoomRateDetail rateDetail : roomRateDetails) {
                            if (currentRoomRateType.equalsIgnoreCase(rateDetail.getRateType())) {
                                total += Double.parseDouble(rateDetail.getRate());
                            }
                        }
                        t1 = tableCell(currencyFormat.format(getConvertedAmount(total)));
                        rowTable2.addView(t1);
                    } else {
                        // The other week rows get an invisible placeholder so the total column
                        // stays in place.
                        t1 = tableCell("");
                        t1.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t1);
                    }
                }

                // Both rows are added in the same step, which keeps row n of the label table
                // paired with row n of the price table.
                tblLay_roomRateBreakup.addView(rowTable1);
                tblLay_roomRateBreakup1.addView(rowTable2);
            }
        }
    }

    /**
     * Fills the header text and all the state setData depends on; without intent extras, only the
     * hotel name and address are set.
     */
    private void getRoomRateData() {
        txt_hotelName.setText(hotelDetail.getHotelName());
        txt_hotelAddress.setText(hotelDetail.getAddress());

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The two positions pick a page of the shared room list and an item inside that page;
            // both default to 0 when absent.
            int pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
            int adapterPosition = getIntent().getIntExtra("getAdapterPosition", 0);
            txt_roomTypeName.setText(bundle.getString("RoomType") + " - " + bundle.getString("BoardType"));
            String total = bundle.getString("total");
            // The total extra must parse as a number; it is converted once here and reused in
            // setData's closing row.
            grandTotal = getConvertedAmount(Double.parseDouble(total));
            txt_grandTotal_value.setText(RaynaCurrencyManager.currentCurrency + " " + currencyFormat.format(grandTotal));
            // Only the exact text "[Non Refundable]", compared ignoring case, turns the policy
            // red; any other text is shown in green.
            if ("[Non Refundable]".equalsIgnoreCase(bundle.getString("cancelPolicy"))) {
                txt_cancellation.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
            } else {
                txt_cancellation.setTextColor(ContextCompat.getColor(this, R.color.greenselectroom));
            }
            txt_cancellation.setText(bundle.getString("cancelPolicy"));
            roomRateDetails = getRoomRateDetailsList(
                    allRoomDetailsArrayList.get(pagerPosition).getCommonRoomDetailsArrayList().get(adapterPosition).getCurrenRoomDetail());
            Calendar calendar = Calendar.getInstance();
            // One pass collects the distinct rate types in first-seen order and indexes each rate
            // by type and day.
            for (RoomRateDetail rateDetail : roomRateDetails) {
                if (!roomRateTypeList.contains(rateDetail.getRateType())) {
                    roomRateTypeList.add(rateDetail.getRateType());
                }
                // The calendar is shared across iterations, so if all three formats fail, the key
                // uses the previous rate's day, or the current time for the first rate.
                try {
                    calendar.setTime(dateFormat.parse(rateDetail.getDate()));
                } catch (Exception e) {
                    Log.d("test", "Exception " + e.toString());
                    try {
                        calendar.setTime(dateFormat1.parse(rateDetail.getDate()));
                    } catch (Exception e1) {
                        Log.d("test", "Exception1 " + e1.toString());
                        try {
                            calendar.setTime(dateFormat4.parse(rateDetail.getDate()));
                        } catch (ParseException ie) {
                            Log.d("test", "Exception2 " + ie.toString());
                            ie.printStackTrace();
                        }
                    }
                }

                String key = rateDetail.getRateType() + "_" + dateFormat3.format(calendar.getTimeInMillis());
                arrangedRateMap.put(key, rateDetail);
            }

            // For example, 10 or 14 nights give 2 weeks and 15 nights give 3; with 3 rate types
            // and 2 weeks, totalNoOfRows becomes 7.
            totalNoOfWeeks = (int) Math.ceil((double) pref.getLastSelectedNoOffNights() / 7);
            totalNoOfRows = totalNoOfWeeks * roomRateTypeList.size();
            totalNoOfRows = totalNoOfRows + 1;
            Log.d("test", "roomRateDetailArray size: " + roomRateDetails.size());
        }
    }

    // returns room rate detail list for RoomDetail object received
    private ArrayList<RoomRateDetail> getRoomRateDetailsList(LstRoomDetail roomDetail) {
        // The lookup key joins the hotel id, room number, room type id and meal id; for the
        // supplier name checked below, compared ignoring case, the contract id is appended as
        // well.
        String roomRateKey = roomDetail.getOwnsystemHotelId() + roomDetail.getRoomNo() + roomDetail.getRoomTypeId() + roomDetail.getMealId();
        String rateDetailKey = roomDetail.getOwnsystemHotelId() + (roomDetail.getRoomNo() != null ? roomDetail.getRoomNo() : 1) + roomDetail.getRoomTypeId() + roomDetail.getMealId();
        if (roomDetail.getSupplierName().equalsIgnoreCase("Trvaco")) {
            roomRateKey = roomDetail.getOwnsystemHotelId() + roomDetail.getRoomNo() + roomDetail.getRoomTypeId() + roomDetail.getMealId() + roomDetail.getContractID();
            rateDetailKey = roomDetail.getOwnsystemHotelId() + (roomDetail.getRoomNo() != null ? roomDetail.getRoomNo() : 1) + roomDetail.getRoomTypeId() + roomDetail.getMealId() + roomDetail.getContractID();
            Log.d("test", "key for Trvaco with Contract id");
        }
        Log.d("Test", "key 1 : " + roomRateKey + "\nkey 2 : " + rateDetailKey);
        // An unknown key yields a fresh empty list, so setData builds no rows.
        return roomRateDetailMap.containsKey(roomRateKey) ? roomRateDetailMap.get(roomRateKey) : new ArrayList<RoomRateDetail>();
    }

    // apply markup and other calculations on received hotel room price and return it
    private double getConvertedAmount(double price) {
        return (!RaynaCurrencyManager.currentCurrency.equals("AED") ? Markup.getTotalMarkupForHotel(price) / RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue() : Markup.getTotalMarkupForHotel(price));
    }

    //view typeface setting
    private void setTypeface() {

        // Headings and key values use MUSEO_1 and the remaining text uses MUSEO.
        Fonts.getInstance().setTextViewFont(txt_hotelName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_hotelAddress, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_roomTypeName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_grandTotal, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_grandTotal_value, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_cancellation, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btn_available, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(btn_onRequest, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_chechIn, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_chechOut, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_chechIn_value, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_chechOut_value, Fonts.MUSEO);
    }

    //widget initialization
    private void initView() {

        txt_hotelName = (TextView) findViewById(R.id.txt_hotelName);
        txt_hotelAddress = (TextView) findViewById(R.id.txt_hotelAddress);
        txt_roomTypeName = (TextView) findViewById(R.id.txt_roomTypeName);
        txt_grandTotal = (TextView) findViewById(R.id.txt_grandTotal);
        txt_grandTotal_value = (TextView) findViewById(R.id.txt_grandTotal_value);
        txt_cancellation = (TextView) findViewById(R.id.txt_cancellation);
        btn_available = (Button) findViewById(R.id.btn_available);
        btn_onRequest = (Button) findViewById(R.id.btn_onRequest);
        tblLay_roomRateBreakup = (TableLayout) findViewById(R.id.tblLay_roomRateBreakup);
        tblLay_roomRateBreakup1 = (TableLayout) findViewById(R.id.tblLay_roomRateBreakup1);

        img_scroll_next = (ImageView) findViewById(R.id.img_scroll_next);
        hscroll_roomRateBreakup = (HorizontalScrollView) findViewById(R.id.hscroll_roomRateBreakup);

        txt_chechIn = (TextView) findViewById(R.id.txt_chechIn);
        txt_chechIn_value = (TextView) findViewById(R.id.txt_chechIn_value);
        txt_chechOut = (TextView) findViewById(R.id.txt_chechOut);
        txt_chechOut_value = (TextView) findViewById(R.id.txt_chechOut_value);
        // Check-in and check-out come from the shared HotelModel and are formatted with FORMAT4.
        txt_chechIn_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, HotelModel.getInstance().getCheckInDate()));
        txt_chechOut_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, HotelModel.getInstance().getCheckOutDate()));

        btn_available.setOnClickListener(this);
        btn_onRequest.setOnClickListener(this);
        img_scroll_next.setOnClickListener(this);

        // A TextView only runs a marquee while selected, so this starts the scrolling effect for
        // these three if their layout uses marquee ellipsizing.
        txt_hotelName.setSelected(true);
        txt_cancellation.setSelected(true);
        txt_roomTypeName.setSelected(true);

        // The arrow direction follows the viewport centre against the middle of the price table:
        // with a 400-wide viewport and a 1000-wide table, scrollX 300 gives 500, which is not past
        // 500, so the arrow stays at 0; one more pixel flips it to 180.
        hscroll_roomRateBreakup.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (hscroll_roomRateBreakup.getScrollX() + hscroll_roomRateBreakup.getWidth() / 2 <= tblLay_roomRateBreakup1.getWidth() / 2) {
                    img_scroll_next.setRotation(0f);
                } else {
                    img_scroll_next.setRotation(180f);
                }
            }
        });
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // The toolbar's sliding_drawer view is reused as a back arrow, and onClick maps its id to
        // onBackPressed.
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);

        titleTextView.setText("Rate BreakUp");
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scroll_next:
                // This uses the same midpoint test as the scroll listener: while the viewport
                // centre is in the table's left half it scrolls to the right edge, otherwise back
                // to the left edge, matching the arrow's direction.
                if (hscroll_roomRateBreakup.getScrollX() + hscroll_roomRateBreakup.getWidth() / 2 <= tblLay_roomRateBreakup1.getWidth() / 2) {
                    hscroll_roomRateBreakup.smoothScrollTo(tblLay_roomRateBreakup1.getRight(), tblLay_roomRateBreakup1.getTop());
                } else {
                    hscroll_roomRateBreakup.smoothScrollTo(tblLay_roomRateBreakup1.getLeft(), tblLay_roomRateBreakup1.getTop());
                }
                break;
            case R.id.btn_available:
                // The two status buttons only show a Toast with their label.
                Toast.makeText(this, "Available", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_onRequest:
                Toast.makeText(this, "OnRequest", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }
}
