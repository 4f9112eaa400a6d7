/*
 * Builds a hotel meal-rate screen from the tariff data held by the ModelHotelTariffResult
 * singleton. onCreateView inflates the layout and binds views through initView, which also fills
 * the extra-bed and meal policy text. It then builds the week-days section and, when weekend meal
 * rates exist, a weekend section too. Each section pairs a list adapter with one table per rate
 * slab, built in code and placed in a horizontally scrolling row with next and previous arrows.
 * Tapping a section header expands or collapses it, and a one-shot layout listener copies the key
 * column's height onto the value column.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterMealRoomInfo;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;

/**
 * Listens for taps on the scroll arrows and on the two section headers, all handled by onClick
 * below.
 */
public class FragmentHotelMealRates extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every other view field from it, so it
     * must be set first.
     */
    private View view;


    private TextView text16, text17, text16_weekend, text17_weekend;
    private LinearLayout keyLayout_weekend;
    private LinearLayout valueLayout_weekend;
    /**
     * Collapsible body of the week-days section, toggled by tapping week_days_layout.
     */
    private LinearLayout weekDaysLayoutValue;

    /**
     * Collapsible body of the weekend section, toggled by tapping weekend_layout.
     */
    private LinearLayout weekend_layout1;
    private LinearLayout keyLayout;
    private LinearLayout valueLayout;
    private TextView room_rates1_tv, room_rates_tv, week_days_tv, weekend_tv;
    private ListView room_rates_lv, list_privateTransfer2, room_rates_lv_weekend;
    private LinearLayout linLay_privateTransfer_data_weekend, linLay_privateTransfer_data;
    private RelativeLayout week_days_layout, weekend_layout;
    private ScrollView scrollView;

    private LinearLayout meal_name;
    private ImageView next_weekday_iv, next_weekend_iv;
    private TextView txt_extraBedPolicy_value, txt_policyDescription, txt_usefulInformation, txt_pax1, txt_pax1_adult;

    private ImageView btn_next, btn_previous, btn_next_weekend, btn_previous_weekend;
    private HorizontalScrollView hscroll_privateTransfer, hscroll_privateTransfer_weekend;

    /**
     * Points at the table inside the slab view most recently inflated; it is reassigned for every
     * slab, so it is only meaningful while that slab's rows are being added.
     */
    private TableLayout tableLayout;
    /**
     * UNSPECIFIED spec with size 0 lets each list item measure at its natural height, with no
     * limit from the parent.
     */
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);

    /**
     * mealRateSlabSize is set to the number of rate columns a table spans: slabs times meal types
     * in slab-wise mode, or just meal types otherwise.
     */
    private int mealRateSlabSize, roomRateSlabSize;
    private TextView text1, text2, text3;
    private LinearLayout extrabed_policy_layout, linLay_policyDescription;

    /**
     * Order matters: initView must run before setTypeFace and the data builders, because they all
     * use the view fields it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_meal_rates, container, false);
        initView();
        setTypeFace();
        // Uses the first hotel setting's week-day text in the header, for example "Week
        // Days(Sun-Thu)" if getWeekDays returns "Sun-Thu".
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting() != null) {
            week_days_tv.setText("Week Days(" + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(0).getWeekDays() + ")");
        }
        // With weekend meal rates, both sections are built and made tappable, then start
        // collapsed. Without them, only the week-days body stays shown and the weekend header and
        // week-day arrow are hidden.
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend() != null) {
            weekend_tv.setText("Weekend(" + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(0).getWeekendDays() + ")");
            week_days_layout.setOnClickListener(this);
            weekend_layout.setOnClickListener(this);
            weekDaysLayoutValue.setOnClickListener(this);
            setWeekDaysData();
            setWeekendData();
            // Both bodies start hidden; onClick expands them and requests the height sync at that
            // moment.
            weekDaysLayoutValue.setVisibility(View.GONE);
            weekend_layout1.setVisibility(View.GONE);
        } else {
            setWeekDaysData();
            // The week-days body stays visible in this branch, so the key and value column heights
            // are synced now rather than on a tap.
            setLinearLayoutHeightWeekDays();
            weekend_layout1.setVisibility(View.GONE);
            weekend_layout.setVisibility(View.GONE);
            next_weekday_iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fills the weekend section: a list adapter plus one table per slab, or one "Common-Slab"
     * table. Each table is appended to linLay_privateTransfer_data_weekend inside its horizontal
     * scroller. Rate cells read getHotelMealRateWeekend rows and their getMealRateWeekendArrayList
     * values.
     */
    private void setWeekendData() {
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek() != null) {
            AdapterMealRoomInfo adapter = new AdapterMealRoomInfo(getActivity(), ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek());
            room_rates_lv_weekend.setAdapter(adapter);
        }

        // Runs once per hotel setting entry, so each entry appends its own set of tables to the
        // weekend container.
        for (int m = 0; m < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().size(); m++) {
            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(m).getSlabWise().equalsIgnoreCase("SlabWise")) {
                // Sets the total column count, for example 2 slabs times 3 meal types gives 6.
                mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().size() * ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs() != null) {
                    for (int i = 0; i < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().size(); i++) {
                        // Each slab gets a freshly inflated layout_room_slab view. Inside, row 1
                        // holds the slab period, row 2 the meal-type headers, and then one row per
                        // weekend rate entry.
                        View view1 = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                        tableLayout = view1.findViewById(R.id.tableLayout);


                        TableRow row = new TableRow(getActivity());

                        TextView tv = new TextView(getActivity());
                        Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO_1, false);

                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                        tv.setTextColor(getResources().getColor(R.color.colorScorpion));

                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        String temp;
                        temp = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().get(i).getSlabPeriod();
                        String textToDisplay = "";
                        String p1, p2;
                        // Break the slab period onto two lines at its first space
                        int indexOfVal = temp.indexOf(" ", 0);
                        // The period must contain a space. Otherwise indexOf returns -1 and
                        // substring(0, -1) throws StringIndexOutOfBoundsException. For "01-Jan
                        // 31-Mar", p1 is "01-Jan" and p2 is "31-Mar".
                        p1 = temp.substring(0, indexOfVal);
                        p2 = temp.substring(indexOfVal + 1);
                        textToDisplay = p1 + "\n" + p2;
                        tv.setText(textToDisplay);
                        row.addView(tv);
                        tableLayout.addView(row);
                        // Header row for meal-type names, one cell per entry in getHotelMealType.
                        TableRow row1 = new TableRow(getActivity());
                        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        row1.setLayoutParams(params);
                        for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {
                            TextView tv1 = new TextView(getActivity());
                            // Width 0 with weight 1 gives every meal-type column an equal share of
                            // the row width.
                            TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                            tv1.setLayoutParams(params1);
                            Fonts.getInstance().setTextViewFont(tv1, Fonts.MUSEO_1, false);

                            tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            tv1.setTextColor(getResources().getColor(R.color.colorScorpion));

                            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                            tv1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().get(j).getMealType());
                            row1.addView(tv1);
                        }
                        tableLayout.addView(row1);
                        // One row per weekend rate entry k; its cells come from that entry's rate
                        // list at the indices belonging to slab i.
                        for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().size(); k++) {
                            TableRow row2 = new TableRow(getActivity());
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            row2.setLayoutParams(params2);
                            // Slab 0 reads indices 0 to mealTypes-1 of each rate list; this is the
                            // same range the else branch computes when i is 0.
                            if (i == 0) {
                                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {
                                    TextView tv2 = new TextView(getActivity());
                                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    tv2.setLayoutParams(params3);
                                    Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);

                                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                                    tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv2.setPadding(0, 8, 0, 4);

                                    tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().get(k).getMealRateWeekendArrayList().get(j))));
                                    row2.addView(tv2);
                                }
                            } else {
                                // Rates of slab i start at i * number of meal types
                                int meal_Rate_slab_count = i * ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                // The end index is exclusive. For 3 meal types and slab i = 2,
                                // cells read indices 6, 7 and 8, so each rate list must hold at
                                // least (i + 1) * mealTypes values.
                                int meal_Rate_slab_end = meal_Rate_slab_count + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                for (int j = meal_Rate_slab_count; j < meal_Rate_slab_end; j++) {

                                    TextView tv2 = new TextView(getActivity());
                                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    tv2.setLayoutParams(params3);
                                    Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);

                                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                                    tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv2.setPadding(0, 8, 0, 4);

                                    tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().get(k).getMealRateWeekendArrayList().get(j))));
                                    row2.addView(tv2);
                                }
                            }
                            tableLayout.addView(row2);
                        }
                        // Slab tables are appended side by side into the weekend container, in the
                        // order of getHotelMealRateSlabs.
                        linLay_privateTransfer_data_weekend.addView(view1);
                    }
                }
            } else {
                // Without slab-wise rates there is one table, so the column count equals the
                // number of meal types.
                mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                View view1 = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                tableLayout = view1.findViewById(R.id.tableLayout);
                TableRow row = new TableRow(getActivity());

                TextView tv = new TextView(getActivity());
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO_1, false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                tv.setTextColor(getResources().getColor(R.color.colorScorpion));
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                // The label has a line break after the hyphen to mirror the two-line period labels
                // of slab-wise tables.
                tv.setText("Common-\nSlab");
                row.addView(tv);
                tableLayout.addView(row);

                TableRow row1 = new TableRow(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row1.setLayoutParams(params);
                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {

                    TextView tv1 = new TextView(getActivity());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                    tv1.setLayoutParams(params1);
                    Fonts.getInstance().setTextViewFont(tv1, Fonts.MUSEO_1, false);

                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                    tv1.setTextColor(getResources().getColor(R.color.colorScorpion));

                    tv1.setGravity(Gravity.CENTER_HORIZONTAL);

                    tv1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().get(j).getMealType());
                    row1.addView(tv1);
                }
                tableLayout.addView(row1);
                // Each rate row reads the first mealTypes values of its list, in the order of the
                // header columns.
                for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().size(); k++) {
                    TableRow row2 = new TableRow(getActivity());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    row2.setLayoutParams(params2);
                    for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {

                        TextView tv2 = new TextView(getActivity());
                        TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                        tv2.setLayoutParams(params3);
                        Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);

                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                        tv2.setPadding(0, 8, 0, 4);

                        tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeekend().get(k).getMealRateWeekendArrayList().get(j))));
                        row2.addView(tv2);
                    }
                    tableLayout.addView(row2);
                }
                linLay_privateTransfer_data_weekend.addView(view1);
            }
            // Sizes the weekend list to its full content height so it lays out completely inside
            // the outer ScrollView. The list must already have an adapter.
            getItemHeightofListView(room_rates_lv_weekend);


        }
    }

    /**
     * Applies the app's fonts to the static labels: MUSEO_1 for the table key labels, MUSEO for
     * titles and policy text.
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

        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_policyDescription, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_usefulInformation, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_policyDescription, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_extraBedPolicy_value, Fonts.MUSEO, false);
    }

    /**
     * Mirrors setWeekendData for the week-days section. It reads getHotelMealRateWeek rows and
     * their getMealRateArrayList values and appends tables to linLay_privateTransfer_data.
     */
    private void setWeekDaysData() {
        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek() != null) {
            AdapterMealRoomInfo adapter = new AdapterMealRoomInfo(getActivity(), ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek());
            room_rates_lv.setAdapter(adapter);
        }

        // As in the weekend builder, every hotel setting entry appends its own tables to the
        // week-days container.
        for (int m = 0; m < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().size(); m++) {
            if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelSetting().get(m).getSlabWise().equalsIgnoreCase("SlabWise")) {
                mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().size() * ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs() != null) {
                    for (int i = 0; i < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().size(); i++) {

                        View view1 = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                        tableLayout = view1.findViewById(R.id.tableLayout);


                        TableRow row = new TableRow(getActivity());

                        TextView tv = new TextView(getActivity());
                        Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO_1, false);

                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                        tv.setTextColor(getResources().getColor(R.color.colorScorpion));

                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        String temp;
                        temp = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateSlabs().get(i).getSlabPeriod();
                        String textToDisplay = "";
                        String p1, p2;
                        // Break the slab period onto two lines at its first space
                        int indexOfVal = temp.indexOf(" ", 0);
                        p1 = temp.substring(0, indexOfVal);
                        p2 = temp.substring(indexOfVal + 1);
                        textToDisplay = p1 + "\n" + p2;
                        tv.setText(textToDisplay);
                        row.addView(tv);
                        tableLayout.addView(row);
                        TableRow row1 = new TableRow(getActivity());
                        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        row1.setLayoutParams(params);
                        for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {
                            TextView tv1 = new TextView(getActivity());
                            TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                            tv1.setLayoutParams(params1);
                            Fonts.getInstance().setTextViewFont(tv1, Fonts.MUSEO_1, false);

                            tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                            tv1.setTextColor(getResources().getColor(R.color.colorScorpion));

                            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                            tv1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().get(j).getMealType());
                            row1.addView(tv1);
                        }
                        tableLayout.addView(row1);
                        // One table row per week-day rate entry, with cells taken from that
                        // entry's rate list.
                        for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().size(); k++) {
                            TableRow row2 = new TableRow(getActivity());
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            row2.setLayoutParams(params2);
                            if (i == 0) {
                                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {
                                    TextView tv2 = new TextView(getActivity());
                                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    tv2.setLayoutParams(params3);
                                    Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);

                                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                                    tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv2.setPadding(0, 8, 0, 4);
                                    // getConvertedAmount turns the stored rate into a whole number
                                    // in the current currency before display.
                                    tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().get(k).getMealRateArrayList().get(j))));
                                    row2.addView(tv2);
                                }
                            } else {
                                // Rates of slab i start at i * number of meal types
                                int meal_Rate_slab_count = i * ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                // Same slab offset as the weekend table: slab i covers indices i *
                                // mealTypes up to, but not including, (i + 1) * mealTypes.
                                int meal_Rate_slab_end = meal_Rate_slab_count + ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();
                                for (int j = meal_Rate_slab_count; j < meal_Rate_slab_end; j++) {

                                    TextView tv2 = new TextView(getActivity());
                                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    tv2.setLayoutParams(params3);
                                    Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);

                                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                                    tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv2.setPadding(0, 8, 0, 4);

                                    tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().get(k).getMealRateArrayList().get(j))));
                                    row2.addView(tv2);
                                }
                            }
                            tableLayout.addView(row2);
                        }
                        // Appended into the row that hscroll_privateTransfer scrolls; its width
                        // drives the arrow logic in initView.
                        linLay_privateTransfer_data.addView(view1);
                    }
                }
            } else {
                // Single common table, so only meal-type columns are counted.
                mealRateSlabSize = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size();

                View view1 = View.inflate(getActivity(), R.layout.layout_room_slab, null);
                tableLayout = view1.findViewById(R.id.tableLayout);

                TableRow row = new TableRow(getActivity());

                TextView tv = new TextView(getActivity());
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO_1, false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                tv.setTextColor(getResources().getColor(R.color.colorScorpion));

                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setText("Common-\nSlab");
                row.addView(tv);
                tableLayout.addView(row);

                TableRow row1 = new TableRow(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row1.setLayoutParams(params);
                for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {

                    TextView tv1 = new TextView(getActivity());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                    tv1.setLayoutParams(params1);
                    Fonts.getInstance().setTextViewFont(tv1, Fonts.MUSEO_1, false);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                    tv1.setTextColor(getResources().getColor(R.color.colorScorpion));

                    tv1.setGravity(Gravity.CENTER_HORIZONTAL);

                    tv1.setText(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().get(j).getMealType());
                    row1.addView(tv1);
                }
                tableLayout.addView(row1);
                for (int k = 0; k < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().size(); k++) {
                    TableRow row2 = new TableRow(getActivity());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    row2.setLayoutParams(params2);
                    for (int j = 0; j < ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealType().size(); j++) {

                        TextView tv2 = new TextView(getActivity());
                        TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                        tv2.setLayoutParams(params3);
                        Fonts.getInstance().setTextViewFont(tv2, Fonts.MUSEO, false);
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.twelve_sp));
                        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                        tv2.setPadding(0, 8, 0, 4);
                        tv2.setText(String.valueOf(getConvertedAmount(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelMealRateWeek().get(k).getMealRateArrayList().get(j))));
                        row2.addView(tv2);
                    }
                    tableLayout.addView(row2);
                }
                // The single common table is the only child added to the week-days container for
                // this setting entry.
                linLay_privateTransfer_data.addView(view1);
            }
            // Runs after the adapter is attached above; without an adapter, getAdapter returns
            // null and the height calculation would fail.
            getItemHeightofListView(room_rates_lv);
        }

    }

    /**
     * Rates are kept in AED. For another currency, the amount is divided by the current exchange
     * value and rounded. For example, 150 with an exchange value of 3.67 gives 40.87, shown as 41.
     * AED amounts are only rounded, so 99.5 becomes 100.
     */
    private int getConvertedAmount(double hotelMealRateWeekBaseRate) {
        // The currency code is compared exactly and case-sensitively, so only the string "AED"
        // skips the division.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return (int) Math.round((hotelMealRateWeekBaseRate / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }
        return (int) Math.round(hotelMealRateWeekBaseRate);
    }

    /**
     * Looks up all view fields, wires the arrow clicks and scroll listeners, and fills the
     * extra-bed and meal policy text from the first hotel info entry.
     */
    private void initView() {
        keyLayout_weekend = view.findViewById(R.id.keyLayout_weekend);
        valueLayout_weekend = view.findViewById(R.id.valueLayout_weekend);
        weekDaysLayoutValue = view.findViewById(R.id.weekDaysLayoutValue);
        weekend_layout1 = view.findViewById(R.id.weekend_layout1);
        keyLayout = view.findViewById(R.id.keyLayout);
        valueLayout = view.findViewById(R.id.valueLayout);
        room_rates1_tv = view.findViewById(R.id.room_rates1_tv);
        room_rates_tv = view.findViewById(R.id.room_rates_tv);
        text16 = view.findViewById(R.id.text16);
        text17 = view.findViewById(R.id.text17);
        text16_weekend = view.findViewById(R.id.text16_weekend);
        text17_weekend = view.findViewById(R.id.text17_weekend);
        week_days_tv = view.findViewById(R.id.week_days_tv);
        weekend_tv = view.findViewById(R.id.weekend_tv);


        room_rates_lv = view.findViewById(R.id.room_rates_lv);
        room_rates_lv_weekend = view.findViewById(R.id.room_rates_lv_weekend);

        list_privateTransfer2 = view.findViewById(R.id.list_privateTransfer2);

        linLay_privateTransfer_data = (LinearLayout) view.findViewById(R.id.linLay_privateTransfer_data);
        linLay_privateTransfer_data_weekend = (LinearLayout) view.findViewById(R.id.linLay_privateTransfer_data_weekend);
        week_days_layout = view.findViewById(R.id.week_days_layout);
        weekend_layout = view.findViewById(R.id.weekend_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        btn_next = (ImageView) view.findViewById(R.id.btn_next);
        btn_previous = (ImageView) view.findViewById(R.id.btn_previous);
        hscroll_privateTransfer = (HorizontalScrollView) view.findViewById(R.id.hscroll_privateTransfer);
        btn_next.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        // On every scroll, the arrows swap: only one of previous or next is visible at a time,
        // depending on which half of the content the viewport centre is over.
        hscroll_privateTransfer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Compares the viewport centre with the content midpoint. With a scroller width of
                // 400 and content width of 800, scrollX 0 gives 200 ≤ 400, so next shows. scrollX
                // 300 gives 500 > 400, so previous shows.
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
        // Same arrow swap for the weekend scroller, measured against the weekend table container.
        hscroll_privateTransfer_weekend.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (hscroll_privateTransfer_weekend.getScrollX() + hscroll_privateTransfer_weekend.getWidth() / 2 <= linLay_privateTransfer_data_weekend.getWidth() / 2) {
                    btn_previous_weekend.setVisibility(View.GONE);
                    btn_next_weekend.setVisibility(View.VISIBLE);

                } else {
                    btn_previous_weekend.setVisibility(View.VISIBLE);
                    btn_next_weekend.setVisibility(View.GONE);
                }
            }
        });
        next_weekday_iv = (ImageView) view.findViewById(R.id.next_weekday_iv);
        next_weekend_iv = (ImageView) view.findViewById(R.id.next_weekend_iv);

        extrabed_policy_layout = view.findViewById(R.id.extrabed_policy_layout);

        text3 = (TextView) view.findViewById(R.id.text3);
        txt_extraBedPolicy_value = (TextView) view.findViewById(R.id.txt_extraBedPolicy_value);

        text1 = (TextView) view.findViewById(R.id.text1);
        txt_policyDescription = (TextView) view.findViewById(R.id.txt_policyDescription);
        linLay_policyDescription = (LinearLayout) view.findViewById(R.id.linLay_policyDescription);
        text2 = (TextView) view.findViewById(R.id.text2);
        txt_usefulInformation = (TextView) view.findViewById(R.id.txt_usefulInformation);

        try {
            // From API 24 the two-argument fromHtml with legacy mode is used; older releases only
            // offer the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_extraBedPolicy_value.setText(Html.fromHtml(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelInfo().get(0).getExtrabedPolicy(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                txt_extraBedPolicy_value.setText(Html.fromHtml(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelInfo().get(0).getExtrabedPolicy()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            extrabed_policy_layout.setVisibility(View.GONE);
        }

        // Same pattern for the meal policy: a failure hides linLay_policyDescription.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_policyDescription.setText(Html.fromHtml(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelInfo().get(0).getMealPolicy(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                txt_policyDescription.setText(Html.fromHtml(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelInfo().get(0).getMealPolicy()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            linLay_policyDescription.setVisibility(View.GONE);

        }

    }

    /**
     * Gives a ListView a fixed height equal to all its rows, so that it shows every row inside the
     * enclosing ScrollView.
     */
    private void getItemHeightofListView(ListView listView1) {
        ListAdapter listAdapter = listView1.getAdapter();
        int totalHeight = 0;
        // Each row is built fresh without a recycled view and measured unbounded, to get its
        // natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView1);
            listItem.measure(UNBOUNDED, UNBOUNDED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView1.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 40 px with a 2 px
        // divider give 120 + 2 * 2 = 124.
        params.height = totalHeight + (listView1.getDividerHeight() * (listAdapter.getCount() - 1));
        listView1.setLayoutParams(params);
        listView1.requestLayout();
    }

    /**
     * Routes taps by view id: the arrows scroll their table row, and the headers toggle their
     * section.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scrolling to the content's left edge returns the row to its start.
            case R.id.btn_previous:
                hscroll_privateTransfer.smoothScrollTo(linLay_privateTransfer_data.getLeft(), linLay_privateTransfer_data.getTop());
                break;
            case R.id.btn_next:
                // Targeting the content's right edge moves the scroller as far right as its range
                // allows.
                hscroll_privateTransfer.smoothScrollTo(linLay_privateTransfer_data.getRight(), linLay_privateTransfer_data.getTop());
                break;
            // The arrow icon is rotated to 180 when the section opens and back to 360 when it
            // closes, which looks the same as 0.
            case R.id.week_days_layout:
                if (weekDaysLayoutValue.getVisibility() == View.VISIBLE) {
                    weekDaysLayoutValue.setVisibility(View.GONE);
                    next_weekday_iv.setRotation(360);

                } else {
                    // The height sync is registered before the body becomes visible, so the
                    // listener fires on the layout pass that shows it.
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
                    // Same order for the weekend body: register the sync, then reveal the body.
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
     * Registers a one-shot listener that, after the next layout, gives the weekend value column
     * the same height as its key column.
     */
    private void setLinearLayoutHeightWeekend() {
        ViewTreeObserver viewTreeObserver = keyLayout_weekend.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is copied only once per call
                // and not on every later layout.
                keyLayout_weekend.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The new height is written straight into the existing layout params; the layout
                // pass that is in progress picks it up.
                valueLayout_weekend.getLayoutParams().height = keyLayout_weekend.getHeight();
            }
        });
    }

    /**
     * Week-days version of the height sync. It registers only if the observer is still alive,
     * because adding a listener to a dead observer throws IllegalStateException.
     */
    private void setLinearLayoutHeightWeekDays() {
        ViewTreeObserver viewTreeObserver = keyLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {


                    // Removing the listener here keeps the copy one-shot; each expand registers a
                    // new listener.
                    keyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.d("test", "keyLAyout height" + keyLayout.getHeight());
                    Log.d("test", "keyLAyout Measured height" + keyLayout.getMeasuredHeight());
                    // Copies the laid-out key column height to the value column so both columns
                    // line up row for row.
                    valueLayout.getLayoutParams().height = keyLayout.getHeight();

                }
            });
        }
    }
}
