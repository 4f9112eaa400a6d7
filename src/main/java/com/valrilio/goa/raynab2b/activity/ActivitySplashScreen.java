/*
 * Splash screen that starts two background services, checks connectivity, fetches an API token and
 * then requests a white-label configuration for one of three app types, routing to a login or main
 * screen from the reply. In onCreate, getToken posts a request whose handler saves the token and
 * calls callServer(0), while mobileMode handles GCM registration, currency setup and a
 * three-second timer. callServer builds the request and sets intentType, which HandlerB2BResponse
 * later reads. That handler stores the parsed configuration in the ModelWhiteLableAPIDetails
 * singleton, then picks the next screen from intentType and tabstand and finishes this activity.
 */
package com.valrilio.goa.raynab2b.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.SplashScreenActivity;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.MyIntentenService;
import com.valrilio.goa.Utils.PushNotificationService;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.gcm.GcmManager;
import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.listners.RegistrationIdResponseListener;
import com.valrilio.goa.login.RaynaLoginManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.token.SetterToken;
import com.valrilio.goa.tourmodule.TourModel;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both GCM registration-id callbacks and button clicks; each button maps to an app type
 * code that callServer switches on.
 */
public class ActivitySplashScreen extends AppCompatActivity implements RegistrationIdResponseListener,View.OnClickListener{

    private RaynaB2BPreferences raynaB2BPreferences;

    private String userName;
    private String userId;
    private String userUniqueNo;
    private String userPassword;
    private String userEmail;
    private int loginType = -1;
    private TextView titleTV;
    /**
     * When true, the timer requests the B2C configuration and the response handler hides holidays
     * (and visa for B2C) and marks tab-stand mode in the model.
     */
    private boolean tabstand = false;
    Set<Integer> uniqueno;
    String url = "";
    List<Integer> list = new ArrayList<>();

    @Override
    public void onClick(View v) {

        // Codes: B2B button is 0, B2C is 1, concierge is 2; clicks on any other view are ignored.
        if (v.getId() == R.id.raynaB2B) {
            callServer(0);
        }
        else if (v.getId() == R.id.raynaB2C) {
            callServer(1);
        }
        else if (v.getId() == R.id.concierge) {
            callServer(2);
        }
    }

    /**
     * Uses SplashScreenActivity's simple name, so log lines from this class appear under that tag.
     */
    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_raynab2b);

        // The instance is created only to obtain its class for the explicit service intent.
        MyIntentenService firebaseService = new MyIntentenService();
        Intent intent = new Intent(this.getApplicationContext(), firebaseService.getClass());
        startService(intent);

        PushNotificationService notificationService = new PushNotificationService();
        Intent service = new Intent(this.getApplicationContext(), notificationService.getClass());
        startService(service);

        // Without internet the splash closes and the failure screen opens; the return keeps token
        // fetching and mobileMode from running.
        if (!Utility.isInternet(ActivitySplashScreen.this)) {
            Utility.showMessage(this, "No Internet Access");
            finish();
            Intent intent1 = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent1);
            return;
        }
        else {
            // Both calls start asynchronous work; once the token reply arrives, its handler sends
            // a B2B configuration request without any button press.
            getToken();
            mobileMode();
        }
    }

    private GoogleCloudMessaging gcm;
    private String regId;
    private static final String GOOGLE_PROJECT_ID = "YOUR_GCM_SENDER_ID";
    private Context context;
    private String currentCurrency;

    private String intentType;

    /**
     * Runs setup that needs no server reply: push registration, signature logging, currency state,
     * the delayed timer and title font.
     */
    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        context = getApplicationContext();
        registerGCM();

        AppPreference appPreference = new AppPreference(this);

        packageInfo();

        currentCurrency = appPreference.getCurrentCurrency();

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_screen_top_to_center);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillAfter(true);
        // The static currency fields are set before any currency request so the manager sees the
        // stored currency.
        RaynaCurrencyManager.currentCurrency = currentCurrency;
        RaynaCurrencyManager.currentCurrencySymbol = appPreference.getCurrentCurrencySymbol();
        RaynaCurrencyManager.getInstance().registerNetworkListener();

        // AED is treated as the base currency; only other currencies trigger a rate request.
        if (!currentCurrency.equals("AED"))
            RaynaCurrencyManager.getInstance().sendCurrencyRequest(this, currentCurrency);

        // Sleeps off the UI thread, then posts back to it; an interruption still reaches the
        // finally block, so the check always runs.
        Thread logoTimer = new Thread(){
            @Override
            public void run() {
                try{
                    sleep(3000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {
                    ActivitySplashScreen.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(tabstand) {
                                callServer(1);
                            }
                        }
                    });
                }
            }
        };
        logoTimer.start();

        titleTV = (TextView)findViewById(R.id.title_tv);
        Fonts.getInstance().setTextViewFont(titleTV, Fonts.ARIAL, false);

        raynaB2BPreferences = new RaynaB2BPreferences(this);
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails()!=null)
            Log.d("WhiteLableAPI", "not null");
        else
            Log.d("WhiteLableAPI", "is null");

    }

    /**
     * Logs a Base64 SHA digest of each signing signature of the package; lookup or digest failures
     * are ignored and nothing is logged.
     */
    private void packageInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.valrilio.goa", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Copies the user fields into RaynaLoginManager, setting both its static fields and the
     * matching fields on its instance.
     */
    private void initializeData() {
        RaynaLoginManager.userName =
                RaynaLoginManager.getInstance().name =
                        userName;
        RaynaLoginManager.userUniqueNo =
                RaynaLoginManager.getInstance().UserUniqueNo =
                        userUniqueNo;
        RaynaLoginManager.userEmail = userEmail;
        RaynaLoginManager.getInstance().userId = userId;
        RaynaLoginManager.userPassword = userPassword;
    }

    /**
     * Returns the id stored at call time; on first registration the background task fills regId
     * later, so the returned value and the log here are still empty.
     */
    public String registerGCM() {

        gcm = GoogleCloudMessaging.getInstance(this);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        regId = prefs.getString("REGISTRATION_ID", "");

        Log.d(TAG, "Registration Id checking whether registered or not");

        if (TextUtils.isEmpty(regId)) {
            registerInBackground();

            Log.d(TAG, "If found empty then registered : " + regId);
        }else{
            Log.d(TAG, "RegId already available. RegId: " + regId);
        }
        return regId;
    }

    private void registerInBackground() {
        new AsyncTask().execute(null, null, null);
    }

    /**
     * Called from doInBackground, so the synchronous commit runs off the UI thread; the id is
     * saved before being sent to the server.
     */
    private void storeRegistrationId(Context c, String regId) {
        Log.d(TAG,"Registration Id" + regId);
        Log.d("test", "registored id:"+regId);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REGISTRATION_ID", regId);
        editor.commit();

        sendRegistrationRequest(regId);

    }

    /**
     * The listener is registered before the request is sent so the response callback can reach
     * this activity.
     */
    private void sendRegistrationRequest(String regId) {

        GcmManager.getInstance().registerRegistrationIdListener(
                ActivitySplashScreen.this);
        GcmManager.getInstance().sendRegistrationIdRequest(
                ActivitySplashScreen.this,
                GcmManager.getInstance().getRegistrationIdParam(regId));

    }

    @Override
    public void onRegistrationIdResponseReceived() {
        Log.d(TAG,"onRegistrationIdResponseReceived");
    }

    @Override
    public void onRegistrationIdResponseFailed() {
        Log.d(TAG,"onRegistrationIdResponseFailed");
    }


    /**
     * Receives the configuration reply as a String in msg.obj and decides the next screen from it.
     */
    private class HandlerB2BResponse extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String)msg.obj;

            try {
                Log.d(TAG, "response:"+response);
                JSONObject jsonObject = new JSONObject(response);
                // Only Status 1 counts as failure; a missing Status reads as 0 and takes the
                // success path.
                int status = jsonObject.optInt("Status");
                if(status == 1 ){
                    Utility.showMessage(ActivitySplashScreen.this, "Some issues are occured");
                }else{
                    Gson gson = new Gson();
                    SetterWhiteLableAPIDetails signInObject = gson.fromJson(response, SetterWhiteLableAPIDetails.class);
                    ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(signInObject);
                    Log.d("My Response", "signInObject.getRateCategoryId():" + signInObject.getRateCategoryId());

                    Log.d("test", "ActivitySplashScreen showSupplier : "+signInObject.getIsShowSupplier());
                    // Only a value of exactly 1 enables supplier display; any other value disables
                    // it.
                    if(signInObject.getIsShowSupplier()==1){
                        Pref.getInstance(ActivitySplashScreen.this).setShowSupplier(true);
                    }
                    else{
                        Pref.getInstance(ActivitySplashScreen.this).setShowSupplier(false);
                    }

                    if(intentType.equalsIgnoreCase("raynab2b")) {
                        // For B2B the guest user id comes from the first Home entry of the reply.
                        Pref.getInstance(context).setGuestUserId(signInObject.getHome().get(0).getGuestUserId() + "");

                        if (tabstand) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHolidays(false);
                            ModelWhiteLableAPIDetails.geInstance().setTabStand(true);
                            startActivity(new Intent(ActivitySplashScreen.this, RaynaToursActivity.class));
                        } else {
                            startActivity(new Intent(ActivitySplashScreen.this, ActivityLoginRaynaB2B.class));
                        }
                    }
                    else if (intentType.equalsIgnoreCase("concierge")) {
                        startActivity(new Intent(ActivitySplashScreen.this, ActivityLoginRaynaB2B.class));
                    }
                    else {
                        // Any intentType other than raynab2b or concierge takes this path; it
                        // turns concierge off and, in tab-stand mode, hides holidays and visa.
                        ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setConcierge(false);
                        if (tabstand) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHolidays(false);
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setVisa(false);
                            ModelWhiteLableAPIDetails.geInstance().setTabStand(true);
                        }

                        // A logged-in user keeps the stored guest id; otherwise the server's guest
                        // id is saved as both guest and user id and the cart count is cleared.
                        boolean isLoginAlready = false;
                        AppPreference appPreference = new AppPreference(ActivitySplashScreen.this);
                        isLoginAlready = appPreference.getLoginFlag();
                        if (isLoginAlready) {
                            Log.d("test", "user is already login");
                            Pref.getInstance(context).setGuestUserId(appPreference.getGuestUserId() + "");
                        } else {
                            appPreference.setGuestUserId(signInObject.getHome().get(0).getGuestUserId());
                            appPreference.setUserId(signInObject.getHome().get(0).getGuestUserId() + "");
                            Pref.getInstance(ActivitySplashScreen.this).setShoppingCartCount("");
                        }
                        startActivity(new Intent(ActivitySplashScreen.this, RaynaToursActivity.class));
                    }

                    // Closes the splash so Back does not return to it; it is not reached when
                    // Status is 1 or an exception occurs.
                    finish();

                }

            }catch (Exception e){
                // Parse or navigation errors are only logged, leaving the splash screen open.
                e.printStackTrace();
            }

        }
    }

    // AsyncTask to register Device in GCM Server
    class AsyncTask extends
            android.os.AsyncTask<Void, Void, String> {

        /**
         * storeRegistrationId runs only after a successful register call; on IOException nothing
         * is stored, so the next launch finds an empty id and tries again.
         */
        @Override
        protected String doInBackground(Void... params) {
            String msg;
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging
                            .getInstance(context);
                }
                regId = gcm.register(GOOGLE_PROJECT_ID);
                Log.d("RegisterActivity", "registerInBackground - regId: "
                        + regId);
                msg = "Device registered, registration ID=" + regId;

                storeRegistrationId(context, regId);

            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
                Log.d("RegisterActivity", "Error: " + msg);
            }
            Log.d("RegisterActivity", "AsyncTask completed: " + msg);
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
        }
    }

    /**
     * Builds a body of the form {apiname, payload: {AgentId, Url}, token}; each type also sets the
     * model's current URL, sets intentType and saves it as the key URL.
     */
    private void callServer(int appType){
        String url = "https://xmlapi.tours.example/api/WhiteLable/GetWhiteLableAPIDetails";

        JSONObject jsonObject = new JSONObject();

        try {
            //payload
            jsonObject.put("apiname", "GetWhiteLabelConfigSetting");

            JSONObject paylodadObject = new JSONObject();
            if (appType==0) {
                paylodadObject.put("AgentId", "12085");
                paylodadObject.put("Url", "www.b2b-portal.example");
                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2b-portal.example");
                // Type 0 resets the stored user id to "0"; types 1 and 2 instead zero the agent
                // markup.
                new AppPreference(this).setUserId("0");
                intentType = "raynab2b";
                Pref.getInstance(this).setKeyUrl(intentType);
            }
            else if (appType==1) {
                paylodadObject.put("AgentId", "11981");
                paylodadObject.put("Url", "www.b2c-portal.example");
                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2c-portal.example");
                TourModel.getInstance().setAgentMarkup(0.0);
                HolidayModel.getInstance().setAgentMarkupHoliday(0.0);
                intentType = "raynab2c";
                Pref.getInstance(this).setKeyUrl(intentType);
            }
            else if (appType==2) {
                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("concierge.tours.example");
                TourModel.getInstance().setAgentMarkup(0.0);
                paylodadObject.put("AgentId", "11897");
                paylodadObject.put("Url", "concierge.tours.example");
                intentType = "concierge";
                Pref.getInstance(this).setKeyUrl(intentType);
            }

            // For an appType other than 0, 1 or 2 the payload stays empty and intentType keeps its
            // previous value.
            jsonObject.put("payload", paylodadObject);
            // Sends whatever token Pref holds at this moment; a click before the token reply
            // arrives uses the value stored earlier.
            jsonObject.put("token", Pref.getInstance(this).getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each request gets its own handler instance, so replies from overlapping requests are
        // each handled separately.
        ThreadGetResponsePost responsePost = new ThreadGetResponsePost(this, new HandlerB2BResponse(), url, jsonObject.toString());
        responsePost.execute();

    }

    /**
     * Posts the JSON-serialized SetterToken to the URL held in the urlGetToken string resource.
     */
    public void getToken(){
        String url = getResources().getString(R.string.urlGetToken);

        SetterToken signIn = new SetterToken();
        signIn.setUserName("test");
        signIn.setPassword("YOUR_PASSWORD");
        signIn.setServiceName("RaynaTours");

        Gson gson = new Gson();
        String payload ="";
        payload = gson.toJson(signIn);

        Log.d("test", "url:"+url);
        ThreadGetResponsePost responsePost = new ThreadGetResponsePost(this, new HandlerGetTokenResponse(), url, payload);
        responsePost.execute();

    }

    public class HandlerGetTokenResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            // A null reply saves nothing and sends no configuration request, so the splash waits
            // for a button press.
            if(response!=null) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if Token or AgentId is missing; then neither value is saved
                    // and callServer is not called.
                    String token = jsonObject.getString("Token");
                    String agentId = jsonObject.getString("AgentId");
                    Pref.getInstance(ActivitySplashScreen.this).setToken(token);
                    Pref.getInstance(ActivitySplashScreen.this).setAgentId(agentId);
                    // Requesting the B2B configuration here guarantees the request carries the
                    // token just saved.
                    callServer(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
