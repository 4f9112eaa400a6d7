/*
 * Shows one hotel and fetches its rooms for the current search. When opened from a result row, the
 * hotel already stored in HotelModel is drawn at once and the list search criteria are rewritten
 * into a room search for it. When opened from an offer, the stored hotel is cleared, and both the
 * hotel and its rooms come from the single "GetHotelRoomDetails" reply. HandlerRoomDetails stores
 * the reply's rooms, cancellations, rates, allocations, extras and policies in their singleton
 * models, which the room-type screen reads. "Select Room" stays disabled until that has happened.
 */
package com.valrilio.goa.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelComplementaryDetail;
import com.valrilio.goa.hotel.model.ModelHotelAllocation;
import com.valrilio.goa.hotel.model.ModelHotelCommonInfo;
import com.valrilio.goa.hotel.model.ModelHotelRoomsCancellationPolicy;
import com.valrilio.goa.hotel.model.ModelHotelRoomsList;
import com.valrilio.goa.hotel.model.ModelRoomRateDetail;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.ResponsePayload;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.ComplementaryDetail;
import com.valrilio.goa.hotel.setters.HotelCommonInfo;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterHotelDetail;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One hotel: its picture, stars, address, "from" price, description, facilities and policies,
 * and its rooms for the search ("GetHotelRoomDetails"), which "Select Room" hands on to
 * ActivitySelectRoomType through the hotel models. Reached from a result row (extra "fromList";
 * the hotel is in HotelModel) or from an offer (the search criteria carry its HotelID and the reply
 * names it).
 */
public class ActivityHotelDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while rooms are picked one tab after the other; the room adapter clears it once the
     * cart is reached from a single tab, ActivitySelectRoomType sets it back when it closes.
     */
    public static boolean swapLinear = true;

    /**
     * "#.##" prints at most two decimals and drops trailing zeros.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * txt_no_item_available is shown only when the room reply brings no rooms.
     */
    private TextView titleTextView, txtHotelName, txtHotelAddress, txtHotelPrice, txtHotelDescription, txtHotelFacilities, txt_no_item_available;
    private NetworkImageView imgHotel;
    private RatingBar ratingBarHotel;
    private ImageView imgHotelMap;
    private ProgressBar progressBar;
    private Button btnSelectRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        // Installs the app's uncaught-exception handler for this process only when the controller
        // flag is on.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Hotel Details");
        setSupportActionBar(toolbar);

        imgHotel = (NetworkImageView) findViewById(R.id.imgHotel);
        txtHotelName = (TextView) findViewById(R.id.txtHotelName);
        ratingBarHotel = (RatingBar) findViewById(R.id.ratingBarHotel);
        txtHotelAddress = (TextView) findViewById(R.id.txtHotelAddress);
        txtHotelPrice = (TextView) findViewById(R.id.txtHotelPrice);
        txtHotelDescription = (TextView) findViewById(R.id.txtHotelDescription);
        txtHotelFacilities = (TextView) findViewById(R.id.txtHotelFacilities);
        txt_no_item_available = (TextView) findViewById(R.id.txt_no_item_available);
        imgHotelMap = (ImageView) findViewById(R.id.imgHotelMap);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnSelectRoom = (Button) findViewById(R.id.btnSelectRoom);
        imgHotelMap.setOnClickListener(this);
        btnSelectRoom.setOnClickListener(this);
        // Enabled only by HandlerRoomDetails after the room models are filled, so
        // ActivitySelectRoomType never opens on an earlier hotel's rooms.
        btnSelectRoom.setEnabled(false);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHotelName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHotelAddress, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHotelPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHotelDescription, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHotelFacilities, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(btnSelectRoom, Fonts.MUSEO);

        // From an offer the search names the hotel; one picked in an earlier search must not stand in.
        if (!getIntent().getBooleanExtra("fromList", false))
            HotelModel.getInstance().setSelectedHotelDetails(null);
        // From an offer this is always null here, so the hotel's fields stay blank until the reply
        // names it.
        if (HotelModel.getInstance().getSelectedHotelDetails() != null)
            showHotel(HotelModel.getInstance().getSelectedHotelDetails());
        // Rooms are fetched on every open, whichever way the screen was reached.
        getRoomDetails();
    }

    private void showHotel(LstHotelDetail hotel) {
        txtHotelName.setText(hotel.getHotelName());
        // Falls back to the location when the hotel has no address.
        txtHotelAddress.setText(hotel.getAddress() != null ? hotel.getAddress() : hotel.getLocation());
        if (hotel.getRating() != null)
            ratingBarHotel.setRating(hotel.getRating());
        // Price and rating are shown only when present; otherwise the layout's defaults stay.
        if (hotel.getFinalSellingPrice() != null)
            txtHotelPrice.setText("From " + RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(hotel.getFinalSellingPrice())));
        if (hotel.getDescription() != null)
            txtHotelDescription.setText(Html.fromHtml(hotel.getDescription()));
        if (hotel.getHotelFrontImage() != null) {
            // Spaces are escaped and a path without "http" is prefixed with the CDN path. For
            // example, "img/a b.jpg" becomes the CDN path followed by "img/a%20b.jpg".
            String url = hotel.getHotelFrontImage().replaceAll(" ", "%20");
            if (!url.startsWith("http"))
                url = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + url;
            imgHotel.setDefaultImageResId(R.drawable.ic_rayana_backgrnd);
            imgHotel.setImageUrl(url, RaynaController.getInstance().getImageLoader());
        }
    }

    /**
     * Asks for the rooms of this hotel with the search's dates and rooms; from a result row the
     * criteria of the list search are turned into a room search for that hotel.
     */
    private void getRoomDetails() {
        // Without a selected hotel, the criteria are left unchanged and are sent as the model
        // holds them.
        SetterSearchCriteria criteria = ModelSearchCriteria.getInstance().getSetterSearchCriteria();
        LstHotelDetail hotel = HotelModel.getInstance().getSelectedHotelDetails();
        if (hotel != null) {
            SetterHotelDetail hotelRoomSearch = new SetterHotelDetail();
            hotelRoomSearch.setAddress(hotel.getAddress());
            hotelRoomSearch.setEchoToken(hotel.getEchoToken());
            hotelRoomSearch.setFinalSellingPrice(hotel.getFinalSellingPrice());
            hotelRoomSearch.setHotelFrontImage(hotel.getHotelFrontImage());
            hotelRoomSearch.setHotelName(hotel.getHotelName());
            hotelRoomSearch.setLatitude(hotel.getLatitude());
            hotelRoomSearch.setLocation(hotel.getLocation());
            hotelRoomSearch.setLongitute(hotel.getLongitute());
            hotelRoomSearch.setOwnsystemHotelId(hotel.getOwnsystemHotelId());
            hotelRoomSearch.setRating(hotel.getRating());
            hotelRoomSearch.setRaynaId(hotel.getRaynaId());
            hotelRoomSearch.setSessionId(hotel.getSessionId());
            hotelRoomSearch.setSupplierName(hotel.getSupplierName());
            criteria.setHotelRoomSearch(hotelRoomSearch);
            // getPayload() is dereferenced, so the list search must already have given the
            // criteria a payload.
            criteria.getPayload().setHotelID(hotel.getOwnsystemHotelId());
            criteria.getPayload().setMappingId(hotel.getMappingId());
            criteria.setAPIName("GetHotelRoomDetails");
        }
        // Hidden again as the first step of HandlerRoomDetails, whether the request succeeded or
        // failed.
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerRoomDetails(), getString(R.string.urlHotelWebAPI), new Gson().toJson(criteria)).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;
            case R.id.imgHotelMap:
                Intent map = new Intent(this, ActivityHotelMap.class);
                // "hotelOnly" is set for this screen; the list screen opens the map without it.
                map.putExtra("hotelOnly", true);
                startActivity(map);
                break;
            case R.id.btnSelectRoom:
                startActivity(new Intent(this, ActivitySelectRoomType.class));
                break;
        }
    }

    /**
     * The price is marked up first, then divided by the exchange value unless the currency is AED.
     * For example, a marked-up 400 with a value of 4 gives 100.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            return Markup.getTotalMarkupForHotel(price) / RaynaCurrencyManager.currentCurrencyExchangeValue;
        else
            return Markup.getTotalMarkupForHotel(price);
    }

    /**
     * Reply: ResponsePayload (HotelDetails of this hotel, RoomDetails, CancellationDetails,
     * RoomRateDetails, HotelAllocations, ComplementaryDetails, HotelCommonInfo). The lists replace
     * those of the hotel seen before; without rooms the button stays off and a text says so.
     */
    private class HandlerRoomDetails extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            ResponsePayload payload = null;
            if (response != null) {
                try {
                    // A reply Gson can't read leaves payload null, which is handled below the same
                    // way as no reply.
                    payload = new Gson().fromJson(response, ResponsePayload.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no rooms, the room models keep whatever they held before, and the button stays
            // disabled.
            if (payload == null || payload.getRoomDetails() == null || payload.getRoomDetails().isEmpty()) {
                txt_no_item_available.setVisibility(View.VISIBLE);
                return;
            }
            // Only on the offer path, where nothing was selected, does the reply's first hotel
            // become the selected one and get drawn.
            if (HotelModel.getInstance().getSelectedHotelDetails() == null && payload.getHotelDetails() != null && !payload.getHotelDetails().isEmpty()) {
                HotelModel.getInstance().setSelectedHotelDetails(payload.getHotelDetails().get(0));
                showHotel(payload.getHotelDetails().get(0));
            }
            // Each list replaces the one from the hotel seen before. Only RoomRateDetails is
            // swapped for an empty list when missing; the others are stored as received, null
            // included.
            ModelHotelRoomsList.getInstance().setLstRoomDetailArrayList(payload.getRoomDetails());
            ModelHotelRoomsCancellationPolicy.getInstance().setSetterCancellationPolicyArrayList(payload.getCancellationDetails());
            ModelHotelAllocation.getInstance().setHotelAllocations(payload.getHotelAllocations());
            ModelComplementaryDetail.getInstance().setComplementaryDetails(payload.getComplementaryDetails());
            ModelRoomRateDetail.getInstance().setRoomRateDetails(payload.getRoomRateDetails() != null ? payload.getRoomRateDetails() : new ArrayList<RoomRateDetail>());
            ModelHotelCommonInfo.getInstance().setHotelCommonInfos(payload.getHotelCommonInfo());

            // Extras come first, then the common policies, each written as "<b>name</b>:
            // text<br/>". For example, "<b>Wi-Fi</b>: Free<br/>" becomes one bold-labelled line
            // once rendered.
            StringBuilder facilities = new StringBuilder();
            if (payload.getComplementaryDetails() != null) {
                for (ComplementaryDetail detail : payload.getComplementaryDetails())
                    facilities.append("<b>").append(detail.getComplementaryName()).append("</b>: ").append(detail.getComplementaryText()).append("<br/>");
            }
            if (payload.getHotelCommonInfo() != null) {
                for (HotelCommonInfo info : payload.getHotelCommonInfo())
                    facilities.append("<b>").append(info.getCommonPolicyName()).append("</b>: ").append(info.getCommonPolicyManagementText()).append("<br/>");
            }
            txtHotelFacilities.setText(Html.fromHtml(facilities.toString()));
            // Reached only after all room models are filled.
            btnSelectRoom.setEnabled(true);
        }
    }
}
