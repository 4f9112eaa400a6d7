/*
 * Runs the checkout payment step inside a WebView and then saves the booking on the server.
 * onCreate picks the live or sandbox payment page from Pref and loads it with an "app" JavaScript
 * bridge. When that exact page finishes loading, callJavaScript passes card or redirect details
 * and the summed cart total to the page's ProcessPayment function. The page reports back through
 * WebAppInterface.process. On success, saveOnlineBooking builds a JSON payload from the passenger
 * and cart singletons, records the order with BranoZa and posts it, and HandelerBookingResponse
 * then opens the booking detail screen or shows the server's message. callJavaScript must run
 * before process, because it sets totalPrice, which the tracking call and the detail screen both
 * read.
 */
package com.valrilio.goa.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOOrder;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.LstPassenger;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.shoppingcart.setters.Room;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.PaymentInfoObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RaynaPaymentActivity extends AppCompatActivity{

    private static final String TAG = RaynaPaymentActivity.class.getSimpleName();
    private static final String CREDIT_CARD_NO = "4111111111111111";
    private static final String NAME_ON_CARD = "test";
    private static final String EXP_MONTH = "05";
    private static final String EXP_YEAR = "17";
    private static final String CVC = "123";
    private static final String EMAIL = "customer@mail.example";
    private static final String TYPE = "Credit Card";
    private static final String AMOUNT = "150.0";

    private ProgressBar progress;
    private WebView webView;

    final Activity activity = this;
    /**
     * Read from Pref when the activity is constructed; onCreate uses it to choose between the live
     * and sandbox payment URL resources.
     */
    boolean isLive = Pref.getInstance(this).getPaymentMode();
    /**
     * Set to true on every callback from the page, whatever status the page reports.
     */
    private boolean isTransactionCompleted;
    /**
     * Compared with equalsIgnoreCase, so "success" or "SUCCESS" from the page also counts as a
     * successful payment.
     */
    private static final String SUCCESS = "Success";
    private static final String DECLINE = "DECLINE";
    private ProgressDialog mProgressDialogBooking;
    /**
     * Comes from the "ISPAYFORT" extra. When true, the saved card details are sent to the page
     * under the card gateway name. When false, blank card fields go with the redirect gateway
     * name.
     */
    Boolean isPayfortOption;
    /**
     * Holds the URL that is loaded first and also the only URL at which onPageFinished injects the
     * payment call. Pages reached by redirect never trigger it, and reloading this exact URL
     * triggers it again.
     */
    private String PAYMENT_URL;
    /**
     * Stored by saveOnlineBooking so that the response handler can pass the gateway's payment id
     * to the booking detail screen.
     */
    String payId = "";
    double totalTourPassenger;
    double totalVIsaPasseenger;
    /**
     * Filled in by callJavaScript with the same five-part cart sum that is sent to the page. It
     * stays 0.0 if process runs before callJavaScript.
     */
    private double totalPrice = 0.0;
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * Replaces every <key> token in text with the value mapped to key. Each argument except the
     * last is mapped to the argument that follows it, so replaceTokens("Hi <name>", "name", "Ann")
     * returns "Hi Ann".
     */
    public static String replaceTokens(String text, String...args){
        HashMap<String,String> lMap = new HashMap<>();

        // The index advances by one, not two, so ("a","1","b","2") maps a to 1, 1 to b and b to 2.
        for(int i = 0; i<args.length-1; i++){
            lMap.put(args[i], args[i+1]);
        }
        // The reluctant .+? keeps each match to one token, so "<a> and <b>" yields two matches, a
        // and b, rather than one match spanning both.
        Pattern pattern = Pattern.compile("<(.+?)>");
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while(matcher.find()){
            String replacement = lMap.get(matcher.group(1));
            // A token with no mapping is not appended here. The next appendReplacement or
            // appendTail copies it over unchanged, so unknown tokens stay in the text.
            if(replacement!=null){
                // Appending an empty replacement and then the raw value keeps any $ or \ in the
                // value from being read as group references by appendReplacement.
                matcher.appendReplacement(sb,"");
                sb.append(replacement);
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rayna_payment_layout);

        // Installs the app-wide crash handler only when RaynaController enables it, and it then
        // covers every thread in the process.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new DefaultExceptionHandler(this));
        }

        Bundle bundle = getIntent().getExtras();

        // Without extras, isPayfortOption is never assigned, yet onPageFinished reads it as a
        // boolean.
        if (bundle != null) {
            isPayfortOption = bundle.getBoolean("ISPAYFORT");
        }

        Log.d("test", "payment mode live " + isLive);
        if (isLive) {
            PAYMENT_URL = getResources().getString(R.string.urlPaymentLive);
        } else {
            PAYMENT_URL = getResources().getString(R.string.urlPaymentSandBox);
        }

        // Logs the same five cart totals that callJavaScript and genratePayLoad later sum, but
        // joins them as strings, so the log shows the parts side by side rather than their sum.
        Log.d("test", "test total: " + ShoppingCartManger.getShoppingCartManager()
                .getTotalTourPrice()
                + ShoppingCartManger.getShoppingCartManager()
                        .getTotalVisaPrice()
                + ShoppingCartManger.getShoppingCartManager()
                        .getTotalHotelPrice() + ShoppingCartManger
                        .getShoppingCartManager().getTotalPkgHotelPrice()
                + ShoppingCartManger.getShoppingCartManager()
                        .getTotalPkgTourPrice());

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clears the back stack of this WebView, so that page history starts from the payment
        // page.
        webView.clearHistory();
        // onCreate already runs on the UI thread, so this Runnable runs at once and the dialog
        // exists before any page callback can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialogBooking = new ProgressDialog(RaynaPaymentActivity.this);
                mProgressDialogBooking.setCanceledOnTouchOutside(false);
                mProgressDialogBooking.setMessage("Please wait, while payment is getting processed");
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "overriding url : " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished, URL : "+ url);
                // Uses an exact string match, so the same URL with a trailing slash or a query
                // string will not trigger the payment call.
                if(url.equals(PAYMENT_URL)){
                    Log.d(TAG, "Calling java script..");

                    // Takes the card details that an earlier screen stored in the
                    // ShoppingCartManager singleton.
                    PaymentInfoObject paymentInfoObject = ShoppingCartManager.getInstance().getPaymentInfoObject();
                    // A card payment without stored card details cannot go ahead, so the activity
                    // closes instead of calling the page.
                    if (isPayfortOption) {
                        if (paymentInfoObject != null) {
                            callJavaScript(paymentInfoObject.getNameOnCard(),
                                    paymentInfoObject.getExpiryMonth(),
                                    paymentInfoObject.getExpiryYear(),
                                    paymentInfoObject.getCardNo(),
                                    paymentInfoObject.getCvcNo(),
                                    "0.0",
                                    "payfort",
                                    "card",
                                    ModelPassengerDetail.getInstance().getPrimaryEmailID(), "");
                        } else {
                            finish();
                        }
                    } else {
                        // The redirect path sends five empty card fields. Only the gateway name,
                        // pay type and email identify the payer to the page.
                        callJavaScript("", "", "", "", "",
                                "0.0",
                                "payu",
                                "redirect",
                                ModelPassengerDetail.getInstance().getPrimaryEmailID(), "");
                    }

                }
            }
        });
        // The page's "app" interface exists from the first load only when added before it.
        webView.addJavascriptInterface(new WebAppInterface(RaynaPaymentActivity.this), "app");
        // Loads the payment page that onCreate chose from isLive. onPageFinished fires once this
        // load completes.
        webView.loadUrl(PAYMENT_URL);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // A null value stays null and, once concatenated into the script, appears as the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds a javascript: URL that calls ProcessPayment on the loaded page with ten quoted
     * arguments, in this exact order.
     */
    private void callJavaScript(String nameoncard, String expmonth, String expyear, String creditcardno, String cvcno, String amoun,String PaymentGatewayName,String paytype,String email,String walletType) {

        Log.d(TAG, "Name : " + nameoncard);
        Log.d(TAG, "Month : " + expmonth);
        Log.d(TAG, "Year : " + expyear);
        Log.d(TAG, "Email : " + email);
        Log.d(TAG, "PayType : " + paytype);
        Log.d(TAG, "PaymentGatewayName :" + PaymentGatewayName);

        // The charged amount is the sum of the tour, visa, hotel, package hotel and package tour
        // totals, taken from the shopping cart singleton at the moment of the call.
        double amount = ShoppingCartManger.getShoppingCartManager()
                .getTotalTourPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalVisaPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalHotelPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalPkgHotelPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalPkgTourPrice();
        // The unary plus leaves the double unchanged, and concatenating it gives Java's double
        // text. For example, 150.0 becomes "150.0" and 99.5 becomes "99.5".
        String amt = +amount + "";
        // Stored for later use by trackBetaOutbeforePayment and by the booking detail intent once
        // the page calls back.
        totalPrice = amount;

        Log.d(TAG, "Amount : " + amt);

        // Every string argument except amt passes through escapeJs, so a quote in a name or an
        // email cannot end the JavaScript string early. amt is only digits, a dot and possibly an
        // exponent.
        webView.loadUrl("javascript:ProcessPayment('" + escapeJs(nameoncard) + "','"
                + escapeJs(expmonth) + "', '" + escapeJs(expyear) + "','" + escapeJs(creditcardno) + "','"
                + escapeJs(cvcno) + "','" + amt + "','" + escapeJs(PaymentGatewayName) + "','" + escapeJs(paytype) + "','" + escapeJs(email) + "','" + escapeJs(walletType) + "')");
    }

    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Called by the page's script with the gateway's order, payment id and status. Statuses
         * other than success and DECLINE only set isTransactionCompleted.
         */
        @JavascriptInterface
        public void process(String order, String payid, String status) {
            Log.d(TAG, "process...");
            Log.d(TAG, "Order: "+order+" payid: "+payid+" status :"+status);
            isTransactionCompleted = true;
            if(status.equalsIgnoreCase(SUCCESS)) {

                // The page calls from the WebView's own thread; the save (a dialog and a task) runs on the UI thread.
                final String paymentId = payid;
                // Both Runnables are queued in order, so the save starts before the progress
                // dialog is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveOnlineBooking(paymentId);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialogBooking != null) {
                            mProgressDialogBooking.dismiss();
                        }
                    }
                });
                // Runs on the bridge thread, but it only posts its own work to the UI thread.
                moveToNextScreen();

            }else if(status.equalsIgnoreCase(DECLINE)){
                Log.d(TAG, "Declining,hence finishing");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown on the UI thread because Toast needs a Looper, which
                        // the bridge thread does not have.
                        Toast.makeText(RaynaPaymentActivity.this, "Payment declined, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
                finish();
            }
        }

        /**
         * Reuses the dialog that onCreate built, or creates one with the activity context if it is
         * missing, and changes its message to the booking stage.
         */
        public void moveToNextScreen(){
            Log.d(TAG, "Calling moving to next screen");


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialogBooking == null) {
                        mProgressDialogBooking = new ProgressDialog(mContext);
                    }
                    mProgressDialogBooking.setMessage("Payment Successful, please wait we are booking..");
                    mProgressDialogBooking.setCanceledOnTouchOutside(false);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // The toolbar Up button takes the same route as the back key.
            case android.R.id.home:

                finishPaymentActivity();
                isHandled = true;
                break;

            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    /**
     * Builds the payload before any network call, so a missing passenger or cart entry fails here
     * without sending anything.
     */
    private void saveOnlineBooking(String payid) {

        String strPayload = genratePayLoad(payid);

        Log.d("test", strPayload);

        String strUrl = getResources().getString(R.string.urlCommonAPIWeb);

        // Tracking runs before the post and reads totalPrice, which callJavaScript set earlier.
        trackBetaOutbeforePayment(payid);
        this.payId = payid;
        // ThreadGetResponsePost posts strPayload to the common API URL and hands the response body
        // to the handler as msg.obj.
        new ThreadGetResponsePost(this, new HandelerBookingResponse(), strUrl,
                strPayload).execute();
    }

    /**
     * Runs on the thread whose Looper it was created on, which here is the UI thread, so it can
     * start activities and show toasts directly.
     */
    public class HandelerBookingResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String strResponse = (String) msg.obj;
            Log.d("test", "Response:" + strResponse);

            // A null body means the post produced no response. The user sees a toast, and the
            // activity stays open, so the booking is not saved.
            if(strResponse!=null) {

                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    int status = jsonObject.getInt("Status");

                    // A status of 1 means the booking was saved. Any other number is shown to the
                    // user through the server's Description field.
                    if (status == 1) {

                        // Resets the cart badge count and the tour, visa and hotel totals, so the
                        // cart no longer shows the items just booked.
                        Pref.getInstance(RaynaPaymentActivity.this)
                                .setShoppingCartCount("0");
                        if (ShoppingCartManger.getShoppingCartManager() != null) {
                            ShoppingCartManger.getShoppingCartManager()
                                    .setTotalTourPrice(0);
                        }
                        ShoppingCartManger.getShoppingCartManager()
                                .setTotalVisaPrice(0);
                        ShoppingCartManger.getShoppingCartManager()
                                .setTotalHotelPrice(0);

                        // The extras carry the server reference number, the charged total and the
                        // gateway payment id, and they mark the screen as opened from payment.
                        Intent intent = new Intent(RaynaPaymentActivity.this,
                                ActivityBookingDetail.class);
                        intent.putExtra("REF",
                                jsonObject.getString("ReferenceNo"));
                        intent.putExtra("isfromPayment", true);
                        intent.putExtra("total_price", totalPrice);
                        intent.putExtra("PAY_ID", payId);
                        intent.putExtra("IS_FROM_MY_BOOKING", true);
                        startActivity(intent);
                        // Clears the hotel search data before finishing, so the next hotel flow
                        // starts empty.
                        ModelHotelData.getInstance().setHotelData(null);
                        finish();
                    } else {

                        Toast.makeText(RaynaPaymentActivity.this,
                                jsonObject.getString("Description"),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RaynaPaymentActivity.this,"some problem in booking save",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(RaynaPaymentActivity.this,"some problem in booking save",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns each passenger entry into LstPassenger rows, and the cart hotels into HotelSearchlst
     * rows, then wraps them in a CommonPayload and serialises it with Gson.
     */
    private String genratePayLoad(String payid) {

        ArrayList<SetterMainDetail> listSetterMainDetail = ModelPassengerDetail
                .getInstance().getListSetterMainDetails();

        ArrayList<LstPassenger> listPessenger = new ArrayList<LstPassenger>();
        for (int iMain = 0; iMain < listSetterMainDetail.size(); iMain++) {
            SetterMainDetail setterMainDetail = listSetterMainDetail
                    .get(iMain);

            // Item type 1 is a tour. It produces one lead row from the first traveller only, so
            // every tour entry needs at least one item, since get(0) on an empty list throws.
            if (setterMainDetail.getItemType() == 1) {
                LstPassenger passenger = new LstPassenger();
                passenger
                        .setUserCartId(setterMainDetail.getUserShoppingCartId());
                passenger.setServiceType("City Tour");
                passenger.setFirstName(setterMainDetail.getListSetterItems()
                        .get(0).getFirstName().trim());
                passenger.setLastName(setterMainDetail.getListSetterItems()
                        .get(0).getLastname().trim());


                passenger.setLstPickup(setterMainDetail.getLstPickupList());
                passenger.setLstOperationsDetailses(setterMainDetail.getLstOperationsDetails());

                passenger.setPassport("");
                // A tour sends its single row as lead and adult, with no passport, nationality or
                // gender.
                passenger.setLead("1");
                passenger.setEmail(ModelPassengerDetail.getInstance()
                        .getPrimaryEmailID());
                passenger.setMobile(ModelPassengerDetail.getInstance()
                        .getPrimaryMobileNo());
                passenger.setNationlity("");
                passenger.setPaxType("adult");
                passenger.setMessage(ModelPassengerDetail.getInstance()
                        .getUserRemark());
                passenger.setPrefix(setterMainDetail.getListSetterItems()
                        .get(0).getPrefix());

                passenger.setGender("");
                passenger.setChildAge("0");

                // Maps the isCombo boolean to the "1" or "0" string the server expects.
                if (setterMainDetail.isCombo()) {
                    passenger.setIsCombo("1");
                } else {
                    passenger.setIsCombo("0");
                }
                listPessenger.add(passenger);
            } else if (setterMainDetail.getItemType() == 2) {
                // Item type 2 is a visa. It produces one row per traveller, with the passport
                // number and the pickup point from each item.
                ArrayList<SetterItem> temList = setterMainDetail.getListSetterItems();
                // Overwritten for each visa entry, so after the loop it holds the traveller count
                // of the last visa entry.
                totalVIsaPasseenger = temList.size();
                for (int i = 0; i < temList.size(); i++) {
                    LstPassenger passenger = new LstPassenger();
                    passenger.setUserCartId(setterMainDetail
                            .getUserShoppingCartId());
                    passenger.setServiceType("Visa");
                    passenger.setFirstName(temList.get(i).getFirstName()
                            .trim());
                    passenger.setLastName(temList.get(i).getLastname().trim());
                    passenger.setPickUp(temList.get(i).getPickUpPoint());
                    passenger.setPassport(temList.get(i).getPassportNumber());
                    // Only the first traveller of each visa entry is lead, so two visa entries
                    // give two lead rows.
                    if (i == 0) {
                        passenger.setLead("1");
                    } else {
                        passenger.setLead("0");
                    }
                    passenger.setEmail(ModelPassengerDetail.getInstance()
                            .getPrimaryEmailID());
                    passenger.setMobile(ModelPassengerDetail.getInstance()
                            .getPrimaryMobileNo());
                    passenger.setNationlity("");
                    Log.d("test", "pref:" + temList.get(i).getPrefix());
                    passenger.setPrefix(temList.get(i).getPrefix());
                    passenger.setPaxType("adult");
                    passenger.setMessage(ModelPassengerDetail.getInstance()
                            .getUserRemark());
                    listPessenger.add(passenger);
                }
            }
            else if(setterMainDetail.getItemType()==3){
                ArrayList<SetterHotelItem> tempList = setterMainDetail.getSetterHotelItems();
                for(int i=0;i<tempList.size();i++){
                    for(int adults = 0;adults<tempList.get(i).getParentsItemDetailList().size();adults++){
                        SetterItem item = tempList.get(i).getParentsItemDetailList().get(adults);
                        LstPassenger passenger = new LstPassenger();
                        passenger.setUserCartId(setterMainDetail.getUserShoppingCartId());
                        passenger.setServiceType("Hotel");
                        passenger.setFirstName(item.getFirstName().trim());
                        passenger.setLastName(item.getLastname().trim());
                        passenger.setEmail(ModelPassengerDetail.getInstance().getPrimaryEmailID());
                        passenger.setMobile(ModelPassengerDetail.getInstance().getPrimaryMobileNo());
                        passenger.setNationlity(setterMainDetail.getNationality());
                        passenger.setMessage(ModelPassengerDetail.getInstance().getUserRemark());
                        passenger.setPrefix(item.getPrefix());

                        // Gender is derived from the prefix alone. "Mr." in any case, with
                        // surrounding spaces ignored, gives Male, and every other prefix gives
                        // Female. A null prefix throws here.
                        if(item.getPrefix().trim().equalsIgnoreCase("Mr.")){
                            passenger.setGender("Male");
                        }else{
                            passenger.setGender("Female");
                        }

                        // Only the first adult of the first room is lead. For example, with two
                        // rooms of two adults each, just one of the four adult rows gets Lead "1".
                        if(i==0 && adults==0) {
                            passenger.setLead("1");
                            passenger.setIsLead("1");
                        }else{
                            passenger.setLead("0");
                            passenger.setIsLead("0");
                        }
                        passenger.setRoomNo(item.getRoomNo());
                        passenger.setRoomType(item.getOccupancy());
                        passenger.setPaxType("Adult");
                        // Adults also send their age in the childAge field.
                        passenger.setChildAge(item.getAge());
                        passenger.setIsCombo("0");
                        passenger.setPickUp(item.getPickUpPoint());
                     listPessenger.add(passenger);
                    }

                    for(int child = 0;child<tempList.get(i).getChildrenItemDetailList().size();child++){

                        SetterItem item = tempList.get(i).getChildrenItemDetailList().get(child);
                        LstPassenger passenger = new LstPassenger();
                        passenger.setUserCartId(setterMainDetail.getUserShoppingCartId());
                        passenger.setServiceType("Hotel");
                        passenger.setFirstName(item.getFirstName().trim());
                        passenger.setLastName(item.getLastname().trim());
                        passenger.setEmail(ModelPassengerDetail.getInstance().getPrimaryEmailID());
                        passenger.setMobile(ModelPassengerDetail.getInstance().getPrimaryMobileNo());
                        passenger.setNationlity(setterMainDetail.getNationality());
                        passenger.setMessage(ModelPassengerDetail.getInstance().getUserRemark());
                        passenger.setPrefix(item.getPrefix());

                        if(item.getPrefix().trim().equalsIgnoreCase("Mr.")){
                            passenger.setGender("Male");
                        }else{
                            passenger.setGender("Female");
                        }
                        // Children are never lead, whatever room they are in.
                        passenger.setLead("0");
                        passenger.setIsLead("0");
                        passenger.setRoomNo(item.getRoomNo());
                        passenger.setRoomType(item.getOccupancy());
                        passenger.setPaxType("Child");
                        passenger.setChildAge(item.getAge());
                        passenger.setIsCombo("0");
                        passenger.setPickUp(item.getPickUpPoint());
                        listPessenger.add(passenger);
                    }
                }
            }
        }

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload
                .setApiname("SaveShoppingCartBookingCommonXMLV1");
        // The token saved in Pref identifies the session to the common API.
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        // Taken from the first home entry of the white-label details, so that list must not be
        // empty. The same agent id is reused for each hotel row.
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance()
                .getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId()
                + "");
        payload.setShoppingTransNo(payid);
        payload.setCurrentDate(RaynaUtils.getDateString(
                RaynaUtils.DATE_FORMAT.FORMAT11,
                Calendar.getInstance().getTimeInMillis()));
        payload.setPrimaryMailId(ModelPassengerDetail.getInstance()
                .getPrimaryEmailID());
        payload.setPrimaryMobileNo(ModelPassengerDetail.getInstance()
                .getPrimaryMobileNo());
        // The currency code and factor are read from RaynaCurrencyManager at the time of the call.
        payload.setLocalCurrency(RaynaCurrencyManager.currentCurrency);
        payload.setLocalCurrencyFactor(""
                + RaynaCurrencyManager.currentCurrencyExchangeValue);
        payload.setHostCountry("");
        payload.setHostIp("");
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());

        // The current white-label URL decides the B2B or B2C flags. The first portal sends "1",
        // the second sends "2" with sub-user "0", and any other URL sets neither flag.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl()
                .equalsIgnoreCase("www.b2b-portal.example")) {
            payload.setIsBothB2BB2C("1");
            payload.setIsB2C(false);

            if (ModelLoginDetails.getInstance().getSetterLoginDetails()
                    .isSubuser()) {
                payload.setSubUserId(ModelLoginDetails.getInstance()
                        .getSetterLoginDetails().getSubUserID());
            }
        } else if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl()
                .equalsIgnoreCase("www.b2c-portal.example")) {
            payload.setIsBothB2BB2C("2");
            payload.setSubUserId("0");
            payload.setIsB2C(true);
            payload.setB2B(false);
        }

        // A second check for the first portal makes sure a sub-user id is always set: the
        // logged-in sub-user's id, or "0" for a main account.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl()
                .equalsIgnoreCase("www.b2b-portal.example")) {
            if (ModelLoginDetails.getInstance().getSetterLoginDetails()
                    .isSubuser()) {
                payload.setSubUserId(ModelLoginDetails.getInstance()
                        .getSetterLoginDetails().getSubUserID());
            } else {
                payload.setSubUserId("0");
            }
        }

        // Repeats the five-part sum from callJavaScript, so the saved total matches the charged
        // amount only if the cart has not changed in between.
        double amount = ShoppingCartManger.getShoppingCartManager()
                .getTotalTourPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalVisaPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalHotelPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalPkgHotelPrice()
                + ShoppingCartManger.getShoppingCartManager()
                .getTotalPkgTourPrice();
        payload.setTotalAmount(amount + "");

        AppPreference appPref = new AppPreference(this);
        appPref.getUserName();
        // The same stored user id fills both the cart user and the guest user fields.
        String user_id = appPref.getUserId();
        payload.setUserCartId(user_id);
        payload.setGuestUserId(user_id);
        payload.setLstPassenger(listPessenger);
        payload.setLstHotelAllocation(ModelPassengerDetail.getInstance().getLstHotelAllocations());
        payload.setLstHotelCancel(ModelPassengerDetail.getInstance().getLstHotelCancelArrayList());
        payload.setLstRoomRateDetails(ModelPassengerDetail.getInstance().getLstRoomRateArrayList());
        payload.setLstTimeSlot(ModelPassengerDetail.getInstance().getLstTimeSlotList());
        payload.setDeviceId("0");

        ArrayList<ShoppingCartHotelObject> listHotels = ShoppingCartManger
                .getShoppingCartManager().getAllholtelpkgHotel();
        // The hotel search block is sent only when the cart holds a hotel list. Otherwise
        // setHotelSearch is never called.
        if (listHotels != null) {
            List<HotelSearchlst> hotelSearchList = new ArrayList<HotelSearchlst>();

            for (ShoppingCartHotelObject hotelObj : listHotels) {
                HotelSearchlst hotelSearch = new HotelSearchlst();
                hotelSearch.setAgentID(""
                        + ModelWhiteLableAPIDetails.geInstance()
                        .getSetterWhiteLableAPIDetails().getHome()
                        .get(0).getAgentId());
                hotelSearch.setMappingId(hotelObj.getMappingId());
                // Check-in and check-out strings are converted between the two RaynaUtils date
                // formats before they are sent.
                hotelSearch.setCheckInDate(RaynaUtils.getDateString(
                        RaynaUtils.DATE_FORMAT.FORMAT4,
                        RaynaUtils.DATE_FORMAT.FORMAT3,
                        hotelObj.getStrCheckInDate()));
                hotelSearch.setCheckOutDate(RaynaUtils.getDateString(
                        RaynaUtils.DATE_FORMAT.FORMAT4,
                        RaynaUtils.DATE_FORMAT.FORMAT3,
                        hotelObj.getStrCheckOutDate()));
                hotelSearch.setCityID(hotelObj.getCityId());
                hotelSearch.setCityName("");
                hotelSearch.setCountryCode(hotelObj.getHotelCity());
                hotelSearch.setCountryID(hotelObj.getXMLCountryId());
                hotelSearch.setCurrentDate(RaynaUtils.getDateString(
                        RaynaUtils.DATE_FORMAT.FORMAT11,
                        Calendar.getInstance().getTimeInMillis()));
                hotelSearch.setHotelID(hotelObj.getHotelId());
                hotelSearch.setHotelType("available");
                hotelSearch.setIsAvailable(hotelObj.getBookingStatus());
                hotelSearch.setIsB2BOrB2C("0");
                hotelSearch.setIsMobile("1");

                // Room rows are built only when the hotel has room types, so a hotel without them
                // is sent with no rooms set.
                if (hotelObj.getRoomTypeArrayList() != null
                        && hotelObj.getRoomTypeArrayList().size() > 0) {
                    List<Room> listRooms = new ArrayList<Room>();

                    for (RoomType roomObj : hotelObj.getRoomTypeArrayList()) {
                        Room room = new Room();
                        room.setChild1Age(roomObj.getChildAge1() + "");
                        room.setChild2Age(roomObj.getChildAge2() + "");
                        room.setNoofAdults(roomObj.getrNoOfAdults() + "");
                        room.setNoOfChild(roomObj.getrNoOfChild() + "");
                        room.setRoomNo(roomObj.getRoomNumber() + "");
                        // One adult gives a Single room, and any other count gives Double. For
                        // example, 2 adults, or even 0, are sent as Double.
                        if (roomObj.getRNoOfAdults().intValue() == 1) {
                            room.setRoomType("Single");
                            room.setRoomName("Single");
                        } else {
                            room.setRoomType("Double");
                            room.setRoomName("Double");
                        }

                        listRooms.add(room);
                    }
                    hotelSearch.setRooms(listRooms);
                }

                hotelSearch.setNationality(hotelObj.getNationality());
                hotelSearch.setResidency(hotelObj.getNationality());
                hotelSearch.setStarEnd("5");
                hotelSearch.setStarStart("1");
                hotelSearch.setNoofNights("" + hotelObj.getNoofNights());

                // The row is added before the last three setters, and the list holds the same
                // object, so those fields are still part of the payload.
                hotelSearchList.add(hotelSearch);
                hotelSearch.setLocation("");
                hotelSearch.setHotelName("" + hotelObj.getHotelName());
                hotelSearch.setUserName("");
            }
            payload.setHotelSearch(hotelSearchList);
        }
        // The payment type number comes from the ModelCheckout singleton, while the type name is
        // always the fixed TYPE text.
        payload.setPaymentType(ModelCheckout.getInstance().getCurrentPaymentType() + "");
        payload.setPaymentTypeName(TYPE);

        payload.setRateCategoryId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());

        setterTourCategoriesPayload.setPayload(payload);

        Gson gson = new Gson();
        // Gson names the JSON fields after the fields of CommonPayload and Payload, so renaming
        // them changes what the server receives.
        String json = gson.toJson(setterTourCategoriesPayload);
        return json;
    }
    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It restarts the app's start screen with the task
        // cleared.
        finishPaymentActivity();
    }

    @SuppressLint("WrongConstant")
    private void finishPaymentActivity() {

        // The first portal returns to RaynaToursActivity on tablet-stand setups and to
        // ActivityHome otherwise. Every other portal returns to RaynaToursActivity.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl()
                .equalsIgnoreCase("www.b2b-portal.example")) {
            if (ModelWhiteLableAPIDetails.geInstance().isTabStand()) {
                Intent intent = new Intent(this, RaynaToursActivity.class);
                // CLEAR_TOP, NEW_TASK and CLEAR_TASK together drop the current back stack, so this
                // payment screen cannot be reached again with back. CLEAR_TASK exists only from
                // API 11, so it is added only on those versions.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, RaynaToursActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
        }
    }

    /**
     * Replaces the stored payment details with a PaymentInfoObject whose ten fields are all empty
     * strings. Any exception is only printed.
     */
    void clearPaymentinfoData() {

        try {
            PaymentInfoObject paymentInfoObject1 = new PaymentInfoObject("", "", "", "", "", "", "", "", "", "");
            ShoppingCartManager.getInstance().setPaymentInfoObject(paymentInfoObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the order to BranoZa, using payid as the order id and totalPrice as both subtotal
     * and total, with one product per hotel, tour and visa in the cart.
     */
    private void trackBetaOutbeforePayment(String payid) {

        // The cart and the order are both recorded in the fixed currency "AED", whatever currency
        // was used for payment.
        BOCart cart = BOCart.create(totalPrice, totalPrice, "AED");

        // Order id, order subtotal, order total amount, status, payment method
        BOOrder order = BOOrder.create(payid, totalPrice,
                totalPrice, "AED", "completed", "CREDIT CARD");
        // Shipping, tax and discount are recorded as zero, so the order total equals the cart
        // total.
        order.setShipping(0); // Shipping cost
        order.setTax(0);
        order.setDiscount(0);
        order.setShipping_method("");

        ModelPassengerDetail.getInstance().getListSetterMainDetails();

            ArrayList<BOProduct> itemlists = new ArrayList<>();
            ArrayList<LstVisaCart> listVisa = ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart();
            ArrayList<ShoppingCartObject> listTours = ShoppingCartManger.getShoppingCartManager().getAllpkgActiviesTours();
            ArrayList<ShoppingCartHotelObject> listHotels = ShoppingCartManger.getShoppingCartManager().getAllholtelpkgHotel();

            // Each hotel product's quantity is adults plus children. For example, 2 adults and 1
            // child give a quantity of 3.
            if (listHotels.size() > 0) {
                for (int i = 0; i < listHotels.size(); i++) {
                    ShoppingCartHotelObject hotelitem = listHotels.get(i);
                    Log.d("test", "Hotel Id " + hotelitem.getHotelId());
                    BOProduct item = BOProduct.create("" + hotelitem.getHotelId(),
                            hotelitem.getServiceTotal());
                    item.setName(hotelitem.getHotelName());
                    double totalNoOfAdult = hotelitem.getNoOfAdults();
                    double totalNoOfChild = hotelitem.getNoOfChild();
                    item.setProductImageUrl(hotelitem.getImagePath());
                    double totalHotelPassenger = totalNoOfAdult + totalNoOfChild;
                    item.setQuantity(totalHotelPassenger);
                    item.setSku("701008");
                    itemlists.add(item);
                }
            }
            if (listTours.size() > 0) {
                for (int i = 0; i < listTours.size(); i++) {
                    ShoppingCartObject tourItem = listTours.get(i);
                    // Tour counts are stored as strings and parsed here. A blank or non-numeric
                    // count throws NumberFormatException and stops the tracking before the booking
                    // is posted.
                    double totalAdult = Double.parseDouble(listTours.get(i).getSelectedAdult());
                    double totalChild = Double.parseDouble(listTours.get(i).getSelectedChild());
                    double totalInfant = Double.parseDouble(listTours.get(i).getInfant());
                    double totalTourPassenger = totalAdult + totalChild + totalInfant;
                    BOProduct item;
                   // A combo tour, meaning a non-zero combo id, is reported under its combo id,
                   // and any other tour under its item id. Quantity is adults plus children plus
                   // infants.
                   if (listTours.get(i).getComboId() != null &&
                            Integer.parseInt(listTours.get(i).getComboId()) != 0) {
                        Log.d("test", "Tour Id Combo  " + tourItem.getComboId());

                        item = BOProduct.create("" + tourItem.getComboId(),
                                tourItem.getTotalPrice());
                        item.setName(tourItem.getTourName());
                        item.setProductImageUrl(tourItem.getImagePath());
                        item.setQuantity(totalTourPassenger);
                    }else{
                       Log.d("test", "Tour Id normal  " + tourItem.getItemId());

                       item = BOProduct.create("" + tourItem.getItemId(),
                               tourItem.getTotalPrice());
                        item.setName(tourItem.getTourName());
                        item.setProductImageUrl(tourItem.getImagePath());
                        item.setQuantity(totalTourPassenger);
                    }
                    item.setSku("701008");
                    itemlists.add(item);
                }
            }
            if (listVisa.size() > 0) {
                for (int i = 0; i < listVisa.size(); i++) {
                    LstVisaCart visaItem = listVisa.get(i);
                    Log.d("test", "Visa Id  " + visaItem.getVisaOptionId());
                    BOProduct item = BOProduct.create("" + visaItem.getVisaOptionId(),
                            visaItem.getServiceTotal());
                    item.setName(visaItem.getVisaOptionName());
                    item.setProductImageUrl("");
                    // The visa quantity is the number of visas, taken as an int from the boxed
                    // count.
                    item.setQuantity(visaItem.getNoOfVisa().intValue());
                    item.setSku("701008");
                    itemlists.add(item);
                }
            }

        // No custom or update properties are sent, so both tables are passed as null.
        Hashtable<String, String> updateProperty = null;
        Hashtable<String, String> custm = null;
        Log.d("test", "Branoza orderPlacedWithProperties");
        BranoZa.getInstance().orderPlacedWithProperties(order, cart,
                itemlists, custm, updateProperty);
    }
}
