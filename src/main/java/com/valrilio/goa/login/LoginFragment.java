/*
 * Runs the sign-in page of a login pager and drives three sign-in routes: email and password (plus
 * a concierge id when the stored key URL is "concierge"), Facebook through the Session API, and
 * Google through the hosting activity. Each route records a login mode in the RaynaLoginManager
 * singleton, shows the progress bar and usually hides the form. The manager later calls back into
 * this fragment's listener methods, which either save the user to AppPreference and finish the
 * activity or show the form again with error marks. The forgot-password dialog posts a JSON
 * payload through ThreadLoadHotelFromSearch, and its result arrives on an inner Handler. Fields
 * such as emailId, editTextUserName and mCurrentSession carry state from the request methods to
 * the callbacks, so a callback expects its request method to have run first.
 */
package com.valrilio.goa.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.internal.SessionTracker;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadLoadHotelFromSearch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is used to provide the login facility to the Rayna B2C User
 * It includes Social User authentication, and Forgot Password feature.
 */


public class LoginFragment extends Fragment implements View.OnClickListener, LoginResponceListener,ForgotPasswordResponseListener {
    private final String TAG = LoginFragment.class.getSimpleName();
    private static String APP_ID = "YOUR_FACEBOOK_APP_ID"; // Replace with your App ID
    private View rootView;
    private String emailId;
    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;
    private Button facebookButton, buttonSignIn, buttonSignUp;
    private static final int RC_SIGN_IN = 0;
    /**
     * Facebook session built or reused by signInWithFacebook and read by getFacebookCallback for
     * the profile request, so that callback expects a sign-in attempt to have set it.
     */
    private Session mCurrentSession;
    private static final int REQUEST_CODE_RESOLVE_ERR = 1;
    private int RESULT_OK = 1;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Concierge id field, shown only in concierge mode; its text is sent with the concierge login
     * and later stored as the user id.
     */
    EditText userConceiegeId;
    EditText userNameEditText;
    TextView userEmptyText;
    TextView passwordEmptyText;
    EditText userPasswordEditText;
    /**
     * Bound in sendLoginRequestMethod and read again by the success callbacks; they stay null
     * until an email and password sign-in has been sent.
     */
    private EditText editTextUserPassword, editTextUserName;
    private ProgressDialog mForgotPassDialog;
    LinearLayout linear_newuser;
    private ScrollView raynaScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the controller flag is set, this replaces the process-wide uncaught exception
        // handler, so every thread's crashes go to DefaultExceptionHandler, not just this
        // fragment's.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));
        }
        int mOrientation;
        // All three branches inflate the same layout, keep the keyboard hidden and call initView;
        // they differ only in what they log.
        if (Utility.isTablet(getActivity())) {
            mOrientation = getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_PORTRAIT == mOrientation) {
                Log.d(TAG, "Tablet Mode : ");
                rootView = inflater.inflate(R.layout.login_fragment_layout, container, false);
                // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains
                // focus, so it opens only when a field is tapped.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                initView(rootView);
            } else {
                rootView = inflater.inflate(R.layout.login_fragment_layout, container, false);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                initView(rootView);
            }
        } else {
            Log.d(TAG, "Mobile Mode : ");
            rootView = inflater.inflate(R.layout.login_fragment_layout, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            initView(rootView);
        }
        return rootView;
    }

    /**
     * Shows a long toast centered on screen; used for server messages and for the no-connection
     * case.
     */
    private void showToast(String toastMessage){
        Toast toast = Toast.makeText(getActivity(), toastMessage,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    /*
    Initialie the layout element of the Login layout
     */
    private void initView(View view) {

        // Binds the form views once per inflated layout; setupScreen and the callbacks use these
        // same references later.
        userConceiegeId= (EditText) view.findViewById(R.id.editText_ConceiegeId);
        userNameEditText = (EditText) view.findViewById(R.id.editText_mail);
        userPasswordEditText = (EditText) view.findViewById(R.id.editTextPassword);
        userEmptyText = (TextView) view.findViewById(R.id.email_empty_text);
        passwordEmptyText = (TextView) view.findViewById(R.id.pass_empty_text);
        linear_newuser= (LinearLayout) view.findViewById(R.id.linear_newuser);
        TextView forgotPasswordTextView = (TextView) view.findViewById(R.id.forgot_password_text);
        raynaScrollView = (ScrollView) view.findViewById(R.id.rayna_login_scrollview);
        Button loginSignInButton = (Button) view.findViewById(R.id.btn_signIn_submit);
        progressBar = (ProgressBar) view.findViewById(R.id.login_progress_bar);
        facebookButton = (Button) view.findViewById(R.id.facebook_login_button);
        Button googleButton = (Button) view.findViewById(R.id.google_login_button);

        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        TextView newUserText = (TextView) view.findViewById(R.id.new_user_Text);
        newUserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the pager ten pages ahead; ViewPager clamps an index past its end to the
                // last page, so from any page this shows the final one.
                int index = RaynaTourLoginAcivity.mViewPager.getCurrentItem();
                RaynaTourLoginAcivity.mViewPager.setCurrentItem(index + 10);
            }
        });
        // Registers this fragment for both login and forgot-password results; onDestroyView calls
        // deregisterListener when the view goes away.
        RaynaLoginManager.getInstance().registerListener(this);
        RaynaLoginManager.getInstance().registerForgotPasswordListener(this);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "ARIAL.TTF");
        forgotPasswordTextView.setTypeface(font);
        loginSignInButton.setTypeface(font);
        facebookButton.setTypeface(font);
        googleButton.setTypeface(font);
        newUserText.setTypeface(font);

        // The same case-insensitive "concierge" check in sendLoginRequestMethod decides which
        // login request is sent, so the two checks must stay in step.
        String webUrl = Pref.getInstance(getActivity()).getKeyUrl();
        Log.d("weburl",webUrl);

        // Concierge mode prefills the three fields, shows the concierge id field and hides the
        // social buttons and the new-user link.
        if (webUrl.equalsIgnoreCase("concierge"))
        {
            userConceiegeId.setText("BEL-00002");
            userNameEditText.setText("demo.user@mail.example");
            userPasswordEditText.setText("PASSWORD_PLACEHOLDER");
            facebookButton.setVisibility(View.GONE);
            googleButton.setVisibility(View.GONE);
            userConceiegeId.setVisibility(View.VISIBLE);
            linear_newuser.setVisibility(View.GONE);
            newUserText.setVisibility(View.GONE);

        }

        // setupScreen looks views up through rootView, which onCreateView assigns before calling
        // initView.
        setupScreen();
    }

    /*
    Set Up Screen elements
     */
    private void setupScreen() {

        // Same button as loginSignInButton in initView; this listener is the one that sends the
        // email and password login.
        Button submitButton = (Button) rootView.findViewById(R.id.btn_signIn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the views up again on each click; they resolve to the same instances bound
                // in initView.
                userNameEditText = (EditText) rootView.findViewById(R.id.editText_mail);
                userPasswordEditText = (EditText) rootView.findViewById(R.id.editTextPassword);
                userEmptyText = (TextView) rootView.findViewById(R.id.email_empty_text);
                passwordEmptyText = (TextView) rootView.findViewById(R.id.pass_empty_text);

                // A new watcher is added on every submit click, so after several clicks each edit
                // runs several identical watchers; each one only resets the error look once the
                // field has text.
                userNameEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any character in the field removes the alert icon, repaints the
                        // underline white and hides the error label set by the empty-field branch.
                        if (s.length() > 0) {
                            userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            userNameEditText.getBackground().clearColorFilter();
                            userNameEditText.setOnKeyListener(null);
                            userNameEditText.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                            userEmptyText.setVisibility(View.GONE);

                        }
                    }
                });

                // Mirrors the email watcher for the password field and its error label.
                userPasswordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            userPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            userPasswordEditText.getBackground().clearColorFilter();
                            userPasswordEditText.setOnKeyListener(null);
                            userPasswordEditText.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                            passwordEmptyText.setVisibility(View.GONE);
                        }
                    }
                });

                String userName = userNameEditText.getText().toString();
                String userPassword = userPasswordEditText.getText().toString();

                if ((userName != null && !userName.isEmpty()) && (userPassword != null && !userPassword.isEmpty())) {
                    toggleProgress(true);
                    sendLoginRequestMethod();
                    // The form stays hidden until a callback makes it visible again, either
                    // directly or through showLoginForm.
                    raynaScrollView.setVisibility(View.GONE);

                } else if (userName.isEmpty()) {
                    // Email field empty case.
                    userNameEditText.setHighlightColor(Color.RED);
                    // When both fields are empty only the email field is marked; the password
                    // error shows only after an email has been entered.
                    userEmptyText.setText("Please enter the valid email address");
                    userEmptyText.setTextColor(Color.RED);
                    userEmptyText.setVisibility(View.VISIBLE);
                    userNameEditText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                    userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                } else if (!userName.isEmpty() && userPassword.isEmpty()) {
                    //Password field empty case.
                    userPasswordEditText.setHighlightColor(Color.RED);
                    userPasswordEditText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                    passwordEmptyText.setText("Please enter the valid password");
                    passwordEmptyText.setTextColor(Color.RED);
                    passwordEmptyText.setVisibility(View.VISIBLE);
                    userPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                }
            }
        });

        TextView forgotPasswordText = (TextView) rootView.findViewById(R.id.forgot_password_text);
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the forgot-password dialog each time the link is tapped, from its own
                // layout with an email field and two buttons.
                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vv = li.inflate(R.layout.forgot_password_dialog, null);
                final EditText editText = (EditText) vv.findViewById(R.id.email_edittext);
                editText.getBackground().setColorFilter(getResources().getColor(R.color.actbar_color), PorterDuff.Mode.SRC_ATOP);
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(vv);
                // Not cancelable, so back presses and outside touches do nothing; only Cancel or
                // OK closes it.
                dialog.setCancelable(false);
                dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request; the entered text is sent as typed,
                        // including an empty string.
                        dialog.dismiss();
                        //Make Server call for forgot.
                        toggleProgress(true);
                        String emailIdForForgot = editText.getText().toString();
                        Gson gson = new Gson();
                        // Gson turns RaynaForgotPasswordPostObject into the JSON request body.
                        String payLoad = gson.toJson(new RaynaForgotPasswordPostObject(emailIdForForgot));

                        Log.d("test","payload:" +payLoad);

                        // The reply goes to HandlerForgotPasswordResponseRecive, not to this
                        // fragment's ForgotPasswordResponseListener methods.
                        new ThreadLoadHotelFromSearch(getActivity(), new HandlerForgotPasswordResponseRecive(), getString(R.string.urlForgotPassword), payLoad).execute();
                        raynaScrollView.setVisibility(View.GONE);

                    }
                });

                dialog.show();
            }
        });
    }

    /*
    Email Field validation
     */
    private boolean isValidEmail(String emailValue){
        String EMAIL_PATTERN ="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]" +
                "{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(emailValue);
        return matcher.matches();
    }

    /**
     * This is used to show and hide the progress wheel
     * @param isVisible
     */
    public void toggleProgress(boolean isVisible) {
        // progressBar is set in initView, so before the view exists this does nothing.
        if (progressBar != null) {
            if (isVisible) {
                // Tints the spinner light grey each time it is shown.
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Brings the form back after a sign-in that did not go through.
     */
    public void showLoginForm() {
        // Hides the spinner and shows the form again; the concierge failure callback uses this.
        toggleProgress(false);
        raynaScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    /**
     * Returns true only for the submit button id with both the email and password fields
     * non-empty; every other id gives false.
     */
    private boolean validateData(int buttonId) {
        switch (buttonId) {
            case R.id.btn_signIn_submit:
                EditText email, pass;
                email = (EditText) rootView.findViewById(R.id.editText_mail);
                pass = (EditText) rootView.findViewById(R.id.editTextPassword);
                // everything not empty
                if (!email.getText().toString().isEmpty() && !pass.getText().toString().isEmpty()) {

                    return true;
                } else {
                    return false;
                }

        }
        return false;
    }
    /**
     * This is used to make server call for login
     */
    private void sendLoginRequestMethod() {
        // Binds the fields the success callbacks read back, so they must be set before the manager
        // replies.
        editTextUserName = (EditText) rootView.findViewById(R.id.editText_mail);
        editTextUserPassword = (EditText) rootView.findViewById(R.id.editTextPassword);
        String userName = editTextUserName.getText().toString();
        String userPassword = editTextUserPassword.getText().toString();

        toggleProgress(true);
        // RAYNA_LOGIN makes onLoginResponseReceived copy the typed email and password into the
        // manager's static fields.
        RaynaLoginManager.getInstance().setCurrentLoginMode(RaynaLoginManager.RAYNA_LOGIN);

        String webUrl = Pref.getInstance(getActivity()).getKeyUrl();
        Log.d("weburl",webUrl);

        // Kept so the success callbacks can store the email that was signed in with.
        emailId = userName;
        if (webUrl.equalsIgnoreCase("concierge"))
        {
            // The concierge request adds the concierge id in front of the email and password.
            RaynaLoginManager.getInstance().sendLoginRequestForConcierge(getActivity(), new RaynaLoginObject(userConceiegeId.getText().toString(), userName, userPassword));
        }

        else
        {
            RaynaLoginManager.getInstance().sendLoginRequest(getActivity(), new RaynaLoginObject(userName, userPassword));
        }


    }

    /**
     * This is callback will be received on GooglePlus login
     * @param id
     * @param email
     * @param displayName
     */
    public void googlePlusRequest(String id, String email, String displayName) {
        // Sets the Google mode and saves the email and display name to AppPreference before the
        // server call, so they are stored whatever the server replies.
        RaynaLoginManager.getInstance().setCurrentLoginMode(RaynaLoginManager.GPLUS_LOGIN);
        toggleProgress(true);
        Log.d("test", "id:-" + id);
        Log.d("test", "emailId:-" + email);
        emailId = email;

        AppPreference appPreference = new AppPreference(getActivity());
        appPreference.setEmail(emailId);
        appPreference.setUserName(displayName);
        JSONObject jsToUpdate = new JSONObject();
        try {
            jsToUpdate.put("email_id", appPreference.getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server result comes back through onLoginResponseReceived with GPLUS_LOGIN as the
        // current mode.
        RaynaLoginManager.getInstance().sendGooglePlusSignInRequest(id, email);

    }

    /**
     * Handles taps on the two social buttons by id and logs a "sign_up" analytics event with the
     * chosen method; for any other id the event is logged with an empty bundle.
     */
    private void toggleVisibility(int id) {
        View signInRelativeLayout = rootView.findViewById(R.id.signInLayout);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.facebook_login_button://Perform Login with FB.
                bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "facebook");
                Log.d("fb", "clicked on fb button");
                RaynaLoginManager.getInstance().setCurrentLoginMode(RaynaLoginManager.FB_LOGIN);
                // Unlike the Google route, the form stays visible while Facebook login starts.
                signInWithFacebook();
                break;
            case R.id.google_login_button:
                Log.d("test", "clicked on g+ button");
                bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "google");
                RaynaLoginManager.getInstance().setCurrentLoginMode(RaynaLoginManager.GPLUS_LOGIN);
                // The form is hidden before the activity starts the Google sign-in; the success
                // and failure callbacks show or finish from here.
                raynaScrollView.setVisibility(View.GONE);
                ((RaynaTourLoginAcivity) getActivity()).signInWithLatestGplus();
                break;
        }
        firebaseAnalytics.logEvent("sign_up", bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so the manager stops calling into a fragment
        // without a view.
        RaynaLoginManager.getInstance().deregisterListener();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When signed in, opens RaynaToursActivity and finishes the current activity so back does not
     * return to login.
     */
    private void updateUI(boolean isSignedIn) {
        if (isSignedIn) {
            Intent intent = new Intent(getActivity(), RaynaToursActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void signInWithFacebook() {
        // The tracker is created with tracking off and a callback that only logs; it is used here
        // just to look up a current session.
        SessionTracker mSessionTracker = new SessionTracker(getActivity()
                .getBaseContext(), new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                Log.d("test", "session Tracker " + exception);
            }
        }, null, false);

        // start Facebook Login
        mCurrentSession = mSessionTracker.getSession();
        // A missing or closed session is replaced by a new one built with APP_ID and made the
        // active session, which getFacebookCallback reads back.
        if (mCurrentSession == null || mCurrentSession.getState().isClosed()) {
            mSessionTracker.setSession(null);
            Session session = new Session.Builder(getActivity()
                    .getBaseContext()).setApplicationId(APP_ID).build();
            Session.setActiveSession(session);
            mCurrentSession = session;
        }
        // Opens the session for read with birthday, email and location permissions;
        // SSO_WITH_FALLBACK tries the installed Facebook app and falls back to a web dialog. The
        // login outcome comes back as an activity result, which getFacebookCallback hands to the
        // session.
        if (!mCurrentSession.isOpened()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(
                    getActivity());
            if (openRequest != null) {

                openRequest.setPermissions(Arrays.asList("user_birthday",
                        "email","user_location"));
                openRequest
                        .setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
                mCurrentSession.openForRead(openRequest);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the Facebook and Google buttons use this listener; the submit button and text links
        // have their own.
        toggleVisibility(v.getId());
    }

    @Override
    public void onLoginResponseReceived(SignInResponseObject responseObject) {
        Log.d("test", "far==");
        Log.d("test", "response:" + responseObject.toString());
        toggleProgress(false);
        // For email and password logins the typed values are read back from the fields bound in
        // sendLoginRequestMethod.
        if (RaynaLoginManager.getInstance().getCurrentLoginMode() == RaynaLoginManager.RAYNA_LOGIN) {
            emailId = editTextUserName.getText().toString();
            RaynaLoginManager.userEmail = emailId;
            RaynaLoginManager.userPassword = editTextUserPassword.getText().toString();
        }

        // Saves the login flag, mode, server id, name and email, then stores the cart count and
        // tells ShoppingCartManager so it can refresh the count.
        if (responseObject != null) {
            AppPreference appPreference = new AppPreference(getActivity());
            appPreference.setLoginFlag(true);
            appPreference.setLogintype(RaynaLoginManager.getInstance().getCurrentLoginMode());
            appPreference.setUserId(responseObject.getId());
            appPreference.setUserName(responseObject.getName());
            appPreference.setEmail(emailId);
            Pref.getInstance(getActivity()).setShoppingCartCount(responseObject.getCartCount());
            ShoppingCartManager.getInstance().ShoppingCartCountCallBack();


            JSONObject jsToUpdate = new JSONObject();
            try {
                jsToUpdate.put("email_id", appPreference.getEmail());


            } catch (JSONException e) {
                Log.d("test", "Exception " + e.toString());
            }
        }

        // Builds the property table for the "Signin" event from the signed-in email.
        Hashtable<String, String> customPropToUpdate = new Hashtable<String, String>();
        customPropToUpdate.put("Email_id", emailId);

        BranoZa.getInstance().setCustomerPhone("");
        BranoZa.getInstance().setCustomerEmail(emailId);
        BranoZa.getInstance().setCustomerId(responseObject.getId());
        Log.d("test", "Branoza logEventsWithProperties Signin");
        BranoZa.getInstance().logEventsWithProperties("Signin",
                customPropToUpdate);

        // Finishing the activity closes the login screen after a successful sign-in.
        getActivity().finish();
    }

    @Override
    public void onLoginResponseFailed() {
        toggleProgress(false);
        Log.e("test", "onLoginResponseFailed");
        Log.d("test", "failed");
        if (userNameEditText == null) {

        }

        // A failed login marks both fields red with the same messages as the empty-field checks,
        // without telling which value was wrong, and shows the form again.
        userNameEditText.setHighlightColor(Color.RED);
        userEmptyText.setText("Please enter the valid email address");
        userEmptyText.setTextColor(Color.RED);
        userEmptyText.setVisibility(View.VISIBLE);
        userNameEditText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);

        userPasswordEditText.setHighlightColor(Color.RED);
        userPasswordEditText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        passwordEmptyText.setText("Please enter the valid password");
        passwordEmptyText.setTextColor(Color.RED);
        passwordEmptyText.setVisibility(View.VISIBLE);
        userPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
        raynaScrollView.setVisibility(View.VISIBLE);


    }


    @Override
    public void onLoginResponseReceivedConcierge(SignInResponseObjectConcierge responseObject) {
        Log.d("TAG","onLoginResponseReceivedConcierge");
        Log.d("devlog", "response:" + responseObject.toString());
       toggleProgress(false);


        if (responseObject != null) {
            AppPreference appPreference = new AppPreference(getActivity());
            appPreference.setLoginFlag(true);
            appPreference.setLogintype(RaynaLoginManager.getInstance().getCurrentLoginMode());
            // The concierge id field becomes the user id and the email field the user name, so
            // this needs sendLoginRequestMethod to have bound editTextUserName.
            appPreference.setUserId(userConceiegeId.getText().toString());
            appPreference.setUserName(editTextUserName.getText().toString());
            appPreference.setHotelName(responseObject.getHotelname());
            appPreference.setId(responseObject.getId());


        }
        getActivity().finish();





    }

    @Override
    public void onLoginResponseFailedConcierge() {
        // Every concierge failure is reported as a missing connection before the form returns.
        showToast("No Internet Connection");
        showLoginForm();

    }

    @Override
    public void onForgotPasswordResponseReceived() {
        toggleProgress(false);
        Log.d("test", "response:forgot password");
        // On success the manager's forgotPasswordErrorDescription holds the server message, which
        // is shown as is.
        String responseString = RaynaLoginManager.getInstance().forgotPasswordErrorDescription;

        showToast(responseString);
        raynaScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onForgotPasswordResponseFailed() {
        toggleProgress(false);
        String responseString = RaynaLoginManager.getInstance().forgotPasswordErrorDescription;
        // A non-empty description is a server-side failure shown with the form; null or empty is
        // treated as no connection, and the form stays hidden in that case.
        if (responseString != null && !responseString.isEmpty()) {
            showToast(responseString);
            raynaScrollView.setVisibility(View.VISIBLE);
        } else {
            // No internect connection Case.

            showToast("No Internet Connection");
        }
    }

    /**
     * This is used to process the callback of the facebook login
     * @param requestCode
     * @param responseCode
     * @param intent
     */

    public void getFacebookCallback(int requestCode, int responseCode, Intent intent) {
        Log.d("test", "parsing fb data");

        // The activity result goes to the active session first, so it can finish opening before
        // the profile request runs.
        Session.getActiveSession().onActivityResult(getActivity(),
                requestCode, responseCode, intent);
        // Requests the signed-in user's profile with mCurrentSession; onCompleted runs when the
        // reply arrives.
        Request meRequest = Request.newMeRequest(mCurrentSession,
                new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        Log.d("test", "onCompleted");
                        // If the response is successful
                        if (user != null) {
                            Log.d("test", "facebook id:-" + user.getId());
                            String id = user.getId();
                            String name = user.getUsername();
                            Map<String, Object> map = new HashMap<String, Object>();

                            // The name sent to the server is built from the first_name and
                            // last_name keys of the response map, replacing the user name read
                            // just above.
                            GraphObject go = response.getGraphObject();
                            map = go.asMap();
                            Log.d("test", "Response Map KeySet - " + map.keySet());
                            String first_name = (String) map.get("first_name");
                            String last_name = (String) map.get("last_name");
                            name = first_name + " " + last_name;
                            // Without an email key in the response nothing further happens; an
                            // empty email only shows a toast.
                            if (map.get("email") != null) {
                                String email = map.get("email").toString();
                                emailId = email;
                                Log.d("TAG", "FB ID : " + id);
                                Log.d("TAG", "name : " + name);

                                if (!email.equalsIgnoreCase("")) {
                                    RaynaLoginManager.userName = name;
                                    RaynaLoginManager.getInstance().name = name;
                                    RaynaLoginManager.userEmail = email;
                                    // all set to call login server call.
                                    showToast("Welcome " + name);
                                    RaynaLoginManager.getInstance().setCurrentLoginMode(RaynaLoginManager.FB_LOGIN);
                                    toggleProgress(true);
                                    // Signs in to the server with the Facebook id and email; the
                                    // reply arrives in onLoginResponseReceived with FB_LOGIN as
                                    // the mode, which takes the email from emailId set above.
                                    RaynaLoginManager.getInstance().sendFbSignInRequest(id, email);
                                    AppPreference mAppPref = new AppPreference(getActivity());
                                    mAppPref.setEmail(emailId);
                                    mAppPref.setUserName(name);
                                }
                                else {
                                    Toast.makeText(getActivity(), "Email-Id is  not registered on facebook account please registered it", Toast.LENGTH_SHORT).show();

                                }


                            }
                        } else {
                            Log.d("test", "User details is blank");
                        }
                    }

                });

        Bundle params = new Bundle();
        // Names the profile fields to return; the callback reads first_name, last_name and email
        // from them.
        params.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
        meRequest.setParameters(params);
        meRequest.executeAsync();
    }

    /**
     * Handler for the Forgot Password functionality
     */
    private class HandlerForgotPasswordResponseRecive extends Handler {
        /**
         * Built on the main thread in the OK click, so this runs on the main looper and may touch
         * views.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String responseString = (String) msg.obj;
            toggleProgress(false);
            // A null msg.obj means no reply arrived, which is reported as a missing connection.
            if (responseString == null) {
                showToast("No Internet Connection");
                raynaScrollView.setVisibility(View.VISIBLE);
                return;
            }
            try {
                // The server's errorDescription is shown whether the request succeeded or not; if
                // the JSON does not parse or lacks that key, the spinner is already hidden but the
                // form stays hidden.
                JSONObject object = new JSONObject(responseString);
                responseString = object.getString("errorDescription");
                showToast(responseString);
                raynaScrollView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }
}
