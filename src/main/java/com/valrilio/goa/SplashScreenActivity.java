/*
 * Shows the splash screen, gets a session token and then loads the portal settings that decide
 * which screen opens next. onCreate starts two services, then without internet opens the
 * connection-failed screen; otherwise getToken posts the token request while mobileMode sets up
 * the buttons, GCM registration, currency and the logo animation. A button click, or the timer
 * when tabstand is set, calls callServer; until the token handler has run, the chosen type is only
 * stored in pendingAppType and replayed afterwards. HandlerB2BResponse parses the settings into
 * the ModelWhiteLableAPIDetails singleton, starts the matching activity and finishes this one.
 */
package com.valrilio.goa;

import android.app.Activity;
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.MyIntentenService;
import com.valrilio.goa.Utils.PushNotificationService;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.gcm.GcmManager;
import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.listners.RegistrationIdResponseListener;
import com.valrilio.goa.login.RaynaLoginManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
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
 * Both Handler subclasses are built with the no-argument constructor on the main thread, so their
 * handleMessage calls run on the main thread, as do onClick and the timer's posted Runnable;
 * tokenResponded and pendingAppType are therefore only touched from that thread.
 */
public class SplashScreenActivity extends Activity implements RegistrationIdResponseListener, View.OnClickListener {


    /**
     * Sender id passed to gcm.register in the background registration task.
     */
    private static final String GOOGLE_PROJECT_ID = "<GOOGLE_PROJECT_ID>";
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    String url = "";
    List<Integer> list = new ArrayList<>();
    Set<Integer> uniqueno;
    private String intentType;
    private Context context;
    private String regId;
    private GoogleCloudMessaging gcm;
    private RelativeLayout relativeLayoutButtons;
    private TextView raynaB2C;
    private TextView raynaB2B;
    private TextView concierge;
    private int loginType = -1;
    private String userName, userEmail, userUniqueNo, userId, userPassword;
    /**
     * When true, the choice buttons are hidden and the timer selects type 1 on its own; the
     * settings handler then also turns off some features and marks the model as tab-stand.
     */
    private boolean tabstand = false;
    private String currentCurrency;
    /**
     * Set by the token handler whether or not a token was parsed, so a pending request always goes
     * out once the token call returns.
     */
    private boolean tokenResponded = false;
    /**
     * Holds the last type clicked before the token arrived; -1 means nothing is waiting, and a
     * later click overwrites an earlier one.
     */
    private int pendingAppType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        MyIntentenService myFirebaseInstanceIdService = new MyIntentenService();
        Intent gcmServiceIntent = new Intent(getApplicationContext(), myFirebaseInstanceIdService.getClass());
        startService(gcmServiceIntent);


        PushNotificationService pushNotificationService = new PushNotificationService();
        Intent pushServiceIntent = new Intent(getApplicationContext(), pushNotificationService.getClass());
        startService(pushServiceIntent);


        // Without a connection the activity finishes and hands over to the failure screen, so
        // getToken and mobileMode never run.
        if (!Utility.isInternet(this)) {
            Utility.showMessage(this, "No Internet Access");
            finish();
            Intent intent = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent);
        } else {
            // getToken only posts the request; mobileMode runs at once, so the buttons can be
            // clicked before the token exists, which callServer handles by deferring.
            getToken();
            mobileMode();
        }


    }

    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        context = getApplicationContext();
        relativeLayoutButtons = (RelativeLayout) findViewById(R.id.relayButtoms);
        raynaB2B = (TextView) findViewById(R.id.raynaB2B);
        raynaB2C = (TextView) findViewById(R.id.raynaB2C);
        concierge = (TextView) findViewById(R.id.concierge);

        // Buttons are hidden only in tab-stand mode, where the timer picks the portal instead of
        // the user.
        if (tabstand) {

            relativeLayoutButtons.setVisibility(View.GONE);

        } else {
            relativeLayoutButtons.setVisibility(View.VISIBLE);

        }

        raynaB2B.setOnClickListener(this);
        raynaB2C.setOnClickListener(this);
        concierge.setOnClickListener(this);
        // registerGCM is called here after context is assigned, because the background task falls
        // back to context when gcm is null.
        registerGCM();
        AppPreference preference = new AppPreference(this);

        packageInfo();

        currentCurrency = preference.getCurrentCurrency();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_screen_top_to_center);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillAfter(true);

        findViewById(R.id.name_rayna).setAnimation(anim);

        // The stored currency and symbol are copied into the static fields of the currency manager
        // before its network listener is registered.
        RaynaCurrencyManager.currentCurrency = currentCurrency;
        RaynaCurrencyManager.currentCurrencySymbol = preference.getCurrentCurrencySymbol();

        RaynaCurrencyManager.getInstance().registerNetworkListener();

        // A rate request is sent only when the stored currency differs from "AED".
        if (!currentCurrency.equals("AED")) {
            RaynaCurrencyManager.getInstance().sendCurrencyRequest(this, currentCurrency);
        }

        // Waits three seconds off the main thread, then posts back to the UI thread; the finally
        // block makes the post happen even if the sleep is interrupted.
        Thread logoTimer = new Thread() {
            @Override
            public void run() {

                try {
                    sleep(3000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With tabstand false this Runnable does nothing and the screen waits
                            // for a click.
                            if (tabstand) {
                                callServer(1);

                            }
                        }
                    });
                }
            }
        };

        logoTimer.start();

        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails() != null) {
            Log.d("WhiteLableAPI", "not null");
        } else

        {
            Log.d("WhiteLableAPI", "is null");
        }

    }


    /**
     * Computes a SHA digest of each signing certificate of the app package and logs it as Base64;
     * a missing package or algorithm is silently ignored.
     */
    private void packageInfo() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.valrilio.goa", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Copies the user fields into RaynaLoginManager: the name and unique number go to both an
     * instance field and a static field through chained assignment, while email and password are
     * set only statically and the user id only on the instance.
     */
    private void initializeData() {
        // Store login data in RaynaLoginManager
        RaynaLoginManager.getInstance().name = RaynaLoginManager.userName = userName;
        RaynaLoginManager.getInstance().UserUniqueNo = RaynaLoginManager.userUniqueNo = userUniqueNo;
        RaynaLoginManager.userEmail = userEmail;
        RaynaLoginManager.getInstance().userId = userId;
        RaynaLoginManager.userPassword = userPassword;
    }


    /**
     * Returns the id stored under REGISTRATION_ID; when none is stored it starts the background
     * registration, and because that runs asynchronously the returned value is still the empty
     * default.
     */
    public String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(this);
        regId = PreferenceManager.getDefaultSharedPreferences(this).getString("REGISTRATION_ID", "");

        Log.d(TAG, "Registration Id checking whether registered or not");
        if (TextUtils.isEmpty(regId)) {
            registerInBackground();

            Log.d(TAG, "If found empty then registered : " + regId);

        } else {

            Log.d(TAG, "RegId already available. RegId: " + regId);
        }
        return regId;
    }


    private void registerInBackground() {

        new AsyncTask().execute(null, null, null);
    }

    /**
     * Inner class named AsyncTask that shadows android.os.AsyncTask; registerInBackground uses
     * this one.
     */
    class AsyncTask extends android.os.AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String msg;
            try {

                // gcm is normally already set by registerGCM; this covers a null field by using
                // the application context.
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                // Blocking network call, which is why it runs in doInBackground; an IOException
                // skips storing and sending the id and only the error text is logged.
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
     * Runs on the background thread of the task; the id is saved before it is sent, so the next
     * start finds it and skips registration.
     */
    private void storeRegistrationId(Context context, String regId) {

        Log.d(TAG, "Registration Id" + regId);

        Log.d("test", "registored id:" + regId);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REGISTRATION_ID", regId);
        // commit writes synchronously, which is acceptable here because the caller is already off
        // the main thread.
        editor.commit();

        sendRegistrationRequest(regId);
    }

    /**
     * Registers this activity as listener so that the two callbacks below receive the result, then
     * sends the id in the parameters GcmManager builds.
     */
    private void sendRegistrationRequest(String regId) {
        GcmManager.getInstance().registerRegistrationIdListener(this);
        GcmManager.getInstance().sendRegistrationIdRequest(this, GcmManager.getInstance().getRegistrationIdParam(regId));
    }

    @Override
    public void onRegistrationIdResponseReceived() {
        Log.d(TAG, "onRegistrationIdResponseReceived");
    }

    @Override
    public void onRegistrationIdResponseFailed() {
        Log.d(TAG, "onRegistrationIdResponseFailed");
    }

    /**
     * Maps each button to a portal type: B2B to 0, B2C to 1, concierge to 2.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.raynaB2B) {
            callServer(0);
        } else if (v.getId() == R.id.raynaB2C) {
            callServer(1);

        } else if (v.getId() == R.id.concierge) {
            callServer(2);

        }
    }


    /**
     * Builds a request with apiname, a payload of AgentId and Url for the chosen portal, and the
     * saved token, then posts it; any other appType sends an empty payload and leaves intentType
     * unchanged.
     */
    private void callServer(int appType) {
        // Before the token handler has run, the request is deferred instead of sent without a
        // token; the token handler calls this method again with the stored type.
        if (!tokenResponded) {
            pendingAppType = appType;
            return;
        }
        String url = "https://xmlapi.travel-api.example/api/WhiteLable/GetWhiteLableAPIDetails";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiname", "GetWhiteLabelConfigSetting");
            JSONObject paylodadObject = new JSONObject();

            // Type 0 also stores user id "0" and key "raynab2b"; for example a click on the B2B
            // button sends AgentId 12085 with the B2B portal url.
            if (appType == 0) {
                paylodadObject.put("AgentId", "12085");
                paylodadObject.put("Url", "www.b2b-portal.example");
                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2b-portal.example");
                new AppPreference(this).setUserId("0");

                intentType = "raynab2b";
                Pref.getInstance(this).setKeyUrl(intentType);
            } else if (appType == 1) {
                paylodadObject.put("AgentId", "11981");
                paylodadObject.put("Url", "www.b2c-portal.example");
                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2c-portal.example");
                // Type 1 resets the tour, holiday and hotel markups to 0.0 before the settings
                // load; type 2 resets only the tour markup.
                TourModel.getInstance().setAgentMarkup(0.0);
                HolidayModel.getInstance().setAgentMarkupHoliday(0.0);
                HotelModel.getInstance().setB2bMarkup(0.0);

                intentType = "raynab2c";
                Pref.getInstance(this).setKeyUrl(intentType);
            } else if (appType == 2) {

                ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("concierge.travel-portal.example");
                TourModel.getInstance().setAgentMarkup(0.0);

                paylodadObject.put("AgentId", "11897");
                paylodadObject.put("Url", "concierge.travel-portal.example");


                intentType = "concierge";
                Pref.getInstance(this).setKeyUrl(intentType);
            }

            jsonObject.put("payload", paylodadObject);
            // Reads whatever token is in Pref, which may be from an earlier run if the latest
            // token request failed.
            jsonObject.put("token", Pref.getInstance(this).getToken());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload carries the session token, so only its api name is logged
        Log.d(TAG, "payloadString: apiname=" + jsonObject.optString("apiname"));
        new ThreadGetResponsePost(this, new HandlerB2BResponse(), url, jsonObject.toString()).execute();
    }

    /**
     * Handles the settings response for the portal chosen in callServer and decides the next
     * screen from intentType.
     */
    private class HandlerB2BResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;


            try {
                Log.d(TAG, "response:" + response);
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when Status is missing, so only an explicit 1 counts as an
                // error and anything else is parsed as settings.
                int status = jsonObject.optInt("Status");


                if (status == 1) {

                    Utility.showMessage(SplashScreenActivity.this, "Some issues are occured");

                } else {


                    // The whole response is mapped by Gson into the settings object and stored in
                    // the singleton that later screens read.
                    Gson gson = new Gson();
                    SetterWhiteLableAPIDetails signInObject = gson.fromJson(response, SetterWhiteLableAPIDetails.class);
                    ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(signInObject);
                    Log.d("test", "SplashScreenActivity showSupplier : " + signInObject.getIsShowSupplier());

                    Pref.getInstance(SplashScreenActivity.this).setShowSupplier((signInObject.getIsShowSupplier() == 1 ? true : false));


                    // An empty Home list or a null intentType throws here; the catch below
                    // swallows it, so no activity starts and the splash stays open.
                    if (intentType.equalsIgnoreCase("raynab2b")) {
                        Pref.getInstance(context).setGuestUserId("" + signInObject.getHome().get(0).getGuestUserId());

                        // In tab-stand mode B2B skips its login screen and opens the tours screen
                        // with holidays turned off.
                        if (tabstand) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHolidays(false);

                            ModelWhiteLableAPIDetails.geInstance().setTabStand(true);
                            startActivity(new Intent(SplashScreenActivity.this, RaynaToursActivity.class));
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, ActivityLoginRaynaB2B.class));
                        }
                    } else if (intentType.equalsIgnoreCase("concierge")) {

                        startActivity(new Intent(SplashScreenActivity.this, ActivityLoginRaynaB2B.class));

                    } else {
                        // The B2C branch, also reached for any intentType other than the two
                        // above, turns off concierge in the loaded settings.
                        ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setConcierge(false);

                        if (tabstand) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHolidays(false);
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setVisa(false);

                            ModelWhiteLableAPIDetails.geInstance().setTabStand(true);
                        }

                        AppPreference appPreference = new AppPreference(SplashScreenActivity.this);
                        // A logged-in user keeps the stored guest id; otherwise the guest id from
                        // the first Home entry becomes both guest and user id and the cart count
                        // is cleared to an empty string.
                        if (appPreference.getLoginFlag()) {
                            Log.d("test", "user is already login");

                            Pref.getInstance(context).setGuestUserId("" + appPreference.getGuestUserId());

                        } else {

                            appPreference.setGuestUserId(signInObject.getHome().get(0).getGuestUserId());
                            appPreference.setUserId("" + signInObject.getHome().get(0).getGuestUserId());
                            Pref.getInstance(SplashScreenActivity.this).setShoppingCartCount("");

                        }
                        startActivity(new Intent(SplashScreenActivity.this, RaynaToursActivity.class));

                    }

                    // Reached only after a successful parse, so on error status or an exception
                    // the user can choose again.
                    finish();


                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Posts a Gson-encoded user name, password and service name to the token url from resources;
     * the reply is handled by HandlerGetTokenResponse.
     */
    public void getToken() {
        String url = getResources().getString(R.string.urlGetToken);

        SetterToken setterToken = new SetterToken();
        setterToken.setUserName("test");
        setterToken.setPassword("<PASSWORD>");
        setterToken.setServiceName("RaynaTours");
        Gson gson = new Gson();
        String payload = gson.toJson(setterToken);


        Log.d("test", "url:" + url);
        new ThreadGetResponsePost(this, new HandlerGetTokenResponse(), url, payload).execute();
    }

    /**
     * Saves Token and AgentId from the reply, then releases any deferred portal request.
     */
    public class HandlerGetTokenResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            // A null response or a reply without Token or AgentId leaves the saved values
            // unchanged, since getString throws before either setter runs.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String token = jsonObject.getString("Token");
                    String agentId = jsonObject.getString("AgentId");

                    Pref.getInstance(SplashScreenActivity.this).setToken(token);
                    Pref.getInstance(SplashScreenActivity.this).setAgentId(agentId);


                    Log.d("test", "token received");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Marking the response before replaying matters: callServer checks this flag, and
            // calling it first would store the type again instead of sending.
            tokenResponded = true;
            // pendingAppType is reset before callServer runs, so a click after this point sends
            // its request directly, and the deferred type is never sent twice.
            if (pendingAppType != -1) {
                int appType = pendingAppType;
                pendingAppType = -1;
                callServer(appType);
            }
        }


    }
}
