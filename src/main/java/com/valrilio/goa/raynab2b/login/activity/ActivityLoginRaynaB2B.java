/*
 * Drives agent sign-in. onCreate picks the concierge or standard layout from the stored key URL,
 * binds the views, and refills the fields when remember-me was saved. Tapping login checks
 * connectivity and validates the three fields, may save the credentials, then posts a SignIn JSON
 * payload through WebServicePOST. HandlerLoginResponse receives the reply string. On Status 0 it
 * puts the parsed login in the ModelLoginDetails singleton, resets the markups in the tour, hotel
 * and holiday models, copies the agent id and rate category into the white-label details, and
 * opens ActivityHome.
 */
package com.valrilio.goa.raynab2b.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityForgotPassword;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.activity.ActivityRegister;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.parser.ParserLoginResponse;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.TourModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLoginRaynaB2B extends AppCompatActivity implements View.OnClickListener {

    private static final int RC_LOCATION = 100;

    private RaynaB2BPreferences raynaB2BPreferences;
    private TextView loginTV;
    private Button registerBtn;
    private TextView forgotPassTV;
    private EditText agentIdET, userNameET, passwordET;
    private CheckBox rememberMeCB;
    private NetworkImageView imgView_login_logo;
    /**
     * Taken from the RaynaController singleton when the activity object is built, before onCreate
     * runs; the logo view loads its image through it.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key URL equal to "concierge", ignoring case, switches the layout, logo host, error
        // strings and markups throughout this class; any other value takes the standard path.
        if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("concierge")) {
            setContentView(R.layout.activity_login_concierge);
        } else {
            setContentView(R.layout.activity_login_raynab2b);
        }
        // initView must run first, because setTypeFace and the remember-me restore below both use
        // the view fields it assigns and would otherwise get null.
        initView();
        setTypeFace();
        raynaB2BPreferences = new RaynaB2BPreferences(ActivityLoginRaynaB2B.this);
        // The flag is set only by an earlier valid login with the box checked; the checkbox is
        // ticked again so that the next login keeps saving the values.
        if (raynaB2BPreferences.isRememberMeFlag()) {
            agentIdET.setText(raynaB2BPreferences.getAgentCode());
            userNameET.setText(raynaB2BPreferences.getUserName());
            passwordET.setText(raynaB2BPreferences.getPassword());
            rememberMeCB.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        System.exit(0);
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(forgotPassTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(userNameET, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(passwordET, Fonts.MUSEO_1, false);
        Fonts.getInstance().setEditTextFont(agentIdET, Fonts.MUSEO_1, false);
        Fonts.getInstance().setCheckBoxFont(rememberMeCB, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(loginTV, Fonts.MUSEO_2, false);
        Fonts.getInstance().setButtonFont(registerBtn, Fonts.MUSEO_2, false);
    }

    private void initView() {
        loginTV = (TextView) findViewById(R.id.login_tv);
        registerBtn = (Button) findViewById(R.id.register_btn);
        forgotPassTV = (TextView) findViewById(R.id.forgot_pass_tv);
        agentIdET = (EditText) findViewById(R.id.agent_id_et);
        userNameET = (EditText) findViewById(R.id.user_name_et);
        passwordET = (EditText) findViewById(R.id.password_et);
        rememberMeCB = (CheckBox) findViewById(R.id.remember_me_cb);
        imgView_login_logo = (NetworkImageView) findViewById(R.id.imgView_login_logo);
        String logoUrl = "";
        if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("concierge")) {
            // The logo path comes from the first home entry of the white-label details, so that
            // list must already be loaded and non-empty when this screen opens, or get(0) throws.
            logoUrl = "http://concierge.travelportal.example/" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo();
            imgView_login_logo.setImageUrl(logoUrl, imageLoader);
        } else {
            logoUrl = "http://www.agentportal.example/" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo();
            Log.d("test", logoUrl);
            imgView_login_logo.setImageUrl(logoUrl, imageLoader);
        }
        forgotPassTV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // With no network, only the connection-failure notice is shown; the fields are not
                // validated and nothing is sent.
                if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(this);
                } else if (isValid()) {
                    // The flag is written on every valid attempt, before the server replies, so an
                    // unchecked box clears remember-me even if the login then fails; the stored
                    // fields are only overwritten when the box is checked.
                    if (rememberMeCB.isChecked()) {
                        raynaB2BPreferences.setRememberMeFlag(true);
                        saveAgentCredentials();
                    } else {
                        raynaB2BPreferences.setRememberMeFlag(false);
                    }
                    callServer();
                }
                break;
            case R.id.forgot_pass_tv:
                startActivity(new Intent(ActivityLoginRaynaB2B.this, ActivityForgotPassword.class));
                break;
            case R.id.register_btn:
                startActivity(new Intent(ActivityLoginRaynaB2B.this, ActivityRegister.class));
                break;
            default:
                break;
        }
    }

    private void saveAgentCredentials() {
        raynaB2BPreferences.setAgentCode(agentIdET.getText().toString());
        raynaB2BPreferences.setUserName(userNameET.getText().toString());
        raynaB2BPreferences.setPassword(passwordET.getText().toString());
    }

    /**
     * Each empty field gets its error set and each filled one has it cleared, so all three show
     * their state on every call instead of stopping at the first. The result is read back from
     * getError. For example, an empty agent id with user name and password filled shows one error
     * and returns false.
     */
    private boolean isValid() {
        if (agentIdET.getText().length() == 0) {

            if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("concierge")) {
                agentIdET.setError(getString(R.string.error_conciergeCode));
            } else {
                agentIdET.setError(getString(R.string.error_agentId));
            }
        } else {
            agentIdET.setError(null);
        }
        if (userNameET.getText().length() == 0) {
            if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("concierge")) {
                userNameET.setError(getString(R.string.error_conciergeName));
            } else {
                userNameET.setError(getString(R.string.error_userName));
            }
        } else {
            userNameET.setError(null);
        }
        if (passwordET.getText().length() == 0) {
            passwordET.setError(getString(R.string.error_password));
        } else {
            passwordET.setError(null);
        }
        return agentIdET.getError() == null && userNameET.getError() == null && passwordET.getError() == null;


    }

    /**
     * Wraps the session token and the API name SignIn around the credentials payload and
     * serializes the whole object with Gson; the reply is delivered to a new HandlerLoginResponse.
     */
    private void callServer() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("SignIn");
        Payload payload = new Payload();
        payload.setAgentCode(agentIdET.getText().toString());
        payload.setUserName(userNameET.getText().toString());
        payload.setPassword(passwordET.getText().toString());
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        new WebServicePOST(ActivityLoginRaynaB2B.this, new HandlerLoginResponse(), "http://xmlapi.travelportal.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Reads the server reply as the String in msg.obj. A null reply does nothing, and JSON that
     * fails to parse only prints the stack trace, so the user stays on this screen.
     */
    private class HandlerLoginResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            JSONObject jsonObject;
            try {
                if (response != null) {
                    jsonObject = new JSONObject(response);
                    // optInt returns 0 when Status is missing, so a reply without that key also
                    // takes the success path.
                    int status = jsonObject.optInt("Status");
                    if (status == 0) {
                        SetterLoginDetails setterLoginDetails = ParserLoginResponse.getLoginResponseDetails(response);
                        ModelLoginDetails.getInstance().setSetterLoginDetails(setterLoginDetails);

                        // Concierge logins get a concierge markup of 5.0 and an agent markup of
                        // 0.0; the standard path zeroes both and also the hotel B2B markup.
                        if (Pref.getInstance(ActivityLoginRaynaB2B.this).getKeyUrl().equalsIgnoreCase("concierge")) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setConcierge(true);
                            TourModel.getInstance().setAgentMarkup(0.0);
                            TourModel.getInstance().setConciergeMarkup(5.0);
                        } else {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setConcierge(false);
                            TourModel.getInstance().setAgentMarkup(0.0);
                            TourModel.getInstance().setConciergeMarkup(0.0);
                            HotelModel.getInstance().setB2bMarkup(0.0);
                        }
                        HolidayModel.getInstance().setAgentMarkupHoliday(0.0);
                        // The agent id arrives as a string and is parsed here. A non-numeric value
                        // throws NumberFormatException, which the JSONException catch does not
                        // handle.
                        ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setAgentId(Integer.parseInt(setterLoginDetails.getAgentId()));
                        ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setRateCategoryId(setterLoginDetails.getMapCategoryId());

                        // Reads the user type back from the singleton set just above; "SubAgent"
                        // in any case marks the white-label details as a sub-agent.
                        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent")) {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setSubagentTrue(true);
                        } else {
                            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setSubagentTrue(false);
                        }
                        AppPreference appPreference = new AppPreference(ActivityLoginRaynaB2B.this);
                        appPreference.setUserName(setterLoginDetails.getUserName());
                        // The user id is the guest user id turned into a string, and it is stored
                        // next to the numeric guest id.
                        appPreference.setUserId(setterLoginDetails.getGuestUserId() + "");
                        appPreference.setGuestUserId(setterLoginDetails.getGuestUserId());

                        // The stored tour, hotel and holiday markups are reset to zero on every
                        // successful login.
                        ActivityLoginRaynaB2B.this.raynaB2BPreferences.setTourMarkup(0);
                        ActivityLoginRaynaB2B.this.raynaB2BPreferences.setHotelMarkup(0);
                        ActivityLoginRaynaB2B.this.raynaB2BPreferences.setHolidayMarkup(0);

                        // isLoginUserCurrency is passed as true to ActivityHome, and finish
                        // removes this screen so that back does not return to it.
                        Intent intent = new Intent(ActivityLoginRaynaB2B.this, ActivityHome.class);
                        intent.putExtra("isLoginUserCurrency", true);
                        startActivity(intent);
                        finish();

                    } else {
                        // Any non-zero Status shows the server's Message as a short toast and
                        // leaves the entered fields as they are.
                        String message = jsonObject.optString("Message");
                        Toast.makeText(ActivityLoginRaynaB2B.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
