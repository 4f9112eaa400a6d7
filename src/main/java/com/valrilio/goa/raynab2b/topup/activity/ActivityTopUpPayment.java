/*
 * Runs a card top-up through a payment page in a WebView, then records the top-up on the server.
 * onCreate enables JavaScript and loads PAYMENT_URL. When that page finishes loading, the code
 * registers WebAppInterface as "app" and calls the page's ProcessPayment with card details from
 * ModelTopUpPaymentInfo, the amount from RaynaB2BPreferences and the login email. The page reports
 * back through process. On success, saveTopUp posts "SaveAgentTopUpData", and
 * HandlerSaveTopUpResponse closes the screen after a confirmation. On decline, the activity
 * finishes at once, and moveToNextScreen only changes the progress dialog text.
 */
package com.valrilio.goa.raynab2b.topup.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPaymentInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class used for payment processing
 */
public class ActivityTopUpPayment extends AppCompatActivity {

    /**
     * Statuses from the page are compared exactly and case-sensitively against these strings; any
     * other status leads to no action apart from setting isTransactionCompleted.
     */
    private static final String SUCCESS = "Success";
    private static final String DECLINE = "DECLINE";

    private static final String PAYMENT_URL = "http://testing.b2b-portal.example/PaymentFromMobSandbox.aspx";
    private static final String TAG = ActivityTopUpPayment.class.getSimpleName();

    private WebView webView;
    private RaynaB2BPreferences raynaB2BPreferences;
    private boolean isTransactionCompleted;
    /**
     * Created in onCreate; moveToNextScreen recreates it if it is null, and a successful process
     * call dismisses it.
     */
    private ProgressDialog mProgressDialogBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_payment);
        // SharedPreference
        raynaB2BPreferences = new RaynaB2BPreferences(ActivityTopUpPayment.this);
        webView = (WebView) findViewById(R.id.webView);
        // WebView settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mProgressDialogBooking = new ProgressDialog(ActivityTopUpPayment.this);
                mProgressDialogBooking.setCanceledOnTouchOutside(false);
                mProgressDialogBooking.setMessage("Please wait, while payment is getting processed");
            }
        };
        // onCreate already runs on the main thread, so runOnUiThread runs this runnable
        // immediately.
        runOnUiThread(runnable);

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
                Log.d(TAG, "onPageFinished, URL : " + url);
                // This is an exact string match, so a URL that differs in any character, such as
                // one with an added query string, skips the payment script.
                if (url.equals(PAYMENT_URL)) {
                    Log.d(TAG, "Calling java script..");
                    webView.addJavascriptInterface(new WebAppInterface(ActivityTopUpPayment.this), "app");
                    // If no payment info is held, the activity closes instead of submitting
                    // anything.
                    if (ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo() != null) {
                        Log.d(TAG, "Total Price : " + raynaB2BPreferences.getTopUpAmount() + " Email : " + ModelLoginDetails.getInstance().getSetterLoginDetails().getEmailId() + "card: " + ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCardType());
                        callJavaScript(ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCardNo(), ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getNameOnCard(), ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCvcNo(), ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getExpMonth(), ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getExpYear(), raynaB2BPreferences.getTopUpAmount(), ModelLoginDetails.getInstance().getSetterLoginDetails().getEmailId(), ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCardType());
                    } else {
                        ActivityTopUpPayment.this.finish();
                    }
                }
            }
        });
        webView.loadUrl(PAYMENT_URL);
    }

    // call java script with values
    private void callJavaScript(String creditcardno, String nameoncard, String cvcno, String expmonth, String expyear, String amoun, String email, String paytype) {
        Log.d(TAG, "Amount : " + amoun);
        Log.d(TAG, "Email : " + email);
        Log.d(TAG, "PayType : " + paytype);
        // The amount must parse as a double; otherwise NumberFormatException is thrown before any
        // JavaScript runs. Example: "150" is passed to the page as 150.0.
        double price = Double.parseDouble(amoun);
        // Each string argument goes through escapeJs and is then wrapped in single quotes, so a
        // value containing ' is sent as \' and stays inside its own argument; price is
        // concatenated directly.
        webView.loadUrl("javascript:ProcessPayment('" + escapeJs(creditcardno) + "',"
                + "'"
                + escapeJs(nameoncard)
                + "','"
                + escapeJs(cvcno)
                + "','"
                + escapeJs(expmonth)
                + "','"
                + escapeJs(expyear)
                + "','"
                + price
                + "','"
                + escapeJs(email)
                + "','"
                + escapeJs(paytype)
                + "')");
    }

    // escape a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // For a null value, the caller's string concatenation writes the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if this came later, the backslashes added for quotes and
        // line breaks would be doubled again. Example: a'b becomes a\'b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home (up) button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // Interface exposed to the payment page's JavaScript as "app"
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void process(String order, String payid, String status) {
            Log.d("test", "process...");
            Log.d("test", "Order: " + order + " payid: " + payid + " status :" + status);
            // This is set for every status the page reports, before the status is checked.
            isTransactionCompleted = true;
            if (status.equals(SUCCESS)) {
                // dismiss the processing dialog
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialogBooking != null) {
                            mProgressDialogBooking.dismiss();
                        }
                    }
                };
                runOnUiThread(runnable);
                // the page calls on the JavaBridge thread: the save call needs the main thread
                final String paidId = payid;
                // This is queued after the dismiss runnable on the main thread's queue, so the
                // dialog is dismissed before saveTopUp runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveTopUp(paidId);
                    }
                });
            } else if (status.equals(DECLINE)) {
                Log.d(TAG, "Declining,hence finishing");
                // tell the user the payment was declined
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityTopUpPayment.this, "Payment declined, please try again", Toast.LENGTH_SHORT).show();
                    }
                };
                runOnUiThread(runnable);
                // go back to previous activity
                ActivityTopUpPayment.this.finish();
            }
        }

        @JavascriptInterface
        public void moveToNextScreen() {
            Log.d(TAG, "Calling moving to next screen");
            // update the dialog message for the booking step
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If the dialog does not exist yet, it is created with the context captured
                    // when the bridge was registered.
                    if (mProgressDialogBooking == null) {
                        mProgressDialogBooking = new ProgressDialog(mContext);
                    }
                    mProgressDialogBooking.setMessage("Payment Successful, please wait we are booking..");
                    mProgressDialogBooking.setCanceledOnTouchOutside(false);
                }
            };
            runOnUiThread(runnable);

        }
    }

    // add topup with agent id
    private void saveTopUp(String payid) {
        // Formats today's date as a two-digit day, a two-digit month and a four-digit year;
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar c = Calendar. getInstance();
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("SaveAgentTopUpData");
        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        // The same preference string that was sent to ProcessPayment is parsed again here, so it
        // must still parse as a double.
        payload.setAmount(Double.parseDouble(raynaB2BPreferences.getTopUpAmount()));

        payload.setTopUpDate(simpleDateFormat.format(c.getTime()));
        payload.setCardNo(ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCardNo());
        payload.setCardType(ModelTopUpPaymentInfo.getInstance().getSetterTopUpPaymentInfo().getCardType());
        // The status, mobile flag and URL are fixed values; only the agent, amount, date, card
        // fields and payid vary.
        payload.setStatus("9");
        payload.setPayId(payid);
        payload.setIsMobile("true");
        payload.setUrl("www.b2b-portal.example");
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        new WebServicePOST(this
                , new HandlerSaveTopUpResponse()
                , "http://xmlapi.tours-api.example/api/Common/GetCommonAPIDetails"
                , gson.toJson(setterPayload)).execute();
    }

    // get response from server for TopUp
    private class HandlerSaveTopUpResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // Success means the reply, with all spaces removed, contains "Status":0. For example,
            // {"Status" : 0} passes and {"Status":1} shows the failure toast and keeps the screen
            // open.
            if (result == null || !result.replace(" ", "").contains("\"Status\":0")) {
                Toast.makeText(ActivityTopUpPayment.this, "TopUp could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(ActivityTopUpPayment.this, "TopUp added successfully", Toast.LENGTH_SHORT).show();
            // The 2000 ms delay keeps the success toast visible before the activity closes.
            Handler idHandler = new Handler();
            idHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityTopUpPayment.this.finish();
                }
            }, 2000);
            Log.d("test", result);
        }
    }
}
