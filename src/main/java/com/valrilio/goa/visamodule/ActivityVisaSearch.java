/*
 * Lets the user pick a nationality and a place of residence for a chosen destination, then
 * requests the visa options for that choice. Startup posts a GetAllCountry request. Its handler
 * marks the matching country as current in the shared VisaModel and only then posts
 * VisaListCountryWise. That reply's handler sorts, tidies and stores the nationality and living
 * lists, picks defaults and fills the two labels. The Next button posts getvisaoptiontype with the
 * current country and living, and the defaults, the picker dialogs, the requests and the tracking
 * calls all share their selections through VisaModel.
 */
package com.valrilio.goa.visamodule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.sdk.app.BranoZa;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterLivingIn;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterNationalityCountry;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaNationality;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVisaSearch extends AppCompatActivity implements View.OnClickListener
{



    private Toolbar toolbar;
    private ImageView actionBarBackButton;
    private TextView titleTextView;
    private Button btnNext;

    private TextView txt_destination;
    private TextView txt_nationality;
    private TextView txt_livingIn;
    /**
     * Destination label text. It is first taken from the launching intent, then replaced by the
     * matched country's name once the country list arrives.
     */
    private String visaCountryName;


    /**
     * Header groups that contain the living and nationality labels; setData animates label changes
     * inside them.
     */
    ViewGroup viewGroupLiving;
    ViewGroup viewGroupNationality;

    private ArrayList<Listofvisa> listDestination;
    private List<Listofvisa> listNationalityDestination;


    /**
     * Display names of the default nationality and living found by the setDefault methods. They
     * stay null when no match is found, and setData then falls back to the first list entry.
     */
    private String nationality;
    private String living;

    /**
     * Id of the living entry last picked in the dialog; getVisaDetail reads the living from
     * VisaModel instead of this field.
     */
    private String livingId;

    /**
     * Orders nationalities by name ignoring case and surrounding spaces, so " indian" and "Iraqi"
     * compare as INDIAN and IRAQI and the first sorts earlier. This ordering also puts names that
     * differ only in case next to each other, which the duplicate pass in the nationality handler
     * relies on.
     */
    public Comparator<LstNationlity> NationalityNameComparator = new Comparator<LstNationlity>(){
        @Override
        public int compare(LstNationlity s1, LstNationlity s2)
        {

            String nationality1 = s1.getNationality().trim().toUpperCase();
            String nationality2 = s2.getNationality().trim().toUpperCase();

            //ascending order
            return nationality1.compareTo(nationality2);
        }
    };

    /**
     * Same ordering for living names: each is trimmed and upper-cased before comparing.
     */
    public Comparator<LstLiving> LivingCamparator = new Comparator<LstLiving>(){
        @Override
        public int compare(LstLiving s1, LstLiving s2)
        {
            String livingName1 = s1.getLivingName().trim().toUpperCase();
            String livingName2 = s2.getLivingName().trim().toUpperCase();

            //ascending order
            return livingName1.compareTo(livingName2);
        }
    };



    String countryId = "";
    /**
     * Working copies that setDefaultNationality and setDefaultLiving scan. They are appended to on
     * each call and not cleared, so a second response adds its entries after those of the first.
     */
    private List<LstNationlity> countriesListLowerCase = new ArrayList<LstNationlity>();
    private List<LstLiving> livingListLowerCase = new ArrayList<LstLiving>();

    /**
     * Builds the views before reading the intent, because the destination label must exist before
     * its text is set. The label shows the intent's name at once, and the country request sent
     * here replaces it when its handler runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_search);

        // When the controller flag is on, uncaught exceptions on any thread go to a
        // DefaultExceptionHandler bound to this activity.
        if (RaynaController.isHandleException)
        {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }

        initToolbar();
        initView();


        // VISA_CATEGORY_NAME wins over CountryName when both are present. With neither, the name
        // stays null and the label shows empty text.
        if (getIntent().hasExtra("VISA_CATEGORY_NAME"))
        { visaCountryName = getIntent().getStringExtra("VISA_CATEGORY_NAME"); }
        else if (getIntent().hasExtra("CountryName"))
        { visaCountryName = getIntent().getStringExtra("CountryName");  }


        getAllCountry();
        txt_destination.setText(visaCountryName);
    }

    private void initView()
    {
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_nationality = (TextView) findViewById(R.id.txt_nationality);
        txt_livingIn = (TextView) findViewById(R.id.txt_livingIn);

        btnNext = (Button) findViewById(R.id.btnNext);

        viewGroupLiving = (ViewGroup) findViewById(R.id.linLay_Living_Header);
        viewGroupNationality = (ViewGroup) findViewById(R.id.linLay_Nationality_Header);


        // Looks the labels up again inside their header groups, so these fields point at the views
        // within the groups that setData animates.
        txt_nationality = (TextView) viewGroupNationality.findViewById(R.id.txt_nationality);
        txt_livingIn = (TextView) viewGroupLiving.findViewById(R.id.txt_livingIn);

        txt_nationality.setOnClickListener(this);
        txt_destination.setOnClickListener(this);
        txt_livingIn.setOnClickListener(this);

        btnNext.setOnClickListener(this);
    }
    private void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // The drawer slot shows a back arrow on this screen; its clicks reach onClick under the
        // sliding_drawer id and act as Back.
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);

        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);

        actionBarBackButton.setVisibility(View.VISIBLE);
        titleTextView.setText("Visa Search");

        setSupportActionBar(toolbar);
        actionBarBackButton.setOnClickListener(this);
    }

    /**
     * Second request of the startup chain. It asks for the nationality and living lists of the
     * current visa country, so it must run after HandlarGetAllCountry has set that country.
     */
    private void getVisaNationalityAndCountry()
    {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("VisaListCountryWise");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());

        Payload payload = new Payload();
        // Concatenating with an empty string passes the numeric id as text, so 42 becomes "42".
        payload.setCountryId(""+VisaModel.getInstance().getCurrentVisaCountry().getCountryId());
        setterVisaPayload.setPayload(payload);

        Gson gson = new Gson();
        String Payload = gson.toJson(setterVisaPayload);

        String url  = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test","test:"+url);

        new WebServicePOST(this, new HandlerNationalityAndLiving(), url, Payload).execute();
    }
    /**
     * First request of the startup chain. The payload carries no country id, and
     * HandlarGetAllCountry receives the reply.
     */
    private void getAllCountry()
    {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetAllCountry");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());

        Payload payload = new Payload();
        setterVisaPayload.setPayload(payload);

        Gson gson = new Gson();
        String Payload = gson.toJson(setterVisaPayload);

        String url  = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test","test:"+url);

        new ThreadGetResponsePost(this, new HandlarGetAllCountry(), url, Payload).execute();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnNext:
            {
               getVisaDetail();
            }
            break;

            // Tapping the destination closes this screen rather than opening a picker.
            case R.id.txt_destination:
            {
                finish();
            }
            break;

            case R.id.txt_nationality:
                showNationality(txt_nationality);
                break;

            case R.id.txt_livingIn:
                showLivingIn(txt_livingIn);
                break;


            // The toolbar's back arrow uses the sliding_drawer id.
            case R.id.sliding_drawer:
            {
                onBackPressed();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Handles the VisaListCountryWise reply. A null response, or one that Gson maps to null,
     * leaves the screen unchanged.
     */
    private class HandlerNationalityAndLiving extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null)
            {

                Gson gson = new Gson();
                SetterVisaNationality setterVisaNationality = gson.fromJson(response, SetterVisaNationality.class);
                if (setterVisaNationality != null)
                {
                    List<LstNationlity> lstNationlityArrayList = setterVisaNationality.getLstNationlity();
                    List<LstLiving> lstLivingArrayList = setterVisaNationality.getLstLiving();

                    // Both lists are sorted in place before anything else reads them; the
                    // duplicate pass below only compares neighbours, so it depends on this order.
                    Collections.sort(lstNationlityArrayList,NationalityNameComparator);
                    Collections.sort(lstLivingArrayList,LivingCamparator);


                    // Duplicate nationality names get their country name appended
                    for (int i = 0; i < lstNationlityArrayList.size()-1; i++) {
                        // Both neighbours get their country suffix, so two "Congolese" entries for
                        // Congo and DR Congo become "Congolese ( Congo )" and "Congolese ( DR
                        // Congo )". The bound size()-1 keeps i+1 in range and skips the loop for
                        // lists of zero or one entry.
                        String currenNationality = lstNationlityArrayList.get(i).getNationality();
                        String nextNationality = lstNationlityArrayList.get(i + 1).getNationality();
                        if (currenNationality.equalsIgnoreCase(nextNationality))
                            lstNationlityArrayList.get(i).setNationality(currenNationality + " ( " + lstNationlityArrayList.get(i).getCountryName()+" )");
                        if (currenNationality.equalsIgnoreCase(nextNationality))
                            lstNationlityArrayList.get(i+1).setNationality(nextNationality + " ( " + lstNationlityArrayList.get(i + 1).getCountryName()+" )");

                    }
                    // Runs after the suffixes are added, so they are re-cased too: "SOUTH AFRICAN"
                    // becomes "south african" and then "South African", because
                    // WordUtils.capitalize upper-cases the first letter after each whitespace.
                    for (int i = 0; i < lstNationlityArrayList.size(); i++) {
                        String nationality = lstNationlityArrayList.get(i).getNationality().trim().toLowerCase();
                        String nationalityName = WordUtils.capitalize(nationality);
                        lstNationlityArrayList.get(i).setNationality(nationalityName);
                    }
                    for (int i = 0; i < lstLivingArrayList.size(); i++) {
                        String livingName = lstLivingArrayList.get(i).getLivingName().trim().toLowerCase();
                        String livingNameCapital = WordUtils.capitalize(livingName);
                        lstLivingArrayList.get(i).setLivingName(livingNameCapital);
                    }


                    // The cleaned lists replace the country's lists in the shared model, where the
                    // picker dialogs and the default lookups read them.
                    VisaModel.getInstance().getCurrentVisaCountry().setLstNationlity(lstNationlityArrayList);
                    VisaModel.getInstance().getCurrentVisaCountry().setLstLiving(lstLivingArrayList);


                    // Defaults are chosen before setData runs. setData shows a default when one
                    // was found and otherwise falls back to the first entry.
                    setDefaultNationality();
                    setDefaultLiving();
                    setData();
                }
            }

        }
    }

    /**
     * Sends getvisaoptiontype for the current country and living. The destination text is stored
     * first because the search tracking event reads it from VisaModel. Any exception while
     * building the request is printed, and nothing is sent.
     */
    public void getVisaDetail()
    {
        try
        {
            VisaModel.getInstance().setDestination(txt_destination.getText().toString());

            SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
            setterVisaPayload.setApiname("getvisaoptiontype");

            setterVisaPayload.setToken(Pref.getInstance(this).getToken());

            Payload payload = new Payload();
            payload.setCountryId(""+VisaModel.getInstance().getCurrentVisaCountry().getCountryId());
            // The living comes from the model, which holds the found default, the first entry set
            // by setData, or the dialog choice.
            payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
            setterVisaPayload.setPayload(payload);

            Gson gson = new Gson();
            String Payload = gson.toJson(setterVisaPayload);

            String url  = getResources().getString(R.string.urlVisaDetailMB);
            Log.d("test","test:"+url);

            new WebServicePOST(this, new HandlerVisaDetail(), url, Payload).execute();
        }
        catch (Exception e)
        { e.printStackTrace(); }
    }


    /**
     * Handles the options reply. A null response or a null parsed list opens no screen.
     */
    public class HandlerVisaDetail extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null)
            {
                ArrayList<SetterVisaOption> visaOptions = VisaParser.getVisaOptions(response);
                if (visaOptions != null)
                {


                    // Exactly one option goes straight to the details screen, with that option
                    // stored as current.
                    if (visaOptions.size() == 1)
                    {
                        VisaModel.getInstance().setCurrentSetterVisaOption(visaOptions.get(0));

                        // The search event is sent to BranoZa only when the current mode is not 1.
                        if(VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT)
                            searchBranozaTrackEvent_Visa();

                        Intent intent = new Intent(ActivityVisaSearch.this, VisaDetailsActivity.class);
                        startActivity(intent);
                    }
                    else {

                        // Two or more options, and also an empty list, take this branch. The
                        // options are ordered by ascending rate and stored for the list screen,
                        // which also receives the destination name.
                        Collections.sort(visaOptions, new Comparator<SetterVisaOption>() {
                            @Override
                            public int compare(SetterVisaOption lhs, SetterVisaOption rhs) {
                                return lhs.getVisaRate().compareTo(rhs.getVisaRate());
                            }
                        });


                        Log.d("test", "visa option list size:a" + visaOptions.size());
                        VisaModel.getInstance().setSetterVisaOptionArrayList(visaOptions);

                        if(VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT)
                            searchBranozaTrackEvent_Visa();

                        Intent intent = new Intent(ActivityVisaSearch.this, VisaDetailActivity.class);
                        intent.putExtra("VISA_CATEGORY_NAME", txt_destination.getText().toString());
                        startActivity(intent);
                    }
                }

                // MoEngage tracking runs for any non-null response when the stored flag is 0,
                // whether or not options were parsed.
                if (Pref.getInstance(ActivityVisaSearch.this).getIsMoengage() == 0)
                {
                    TrackingMoEngageEvent();
                }
            }
        }
    }

    /**
     * Opens a full-screen, untitled dialog that lists the current country's living places with a
     * search box. Picking an entry updates the given label, livingId and the model, then closes
     * the dialog.
     */
    private void showLivingIn(final TextView txtView)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);

        TextView textView = (TextView)dialog.findViewById(R.id.txtTitleCustomePoupSpiner);

        textView.setText("Select Living In");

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
                // Each keystroke filters the full list afresh, so deleting characters brings
                // entries back. Matching is a case-insensitive substring test, and empty text
                // matches every entry.
                ArrayList<LstLiving> dataFiltered = new ArrayList<>();
                for (int i = 0; i < listLivings.size(); i++)
                {
                    if (listLivings.get(i).getLivingName().toLowerCase().contains(s.toString().toLowerCase()))
                    {
                        dataFiltered.add(listLivings.get(i));
                    }
                }

                adapterLivingIn.notifyData(dataFiltered);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setAdapter(adapterLivingIn);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read through the adapter at the clicked position, so it follows what
                // the adapter currently holds rather than an index into listLivings.
                txtView.setText(((LstLiving)parent.getItemAtPosition(position)).getLivingName());
                livingId = ((LstLiving) parent.getItemAtPosition(position)).getLivingId();
                VisaModel.getInstance().setCurrentLiving((LstLiving)parent.getItemAtPosition(position));

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Same dialog for nationalities, without a custom title. A pick updates the label and the
     * model's current nationality.
     */
    private void showNationality(final TextView txtView)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                // Filters the full nationality list on each change, as in the living dialog.
                // Because the test is contains rather than starts-with, "dian" matches both
                // "Indian" and "Canadian".
                ArrayList<LstNationlity> dataFiltered = new ArrayList<>();
                for (int i = 0; i < listNationality.size(); i++)
                {
                    if (listNationality.get(i).getNationality().toLowerCase().contains(s.toString().toLowerCase()))
                    {
                        dataFiltered.add(listNationality.get(i));
                    }
                }

                adapterNationality.notifyData(dataFiltered);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setAdapter(adapterNationality);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                txtView.setText(((LstNationlity)parent.getItemAtPosition(position)).getNationality());
                VisaModel.getInstance().setCurrentNationality((LstNationlity) parent.getItemAtPosition(position));

                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Every entry whose name contains "india" is made the current living in turn, so with several
     * matches the last one in sorted order stays selected. With no match, living stays null and
     * setData uses the first entry.
     */
    private void setDefaultLiving() {
        String livingDefaultcity = "india";
        livingListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving());
        for (LstLiving s : livingListLowerCase) {
            if (s.getLivingName().toLowerCase().contains(livingDefaultcity.toLowerCase())) {
                int position = livingListLowerCase.indexOf(s);
                living = (String.valueOf(livingListLowerCase.get(position).getLivingName()));
                VisaModel.getInstance().setCurrentLiving(livingListLowerCase.get(position));
                Log.d("test", "Living : " + VisaModel.getInstance().getCurrentLiving().getLivingName());
            }
        }


    }

    /**
     * Same scan for names containing "indian". Names were capitalized earlier, so the lower-casing
     * here is what lets "Indian" match.
     */
    private void setDefaultNationality() {
        String defaultNationality = "indian";


        countriesListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity());


        for (LstNationlity s : countriesListLowerCase) {
            if (s.getNationality().toLowerCase().contains(defaultNationality.toLowerCase())) {
                int position = countriesListLowerCase.indexOf(s);
                nationality = (String.valueOf(countriesListLowerCase.get(position).getNationality()));
                VisaModel.getInstance().setCurrentNationality(countriesListLowerCase.get(position));
                Log.d("test", "Nationality : " + VisaModel.getInstance().getCurrentNationality().getNationality());
            }
        }
    }


    /**
     * Fills each label only when its list is non-empty; with an empty list, that label and the
     * model's current value stay as they were. Each change is wrapped in a delayed transition on
     * its header group, so the label's appearance is animated.
     */
    private void setData() {
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size() > 0) {

            TransitionManager.beginDelayedTransition(viewGroupLiving);

            // When no default was found, the first sorted entry is shown and also made current, so
            // getVisaDetail has a living to send.
            if (living == null || living.isEmpty()) {

                txt_livingIn.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0).getLivingName());
                txt_livingIn.setVisibility(View.VISIBLE);
                VisaModel.getInstance().setCurrentLiving(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0));
            } else {

                txt_livingIn.setText(living);
                txt_livingIn.setVisibility(View.VISIBLE);
            }

        }


        if (VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size() > 0) {

            TransitionManager.beginDelayedTransition(viewGroupNationality);

            // A found default was already stored in the model by setDefaultNationality, so only
            // the label needs setting here. The fallback branch also stores the first entry.
            if (nationality != null && !nationality.isEmpty()) {
                txt_nationality.setText(nationality);
                txt_nationality.setVisibility(View.VISIBLE);
            } else {
                txt_nationality.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0).getNationality());
                txt_nationality.setVisibility(View.VISIBLE);
                VisaModel.getInstance().setCurrentNationality(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0));
            }
        }
    }

    /**
     * Handles the GetAllCountry reply and continues the startup chain.
     */
    public class HandlarGetAllCountry extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "REsponse:" + response);
            if (response != null)
            {


                // VisaParser.getAllVisaUAEFirst turns the reply into the destination list that the
                // loop below searches.
                ArrayList<Listofvisa> visaCategoryDetailsArrayList = VisaParser.getAllVisaUAEFirst(response);

                for (int i = 0; i < visaCategoryDetailsArrayList.size(); i++) {
                    // The entry of the country the caller chose (15474 when none was chosen)
                    // becomes the current visa country. If none matches, the current country and
                    // name are left as they were.
                    if (visaCategoryDetailsArrayList.get(i).getCountryId().intValue() == (VisaModel.getInstance().getCurrentVisaCountry() != null ? VisaModel.getInstance().getCurrentVisaCountry().getCountryId() : 15474)) {
                        VisaModel.getInstance().setCurrentVisaCountry(visaCategoryDetailsArrayList.get(i));
                        visaCountryName = visaCategoryDetailsArrayList.get(i).getCountryName();
                    }
                }
                // Shows the matched country's name, or the intent's name when nothing matched.
                txt_destination.setText(visaCountryName);

                // The nationality request is sent only from here, after the country lookup, and
                // only for a non-null reply.
                getVisaNationalityAndCountry();
            }
        }
    }

    /**
     * Builds JSON from the current country's id and name, parses it into a JSONObject and only
     * logs it; a parse failure is printed and ignored.
     */
    private void TrackingMoEngageEvent()
    {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();

        setterMoEnginTrack.setCountryId(""+VisaModel.getInstance().getCurrentVisaCountry().getCountryId());
        setterMoEnginTrack.setCountryName(VisaModel.getInstance().getCurrentVisaCountry().getCountryName());

        Gson gson = new Gson();
        String json = gson.toJson(setterMoEnginTrack);

        try
        {
            JSONObject jsonObject = new JSONObject(json);
            Log.d("test", "Track Event: Visa Search Activity: " + json + "\n " + jsonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the Visa_search_page event to BranoZa with destination, living and nationality taken
     * from VisaModel, and Travel_Date sent empty. It needs a current living and nationality in the
     * model, which setData or the dialogs provide.
     */
    void searchBranozaTrackEvent_Visa(){
        Hashtable<String, String> hashtable = new Hashtable<>();

        hashtable.put("Destination", VisaModel.getInstance().getDestination());
        hashtable.put("Living In", VisaModel.getInstance().getCurrentLiving().getLivingName());
        hashtable.put("Nationality", VisaModel.getInstance().getCurrentNationality().getNationality());
        hashtable.put("Travel_Date", "");
        Log.d("test", "BranoZa logEventsWithProperties -> Visa_search_page event");
        BranoZa.getInstance().logEventsWithProperties("Visa_search_page", hashtable);
    }
}
