/*
 * Shows one package hotel's room rates as a week-by-week grid of nightly prices. The grid is split
 * over two tables filled row for row in the same order: a left table with the room type and week
 * label, and a right table with seven day columns and a total column inside a horizontal scroll
 * view. onCreate binds the views, then getRoomRateData reads the intent extras and the shared
 * HolidayTourModel rates into a lookup map keyed by rate type and date, plus week and row counts.
 * setData then walks those counts to build every row. Prices pass through getConvertedAmount,
 * which applies the hotel markup and converts away from AED when another currency is selected.
 */
package com.valrilio.goa.holiday;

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
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Clicks from the toolbar back arrow, the two booking buttons and the scroll arrow all come back
 * to the single onClick below, switched on view id.
 */
public class HolidayActivityXmlHotelRoomBreakup extends AppCompatActivity implements View.OnClickListener {
    private HorizontalScrollView hscroll_roomRateBreakup;
    /**
     * The first table holds the room-type and week columns and the second holds the day and total
     * columns; setData always adds one row to each per step, so row k of one lines up with row k
     * of the other.
     */
    private TableLayout tblLay_roomRateBreakup, tblLay_roomRateBreakup1;
    private TextView txt_chechIn, txt_chechIn_value, txt_chechOut, txt_chechOut_value;
    private PackageTourObject mHolidayHotelTourListObject;
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    /**
     * Both are set by getRoomRateData; totalNoOfRows counts the header plus one row per week per
     * rate type, and setData also emits one extra grand-total row at index totalNoOfRows.
     */
    private int totalNoOfRows, totalNoOfWeeks;
    /**
     * Already marked up and currency-converted, so setData prints it without converting again.
     */
    private double grandTotal;
    /**
     * Gives the date part of the lookup keys in arrangedRateMap: day, three-letter English month,
     * four-digit year, so two timestamps on the same calendar day give the same key.
     */
    private SimpleDateFormat dateFormat3 = new SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH);
    /**
     * Weekday abbreviation used for the header cells above the seven day columns.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEE", Locale.ENGLISH);

    private ArrayList<RoomRateDetail> roomRateDetails;
    Pref pref = Pref.getInstance(this);

    /**
     * First format tried when parsing a rate date; on failure the code falls back to the plain
     * year-month-day format below.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

    private SimpleDateFormat dateFormat1 = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);


    /**
     * Evaluated when the activity object is constructed, before onCreate, so the package tour must
     * already hold at least one hotel at a valid selected position, otherwise get(0) on the empty
     * list throws.
     */
    private HotelDetail hotelDetail = selectedHotelList().get(0);

    private TextView txt_hotelName, txt_hotelAddress, txt_roomTypeName, txt_grandTotal, txt_grandTotal_value, txt_cancellation;
    private Button btn_available, btn_onRequest;

    private ImageView img_scroll_next;


    /**
     * Maps rateType + "_" + ddMMMyyyy date to that night's rate detail, letting setData look up
     * any cell from a type and a calendar day.
     */
    private HashMap<String, RoomRateDetail> arrangedRateMap = new HashMap<>();
    /**
     * Distinct rate types in the order they first appear in the rate list; the index in this list
     * decides which block of week rows a type occupies.
     */
    private ArrayList<String> roomRateTypeList = new ArrayList<>();
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.0 shows as "12" and 12.456 as
     * "12.46".
     */
    private static final DecimalFormat currencyFormat = new DecimalFormat("#.##");

    /**
     * Order matters: views must be bound before getRoomRateData writes to them, and
     * getRoomRateData must fill the rate list, map and counts before setData reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_breakup);
        // The handler is installed before any view work so that failures during setup reach it
        // too.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        initToolbar();
        initView();
        setTypeface();

        getRoomRateData();
        // A date that matches neither format stops the table build here; rows built before the
        // failure stay in both tables, still aligned, because each row's date is parsed before any
        // of its cells are added.
        try {
            setData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an 8dp-wide, zero-height cell for spacing inside a table row.
     */
    private View emptySpacingView() {
        View blankSpacing = new View(this);
        blankSpacing.setLayoutParams(new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.eight_dp), 0));
        return blankSpacing;
    }

    /**
     * Builds a 1dp-high divider line in the text colour; Context.getColor needs API 23, so older
     * devices go through Resources.getColor.
     */
    private View horizontalLine() {
        View blankSpacing = new View(this);
        blankSpacing.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(R.dimen.one_dp)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) blankSpacing.setBackgroundColor(getColor(R.color.colorScorpion));
        else blankSpacing.setBackgroundColor(getResources().getColor(R.color.colorScorpion));
        return blankSpacing;
    }

    /**
     * Creates one grid cell; every header, label and price in both tables is made here so they
     * share size, font, colour and padding.
     */
    private TextView tableCell(String data) {

        TextView colText = new TextView(this);
        colText.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        colText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // One line at most 100dp wide, so long room names are cut off; the data rows attach a
        // Toast with the full text for that reason.
        colText.setMaxLines(1);
        colText.setFocusable(true);
        colText.setFocusableInTouchMode(true);
        colText.setSingleLine();
        colText.setPadding((int) this.getResources().getDimension(R.dimen.six_dp), 0, (int) this.getResources().getDimension(R.dimen.six_dp), 0);
        // Both calls set the same 6dp horizontal padding, so the cell looks the same in either
        // layout direction.
        colText.setPaddingRelative((int) this.getResources().getDimension(R.dimen.six_dp), 0, (int) this.getResources().getDimension(R.dimen.six_dp), 0);
        Fonts.getInstance().setTextViewFont(colText, Fonts.MUSEO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) colText.setTextColor(getColor(R.color.colorScorpion));
        else colText.setTextColor(getResources().getColor(R.color.colorScorpion));

        colText.setMaxWidth((int) this.getResources().getDimension(R.dimen.hundred_dp));
        colText.setText(data);

        return colText;
    }

    /**
     * Builds all rows for i from 0 to totalNoOfRows inclusive: i == 0 is the header, the last i is
     * the grand total, and every i between is one week of one rate type. For example, 10 nights
     * give 2 weeks; with 2 rate types totalNoOfRows is 5, so rows 1 and 2 are weeks 1 and 2 of the
     * first type, rows 3 and 4 are weeks 1 and 2 of the second, and row 5 holds the total.
     */
    private void setData() throws ParseException {
        // roomRateDetails is only assigned when the intent carries extras, so this relies on
        // getRoomRateData having run with a bundle; an empty rate list leaves both tables blank.
        if (roomRateDetails.size() > 0) {
            String currentRoomRateType = "";
            for (int i = 0; i <= totalNoOfRows; i++) {
                TableRow rowTable1 = new TableRow(this);
                rowTable1.setFocusable(true);
                rowTable1.setFocusableInTouchMode(true);
                rowTable1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                // The left row pads at the start and the right row pads at the end, so the two
                // tables read as one grid split at the scroll boundary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    rowTable1.setPaddingRelative((int) this.getResources().getDimension(R.dimen.ten_dp),
                            (int) this.getResources().getDimension(R.dimen.eight_dp),
                            0,
                            (int) this.getResources().getDimension(R.dimen.five_dp));
                else
                    rowTable1.setPadding((int) this.getResources().getDimension(R.dimen.ten_dp),
                            (int) this.getResources().getDimension(R.dimen.eight_dp),
                            0,
                            (int) this.getResources().getDimension(R.dimen.five_dp));

                TableRow rowTable2 = new TableRow(this);
                rowTable2.setFocusable(true);
                rowTable2.setFocusableInTouchMode(true);
                rowTable2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    rowTable2.setPaddingRelative(0,
                            (int) this.getResources().getDimension(R.dimen.eight_dp),
                            (int) this.getResources().getDimension(R.dimen.ten_dp),
                            (int) this.getResources().getDimension(R.dimen.five_dp));
                else
                    rowTable2.setPadding(0,
                            (int) this.getResources().getDimension(R.dimen.eight_dp),
                            (int) this.getResources().getDimension(R.dimen.ten_dp),
                            (int) this.getResources().getDimension(R.dimen.five_dp));

                // Header: the weekday names start from the first rate's date and go forward one
                // day at a time for seven columns, so the columns follow the stay's start day
                // rather than a fixed Monday-first week.
                if (i == 0) {

                    rowTable1.addView(tableCell(getString(R.string.room_type)));
                    rowTable1.addView(tableCell(getString(R.string.week)));

                    Calendar calendar = Calendar.getInstance();

                    // A date in neither format makes the fallback parse throw ParseException out
                    // of setData.
                    try {
                        calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));
                    } catch (Exception e) {
                        calendar.setTime(dateFormat1.parse(roomRateDetails.get(0).getDate()));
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

                    // Eighth right-hand column, above the per-type totals.
                    rowTable2.addView(tableCell(getString(R.string.total)));


                } else if (i == totalNoOfRows) {
                    // Grand-total row: the six blank cells push the label into the seventh day
                    // column, so the amount falls under the Total column.
                    rowTable1.addView(tableCell(""));
                    rowTable1.addView(tableCell(""));

                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));
                    rowTable2.addView(tableCell(""));

                    rowTable2.addView(tableCell(getString(R.string.total)));
                    rowTable2.addView(tableCell(currencyFormat.format(grandTotal)));


                } else {

                    // Data row: the calendar restarts at the first rate's date on every row and is
                    // moved forward below by the week offset, so each row covers its own seven-day
                    // span.
                    Calendar calendar = Calendar.getInstance();

                    try {
                        calendar.setTime(dateFormat.parse(roomRateDetails.get(0).getDate()));
                    } catch (Exception e) {
                        calendar.setTime(dateFormat1.parse(roomRateDetails.get(0).getDate()));
                        e.printStackTrace();
                    }

                    // Week index within the current rate type, 0-based; with 2 weeks, rows 1 to 4
                    // give 0, 1, 0, 1.
                    int weekQuotient = (i - 1) % totalNoOfWeeks;
                    if (i == 1)
                        currentRoomRateType = roomRateTypeList.get(0);
                    // The rate-type index is ceil(i / weeks) - 1; with 2 weeks, rows 1 and 2 give
                    // index 0 and rows 3 and 4 give index 1, so each type owns a contiguous block
                    // of week rows.
                    if (i != 1 && !currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get((int) Math.ceil((double) i / (double) totalNoOfWeeks) - 1))) {
                        currentRoomRateType = roomRateTypeList.get((int) Math.ceil((double) i / (double) totalNoOfWeeks) - 1);
                    }

                    final TextView t1;
                    // For the first rate type the label is the room type name from that type's
                    // entry on the start date; this lookup needs such an entry in the map. Other
                    // types show the rate type text itself.
                    if (currentRoomRateType.equalsIgnoreCase(roomRateTypeList.get(0))) {
                        final String text = arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRoomTypeName();
                        t1 = tableCell(text);
                        t1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(HolidayActivityXmlHotelRoomBreakup.this, text, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String text = currentRoomRateType;
                        t1 = tableCell(text);
                        t1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(HolidayActivityXmlHotelRoomBreakup.this, text, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // The underline marks the label as tappable for the full-text Toast.
                    t1.setPaintFlags(t1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // The label shows only on the first week row of each type; INVISIBLE, unlike
                    // GONE, keeps the cell's width, so the week column stays aligned on later
                    // rows.
                    if (weekQuotient != 0)
                        t1.setVisibility(View.INVISIBLE);
                    rowTable1.addView(t1);
                    // Week labels are 1-based, shown as "Week 1", "Week 2" and so on.
                    rowTable1.addView(tableCell("Week " + (weekQuotient + 1)));

                    // Moves to the first day of this row's week, e.g. week index 1 starts 7 days
                    // after the first rate's date.
                    calendar.add(Calendar.DATE, weekQuotient * 7);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        // Days with no rate for this type still get an invisible placeholder so
                        // all later cells keep their columns.
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    calendar.add(Calendar.DATE, 1);
                    if (arrangedRateMap.containsKey(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis()))) {
                        rowTable2.addView(tableCell(currencyFormat.format(getConvertedAmount(Double.parseDouble(arrangedRateMap.get(currentRoomRateType + "_" + dateFormat3.format(calendar.getTimeInMillis())).getRate())))));
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                    // Only the last week row of a type shows a total, summed over every rate of
                    // that type (type compared ignoring case) and converted once; other rows get
                    // an invisible placeholder in that column.
                    if (weekQuotient == totalNoOfWeeks - 1) {
                        double total = 0;
                        for (RoomRateDetail rateDetail : roomRateDetails) {
                            if (currentRoomRateType.equalsIgnoreCase(rateDetail.getRateType()))
                                total = total + Double.parseDouble(rateDetail.getRate());
                        }
                        TextView t2 = tableCell(currencyFormat.format(getConvertedAmount(total)));
                        rowTable2.addView(t2);
                    } else {
                        TextView t2 = tableCell("");
                        t2.setVisibility(View.INVISIBLE);
                        rowTable2.addView(t2);
                    }

                }
                // Adding one row to each table per step keeps the left labels and right prices on
                // the same line.
                tblLay_roomRateBreakup.addView(rowTable1);
                tblLay_roomRateBreakup1.addView(rowTable2);
            }
        }

    }

    /**
     * Fills the header views and builds the data setData needs: the rate list, the distinct rate
     * types, the date-keyed map, the week count and the row count. All of it except the hotel name
     * and address depends on the intent having extras.
     */
    private void getRoomRateData() {
        double amount = 0;


        txt_hotelName.setText(hotelDetail.getHotelName());
        txt_hotelAddress.setText(hotelDetail.getAddress());

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            getIntent().getIntExtra("pagerPosition", 0);
            getIntent().getIntExtra("getAdapterPosition", 0);

            // With a missing key, Bundle.getString returns null and the text shows "null" for that
            // part.
            txt_roomTypeName.setText(bundle.getString("RoomType") + " - " + bundle.getString("BoardType"));

            // The "total" extra must be a numeric string; Double.parseDouble throws on anything
            // else, including null.
            amount = Double.parseDouble(bundle.getString("total"));
            grandTotal = getConvertedAmount(amount);
            txt_grandTotal_value.setText(RaynaCurrencyManager.currentCurrency + " " + currencyFormat.format(grandTotal));

            // Only the exact policy text "[Non Refundable]" (case ignored) turns red; every other
            // policy, including none, shows green.
            if ("[Non Refundable]".equalsIgnoreCase(bundle.getString("cancelPolicy"))) {
                txt_cancellation.setTextColor(ContextCompat.getColor(HolidayActivityXmlHotelRoomBreakup.this, R.color.colorRed));
            } else {
                txt_cancellation.setTextColor(ContextCompat.getColor(HolidayActivityXmlHotelRoomBreakup.this, R.color.greenselectroom));
            }

            txt_cancellation.setText(bundle.getString("cancelPolicy"));

            // Copies the shared model's rates into a new list, so later changes to this list don't
            // touch the model's list.
            roomRateDetails = new ArrayList<>();
            roomRateDetails.addAll(HolidayTourModel.getInstance().getRoomRateDetails());

            Calendar calendar = Calendar.getInstance();
            for (RoomRateDetail rateDetail : roomRateDetails) {
                // contains is case-sensitive, so types differing only in case become separate
                // entries here even though setData compares them ignoring case.
                if (!roomRateTypeList.contains(rateDetail.getRateType()))
                    roomRateTypeList.add(rateDetail.getRateType());

                // If neither format parses, the calendar keeps its previous value (the prior
                // rate's date, or now for the first rate), and the entry is stored under that
                // day's key.
                try {
                    calendar.setTime(dateFormat.parse(rateDetail.getDate()));
                } catch (ParseException e) {
                    try {
                        calendar.setTime(dateFormat1.parse(rateDetail.getDate()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                // A second rate with the same type and day replaces the first, so the map holds
                // the last one.
                String key = rateDetail.getRateType() + "_" + dateFormat3.format(calendar.getTimeInMillis());
                arrangedRateMap.put(key, rateDetail);
            }

            // Rounds the night count up to whole weeks: 7 nights give 1 week, 8 give 2; 0 nights
            // give 0, leaving only the header and total rows.
            totalNoOfWeeks = (int) Math.ceil((double) pref.getLastSelectedNoOffNights() / (double) 7);

            // For example, 2 weeks and 3 rate types give 6 data rows; adding the header makes 7,
            // and setData adds the total row at index 7.
            totalNoOfRows = (totalNoOfWeeks * roomRateTypeList.size());
            totalNoOfRows += 1; // To add header

            Log.d("test", "roomRateDetailArray size: " + roomRateDetails.size());
        }


    }

    /**
     * Always applies the hotel markup; for any currency other than AED the marked-up price is then
     * divided by the exchange value, so a marked-up 200 with an exchange value of 4 becomes 50.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return Markup.getTotalMarkupForHotel(price) / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            return Markup.getTotalMarkupForHotel(price);
        }
    }

    /**
     * Must run after initToolbar and initView, since it styles views those methods look up.
     */
    private void setTypeface() {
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

    /**
     * Binds the layout views, fills the check-in and check-out dates from HotelModel, and wires
     * the click and scroll listeners.
     */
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

        // Set Date
        txt_chechIn_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, HotelModel.getInstance().getCheckInDate()));
        txt_chechOut_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, HotelModel.getInstance().getCheckOutDate()));


        btn_available.setOnClickListener(this);
        btn_onRequest.setOnClickListener(this);
        img_scroll_next.setOnClickListener(this);

        // Putting these text views in the selected state is what marquee ellipsizing needs to
        // scroll long text, if their layout enables it.
        txt_hotelName.setSelected(true);
        txt_cancellation.setSelected(true);
        txt_roomTypeName.setSelected(true);


        // Keeps the scroll arrow pointing the way onClick will move: it stays at 0 degrees while
        // the middle of the visible area sits in the left half of the day-rate table and turns 180
        // once past it.
        hscroll_roomRateBreakup.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (hscroll_roomRateBreakup.getScrollX() + hscroll_roomRateBreakup.getWidth() / 2 <= tblLay_roomRateBreakup1.getWidth() / 2) {
                    img_scroll_next.setRotation(0);
                } else {
                    img_scroll_next.setRotation(180);
                }
            }
        });
    }

    /**
     * The view with id sliding_drawer is reused as a back arrow, and its click reaches onClick,
     * which calls onBackPressed.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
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
            // Uses the same midpoint test as the scroll listener. With a 400px-wide scroll view, a
            // 1000px table and scrollX 0, 0 + 200 <= 500, so it scrolls toward the right edge; at
            // scrollX 600, 800 > 500, so it goes back to the left.
            case R.id.img_scroll_next:
                if (hscroll_roomRateBreakup.getScrollX() + hscroll_roomRateBreakup.getWidth() / 2 <= tblLay_roomRateBreakup1.getWidth() / 2) {
                    hscroll_roomRateBreakup.smoothScrollTo(tblLay_roomRateBreakup1.getRight(), tblLay_roomRateBreakup1.getTop());
                } else {
                    hscroll_roomRateBreakup.smoothScrollTo(tblLay_roomRateBreakup1.getLeft(), tblLay_roomRateBreakup1.getTop());
                }
                break;
            // Both booking buttons only show a Toast with their own label.
            case R.id.btn_available:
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


    /**
     * Returns a list holding at most one hotel: the package hotel at the model's current selected
     * position, or nothing if the package has no hotels. The position must be in range or get
     * throws.
     */
    public ArrayList<HotelDetail> selectedHotelList() {
        ArrayList<HotelDetail> selectedHotelList = new ArrayList<HotelDetail>();
        selectedHotelList.clear();
        mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        if (mHolidayHotelTourListObject.getHotelDetails().size() > 0) {
            int selctedPosItion = 0;
            selctedPosItion = HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
            HotelDetail packageHotelXmlTourList = mHolidayHotelTourListObject
                    .getHotelDetails().get((selctedPosItion));
            selectedHotelList.add(packageHotelXmlTourList);
        }
        return selectedHotelList;
    }


    /**
     * Wraps the model's selected room in a list; if getSelectedRoom throws, the exception is
     * printed and the empty list is returned, and a null room is added as a null element.
     */
    public List<PkgRoomDetailList> selectedRoomList() {
        List<PkgRoomDetailList> roomDetaillist = new ArrayList<PkgRoomDetailList>();
        roomDetaillist.clear();
        try {
            PkgRoomDetailList item = null;
            item = HolidayTourModel.getInstance().getSelectedRoom();
            roomDetaillist.add(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomDetaillist;
    }
}
