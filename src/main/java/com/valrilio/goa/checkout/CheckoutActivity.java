/*
 * Checkout screen that turns the shopping cart into passenger-detail rows, shows the cart total in
 * the chosen currency and gathers the primary contact before payment. onCreate builds the rows
 * with buildMainDetails and stores them in the ModelPassengerDetail singleton, which both
 * AdapterCheckout and the passenger forms work on; onResume refreshes the list when those forms
 * return. pay checks the e-mail, then the mobile, then every row's lead passenger, saves the
 * contact into the same singleton and only then starts the payment page.
 */
package com.valrilio.goa.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.checkout.adapters.AdapterCheckout;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.LstPickup;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.util.ArrayList;

/**
 * Checkout of the cart: one row per cart item for its passengers (AdapterCheckout), the primary
 * e-mail and mobile, card details (CheckoutPaymentInfo), the terms (CheckoutTermsActivity) and Pay,
 * which opens the payment page (RaynaPaymentActivity; "ISPAYFORT" when card details were entered).
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private EditText edtEmail, edtMobile;
    /**
     * Set in onCreate and refreshed in onResume; Android always runs onCreate first, so it is
     * never null there.
     */
    private AdapterCheckout adapterCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ((TextView) findViewById(R.id.toolbar_text)).setText("Checkout");
        ((ImageView) findViewById(R.id.sliding_drawer)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.checkout_listview);
        edtEmail = (EditText) findViewById(R.id.checkout_email);
        edtMobile = (EditText) findViewById(R.id.checkout_mobile);
        ((Button) findViewById(R.id.checkout_card_details)).setOnClickListener(this);
        ((TextView) findViewById(R.id.checkout_terms)).setOnClickListener(this);
        ((Button) findViewById(R.id.checkout_pay)).setOnClickListener(this);
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        // All five cart totals are summed in AED, including the holiday package's tours and hotel.
        double total = manger.getTotalTourPrice() + manger.getTotalVisaPrice() + manger.getTotalHotelPrice()
                + manger.getTotalPkgTourPrice() + manger.getTotalPkgHotelPrice();
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            // Dividing converts from AED, so the exchange value is AED per unit of the chosen
            // currency: a 1000 AED cart at a value of 3.67 shows about 272.48 before
            // displayCurrency formats it.
            total = total / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        ((TextView) findViewById(R.id.checkout_total)).setText("Total " + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(total));
        // The rows are rebuilt and replace the model's list each time this activity is created, so
        // details typed into an earlier list are not carried over.
        ModelPassengerDetail.getInstance().setListSetterMainDetails(buildMainDetails());
        adapterCheckout = new AdapterCheckout(this, ModelPassengerDetail.getInstance().getListSetterMainDetails());
        listView.setAdapter(adapterCheckout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names typed on the passenger screens show on return.
        adapterCheckout.notifyDataSetChanged();
    }

    /**
     * One row per tour (its lead passenger), per visa (one passenger per visa) and per hotel (one
     * entry per adult and child of each room); a holiday package's tours and hotel are listed with the
     * cart's own.
     */
    private ArrayList<SetterMainDetail> buildMainDetails() {
        // Rows come out in a fixed order, tours then visas then hotels, and within each kind the
        // cart's items come before the package's.
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        ArrayList<SetterMainDetail> list = new ArrayList<>();
        if (manger.getListShoppingCartTours() != null) {
            for (ShoppingCartObject tour : withPackage(manger.getListShoppingCartTours(), manger.getPkg_listShoppingCartTours())) {
                SetterMainDetail detail = new SetterMainDetail();
                detail.setItemType(ModelPassengerDetail.ItemTypeTour);
                detail.setItemTitle(tour.getTourName());
                // A combo row is keyed by its combo id, and any other tour by its cart id.
                detail.setUserShoppingCartId(tour.isCombo() ? tour.getComboId() : tour.getCartID());
                detail.setCombo(tour.isCombo());
                detail.setListComboTours(tour.getListTours());
                detail.setCartIndexItemList(tour.getCartIndexItemList());
                // Exactly one passenger item per tour row, whatever the number of tickets.
                detail.setListSetterItems(items(1, tour.getTourName()));
                // The tour form shows a pickup point per tour of the row ("No Pick Up Provided" without transfers).
                detail.setTransferType(tour.getTransferType());
                ArrayList<LstPickup> pickups = new ArrayList<>();
                // One empty pickup entry per tour in the row, tagged with that tour's cart id; a
                // combo of three tours gets three entries to fill in.
                for (Tour cartTour : tour.getListTours()) {
                    LstPickup pickup = new LstPickup();
                    pickup.setCartId(cartTour.getShoppingCartId());
                    pickups.add(pickup);
                }
                detail.setLstPickupList(pickups);
                list.add(detail);
            }
        }
        if (manger.getListVisaShoopingCart() != null) {
            for (LstVisaCart visa : manger.getListVisaShoopingCart()) {
                SetterMainDetail detail = new SetterMainDetail();
                detail.setItemType(ModelPassengerDetail.ItemTypeVisa);
                detail.setItemTitle(visa.getServiceName());
                // Concatenating with an empty string turns each numeric id into text for the
                // detail's string fields.
                detail.setUserShoppingCartId("" + visa.getUserCartId());
                detail.setNationality(visa.getNationality());
                detail.setCountryId("" + visa.getCountryId());
                detail.setVisaId("" + visa.getServiceId());
                detail.setVisaOptionId(visa.getVisaOptionId());
                detail.setVisaOptionName(visa.getVisaOptionName());
                detail.setProcessingType(visa.getProcessingType());
                // A missing visa count falls back to one passenger; a count of 3 gives three
                // items, each titled with the visa's service name.
                detail.setListSetterItems(items(visa.getNoOfVisa() == null ? 1 : visa.getNoOfVisa(), visa.getServiceName()));
                // The visa form shows each passenger's option and dates its passport expiry from the visa date.
                for (SetterItem item : detail.getListSetterItems()) {
                    item.setVisaDate(visa.getVisaDate());
                    item.setVisaoptionaName(visa.getVisaOptionName());
                }
                list.add(detail);
            }
        }
        if (manger.getListShoppingCartHotel() != null) {
            for (ShoppingCartHotelObject hotel : withPackage(manger.getListShoppingCartHotel(), manger.getPkg_listShoppingCartHotel())) {
                SetterMainDetail detail = new SetterMainDetail();
                detail.setItemType(ModelPassengerDetail.ItemTypeHotel);
                detail.setItemTitle(hotel.getHotelName());
                detail.setUserShoppingCartId("" + hotel.getUserCartId());
                ArrayList<SetterHotelItem> rooms = new ArrayList<>();
                for (RoomType roomType : hotel.getRoomTypeArrayList()) {
                    SetterHotelItem room = new SetterHotelItem();
                    // A room with no adult count gets one adult, and one with no child count gets
                    // none: 2 adults and 1 child yield two parent items and one child item.
                    room.setParentsItemDetailList(items(roomType.getRNoOfAdults() == null ? 1 : roomType.getRNoOfAdults(), hotel.getHotelName()));
                    room.setChildrenItemDetailList(items(roomType.getRNoOfChild() == null ? 0 : roomType.getRNoOfChild(), hotel.getHotelName()));
                    rooms.add(room);
                }
                detail.setSetterHotelItems(rooms);
                list.add(detail);
            }
        }
        return list;
    }

    private <T> ArrayList<T> withPackage(ArrayList<T> items, ArrayList<T> packageItems) {
        // Copying first keeps addAll from changing the cart's own list; items must not be null,
        // which the callers check before calling.
        ArrayList<T> all = new ArrayList<>(items);
        if (packageItems != null) {
            all.addAll(packageItems);
        }
        return all;
    }

    private ArrayList<SetterItem> items(int count, String itemName) {
        ArrayList<SetterItem> items = new ArrayList<>();
        // A count of zero or less leaves the list empty.
        for (int i = 0; i < count; i++) {
            SetterItem item = new SetterItem();
            item.setItemName(itemName);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                finish();
                break;
            case R.id.checkout_card_details:
                // Card details and terms open over this screen, so returning lands back here and
                // triggers onResume.
                startActivity(new Intent(this, CheckoutPaymentInfo.class));
                break;
            case R.id.checkout_terms:
                startActivity(new Intent(this, CheckoutTermsActivity.class));
                break;
            case R.id.checkout_pay:
                pay();
                break;
        }
    }

    private void pay() {
        String email = edtEmail.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one message shows at a time.
        if (!RaynaUtils.isValidEmail(email)) {
            Toast.makeText(this, "Please enter a valid email id", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtMobile.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        for (SetterMainDetail detail : ModelPassengerDetail.getInstance().getListSetterMainDetails()) {
            // A hotel row's lead is the first adult of its first room, and any other row's lead is
            // its first passenger item; only that one passenger is checked here.
            SetterItem lead = detail.getItemType() == ModelPassengerDetail.ItemTypeHotel
                    ? detail.getSetterHotelItems().get(0).getParentsItemDetailList().get(0)
                    : detail.getListSetterItems().get(0);
            // the item's form marks its lead valid (a tour's booking fields, a visa's passport too)
            if (!lead.isvalidate() || lead.getFirstName().trim().isEmpty() || lead.getLastname().trim().isEmpty()) {
                // The first row that fails names itself in the message, and nothing is saved.
                Toast.makeText(this, "Please enter passenger details for " + detail.getItemTitle(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The contact reaches the model only after every check passes.
        ModelPassengerDetail.getInstance().setPrimaryEmailID(email);
        ModelPassengerDetail.getInstance().setPrimaryMobileNo(edtMobile.getText().toString().trim());
        Intent intent = new Intent(this, RaynaPaymentActivity.class);
        // ShoppingCartManager, which holds the card details, is a different class from
        // ShoppingCartManger, which gives the totals above.
        intent.putExtra("ISPAYFORT", ShoppingCartManager.getInstance().getPaymentInfoObject() != null);
        startActivity(intent);
    }
}
