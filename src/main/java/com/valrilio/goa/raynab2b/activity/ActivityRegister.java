/*
 * Builds one registration form that subclasses reshape through hooks: getTitleText, getApiName,
 * initForm, isValid, fillPayload and onRegistered. onCreate binds every view first and only then
 * calls initForm, so hooks that touch the fields run after binding; getTitleText is called
 * earlier, before any field is set. A tap on the register button checks connectivity, then
 * isValid, then callServer wraps the Payload from fillPayload in a SetterPayload with the saved
 * token and API name and posts it as JSON through WebServicePOST. The reply arrives in
 * HandlerRegisterResponse, which shows the server's message and calls onRegistered when Status is
 * 0.
 */
package com.valrilio.goa.raynab2b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new agent registers: company, name, e-mail, mobile, user name and password are sent with the
 * common API "RegisterAgent"; the server's message is shown and, on success, the screen closes.
 * The sub-agent and sub-user forms of a logged-in agent are built on this one.
 */
public class ActivityRegister extends AppCompatActivity implements View.OnClickListener {

    /**
     * Protected so the register and edit subclasses can hide, fill and read these fields. They
     * stay null until onCreate binds them, so no hook may use them before then.
     */
    protected EditText companyNameET, agentNameET, emailET, mobileET, userNameET, passwordET, markupET;
    protected LinearLayout privilegesLayout, servicesLayout;
    protected CheckBox canBookCB, canVoucherCB, canBookDeadlineCB, hotelCB, tourCB, holidaysCB, tariffCB;
    private TextView toolbarTitleTV, registerTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_raynab2b);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        ImageView arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(this);
        toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // getTitleText runs here, before the form fields are bound, so an override may only read
        // resources or state that already exists at this point.
        toolbarTitleTV.setText(getTitleText());
        setSupportActionBar(toolbar);

        companyNameET = (EditText) findViewById(R.id.company_name_et);
        agentNameET = (EditText) findViewById(R.id.agent_name_et);
        emailET = (EditText) findViewById(R.id.email_et);
        mobileET = (EditText) findViewById(R.id.mobile_et);
        userNameET = (EditText) findViewById(R.id.user_name_et);
        passwordET = (EditText) findViewById(R.id.password_et);
        markupET = (EditText) findViewById(R.id.markup_et);
        privilegesLayout = (LinearLayout) findViewById(R.id.linLay_privileges);
        servicesLayout = (LinearLayout) findViewById(R.id.linLay_services);
        canBookCB = (CheckBox) findViewById(R.id.cb_can_book);
        canVoucherCB = (CheckBox) findViewById(R.id.cb_can_voucher);
        canBookDeadlineCB = (CheckBox) findViewById(R.id.cb_can_book_cDeadline);
        hotelCB = (CheckBox) findViewById(R.id.cb_hotel);
        tourCB = (CheckBox) findViewById(R.id.cb_tour);
        holidaysCB = (CheckBox) findViewById(R.id.cb_holiday);
        tariffCB = (CheckBox) findViewById(R.id.cb_tariff);
        registerTV = (TextView) findViewById(R.id.register_tv);
        registerTV.setOnClickListener(this);

        // Runs after every view is bound. The subclasses' initForm overrides hide these fields,
        // and the edit form also fills them from stored data.
        initForm();
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(registerTV, Fonts.MUSEO_2, false);
    }

    protected String getTitleText() {
        return getString(R.string.register_agent);
    }

    /**
     * Sent as the API name in SetterPayload. Every form posts to the same endpoint, and this value
     * is the only thing that tells the operations apart.
     */
    protected String getApiName() {
        return "RegisterAgent";
    }

    /**
     * A new agent gives no markup and no rights; the sub forms show the parts they use.
     */
    protected void initForm() {
        // Hiding markupET also drops it from isValid, which checks only visible fields.
        markupET.setVisibility(View.GONE);
        privilegesLayout.setVisibility(View.GONE);
        servicesLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the text as typed, without trimming, so surrounding spaces reach the server even
     * though isValid judged each field on its trimmed text. The sub forms call this first and then
     * add their own keys.
     */
    protected void fillPayload(Payload payload) {
        payload.setCompanyName(companyNameET.getText().toString());
        payload.setAgentName(agentNameET.getText().toString());
        payload.setEmailID(emailET.getText().toString());
        payload.setMobileNo(mobileET.getText().toString());
        payload.setUserName(userNameET.getText().toString());
        payload.setPassword(passwordET.getText().toString());
        payload.setUrl("www.b2b-portal.example");
    }

    /**
     * Each visible field must be filled and the e-mail well formed.
     */
    protected boolean isValid() {
        // Every field is checked even after one fails, so all empty fields show their error at
        // once, not just the first.
        boolean valid = true;
        EditText[] fields = {companyNameET, agentNameET, mobileET, userNameET, passwordET, markupET};
        for (EditText field : fields) {
            // A hidden field is skipped and its error is cleared. A field holding only spaces
            // counts as empty: "  " trims to length 0.
            if (field.getVisibility() == View.VISIBLE && field.getText().toString().trim().length() == 0) {
                field.setError(getString(R.string.error_required));
                valid = false;
            } else {
                field.setError(null);
            }
        }
        // The e-mail is checked whether or not it is visible or enabled. An empty or blank value
        // fails the pattern, so the e-mail is always required.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailET.getText().toString().trim()).matches()) {
            emailET.setError(getString(R.string.error_email));
            valid = false;
        } else {
            emailET.setError(null);
        }
        return valid;
    }

    /**
     * After a successful registration the form closes; the sub forms also have the profile
     * reloaded.
     */
    protected void onRegistered() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.register_tv:
                // Connectivity is checked before validation, so a tap while offline shows the
                // connection message and leaves the field errors as they were.
                if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(this);
                } else if (isValid()) {
                    callServer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the hooks: the token from Pref, the API name from getApiName, and a
     * new Payload filled by fillPayload, all serialised with Gson. The Handler is created here on
     * the main thread during onClick, so the reply is handled on that thread.
     */
    private void callServer() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName(getApiName());
        Payload payload = new Payload();
        fillPayload(payload);
        setterPayload.setPayload(payload);
        new WebServicePOST(this, new HandlerRegisterResponse(), "https://xmlapi.travel.example/api/Common/GetCommonAPIDetails", new Gson().toJson(setterPayload)).execute();
    }

    /**
     * The server's Message is shown; Status 0 closes the form.
     */
    private class HandlerRegisterResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // WebServicePOST puts the reply text in obj, or null when the request threw, so null
            // is treated as a failed call.
            String response = (String) msg.obj;
            if (response == null) {
                Toast.makeText(ActivityRegister.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString gives an empty string when Message is missing, so this toast may be
                // blank.
                Toast.makeText(ActivityRegister.this, jsonObject.optString("Message"), Toast.LENGTH_LONG).show();
                // A missing or non-numeric Status falls back to 1 and keeps the form open. For
                // example, {"Status":0,"Message":"Done"} shows Done and calls onRegistered, while
                // {"Status":2} only shows an empty toast.
                if (jsonObject.optInt("Status", 1) == 0) {
                    onRegistered();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
