/*
 * Lets a logged-in user change their password from a settings fragment. A tap on the update button
 * first checks connectivity. isValid then marks an empty old password or a mismatched confirmation
 * with errors. Only if both checks pass does callServer build a JSON request from the three
 * password fields, the stored login details and the first white-label company entry.
 * WebServicePOST sends it and delivers the reply as a String to HandlerChangePasswordResponse,
 * which shows the server's "Message" text in a toast. initView must run before setTypeFace and
 * before any click, since both use the fields it fills.
 */
package com.valrilio.goa.raynab2b.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSetting extends Fragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; initView searches it for the child views.
     */
    private View view;

    private TextView txt_title,
            txt_description,
            btn_updatePassword,
            btn_createDesktopShortcut;

    private EditText edTxt_oldPassword,
            edTxt_newPassword,
            edTxt_confirmNewPassword;

    private final String TAG = FragmentSetting.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_setting,container,false);
        initView();
        setTypeFace();
        return view;
    }

    //----------------------------------------------------------------------------------------------
    private void callServer(){
        // The outer object carries the saved token and the API name. The inner payload carries the
        // user's input plus identity fields read from the ModelLoginDetails and
        // ModelWhiteLableAPIDetails singletons.
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("ChangePassMail");
        Payload payload = new Payload();
        payload.setEmailId(ModelLoginDetails.getInstance().getSetterLoginDetails().getEmailId());
        payload.setOldPassword(edTxt_oldPassword.getText().toString());
        payload.setUserName(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserName());
        payload.setConfirmPassword(edTxt_confirmNewPassword.getText().toString());
        payload.setNewPassword(edTxt_newPassword.getText().toString());
        payload.setUrl("www.b2b-portal.example");
        payload.setAgentCode(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());
        // Reads entry 0 of the home list, so that list must be non-empty when this runs.
        payload.setCompanyId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCompanyId());
        payload.setCompanyName(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCompanyName());
        payload.setUserType(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType());
        setterPayload.setPayload(payload);
        Gson gson = new Gson();
        // the payload carries the passwords, so it is not written to the log
        Log.d(TAG,"payload: change password request");
        // The request body is the Gson serialization of the whole SetterPayload, nested payload
        // included.
        new WebServicePOST(getActivity(),new HandlerChangePasswordResponse(), "https://xmlapi.travel-portal.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * callServer creates this with the no-argument Handler constructor, so replies are handled on
     * the calling thread's looper; from onClick that is the main thread, which the toast needs.
     */
    private class HandlerChangePasswordResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            // A null reply is dropped without any message to the user; a reply that is not valid
            // JSON only prints a stack trace.
            if(response != null){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String Message = jsonObject.optString("Message");
                    // The fragment may have been detached while the request ran, and then there is
                    // no context for the toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),Message,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(txt_description, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(btn_updatePassword, Fonts.MUSEO_1, true);
        Fonts.getInstance().setEditTextFont(edTxt_oldPassword, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(edTxt_newPassword, Fonts.MUSEO, false);
        Fonts.getInstance().setEditTextFont(edTxt_confirmNewPassword, Fonts.MUSEO, false);
    }
    private void initView(){
        txt_title = (TextView)view.findViewById(R.id.txt_title);
        txt_description = (TextView)view.findViewById(R.id.txt_description);
        btn_updatePassword = (TextView)view.findViewById(R.id.btn_updatePassword);
        btn_createDesktopShortcut = (TextView)view.findViewById(R.id.btn_createDesktopShortcut);
        edTxt_oldPassword = (EditText)view. findViewById(R.id.edTxt_oldPassword);
        edTxt_newPassword = (EditText)view.findViewById(R.id.edTxt_newPassword);
        edTxt_confirmNewPassword = (EditText)view. findViewById(R.id.edTxt_confirmNewPassword);

        //listener
        btn_createDesktopShortcut.setOnClickListener(this);
        btn_updatePassword.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_updatePassword:
                // Connectivity is checked before validation, so when offline the fields get no
                // error marks and no request is made.
                if(Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED){
                    Utils.connectionFailed(getActivity());
                }else if(isValid()) {
                    callServer();
                }
                break;
        }
    }
    //----------------------------------------------------------------------------------------------
    private boolean isValid(){
        // Each check sets or clears its own error, so an error from an earlier tap disappears once
        // the field is corrected.
        if(edTxt_oldPassword.getText().length() == 0){
            edTxt_oldPassword.setError(getString(R.string.error_password));
        }else {
            edTxt_oldPassword.setError(null);
        }
        // Only equality is tested, so two empty new-password fields match. Example: new "abc1"
        // with confirm "abc2" sets the confirm error. An empty old password with both new fields
        // "abc1" sets only the old-password error, and the method returns false.
        if(!(edTxt_confirmNewPassword.getText().toString().equals(edTxt_newPassword.getText().toString()))){
            edTxt_confirmNewPassword.setError(getString(R.string.error_confirmPassword));
        }else{
            edTxt_confirmNewPassword.setError(null);
        }
        // Both checks have already run before this line, so the user sees every failing field at
        // once; the result is true only when neither field holds an error.
        return ((edTxt_oldPassword.getError() == null)
                & (edTxt_confirmNewPassword.getError() == null));
    }
}
