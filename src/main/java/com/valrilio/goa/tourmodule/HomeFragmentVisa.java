/*
 * Drives a visa search screen. On first creation it requests the full country list, picks the
 * current visa country from it, then requests that country's nationality and living-in lists,
 * applies defaults and shows them. Each request in this chain starts only when the previous
 * response arrives through a Handler, so the selectors stay empty until both responses are in.
 * Users change nationality and living-in through searchable dialogs, and the Next button posts a
 * visa-option request whose response opens one of two detail screens. All choices are kept in the
 * VisaModel singleton, which the requests, dialogs and analytics events all read.
 */
package com.valrilio.goa.tourmodule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoza.sdk.app.BranoZa;
import com.google.gson.Gson;
import com.valrilio.goa.EnquireNowActivity;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.livechat.LiveChat;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.VisaDetailActivity;
import com.valrilio.goa.visamodule.VisaDetailsActivity;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.VisaParser;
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

/**
 * Handles its own clicks; initView registers this fragment on the nationality, living-in, Next,
 * enquire and chat views.
 */
public class HomeFragmentVisa extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and kept across onCreateView calls, so a recreated fragment view
     * keeps its filled-in fields and does not repeat the network requests.
     */
    private View view;
    private TextView txt_destination, txt_nationality, txt_livingIn;
    private Button btnNext, visa_enquire_now_button;
    private ImageView actionBarBackButton;
    private Toolbar toolbar;
    private TextView titleTextView;
    /**
     * Destination name, first taken from the launching intent and then replaced by the name of the
     * country picked from the country list response.
     */
    private String visaCountryName;
    /**
     * Name of the default nationality found by setDefaultNationality; setData shows it when
     * non-empty and otherwise falls back to the first list entry.
     */
    private String nationality;
    /**
     * Name of the default living-in place found by setDefaultLiving, used by setData in the same
     * way as nationality.
     */
    private String living;
    /**
     * Id of the living-in entry last picked in the dialog; getVisaDetail reads the id from
     * VisaModel's current living instead.
     */
    private String livingId;
    private RelativeLayout float_chat;

    /**
     * Header containers that scope the lookup of the nationality and living-in text views and that
     * setData animates.
     */
    ViewGroup viewGroupLiving, viewGroupNationality;

    private ArrayList<Listofvisa> listDestination;
    private List<Listofvisa> listNationalityDestination;


    /**
     * Orders nationalities by trimmed, upper-cased name, so case and surrounding spaces do not
     * affect order; for example ' indian' and 'Indian' both become 'INDIAN' and compare equal.
     */
    public Comparator<LstNationlity> NationalityNameComparator = new Comparator<LstNationlity>() {

        public int compare(LstNationlity s1, LstNationlity s2) {

            String nationality1 = s1.getNationality().trim().toUpperCase();
            String nationality2 = s2.getNationality().trim().toUpperCase();

            //ascending order
            return nationality1.compareTo(nationality2);
        }
    };


    /**
     * Orders living-in places the same way as nationalities, by trimmed, upper-cased name in
     * ascending order.
     */
    public Comparator<LstLiving> LivingCamparator = new Comparator<LstLiving>() {

        public int compare(LstLiving s1, LstLiving s2) {

            String livingName1 = s1.getLivingName().trim().toUpperCase();
            String livingName2 = s2.getLivingName().trim().toUpperCase();

            //ascending order
            return livingName1.compareTo(livingName2);
        }
    };

    String countryId = "";
    /**
     * Receives the nationality entries copied in by setDefaultNationality; entries are appended on
     * each call and never cleared.
     */
    private List<LstNationlity> countriesListLowerCase = new ArrayList<>();
    /**
     * Receives the living-in entries copied in by setDefaultLiving, appended on each call and
     * never cleared.
     */
    private List<LstLiving> livingListLowerCase = new ArrayList<>();

    /**
     * Builds the view only on the first call and starts the request chain from there; later calls
     * just hand back the cached root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // When the global flag is on, uncaught exceptions on every thread without its own handler
        // go to a DefaultExceptionHandler built with this activity.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));
        }

        // Inflation, setup and the first request run only while view is null.
        if (view == null) {
            view = inflater.inflate(R.layout.homefragmentvisa, container, false);


            initView();

            // VISA_CATEGORY_NAME takes priority over CountryName; with neither extra,
            // visaCountryName stays null and the destination field shows empty text until the
            // country list arrives.
            if (getActivity().getIntent().hasExtra("VISA_CATEGORY_NAME"))
                visaCountryName = getActivity().getIntent().getStringExtra("VISA_CATEGORY_NAME");
            else if (getActivity().getIntent().hasExtra("CountryName"))
                visaCountryName = getActivity().getIntent().getStringExtra("CountryName");

            // Starts the request chain; the country list handler sets the destination text again
            // from the response.
            getAllCountry();

            txt_destination.setText(visaCountryName);

        }

        return view;
    }

    /**
     * Looks up the screen's views and registers this fragment as their click listener; it must run
     * after view is inflated.
     */
    private void initView() {

        txt_destination = (TextView) view.findViewById(R.id.txt_destination);
        txt_nationality = (TextView) view.findViewById(R.id.txt_nationality);
        txt_livingIn = (TextView) view.findViewById(R.id.txt_livingIn);
        btnNext = (Button) view.findViewById(R.id.btnNext);


        viewGroupLiving = (ViewGroup) view.findViewById(R.id.linLay_Living_Header);
        viewGroupNationality = (ViewGroup) view.findViewById(R.id.linLay_Nationality_Header);

        visa_enquire_now_button = (Button) view.findViewById(R.id.visa_enquire_now_button);
        float_chat = (RelativeLayout) view.findViewById(R.id.float_chat);



        // Re-resolves the two text views inside their header groups, replacing the references
        // found on the whole layout just above, so the views used later come from within each
        // header.
        txt_nationality = (TextView) viewGroupNationality.findViewById(R.id.txt_nationality);
        txt_livingIn = (TextView) viewGroupLiving.findViewById(R.id.txt_livingIn);

        txt_nationality.setOnClickListener(this);
        txt_livingIn.setOnClickListener(this);
        btnNext.setOnClickListener(this);


        visa_enquire_now_button.setOnClickListener(this);
        float_chat.setOnClickListener(this);
    }


    /**
     * Second request in the chain. It posts VisaListCountryWise with the current visa country's
     * id, which must already be set in VisaModel by the country list handler; the id becomes a
     * string by concatenation with an empty string.
     */
    private void getVisaNationalityAndCountry() {

        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("VisaListCountryWise");
        setterVisaPayload.setToken(Pref.getInstance(getActivity()).getToken());
        Payload payload = new Payload();

        payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        setterVisaPayload.setPayload(payload);

        Gson gson = new Gson();
        String getValuePayload = gson.toJson(setterVisaPayload);
        String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);
        // The response is delivered to HandlerNationalityAndLiving; the request gets the activity,
        // handler, url and JSON body, as the country list request does.
        new WebServicePOST(getActivity(), new HomeFragmentVisa.HandlerNationalityAndLiving(), url, getValuePayload).execute();
    }

    /**
     * Parses the nationality and living-in lists, sorts them and tidies their names, stores them
     * on the current visa country, then applies defaults and fills the selectors. A null response
     * or a null parse result leaves the selectors untouched.
     */
    private class HandlerNationalityAndLiving extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                Gson gson = new Gson();
                SetterVisaNationality setterVisaNationality = gson.fromJson(response, SetterVisaNationality.class);
                if (setterVisaNationality != null) {
                    List<LstNationlity> lstNationlityArrayList = null;
                    List<LstLiving> lstLivingArrayList = null;
                    lstNationlityArrayList = setterVisaNationality.getLstNationlity();
                    lstLivingArrayList = setterVisaNationality.getLstLiving();

                    // Sorting first places equal nationalities next to each other, which the
                    // duplicate pass below relies on, since it only compares neighbours.
                    Collections.sort(lstNationlityArrayList, NationalityNameComparator);
                    Collections.sort(lstLivingArrayList, LivingCamparator);

                    // Neighbouring duplicate nationalities get their country name appended
                    for (int i = 0; i < lstNationlityArrayList.size() - 1; i++) {
                        // Both names are read before either entry changes, so the second check
                        // still compares the original strings. For example, adjacent 'Indian'
                        // entries from countries A and B become 'Indian ( A )' and 'Indian ( B )';
                        // a third equal entry after them stays unchanged because the next pass
                        // compares the already suffixed name. The size() - 1 bound keeps i + 1 in
                        // range and skips the loop for an empty or one-item list.
                        String currenNationality = lstNationlityArrayList.get(i).getNationality();
                        String nextNationality = lstNationlityArrayList.get(i + 1).getNationality();
                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            lstNationlityArrayList.get(i).setNationality(currenNationality + " ( " + lstNationlityArrayList.get(i).getCountryName() + " )");
                        }

                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            lstNationlityArrayList.get(i + 1).setNationality(nextNationality + " ( " + lstNationlityArrayList.get(i + 1).getCountryName() + " )");
                        }
                    }

                    // Lower-cases each name and then capitalises every whitespace-separated word;
                    // for example 'INDIAN ( united states )' becomes 'Indian ( United States )',
                    // the spaces added around the brackets letting the country name's first letter
                    // be capitalised too.
                    for (int i = 0; i < lstNationlityArrayList.size(); i++) {
                        String s = lstNationlityArrayList.get(i).getNationality().trim().toLowerCase();
                        s = WordUtils.capitalize(s);
                        lstNationlityArrayList.get(i).setNationality(s);
                    }

                    // Applies the same lower-case then capitalise step to living-in names, e.g.
                    // 'UNITED ARAB EMIRATES' becomes 'United Arab Emirates'.
                    for (int i = 0; i < lstLivingArrayList.size(); i++) {
                        String s = lstLivingArrayList.get(i).getLivingName().trim().toLowerCase();
                        s = WordUtils.capitalize(s);
                        lstLivingArrayList.get(i).setLivingName(s);
                    }

                    // The cleaned lists go on the shared current country before the default
                    // lookups and setData run, because those methods read the lists back from
                    // VisaModel.
                    VisaModel.getInstance().getCurrentVisaCountry().setLstNationlity(lstNationlityArrayList);
                    VisaModel.getInstance().getCurrentVisaCountry().setLstLiving(lstLivingArrayList);


                    // Order matters: the defaults fill nationality and living first, and setData
                    // falls back to the first entry only when no default was found.
                    setDefaultNationality();
                    setDefaultLiving();
                    setData();
                }
            }
        }
    }


    /**
     * First request in the chain: posts GetAllCountry with an empty payload and the stored token,
     * and HandlarGetAllCountry receives the response.
     */
    private void getAllCountry() {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetAllCountry");
        setterVisaPayload.setToken(Pref.getInstance(getActivity()).getToken());
        Payload payload = new Payload();
        setterVisaPayload.setPayload(payload);

        Gson gson = new Gson();
        String getValuePayload = gson.toJson(setterVisaPayload);

        String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);

        new ThreadGetResponsePost(getActivity(), new HandlarGetAllCountry(), url, getValuePayload).execute();

    }


    /**
     * Dispatches clicks by view id: Next requests visa options, the enquire button and chat bubble
     * start their activities, and the two selector fields open their dialogs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                getVisaDetail();
                break;
            case R.id.visa_enquire_now_button:
                Intent intent2 = new Intent(getActivity(), EnquireNowActivity.class);
                intent2.putExtra("ISFROMHOME", true);
                startActivity(intent2);
                break;
            case R.id.txt_destination:
                getActivity().finish();
                break;
            case R.id.txt_nationality:
                showNationality(txt_nationality);
                break;
            case R.id.txt_livingIn:
                showLivingIn(txt_livingIn);
                break;
            case R.id.float_chat:
                Intent intent1 = new Intent(getActivity(), LiveChat.class);
                startActivity(intent1);
                break;
            case R.id.sliding_drawer:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }


    /**
     * Picks the current visa country from the full list, shows its name and starts the nationality
     * and living-in request. It returns early when the fragment has no activity, since the later
     * calls need one for preferences and resources.
     */
    public class HandlarGetAllCountry extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            String response = (String) msg.obj;


            Log.d("test", "REsponse:" + response);

            if (response != null) {
                ArrayList<Listofvisa> listOfVisa = VisaParser.getAllVisaUAEFirst(response);

                // Because each condition compares two fixed literals, only the first branch whose
                // literals are equal, the second one, runs; each pass checks the entry against id
                // 13063, and a match becomes VisaModel's current visa country and supplies
                // visaCountryName.
                for (int i = 0; i < listOfVisa.size(); i++) {
                    if ("dubaivisa".equals("singaporevisa")) {
                        if (listOfVisa.get(i).getCountryId() == 15474) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    } else if ("dubaivisa".equals("dubaivisa")) {
                        if (listOfVisa.get(i).getCountryId() == 13063) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    } else if("dubaivisa".equals("malaysiavisa")){
                        if (listOfVisa.get(i).getCountryId() == 15442) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("thailandvisa")){
                        if (listOfVisa.get(i).getCountryId() == 15486) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("unitedstatesvisa")){
                        if (listOfVisa.get(i).getCountryId() == 15497) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("schengenvisa")){
                        if (listOfVisa.get(i).getCountryId() == 42991) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }

                    }else if("dubaivisa".equals("australiavisa")){
                        if (listOfVisa.get(i).getCountryId() == 13070) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }

                    }else if("dubaivisa".equals("chinavisa")){
                        if (listOfVisa.get(i).getCountryId() == 13096) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("unitedkingdomvisa")){
                        if (listOfVisa.get(i).getCountryId() == 15379) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("indiavisa")){
                        if (listOfVisa.get(i).getCountryId() == 15399) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("southafricavisa")){
                        if (listOfVisa.get(i).getCountryId() == 15508) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("srilankavisa")){
                        if (listOfVisa.get(i).getCountryId() == 15420) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("canadavisa")){
                        if (listOfVisa.get(i).getCountryId() == 13088) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("qatarvisa")){
                        if (listOfVisa.get(i).getCountryId() == 15465) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("omanvisa")){
                        if (listOfVisa.get(i).getCountryId() == 15453) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }else if("dubaivisa".equals("dubaivisa")){
                        if (listOfVisa.get(i).getCountryId() == 13063) {
                            VisaModel.getInstance().setCurrentVisaCountry(listOfVisa.get(i));
                            visaCountryName = listOfVisa.get(i).getCountryName();
                        }
                    }

                }

                // Runs whether or not an entry matched; with no match the intent's destination
                // name stays, and the next request depends on a current visa country VisaModel
                // already holds.
                txt_destination.setText(visaCountryName);
                getVisaNationalityAndCountry();

            }

        }
    }


    /**
     * Called from Next. Saves the shown destination in VisaModel and posts getvisaoptiontype with
     * the current country and living ids. Any exception, such as a null current living whose id is
     * read, is caught and printed, and no request is then sent.
     */
    public void getVisaDetail() {

        try {
            VisaModel.getInstance().setDestination(txt_destination.getText().toString());
            SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
            setterVisaPayload.setApiname("getvisaoptiontype");
            setterVisaPayload.setToken(Pref.getInstance(getActivity()).getToken());
            Payload payload = new Payload();

            payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
            payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());

            setterVisaPayload.setPayload(payload);

            Gson gson = new Gson();
            String sPayload = gson.toJson(setterVisaPayload);

            String url = getResources().getString(R.string.urlVisaDetailMB);
            Log.d("test", "test:" + url);
            new WebServicePOST(getActivity(), new HomeFragmentVisa.HandlerVisaDetail(), url, sPayload).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the visa-option response, stores the options in VisaModel and opens the matching
     * detail screen; it returns early once the fragment has no activity.
     */
    public class HandlerVisaDetail extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {

                // A single option becomes the current option and opens VisaDetailsActivity
                // directly; several options are sorted, stored as a list and open
                // VisaDetailActivity with the destination name.
                ArrayList<SetterVisaOption> list = VisaParser.getVisaOptions(response);
                if (list != null) {
                    if (list.size() == 1) {


                        VisaModel.getInstance().setCurrentSetterVisaOption(list.get(0));


                        // The search analytics event is logged unless VisaModel is in EDIT mode.
                        if(VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT){
                            searchBranozaTrackEvent_Visa();
                        }

                        Intent intent = new Intent(getActivity(), VisaDetailsActivity.class);
                        startActivity(intent);

                    } else {
                        // Sorts options in ascending order of getVisaRate's own compareTo, so the
                        // first entry has the lowest rate by that ordering.
                        Collections.sort(list, new Comparator<SetterVisaOption>() {
                            @Override
                            public int compare(SetterVisaOption o1, SetterVisaOption o2) {
                                return o1.getVisaRate().compareTo(o2.getVisaRate());
                            }
                        });

                        Log.d("test", "visa option list size:a" + list.size());

                        VisaModel.getInstance().setSetterVisaOptionArrayList(list);


                        if(VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT){
                            searchBranozaTrackEvent_Visa();
                        }

                        Intent intent = new Intent(getActivity(), VisaDetailActivity.class);
                        intent.putExtra("VISA_CATEGORY_NAME", txt_destination.getText().toString());
                        startActivity(intent);


                    }
                }


                // This tracking runs for every non-null response while the preference value is 0,
                // even when parsing returned null and no screen was opened.
                if (Pref.getInstance(getActivity()).getIsMoengage() == 0) {
                    TrackingMoEngageEvent();
                }
            }
        }
    }

    /**
     * Opens a full-screen searchable list of the current country's living-in places; picking one
     * updates the given text view, livingId and VisaModel's current living, then closes the
     * dialog.
     */
    private void showLivingIn(final TextView txtView) {


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        // A transparent background with a MATCH_PARENT window lets the custom layout draw the
        // whole popup.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);


        TextView txtTitle= (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);
        txtTitle.setText("Select Living In");


        // The list is read from VisaModel, so it is the sorted, capitalised list stored by
        // HandlerNationalityAndLiving.
        final List<LstLiving> listLivings = VisaModel.getInstance().getCurrentVisaCountry().getLstLiving();


        final AdapterLivingIn adapterLivingIn = new AdapterLivingIn(getActivity(), listLivings);


        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO_1);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke rebuilds the filtered list from the full list by case-insensitive
                // substring match, e.g. typing 'an' keeps 'Oman' and 'Japan'; an empty query
                // matches and keeps every entry.
                ArrayList<LstLiving> list = new ArrayList<LstLiving>();

                for (int inew = 0; inew < listLivings.size(); inew++) {

                    String string = listLivings.get(inew).getLivingName().toLowerCase();
                    if (string.contains(charSequence.toString().toLowerCase())) {
                        list.add(listLivings.get(inew));
                    }

                }


                adapterLivingIn.notifyData(list);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        listView.setAdapter(adapterLivingIn);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Reads the clicked entry through the adapter view rather than listLivings,
                // because after filtering a row's position no longer matches its index in the full
                // list.
                txtView.setText(((LstLiving) adapterView.getItemAtPosition(pos)).getLivingName());

                livingId = ((LstLiving) adapterView.getItemAtPosition(pos)).getLivingId();

                VisaModel.getInstance().setCurrentLiving(((LstLiving) adapterView.getItemAtPosition(pos)));

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog as showLivingIn but for nationalities; it keeps the layout's own title and, on
     * selection, updates only the text view and VisaModel's current nationality.
     */
    private void showNationality(final TextView txtView) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);

        final List<LstNationlity> listNationality = VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity();
        final AdapterNationalityCountry adapterNationality = new AdapterNationalityCountry(getActivity(), listNationality);


        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edtPopupSearch);
        Fonts.getInstance().setEditTextFont(editTextSearch, Fonts.MUSEO_1);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                ArrayList<LstNationlity> list = new ArrayList<LstNationlity>();

                for (int inew = 0; inew < listNationality.size(); inew++) {

                    // Matches against the displayed name, so country suffixes such as ' ( Country
                    // )' added for duplicates are searchable too.
                    String string = listNationality.get(inew).getNationality().toLowerCase();
                    if (string.contains(charSequence.toString().toLowerCase())) {
                        list.add(listNationality.get(inew));
                    }

                }


                adapterNationality.notifyData(list);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setAdapter(adapterNationality);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // As in the living-in dialog, the entry is taken from the adapter view so a
                // filtered position maps to the right nationality.
                txtView.setText(((LstNationlity) adapterView.getItemAtPosition(pos)).getNationality());

                VisaModel.getInstance().setCurrentNationality((LstNationlity) adapterView.getItemAtPosition(pos));

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Scans every entry and stores each one whose lower-cased name contains 'indian', so the last
     * match in sorted order ends as the default; with no match, nationality stays null and setData
     * uses the first entry.
     */
    private void setDefaultNationality() {
        String defaultNationality =  "indian";
        countriesListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity());
        for (LstNationlity s : countriesListLowerCase) {
            if (s.getNationality().toLowerCase().contains(defaultNationality.toLowerCase())) {
                // indexOf returns the position of the first entry equal to s, and that entry is
                // read back to set the field and VisaModel's current nationality.
                int position = countriesListLowerCase.indexOf(s);
                nationality = String.valueOf(countriesListLowerCase.get(position).getNationality());
                VisaModel.getInstance().setCurrentNationality(countriesListLowerCase.get(position));
                Log.d("test", "Nationality : " + VisaModel.getInstance().getCurrentNationality().getNationality());
            }
        }
    }

    /**
     * Works like setDefaultNationality with the substring 'india' on living-in names; the last
     * match in sorted order becomes the current living.
     */
    private void setDefaultLiving() {
        String defaultLiving = "india";
        livingListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving());
        for (LstLiving s : livingListLowerCase) {
            if (s.getLivingName().toLowerCase().contains(defaultLiving.toLowerCase())) {
                int position = livingListLowerCase.indexOf(s);
                living = String.valueOf(livingListLowerCase.get(position).getLivingName());
                VisaModel.getInstance().setCurrentLiving(livingListLowerCase.get(position));
                Log.d("test", "Living : " + VisaModel.getInstance().getCurrentLiving().getLivingName());
            }
        }
    }

    /**
     * Fills the living-in and nationality fields once their lists are loaded, preferring the
     * defaults found earlier and otherwise using the first sorted entry.
     */
    private void setData() {


        // With an empty living-in list nothing is shown or set here, and the text view keeps its
        // layout state.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size() > 0) {
            // beginDelayedTransition animates the text and visibility changes made next inside
            // this header group.
            TransitionManager.beginDelayedTransition(viewGroupLiving);
            if (living != null && !living.isEmpty()) {

                txt_livingIn.setText(living);
                txt_livingIn.setVisibility(View.VISIBLE);
            } else {
                // Fallback: the first entry in sorted order is shown and also becomes VisaModel's
                // current living, so a later Next press has a living id to send.
                txt_livingIn.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0).getLivingName());
                txt_livingIn.setVisibility(View.VISIBLE);
                VisaModel.getInstance().setCurrentLiving(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0));
            }

        }


        // Same handling for nationality: the default wins when found, otherwise the first entry is
        // shown and stored as the current nationality.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size() > 0) {
            TransitionManager.beginDelayedTransition(viewGroupNationality);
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
     * Builds a tracking object from the current visa country, serialises it with Gson and parses
     * it back into a JSONObject only to log both forms; a parse failure is caught and printed.
     */
    private void TrackingMoEngageEvent() {


        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();


        setterMoEnginTrack.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        setterMoEnginTrack.setCountryName(VisaModel.getInstance().getCurrentVisaCountry().getCountryName());


        Gson gson = new Gson();
        String str = gson.toJson(setterMoEnginTrack);


        try {
            JSONObject jsonObject = new JSONObject(str);
            Log.d("test", "Track Event: Visa Search Activity: " + str + "\n " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Logs a Visa_search_page analytics event through the BranoZa SDK with destination, living-in,
     * nationality and an empty travel date. Hashtable rejects null values, so all three must
     * already be set in VisaModel before this runs.
     */
    void searchBranozaTrackEvent_Visa(){
        Hashtable<String, String> customPropertiesToUpdate = new Hashtable<String, String>();
        customPropertiesToUpdate.put("Destination", VisaModel.getInstance().getDestination());
        customPropertiesToUpdate.put("Living In", VisaModel.getInstance().getCurrentLiving().getLivingName());
        customPropertiesToUpdate.put("Nationality", VisaModel.getInstance().getCurrentNationality().getNationality());
        customPropertiesToUpdate.put("Travel_Date", "");
        Log.d("test", "BranoZa logEventsWithProperties -> Visa_search_page event");
        BranoZa.getInstance().logEventsWithProperties("Visa_search_page", customPropertiesToUpdate);
    }

}
