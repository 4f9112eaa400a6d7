/*
 * Runs the checkout screen for a holiday package, which combines a hotel and tours. It builds one
 * passenger row per adult and child across the selected rooms and shows the total price in the
 * current currency. It then collects the primary contact email and phone and starts payment,
 * either through PackageRaynaPaymentActivity or through the Fort SDK. The Fort SDK path has three
 * steps: payfortPayment posts a request for a token, HandlerFortSDKTokenResponse passes the reply
 * to startGateway, and a successful purchase sends a booking request through ShoppingCartManager.
 * The results of that booking come back through the SaveShoppingCartResponseListener callbacks,
 * which open the voucher screen or close this screen. Passenger, cart and price data live in
 * shared singletons and preferences rather than in this activity.
 */
package com.valrilio.goa.checkoutpackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.checkout.CheckoutTermsActivity;
import com.valrilio.goa.checkoutpackage.activity.ActivityVoucherHolidayNew;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.checkoutpackage.passangerinfo.LstPickupHoliday;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.PersonDetails;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.visamodule.PaymentInfoObject;
import com.valrilio.goa.visamodule.PersonObject;
import com.valrilio.goa.holiday.shoppingcart.SaveShoppingCartResponseListener;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.login.RaynaTourLoginAcivity;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.termsandconditions.activity.ActivityTermsAndConditions;
import com.payfort.fort.android.sdk.base.FortSdk;
import com.payfort.fort.android.sdk.base.callbacks.FortCallBackManager;
import com.payfort.sdk.android.dependancies.base.FortInterfaces;
import com.payfort.sdk.android.dependancies.models.FortRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import shopping.ClearPreviousActivities;

/**
 * Also implements ClearPreviousActivities, so other screens can close this one, and
 * SaveShoppingCartResponseListener, so it receives the outcome of the booking request sent after a
 * successful payment.
 */
public class PackageCheckoutActivity extends AppCompatActivity
        implements
        View.OnClickListener,
        ClearPreviousActivities,
        SaveShoppingCartResponseListener {


    private static final String TAG = PackageCheckoutActivity.class.getSimpleName();
    private Button payNowButton;
    private ListView checkoutList;
    private ImageView backArrowImage;
    private TextView termConditionTextView;
    private TextView totalPriceTextView;
    private EditText paymentInfoEditText;
    private EditText edit_checkout_prmary_email;
    private PackageCheckoutAdapter mCheckoutAdapter;
    private TextView signInText;
    private View signInDivider;
    private TextView txtPaymentInfo;
    private TextView txtTitle;
    /**
     * Reset to 0 in mobileMode.
     */
    int count;
    private Context context;
    /**
     * Cart position whose person object is copied into the cart entries. It comes from
     * ShoppingCartManager.appliedIndex and is replaced by 0 when it falls outside the cart list.
     */
    private int mIndex;
    private Toolbar toolbar;
    private TextView checkout_grant_total_text;
    private PassangerHolidayMainDetail passangerHolidayMainDetail;
    private TextView checkout_first_bullet;
    private TextView checkout_first_description;
    private TextView checkout_second_bullet;
    private TextView checkout_second_description;
    private TextView checkout_third_bullet;
    private TextView checkout_third_description;
    private AppPreference preference;
    private TextView checkout_prmary_email;
    private TextView checkout_prmary_phone;
    private EditText edit_checkout_prmary_phone;
    private LinearLayout linLayUserInfo;
    private LinearLayout loginLayout;
    /**
     * Created in the Fort SDK success callback and dismissed by the booking success or failure
     * callbacks, so it covers the wait for the booking reply.
     */
    private ProgressDialog mProgressDialogBooking;

    Double[] sumAmoutTourArray;
    Double sumAmoutHotel = 0.00;
    Double sumAmoutTour = 0.00;
    /**
     * Hotel plus tour price, always in AED, as read from PackagePref. This unconverted amount is
     * what both payment paths charge.
     */
    Double finalAmout = 0.00;
    /**
     * Display amount: finalAmout converted to the current currency and rounded to at most two
     * decimals, or finalAmout itself when the currency is AED.
     */
    private Double totalPrice;

    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * Created only in payfortPayment. onActivityResult forwards every result to it, so the Fort
     * SDK result is handled only after that method has run.
     */
    private FortCallBackManager fortCallBackManager = null;

    private FortRequest fortRequest;
    /**
     * Request code handed to the Fort SDK in registerCallback, so the SDK result comes back
     * through onActivityResult with this code.
     */
    private int requestCode = 1111;

    private boolean isPaymentByWebView = true; // By Changing this setting, you can toggle the payment API. If 'true' --> Customize View Payment, If 'false' --> Default Payment



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileMode();
        // Registering here is what routes the booking response to onShoppingCartResponseReceived,
        // onShoppingCartResponseFailed or onEmptyResponseReceived once payment has succeeded.
        ShoppingCartManager.getInstance().registerShoppingCartListener(this);
    }

    /**
     * Builds the whole screen in one pass. It binds views and fonts, locks the email field for a
     * logged-in user, syncs the cart through updateUi, computes and shows the total, builds the
     * passenger list and sizes it, then copies the applied person into the cart entries.
     */
    private void mobileMode() {

        Log.d(TAG, "Mobile Mode : ");


        setContentView(R.layout.pckg_checkout_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // This title is overwritten further down with a different text, and that later text is the
        // one that shows.
        titleTextView.setText("Passenger Details");
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);

        payNowButton = (Button) findViewById(R.id.checkout_pay_now_btn);
        termConditionTextView = (TextView) findViewById(R.id.checkout_terms_condition_text);
        termConditionTextView.setOnClickListener(this);
        checkoutList = (ListView) findViewById(R.id.checkout_list);
        paymentInfoEditText = (EditText) findViewById(R.id.edtPaymentInfo);
        signInText = (TextView) findViewById(R.id.checkout_signin_with_raynatours);
        signInText.setOnClickListener(this);

        loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        signInDivider = findViewById(R.id.signin_devider);


        preference = new AppPreference(this);
        checkout_grant_total_text = (TextView) findViewById(R.id.checkout_grant_total_text);
        txtPaymentInfo = (TextView) findViewById(R.id.txtPaymentInfo);
        txtTitle = (TextView) findViewById(R.id.txtTitle);


        checkout_first_bullet = (TextView) findViewById(R.id.checkout_first_bullet);
        checkout_first_description = (TextView) findViewById(R.id.checkout_first_description);

        checkout_second_bullet = (TextView) findViewById(R.id.checkout_second_bullet);
        checkout_second_description = (TextView) findViewById(R.id.checkout_second_description);

        checkout_third_bullet = (TextView) findViewById(R.id.checkout_third_bullet);
        checkout_third_description = (TextView) findViewById(R.id.checkout_third_description);

        checkout_prmary_email = (TextView) findViewById(R.id.txtCheckOutPrimaryEmail);
        checkout_prmary_phone = (TextView) findViewById(R.id.txtEnterPrimaryMobileLabel);

        edit_checkout_prmary_email = (EditText) findViewById(R.id.edtCheckoutPrimaryEmaiId);
        edit_checkout_prmary_phone = (EditText) findViewById(R.id.edtCheckoutPrimaryMobile);

        linLayUserInfo = (LinearLayout) findViewById(R.id.linLayCheckoutPrimaryPersonInfo);
        // Always made visible here, so validateAndLaunchPayment takes its branch that reads the
        // typed email and phone.
        linLayUserInfo.setVisibility(View.VISIBLE);




        // The payment info field and its label are shown only for the web view flow. With the Fort
        // SDK flow the card details are entered inside the SDK instead.
        if (isPaymentByWebView) {
            paymentInfoEditText.setVisibility(View.VISIBLE);
            txtPaymentInfo.setVisibility(View.VISIBLE);
        } else {
            paymentInfoEditText.setVisibility(View.GONE);
            txtPaymentInfo.setVisibility(View.GONE);


        }


        Fonts.getInstance().setTextViewFont(this.signInText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.paymentInfoEditText, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(this.checkout_grant_total_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.txtPaymentInfo, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.checkout_grant_total_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.txtTitle, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(this.checkout_first_bullet, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.checkout_first_description, Fonts.MUSEO);


        Fonts.getInstance().setTextViewFont(this.checkout_second_bullet, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.checkout_second_description, Fonts.MUSEO);


        Fonts.getInstance().setTextViewFont(this.checkout_third_bullet, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.checkout_third_description, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(this.checkout_prmary_email, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(this.checkout_prmary_phone, Fonts.MUSEO);


        //Set primary email
        if (preference.getLoginFlag() == true) {

            // A logged-in user's email comes from AppPreference and can no longer be edited, so
            // the address used for payment matches the account. updateUi applies the same lock.
            edit_checkout_prmary_email.setText(preference.getEmail());
            edit_checkout_prmary_email.setFocusable(false);
            edit_checkout_prmary_email.setFocusableInTouchMode(false);
            edit_checkout_prmary_email.setClickable(false);

        }
       /* UPdate Ui Function*/
        updateUi();

        totalPriceTextView = (TextView) findViewById(R.id.checkout_grant_total_value);
        final String htmlString = "By tapping below i have read an agree to bound by exampletravel " +
                "<u font color = #00B9cd >Terms and Conditions</u>";
        Fonts.getInstance().setTextViewFont(this.termConditionTextView, Fonts.MUSEO);
        // Html.fromHtml renders the u tag, so the words Terms and Conditions appear underlined.
        // The whole text view opens the terms screen through onClick.
        termConditionTextView.setText(Html.fromHtml(htmlString));

        sumAmoutHotel = 0.00;
        sumAmoutTour = 0.00;
        finalAmout = 0.00;
        count = 0;

        sumAmoutTourArray = new Double[3];

        Log.d("Final PRice", "-----------------------------------------------------");
        // Both prices are stored as strings in PackagePref, in AED. Double.parseDouble throws on a
        // null or non-numeric value, so the prices must be saved before this screen opens.
        Double hotelAmount = Double.parseDouble(PackagePref.getInstance(this).getPACKAE_HOTEL_PRICE());

        Double tourAmout = Double.parseDouble(PackagePref.getInstance(this).getPACKAE_TOUR_PRICE());

        finalAmout = (hotelAmount + tourAmout);

        Log.d("Final PRice", "Price: AED " + "sumAmoutHotel = " + hotelAmount);
        Log.d("Final PRice", "Price: AED " + "sumAmoutTour = " + tourAmout);
        Log.d("Final PRice", "Price: AED " + finalAmout);
        Log.d("Final PRice", "Price: AED " + RaynaCurrencyManager.currentCurrency);

        Fonts.getInstance().setTextViewFont(totalPriceTextView, Fonts.MUSEO_1);

        // Locale.US symbols make the formatter write a dot as the decimal mark, which
        // Double.valueOf needs. A locale that writes a comma would make the parse below throw.
        DecimalFormat nformat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            // Divides the AED sum by the exchange value and rounds to at most two decimals. For
            // example, 367.3 AED at an exchange value of 3.673 gives 100 in the selected currency.
            totalPrice = Double.valueOf(nformat.format(finalAmout / RaynaCurrencyManager.currentCurrencyExchangeValue));
        } else {
            totalPrice = finalAmout;
        }

        totalPriceTextView.setText(RaynaCurrencyManager.currentCurrency + " " + RaynaUtils
                .displayCurrency(totalPrice));


        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        titleTextView.setText("Sample Trips");
        titleTextView.setTextSize(18);

        backArrowImage.setOnClickListener(this);

        // Must run before the adapter is created, because the adapter is given the
        // passangerHolidayMainDetail built here.
        initPassangerHolidayMainDetails();

        mCheckoutAdapter = new PackageCheckoutAdapter(this, passangerHolidayMainDetail);
        checkoutList.setAdapter(mCheckoutAdapter);
        if (mCheckoutAdapter != null) {
            mCheckoutAdapter.notifyDataSetChanged();
        }


        Fonts.getInstance().setButtonFont(payNowButton, Fonts.MUSEO_1);
        payNowButton.setOnClickListener(this);


        // Gives the list a fixed height equal to all its rows, because the list sits inside a
        // scrolling layout and would otherwise show only part of its rows.
        setListViewHeightBasedOnChildren(checkoutList);


        paymentInfoEditText.setOnClickListener(this);



        // Copies the person at appliedIndex into the cart entries. If the index is past the end,
        // entry 0 is used instead, so an index of 2 with one entry in the cart uses entry 0.
        if (!ShoppingCartManager.getInstance().getShoppingCartList().isEmpty()) {

            mIndex = ShoppingCartManager.getInstance().appliedIndex;
            if (mIndex < ShoppingCartManager.getInstance().getShoppingCartList().size()) {

                updateDetails(ShoppingCartManager.getInstance().getShoppingCartList().get(mIndex).getPersonObject());

            } else {

                updateDetails(ShoppingCartManager.getInstance().getShoppingCartList().get(0).getPersonObject());


            }
        }

    }



    /**
     * Builds the passenger model the adapter shows and stores it as the current detail in
     * ModelPassangerDetailHoliday, which validateAndLaunchPayment and startGateway read later. It
     * adds one empty pickup entry per package tour and one row per adult and child in every room.
     * The room list and the custom hotel tour list are read at the same index k, so they must be
     * the same length and in the same order.
     */
    private void initPassangerHolidayMainDetails() {
        passangerHolidayMainDetail = new PassangerHolidayMainDetail();

        ArrayList<LstPickupHoliday> pickupArrayList = new ArrayList<>();
        for (int j = 0; j < HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size(); j++) {

            LstPickupHoliday lstPickup = new LstPickupHoliday();

            pickupArrayList.add(lstPickup);
        }

        passangerHolidayMainDetail.setLstPickupList(pickupArrayList);
        ArrayList<SetterItem> passengerAdultList = new ArrayList<>();
        ArrayList<SetterItem> passengerChildList = new ArrayList<>();


        for (int k = 0; k < ModelRoomData.getInstance().getRoomData().getRoomData().size(); k++) {

            RoomDatum roomDatum = ModelRoomData.getInstance().getRoomData().getRoomData().get(k);
            /*Room datum holds the room number, adult count and child count*/

            for (int i = 0; i < roomDatum.getNoofAdults(); i++) {
                SetterItem passangerDetailHoliday = new SetterItem();

                // Each row is labelled with the room type from the selection at the same index as
                // the room. Adults get age "0".
                passangerDetailHoliday.setItemName(ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(k).getRoomType());
                passangerDetailHoliday.setRoomNo(roomDatum.getRoomNo().toString());
                passangerDetailHoliday.setAge("0");

                passengerAdultList.add(passangerDetailHoliday);
            }

            for (int i = 0; i < roomDatum.getNoofChild(); i++) {
                SetterItem passangerDetailHoliday = new SetterItem();

                passangerDetailHoliday.setItemName(ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(k).getRoomType());
                passangerDetailHoliday.setRoomNo(roomDatum.getRoomNo().toString());
                // Every child in a room takes the room's getChild1Age value.
                passangerDetailHoliday.setAge(roomDatum.getChild1Age().toString());
                passengerChildList.add(passangerDetailHoliday);
            }
        }

        // Children come after all adults, not grouped by room. For example, room 1 with 2 adults
        // and 1 child plus room 2 with 1 adult gives the rows adult r1, adult r1, adult r2, child
        // r1.
        passengerAdultList.addAll(passengerChildList);

        passangerHolidayMainDetail.setPassengerList(passengerAdultList);

        ModelPassangerDetailHoliday.getInstance().setCurrentMainDetail(passangerHolidayMainDetail);

    }

    /**
     * Returns false as soon as any cart entry has no person object. An empty cart returns true.
     */
    private boolean checkAllPersonInfo() {
        boolean flag = true;
        ArrayList<ShoppingCartObject> shoppingCartList = ShoppingCartManager.getInstance().getShoppingCartList();
        for (int i = 0; i < shoppingCartList.size(); i++) {
            if (shoppingCartList.get(i).getPersonObject() == null) {
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * Runs when Pay Now is tapped. It stores the AED total, requires the first passenger to have a
     * first and last name, and checks the primary contact. Only then does it start one of the two
     * payment flows. Each failed check shows one toast and stops, so the user sees only the first
     * problem.
     */
    private void validateAndLaunchPayment() {
        RaynaCurrencyManager currencyManager = RaynaCurrencyManager.getInstance();
        Log.d("test", "currancy factorold ......." + currencyManager.currentCurrency);
        Log.d("test", "currancy factor old..." + RaynaCurrencyManager.getInstance().currentCurrencyExchangeValue);


        String currentCurrencyIs = currencyManager.currentCurrency;

        Log.d("test", "current currancy......." + currentCurrencyIs);


        Double currencyExchangeFactor = currencyManager.currentCurrencyExchangeValue;

        Log.d("test", "currancy factor..." + currencyExchangeFactor);


        Double hotelAmount = Double.parseDouble(PackagePref.getInstance(this).getPACKAE_HOTEL_PRICE());

        Double tourAmout = Double.parseDouble(PackagePref.getInstance(this).getPACKAE_TOUR_PRICE());
        // The total is saved as a string in AED, not in the display currency, for the payment
        // screens to read.
        PackagePref.getInstance(this).setTOTAL_AMOUNT("" + (hotelAmount + tourAmout));

        // Only the first passenger row is checked, and it is always the first adult because
        // children are appended after the adults. That row must exist, or get(0) throws.
        if (ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(0).getFirstName().length() == 0) {

            Toast.makeText(this, "please enter person Information", Toast.LENGTH_SHORT).show();
            return;
        } else if (ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(0).getLastname().length() == 0) {
            Toast.makeText(this, "please enter person Information", Toast.LENGTH_SHORT).show();
            return;
        }

        if(linLayUserInfo.getVisibility() == View.VISIBLE) {
            //Validate  for  primary person details.

            if (edit_checkout_prmary_email.getText().toString().length() != 0) {

                if (RaynaUtils.isValidEmail(edit_checkout_prmary_email.getText().toString())) {
                    Log.d("test", "test");
                    // The phone is accepted when it has 8 to 15 characters, counting both ends.
                    // The text itself is not checked, so "5012345" (7 characters) fails and any 8
                    // characters pass.
                    if (edit_checkout_prmary_phone.getText().toString().length() >= 8
                            && edit_checkout_prmary_phone.getText().toString().length() <= 15) {

                        // The contact is stored in the shared model before payment starts, because
                        // startGateway reads the email for the Fort request.
                        ModelPassangerDetailHoliday.getInstance().setPrimaryEmailID(edit_checkout_prmary_email.getText().toString());
                        ModelPassangerDetailHoliday.getInstance().setPrimaryMobileNo(edit_checkout_prmary_phone.getText().toString());

                        Log.d("test", ModelPassangerDetailHoliday.getInstance().getPrimaryEmailID());

                        if (isPaymentByWebView){
                            Intent i = new Intent(PackageCheckoutActivity.this, PackageRaynaPaymentActivity.class);
                            // The web view payment screen receives the AED sum, not the converted
                            // totalPrice shown on screen.
                            i.putExtra("TotalAmount", finalAmout);

                            startActivity(i);
                        }else{

                            payfortPayment();
                        }



                    } else {

                        Toast.makeText(this, "please enter valid primary mobile number.", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(this, "please enter valid primary email.", Toast.LENGTH_SHORT).show();
                }

            } else {

                Toast.makeText(this, "please enter primary email.", Toast.LENGTH_SHORT).show();
            }

        }else{

            // When the contact layout is hidden, the email and phone are taken from the logged-in
            // user's login details instead of from the form.
            ModelPassangerDetailHoliday.getInstance().setPrimaryEmailID(ModelLoginDetails.getInstance().getSetterLoginDetails().getEmailId());
            ModelPassangerDetailHoliday.getInstance().setPrimaryMobileNo(ModelLoginDetails.getInstance().getSetterLoginDetails().getMobileNo());


            if (isPaymentByWebView){
                Intent i = new Intent(PackageCheckoutActivity.this, PackageRaynaPaymentActivity.class);
                i.putExtra("TotalAmount", finalAmout);

                startActivity(i);

            }else{
                payfortPayment();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Fort SDK callback manager, which then calls the onSuccess,
        // onCancel or onFailure callbacks registered in startGateway.
        fortCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First step of the Fort SDK flow. It creates the callback manager, then posts a JSON request
     * with the device ID from FortSdk and the stored auth token. The reply reaches
     * HandlerFortSDKTokenResponse.
     */
    private void payfortPayment(){

        fortCallBackManager = FortCallBackManager.Factory.create();
        //create commonpayload pojo and pass it to webservice for calling fort sdk

        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname(("ForPaymentGateway"));
        commonPayload.setToken(Pref.getInstance(this).getToken());

        Payload pa =new Payload();
        pa.setDeviceID(FortSdk.getDeviceId(this));
        // Sent as the string "false", matching the fixed test endpoint used in startGateway.
        pa.setIsLiveUrl("false");
        commonPayload.setPayload(pa);

        Gson gson = new Gson();

        // Gson serialises the payload and its nested Payload into the JSON body of the POST.
        String sendingString = gson.toJson(commonPayload);
        Log.d("test","payload:"+sendingString);
        WebServicePOST webServicePOST = new WebServicePOST(this, new HandlerFortSDKTokenResponse(),getResources().getString(R.string.urlCommonAPIWeb), sendingString);
        webServicePOST.execute();

    }

    /**
     * Booking succeeded. It closes the progress dialog on the UI thread, because this callback may
     * arrive on another thread. It then empties the cart, opens the voucher with the booking
     * reference and FROM set to "1", and closes this screen.
     */
    @Override
    public void onShoppingCartResponseReceived() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogBooking != null) {
                    mProgressDialogBooking.dismiss();
                }
            }
        };
        runOnUiThread(runnable);


        ShoppingCartManager.getInstance().getShoppingCartList().clear();


        Intent intent = new Intent(PackageCheckoutActivity.this, ActivityVoucherHolidayNew.class);
        // The reference is read from the response package object, which has its own getter
        // separate from the cart list cleared above.
        intent.putExtra("REF", ShoppingCartManager.getInstance().getShoppingCartResponsePackageObject().getReferenceNumber());
        intent.putExtra("FROM","1");
        Log.d("TAG", "ref==" + ShoppingCartManager.getInstance().getShoppingCartResponsePackageObject().getReferenceNumber());
        startActivity(intent);


        finish();
    }

    @Override
    public void onShoppingCartResponseFailed() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogBooking != null) {
                    mProgressDialogBooking.dismiss();
                }
            }
        };
        runOnUiThread(runnable);

        Utility.showMessage(PackageCheckoutActivity.this, "Booking failed please try again");
        finish();
    }

    @Override
    public void onEmptyResponseReceived() {

        Utility.showMessage(PackageCheckoutActivity.this, "Booking failed please try again");
        finish();
    }


    /**
     * Receives the token reply from WebServicePOST. msg.obj is expected to be a String. A reply of
     * "Invalid" in any letter case stops the flow without telling the user, and any other reply
     * starts the gateway.
     */
    private class HandlerFortSDKTokenResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);



            String response = (String) msg.obj;
            if(!response.equalsIgnoreCase("Invalid")) {
                startGateway(response);

            }


        }
    }



    /**
     * Builds the Fort SDK PURCHASE request and registers the result callbacks. Only onSuccess
     * moves the flow forward: it sends the booking request and shows the wait dialog. Cancel and
     * failure are only logged, so the user stays on this screen.
     */
    private void startGateway(String sdk_token) {
        // The amount is sent in minor units of AED: the AED sum times 100, rounded. For example,
        // 1234.5 becomes 123450.
        long amt = Math.round(finalAmout * 100);
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("command","PURCHASE");
        // A new merchant reference is made on every attempt from the text of Math.random(), for
        // example "0.7312...".
        stringHashMap.put("merchant_reference",String.valueOf(Math.random()));
        stringHashMap.put("amount",String.valueOf(amt));
        stringHashMap.put("currency","AED");
        stringHashMap.put("language","en");
        stringHashMap.put("customer_email",ModelPassangerDetailHoliday.getInstance().getPrimaryEmailID());
        stringHashMap.put("eci","ECOMMERCE");
        stringHashMap.put("order_description","Exampletravel_Holiday");
        stringHashMap.put("customer_name",ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(0).getFirstName());
        // Drops the first character and the last two characters of the reply. A 10-character reply
        // keeps characters 1 to 7. A reply shorter than 3 characters makes substring throw, and
        // the catch below only logs it.
        stringHashMap.put("sdk_token",sdk_token.substring(1,sdk_token.length()-2));
        stringHashMap.put("token_name","");

        Log.d("test","stringHashMap:"+stringHashMap.toString());
        fortRequest=new FortRequest();
        fortRequest.setRequestMap(stringHashMap);
        // With this set, the SDK shows its own result page before it reports back through the
        // callbacks.
        fortRequest.setShowResponsePage(true);
        try {
            FortSdk.getInstance()
                    .registerCallback(PackageCheckoutActivity.this, fortRequest, "https://sbcheckout.payfort.com", requestCode, fortCallBackManager,
                            new FortInterfaces.OnTnxProcessed() {
                                @Override
                                public void onCancel(Map<String, String> requestParamsMap, Map<String, String> responseMap) {
                                    Log.d("test","onCancel");
                                }

                                @Override
                                public void onSuccess(Map<String, String> requestParamsMap, Map<String, String> fortResponseMap) {
                                    Log.d("test","onSuccess input map"+ requestParamsMap.toString());
                                    Log.d("test","onSuccess output map"+ fortResponseMap.toString());

                                    // Clears the shopping cart through the manager's callback
                                    // before booking.
                                    ShoppingCartManager.getInstance().sendCheckoutClearShoppingCartCallBack();

                                    // Books the package using the Fort payment id from the SDK
                                    // response. The reply comes back to this activity through the
                                    // listener methods registered in onCreate.
                                    ShoppingCartManager.getInstance().sendBookingPackageRequest(fortResponseMap.get("fort_id"), PackageCheckoutActivity.this);

                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressDialogBooking = new ProgressDialog(PackageCheckoutActivity.this);
                                            mProgressDialogBooking.setCanceledOnTouchOutside(false);
                                            mProgressDialogBooking.setMessage("Please wait");
                                            mProgressDialogBooking.show();

                                        }
                                    };

                                    // The dialog is created on the UI thread because the SDK
                                    // callback is not guaranteed to run there.
                                    runOnUiThread(runnable);
                                }

                                @Override
                                public void onFailure(Map<String, String> requestParamsMap, Map<String, String> fortResponseMap) {
                                    Log.d("test","onFailure input map"+ requestParamsMap.toString());
                                    Log.d("test","onFailure output map"+ fortResponseMap.toString());
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a ListView as tall as all its rows so a surrounding scroll view can scroll it as a
     * whole. It measures each row with an unspecified height and adds the dividers between rows.
     * For example, 3 rows of 100 px with a 2 px divider give 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The current view width is passed with UNSPECIFIED mode, so rows are not held to the
        // width when measured.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as the convertView, so one view is reused for every
            // measurement.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Only the first row gets layout params. Later rows reuse the same view through
                // convertView, so they keep these params.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtPaymentInfo:
                Intent intent = new Intent(PackageCheckoutActivity.this, PackageCheckoutPaymentInfo.class);
                startActivity(intent);
                break;
            case R.id.checkout_pay_now_btn:
                validateAndLaunchPayment();
                break;
            case R.id.sliding_drawer:
                finish();
                break;


            case R.id.checkout_signin_with_raynatours:
                Intent raynaTour = new Intent(PackageCheckoutActivity.this, RaynaTourLoginAcivity.class);
                startActivity(raynaTour);
                break;
            case R.id.checkout_terms_condition_text:
                // When the stored key URL is "raynab2b" in any letter case, the tap opens the
                // terms screen for that variant. Any other value opens the regular checkout terms
                // screen.
                if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b")) {

                    Intent intent_tearms_conditons = new Intent(PackageCheckoutActivity.this, ActivityTermsAndConditions.class);
                    startActivity(intent_tearms_conditons);
                } else {

                    Intent intent_conditions = new Intent(PackageCheckoutActivity.this, CheckoutTermsActivity.class);
                    startActivity(intent_conditions);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Matches the screen to the login state. A logged-out user sees the sign-in layout. A
     * logged-in user gets a locked email field, and the cart list is replaced with one entry whose
     * person details are built from the stored name and email.
     */
    private void updateUi() {

        AppPreference preference = new AppPreference(this);

        if (preference.getLoginFlag() == false) {

            loginLayout.setVisibility(View.VISIBLE);
            signInDivider.setVisibility(View.GONE);
        } else {


            edit_checkout_prmary_email.setText(preference.getEmail());
            edit_checkout_prmary_email.setFocusable(false);
            edit_checkout_prmary_email.setFocusableInTouchMode(false);
            edit_checkout_prmary_email.setClickable(false);

            loginLayout.setVisibility(View.GONE);
            signInDivider.setVisibility(View.VISIBLE);

            AppPreference preference1 = new AppPreference(this);
            String name = preference1.getUserName();
            String[] first_last_name;
            // The name is split on single spaces and only the first two parts are used. "Ana Maria
            // Lopez" gives first name "Ana" and last name "Maria". A name with no space gives that
            // name and an empty last name.
            if (preference1.getUserName().contains(" ")) {
                first_last_name = name.split(" ");
            } else {
                first_last_name = new String[]{name, ""};
            }
            PersonDetails personDetails = new PersonDetails();
            personDetails.setFirstName(first_last_name[0]);

            if (first_last_name.length > 1) {
                personDetails.setLastName(first_last_name[1]);
            } else {

                personDetails.setLastName("");
            }
            personDetails.setEmail(preference1.getEmail());
            personDetails.setMobile("");
            personDetails.setPickUpPoint("");
            personDetails.setRemark("");
            ShoppingCartObject shoppingCartObject = new ShoppingCartObject();
            shoppingCartObject.setPersonDetails(personDetails);


            ArrayList<ShoppingCartObject> shoppingCartObjectList = ShoppingCartManager.getInstance().getShoppingCartList();
            // Clearing before adding keeps exactly one entry, however many times this runs. It
            // runs from both mobileMode and onResume.
            shoppingCartObjectList.clear();
            shoppingCartObjectList.add(shoppingCartObject);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Runs again on every return to this screen, so a login done in RaynaTourLoginAcivity or
        // card details entered in PackageCheckoutPaymentInfo appear without rebuilding the
        // activity.
        updateUi();

        if (ShoppingCartManager.getInstance().getPaymentInfoObject() != null) {

            paymentInfoEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoDetail());
        }

        if (!ShoppingCartManager.getInstance().getShoppingCartList().isEmpty()) {

            mIndex = ShoppingCartManager.getInstance().appliedIndex;
            if (mIndex < ShoppingCartManager.getInstance().getShoppingCartList().size()) {

                updateDetails(ShoppingCartManager.getInstance().getShoppingCartList().get(mIndex).getPersonObject());

            } else {


                updateDetails(ShoppingCartManager.getInstance().getShoppingCartList().get(0).getPersonObject());


            }
        }

        // A new adapter is built over the same passangerHolidayMainDetail, so the passenger data
        // kept in the shared model is still shown after returning.
        mCheckoutAdapter = new PackageCheckoutAdapter(this, passangerHolidayMainDetail);
        checkoutList.setAdapter(mCheckoutAdapter);
        if (mCheckoutAdapter != null) {
            mCheckoutAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only when ShoppingCartManager.isUserApplied is set, it calls addPerson with the given person
     * on every cart entry, whether or not that entry already has a person object. Otherwise the
     * cart is left unchanged.
     */
    private void updateDetails(PersonObject personObject) {

        ArrayList<ShoppingCartObject> shoppingCartObjectList = ShoppingCartManager.getInstance().getShoppingCartList();
        if (ShoppingCartManager.getInstance().isUserApplied) {
            for (int i = 0; i < shoppingCartObjectList.size(); i++) {

                if (shoppingCartObjectList.get(i).getPersonObject() == null) {
                    shoppingCartObjectList.get(i).addPerson(personObject);
                } else if (shoppingCartObjectList.get(i).getPersonObject() != null) {

                    shoppingCartObjectList.get(i).addPerson(personObject);

                }
            }
        }
    }


    @Override
    public void onClearListener() {
        finish();
    }

    /**
     * Checks the card details stored in ShoppingCartManager and returns true only if every check
     * passes. It shows one message for the first check that fails. If there is no payment info
     * object at all, it returns false without a message.
     */
    boolean validationPaymentDetails() {
        boolean ispaymentValid = false;
        String cardNumber = null;
        String cardName = null;
        String cardCvvNumber = null;
        String expiryDate = null;
        String bilingAddress = null;
        String PoastalAddress = null;

        try {

            PaymentInfoObject paymentInfoObject = ShoppingCartManager.getInstance().getPaymentInfoObject();
            if (paymentInfoObject != null) {
                cardNumber = paymentInfoObject.getCardNo();
                cardName = paymentInfoObject.getNameOnCard();
                cardCvvNumber = paymentInfoObject.getCvcNo();
                expiryDate = paymentInfoObject.getExpiryMonth() + "/" + paymentInfoObject.getExpiryYear();
                bilingAddress = paymentInfoObject.getBillingAddress();
                PoastalAddress = paymentInfoObject.getPostalAddress();

                if (cardNumber == null ||
                        cardNumber.isEmpty() ||
                        cardName == null ||
                        cardName.isEmpty() ||
                        expiryDate.isEmpty() ||
                        expiryDate == null ||
                        bilingAddress == null ||
                        bilingAddress.isEmpty() ||
                        cardCvvNumber == null ||
                        PoastalAddress.isEmpty()) {
                    Toast.makeText(this, "Please fill all the data  in payment details", Toast.LENGTH_SHORT).show();
                } else {
                    String Month = null;
                    String Year = null;
                    // The card number must be longer than 15 characters. Only the length is
                    // checked, not the digits.
                    if (cardNumber.length() > 15) {
                        StringBuilder builder = new StringBuilder(expiryDate);
                        // The expiry must be exactly 5 characters, "MM/YY". Month 7 and year 25
                        // give "7/25", which has 4 characters, so it is rejected with the expiry
                        // message, while "07/25" passes.
                        if (expiryDate.length() == 5) {
                            String[] splitValue = expiryDate.split("/");
                            Month = splitValue[0];
                            Year = splitValue[1];

                            Log.d(TAG, Month);
                            Log.d(TAG, Year);

                            // The month must be from 1 to 12. A month that is not a number makes
                            // parseInt throw, the catch below only logs it, and the method returns
                            // false.
                            if (Integer.parseInt(Month) > 0) {
                                if (Integer.parseInt(Month) <= 12) {
                                    if (Year.length() == 2) {

                                        ispaymentValid = true;
                                    } else {
                                        Utility.showMessage(this, "Invalid year  in payment details");
                                    }

                                } else {
                                    Utility.showMessage(this, "Invalid month  in payment details");
                                }

                            } else {
                                Utility.showMessage(this, "Invalid month  in payment details");
                            }

                        } else {
                            Utility.showMessage(this, "Please fill proper expiry date  in payment details");
                        }
                    } else {
                        Toast.makeText(this, "Please fill proper card number  in payment details", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ispaymentValid;
    }






}
