/*
 * Lets the logged-in agent edit one sub-user's mobile and telephone numbers, privilege flags and
 * service flags, then send them to the server. onCreate reads the sub-user at the intent's
 * "position" from the shared ModelGetAgentProfileResponse singleton and fills the form. When the
 * device is connected, it also fetches the public IP in the background, and
 * HandlerGetPublicIPAddress stores it in ipAddress. Save runs isValid, which marks each bad field
 * with an error, and then callServer posts an "UpdateSubUser" payload whose answer reaches
 * HandlerAgentRegisterResponse. Checking a box clears its group's error through onCheckedChanged,
 * and setTypeFace must run after both init methods because it styles their views.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.network.NetworkManager;
import com.valrilio.goa.raynab2b.network.WebServiceGET;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.raynab2b.utils.ipaddress.ParserIpAddress;
import com.valrilio.goa.raynab2b.utils.ipaddress.SetterIpAddress;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * edit subuser profile
 *
 */

public class ActivitySubuserEditProfile extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;

    private TextInputEditText edTxt_mobile_number, edTxt_telephone_number;
    private TextView txt_privileges, txt_services;
    private CheckBox cb_can_book, cb_can_voucher, cb_can_book_cDeadline, cb_hotel, cb_holiday, cb_tour, cb_tariff;
    private TextView btn_save;

    /**
     * Shared profile response from the singleton; only its first entry is read, and that entry's
     * sub-user list is indexed by position.
     */
    private ArrayList<SetterGetAgentProfileResponse> list;
    /**
     * Index of the sub-user being edited, from the intent extra "position"; it defaults to 0, so a
     * missing extra edits the first sub-user.
     */
    private int position;
    /**
     * Filled by HandlerGetPublicIPAddress when the IP request answers; until then, or if the
     * screen opened offline, it stays empty and callServer sends it as the host IP unchanged.
     */
    private String ipAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subuser_edit_profile);
        position = getIntent().getIntExtra("position", 0);

        // Offline at start means no IP request is made, so ipAddress keeps its initial value for
        // the whole life of this screen.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else {
            getPublicIPAddress();
        }

        // Must run before initView, which reads this list to fill the form.
        list = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList();

        initToolbar();
        initView();
        setTypeFace();
    }


    /**
     * Called only from onCreate, so the IP is fetched once per creation of the screen.
     */
    private void getPublicIPAddress() {
        new WebServiceGET(this,
                new HandlerGetPublicIPAddress(),
                NetworkManager.URL_IP_ADDRESS).execute();
    }

    /**
     * Created from onCreate on the main thread, so ipAddress is written on the same thread that
     * later reads it in the save click.
     */
    private class HandlerGetPublicIPAddress extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "IP Address: " + response);

            // The raw response goes to ParserIpAddress, and only the ip of the parsed result is
            // kept.
            SetterIpAddress setterIpAddress = ParserIpAddress.getPublicIpAddress(response);
            ipAddress = setterIpAddress.getIp();

        }
    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        if (toolbar != null) {
            // The arrow and the title are looked up inside the toolbar rather than the whole
            // layout, and the arrow's click reaches onClick through this activity.
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText(getString(R.string.edit_profile));

            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(this);
        }
    }

    private void initView() {
        edTxt_mobile_number = (TextInputEditText) findViewById(R.id.edTxt_mobile_number);
        edTxt_telephone_number = (TextInputEditText) findViewById(R.id.edTxt_telephone_number);
        btn_save = (TextView) findViewById(R.id.btn_save);

        //privileges
        txt_privileges = (TextView) findViewById(R.id.txt_privileges);
        cb_can_book = (CheckBox) findViewById(R.id.cb_can_book);
        cb_can_voucher = (CheckBox) findViewById(R.id.cb_can_voucher);
        cb_can_book_cDeadline = (CheckBox) findViewById(R.id.cb_can_book_cDeadline);

        //services
        txt_services = (TextView) findViewById(R.id.txt_services);
        cb_hotel = (CheckBox) findViewById(R.id.cb_hotel);
        cb_holiday = (CheckBox) findViewById(R.id.cb_holiday);
        cb_tour = (CheckBox) findViewById(R.id.cb_tour);
        cb_tariff = (CheckBox) findViewById(R.id.cb_tariff);

        //set data
        edTxt_mobile_number.setText(list.get(0).getSubUserList().get(position).getMobileNo());
        edTxt_telephone_number.setText(list.get(0).getSubUserList().get(position).getPhoneNo());

        // privilege check boxes are visible only when the logged in user has that right,
        // and are checked when the sub user has it too.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBook()) {
            cb_can_book.setVisibility(View.VISIBLE);

            if (list.get(0).getSubUserList().get(position).getCanBook()) {
                cb_can_book.setChecked(true);
            }

        } else {
            cb_can_book.setVisibility(View.GONE);
        }

        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isCanVoucher()) {
            cb_can_voucher.setVisibility(View.VISIBLE);

            if (list.get(0).getSubUserList().get(position).getCanVoucher()) {
                cb_can_voucher.setChecked(true);
            }

        } else {
            cb_can_voucher.setVisibility(View.GONE);
        }

        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isCanBookWithinCancellationDeadlIne()) {
            cb_can_book_cDeadline.setVisibility(View.VISIBLE);

            if (list.get(0).getSubUserList().get(position).getCanBookWithinCancellationDeadlIne()) {
                cb_can_book_cDeadline.setChecked(true);
            }

        } else {
            cb_can_book_cDeadline.setVisibility(View.GONE);
        }
        // Service boxes are always shown, and only their checked state comes from the sub-user;
        // for example, a sub-user with hotel and tour starts with just those two boxes checked.
        if (list.get(0).getSubUserList().get(position).getHolidays()) {
            cb_holiday.setChecked(true);
        }
        if (list.get(0).getSubUserList().get(position).getHotel()) {
            cb_hotel.setChecked(true);
        }
        if (list.get(0).getSubUserList().get(position).getTariff()) {
            cb_tariff.setChecked(true);
        }
        if (list.get(0).getSubUserList().get(position).getTour()) {
            cb_tour.setChecked(true);
        }


        //listeners
        btn_save.setOnClickListener(this);
        cb_can_book.setOnCheckedChangeListener(this);
        cb_can_voucher.setOnCheckedChangeListener(this);
        cb_can_book_cDeadline.setOnCheckedChangeListener(this);
        cb_hotel.setOnCheckedChangeListener(this);
        cb_holiday.setOnCheckedChangeListener(this);
        cb_tour.setOnCheckedChangeListener(this);
        cb_tariff.setOnCheckedChangeListener(this);
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextInputEditTextFont(edTxt_mobile_number, Fonts.MUSEO, false);
        Fonts.getInstance().setTextInputEditTextFont(edTxt_telephone_number, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(btn_save, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);

        Fonts.getInstance().setTextViewFont(txt_privileges, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_services, Fonts.MUSEO, false);

        Fonts.getInstance().setCheckBoxFont(cb_can_book, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_can_voucher, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_can_book_cDeadline, Fonts.MUSEO, false);

        Fonts.getInstance().setCheckBoxFont(cb_hotel, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_holiday, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_tour, Fonts.MUSEO, false);
        Fonts.getInstance().setCheckBoxFont(cb_tariff, Fonts.MUSEO, false);

    }

    @Override
    public void onClick(View v) {
        // The back arrow and the save button share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;

            case R.id.btn_save:
                Log.d("test", "mobile: " + edTxt_mobile_number.getText().toString());
                Log.d("test", "telephone: " + edTxt_telephone_number.getText().toString());
                Log.d("test", "ipAddress: " + ipAddress);
                Log.d("test", "canBook: " + cb_can_book.isChecked());
                Log.d("test", "canVoucher: " + cb_can_voucher.isChecked());
                Log.d("test", "canBookWDeadline: " + cb_can_book_cDeadline.isChecked());
                Log.d("test", "cb_hotel: " + cb_hotel.isChecked());
                Log.d("test", "cb_tariff: " + cb_tariff.isChecked());
                Log.d("test", "cb_holiday: " + cb_holiday.isChecked());
                Log.d("test", "cb_tour: " + cb_tour.isChecked());

                // Connectivity is checked again at save time because the state seen in onCreate
                // may have changed since.
                if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(this);
                } else {

                    // When validation fails, isValid has already marked each bad field, so the
                    // toast is only a general hint.
                    if (isValid()) {
                        callServer();
                    } else {
                        Toast.makeText(this, "Please provide required informations (Correctly).", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    //call server to update the sub user
    private void callServer() {
        // The outer object carries the session token and the API name, while the inner Payload
        // carries the sub-user's data.
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("UpdateSubUser");

        Payload payload = new Payload();
        // The ISD and STD codes are sent as a fixed "-"; only the numbers come from the fields.
        payload.setISD_MobileCode("-");
        payload.setMobileNo(edTxt_mobile_number.getText().toString());
        payload.setSTD_TelephoneNumber("-");
        payload.setTelephoneNo(edTxt_telephone_number.getText().toString());
        payload.setHostIp(ipAddress);
        payload.setIsSubUser("true");
        payload.setIsSubAgent("false");
        // The sub-user's id is sent as the agent id and the logged-in agent's id as the parent id,
        // flagged as a sub-user and not a sub-agent.
        payload.setAgentId(String.valueOf(list.get(0).getSubUserList().get(position).getSubUserID()));
        payload.setParentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        // Each box goes as the text "true" or "false" through String.valueOf. A hidden privilege
        // box is never checked in initView and cannot be tapped, so it always sends "false".
        payload.setCanVoucher(String.valueOf(cb_can_voucher.isChecked()));
        payload.setCanBook(String.valueOf(cb_can_book.isChecked()));
        payload.setCanBookWithinCancellationDeadlIne(String.valueOf(cb_can_book_cDeadline.isChecked()));
        payload.setHotel(String.valueOf(cb_hotel.isChecked()));
        payload.setTour(String.valueOf(cb_tour.isChecked()));
        payload.setHolidays(String.valueOf(cb_holiday.isChecked()));
        payload.setTariff(String.valueOf(cb_tariff.isChecked()));
        payload.setUrl("www.agent-portal.example");

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        // The whole outer object is serialized as the request body, and the answer arrives on
        // HandlerAgentRegisterResponse.
        new WebServicePOST(this, new HandlerAgentRegisterResponse(), "https://xmlapi.travel-api.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    private class HandlerAgentRegisterResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;

            // A null response means the request returned no body, so the user is asked to retry
            // and stays on the screen.
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);

                    // optInt gives 0 when Status is absent or not a number, so such a response
                    // also takes the success path below.
                    int status = object.optInt("Status");
                    String message = object.optString("Message");

                    // The server's message is shown whatever the status is.
                    Toast.makeText(ActivitySubuserEditProfile.this, message, Toast.LENGTH_SHORT).show();

                    if (status == 0) {
                        // On status 0 the screen closes 2000 ms after the message appears, and the
                        // static flag on FragmentMyProfile is set right after finish is called.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                FragmentMyProfile.initiateCallServer = true;
                            }
                        }, 2000l);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed, so no toast appears and the screen stays
                    // open.
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(ActivitySubuserEditProfile.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //validate data
    private boolean isValid() {

        // Every check runs regardless of earlier failures, so all invalid fields get their errors
        // in a single pass.
        if (edTxt_mobile_number.getText().length() == 0) {
            edTxt_mobile_number.setError(getString(R.string.error_mobileNumber));
        } else {
            edTxt_mobile_number.setError(null);
        }

        if (edTxt_telephone_number.getText().length() == 0) {
            edTxt_telephone_number.setError(getString(R.string.error_telephoneNumber));
        } else {
            edTxt_telephone_number.setError(null);
        }

        //check for privileges
        if (!cb_can_book.isChecked() && !cb_can_voucher.isChecked() && !cb_can_book_cDeadline.isChecked()
                && (cb_can_book.getVisibility() == View.VISIBLE || cb_can_voucher.getVisibility() == View.VISIBLE
                || cb_can_book_cDeadline.getVisibility() == View.VISIBLE)) {
            // Privileges are required only when at least one privilege box is shown. For example,
            // a logged-in user with none of the three rights has all three boxes hidden, so no
            // error is set.
            txt_privileges.setError(getString(R.string.error_privileges));
        } else {
            txt_privileges.setError(null);
        }

        //check for services
        if (!cb_tour.isChecked() && !cb_holiday.isChecked() && !cb_tariff.isChecked() && !cb_hotel.isChecked()) {
            // At least one of the four services must be checked, and these boxes are never hidden.
            txt_services.setError(getString(R.string.error_services));
        } else {
            txt_services.setError(null);
        }

        // The result is read back from the error states just set, so the order of the checks above
        // does not matter.
        if (edTxt_mobile_number.getError() != null
                || edTxt_telephone_number.getError() != null
                || txt_privileges.getError() != null
                || txt_services.getError() != null) {
            return false;
        } else {
            return true;
        }

    }

    //clear the group error when a check box gets checked
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only checking a box clears its group's error and unchecking never sets one, so a group
        // that is emptied again is caught only by the next isValid on save.
        switch (buttonView.getId()) {
            case R.id.cb_can_book:
                if (isChecked) {
                    clearPrivilegesError();
                }
                break;

            case R.id.cb_can_voucher:
                if (isChecked) {
                    clearPrivilegesError();
                }
                break;

            case R.id.cb_can_book_cDeadline:
                if (isChecked) {
                    clearPrivilegesError();
                }
                break;

            case R.id.cb_hotel:
                if (isChecked) {
                    clearServicesError();
                }
                break;

            case R.id.cb_holiday:
                if (isChecked) {
                    clearServicesError();
                }
                break;

            case R.id.cb_tour:
                if (isChecked) {
                    clearServicesError();
                }
                break;

            case R.id.cb_tariff:
                if (isChecked) {
                    clearServicesError();
                }
                break;
        }
    }

    private void clearPrivilegesError() {
        // The null test skips the setError call when no error is showing.
        if (txt_privileges.getError() != null) {
            txt_privileges.setError(null);
        }
    }

    private void clearServicesError() {
        if (txt_services.getError() != null) {
            txt_services.setError(null);
        }
    }
}
