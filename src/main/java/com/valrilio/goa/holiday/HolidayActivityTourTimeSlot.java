/*
 * Shows the time slots of one tour option of a holiday package for a travel date, and records the
 * slot the user picks before moving to the next tour or to the itinerary. onCreate reads the
 * intent extras, builds the views and posts a request; HandlerTimeSlot parses the reply, re-marks
 * any slot remembered for the same request, keeps only slots whose time option id matches, and
 * fills the grid. A grid click maps the grid position back to the full slot list and appends that
 * slot to the cart entry of the current tour. State is shared through the HolidayTourModel and
 * TourModel singletons, so their current-tour indexes must be valid on entry.
 */
package com.valrilio.goa.holiday;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.adapter.HolidayAdapterTourTimeSlot2;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ClassCallbackFromTimeSlotActivity;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.TourParser;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HolidayActivityTourTimeSlot extends AppCompatActivity {

    private GridView gridView;
    SetterTimeSlot setterTimeSlot;
    private Toolbar toolbar;
    private TextView titleTextView, toolbar_subtext, text1;
    private ImageView actionBarBackButton;
    private TextView txt_available, txt_soldOut, txt_limitedAvailability, txt_noTimeSlot;

    private ProgressBar progressBar;

    /**
     * Boxed, so they stay null if the intent carries no extras at all; each key missing from a
     * present bundle falls back to 0.
     */
    private Integer tourId, supplierTourOptionId, tourTimeOptionId;
    private String supplierName;
    private String tourOptionName, resourceId;
    private Long travelDate;
    private boolean isXMLSupplier;
    /**
     * Maps a grid position to an index in the full slot list, e.g. slots with option ids 5, 7, 5
     * and tourTimeOptionId 5 give [0, 2], so grid position 1 is slot 2.
     */
    private ArrayList<Integer> filteredSlotPositions = new ArrayList<Integer>();

    /**
     * Taken from the TourModel singleton and keyed by the request JSON, so a selection survives
     * leaving and reopening the screen for the same request; the value is an index into the full
     * slot list.
     */
    private HashMap<String, Integer> timeSlotSelectionHashMap = TourModel.getInstance().getTimeSlotSelectionHashMap();
    private String currentPayload;
    /**
     * Index into the tour rate options of TourModel's current tour; it is also passed on through
     * the callback after a click.
     */
    private Integer currentTourRatePosition = 0;
    private Double totalAmount = 0.0;
    private SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
    String transferName   = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_time_slot);
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        if (getIntent().getExtras() != null) {
            Bundle bundle   = getIntent().getExtras();
            isXMLSupplier   = bundle.getBoolean("isXMLSupplier", false);
            resourceId      = bundle.getString("resourceId", "0");
            supplierTourOptionId    = bundle.getInt("supplierTourOptionId", 0);
            tourId  = bundle.getInt("tourId", 0);
            tourTimeOptionId    = bundle.getInt("tourTimeOptionId", 0);
            supplierName    = bundle.getString("supplierName", "");
            tourOptionName = bundle.getString("tourOptionName", "");
            travelDate  = bundle.getLong("travelDate", 0);
            currentTourRatePosition = bundle.getInt("tourRatePosition", 0);
        }
        // Order matters: initView sets transferName, which initToolbar shows, and both create the
        // views that setTypeFace and getTourTimeSlot use.
        initView();
        initToolbar();
        setTypeFace();
        getTourTimeSlot();
    }

    /**
     * Converts only when the current currency is not AED, dividing by the exchange value, e.g. 100
     * with an exchange value of 4 gives 25; AED prices pass through unchanged.
     */
    private double getCurrancyValue(double price) {
        if(!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            price = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        return price;
    }

    /**
     * Shows the spinner, then posts the request; the reply arrives on HandlerTimeSlot, which hides
     * the spinner only for a non-null response.
     */
    private void getTourTimeSlot() {
        progressBar.setVisibility(View.VISIBLE);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("gettourtimeslot");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setSupplierTourOptionId(this.supplierTourOptionId);
        payload.setResourceId(resourceId);
        payload.setSelectedDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, travelDate));
        payload.setOptionName(this.tourOptionName);
        payload.setTourID(this.tourId + "");
        payload.setTourTimeOptionId(this.tourTimeOptionId + "");
        // Expects HolidayTourModel's checked tour list to hold an entry at the current tour index;
        // the transfer id is sent as a string.
        payload.setTransferId(HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).getTransferId() + "");
        payload.setSupplierName(this.supplierName);
        payload.setXMLSupplier(this.isXMLSupplier);
        commonPayload.setPayload(payload);
        // The singleton may hand back null, and the handler and storeTimeSlotSelection both need a
        // map.
        if (timeSlotSelectionHashMap == null) {
            timeSlotSelectionHashMap = new HashMap<>();
        }
        // the serialized request doubles as the key for the remembered slot selection
        currentPayload = new Gson().toJson(commonPayload);
        String url = getString(R.string.urlTourDetailMB);
        new ThreadGetResponsePost(HolidayActivityTourTimeSlot.this, new HandlerTimeSlot(), url, new Gson().toJson(commonPayload)).execute();
    }

    private class HandlerTimeSlot extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                progressBar.setVisibility(View.GONE);
                setterTimeSlot = TourParser.getTourTimeSlot(response);
                if (setterTimeSlot != null) {

                    // The index must still fit the new slot list; an index that does not fit is
                    // ignored rather than failing.
                    if (timeSlotSelectionHashMap.containsKey(currentPayload)) {
                        Integer index = timeSlotSelectionHashMap.get(currentPayload);
                        if (setterTimeSlot.getTimeSlot().size() > index) {
                            setterTimeSlot.getTimeSlot().get(index).setSelected(true);
                        }
                    }

                    // Assigned to the field before it is filled, so the click listener reads the
                    // same list the adapter is built from.
                    ArrayList<Integer> filteredList = new ArrayList<Integer>();
                    filteredSlotPositions = filteredList;
                        for( int i=0; i<setterTimeSlot.getTimeSlot().size();i++){
                            TimeSlot slot = setterTimeSlot.getTimeSlot().get(i);
                            // Integer.parseInt throws NumberFormatException if a slot's option id
                            // is not numeric; tourTimeOptionId is unboxed for the comparison.
                            if(tourTimeOptionId == Integer.parseInt(slot.getTourTimeOptionId())   ){
                                filteredList.add(i);
                           }
                        }
                    // When no slot matches, the grid gets no adapter and the no-slot message is
                    // shown instead, as it is when parsing fails.
                    if(filteredList.size() > 0)
                    {
                        HolidayAdapterTourTimeSlot2 adapter = new HolidayAdapterTourTimeSlot2(HolidayActivityTourTimeSlot.this, setterTimeSlot, filteredList);
                        setterTimeSlot.getTimeSlot();
                        gridView.setAdapter(adapter);
                    }else{
                        txt_noTimeSlot.setVisibility(View.VISIBLE);
                    }
                } else {
                    txt_noTimeSlot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Saves the index under the current request key, writes the map back to TourModel, and sets
     * the slot plus its start time as both the departure time and the start time on the rate
     * option at currentTourRatePosition of TourModel's current tour.
     */
    public void storeTimeSlotSelection(TimeSlot timeSlot, Integer index, String tourStartTime) {
        timeSlotSelectionHashMap.put(currentPayload, index);
        TourModel.getInstance().setTimeSlotSelectionHashMap(timeSlotSelectionHashMap);
        TourModel.getInstance().getSetterTourDetail().getTours().get(TourModel.getInstance().getCurrentTour()).getTourRateOptions().get(currentTourRatePosition).setSelectedTimeSlot(timeSlot);
        TourModel.getInstance().getSetterTourDetail().getTours().get(TourModel.getInstance().getCurrentTour()).getTourRateOptions().get(currentTourRatePosition).getCurrentSelectedRate().setTourOptionDepartureTime(tourStartTime);
        TourModel.getInstance().getSetterTourDetail().getTours().get(TourModel.getInstance().getCurrentTour()).getTourRateOptions().get(currentTourRatePosition).setStartTime(tourStartTime);
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_available, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_soldOut, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_limitedAvailability, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_noTimeSlot, Fonts.MUSEO_1);
    }

    private void initView() {
        text1 = (TextView) findViewById(R.id.text1);
        transferName =   PackagePrefPassingDeatail.getInstance(this).getCURRENT_TRANSFER_TYPE();
        text1.setText("Select Tour Option");
        txt_available = (TextView) findViewById(R.id.txt_available);
        txt_soldOut = (TextView) findViewById(R.id.txt_soldOut);
        txt_limitedAvailability = (TextView) findViewById(R.id.txt_limitedAvailability);
        txt_noTimeSlot = (TextView) findViewById(R.id.txt_noTimeSlot);
        // The empty br pairs give the blank lines in the message; the text stays hidden until the
        // handler finds no usable slots.
        String noSlotText = "Sorry!<br></br><br></br>Please choose another Date,<br></br>tickets for this date are currently unavailable";
        // From Android N the flag overload of Html.fromHtml is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_noTimeSlot.setText(Html.fromHtml(noSlotText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_noTimeSlot.setText(Html.fromHtml(noSlotText));
        }
        txt_noTimeSlot.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                 int CurrentTour = HolidayTourModel.getInstance().getCurrentTour();
                int currenttourSize = HolidayTourModel.getInstance().getCheckedTourList().size();
                // Grid positions only count the filtered slots, so they go through
                // filteredSlotPositions to reach the slot in the full list.
                TimeSlot itemSlot = setterTimeSlot.getTimeSlot().get(filteredSlotPositions.get(position));
                List<TimeSlot> list  = new ArrayList<>();
                list.add(itemSlot);
                // Each click appends a one-slot list to the cart entry of the current tour.
                HolidayTourModel.getInstance().getOptionDetailListForCart().get(CurrentTour).addtimeSlotListForCart(list);

                  // For example, with three checked tours, CurrentTour 2 opens the itinerary while
                  // CurrentTour 0 becomes 1 and opens the transfer screen for the next tour.
                  if(CurrentTour == currenttourSize-1) // last checked tour: go to the itinerary
                  {
                      // This branch starts the itinerary without finishing this screen, unlike the
                      // other branch.
                      Intent intent = new Intent(HolidayActivityTourTimeSlot.this, HolidayDetailItineraryActivity.class);
                      HolidayActivityTourTimeSlot.this.startActivity(intent);
                  }
                  else{
                      HolidayTourModel.getInstance().setCurrentTour(CurrentTour+1);
                      CallbackManager.getInstance().sendFinishLoginCallback();
                      Intent intent = new Intent(HolidayActivityTourTimeSlot.this, HolidayActivityTourTransfer.class);
                      HolidayActivityTourTimeSlot.this.startActivity(intent);
                      HolidayActivityTourTimeSlot.this.finish();
                  }

                  // Runs in both branches, after the next screen has been started.
                  ClassCallbackFromTimeSlotActivity.getInstance().sendCallback(currentTourRatePosition);
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initToolbar() {
        toolbar         = (Toolbar) findViewById(R.id.toolbar);
        titleTextView   = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the last cart entry before closing, so backing out removes one entry.
                int postion = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
                HolidayTourModel.getInstance().RemoveElementOptionDetailListForCart(postion-1);

                HolidayActivityTourTimeSlot.this.finish();
             }
        });
        titleTextView.setText(tourOptionName);
        titleTextView.setSingleLine(true);
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);

        toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);  // end date and transfer type
        toolbar_subtext.setVisibility(View.VISIBLE);
        try {
            // The end date is converted from FORMAT1_Holiday to FORMAT9; if this fails, the
            // exception is printed and the subtitle keeps its layout text.
            String dtStart = PackagePref.getInstance(this).getEND_DATE();
            toolbar_subtext.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT9, dtStart) + " | " + transferName);
        } catch (Exception e) {e.printStackTrace();}
        toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Fonts.getInstance().setTextViewFont(toolbar_subtext, Fonts.MUSEO);

        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The hardware back path removes the last cart entry after super.onBackPressed, matching
        // the toolbar back button.
        int postion = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
        HolidayTourModel.getInstance().RemoveElementOptionDetailListForCart(postion-1);

            }
}
