/*
 * Loads a card payment page in a web view and, once that exact page has finished loading, sends
 * the card details held by ShoppingCartManager into it through the page's ProcessPayment script
 * function. The page reports back through WebAppInterface, which page scripts see as "app". A
 * success sends a booking request with the returned payment id and shows a waiting dialog, while a
 * decline shows a toast and closes the screen. The booking result arrives through the
 * SaveShoppingCartResponseListener callbacks registered in onCreate, which open the voucher screen
 * or report failure. The shared progress dialog is only touched through runOnUiThread, because
 * script callbacks arrive off the main thread.
 */
package com.valrilio.goa.checkoutpackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.DiffUtil;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.checkoutpackage.activity.ActivityVoucherHolidayNew;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.visamodule.PaymentInfoObject;
import com.valrilio.goa.holiday.shoppingcart.SaveShoppingCartResponseListener;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.pref.Pref;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity runs the card payment in a web view. <br/>
 */
public class PackageRaynaPaymentActivity extends AppCompatActivity implements SaveShoppingCartResponseListener{

    private static final String NAME_ON_CARD = "test";
    private static final String AMOUNT = "150.0";
    private static final String CREDIT_CARD_NO = "4111111111111111";
    private static final String EXP_MONTH = "05";
    private static final String EXP_YEAR = "17";
    private static final String CVC = "123";
    private static final String TYPE = "Credit Card";
    private static final String EMAIL = "customer@mail.example";
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    /**
     * Amount handed to the payment page as text. It is read from the TotalAmount extra and stays
     * 0.0 when the intent has no extras or lacks that key, since Bundle.getDouble returns 0.0 for
     * a missing key.
     */
    Double finalAmout = 0.0d;

    Context context;
    private static final String TAG = PackageRaynaPaymentActivity.class.getSimpleName();
    private static final String SUCCESS = "Success";
    private static final String DECLINE = "DECLINE";
    private WebView webView;
    private ProgressBar progress;
    private ProgressDialog mProgressDialogBooking;
    private boolean isTransactionCompleted;
    /**
     * Set once in onCreate from a string resource. onPageFinished compares each loaded URL with it
     * exactly, so card data is injected only on that page and not on any other page the view moves
     * to.
     */
    private String PAYMENT_URL;

    boolean isLive;

    /**
     * Reads the saved payment mode when the activity object is built, before onCreate runs, so
     * onCreate can pick the live URL resource when it is true and the sandbox one when it is
     * false.
     */
    public PackageRaynaPaymentActivity(){
       isLive = Pref.getInstance(this).getPaymentMode();
    }

    /**
     * Reports both lists as empty and every item pair as different, so a diff computed with it
     * contains no items.
     */
    public class EmployeeDiffCallback extends DiffUtil.Callback{

        public EmployeeDiffCallback(){

        }
        @Override
        public int getOldListSize() {
            return 0;
        }

        @Override
        public int getNewListSize() {
            return 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }
    }

    /**
     * Replaces each <name> token in text with the value mapped to name. For example,
     * replaceTokens("Hi <a>!", "a", "1") returns "Hi 1!", while a token with no mapping, such as
     * "<x>", stays as written.
     */
    public static String replaceTokens(String text, String... strings) {
        HashMap<String,String> lMap = new HashMap<String,String>();
        // Maps every element to the one after it, so ("a","1","b","2") gives a→1, 1→b and b→2. A
        // repeated key keeps its last value, and a single argument adds no entry.
        for (int i = 0; i < strings.length - 1; i++) {
            lMap.put(strings[i], strings[i + 1]);
        }
        // The lazy .+? stops at the first closing bracket, so "<a><b>" yields the tokens a and b
        // rather than one token "a><b".
        Pattern pattern = Pattern.compile("<(.+?)>");
        Matcher matcher = pattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String replacement = lMap.get(matcher.group(1));
            if( replacement != null) {
                // Copies the text since the last append and drops the token, then appends the
                // value raw, so $ and backslashes in it are not read as group references. When a
                // token has no mapping this step is skipped, and the token is copied later along
                // with the text that follows it.
                matcher.appendReplacement(buffer, "");
                buffer.append(replacement);
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * This method call on activity creation and set webView to payment page.
     * @param savedInstanceState A mapping from String keys to various Parcelable values
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pckg_rayna_payment_layout);

        Log.d("test", "payment mode live "+isLive);

        if(isLive){
           PAYMENT_URL = getResources().getString(R.string.urlPaymentLive);
        }else{
           PAYMENT_URL = getResources().getString(R.string.urlPaymentSandBox);
        }

        context = this;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {

            finalAmout = extras.getDouble("TotalAmount");

            Double amountHotel = Double.valueOf( PackagePref.getInstance(this).getPACKAE_HOTEL_PRICE());
            Double amountPrice = Double.valueOf( PackagePref.getInstance(this).getPACKAE_TOUR_PRICE());

            // Stores the hotel price plus the tour price as text; for example, 100.0 and 50.5 give
            // "150.5". This sum is only stored and logged, while the page receives finalAmout.
            PackagePref.getInstance(this).setTOTAL_AMOUNT("" + (amountHotel + amountPrice));

            Log.d("PRice", "Price: Currency " +finalAmout);
            Log.d("PRice", "Price: AED " + (amountHotel+amountPrice));
        }


        //Register WEB Application
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();

        // Both totals come back as text and are parsed with Double.valueOf, which throws
        // NumberFormatException on non-numeric text. Their sum is only logged.
        String total = ShoppingCartManager.getInstance().calculateTourPriceTotal();
        double totalCost = Double.valueOf(total);
        String totalVisaPrice = ShoppingCartManager.getInstance().calculateVisaPrice();
        double totalVisaCost = Double.valueOf(totalVisaPrice);

        double priceTotal = totalCost + totalVisaCost;

        Log.d(TAG, "price total : " + priceTotal);

        // Registers this activity with the cart manager, so the manager can report booking results
        // through the listener methods below.
        ShoppingCartManager.getInstance().registerShoppingCartListener(this);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mProgressDialogBooking = new ProgressDialog(PackageRaynaPaymentActivity.this);
                mProgressDialogBooking.setCanceledOnTouchOutside(false);
                mProgressDialogBooking.setMessage("Please wait, while payment is getting processed" );
            }
        };
        // onCreate already runs on the main thread, so runOnUiThread runs this at once. The dialog
        // is built here but is shown only later, by moveToNextScreen.
        runOnUiThread(runnable);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(TAG, "overriding url : " + url);
                //Load every URL inside this web view and report it as handled
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.d(TAG, "onPageFinished, URL : " + url);

                if (url.equals(PAYMENT_URL)) {
                    Log.d(TAG, "Calling java script..");
                    // Exposes WebAppInterface to page scripts under the name app, so the page
                    // reports its outcome by calling app.process(order, payid, status).
                    webView.addJavascriptInterface(new WebAppInterface(PackageRaynaPaymentActivity.this), "app");

                    PaymentInfoObject paymentInfoObject = ShoppingCartManager.getInstance().getPaymentInfoObject();
                    if (paymentInfoObject != null) {

                        // The amount is sent as Double text, so 150.0 becomes "150.0". The wallet
                        // type is empty, and the card fields go in as stored, with no checks here.
                        callJavaScript(paymentInfoObject.getNameOnCard(), paymentInfoObject.getExpiryMonth(), paymentInfoObject.getExpiryYear(),
                                paymentInfoObject.getCardNo(), paymentInfoObject.getCvcNo(), ""+finalAmout, "payfort", "card",
                                ModelPassangerDetailHoliday.getInstance().getPrimaryEmailID(), "");

                    } else {
                        finish();
                    }
                }
            }
        });

        // The first load of PAYMENT_URL triggers onPageFinished above, which fills in the payment.
        webView.loadUrl(PAYMENT_URL);
    }

    private void callJavaScript(String cardHolderName, String expmonth, String expyear, String creditcardno,String cVVno,
                                String amount,String PaymentGatewayName,String paymentType,String custemailid,String walletType ){

        // Card number and CVV are kept out of the log
        Log.d(TAG, "No : " + (creditcardno != null && creditcardno.length() > 4 ? "****" + creditcardno.substring(creditcardno.length() - 4) : "****"));
        Log.d(TAG, "Name : " + cardHolderName);
        Log.d(TAG, "Cvv No : ***");
        Log.d(TAG, "Month : " + expmonth);
        Log.d(TAG, "Year : " + expyear);
        Log.d(TAG, "Amount : " + amount);
        Log.d(TAG, "Email : " + custemailid);
        Log.d(TAG, "PayType : " + PaymentGatewayName);

        // Each value is escaped and wrapped in single quotes, so a'b arrives as 'a\'b'. A null
        // value becomes the text null between quotes, which is the string 'null'.
        webView.loadUrl("javascript:ProcessPayment('" + escapeJs(cardHolderName) + "','" + escapeJs(expmonth) + "', '" + escapeJs(expyear) + "','" + escapeJs(creditcardno) + "','" + escapeJs(cVVno) + "','" + escapeJs(amount) + "','" + escapeJs(PaymentGatewayName) + "','" + escapeJs(paymentType) + "','" + escapeJs(custemailid) + "','" + escapeJs(walletType)+"')");

    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. The other order would double the
        // backslash just added for each quote, turning a'b into a\\'b, which ends the script
        // string early.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed(); // close this activity and return to preview activity (if there is any)
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onShoppingCartResponseReceived() {
        Log.d(TAG, "onShoppingCartResponseReceived");

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed on the main thread, because dialogs may only be touched
                // there.
                if (mProgressDialogBooking != null)
                    mProgressDialogBooking.dismiss();
            }
        };
        runOnUiThread(runnable);



        ShoppingCartManager.getInstance().getShoppingCartList().clear();

        Intent gotoBookingActivity = new Intent(this, ActivityVoucherHolidayNew.class);
        gotoBookingActivity.putExtra("REF",ShoppingCartManager.getInstance().getShoppingCartResponsePackageObject().getReferenceNumber());
        gotoBookingActivity.putExtra("FROM", "1");
        Log.d("TAG","ref=="+ShoppingCartManager.getInstance().getShoppingCartResponsePackageObject().getReferenceNumber());
        this.startActivity(gotoBookingActivity);
        // finish removes this payment screen, so going back from the voucher screen does not
        // return to it.
        finish();
    }

    @Override
    public void onShoppingCartResponseFailed() {

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogBooking != null)
                    mProgressDialogBooking.dismiss();
            }
        };
        runOnUiThread(runnable);
        Utility.showMessage(this, "Booking failed please try again");
        finish();
    }

    /**
     * An empty response is ignored: the dialog is left as it is and the activity stays open.
     */
    @Override
    public void onEmptyResponseReceived() {

    }

    /**
     * This class use for JavaScript interface.
     */
    public class WebAppInterface {
        /**
         * The activity passed in from onPageFinished. It is used for the booking request and, if
         * needed, to build the dialog.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         * @param c this Context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }


        /**
         *
         * @param order This param contains the order reported by the payment page
         * @param payid This param contains the payment id passed on to the booking request
         * @param status This param gives status of payment.
         */
        @JavascriptInterface
        public void process(String order, String payid, String status) {
            Log.d(TAG, "process...");
            Log.d(TAG, "Order: " + order + " payid: " + payid + " status:" + status);

            isTransactionCompleted = true;
            if (status.equals(SUCCESS)) {
                Log.d(TAG, "SUCCESS,hence finishing");
                // The checkout callback goes out before the booking request, and the payment id
                // from the page is passed into that request along with the activity context.
                ShoppingCartManager.getInstance().sendCheckoutClearShoppingCartCallBack();
                ShoppingCartManager.getInstance().sendBookingPackageRequest(payid, mContext);

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialogBooking != null)
                            mProgressDialogBooking.dismiss();
                    }
                };
                // Both the dismiss posted here and the show posted by moveToNextScreen queue on
                // the main thread in that order, so the dialog ends up showing the booking
                // message.
                runOnUiThread(runnable);
                // Replaces the stored card details with empty ones as soon as the payment
                // succeeds, so they are not kept in the cart manager afterwards.
                clearPaymentinfoData();
                moveToNextScreen();

            } else if (status.equals(DECLINE)){
                Log.d(TAG, "Declining,hence finishing");
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PackageRaynaPaymentActivity.this, "Payment declined, please try again", Toast.LENGTH_SHORT).show();
                    }
                };
                runOnUiThread(runnable);
                finish();
            }
        }


        /**
         * This method shows the booking progress dialog after a successful payment.
         */
        public void moveToNextScreen() {


            try {
                Log.d(TAG, "calling move to next screen");

                Log.d(TAG, "Calling moving to next screen");
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // context is this activity, set in onCreate. The dialog is not shown for
                        // an activity that is finishing, since its window is going away.
                        if (!((Activity) context).isFinishing())
                        {
                            // Normally built in onCreate; this creates the dialog only if that has
                            // not happened.
                            if (mProgressDialogBooking == null) {
                                mProgressDialogBooking = new ProgressDialog(mContext);
                            }
                            mProgressDialogBooking.setMessage("Payment Successful, please wait we are booking.."); // Setting Message
                            mProgressDialogBooking.setCanceledOnTouchOutside(false);
                            mProgressDialogBooking.show();
                        }
                    }
                };
                runOnUiThread(runnable);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void clearPaymentinfoData()
    {
        try
        {
            // Ten empty strings rather than null, so later reads of the stored payment object get
            // empty fields.
            PaymentInfoObject paymentInfoObject = new PaymentInfoObject("", "","", "",
                    "","", "", "", "", "");
            ShoppingCartManager.getInstance().setPaymentInfoObject(paymentInfoObject);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if(mProgressDialogBooking.isShowing()){
            mProgressDialogBooking.dismiss();
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        if( mProgressDialogBooking.isShowing())
            mProgressDialogBooking.dismiss();
    }
    void Display()
    {
        try
        {
            Toast.makeText(this,"Application can be dispaly Toast",Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //do nothing
    }


}
