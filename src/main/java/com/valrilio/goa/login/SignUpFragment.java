/*
 * Collects a name, an email, a password with its confirmation and a country for a guest sign-up,
 * then posts them as JSON. On creation it binds the views, registers itself with RaynaLoginManager
 * as a sign-up listener and, when connected, fetches countries by GET. HandlerCountryListResponse
 * stores the countries in ModelCountryList and fills the spinner behind a placeholder at position
 * 0. A submit click passes field, country and terms checks before signUp posts a CommonPayload.
 * HandlerSignUpResponse then saves login details into AppPreference, logs a BranoZa event and
 * finishes the activity when Status is 0. signUp relies on the country list and the white-label
 * details singletons already being filled.
 */
package com.valrilio.goa.login;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServiceGET;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.raynab2b.utils.countrylist.ModelCountryList;
import com.valrilio.goa.raynab2b.utils.countrylist.ParserCountryList;
import com.valrilio.goa.raynab2b.utils.countrylist.SetterCountryList;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SignUpFragment is responsible for reading correct information from user regarding email id, Name and password
 * and initiate sign up request to server.
 */

public class SignUpFragment extends Fragment implements View.OnClickListener,SignUpResponseListener {

    private final String TAG = SignUpFragment.class.getSimpleName();
    private EditText editTextEmail, editTextName, editTextPassword, editTextConfirmPassword;
    private Button signupBtn;
    private ProgressBar progressBar;
    private View rootView;
    private AppPreference appPreference;
    private TextView tcTextView;
    private CheckBox tcCheckbox;
    /**
     * Spinner labels. setSpinnerData appends to this list and inserts the placeholder at index 0,
     * and the list is never cleared here.
     */
    private List<String> countryList = new ArrayList<String>();
    private Spinner country_spinner;
    private ScrollView raynaScrollView;

    int spinnerPostion;


    public SignUpFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.signup_fragment_layout, container, false);
        appPreference=new AppPreference(getActivity());
        // Thread.setDefaultUncaughtExceptionHandler replaces the process-wide default, so the
        // handler covers uncaught exceptions on every thread, not just this fragment's.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(
                    getActivity()));
        initView(rootView);

        return rootView;
    }

    /**
     * When offline, no country request is made and the spinner never gets an adapter.
     * getSelectedItemPosition then returns -1, so submit stops at the country check.
     */
    private void initView(View rootView){
        editTextName = (EditText) rootView.findViewById(R.id.editTextName);
        editTextEmail = (EditText) rootView.findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) rootView.findViewById(R.id.editTextPassword);
        editTextConfirmPassword = (EditText) rootView.findViewById(R.id.editTextConfirmPassword);
        raynaScrollView = (ScrollView) rootView.findViewById(R.id.rayna_login_scrollview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.signup_progress_bar);
        signupBtn = (Button) rootView.findViewById(R.id.btn_signUp_submit);
        tcCheckbox = (CheckBox) rootView.findViewById(R.id.tcCheckbox);
        tcTextView = (TextView) rootView.findViewById(R.id.tcTextView);
        // OR-ing in the underline flag keeps the text view's existing paint flags.
        tcTextView.setPaintFlags(tcTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tcTextView.setOnClickListener(this);
        country_spinner = (Spinner) rootView.findViewById(R.id.country_spinner);
        signupBtn.setOnClickListener(this);
        //setting listener that will notify when response is received
        RaynaLoginManager.getInstance().registerSignUPListener(this);
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            getCountryList();
        }
    }
    private void getCountryList(){
        // The Handler is created on the calling (main) thread, so
        // HandlerCountryListResponse.handleMessage runs there and can touch the spinner.
        new WebServiceGET(getActivity(), new HandlerCountryListResponse(), "http://stagingwebapi.tours.example/api/Common/GetAllCountry").execute();
    }
    /**
     * Within this class it is only called with false. GONE also removes the bar's layout space,
     * and showing it first tints the indeterminate drawable grey.
     */
    private void toggleProgress(boolean isVisible) {
        if (isVisible) {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor
                    (R.color.light_grey), PorterDuff.Mode.MULTIPLY);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Validating the email address using Email_address pattern.true if matches otherwise false.
     * @param target - CharSequence containing email id.
     * @return  - true if valid otherwise false.
     */
    public boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    @Override
    public void onClick(View v) {
        // Only the terms text and the submit button register this listener, so those are the only
        // ids handled.
        switch (v.getId()){
            case R.id.tcTextView:
                Intent intent=new Intent(getActivity(),ActivityTandC.class);
                startActivity(intent);
                break;
            case R.id.btn_signUp_submit:
                // Checks run in order: fields, then country, then terms, and any failure stops
                // before signUp. isValid marks every faulty field, even if a later check would
                // also fail.
                if (isValid()) {

                    // Rejects both the placeholder at 0 and -1, the position reported when no
                    // adapter or selection exists.
                    if (country_spinner.getSelectedItemPosition() <= 0) {

                        Toast.makeText(getActivity(), "Please select country", Toast.LENGTH_SHORT).show();
                    } else {

                        if (tcCheckbox.isChecked()) {

                            signUp();
                        } else
                            Toast.makeText(getActivity(), "You must agree Terms and Conditions to utilize our Services", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    private void signUp(){
        CommonPayload commonPayload=new CommonPayload();

        commonPayload.setApiname("GuestUserSignUp");
        commonPayload.setToken(Pref.getInstance(getActivity()).getToken());

        Payload payload=new Payload();

        // get(0) needs the white-label home list to hold at least one entry, or this throws
        // IndexOutOfBoundsException.
        payload.setUserId(String.valueOf(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId()));
        payload.setFirstName(editTextName.getText().toString());
        payload.setEmailId(editTextEmail.getText().toString());
        // Spinner position 0 is the "Select Country" placeholder, so position minus one indexes
        // the country list; for example, position 3 maps to list entry 2. onClick reaches this
        // line only after position 0, or none (-1, no countries loaded), is rejected.
        payload.setCountry(String.valueOf(ModelCountryList.getInstance().getSetterCountryListArrayList().get(country_spinner.getSelectedItemPosition() - 1).getId()));
        // isValid has already required both password fields to be equal, so the confirmation text
        // is the same as the password.
        payload.setPassword(editTextConfirmPassword.getText().toString());
        payload.setCompanyName(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCompanyName());

        commonPayload.setPayload(payload);

        // Gson serialises the CommonPayload, with its nested Payload, into the JSON request body.
        Gson gson = new Gson();
        String sPayload = gson.toJson(commonPayload);
        Log.d("test", "Payload prepared for " + commonPayload.getClass().getSimpleName());
        // The reply goes to HandlerSignUpResponse, not to the SignUpResponseListener callbacks.
        new WebServicePOST(getActivity(), new HandlerSignUpResponse(), getResources().getString(R.string.urlCommonAPIWeb), sPayload).execute();
    }
    private void showToast(String toastMessage){
        Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Callback registered with RaynaLoginManager in initView. It stores the login flag, type 0 and
     * the id only when a response object exists, but the success toast, analytics event and
     * finish() run even when it is null.
     */
    @Override
    public void onSignUpResponseReceived(SignUpResponseObject responseObject) {
        toggleProgress(false);
        if (responseObject != null) {
            AppPreference preference = new AppPreference(getActivity());
            preference.setLoginFlag(true);
            preference.setLogintype(0);
            preference.setUserId(responseObject.getId());
        }

        showToast("Registered Successfully.");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        // Records the sign-up method as a standard Firebase parameter on the "sign_up" event.
        params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "Tourcompany");
        mFirebaseAnalytics.logEvent("sign_up", params);
        getActivity().finish();
    }

    /**
     * It will validate user enter credentials
     * @return - true if valid otherwise false.
     */
    private boolean isValid(){
        if(editTextName.getText().length() == 0){
            editTextName.setError("Please enter first name");
        }else
            editTextName.setError(null);

        // An empty field gets its own message before the email format check is tried.
        if(editTextEmail.getText().length() == 0){
            editTextEmail.setError("Please enter email id");
        }else if(isValidEmail(editTextEmail.getText().toString()))
            editTextEmail.setError(null);
        else
            editTextEmail.setError("Please enter valid email id");

        if(editTextPassword.getText().length() == 0){
            editTextPassword.setError("Please enter password");
        }else
            editTextPassword.setError(null);

        if(editTextConfirmPassword.getText().length() == 0){
            editTextConfirmPassword.setError("Please enter confirm password");
        }else
            editTextConfirmPassword.setError(null);

        // This runs after the confirm-emptiness check and overrides it. With both fields empty
        // they are equal, so the confirm error is cleared, yet the password error still makes
        // isValid return false.
        if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString())){
            editTextConfirmPassword.setError("Please enter same password");
        }else
            editTextConfirmPassword.setError(null);

        return editTextName.getError() == null && editTextEmail.getError() == null
                && editTextPassword.getError() == null && editTextConfirmPassword.getError() == null;
    }
    @Override
    public void onSignUpResponseFailed() {
        toggleProgress(false);
        String error = RaynaLoginManager.getInstance().signupErrorDescription;
        if (error != null && !error.isEmpty())
            showToast(error);
        else
            showToast("No Internet Connection");
    }
    /**
     * Labels follow ModelCountryList order, and the placeholder inserted at 0 shifts every country
     * by one. signUp undoes that shift with position minus one.
     */
    private void setSpinnerData() {


        for (int i = 0; i < ModelCountryList.getInstance().getSetterCountryListArrayList().size(); i++)
            countryList.add(ModelCountryList.getInstance().getSetterCountryListArrayList().get(i).getGroupValue());
        countryList.add(0, "Select Country");
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, countryList) {

            @Override
            public boolean isEnabled(int position) {
                // Disables the placeholder row in the dropdown so it cannot be picked again,
                // though it remains the initial selection.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // These casts depend on each row layout's root view being a TextView. The same
                // 16sp light grey styling is used for both dropdown rows and the closed spinner.
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
                return tv;
            }

        };

        country_spinner.setAdapter(countryAdapter);
        // Dropdown rows use the platform layout, while the closed spinner uses
        // layout_spinner_item.
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public class HandlerSignUpResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;

            // A null response, such as a failed request, is dropped without any message to the
            // user.
            if (response != null && getActivity() != null) {
                try {
                    JSONObject jresponse = new JSONObject(response);
                    // optInt yields 0 when "Status" is absent or not numeric, so a reply without
                    // Status takes the success branch.
                    int status = jresponse.optInt("Status");

                    if (status == 0) {
                        AppPreference preference = new AppPreference(getActivity());
                        Toast.makeText(getActivity(), jresponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        preference.setLoginFlag(true);
                        preference.setLogintype(0);
                        // optInt gives 0 for a missing GuestId, which is stored as the string "0".
                        preference.setUserId(String.valueOf(jresponse.optInt("GuestId")));
                        preference.setUserName(editTextName.getText().toString());
                        preference.setEmail(editTextEmail.getText().toString());
                        // Tracking runs before finish() because it reads the name, email and
                        // spinner views.
                        track_BranoZa_SignUp(String.valueOf(jresponse.optInt("GuestId")));
                        // getActivity() returns null once the fragment is detached, so a late
                        // response is ignored above.
                        getActivity().finish();
                    }else {
                        // For non-zero Status the server Message is shown; optString gives an
                        // empty string if it is absent.
                        Toast.makeText(getActivity(), jresponse.optString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the user gets no message.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends email, name and the selected country label as custom properties, with the phone
         * set to an empty string. The spinner's selected item is the country name String shown to
         * the user.
         */
        private void track_BranoZa_SignUp(String customerId){
            Hashtable<String, String> customPropertiesToUpdate = new Hashtable<String, String>();
            customPropertiesToUpdate.put("Email_id",editTextEmail.getText().toString());
            customPropertiesToUpdate.put("Cust_Name",editTextName.getText().toString());
            String Cust_Country=country_spinner.getSelectedItem().toString();
            customPropertiesToUpdate.put("Cust_Country",Cust_Country);
            BranoZa.getInstance().setCustomerPhone("");
            BranoZa.getInstance().setCustomerEmail(editTextEmail.getText().toString());
            BranoZa.getInstance().setCustomerId(customerId);
            Log.d("test","Branoza logEventsWithProperties");
            BranoZa.getInstance().logEventsWithProperties("Signup",customPropertiesToUpdate);
        }
    }

    private class HandlerCountryListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test","country"+response);
            if (response != null) {
                try {
                    // Parsing as a JSONArray throws on any non-array reply before
                    // ParserCountryList reads the re-serialised text.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SetterCountryList> list = ParserCountryList.getCountryList(jsonArray.toString());
                    // Stored in the singleton so signUp can later map a spinner position back to
                    // the country's id.
                    ModelCountryList.getInstance().setSetterCountryListArrayList(list);
                    setSpinnerData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure and a null response both show the same retry toast.
                    showToast("Please Try Again");
                }
            } else
                showToast("Please Try Again");
        }
    }

    private void TrackUserAttributes(){
        new AppPreference(getActivity());
    }
}
