/*
 * Shows an agent's credit figures and profile details, with a button that opens the edit screen.
 * onCreateView binds the views and applies fonts. For a parent account that is not a subuser, it
 * fills the views at once from the profile list in ModelGetAgentProfileResponse, which
 * FragmentMyProfile stores before it builds its pager. For any other account, the first onResume
 * after the view is created posts a GetAgentProfileDtl request; HandlerMyProfileResponse parses
 * the reply, saves it in the same shared model and calls setParsedData. The static
 * initiateCallServer flag allows at most one such request per created view.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.parser.ParserMyProfile;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentAgentProfile extends Fragment implements View.OnClickListener {

    private TextView txt_creditDetails;
    private TextView txt_creditLimit;
    private TextView txt_creditLimit_value;
    private TextView txt_creditAvailable;
    private TextView txt_creditAvailable_value;
    private TextView txt_creditUsed;
    private TextView txt_creditUsed_value;
    private TextView txt_profileDetails;
    private TextView btn_editProfile;
    private TextView txt_agentCode;
    private TextView txt_agentCode_value;
    private TextView txt_travelAgencyName;
    private TextView txt_travelAgencyName_value;
    private TextView txt_streetAddress;
    private TextView txt_streetAddress_value;
    private TextView txt_country;
    private TextView txt_country_value;
    private TextView txt_city;
    private TextView txt_city_value;
    private TextView txt_zipcode;
    private TextView txt_zipcode_value;
    private TextView txt_telephoneNo;
    private TextView txt_telephoneNo_value;
    private TextView txt_mobileNo;
    private TextView txt_mobileNo_value;
    private TextView txt_userName;
    private TextView txt_userName_value;
    private TextView txt_emailId;
    private TextView txt_emailId_value;
    private View view;

    /**
     * Static, so every instance shares it. It is set true in onCreateView and cleared at the end
     * of onResume, so only the first resume after the view is inflated can fetch. Coming back from
     * ActivityEditProfile resumes the page without a new request.
     */
    public static boolean initiateCallServer;
    /**
     * Assigned only on the parent-account path in onCreateView; the handler passes its parsed list
     * straight to setParsedData instead of storing it here.
     */
    ArrayList<SetterGetAgentProfileResponse> setterProfileList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field because initView looks up every widget through it,
        // so initView must run after this assignment.
        view = inflater.inflate(R.layout.fragment_agent_profile, container, false);
        initiateCallServer = true;
        Log.d("test","onCreateView");

        // initView must come before setTypeFace, which uses the fields initView assigns and would
        // get null views if the order were swapped.
        initView();
        setTypeFace();

        /**
         * parent agents (not subusers) show the profile already loaded by the parent fragment
         */
        if (ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList() != null
                && ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()
                && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
            // An empty list passes the null check above but makes setParsedData throw
            // IndexOutOfBoundsException when it reads element 0.
            setterProfileList = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList();
            setParsedData(setterProfileList);
        }

        return view;
    }

    private void initView() {

        // The title and its shadow are hidden for a parent account that is not a subuser and
        // shown, with its font, for everyone else. The same parent/subuser test decides in
        // onCreateView and onResume where the data comes from.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()
                && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            View txt_title_shadow = view.findViewById(R.id.txt_title_shadow);
            txt_title.setVisibility(View.GONE);
            txt_title_shadow.setVisibility(View.GONE);
        } else {
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            View txt_title_shadow = view.findViewById(R.id.txt_title_shadow);
            txt_title.setVisibility(View.VISIBLE);
            txt_title_shadow.setVisibility(View.VISIBLE);

            Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO, true);
        }

        txt_creditDetails = (TextView) view.findViewById(R.id.txt_creditDetails);
        txt_creditLimit = (TextView) view.findViewById(R.id.txt_creditLimit);
        txt_creditLimit_value = (TextView) view.findViewById(R.id.txt_creditLimit_value);
        txt_creditAvailable = (TextView) view.findViewById(R.id.txt_creditAvailable);
        txt_creditAvailable_value = (TextView) view.findViewById(R.id.txt_creditAvailable_value);
        txt_creditUsed = (TextView) view.findViewById(R.id.txt_creditUsed);
        txt_creditUsed_value = (TextView) view.findViewById(R.id.txt_creditUsed_value);

        txt_profileDetails = (TextView) view.findViewById(R.id.txt_profileDetails);
        btn_editProfile = (TextView) view.findViewById(R.id.btn_editProfile);
        txt_agentCode = (TextView) view.findViewById(R.id.txt_agentCode);
        txt_agentCode_value = (TextView) view.findViewById(R.id.txt_agentCode_value);
        txt_travelAgencyName = (TextView) view.findViewById(R.id.txt_travelAgencyName);
        txt_travelAgencyName_value = (TextView) view.findViewById(R.id.txt_travelAgencyName_value);
        txt_streetAddress = (TextView) view.findViewById(R.id.txt_streetAddress);
        txt_streetAddress_value = (TextView) view.findViewById(R.id.txt_streetAddress_value);
        txt_country = (TextView) view.findViewById(R.id.txt_country);
        txt_country_value = (TextView) view.findViewById(R.id.txt_country_value);
        txt_city = (TextView) view.findViewById(R.id.txt_city);
        txt_city_value = (TextView) view.findViewById(R.id.txt_city_value);
        txt_zipcode = (TextView) view.findViewById(R.id.txt_zipcode);
        txt_zipcode_value = (TextView) view.findViewById(R.id.txt_zipcode_value);
        txt_telephoneNo = (TextView) view.findViewById(R.id.txt_telephoneNo);
        txt_telephoneNo_value = (TextView) view.findViewById(R.id.txt_telephoneNo_value);
        txt_mobileNo = (TextView) view.findViewById(R.id.txt_mobileNo);
        txt_mobileNo_value = (TextView) view.findViewById(R.id.txt_mobileNo_value);
        txt_userName = (TextView) view.findViewById(R.id.txt_userName);
        txt_userName_value = (TextView) view.findViewById(R.id.txt_userName_value);
        txt_emailId = (TextView) view.findViewById(R.id.txt_emailId);
        txt_emailId_value = (TextView) view.findViewById(R.id.txt_emailId_value);

        // Subusers see no edit button, although its click listener is still set below.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser())
            btn_editProfile.setVisibility(View.GONE);

        // TextView marquee scrolling runs only while the view is selected, so each value field is
        // marked selected to let long text scroll when marquee ellipsizing is in effect.
        txt_agentCode_value.setSelected(true);
        txt_travelAgencyName_value.setSelected(true);
        txt_streetAddress_value.setSelected(true);
        txt_country_value.setSelected(true);
        txt_city_value.setSelected(true);
        txt_zipcode_value.setSelected(true);
        txt_telephoneNo_value.setSelected(true);
        txt_mobileNo_value.setSelected(true);
        txt_userName_value.setSelected(true);
        txt_emailId_value.setSelected(true);

        btn_editProfile.setOnClickListener(this);
    }

    /**
     * Applies the MUSEO font to every bound view. The third argument is true for the credit labels
     * and values and false for all the others. Must run after initView.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txt_creditDetails, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_creditLimit, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_creditLimit_value, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_creditAvailable, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_creditAvailable_value, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_creditUsed, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_creditUsed_value, Fonts.MUSEO, true);

        Fonts.getInstance().setTextViewFont(txt_profileDetails, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(btn_editProfile, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_agentCode, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_agentCode_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_travelAgencyName, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_travelAgencyName_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_streetAddress, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_streetAddress_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_country, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_country_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_city, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_city_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_zipcode, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_zipcode_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_telephoneNo, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_telephoneNo_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_mobileNo, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_mobileNo_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_userName, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_userName_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_emailId, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_emailId_value, Fonts.MUSEO, false);
    }

    /**
     * Receives the raw reply from WebServicePOST as a String in msg.obj. callServer creates it
     * with the no-argument constructor, so it runs on the looper of the thread that called
     * callServer, which is the main thread when called from onResume.
     */
    private class HandlerMyProfileResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            // A null reply is ignored, and the views keep whatever text the layout gave them.
            if (response != null) {

                try {

                    // Parsing into a JSONArray and back to text requires the reply to be a JSON
                    // array. Anything else throws JSONException, which is only printed, so the
                    // screen stays unfilled.
                    JSONArray jsonArray = new JSONArray(response);

                    ArrayList<SetterGetAgentProfileResponse> setterMyProfileList = ParserMyProfile.getListAgentProfileDtl(jsonArray.toString());
                    // Replaces whatever list FragmentMyProfile or an earlier reply stored in the
                    // shared model.
                    ModelGetAgentProfileResponse.getInstance().setSetterGetAgentProfileResponseArrayList(setterMyProfileList);
                    setParsedData(setterMyProfileList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Fills the views from the first element of the list, reading index 0 of both its credit-limit
     * and profile-detail lists. An empty list at any level throws IndexOutOfBoundsException, and a
     * limit string that is null or not a number makes Double.parseDouble throw. Must run after
     * initView has bound the views.
     */
    public void setParsedData(ArrayList<SetterGetAgentProfileResponse> setterProfileList) {

        // In every branch the prefix ends up as the current currency code followed by a space: AED
        // and SAR get literal strings, and any other code is used as it stands.
        String currentCurrencyText = "";
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if(RaynaCurrencyManager.currentCurrency.equals("AED"))
                currentCurrencyText = "AED" + " ";
            else
                currentCurrencyText = "SAR" + " ";
        } else {
            currentCurrencyText = RaynaCurrencyManager.currentCurrency + " ";
        }

        double aval_val = Double.parseDouble(setterProfileList.get(0).getCreditLimit().get(0).getAvailableLimit());
        double credit_val = Double.parseDouble(setterProfileList.get(0).getCreditLimit().get(0).getCreditLimit());
        double used_val = Double.parseDouble(setterProfileList.get(0).getCreditLimit().get(0).getUtilizeLimit());

        // limits are stored in AED; convert to the selected currency
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            // Each amount is divided by the selected currency's exchange value. For example, an
            // available limit of 1000 with an exchange value of 4.0 becomes 250.0 before
            // formatting. An exchange value of 0 gives Infinity rather than an exception, because
            // this is double division.
            aval_val = aval_val / RaynaCurrencyManager.currentCurrencyExchangeValue;
            credit_val = credit_val / RaynaCurrencyManager.currentCurrencyExchangeValue;
            used_val = used_val / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }

        txt_creditAvailable_value.setText(currentCurrencyText + Utils.displayCurrency(aval_val));
        txt_creditLimit_value.setText(currentCurrencyText + Utils.displayCurrency(credit_val));
        txt_creditUsed_value.setText(currentCurrencyText + Utils.displayCurrency(used_val));

        // Profile fields are shown as the server sent them; a null value leaves the TextView
        // empty, since setText treats null as empty text.
        txt_agentCode_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getAgentCode());
        txt_travelAgencyName_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getCompanyName());
        txt_streetAddress_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getAddress());
        txt_country_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getCountryName());
        txt_city_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getCityName());
        txt_zipcode_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getPostalCode());
        txt_telephoneNo_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getPhoneNo());
        txt_mobileNo_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getMobileNo());
        txt_userName_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getUserName());
        txt_emailId_value.setText(setterProfileList.get(0).getProfileDetails().get(0).getEmailID1());

    }

    @Override
    public void onClick(View v) {
        // Only the edit button registers this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_editProfile:
                // Starts the edit screen on top of the hosting activity; this fragment stays in
                // place underneath.
                getActivity().startActivity(new Intent(getActivity(), ActivityEditProfile.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test","onResume");

        // Only the first resume after onCreateView can send a request.
        if (initiateCallServer) {

            // Parent accounts that are not subusers skip the request because onCreateView already
            // filled their views from the shared model.
            if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent() && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {

            } else {
                // With no connection, Utils.connectionFailed is called and nothing is sent. The
                // flag is still cleared below, so later resumes do not retry.
                if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(getActivity());
                } else {
                    callServer();
                }
            }


        }

        // Cleared whether or not a request went out.
        initiateCallServer = false;
    }

    /**
     * Builds the envelope from the token in Pref, the API name, and a nested Payload carrying the
     * logged-in agent id. It serializes the envelope with Gson and posts it; the reply reaches
     * HandlerMyProfileResponse. It needs an attached activity, because getActivity() supplies the
     * context for Pref and WebServicePOST.
     */
    public void callServer() {

        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetAgentProfileDtl");

        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // Only the inner payload is logged, not the envelope that holds the token.
        Log.d("test", "payload:" + gson.toJson(payload));

        WebServicePOST webServicePOST = new WebServicePOST(getActivity(), new HandlerMyProfileResponse(),
                "https://xmlapi.travelapi.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload));
        // Returns before the reply arrives; the views are filled later in the handler.
        webServicePOST.execute();

    }
}
