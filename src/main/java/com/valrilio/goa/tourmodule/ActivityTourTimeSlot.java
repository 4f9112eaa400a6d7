/*
 * Shows the time slots on offer for one tour option on a chosen date and records the one the user
 * picks. onCreate copies the request values from the intent extras, builds the views, then posts a
 * request whose reply reaches HandlerTimeSlot on the main thread. The handler parses the reply,
 * keeps only slots matching tourTimeOptionId, restores any earlier pick saved under the same
 * serialized request, and fills the grid. A tap marks the slot, writes it into the shared
 * TourModel tour detail and fires a callback with the rate position.
 */
package com.valrilio.goa.tourmodule;

import android.annotation.SuppressLint;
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
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterTourTimeSlot2;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityTourTimeSlot extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private TextView toolbar_subtext;
    /**
     * Filled by initView from the current transfer type and read by initToolbar for the subtitle,
     * so initView has to run first.
     */
    String transferName = "";

    private GridView gridView;
    private ProgressBar progressBar;

    private TextView txt_available;
    private TextView txt_soldOut;
    private TextView txt_limitedAvailability;
    private TextView txt_noTimeSlot;

    /**
     * Request values copied from the intent extras; each missing key falls back to its default
     * (false, "", 0 or 0L).
     */
    private boolean isXMLSupplier;
    private String resourceId;
    private String transferId;
    private Integer supplierTourOptionId;
    private Integer tourId;
    private Integer tourTimeOptionId;
    private String supplierName;
    private String tourOptionName;
    private Long travelDate;

    /**
     * Shared through TourModel and keyed by the serialized request JSON. It may start null, in
     * which case getTourTimeSlot replaces it and storeTimeSlotSelection writes it back.
     */
    private HashMap<String, Integer> timeSlotSelectionHashMap = TourModel.getInstance().getTimeSlotSelectionHashMap();
    /**
     * JSON of the last request, used as the map key. The token is part of it, so a saved pick is
     * found again only when the token, date, option and other fields all match.
     */
    private String currentPayload;

    /**
     * Index into the current tour's rate options. Both the saved selection and the callback refer
     * to it.
     */
    private Integer currentTourRatePosition = 0;
    private TextView text1;
    private Double totalAmount = 0.0;
    /**
     * Taken once when the activity is constructed, so a later replacement inside TourModel is not
     * seen here.
     */
    private SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_time_slot);
        // Installed only when the controller flag is on, and it replaces the handler for the whole
        // process.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            isXMLSupplier = extras.getBoolean("isXMLSupplier", false);
            resourceId = extras.getString("resourceId", "");
            transferId = extras.getString("transferId", "");
            supplierTourOptionId = extras.getInt("supplierTourOptionId", 0);
            tourId = extras.getInt("tourId", 0);
            tourTimeOptionId = extras.getInt("tourTimeOptionId", 0);
            supplierName = extras.getString("supplierName", "");
            tourOptionName = extras.getString("tourOptionName", "");
            travelDate = extras.getLong("travelDate", 0l);
            currentTourRatePosition = extras.getInt("tourRatePosition", 0);
            totalAmount = extras.getDouble("totalPrice", 0.0);
        }

        // initView must come before initToolbar, which needs transferName, and before
        // getTourTimeSlot, which shows the progress bar set in initView.
        initView();
        initToolbar();
        setTypeFace();
        getTourTimeSlot();
    }

    private double getCurrancyValue(double price) {
        double p = price;
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            p = p / RaynaCurrencyManager.currentCurrencyExchangeValue;
        return (p);
    }

    /*Begin:get tour time slot*/
    private void getTourTimeSlot() {
        // Hidden again only when the handler receives non-null data.
        progressBar.setVisibility(View.VISIBLE);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("gettourtimeslot");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setSupplierTourOptionId(supplierTourOptionId);
        payload.setResourceId(resourceId);
        payload.setTransferId(transferId);
        // travelDate is turned into a string with RaynaUtils FORMAT4 before it is sent.
        payload.setSelectedDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT4, travelDate));
        payload.setOptionName(tourOptionName);
        payload.setTourID(tourId.toString());
        payload.setTourTimeOptionId(tourTimeOptionId.toString());
        payload.setSupplierName(supplierName);
        payload.setXMLSupplier(isXMLSupplier);
        commonPayload.setPayload(payload);

        // Created here so the handler's containsKey and the later put never see null.
        if (timeSlotSelectionHashMap == null)
            timeSlotSelectionHashMap = new HashMap<>();

        // Serializes the same object that is posted, so the key matches exactly what the server
        // was asked for.
        currentPayload = new Gson().toJson(commonPayload);
        String url = getString(R.string.urlTourDetailMB);
        // A no-argument Handler binds to the looper of the thread that builds it, here the main
        // thread, so the reply can change views safely.
        new ThreadGetResponsePost(this, new HandlerTimeSlot(), url, new Gson().toJson(commonPayload)).execute();
    }

    public void storeTimeSlotSelection(TimeSlot timeslot, Integer index, String tourStartTime) {
        // The index stored here is the grid position, which counts only the filtered slots. The
        // restore step maps it back through the filtered indexes to the full list.
        timeSlotSelectionHashMap.put(currentPayload, index);
        // Pushes the map back, which matters when it was newly created above.
        TourModel.getInstance().setTimeSlotSelectionHashMap(timeSlotSelectionHashMap);
        // Walks to the current tour and then the rate option at currentTourRatePosition. Both
        // indexes must be in range or get throws.
        TourModel.getInstance().getSetterTourDetail().getTours().get(TourModel.getInstance().getCurrentTour()).getTourRateOptions().get(currentTourRatePosition).setSelectedTimeSlot(timeslot);
        // The formatted start time is written to both the selected rate's departure time and the
        // option's start time.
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

    /**
     * Handler for the time slot response
     */
    @SuppressLint("HandlerLeak")
    private class HandlerTimeSlot extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is taken to be a String. On null the progress bar stays up and nothing is
            // shown.
            String data = (String) msg.obj;
            if (data != null) {
                progressBar.setVisibility(View.GONE);
                // A reply that does not parse comes back null and shows the no-slot message.
                SetterTimeSlot timeSlot = TourParser.getTourTimeSlot(data);
                if (timeSlot != null) {

                    // Maps each grid position to its index in the full list. For example, option
                    // ids [5, 7, 5] with tourTimeOptionId 5 give [0, 2], so grid position 1 is
                    // full index 2.
                    ArrayList<Integer> filteredIndex = new ArrayList<>();
                    for (int i = 0; i < timeSlot.getTimeSlot().size(); i++) {
                        TimeSlot slot = timeSlot.getTimeSlot().get(i);
                        // The Integer field is unboxed for the compare. parseInt throws
                        // NumberFormatException on a non-numeric id.
                        if (tourTimeOptionId == Integer.parseInt(slot.getTourTimeOptionId())) {
                            filteredIndex.add(i);
                        }
                    }

                    if (timeSlotSelectionHashMap.containsKey(currentPayload)) {
                        Integer selectedIndex = timeSlotSelectionHashMap.get(currentPayload);
                        // The saved index may be past the end of the new filtered list if the
                        // server now returns fewer slots, so it is applied only when it is still in range.
                        if (filteredIndex.size() > selectedIndex) {
                            // With a saved index of 1 and filteredIndex [0, 2], full-list slot 2
                            // is marked selected.
                            timeSlot.getTimeSlot().get(filteredIndex.get(selectedIndex)).setSelected(true);
                        }
                    }
                    // When no slot matches, the message is shown and no adapter is set.
                    if (filteredIndex.size()>0){
                        AdapterTourTimeSlot2 adapter = new AdapterTourTimeSlot2(ActivityTourTimeSlot.this, timeSlot, filteredIndex);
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

    private void initView() {
        text1 = (TextView) findViewById(R.id.text1);

        // 1 = sharing, 2 = private, 3 = without transfer
        switch (TourModel.getInstance().getCurrentSelectedTransferType()) {
            case TourModel.SHAIRING:
                transferName = setterTourDetail.getCurrentTour().getTourRateOptions().get(0).getSharingRate().get(0).getTransferName();
                break;
            case TourModel.PRIVATE:
                transferName = setterTourDetail.getCurrentTour().getTourRateOptions().get(0).getPrivateRate().get(0).getTransferName();
                break;
            case TourModel.WITHOUTTRANSFER:
                transferName = setterTourDetail.getCurrentTour().getTourRateOptions().get(0).getWithoutTransfer().get(0).getTransferName();
                break;
            default:
        }

        text1.setText("Select Tour Option");

        txt_available = (TextView) findViewById(R.id.txt_available);
        txt_soldOut = (TextView) findViewById(R.id.txt_soldOut);
        txt_limitedAvailability = (TextView) findViewById(R.id.txt_limitedAvailability);
        txt_noTimeSlot = (TextView) findViewById(R.id.txt_noTimeSlot);
        // The br tags give the message its line breaks once it is parsed as HTML.
        String text="Sorry!<br></br><br></br>Please choose another Date,<br></br>tickets for this date are currently unavailable";
        // API 24 and later need the two-argument fromHtml, while older versions only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            txt_noTimeSlot.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_noTimeSlot.setText(Html.fromHtml(text));
        }
        // Stays hidden until the handler finds no slots.
        txt_noTimeSlot.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the clicked slot's start date time from RaynaUtils FORMAT6 into
                // FORMAT8.
                String startTime = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT8, ((TimeSlot) parent.getAdapter().getItem(position)).getStartDateTime());
                // Every slot in the adapter list with the clicked event ID is selected and the
                // rest are cleared. Each match calls storeTimeSlotSelection again with the same
                // grid position and values.
                List<TimeSlot> list = ((AdapterTourTimeSlot2) parent.getAdapter()).getList();
                for (int i = 0; i < list.size(); i++) {
                    TimeSlot slot = list.get(i);
                    if (slot.getEventID().equalsIgnoreCase(((TimeSlot) parent.getAdapter().getItem(position)).getEventID())) {
                        list.get(i).setSelected(true);
                        storeTimeSlotSelection((TimeSlot) parent.getAdapter().getItem(position), position, startTime);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                ((TimeSlot) parent.getAdapter().getItem(position)).setSelected(true);
                ((AdapterTourTimeSlot2) parent.getAdapter()).notifyDataSetInvalidated();
                // Tells the listener which rate option now has a time slot.
                ClassCallbackFromTimeSlotActivity.getInstance().sendCallback(currentTourRatePosition);
            }
        });

        // Must be set before getTourTimeSlot, which makes it visible at once.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);

        actionBarBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen. The selection is already saved in TourModel at click time.
                ActivityTourTimeSlot.this.finish();
            }
        });
        // The option name is kept to one line and cut off at the end with an ellipsis.
        titleTextView.setText(tourOptionName);
        /* Begin:Custom font set*/
        titleTextView.setSingleLine(true);
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        /* End:set custom font*/

        toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        toolbar_subtext.setVisibility(View.VISIBLE);
        // Joins the tour's travel date in FORMAT9 with the transfer name chosen in initView.
        toolbar_subtext.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT9, setterTourDetail.getTours().get(TourModel.getInstance().getCurrentTour()).getDateForTravellDate().getTime()) + " | " + transferName);
        toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        Fonts.getInstance().setTextViewFont(toolbar_subtext, Fonts.MUSEO);

        // Installs the custom toolbar as the support action bar.
        setSupportActionBar(toolbar);
    }
}
