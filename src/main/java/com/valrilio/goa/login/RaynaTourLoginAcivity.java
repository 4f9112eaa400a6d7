/*
 * Hosts the login and sign-up screens as two pages of a pager that cannot be swiped, and runs
 * Google sign-in for the login page. onCreate builds the Google sign-in client, creates both
 * fragments and lays out the screen; tabletMode and mobileMode set the same layout and differ only
 * in logging. The toolbar title and back handling follow the pager between page 0 (login) and page
 * 1 (sign-up), and nextPage lets a fragment move forward. Sign-in activity results become calls on
 * the login fragment, and other request codes are forwarded to its getFacebookCallback. With no
 * connection at start, the screen closes and opens ActivityConnectionFailed.
 */
package com.valrilio.goa.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.NonSwipeableViewPager;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;

public class RaynaTourLoginAcivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so fragments can reach the pager and title without a reference to the activity. The
     * pager is cleared in onDestroy but titleText is not, so the title keeps pointing at the last
     * created instance's view.
     */
    public static NonSwipeableViewPager mViewPager;
    private final String TAG = RaynaTourLoginAcivity.class.getSimpleName();
    /**
     * True when the starting intent carries an IS_FROM_MYTRIP extra, whatever its value. Read
     * through getIsFromMyTrip.
     */
    public boolean is_from_mytrip = false;
    public static TextView titleText;
    private PageAdapter adapter;
    private SignUpFragment signUpFragment;
    private LoginFragment loginFragment;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Fetched from RaynaController when the activity object is constructed, before onCreate runs.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private NetworkImageView imgView_login_logo;
    private Toolbar toolbar;

    private GoogleSignInOptions googleSignInOptions;

    private GoogleApiClient mGoogleApiClient;


    /**
     * Request code for the Google sign-in intent. onActivityResult treats every other code as a
     * result for the login fragment.
     */
    private static final int RC_SIGN_IN = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When RaynaController.isHandleException is set, uncaught exceptions on threads without
        // their own handler go to DefaultExceptionHandler with this activity.
        if (RaynaController.isHandleException) {

            Thread
                .setDefaultUncaughtExceptionHandler(new
                DefaultExceptionHandler(this));
        }


        // Requests the account's email and an ID token for the given web client id, on top of the
        // default profile sign-in.
        googleSignInOptions =
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // enableAutoManage ties the client to this activity's lifecycle, connecting it in onStart
        // and disconnecting it in onStop without explicit calls here.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
            .enableAutoManage(this, this)
            .build();


        // Creating instances of the objects
        loginFragment = new LoginFragment();
        signUpFragment = new SignUpFragment();

        // Attaching fragments to an ArrayList
        fragmentArrayList = new ArrayList<Fragment>();
        // This order fixes the page indices: login is page 0 and sign-up page 1, which
        // onPageSelected, onBackPressed and nextPage rely on.
        fragmentArrayList.add(loginFragment);
        fragmentArrayList.add(signUpFragment);

        is_from_mytrip = getIntent().hasExtra("IS_FROM_MYTRIP");

        // Both tablet orientations take the same path, so layout differs only between tablet and
        // phone.
        if (Utility.isTablet(this)) {

            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                tabletMode();
            } else {

                tabletMode();
            }

        } else {

            mobileMode();
        }

        // With no connection the activity finishes and opens ActivityConnectionFailed. The layout
        // has already been built, and finish takes effect only after onCreate returns.
        if (!Utility.isInternet(this)) {

            finish();
            Intent intent = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    private void tabletMode() {

        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.activity_raynatours_login);

        imgView_login_logo = (NetworkImageView) findViewById(R.id.imgView_login_logo);


        //CustomToolbar data bind here
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchImage = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView slidingDrawerImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // Starts with the login title because the pager opens on page 0.
        titleText.setText("Login");
        slidingDrawerImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        slidingDrawerImage.setVisibility(View.VISIBLE);
        // The toolbar arrow closes the activity from either page. The system back button instead
        // returns from sign-up to login first.
        slidingDrawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);

        // Defining ViewPager and associating an Adapter with it
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.pager);
        // PageAdapter receives the fragment list built in onCreate, and the two null arguments are
        // passed through as given.
        adapter = new PageAdapter(getSupportFragmentManager(), null, null, mViewPager, fragmentArrayList);
        mViewPager.setAdapter(adapter);
        // Keeps the toolbar title in step with the page the pager shows.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {

                    titleText.setText("Login");
                } else if (position == 1) {
                    titleText.setText("Sign Up");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The logo path comes from the first home entry of ModelWhiteLableAPIDetails, which must
        // hold at least one item or get(0) throws. Only the default image resource is applied to
        // the view.
        String imageUrls = "http://www.holiday-site.example/" + ModelWhiteLableAPIDetails
            .geInstance()
            .getSetterWhiteLableAPIDetails()
            .getHome().get(0).getWebSiteLogo();
        imgView_login_logo.setDefaultImageResId(R.drawable.white_logo_home_screen);

    }

    /**
     * Same setup as tabletMode, plus logging of the site logo value.
     */
    private void mobileMode() {

        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.activity_raynatours_login);
        imgView_login_logo = (NetworkImageView) findViewById(R.id.imgView_login_logo);

        //CustomToolbar data bind here
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchImage = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView slidingDrawerImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleText.setText("Login");
        slidingDrawerImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        slidingDrawerImage.setVisibility(View.VISIBLE);
        slidingDrawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);

        // Defining ViewPager and associating an Adapter with it
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.pager);
        adapter = new PageAdapter(getSupportFragmentManager(), null, null, mViewPager, fragmentArrayList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {

                    titleText.setText("Login");
                } else if (position == 1) {
                    titleText.setText("Sign Up");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reads the same home entry as the URL below, so an empty home list fails at this call
        // already.
        Log.d("Test", "1. ModelWhiteLableAPIDetails.B2C " + "www.holiday-site.example");
        Log.d("Test", "2. Get Web site Logo  " + ModelWhiteLableAPIDetails
            .geInstance()
            .getSetterWhiteLableAPIDetails()
            .getHome()
            .get(0).getWebSiteLogo());

        String imageUrls = "http://www.holiday-site.example/" + ModelWhiteLableAPIDetails
            .geInstance()
            .getSetterWhiteLableAPIDetails()
            .getHome()
            .get(0).getWebSiteLogo();
        imgView_login_logo.setDefaultImageResId(R.drawable.white_logo_home_screen);

    }

    /**
     * Moves forward one page. From sign-up (page 1) it asks for page 2, which ViewPager clamps to
     * the last page, so it stays on sign-up.
     */
    public void nextPage() {

        int currentPage = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(currentPage + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static pager reference so it no longer holds this activity's views once the
        // activity is destroyed.
        mViewPager = null;
    }

    @Override
    public void onBackPressed() {

        // Hides the login fragment's progress indicator first, so it is not left showing after
        // going back.
        loginFragment.toggleProgress(false);

        int currentPage = mViewPager.getCurrentItem();
        // On page 0, back leaves the activity. On sign-up it returns to login and resets the title
        // directly.
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            mViewPager.setCurrentItem(0);
            titleText.setText("Login");
        }
    }

    /**
     * Called by the login fragment; the outcome comes back to onActivityResult under RC_SIGN_IN.
     */
    public void signInWithLatestGplus() {
        Log.d("test", "signInWithLatestGplus");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first so it can pass results on to fragments as usual.
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("test", "onActivityResult request code" + requestCode);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        } else {
            // Any other request code is handed to the login fragment together with its result code
            // and data.
            Log.d("test", "fb login code is 2 : " + requestCode + "\nresult code (-1 ok): " + resultCode);
            loginFragment.getFacebookCallback(requestCode, resultCode, data);
        }

    }

    /**
     * A successful result with an account sends the id, email and display name to the login
     * fragment's googlePlusRequest. A successful result without an account makes no call.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult: " + result.isSuccess());
        Log.d("test", "result status : " + result.getStatus().toString());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Log.d("test", "gso: name: " + acct.getDisplayName());
                Log.d("test", "gso: name: " + acct.getEmail());
                Log.d("test", "gso: name: " + acct.getId());
                loginFragment.googlePlusRequest(acct.getId(), acct.getEmail(), acct.getDisplayName());
            }
        } else {
            // Cancelled or failed: the form was hidden for the sign-in, so it comes back.
            loginFragment.showLoginForm();
        }
    }


    /**
     * Left empty: the auto-managed client connects itself, and sign-in does not wait for this
     * callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connection failures are not handled here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Tells the fragments whether the screen was opened with the IS_FROM_MYTRIP extra.
     */
    public boolean getIsFromMyTrip() {
        return is_from_mytrip;
    }
}
