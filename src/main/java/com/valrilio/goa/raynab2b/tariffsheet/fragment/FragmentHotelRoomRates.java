/*
 * Shows a hotel's room tariff in a weekday section and a weekend section, reading all data from
 * the ModelHotelTariffResult singleton. onCreateView finds the views, applies fonts, and builds
 * each section: a ListView of room rows from AdapterRoomRates, plus one table card per rate slab,
 * with a column per board basis and a row of converted prices per room. When weekend rates exist,
 * both sections are built collapsed and their headers toggle them; otherwise only the weekday
 * section is built and the weekend header is hidden. Expanding a section waits for the next layout
 * pass to copy the key column's height onto the value column. Arrow buttons scroll each card
 * strip, and a scroll listener switches which arrow is shown.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterRoomRates;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelBoardBasi;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelRateSlab;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelRateWeek;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelRateWeekend;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelSetting;

/**
 * Implements OnClickListener so that one onClick, switching on the view id, serves every arrow
 * button and section header registered with setOnClickListener(this).
 */
public class FragmentHotelRoomRates extends Fragment implements View.OnClickListener {
    /**
     * A measure spec with UNSPECIFIED mode and size 0 lets each list item report its natural
     * height, with no parent limit, when getItemHeightofListView measures it.
     */
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * keyLayout/valueLayout and their weekend twins are paired columns: the set-height helpers
     * copy each key column's laid-out height onto its value column.
     */
    private LinearLayout keyLayout_weekend, valueLayout_weekend, weekDaysLayoutValue, weekend_layout1, keyLayout, valueLayout;
    private TextView room_rates1_tv, room_rates_tv, text16, text17, text16_weekend, text17_weekend, week_days_tv, weekend_tv;
    private TextView txt_pax1, txt_pax1_adult;
    private ListView room_rates_lv, room_rates_lv_weekend, list_privateTransfer2;
    private LinearLayout linLay_privateTransfer_data, linLay_privateTransfer_data_weekend;
    private ImageView btn_next, btn_previous, btn_next_weekend, btn_previous_weekend;
    private HorizontalScrollView hscroll_privateTransfer, hscroll_privateTransfer_weekend;
    private LinearLayout meal_name;
    private TableLayout tableLayout;
    /**
     * Written by both set-data methods as slab count times board-basis count, the number of rate
     * cells each room row holds across all slabs.
     */
    private int roomRateSlabSize;
    private ImageView next_weekday_iv, next_weekend_iv;
    private ScrollView scrollView;
    private RelativeLayout week_days_layout, weekend_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_fragment_hotel_room_rates, container, false);
        // initView fills the view fields that setTypeFace and the section builders use, so it has
        // to run first.
        initView();
        setTypeFace();

        // Reads get(0), so a non-null settings list must hold at least one entry.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting() != null) {
            week_days_tv.setText("Week Days" + "(" + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(0).getWeekDays() + ")");
        }
        // Whether weekend rates exist decides the mode. This branch also reads the first hotel
        // setting for the weekend day label.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend() != null) {
            weekend_tv.setText("Weekend" + "(" + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(0).getWeekendDays() + ")");
            week_days_layout.setOnClickListener(this);
            weekend_layout.setOnClickListener(this);
            weekDaysLayoutValue.setOnClickListener(this);
            // Both sections are filled before being set to GONE, so a header tap only has to
            // toggle visibility and sync heights, not build views.
            setWeekDaysData();
            setWeekendData();
            weekDaysLayoutValue.setVisibility(View.GONE);
            weekend_layout1.setVisibility(View.GONE);
        } else {

            // Height sync is scheduled here because, in this mode, no header listener is
            // registered to schedule it on expand.
            setWeekDaysData();
            setLinearLayoutHeightWeekDays();
            weekend_layout1.setVisibility(View.GONE);
            weekend_layout.setVisibility(View.GONE);
            // The weekday arrow is hidden because this branch registers no click listener on the
            // weekday header, so that section cannot be toggled.
            next_weekday_iv.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Builds the weekend section: it sets the weekend list adapter, then adds one table card per
     * slab to the weekend container, with prices taken from each room's weekend rate list.
     */
    private void setWeekendData() {

        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek() != null) {
            AdapterRoomRates adapterRoomRates = new AdapterRoomRates(getActivity(), ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek());
            room_rates_lv_weekend.setAdapter(adapterRoomRates);
        }

        // The slab list may be null, so the slab size is computed only when it is present.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs() != null) {
            // Example: 3 slabs and 2 board bases give 6, matching a flat per-room rate list where
            // slab i owns indices i*2 and i*2+1.
            roomRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().size() *
                    ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size();
        }


        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs() != null) {
            // Each slab produces one card inflated from layout_room_slab. The card's rows are a
            // period header, a board-basis name row, and one price row per room.
            for (int i = 0; i < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().size(); i++) {
                View newView = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                // The field is reassigned on every pass, so after the loop it refers to the last
                // slab's table only.
                tableLayout = (TableLayout) newView.findViewById(R.id.tableLayout);
                TableRow tableRow = new TableRow(getActivity());
                TextView textView = new TextView(getActivity());
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO_1, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                textView.setTextColor(getResources().getColor(R.color.colorScorpion));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                String slabVal = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().get(i).getSlabPeriod();

                // Surcharge slabs get the divider colour behind their period header, and all other
                // slabs get white, so surcharge periods stand out.
                if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().get(i).isSurcharge()) {
                    // Context.getColor exists only from API 23 (M). Older devices use
                    // ContextCompat.getColor, which resolves the same colour resource.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tableRow.setBackgroundColor(getActivity().getColor(R.color.divider_color));
                    } else {
                        tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.divider_color));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tableRow.setBackgroundColor(getActivity().getColor(R.color.white));
                    } else {
                        tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }

                // Splits the period at its first space onto two lines, e.g. "A B C" shows "A"
                // above "B C". The period must contain a space: with none, indexOf returns -1 and
                // substring(0, -1) throws StringIndexOutOfBoundsException.
                int firstPrefix = slabVal.indexOf(" ", 0);
                String firstPart = slabVal.substring(0, firstPrefix);
                String secondPart = slabVal.substring(firstPrefix + 1);

                textView.setText(firstPart + "\n" + secondPart);
                tableRow.addView(textView);
                tableLayout.addView(tableRow);

                TableRow tableRow1 = new TableRow(getActivity());
                tableRow1.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));

                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size(); j++) {

                    TextView textView1 = new TextView(getActivity());
                    // Width 0 with weight 1 gives every board-basis column an equal share of the
                    // row, so names line up with the price cells below, which use the same params.
                    textView1.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                    Fonts.getInstance().setTextViewFont(textView1, Fonts.MUSEO_1, false);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                    textView1.setTextColor(getResources().getColor(R.color.colorScorpion));
                    textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().get(j).getShortName());
                    tableRow1.addView(textView1);
                }

                tableLayout.addView(tableRow1);

                // The row count comes from the weekly rate list while the cells read the weekend
                // list at the same index k, so the weekend list needs at least as many entries as
                // the weekly list.
                for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().size(); k++) {
                    TableRow tableRow2 = new TableRow(getActivity());
                    tableRow2.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    // The first slab reads cells 0 to B-1, where B is the board-basis count. This
                    // is the same range the general branch computes with x = 0.
                    if (i == 0) {

                        for (int l = 0; l < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size(); l++) {

                            TextView textView2 = new TextView(getActivity());
                            textView2.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO, false);
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                            // setPadding takes raw pixels, so this top/bottom spacing does not
                            // scale with screen density.
                            textView2.setPadding(0, 8, 0, 4) ;

                            // A cell equal to "N/A", in any letter case, is shown as is. Every
                            // other cell must parse as a number, or Double.parseDouble throws
                            // NumberFormatException.
                            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l).equalsIgnoreCase("N/A")) {
                                textView2.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l));
                            } else {
                                // The parsed value goes through getConvertedAmount, so the cell
                                // shows a whole number in the current currency.
                                double aedAmount = Double.parseDouble(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l));
                                textView2.setText(String.valueOf(getConvertedAmount(aedAmount)));
                            }
                            tableRow2.addView(textView2);
                        }
                    } else {

                        // Slab i owns a block of B consecutive cells. With B = 3 and i = 2, x = 6
                        // and y = 9, so cells 6, 7 and 8 are read, and each room's list must hold
                        // slabs × B entries.
                        int x = i * (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size());
                        int y = x + (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size());

                        for (int l = x; l < y; l++) {
                            TextView textView2 = new TextView(getActivity());
                            textView2.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO, false);
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView2.setPadding(0, 8, 0, 4);

                            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l).equalsIgnoreCase("N/A")) {
                                textView2.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l));
                            } else {
                                double aedAmount = Double.parseDouble(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeekend().get(k).getRoomRateWeekendArrayList().get(l));
                                textView2.setText(String.valueOf(getConvertedAmount(aedAmount)));
                            }

                            tableRow2.addView(textView2);
                        }
                    }

                    tableLayout.addView(tableRow2);
                }
                // The finished card is appended to the weekend container, the same view whose
                // width the weekend scroll listener compares and whose edges the weekend arrows
                // scroll to.
                linLay_privateTransfer_data_weekend.addView(newView);
            }

        }

        // Runs after the adapter is set, because the measurement reads the list's adapter. It
        // sizes the list to show every row inside the outer ScrollView.
        getItemHeightofListView(room_rates_lv_weekend);
    }

    /**
     * Applies MUSEO_1 to the four caption texts and MUSEO to the two room-rate titles and the two
     * section header labels. It relies on initView having filled these fields.
     */
    private void setTypeFace() {

        Fonts.getInstance().setTextViewFont(text16, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text17, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text16_weekend, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text17_weekend, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(room_rates1_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(room_rates_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(weekend_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(week_days_tv, Fonts.MUSEO, false);
    }

    /**
     * Builds the weekday section. It follows the same steps as setWeekendData, but reads each
     * room's rate list from the weekly entries and fills the weekday list and container.
     */
    private void setWeekDaysData() {

        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek() != null) {
            AdapterRoomRates adapterRoomRates = new AdapterRoomRates(getActivity(), ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek());
            room_rates_lv.setAdapter(adapterRoomRates);
        }

        // The slab list may be null, so the slab size is computed only when it is present.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs() != null) {
            roomRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().size() *
                    ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size();
        }


        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs() != null) {
            for (int i = 0; i < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().size(); i++) {
                View newView = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                tableLayout = (TableLayout) newView.findViewById(R.id.tableLayout);
                TableRow tableRow = new TableRow(getActivity());
                TextView textView = new TextView(getActivity());
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO_1, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                textView.setTextColor(getResources().getColor(R.color.colorScorpion));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                String slabVal = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().get(i).getSlabPeriod();

                // The period is split before the background is chosen here; the two steps do not
                // depend on each other, and the same space-required rule applies.
                int firstPrefix = slabVal.indexOf(" ", 0);
                String firstPart = slabVal.substring(0, firstPrefix);
                String secondPart = slabVal.substring(firstPrefix + 1);

                if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateSlabs().get(i).isSurcharge()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tableRow.setBackgroundColor(getActivity().getColor(R.color.divider_color));
                    } else {
                        tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.divider_color));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tableRow.setBackgroundColor(getActivity().getColor(R.color.white));
                    } else {
                        tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }
                textView.setText(firstPart + "\n" + secondPart);
                tableRow.addView(textView);
                tableLayout.addView(tableRow);

                TableRow tableRow1 = new TableRow(getActivity());
                tableRow1.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));

                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size(); j++) {

                    TextView textView1 = new TextView(getActivity());
                    textView1.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                    Fonts.getInstance().setTextViewFont(textView1, Fonts.MUSEO_1, false);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                    textView1.setTextColor(getResources().getColor(R.color.colorScorpion));
                    textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().get(j).getShortName());
                    tableRow1.addView(textView1);
                }

                tableLayout.addView(tableRow1);

                // One price row per weekly room entry. Each row shows, for slab i only, that
                // slab's B cells from the room's rate list.
                for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().size(); k++) {
                    TableRow tableRow2 = new TableRow(getActivity());
                    tableRow2.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    if (i == 0) {

                        for (int l = 0; l < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size(); l++) {

                            TextView textView2 = new TextView(getActivity());
                            textView2.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO, false);
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView2.setPadding(0, 8, 0, 4);

                            // Same "N/A" pass-through and numeric parsing as the weekend table,
                            // applied to the weekly rate list.
                            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l).equalsIgnoreCase("N/A")) {
                                textView2.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l));
                            } else {
                                double aedAmount = Double.parseDouble(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l));
                                textView2.setText(String.valueOf(getConvertedAmount(aedAmount)));
                            }
                            tableRow2.addView(textView2);
                        }
                    } else {

                        // Picks slab i's block from the room's flat rate list, e.g. B = 2 and i =
                        // 1 read cells 2 and 3.
                        int x = i * (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size());
                        int y = x + (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelBoardBasis().size());

                        for (int l = x; l < y; l++) {
                            TextView textView2 = new TextView(getActivity());
                            textView2.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO, false);
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView2.setPadding(0, 8, 0, 4) ;

                            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l).equalsIgnoreCase("N/A")) {
                                textView2.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l));
                            } else {
                                double aedAmount = Double.parseDouble(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelRateWeek().get(k).getRoomRateArrayList().get(l));
                                textView2.setText(String.valueOf(getConvertedAmount(aedAmount)));
                            }

                            tableRow2.addView(textView2);
                        }
                    }

                    tableLayout.addView(tableRow2);
                }
                // Adds the card to the weekday container, which the weekday arrows and scroll
                // listener work against.
                linLay_privateTransfer_data.addView(newView);

            }
        }
        // This needs room_rates_lv to have an adapter. The adapter is set only when the weekly
        // rate list is non-null.
        getItemHeightofListView(room_rates_lv);
    }

    /**
     * Rounds a rate to a whole number for display. For any currency other than "AED", it first
     * divides by the manager's current exchange value: for example, 500 with an exchange value of
     * 4.0 gives 125. For "AED", it only rounds, so 99.5 gives 100. Math.round returns a long,
     * which is cast to int.
     */
    private int getConvertedAmount(double amount) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return (int) Math.round(amount / RaynaCurrencyManager.currentCurrencyExchangeValue);
        } else {
            return (int) Math.round(amount);
        }
    }

    /**
     * Looks up all views from the root. It wires the four arrow buttons to onClick and adds a
     * scroll listener to each horizontal scroller that keeps just one of that scroller's arrows
     * visible.
     */
    private void initView() {

        keyLayout_weekend = (LinearLayout) view.findViewById(R.id.keyLayout_weekend);
        valueLayout_weekend = (LinearLayout) view.findViewById(R.id.valueLayout_weekend);
        weekDaysLayoutValue = (LinearLayout) view.findViewById(R.id.weekDaysLayoutValue);
        weekend_layout1 = (LinearLayout) view.findViewById(R.id.weekend_layout1);
        keyLayout = (LinearLayout) view.findViewById(R.id.keyLayout);
        valueLayout = (LinearLayout) view.findViewById(R.id.valueLayout);

        room_rates1_tv = (TextView) view.findViewById(R.id.room_rates1_tv);
        room_rates_tv = (TextView) view.findViewById(R.id.room_rates_tv);
        text16 = (TextView) view.findViewById(R.id.text16);
        text17 = (TextView) view.findViewById(R.id.text17);
        text16_weekend = (TextView) view.findViewById(R.id.text16_weekend);
        text17_weekend = (TextView) view.findViewById(R.id.text17_weekend);
        week_days_tv = (TextView) view.findViewById(R.id.week_days_tv);
        weekend_tv = (TextView) view.findViewById(R.id.weekend_tv);
        room_rates_lv = (ListView) view.findViewById(R.id.room_rates_lv);
        room_rates_lv_weekend = (ListView) view.findViewById(R.id.room_rates_lv_weekend);
        list_privateTransfer2 = (ListView) view.findViewById(R.id.list_privateTransfer2);
        linLay_privateTransfer_data = (LinearLayout) view.findViewById(R.id.linLay_privateTransfer_data);
        linLay_privateTransfer_data_weekend = (LinearLayout) view.findViewById(R.id.linLay_privateTransfer_data_weekend);

        week_days_layout = (RelativeLayout) view.findViewById(R.id.week_days_layout);
        weekend_layout = (RelativeLayout) view.findViewById(R.id.weekend_layout);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        btn_next = (ImageView) view.findViewById(R.id.btn_next);
        btn_previous = (ImageView) view.findViewById(R.id.btn_previous);
        hscroll_privateTransfer = (HorizontalScrollView) view.findViewById(R.id.hscroll_privateTransfer);
        // The weekday arrows are wired here in both modes, while the section headers are wired
        // only in onCreateView's weekend branch.
        btn_next.setOnClickListener(this);
        btn_previous.setOnClickListener(this);

        hscroll_privateTransfer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Compares the viewport's centre with the content's centre. For example, with
                // content 1000 wide and viewport 400, scrollX 250 gives 450 ≤ 500, so only "next"
                // shows; scrollX 350 gives 550, so only "previous" shows.
                if (hscroll_privateTransfer.getScrollX() + hscroll_privateTransfer.getWidth() / 2 <= linLay_privateTransfer_data.getWidth() / 2) {
                    btn_previous.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                } else {
                    btn_previous.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);
                }
            }

        });

        btn_next_weekend = (ImageView) view.findViewById(R.id.btn_next_weekend);
        btn_previous_weekend = (ImageView) view.findViewById(R.id.btn_previous_weekend);
        hscroll_privateTransfer_weekend = (HorizontalScrollView) view.findViewById(R.id.hscroll_privateTransfer_weekend);
        btn_next_weekend.setOnClickListener(this);
        btn_previous_weekend.setOnClickListener(this);

        hscroll_privateTransfer_weekend.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Same centre test for the weekend scroller against the weekend card container.
                if (hscroll_privateTransfer_weekend.getScrollX() + hscroll_privateTransfer_weekend.getWidth() / 2 <= linLay_privateTransfer_data_weekend.getWidth() / 2) {
                    btn_previous_weekend.setVisibility(View.GONE);
                    btn_next_weekend.setVisibility(View.VISIBLE);
                } else {
                    btn_previous_weekend.setVisibility(View.VISIBLE);
                    btn_next_weekend.setVisibility(View.GONE);
                }
            }
        });

        // These arrow icons only turn with the toggle state: onClick rotates them to 180 when
        // their section is shown and back to 360 when it is hidden.
        next_weekday_iv = (ImageView) view.findViewById(R.id.next_weekday_iv);
        next_weekend_iv = (ImageView) view.findViewById(R.id.next_weekend_iv);
    }

    /**
     * Fixes a ListView's height to the sum of its measured rows plus dividers, so the list shows
     * every row without scrolling on its own. The list must already have an adapter, or getAdapter
     * returns null and getCount throws.
     */
    private void getItemHeightofListView(ListView listView) {
        /***** Get Height of items in ListView *****/
        ListAdapter adaptor = listView.getAdapter();
        int totalItemsHeight = 0;
        for (int itemPos = 0; itemPos < adaptor.getCount(); itemPos++) {
            // Passing null as convertView makes the adapter build a fresh row for measuring,
            // without touching rows the list has already shown.
            View item = adaptor.getView(itemPos, null, listView);
            item.measure(UNBOUNDED, UNBOUNDED);
            // Example: 3 rows measuring 40 px each give a total of 120 px before dividers are
            // added.
            totalItemsHeight += item.getMeasuredHeight();
        }

        /***** Get Height of Dividers in ListView *****/
        int totalDividersHeight = listView.getDividerHeight() *
                (adaptor.getCount() - 1);

        /***** Set Height to ListView  *****/
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With a 2 px divider, the 3-row example adds 2 × (3 − 1) = 4 px, giving a height of 124.
        params.height = totalItemsHeight + totalDividersHeight;
        listView.setLayoutParams(params);

        // requestLayout makes the new fixed height take effect on the next layout pass.
        listView.requestLayout();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                // Scrolls to the left edge of the card container. For "next", HorizontalScrollView
                // clamps the right-edge target to its maximum scroll, which brings the strip's end
                // into view.
                hscroll_privateTransfer.smoothScrollTo(linLay_privateTransfer_data.getLeft(), linLay_privateTransfer_data.getTop());
                break;
            case R.id.btn_next:
                hscroll_privateTransfer.smoothScrollTo(linLay_privateTransfer_data.getRight(), linLay_privateTransfer_data.getTop());
                break;

            case R.id.week_days_layout:
                // Toggles the weekday values. On expand, the height sync is scheduled before the
                // view becomes visible, so the layout pass caused by the visibility change
                // triggers it.
                if (weekDaysLayoutValue.getVisibility() == View.VISIBLE) {
                    weekDaysLayoutValue.setVisibility(View.GONE);
                    // A rotation of 360 looks the same as 0, putting the arrow back in its resting
                    // direction.
                    next_weekday_iv.setRotation(360);
                } else {
                    setLinearLayoutHeightWeekDays();
                    weekDaysLayoutValue.setVisibility(View.VISIBLE);
                    next_weekday_iv.setRotation(180);
                }
                break;
            case R.id.weekend_layout:
                if (weekend_layout1.getVisibility() == View.VISIBLE) {
                    weekend_layout1.setVisibility(View.GONE);
                    next_weekend_iv.setRotation(360);
                } else {
                    // Same expand order as the weekday header: schedule the height sync, then show
                    // the section.
                    setLinearLayoutHeightWeekend();
                    weekend_layout1.setVisibility(View.VISIBLE);
                    next_weekend_iv.setRotation(180);
                }
                break;
            case R.id.btn_previous_weekend:
                hscroll_privateTransfer_weekend.smoothScrollTo(linLay_privateTransfer_data_weekend.getLeft(), linLay_privateTransfer_data_weekend.getTop());
                break;
            case R.id.btn_next_weekend:
                hscroll_privateTransfer_weekend.smoothScrollTo(linLay_privateTransfer_data_weekend.getRight(), linLay_privateTransfer_data_weekend.getTop());
                break;

        }
    }

    /**
     * Schedules a single height copy from the weekend key column to the weekend value column, run
     * on the next global layout pass, once heights are known.
     */
    private void setLinearLayoutHeightWeekend() {

        ViewTreeObserver vto = keyLayout_weekend.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on first use, so repeated expands do not pile up
                // listeners. removeGlobalOnLayoutListener is the older name for
                // removeOnGlobalLayoutListener.
                keyLayout_weekend.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // This assigns the height on the existing params object; it takes effect the next
                // time the value column is laid out.
                valueLayout_weekend.getLayoutParams().height = keyLayout_weekend.getHeight();
            }
        });
    }

    /**
     * Same single-run height copy for the weekday columns. It only registers when the observer is
     * still alive, since adding a listener to a dead observer throws IllegalStateException.
     */
    private void setLinearLayoutHeightWeekDays() {

        ViewTreeObserver vto = keyLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener needs API 16 or later; the weekend helper uses
                    // the older method name for the same purpose.
                    keyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.d("test", "keyLAyout height" + keyLayout.getHeight());
                    Log.d("test", "keyLAyout Measured height" + keyLayout.getMeasuredHeight());
                    // The key column's laid-out height becomes the value column's fixed height, so
                    // the two columns line up row for row.
                    valueLayout.getLayoutParams().height = keyLayout.getHeight();
                }
            });
        }
    }
}
