/*
 * Lets the user ask for a password-reset mail by email address. onCreate builds the toolbar and
 * fields, sets fonts, and routes the submit button and the back arrow through one onClick. Submit
 * first checks connectivity, then validates the address, then posts a nested JSON payload to a
 * fixed URL with WebServicePOST. The payload holds the token, the API name, the email, a portal
 * URL and the white-label company name. The reply goes to an inner Handler, which shows the
 * server's Message text as a toast.
 */
package com.valrilio.goa.raynab2b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV, descTV, desc1TV,btnSubmit;
    private EditText emailET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        initToolbar();

        initView();

        // setTypeFace uses views assigned by both init methods, so it has to run after them.
        setTypeFace();

        btnSubmit.setOnClickListener(this);


    }


    private void initView() {

        descTV = (TextView) findViewById(R.id.desc_tv);
        desc1TV = (TextView) findViewById(R.id.desc1_tv);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        emailET = (EditText) findViewById(R.id.email_et);

    }

    private void setTypeFace() {

        Fonts.getInstance().setTextViewFont(descTV, Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(desc1TV, Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(btnSubmit, Fonts.MUSEO_1,false);
        Fonts.getInstance().setEditTextFont(emailET, Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1,false);
    }

    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        // The arrow and title are set only when the layout has this toolbar; otherwise they stay
        // null.
        if (toolbar != null) {

            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText("FORGOT PASSWORD");

            setSupportActionBar(toolbar);

            arrowBack.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {

        // Both views use this listener, so the action is picked by view id.
        switch (v.getId()) {

            case R.id.btn_submit:

                // When offline, control leaves before validation and no request is sent.
                if (Utils.getConnectivityStatus(ActivityForgotPassword.this) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(ActivityForgotPassword.this);
                    return;
                }

                if(isValid()) {
                    callServer(emailET.getText().toString());
                }

                break;

            case R.id.arrow_back:
                onBackPressed();
                break;

        }
    }

    private boolean isValid() {



        if (!Patterns.EMAIL_ADDRESS.matcher(emailET.getText()).matches()) {
            emailET.setError(getString(R.string.error_email));
        } else {
            emailET.setError(null);
        }

        // The result is read back from the error just set, so a cleared error means valid.
        return emailET.getError() == null;
    }


    private void callServer(String emailAddress) {

        SetterPayload setterPayload = new SetterPayload();

        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("ForgetPassMail");

        Payload payload = new Payload();
        payload.setEmailId(emailAddress);
        payload.setUrl("www.b2b-portal.example");
        // Needs the white-label details loaded with at least one Home entry; on an empty list
        // get(0) throws IndexOutOfBoundsException.
        payload.setCompanyName(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCompanyName());


        // Gson writes this as a nested JSON object inside the outer payload.
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // The payload carries the auth token, so only the API name is logged
        Log.d("test", "payload apiName:" + "ForgetPassMail");

        // The reply is delivered to HandlerForgotPasswordResponse as a String in msg.obj.
        new WebServicePOST(this, new HandlerForgotPasswordResponse(), "https://xmlapi.tours-service.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();


    }

    private class HandlerForgotPasswordResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            String response = (String) msg.obj;

            // A null response shows nothing to the user.
            if (response != null) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.optInt("Status");
                    // optString returns an empty string when the key is missing, so the toast can
                    // be blank. A reply that is not JSON is caught below and only printed, so no
                    // toast appears.
                    String message = jsonObject.optString("Message");

                    Toast.makeText(ActivityForgotPassword.this,message,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }
    }

}
