/*
 * Shows the cancellation charges of one room and meal chosen on the room-type screen. The room is
 * found in ModelHotelData by the tab and row passed in the intent. Its charges are then looked up
 * in the policy map under a key built from that room's fields. If the map has no entry and the
 * intent marks the room as hotelbeds or trvaco, the charges are requested from the server and
 * added by HandlerPolicy when the reply arrives. Both paths go through addPolicy, which writes one
 * line per charge into linLayPolicy.
 */
package com.valrilio.goa.hotel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.HotelCancellst;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Cancellation charges of one room and meal of the room-type screen (tab "pagerPosition", row
 * "getAdapterPosition"): those that came with the rooms, or, for hotelbeds and trvaco rooms that
 * came without, those the server gives for that room.
 */
public class ActivityCancellationPolicy extends AppCompatActivity implements View.OnClickListener {

    /**
     * "#.##" prints at most two decimals and drops trailing zeros, so 100.0 reads "100" and 12.50
     * reads "12.5".
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * Filled only by addPolicy, one TextView per charge, in the order the charges are given.
     */
    private LinearLayout linLayPolicy;
    private TextView txt_no_item_available;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_policy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Cancellation Policy");
        setSupportActionBar(toolbar);

        // The heading joins the room name and meal id passed in the intent; a missing extra prints
        // as "null".
        TextView txtRoomName = (TextView) findViewById(R.id.txtRoomName);
        linLayPolicy = (LinearLayout) findViewById(R.id.linLayPolicy);
        txt_no_item_available = (TextView) findViewById(R.id.txt_no_item_available);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtRoomName, Fonts.MUSEO_1);
        txtRoomName.setText(getIntent().getStringExtra("roomname") + " - " + getIntent().getStringExtra("mealId"));

        // Both positions default to 0, so a missing extra picks the first tab or first row rather
        // than failing.
        LstRoomDetail room = ModelHotelData.getInstance().getHotelData().getAllRoomDetailsArrayList()
                .get(getIntent().getIntExtra("pagerPosition", 0)).getCommonRoomDetailsArrayList()
                .get(getIntent().getIntExtra("getAdapterPosition", 0)).getCurrenRoomDetail();
        // The key concatenates hotel id, room number, room type id and meal id in that order; the
        // lookup only finds charges stored under a key built the same way, otherwise it gives
        // null.
        ArrayList<SetterCancellationPolicy> policies = ModelHotelData.getInstance().getHotelData().getAllPolicyDetailsHashMap()
                .get(room.getOwnsystemHotelId() + room.getRoomNo() + room.getRoomTypeId() + room.getMealId());
        // An entry that exists but is empty counts as "charges came with the rooms": no server
        // call is made, and the empty text is shown.
        if (policies != null) {
            for (SetterCancellationPolicy policy : policies)
                addPolicy(policy.getFromDate(), policy.getToDate(), policy.getAgentCancellationPrice());
            txt_no_item_available.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (getIntent().getBooleanExtra("isHotelBedsOrTrvco", false)) {
            getPolicy(room);
        } else {
            txt_no_item_available.setVisibility(View.VISIBLE);
        }
    }

    private void addPolicy(String fromDate, String toDate, String charge) {
        TextView textView = new TextView(this);
        Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO);
        // The charge string is parsed as a double and marked up before conversion, so an entry
        // with no price can't be shown.
        double amount = Markup.getTotalMarkupForHotel(Double.parseDouble(charge));
        // Amounts are taken as AED and are divided by the exchange value for any other currency.
        // For example, a marked-up 400 with an exchange value of 4 reads "USD 100".
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            amount = amount / RaynaCurrencyManager.currentCurrencyExchangeValue;
        // A charge of exactly 0 after markup and conversion reads "Free" instead of a price.
        textView.setText("From " + fromDate + " to " + toDate + ": " + (amount == 0 ? "Free" : RaynaCurrencyManager.currentCurrency + " " + newFormat.format(amount)));
        linLayPolicy.addView(textView);
    }

    /**
     * Sends the booked room's own tokens, codes and price, so the reply covers that room and meal
     * only. The meal id goes in as ShortName, and the room number is sent as text.
     */
    private void getPolicy(LstRoomDetail room) {
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(this).getToken());
        setterSearchCriteria.setApiname("GetCancellationPolicyForHotelBedsAndTrvaco");
        Payload payload = new Payload();
        payload.setAvailableToken(room.getAvailToken());
        payload.setBoard(room.getBoard());
        payload.setBoardType(room.getBoardType());
        payload.setCharacteristic(room.getCharacteristic());
        payload.setCityCode(room.getXmlHotelCity());
        payload.setContractName(room.getContractName());
        payload.setEchoToken(room.getEchoToken());
        // The room is always requested as part of a hotel-only booking, never a package.
        payload.setIspackage("0");
        payload.setOfficeId(room.getOfficeID());
        payload.setRoomNo(room.getRoomNo() + "");
        payload.setRoomprice(room.getAgentSellingPrice());
        payload.setRoomTypeCode(room.getRoomTypeCode());
        payload.setRoomTypeID(room.getRoomTypeId());
        payload.setServiceId(room.getOwnsystemHotelId());
        payload.setSessionId(room.getSessionId());
        payload.setShortName(room.getMealId());
        payload.setsHRUI(room.getsHRUI());
        payload.setSupplierName(room.getSupplierName());
        payload.setType(room.getType());
        payload.setxMLHotelId(room.getxMLHotelCode());
        setterSearchCriteria.setPayload(payload);
        // The handler is created here on the main thread, so its reply runs there and can add
        // views directly.
        new WebServicePOST(this, new HandlerPolicy(), getString(R.string.urlHotelWebAPI), new Gson().toJson(setterSearchCriteria)).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_drawer)
            onBackPressed();
    }

    /**
     * Reply as the cart reads it: HotelService[0].HotelCancellst.
     */
    private class HandlerPolicy extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The empty text is shown unless at least one charge was added. This covers a null
            // reply, an empty list, a missing HotelService and a parse failure alike.
            super.handleMessage(msg);
            String response = (String) msg.obj;
            boolean shown = false;
            if (response != null) {
                try {
                    SetterCancellationPolicyResponse policyResponse = ShoppingCartParser.getCancellationPolicy(response);
                    if (policyResponse != null && policyResponse.getHotelService() != null && !policyResponse.getHotelService().isEmpty()
                            && policyResponse.getHotelService().get(0).getHotelCancellst() != null) {
                        for (HotelCancellst policy : policyResponse.getHotelService().get(0).getHotelCancellst()) {
                            // A failure partway through, such as an unparsable price, leaves the
                            // rows already added on screen. If at least one row was added, the
                            // empty text stays hidden.
                            addPolicy(policy.getFromDate(), policy.getToDate(), policy.getAgentCancellationPrice());
                            shown = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            txt_no_item_available.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }
}
