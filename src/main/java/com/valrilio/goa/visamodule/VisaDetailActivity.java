/*
 * Shows the visa option types for one destination country and lets the user pick one, passing
 * state mostly through the shared VisaModel singleton rather than intent extras. onCreate fills
 * the list from options already held in VisaModel. getVisaNationalityAndCountry fetches
 * nationality and living-in lists; its handler sorts them, preselects entries that match the
 * device locale and opens a selection popup. The popup's GO button calls getVisaDetail, whose
 * handler either goes straight to VisaDetailsActivity when exactly one option comes back or lists
 * the options sorted by rate. Both requests post a Gson-built JSON body to the same URL resource
 * and differ only in the api name and payload fields, while a toolbar button offers every app that
 * accepts plain-text sends.
 */
package com.valrilio.goa.visamodule;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterLivingIn;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterNationalityCountry;
import com.valrilio.goa.visamodule.visaadapters.AdapterVisaOptions;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaNationality;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

/**
 * Acts as its own click listener for the toolbar and reload views and for the option list, and
 * closes itself when onClearListener is called through ClearPreviousActivities.
 */
public class VisaDetailActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ClearPreviousActivities {

    private static final String TAG = VisaDetailActivity.class.getSimpleName();
    /**
     * dialog holds the most recent share dialog and is also dismissed when an option response
     * cannot be parsed; dialog1 holds the nationality and living-in popup and is dismissed before
     * the screen finishes from either back path.
     */
    private Dialog dialog, dialog1;
    private String livingId;
    /**
     * Filled each time the share button is pressed; a click in the share list uses its position to
     * index this same list, the one handed to the share adapter.
     */
    private List<ResolveInfo> shareList;
    private String visaCountryName;
    private LinearLayout NoDataFoundLayout;
    private AdapterVisaOptions adapterVisaOptions;
    private ProgressBar mProgressBar;
    private ListView mVisaListView;
    private TextView visaCategoryTitleTextView;
    private ImageView shareImageView, reloadImage, actionBarBackButton;
    private Toolbar toolbar;
    /**
     * Orders nationalities by trimmed, upper-cased name, so " indian" and "Indian" compare equal
     * and case does not split neighbours; each entry must have a non-null nationality or the
     * comparison throws.
     */
    public Comparator<LstNationlity> NationalityNameComparator = new Comparator<LstNationlity>() {

        @Override
        public int compare(LstNationlity s1, LstNationlity s2) {
            String nationality1 = s1.getNationality().trim().toUpperCase();
            String nationality2 = s2.getNationality().trim().toUpperCase();

            //ascending order
            return nationality1.compareTo(nationality2);
        }
    };
    /**
     * Same ordering rule as the nationality comparator, applied to living-in names; a null living
     * name throws here.
     */
    public Comparator<LstLiving> LivingCamparator = new Comparator<LstLiving>() {

        @Override
        public int compare(LstLiving s1, LstLiving s2) {
            String livingName1 = s1.getLivingName().trim().toUpperCase();
            String livingName2 = s2.getLivingName().trim().toUpperCase();

            //ascending order
            return livingName1.compareTo(livingName2);
        }
    };
    /**
     * Display names of the locale-matched default living-in and nationality, set by
     * setDefaultLiving and setDefaultNationality; when set and non-empty they prefill the popup
     * instead of the first list entry.
     */
    private String living, nationality;
    /**
     * Working copies used only for the locale match; entries are appended with addAll on each
     * default lookup.
     */
    private List<LstNationlity> countriesListLowerCase = new ArrayList<>();
    private List<LstLiving> livingListLowerCase = new ArrayList<>();

    /**
     * Builds the screen from data already in VisaModel; no request is sent here, so the option
     * list must have been loaded before this activity starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visa_detail);

        // Replaces the handler for uncaught exceptions process-wide, not only for this screen, and
        // only when the controller flag is set.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(VisaDetailActivity.this));
        }
        toolbar = findViewById(R.id.toolbar);
        visaCategoryTitleTextView = toolbar.findViewById(R.id.toolbar_text);
        shareImageView = toolbar.findViewById(R.id.search_image);
        actionBarBackButton = toolbar.findViewById(R.id.sliding_drawer);
        NoDataFoundLayout = findViewById(R.id.no_data_layout);

        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.visa_detail_list_progress_bar);
        mVisaListView = (ListView) findViewById(R.id.visa_detail_listview);
        reloadImage = (ImageView) findViewById(R.id.visa_reload);

        // MULTIPLY tints the spinner's drawable with light grey while keeping its shape and alpha.
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);

        Bundle bundle = getIntent().getExtras();

        // Without extras, visaCountryName stays null and the static clicked position keeps
        // whatever value it held before.
        if (bundle != null) {
            visaCountryName = getIntent().getStringExtra("VISA_CATEGORY_NAME");
            // Stored in a static field on VisaManager so other screens can read it; it falls back
            // to 0 when the extra is absent.
            VisaManager.ClickedVisaPosition = getIntent().getIntExtra("POSITION", 0);
            Log.d(TAG, String.valueOf(VisaManager.ClickedVisaPosition));
        }
        mVisaListView.setOnItemClickListener(this);
        reloadImage.setOnClickListener(this);
        actionBarBackButton.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        // Starts with the list visible and the empty-state and reload views hidden; the progress
        // bar keeps its layout visibility until a request changes it.
        NoDataFoundLayout.setVisibility(View.GONE);
        reloadImage.setVisibility(View.GONE);
        visaCategoryTitleTextView.setVisibility(View.VISIBLE);
        actionBarBackButton.setVisibility(View.VISIBLE);
        shareImageView.setVisibility(View.VISIBLE);
        // The count comes from the model's current option list, e.g. a country name "Egypt" with 4
        // options gives "Egypt 4 Types"; HandlerVisaDetail rewrites this title after a fresh
        // response.
        visaCategoryTitleTextView.setText(visaCountryName + " " + VisaModel.getInstance().getSetterVisaOptionArrayList().size() + " Types");
        shareImageView.setImageResource(R.drawable.ic_rayna_share);
        // The adapter wraps the model's list at creation time; a response that is later handled
        // builds a new adapter rather than changing this one.
        adapterVisaOptions = new AdapterVisaOptions(this, VisaModel.getInstance().getSetterVisaOptionArrayList());
        mVisaListView.setAdapter(adapterVisaOptions);
    }

    /**
     * Builds the full-screen popup for choosing nationality and living-in; it expects the current
     * visa country in VisaModel to already hold both lists, which HandlerNationaLityAndLiving
     * fills just before calling this.
     */
    public void showDailogNationalityAndLiningIn() {
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_popup);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Because the popup cannot be cancelled by touching outside it, it closes only through GO,
        // the toolbar back button or the back key.
        dialog1.setCancelable(false);

        TextView txtLabel = (TextView) dialog1.findViewById(R.id.select_txt_nationality);
        Fonts.getInstance().setTextViewFont(txtLabel, Fonts.MUSEO_1);
        TextView txtNationality = (TextView) dialog1.findViewById(R.id.txtSpinnerVisaTraveller);
        Fonts.getInstance().setTextViewFont(txtNationality, Fonts.MUSEO_1);
        TextView txtLivingIn = (TextView) dialog1.findViewById(R.id.living_in_tv);
        Fonts.getInstance().setTextViewFont(txtLivingIn, Fonts.MUSEO_1);


        TextView txtNationalityLabel = (TextView) dialog1.findViewById(R.id.visa_nationality_text);
        Fonts.getInstance().setTextViewFont(txtNationalityLabel, Fonts.MUSEO_1);

        TextView txtNationalityLivingIn = (TextView) dialog1.findViewById(R.id.visa_Living_in_text);
        Fonts.getInstance().setTextViewFont(txtNationalityLivingIn, Fonts.MUSEO_1);


        Button btnBookNow = (Button) dialog1.findViewById(R.id.btnNationalityAndLivingOk);
        btnBookNow.setText("GO");
        Fonts.getInstance().setButtonFont(btnBookNow, Fonts.MUSEO_1);

        // When no locale default was found, the first entry is shown and also stored as the
        // current living, so getVisaDetail still has a living id to send; with an empty list
        // nothing is stored.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size() > 0) {
            if (living != null && !living.isEmpty()) {
                txtLivingIn.setText(living);
            } else {
                txtLivingIn.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0).getLivingName());
                VisaModel.getInstance().setCurrentLiving(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0));
            }
        }
        // Mirrors the living-in default: a locale match wins, otherwise the first nationality is
        // both shown and stored in the model.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size() > 0) {
            if (nationality != null && !nationality.isEmpty()) {
                txtNationality.setText(nationality);
            } else {
                txtNationality.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0).getNationality());
                VisaModel.getInstance().setCurrentNationality(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0));
            }
        }


        // Each label opens its own searchable picker and receives the label so the picker can
        // write the chosen name back into the popup.
        dialog1.findViewById(R.id.txtSpinnerVisaTraveller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNationality(txtNationality);
            }
        });
        dialog1.findViewById(R.id.living_in_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLivingIn(txtLivingIn);
            }
        });
        dialog1.findViewById(R.id.btnNationalityAndLivingOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the request starts; the selections travel only
                // through VisaModel's current living and nationality.
                dialog1.dismiss();
                getVisaDetail();
            }
        });


        dialog1.show();
    }

    /**
     * Shows a searchable list of the current country's living-in entries; choosing one updates the
     * given label, the model's current living and livingId, then closes the picker.
     */
    private void showLivingIn(TextView txtView) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);
        txtTitle.setText("Select Living In");
        final List<LstLiving> listLivings = VisaModel.getInstance().getCurrentVisaCountry().getLstLiving();
        final AdapterLivingIn adapterLivingIn = new AdapterLivingIn(this, listLivings);
        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO_1);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters by case-insensitive substring against the full list on every keystroke,
                // e.g. "ara" keeps "Sharjah" and "Sarawak"; an empty query matches every entry
                // because any string contains the empty string.
                ArrayList<LstLiving> list = new ArrayList<>();
                for (int i = 0; i < listLivings.size(); i++) {
                    if (listLivings.get(i).getLivingName().toLowerCase().contains(s.toString().toLowerCase())) {
                        list.add(listLivings.get(i));
                    }
                }
                adapterLivingIn.notifyData(list);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setAdapter(adapterLivingIn);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is read through the adapter view rather than from listLivings, so after
                // filtering the position refers to what is actually shown.
                txtView.setText(((LstLiving) adapterView.getItemAtPosition(position)).getLivingName());
                livingId = ((LstLiving) adapterView.getItemAtPosition(position)).getLivingId();
                VisaModel.getInstance().setCurrentLiving(((LstLiving) adapterView.getItemAtPosition(position)));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same picker as showLivingIn, but over nationalities; choosing one updates the label and the
     * model's current nationality and has no title text or id field to set.
     */
    private void showNationality(TextView txtView) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        final List<LstNationlity> listNationality = VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity();


        final AdapterNationalityCountry adapterNationality = new AdapterNationalityCountry(this, listNationality);

        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO_1);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring filter rebuilt from the full nationality list each
                // time, so deleting characters brings earlier matches back.
                ArrayList<LstNationlity> list = new ArrayList<>();
                for (int i = 0; i < listNationality.size(); i++) {
                    if (listNationality.get(i).getNationality().toLowerCase().contains(s.toString().toLowerCase())) {
                        list.add(listNationality.get(i));
                    }
                }
                adapterNationality.notifyData(list);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setAdapter(adapterNationality);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the chosen entry from the adapter view, so a filtered position maps to the
                // visible row.
                txtView.setText(((LstNationlity) adapterView.getItemAtPosition(position)).getNationality());
                VisaModel.getInstance().setCurrentNationality(((LstNationlity) adapterView.getItemAtPosition(position)));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only swaps the views into a loading state; no request is sent from this branch.
        if (view.getId() == R.id.visa_reload) {
            mProgressBar.setVisibility(View.VISIBLE);
            mVisaListView.setVisibility(View.GONE);
            reloadImage.setVisibility(View.GONE);
        } else if (view.getId() == R.id.sliding_drawer) {
            // Dismissing the popup before finishing keeps its window from outliving the activity.
            if (dialog1 != null && dialog1.isShowing()) {
                dialog1.dismiss();
            }
            finish();
        } else if (view.getId() == R.id.search_image) {
            // Builds a new share dialog on each press and stores it in the dialog field, replacing
            // any earlier reference.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
            shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // We recreate the intent for onItemClick method to fire the correct
                    // intent
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    // Now we are retrieving the resolve info of the clicked share app
                    ResolveInfo object = shareList.get(position);
                    // We retrieve the ActivityInfo of that app.
                    ActivityInfo activity = object.activityInfo;

                    // Now we setup up the intent to open when listview item is clicked

                    ComponentName name = new ComponentName(
                            activity.applicationInfo.packageName, activity.name);

                    // A plain-text SEND intent aimed at one chosen app through setComponent, so no
                    // system chooser is shown.
                    intent.setType("text/plain");

                    // The shared link is the store listing built from this app's package name.
                    String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                    if (url != null && !url.isEmpty()) {
                        AppPreference appPreference = new AppPreference(VisaDetailActivity.this);
                        String userName = appPreference.getUserName();
                        // The message names the user when a stored user name is present; otherwise
                        // a generic line is used, and either way the link follows after a blank
                        // line.
                        if (!Utility.isEmpty(userName)) {
                            intent.putExtra(Intent.EXTRA_TEXT, userName + " wants you to see this link at travelsite.example \n\n" + url);
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, "Link shared from travelsite.example" + "\n\n" + url);
                        }
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, "Empty");
                    }

                    // Now we are finally starting the activity
                    intent.setComponent(name);
                    startActivity(intent);
                    // The dialog is closed after the chosen app is launched.
                    dialog.dismiss();

                }
            });
            // When no app can handle a plain-text send, the list is empty and the dialog is never
            // shown.
            shareList = showAllShareApp();
            if (shareList != null && !shareList.isEmpty()) {
                ShareListAdapter adapter = new ShareListAdapter(this, shareList);
                shareListView.setAdapter(adapter);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                // Sizes the dialog to two thirds of the screen in each direction, e.g. 1080 by
                // 1920 pixels gives 720 by 1280.
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                dialog.getWindow().setLayout(width * 2 / 3, height * 2 / 3);
                // Pins the dialog to the top-right, under the share icon, and clears the dim flag
                // so the screen behind stays undimmed.
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dialog.show();
            }
        }
    }

    /**
     * Asks the package manager for every activity that accepts a plain-text SEND; the sample text
     * only fills the query intent and is not what gets shared.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> activitiesList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        activitiesList = getPackageManager().queryIntentActivities(intent,
                0);
        return activitiesList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visa_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed here; everything else goes to the default handling.
        int id = item.getItemId();


        // Returns true for the settings item without doing anything else, which marks it as
        // handled; other items go to the default handling.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    /**
     * Stores the tapped option in VisaModel and opens VisaDetailsActivity with no extras, so the
     * next screen relies on that singleton for the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SetterVisaOption setterVisaOption = (SetterVisaOption) adapterVisaOptions.getItem(position);
        VisaModel.getInstance().setCurrentSetterVisaOption(setterVisaOption);
        Intent intent = new Intent(this, VisaDetailsActivity.class);
        startActivity(intent);
    }
    @Override
    public void onClearListener() {
        finish();
    }

    /**
     * Needs VisaModel's current living to be non-null, because its id is read without a check; the
     * popup's first-entry default or a locale match normally ensures this.
     */
    public void getVisaDetail() {
        // Requests the visa option types for the current country and living-in selection
        mProgressBar.setVisibility(View.VISIBLE);
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("getvisaoptiontype");
        // The request carries the stored token inside the JSON body rather than in a header.
        setterVisaPayload.setToken(Pref.getInstance(VisaDetailActivity.this).getToken());
        Payload payload = new Payload();
        // Appending an empty string turns the country id into text, as the payload field expects.
        payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        Log.d("test", ":: Living Id:: " + VisaModel.getInstance().getCurrentLiving().getLivingId());
        payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
        setterVisaPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterVisaPayload);
        Log.d("test", "Payload:" + gson.toJson(payload));
        String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);
        // The handler is created here on the calling thread, which makes its handleMessage run on
        // that thread's looper; the worker hands it the response as a String in msg.obj.
        new ThreadGetResponsePost(VisaDetailActivity.this, new HandlerVisaDetail(), url, sPayload).execute();
    }

    /**
     * Starts the first step of the flow: it fetches the nationality and living-in lists for the
     * current country, and its handler opens the selection popup.
     */
    public void getVisaNationalityAndCountry() {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("VisaListCountryWise");
        setterVisaPayload.setToken(Pref.getInstance(VisaDetailActivity.this).getToken());
        Payload payload = new Payload();
        payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        setterVisaPayload.setPayload(payload);
        Gson gson = new Gson();
        String payload1 = gson.toJson(setterVisaPayload);
        String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);
        new ThreadGetResponsePost(VisaDetailActivity.this, new HandlerNationaLityAndLiving(), url, payload1).execute();
    }

    /**
     * Closes the popup, if it is open, before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Handles the option-type response. A null response changes nothing, so the progress bar stays
     * visible; otherwise the views are restored and the parsed options decide whether this screen
     * shows a list or hands over to the details screen.
     */
    public class HandlerVisaDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);

            if (response != null) {

                // A tracking object built from the current country's id and name is serialised and
                // re-parsed into a JSONObject; it is only logged, and only when the stored flag
                // reads 0.
                SetterMoEnginTrack setterMoEngin = new SetterMoEnginTrack();
                setterMoEngin.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
                setterMoEngin.setCountryName(VisaModel.getInstance().getCurrentVisaCountry().getCountryName());
                Gson gson = new Gson();
                String detailPayload = gson.toJson(setterMoEngin);
                try {

                    JSONObject detailPayloadJson = new JSONObject(detailPayload);
                    if (Pref.getInstance(VisaDetailActivity.this).getIsMoengage() == 0) {
                        Log.d("test", "Visa Detail Activity " + detailPayload + "\n " + detailPayloadJson.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every view is made visible again, including the toolbar, before parsing, so a
                // failed parse still leaves the screen in its normal layout.
                mProgressBar.setVisibility(View.GONE);
                NoDataFoundLayout.setVisibility(View.GONE);
                reloadImage.setVisibility(View.GONE);

                toolbar.setVisibility(View.VISIBLE);
                visaCategoryTitleTextView.setVisibility(View.VISIBLE);
                actionBarBackButton.setVisibility(View.VISIBLE);
                shareImageView.setVisibility(View.VISIBLE);
                mVisaListView.setVisibility(View.VISIBLE);

                ArrayList<SetterVisaOption> setterVisaOptionArrayList = VisaParser.getVisaOptions(response);

                if (setterVisaOptionArrayList != null) {
                    // With exactly one option there is nothing to choose: it becomes the current
                    // option, its visa and option ids are saved as the last visited, and the
                    // details screen opens.
                    if (setterVisaOptionArrayList.size() == 1) {
                        SetterVisaOption setterVisaOption = setterVisaOptionArrayList.get(0);
                        VisaModel.getInstance().setCurrentSetterVisaOption(setterVisaOption);
                        Pref.getInstance(VisaDetailActivity.this).setLastVisitedVisaId(String.valueOf(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaId()));
                        Pref.getInstance(VisaDetailActivity.this).setLastVisitedVisaOptionId(String.valueOf(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId()));
                        // finish only marks this activity to close, so the following startActivity
                        // still runs and this screen drops out of the back stack.
                        finish();
                        Intent intent = new Intent(VisaDetailActivity.this, VisaDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        // Orders options by ascending rate using the rate type's own compareTo; a
                        // null rate on the first argument throws.
                        Collections.sort(setterVisaOptionArrayList, new Comparator<SetterVisaOption>() {
                            @Override
                            public int compare(SetterVisaOption o1, SetterVisaOption o2) {
                                //  ascending order
                                return o1.getVisaRate().compareTo(o2.getVisaRate());
                            }
                        });

                        Log.d("test", "visa option list size:a" + setterVisaOptionArrayList.size());
                        // A new adapter is built for the sorted list, and the title count is
                        // updated to match, e.g. 3 options gives "Egypt 3 Types".
                        adapterVisaOptions = new AdapterVisaOptions(VisaDetailActivity.this, setterVisaOptionArrayList);
                        mVisaListView.setAdapter(adapterVisaOptions);
                        visaCategoryTitleTextView.setText(visaCountryName + " " + setterVisaOptionArrayList.size() + " Types");
                        shareImageView.setImageResource(R.drawable.ic_rayna_share);
                    }
                } else {

                    // When parsing yields null, only an existing share dialog is closed; the list
                    // keeps its previous adapter.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Handles the nationality and living-in response. It parses with Gson, sorts both lists,
     * labels nationalities that share a name, stores both lists on the current country, picks
     * locale defaults and then opens the popup.
     */
    private class HandlerNationaLityAndLiving extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {

                Gson gson = new Gson();
                SetterVisaNationality setterVisaNationality = gson.fromJson(response, SetterVisaNationality.class);

                // Gson returns null for an empty body, in which case nothing is stored and no
                // popup appears.
                if (setterVisaNationality != null) {

                    // sorting List<LstNationlity> countries
                    Collections.sort(setterVisaNationality.getLstNationlity(), NationalityNameComparator);

                    // Sorting first places equal names side by side, so each entry only needs
                    // comparing with the next; the bound of size minus 1 skips the loop for empty
                    // and single-entry lists. Example: two entries named "X" with country names P
                    // and Q become "X (P)" and "X (Q)".
                    for (int i = 0; i < setterVisaNationality.getLstNationlity().size() - 1; i++) {
                        String currenNationality = setterVisaNationality.getLstNationlity().get(i).getNationality();
                        String nextNationality = setterVisaNationality.getLstNationlity().get(i + 1).getNationality();

                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            setterVisaNationality.getLstNationlity().get(i).setNationality(currenNationality + " (" + setterVisaNationality.getLstNationlity().get(i).getCountryName() + ")");
                        }
                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            setterVisaNationality.getLstNationlity().get(i + 1).setNationality(nextNationality + " (" + setterVisaNationality.getLstNationlity().get(i + 1).getCountryName() + ")");
                        }

                    }
                    VisaModel.getInstance().getCurrentVisaCountry().setLstNationlity(setterVisaNationality.getLstNationlity());
                    // The living list is sorted after it is handed to the model, so the model
                    // shows the sorted order only if it keeps this same list object.
                    VisaModel.getInstance().getCurrentVisaCountry().setLstLiving(setterVisaNationality.getLstLiving());
                    // sorting List<LstLiving> countries
                    Collections.sort(setterVisaNationality.getLstLiving(), LivingCamparator);

                    // Defaults run after the model holds the new lists because both lookups read
                    // from the model; the nationality default runs first, though each is
                    // independent.
                    setDefaultNationality();
                    setDefaultLiving();


                    // The popup reads the living and nationality fields set just above to prefill
                    // its labels.
                    showDailogNationalityAndLiningIn();
                }


            }
        }
    }

    /**
     * Picks a default living-in entry whose name contains the device locale's display country,
     * ignoring case. There is no break, so the last match wins; e.g. a display country "India"
     * matches "India", and a later "India North" would replace it. With no match, the field and
     * model keep their earlier values.
     */
    private void setDefaultLiving() {
        String locale;
        // Android N and later expose a locale list, so its first entry is read; older versions
        // have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        } else {
            locale = getResources().getConfiguration().locale.getDisplayCountry();
        }
        Log.d("test", "locale: " + locale);
        livingListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving());

        for (LstLiving s :
                livingListLowerCase) {


            // The display country depends on the device language setting, so a locale whose
            // country name is written differently from the server's names finds no match.
            if (s.getLivingName().toLowerCase().contains(locale.toLowerCase())) {

                int position = livingListLowerCase.indexOf(s);

                living = String.valueOf(livingListLowerCase.get(position).getLivingName());

                VisaModel.getInstance().setCurrentLiving(livingListLowerCase.get(position));

                Log.d("test", "Living : " + VisaModel.getInstance().getCurrentLiving().getLivingName());

            }
        }

    }

    /**
     * Same lookup as setDefaultLiving but over nationalities, e.g. a display country "Oman"
     * matches "Omani" because the nationality contains the country name; the last match wins and
     * no match leaves earlier values in place.
     */
    private void setDefaultNationality() {

        String locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        } else {
            locale = getResources().getConfiguration().locale.getDisplayCountry();
        }
        Log.d("test", "locale: " + locale);
        countriesListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity());

        for (LstNationlity s :
                countriesListLowerCase) {


            // Relabelled duplicates such as "X (P)" still match on their leading name, so the
            // later duplicate in sorted order wins.
            if (s.getNationality().toLowerCase().contains(locale.toLowerCase())) {

                int position = countriesListLowerCase.indexOf(s);

                nationality = String.valueOf(countriesListLowerCase.get(position).getNationality());

                VisaModel.getInstance().setCurrentNationality(countriesListLowerCase.get(position));

                Log.d("test", "Nationality : " + VisaModel.getInstance().getCurrentNationality().getNationality());
            }
        }

    }
}
