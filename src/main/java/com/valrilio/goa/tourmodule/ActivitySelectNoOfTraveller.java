/*
 * Lets a user choose adult, child and infant counts and a transfer type for a tour or combo, then
 * opens the next booking screen. onCreate picks one of two loads. In edit mode loadTourDetail
 * builds the request from the current shopping-cart item; otherwise loadNormalTourDetail uses the
 * tour or combo held in TourModel. Both post a gettourdetails request through
 * ThreadGetResponsePost, whose Handler parses and filters the reply, and setupSetterNew regroups
 * its flat rows into the SetterTourDetail stored in the TourModel singleton. setTransferOrder and
 * updateView then lay out dates and transfer choices, and the clicks read that shared detail plus
 * the counter texts before copying the counts into TourModel.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterTravelDate;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.Detail;
import com.valrilio.goa.tourmodule.setters.SetterRate;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;
import com.valrilio.goa.tourmodule.setters.TourTransferDetail;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TimeSlot;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Passenger counts live as text in three counter TextViews until a forward click copies them into
 * TourModel. The transfer clicks, the infant limit and the analytics call all read
 * TourModel.getSetterTourDetail(), which a completed detail response must have filled.
 * Transfer-row and counter clicks all come through this class's onClick.
 */
public class ActivitySelectNoOfTraveller extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * adultTextCount, childTextCount and txtInfuntContainer hold the counts as decimal text; every
     * reader parses them back with Integer.parseInt or Double.parseDouble and treats empty text as
     * 0.
     */
    private TextView adultTextCount, childTextCount, txtInfuntContainer, titleTextView, txtSelectTravelDate, txt_select_pax,

            txtTransferOptionTitle, txtAdultAgeLabel, txtChildAgeLabel, txtSharingTransferContent,
            txtPrivateTransferContent, txtWithoutTransferContent, txtSharingTransferLabel, txtPrivateTransferLabel, txtWithoutTransferLabel,
            txtAInfunt, txtChild, txtAInfuntage, txtadult, txtInfunt;



    private ImageView actionBarBackButton;
    private ProgressBar mProgressBar;
    private Toolbar toolbar;

    ArrayList<String> selectedDateTour = new ArrayList<String>();

    private Button btnSharingSelect, btnPrivateSelect, btnWithoutTransferSelect, btnNext;
    /**
     * The relay* rows are the tappable transfer rows, and view* are the separators shown or hidden
     * together with them in updateView.
     */
    private RelativeLayout relayPrivate, relaySharig, relayWithoutTransfer;
    private View viewPrivate, viewSharing, viewWithout;
    /**
     * The three main*Layout blocks are kept as fields so setTransferOrder can detach them from
     * transferOptionsLayout and add them back in another order.
     */
    private LinearLayout transferOptionsLayout,mainSharingLayout,mainPrivateLayout,mainWithoutLayout;
    private AdapterTravelDate adapterTravelDate;
    private ListView listView;
    /**
     * tourID and comboID are set only in loadTourDetail and read by HandlerTourDetail, which
     * parses them back to int when it rebuilds TourModel's current tour or combo.
     */
    private String tourID, comboID;
    private int minimumADult;
    /**
     * Both flags are recomputed by updateView from the loaded tours and read by getInfuntCapacity;
     * until the first response arrives they keep their default false.
     */
    private boolean isBurjKhalifaSupplier;
    private boolean isComboTour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_no_of_travelers__transfer_option);
        // When RaynaController.isHandleException is set, a DefaultExceptionHandler becomes the
        // process-wide default handler for uncaught exceptions in any thread.
        if (RaynaController.isHandleException) {
            Thread.UncaughtExceptionHandler myHandler = new DefaultExceptionHandler(this);
            Thread.setDefaultUncaughtExceptionHandler(myHandler);
        }
        // initView has to run before either load, because loadTourDetail writes into the counter
        // TextViews at once and setTypeFace styles the bound views.
        initToolbar();
        initView();
        setTypeFace();

        // The progress bar is looked up before the loads because both make it visible, and its
        // visibility later gates the transfer clicks in onClick.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // In EDIT mode the toolbar title is set by HandlerTourDetail from the cart tour name once
        // the reply arrives; in normal mode it comes straight from the tourName intent extra.
        if (TourModel.getInstance().getCurrentMode() == TourModel.EDIT) {
            loadTourDetail();
        } else {

            if (getIntent().getExtras() != null) {
                titleTextView.setText(getIntent().getExtras().getString("tourName"));
            }
            loadNormalTourDetail();
        }
    }

    /**
     * Counters, section titles and buttons get the MUSEO_1 face, while the descriptive transfer
     * texts and age texts get MUSEO. The method needs initView to have run first, since it reads
     * the bound fields.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(adultTextCount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(childTextCount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtInfuntContainer, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnNext, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(txtSelectTravelDate, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_select_pax, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(txtTransferOptionTitle, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtAdultAgeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtChildAgeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtSharingTransferLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtPrivateTransferLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtWithoutTransferLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtSharingTransferContent, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtPrivateTransferContent, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtWithoutTransferContent, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtAInfunt, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtChild, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtAInfuntage, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtadult, Fonts.MUSEO);

        Fonts.getInstance().setButtonFont(btnPrivateSelect, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnSharingSelect, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnWithoutTransferSelect, Fonts.MUSEO_1);


    }

    /**
     * The back arrow in the custom toolbar just finishes the activity. titleTextView is found
     * here, so this must run before updateView or either handler sets the title.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        setSupportActionBar(toolbar);
    }

    /**
     * Edit-mode load. It pre-fills the three counters from the current cart object and requests
     * the details of that item's combo or tour. It also sets TourModel's selected tour type so
     * that HandlerTourDetail and later screens treat the item the same way.
     */
    private void loadTourDetail() {
        mProgressBar.setVisibility(View.VISIBLE);
        final String url = getResources().getString(R.string.urlTourDetailMB);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("gettourdetails");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        // noPrice starts at 0 and becomes 1 only for a combo cart item, which also sets the
        // notification flag and marks the payload as a combo.
        payload.setNoPrice("0");
        final ShoppingCartObject shoppingCartObject = ShoppingCartManager.getInstance().getCurrentShoppinCartObject();
        adultTextCount.setText(shoppingCartObject.getSelectedAdult());
        childTextCount.setText(shoppingCartObject.getSelectedChild());
        txtInfuntContainer.setText(shoppingCartObject.getInfant());
        if (shoppingCartObject != null) {
            if (shoppingCartObject.isCombo()) {
                payload.setNoPrice("1");
                payload.setIsForNotification("1");
                payload.setTourID("" + shoppingCartObject.getComboId());
                TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
                // The combo id and tour id are kept in fields so HandlerTourDetail can rebuild
                // TourModel's current entry after the reply.
                comboID = shoppingCartObject.getComboId();
                payload.setIsCombo(true);
            } else {
                payload.setNoPrice("0");
                payload.setTourID("" + shoppingCartObject.getItemId());
                TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                tourID = "" + shoppingCartObject.getItemId();
                payload.setIsCombo(false);
            }
        }


        // The city id always comes from TourModel's preferred city, not from the cart object.
        payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        // log only the inner payload so the session token stays out of the log
        android.util.Log.d("test", "payload:" + gson.toJson(payload));
        // The reply goes to HandlerTourDetail. The handler lower-cases the URL it is given, so
        // setupSetterNew can look for the text staging in it regardless of case.
        ThreadGetResponsePost threadForTourDetail = new ThreadGetResponsePost(ActivitySelectNoOfTraveller.this, new HandlerTourDetail(url), url, sPayLoad);
        threadForTourDetail.execute();
    }

    /**
     * Binds every view used later and routes the counter and transfer clicks to onClick. btnNext
     * gets its click listener only in updateView, and only when the detail has several tours.
     */
    private void initView() {
        adultTextCount = (TextView) findViewById(R.id.txt_adult_count);
        childTextCount = (TextView) findViewById(R.id.childTextCount);
        txtInfuntContainer = (TextView) findViewById(R.id.txt_infunt_countinfant);


        btnSharingSelect = (Button) findViewById(R.id.btnSharingTransfer);
        btnPrivateSelect = (Button) findViewById(R.id.btnPrivateTransfer);
        btnWithoutTransferSelect = (Button) findViewById(R.id.btnWithoutTransfer);
        listView = (ListView) findViewById(R.id.listViewTravellDate);
        btnNext = (Button) findViewById(R.id.btnNext);

        txtSelectTravelDate = (TextView) findViewById(R.id.txtActTravellerSelectTravelDate);
        txt_select_pax = (TextView) findViewById(R.id.txt_select_pax);

        txtTransferOptionTitle = (TextView) findViewById(R.id.txt_select_trasfer_option);
        txtAdultAgeLabel = (TextView) findViewById(R.id.txtAdulSeletionLabel);
        txtChildAgeLabel = (TextView) findViewById(R.id.txtChildSelectionLabel);
        txtSharingTransferContent = (TextView) findViewById(R.id.txt_sharing_transfer__below_content);
        txtPrivateTransferContent = (TextView) findViewById(R.id.txtPraivatTranserContent);
        txtWithoutTransferContent = (TextView) findViewById(R.id.withoutTransferContent);
        txtSharingTransferLabel = (TextView) findViewById(R.id.txt_sharing_transfer);
        txtPrivateTransferLabel = (TextView) findViewById(R.id.private_transfer);
        txtWithoutTransferLabel= (TextView) findViewById(R.id.txtWithoutTransferLabel);
        txtAInfunt = (TextView) findViewById(R.id.txtAInfunt);
        txtChild = (TextView) findViewById(R.id.txtChild);
        txtAInfuntage = (TextView) findViewById(R.id.txtAInfuntage);
        txtadult = (TextView) findViewById(R.id.txtadult);

        relayPrivate = (RelativeLayout) findViewById(R.id.relayTransferPrivate);
        relaySharig = (RelativeLayout) findViewById(R.id.relayTransferSharing);
        relayWithoutTransfer = (RelativeLayout) findViewById(R.id.relayTransferWithout);

        viewPrivate = findViewById(R.id.viewTransferOptionPrivate);
        viewSharing = findViewById(R.id.viewTransferOptionSharing);
        viewWithout = findViewById(R.id.viewTransferOptionWithoutTransfer);

        transferOptionsLayout = (LinearLayout)findViewById(R.id.transferOptionsLayout);
        mainSharingLayout = (LinearLayout)findViewById(R.id.mainSharingLayout);
        mainPrivateLayout = (LinearLayout)findViewById(R.id.mainPrivateLayout);
        mainWithoutLayout = (LinearLayout)findViewById(R.id.mainWithoutLayout);

        // A whole transfer row and its button share the same onClick case, so tapping either one
        // has the same effect.
        relayPrivate.setOnClickListener(this);
        relaySharig.setOnClickListener(this);
        relayWithoutTransfer.setOnClickListener(this);




        findViewById(R.id.btnWithoutTransfer).setOnClickListener(this);
        findViewById(R.id.btnPrivateTransfer).setOnClickListener(this);
        findViewById(R.id.btnSharingTransfer).setOnClickListener(this);
        // The six plus and minus images drive the adult, child and infant counters; their bounds
        // are enforced in onClick.
        findViewById(R.id.img_minus_view).setOnClickListener(this);
        findViewById(R.id.plusimageView).setOnClickListener(this);
        findViewById(R.id.minusChildImageView).setOnClickListener(this);
        findViewById(R.id.plusChildImageView).setOnClickListener(this);
        findViewById(R.id.img_minus_viewinfant).setOnClickListener(this);
        findViewById(R.id.plusimageViewinfant).setOnClickListener(this);

    }

    /**
     * Builds the screen from TourModel's SetterTourDetail. It works out each tour's first bookable
     * travel date and fills the date list, then shows the transfer choices of a single tour or
     * hides them when there are several tours. Both handlers call it after setupSetterNew has
     * stored the detail.
     */
    public void updateView() {
        // editPosition is the cart index of the item being edited, passed as an intent extra, and
        // is -1 when the extra is absent; it is read only in the EDIT branch below.
        int editPosition = -1;
        if (getIntent().hasExtra("shoppingcartObjectPosition")) {
            editPosition = getIntent().getIntExtra("shoppingcartObjectPosition", -1);
        } else
            editPosition = -1;
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        if (setterTourDetail != null) {
            if (setterTourDetail.getTours() != null) {
                isBurjKhalifaSupplier = false;
                // More than one tour in the detail counts as a combo here; getInfuntCapacity uses
                // this together with isBurjKhalifaSupplier.
                isComboTour = setterTourDetail.getTours().size() > 1;
                for (int i = 0; i < setterTourDetail.getTours().size(); i++) {
                    // Each tour's candidate date starts at the current moment and moves forward
                    // only through the rate-option scan below.
                    Calendar disablecalender = Calendar.getInstance();

                    // Because && binds tighter than ||, each clause asks whether that rate list is
                    // non-empty and its first rate has allowTodaysBooking 1. The first option
                    // meeting any clause ends the scan and leaves the date at today. Otherwise the
                    // scan ends at the first option with a non-empty dateFlagCount, which moves
                    // the date forward. Options with neither are skipped.
                    for (int j = 0; j < setterTourDetail.getTours().get(i).getTourRateOptions().size(); j++) {
                        if (setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getSharingRate().size() > 0 && setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getSharingRate().get(0).getAllowTodaysBooking().equalsIgnoreCase("1") ||

                                setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getPrivateRate().size() > 0 && setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getPrivateRate().get(0).getAllowTodaysBooking().equalsIgnoreCase("1") ||

                                setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getWithoutTransfer().size() > 0 && setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getWithoutTransfer().get(0).getAllowTodaysBooking().equalsIgnoreCase("1")

                                ) {


                            break;

                        } else {
                            if (!Strings.isNullOrEmpty(setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getDateFlagCount())) {
                                // Adding to DAY_OF_WEEK moves the date by whole days and carries
                                // into later weeks, months and years, so a dateFlagCount of 2
                                // gives the day after tomorrow and 10 also works. The count must
                                // be a decimal integer, or parseInt throws NumberFormatException.
                                disablecalender.add(Calendar.DAY_OF_WEEK, Integer.parseInt(setterTourDetail.getTours().get(i).getTourRateOptions().get(j).getDateFlagCount()));
                                break;
                            }

                        }


                    }

                    // Dates use the English pattern EEE dd MMM yyyy, which is weekday, day, month
                    // abbreviation and year. searchBranozaTrackEvent_Tour parses the stored text
                    // back with the same pattern, so both must change together.
                    final SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                    if (TourModel.getInstance().getCurrentMode() == TourModel.EDIT) {
                        // In EDIT mode the cart item's tours are matched to the loaded tours by
                        // numeric city tour id, and both ids must parse as integers.
                        ShoppingCartObject object = ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().get(editPosition);
                        for (Tour tour : object.getListTours()) {
                            if (Integer.parseInt(tour.getCityTourID()) == Integer.parseInt(setterTourDetail.getTours().get(i).getCityTourID())) {
                                // A matched tour keeps its saved date only if that date is later
                                // than the earliest bookable date just computed; otherwise it is
                                // moved forward to that earliest date.
                                if (tour.getDateForTravellDate().getTime() > disablecalender.getTimeInMillis()) {
                                    setterTourDetail.getTours().get(i).setDateForTravellDate(tour.getDateForTravellDate());
                                    setterTourDetail.getTours().get(i).setTravellDate(sdf.format(tour.getDateForTravellDate()));
                                } else {
                                    setterTourDetail.getTours().get(i).setDateForTravellDate(disablecalender.getTime());
                                    setterTourDetail.getTours().get(i).setTravellDate(sdf.format(disablecalender.getTime()));
                                }

                            }


                        }
                    } else {
                        // In normal mode every tour starts on its earliest bookable date.
                        String date = sdf.format(disablecalender.getTime());
                        setterTourDetail.getTours().get(i).setTravellDate(date);
                        setterTourDetail.getTours().get(i).setDateForTravellDate(disablecalender.getTime());
                    }

                    // The supplier check ignores case, and one matching tour is enough to set the
                    // flag for the whole detail.
                    if (setterTourDetail.getTours().get(i).getSupplierName().equalsIgnoreCase("BurjKhalifa")) {
                        isBurjKhalifaSupplier = true;
                    }


                }
                // The adapter is rebuilt on each call with the tours whose dates were just set.
                adapterTravelDate = new AdapterTravelDate(ActivitySelectNoOfTraveller.this, setterTourDetail.getTours());
                listView.setAdapter(adapterTravelDate);
            }
            // The list is resized to fit all its rows right after its adapter is set.
            setListViewHeightBasedOnItems();
        }

        //set transfer types
        if (setterTourDetail != null) {
            // Transfer availability comes from the first tour only. A type is enabled when any of
            // that tour's rate options has at least one rate of that type.
            boolean sharingEnable = false;
            boolean privateEnable = false;
            boolean withoutEnable = false;

            // size counts the first tour's rate options and bounds all three scans, including the
            // label scan further down.
            int size = setterTourDetail.getTours().get(0).getTourRateOptions().size();
            for (int i = 0; i < size; i++) {
                TourRateOption tourRateOption = setterTourDetail.getTours().get(0).getTourRateOptions().get(i);
                if (tourRateOption.getSharingRate().size() > 0 && tourRateOption.getSharingRate() != null) {
                    sharingEnable = true;
                    break;
                }
            }
            for (int i = 0; i < size; i++) {
                TourRateOption tourRateOption = setterTourDetail.getTours().get(0).getTourRateOptions().get(i);
                if (tourRateOption.getPrivateRate().size() > 0 && tourRateOption.getPrivateRate() != null) {
                    privateEnable = true;
                    break;
                }
            }
            for (int i = 0; i < size; i++) {
                TourRateOption tourRateOption = setterTourDetail.getTours().get(0).getTourRateOptions().get(i);
                if (tourRateOption.getWithoutTransfer().size() > 0 && tourRateOption.getWithoutTransfer() != null) {
                    withoutEnable = true;
                    break;
                }
            }
            // if tour has single tour show transfer option
            if (setterTourDetail.getTours().size() == 1) {
                txtChild.setText(setterTourDetail.getTours().get(0).getChildAge());
                txtAInfuntage.setText(setterTourDetail.getTours().get(0).getInfantAge());
                // txtTransferOptionTitle is set by both the sharing check and the private check.
                // The private check runs later, so its result decides the title's final
                // visibility, and the without-transfer check never touches the title.
                if (sharingEnable) {
                    relaySharig.setVisibility(View.VISIBLE);
                    txtTransferOptionTitle.setVisibility(View.VISIBLE);
                    viewSharing.setVisibility(View.VISIBLE);
                } else {
                    relaySharig.setVisibility(View.GONE);
                    txtTransferOptionTitle.setVisibility(View.GONE);
                    viewSharing.setVisibility(View.GONE);
                }
                if (privateEnable) {
                    relayPrivate.setVisibility(View.VISIBLE);
                    txtTransferOptionTitle.setVisibility(View.VISIBLE);
                    viewPrivate.setVisibility(View.VISIBLE);
                    // The private row's label is the transfer name of the first private rate
                    // found, scanning the options in order.
                    for (int i = 0; i < size; i++) {
                        if (setterTourDetail.getTours().get(0).getTourRateOptions().get(i).getPrivateRate().size() > 0) {
                            txtPrivateTransferLabel.setText(setterTourDetail.getTours().get(0).getTourRateOptions().get(i).getPrivateRate().get(0).getTransferName());
                            break;
                        }
                    }
                } else {
                    relayPrivate.setVisibility(View.GONE);
                    txtTransferOptionTitle.setVisibility(View.GONE);
                    viewPrivate.setVisibility(View.GONE);
                }
                if (withoutEnable) {
                    relayWithoutTransfer.setVisibility(View.VISIBLE);
                    viewWithout.setVisibility(View.VISIBLE);
                } else {
                    relayWithoutTransfer.setVisibility(View.GONE);
                    viewWithout.setVisibility(View.GONE);
                }
            }
            // if there are several tours hide transfer option
            else {
                // With several tours the transfer step is skipped on this screen. Ages and
                // transfer rows are hidden, and Next becomes the only way forward, leading to
                // ActivityTourTransfers.
                txtadult.setVisibility(View.GONE);
                txtAInfuntage.setVisibility(View.GONE);
                txtChild.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                relaySharig.setVisibility(View.GONE);
                relayPrivate.setVisibility(View.GONE);
                relayWithoutTransfer.setVisibility(View.GONE);
                txtTransferOptionTitle.setVisibility(View.GONE);
                viewWithout.setVisibility(View.GONE);
                viewPrivate.setVisibility(View.GONE);
                viewSharing.setVisibility(View.GONE);

                btnNext.setOnClickListener(this);
            }
        }

    }

    /**
     * Normal-mode load. It requests details for TourModel's current tour or combo, records that
     * item in Pref as the last one visited, and hands the reply to HandlerNormalTourDetail.
     */
    private void loadNormalTourDetail() {
        mProgressBar.setVisibility(View.VISIBLE);
        final String url = getResources().getString(R.string.urlTourDetailMB);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("gettourdetails");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setNoPrice("0");
        // Any selected type other than TOUR is handled as a combo, which reads
        // getCurrentComboNormalv2 and marks the payload with isCombo.
        if (TourModel.getInstance().getSelectedTourType() == TourModel.TOUR) {
            payload.setTourID("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());
            // For a single tour, the city id and every last-visited value are written only when a
            // preferred city is set; without one, the payload carries no city id and Pref is left
            // untouched.
            if (TourModel.getInstance().getCurrentPrefferCity() != null) {
                payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());

                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedTourId("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedTourType(TourModel.TOUR);
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedCountryId(TourModel.getInstance().getCurrentPrefferCity().getCountryId());
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedTourName(TourModel.getInstance().getCurrentTourNormal().getTourName());

            }


        } else {
            payload.setTourID("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());
            if (TourModel.getInstance().getCurrentPrefferCity() != null) {
                payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());

            }
            payload.setIsCombo(true);

            // The combo branch always records the combo id, type and name, whether or not a
            // preferred city exists.
            Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedComboId("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());
            Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedTourType(TourModel.COMBO);
            Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedComboName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
            // Like single tours, the combo branch writes the preferred city only when one is
            // set.
            if (TourModel.getInstance().getCurrentPrefferCity() != null) {
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
                Pref.getInstance(ActivitySelectNoOfTraveller.this).setLastVisitedCountryId(TourModel.getInstance().getCurrentPrefferCity().getCountryId());
            }

        }
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        // The token travels inside the serialized CommonPayload body along with the inner payload.
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        ThreadGetResponsePost threadForNormal = new ThreadGetResponsePost(this, new HandlerNormalTourDetail(url), url, sPayLoad);
        threadForNormal.execute();

    }

    /**
     * Counter buttons change the three counters within fixed bounds. Transfer rows record the
     * chosen transfer type and continue through startSeletTravelDate. Next copies the counts and
     * opens ActivityTourTransfers.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnNext:
                // The analytics events are logged before TourModel is changed, using the travel
                // dates updateView stored on each tour.
                searchBranozaTrackEvent_Tour();
                TourModel.getInstance().setCurrentTour(0);
                TourModel.getInstance().setNoOfAdult(adultTextCount.getText().toString());
                TourModel.getInstance().setNoOfChild(childTextCount.getText().toString());
                TourModel.getInstance().setNoOfInfant(txtInfuntContainer.getText().toString());
                startActivity(new Intent(ActivitySelectNoOfTraveller.this, ActivityTourTransfers.class));
                break;
            case R.id.img_minus_view:
                String adultCount = adultTextCount.getText().toString().trim();
                if (adultCount.equals("")) {
                    adultCount = "0";
                }
                int count3 = Integer.parseInt(adultCount);
                // Adults never go below 2: the decrement applies only while the count is above 2,
                // so 3 becomes 2 and a tap at 2 does nothing. Each successful decrement also
                // resets infants to 0, because the infant limit in getInfuntCapacity depends on
                // the adult count.
                if (count3 > 2) {
                    count3--;
                    adultTextCount.setText("" + count3);
                    txtInfuntContainer.setText(""+0);
                }
                break;
            case R.id.plusimageView:
                String adultCount1 = adultTextCount.getText().toString().trim();
                if (adultCount1.equals("")) {
                    adultCount1 = "0";
                }
                int count4 = Integer.parseInt(adultCount1);
                // The increment checks cap both adults and children at 50; a tap at 50 does
                // nothing.
                if (count4 < 50) {
                    count4++;
                    adultTextCount.setText("" + count4);
                }
                break;

            case R.id.minusChildImageView:
                String childCount = childTextCount.getText().toString().trim();
                if (childCount.equals("")) {
                    childCount = "0";
                }
                int count = Integer.parseInt(childCount);
                // Children and infants go down to 0 at the lowest.
                if (count > 0) {
                    count--;
                    childTextCount.setText("" + count);
                }
                break;
            case R.id.plusChildImageView:
                String childCount1 = childTextCount.getText().toString().trim();
                if (childCount1.equals("")) {
                    childCount1 = "0";
                }
                int count1 = Integer.parseInt(childCount1);
                if (count1 < 50) {
                    count1++;
                    childTextCount.setText("" + count1);
                }
                break;

            case R.id.img_minus_viewinfant:
                String infunt = txtInfuntContainer.getText().toString().trim();
                if (infunt.equals("")) {
                    infunt = "0";
                }
                int countInfunt = Integer.parseInt(infunt);
                if (countInfunt > 0) {
                    countInfunt--;
                    txtInfuntContainer.setText("" + countInfunt);
                }
                break;
            case R.id.plusimageViewinfant:
                // Adding an infant needs loaded tour details, because the limit comes from
                // getInfuntCapacity. The count rises only while that limit is strictly greater
                // than the current count.
                if (TourModel.getInstance().getSetterTourDetail() != null) {
                    String infuntPlus = txtInfuntContainer.getText().toString().trim();
                    if (infuntPlus.equals("")) {
                        infuntPlus = "0";
                    }
                    int infuntp = Integer.parseInt(infuntPlus);

                    if (getInfuntCapacity() > infuntp) {
                        infuntp++;
                        txtInfuntContainer.setText("" + infuntp);


                    }

                }
                break;
            case R.id.btnSharingTransfer:
            case R.id.relayTransferSharing:
                // Transfer rows react only once the progress bar is GONE, that is after a reply
                // has been handled; taps made while loading are ignored.
                if (mProgressBar.getVisibility() == View.GONE) {
                    searchBranozaTrackEvent_Tour();
                    TourModel.getInstance().setCurrentSelectedTransferType(TourModel.SHAIRING);
                    startSeletTravelDate();
                }
                break;

            case R.id.btnPrivateTransfer:
            case R.id.relayTransferPrivate:
                if (mProgressBar.getVisibility() == View.GONE) {
                    searchBranozaTrackEvent_Tour();
                    TourModel.getInstance().setCurrentSelectedTransferType(TourModel.PRIVATE);
                    startSeletTravelDate();
                }
                break;

            case R.id.btnWithoutTransfer:
            case R.id.relayTransferWithout:
                if (mProgressBar.getVisibility() == View.GONE) {
                    searchBranozaTrackEvent_Tour();
                    TourModel.getInstance().setCurrentSelectedTransferType(TourModel.WITHOUTTRANSFER);
                    startSeletTravelDate();
                }
                break;
        }

    }

    /**
     * Logs one Tour_search_page event per loaded tour through BranoZa. Each event carries the
     * destination city, the travel date in Unix seconds, and a category made of the word Tour
     * followed directly by the tour name. It dereferences TourModel's tour detail and preferred
     * city, so both must be loaded before a click reaches it.
     */
    void searchBranozaTrackEvent_Tour() {
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        for (int i = 0; i < setterTourDetail.getTours().size(); i++) {
            String cityname = TourModel.getInstance().getCurrentPrefferCity().getCityName();
            Hashtable customPropertiesToUpdate = new Hashtable();
            // Hashtable.put throws NullPointerException for a null value, so a null city name
            // lands in the catch, which uses the last visited city name from Pref instead.
            try {
                customPropertiesToUpdate.put("Destination", cityname);
            } catch (Exception e1) {
                e1.printStackTrace();
                customPropertiesToUpdate.put("Destination", Pref.getInstance(ActivitySelectNoOfTraveller.this).getLastVisitedCityName());
            }

            String Traveldate = setterTourDetail.getTours().get(i).getTravellDate();

            // The shown date is parsed with the view pattern, formatted as dd/MM/yyyy and parsed
            // again. This drops any time of day, so the result is midnight of that date in the
            // default time zone.
            SimpleDateFormat viewformatter = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
            SimpleDateFormat dbformatter = new SimpleDateFormat("dd/MM/yyyy");
            // If any parse fails the value stays 0, and the event then carries Travel_Date 0.
            long travldate = 0;


            try {
                String selectedDateStr = dbformatter.format(viewformatter.parse(Traveldate));

                Calendar c = Calendar.getInstance();
                c.setTime(dbformatter.parse(selectedDateStr));
                travldate = c.getTimeInMillis();


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Milliseconds are divided by 1000 to give Unix seconds; for example 1500000000000 ms
            // becomes 1500000000.
            long unixtimestamp_traveldate = travldate / 1000;
            customPropertiesToUpdate.put("Travel_Date", "" + unixtimestamp_traveldate);
            customPropertiesToUpdate.put("Category", "Tour" + setterTourDetail.getTours().get(i).getTourName());

            android.util.Log.d("test", "Branoza logEventsWithProperties");
            BranoZa.getInstance().logEventsWithProperties("Tour_search_page", customPropertiesToUpdate);
        }
    }

    /**
     * Returns the infant limit for the current adult count. The plus button adds an infant only
     * while this value is strictly greater than the current infant count. Without loaded details
     * the limit is 0, which blocks any increment.
     */
    public double getInfuntCapacity() {
        double infuntCount = 0;

        if (TourModel.getInstance().getSetterTourDetail() != null) {
            String adultCount = adultTextCount.getText().toString().trim();
            if (adultCount.equals("")) {
                adultCount = "0";
            }

            // For a single-tour detail from the flagged supplier, the limit is the first rate
            // option's infantCount for the first tour, whatever the adult count.
            if (isBurjKhalifaSupplier && !isComboTour) {
                infuntCount = TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourRateOptions().get(0).getInfantCount();

            } else {
                // Otherwise the limit is adults divided by the detail's infant capacity. With 5
                // adults and capacity 2 the limit is 2.5, so infants can be added at 0, 1 and 2
                // and stop at 3. With 4 adults the limit is 2.0, so they stop at 2.
                infuntCount = Math.ceil(Double.parseDouble(adultCount)) / Double.parseDouble(TourModel.getInstance().getSetterTourDetail().getInfantCapacity());
                // A result of exactly 0, as with 0 adults, is raised to 1 so one infant can still
                // be added.
                if (infuntCount == 0) {
                    infuntCount = 1;
                } else {
                    // For a combo that includes the flagged supplier, the ratio is capped at the
                    // first tour's first rate option infantCount.
                    if (isBurjKhalifaSupplier) {
                        if (infuntCount > TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourRateOptions().get(0).getInfantCount()) {
                            infuntCount = TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourRateOptions().get(0).getInfantCount();
                        }
                    }

                }
            }
        }
        return infuntCount;
    }

    /**
     * Checks the adult count against the minimum passengers of the chosen transfer type. It then
     * either shows a toast and stays, or stores the counts in TourModel and opens
     * ActivityTourOptions.
     */
    private void startSeletTravelDate() {
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();

        // Only the first tour's rate options are consulted for the minimum.
        List<TourRateOption> list = setterTourDetail.getTours().get(0).getTourRateOptions();

        int minpax = 0;
        // The option used is the first whose name equals the first tour's option name, ignoring
        // case; with no match, index 0 is used.
        int touoptionindex = 0;
        switch (TourModel.getInstance().getCurrentSelectedTransferType()) {
            case TourModel.PRIVATE:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(0).getTourOptionName())) {
                        touoptionindex = i;
                        break;
                    }
                }
                // A missing or empty rate list or a non-numeric transferMinPax throws inside the
                // try and leaves minpax at 0, so no minimum is enforced.
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(0).getTourRateOptions().get(touoptionindex).getPrivateRate().get(0).getTransferMinPax());
                } catch (Exception e) {
                }
                break;
            case TourModel.SHAIRING:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(0).getTourOptionName())) {
                        touoptionindex = i;
                        break;
                    }
                }
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(0).getTourRateOptions().get(touoptionindex).getSharingRate().get(0).getTransferMinPax());
                } catch (Exception e) {
                }
                break;
            case TourModel.WITHOUTTRANSFER:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(0).getTourOptionName())) {
                        touoptionindex = i;
                        break;
                    }
                }
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(0).getTourRateOptions().get(touoptionindex).getWithoutTransfer().get(0).getTransferMinPax());
                } catch (Exception e) {
                }
                break;
        }

        // For example, transferMinPax 4 with 3 adults shows the toast "Select minimum 4 adults for
        // this tour." and stays on the screen; 4 or more adults proceed.
        if (minpax > Integer.parseInt("" + adultTextCount.getText())) {
            Toast.makeText(this, "Select minimum " + minpax + " adults for this tour.", Toast.LENGTH_SHORT).show();
        } else {
            TourModel.getInstance().setCurrentTour(0);
            TourModel.getInstance().setNoOfAdult(adultTextCount.getText().toString());
            TourModel.getInstance().setNoOfChild(childTextCount.getText().toString());
            TourModel.getInstance().setNoOfInfant(txtInfuntContainer.getText().toString());
            startActivity(new Intent(ActivitySelectNoOfTraveller.this, ActivityTourOptions.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the mode to NORMAL on destroy means the next instance loads in normal mode
        // unless EDIT is set again before it starts.
        TourModel.getInstance().setCurrentMode(TourModel.NORMAL);
    }

    /**
     * Sets the ListView's height to the sum of its rows so every travel-date row is laid out at
     * full size. It returns true after resizing, and false with nothing changed when no adapter is
     * set.
     */
    public boolean setListViewHeightBasedOnItems() {
        boolean listViewHeight = false;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            View item;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                item = listAdapter.getView(itemPos, null, listView);
                Log.d("test", "item:" + item.getMeasuredHeight());
                if (item != null) {
                    // measure(0, 0) passes MeasureSpec 0, which is size 0 in UNSPECIFIED mode, so
                    // each row takes its natural height.
                    item.measure(0, 0);
                    Log.d("test", "height:" + item.getMeasuredHeight());
                    // A row that still measures 0 is counted as 46 × 3 = 138 pixels.
                    if (item.getMeasuredHeight() == 0) {
                        totalItemsHeight = totalItemsHeight + (46 * 3);
                    } else {
                        totalItemsHeight += item.getMeasuredHeight();
                    }
                }
            }

            // For example, rows of 120 and 90 pixels with a divider of 2 give 120 + 90 + 2 × 1 +
            // 10 = 222.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + 10;
            listView.setLayoutParams(params);
            listView.requestLayout();
            listViewHeight = true;
            Log.d("test", "height:" + params.height);
        }
        return listViewHeight;
    }


    /**
     * Converts the detail and transfer-detail rows of a SetterTourDetailv2 into a SetterTourDetail
     * stored in TourModel, grouping them the same way as setupSetterNew. It sets no dateFlagCount,
     * disableChild, disableInfant or allowTodaysBooking values, and never substitutes the supplier
     * event id.
     */
    private void setupSetter(SetterTourDetailv2 setterTourDetailv2) {
        SetterTourDetail setterTourDetail = new SetterTourDetail();
        Map<String, Tour> finalTours = new HashMap<String, Tour>();
        ArrayList<Tour> arrayList = new ArrayList<Tour>();
        // Rows sharing a city tour id update the same Tour, so tour-level fields keep the values
        // of the last row for that id.
        for (Detail detail : setterTourDetailv2.getDetail()) {
            String id = detail.getCityTourID();
            Tour tour = null;
            if (!finalTours.containsKey(id)) {
                tour = new Tour();
            } else {
                tour = finalTours.get(id);
            }
            tour.setCityTourID(detail.getCityTourID());
            tour.setCountryID(detail.getCountryID());
            tour.setCityID(detail.getCityID());
            tour.setTourName(detail.getTourName());
            tour.setTourOptionName(detail.getTourOptionName());
            tour.setSupplierName(detail.getSupplierName());
            tour.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
            tour.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
            tour.setCutOff(detail.getCutOff());
            tour.setStartTime(detail.getStartTime());
            tour.setChildAge(detail.getChildAge());
            tour.setInfantAge(detail.getInfantAge());
            tour.setTransferPax(detail.getTransferPax());

            if (tour.getCityTourTime() == null) {
                tour.setCityTourTime(new ArrayList<CityTourTime>());
            }
            CityTourTime cityTourTime = new CityTourTime();
            cityTourTime.setCityTourID(detail.getCityTourID());
            cityTourTime.setDuration(detail.getDuration());
            cityTourTime.setDeparturePoint(detail.getDeparturePoint());
            cityTourTime.setDepartureTime(detail.getTourOptionDepartureTime());
            cityTourTime.setReportingTime(detail.getReportingTime());
            cityTourTime.setTourLanguage(detail.getTourLanguage());
            cityTourTime.setMeals(detail.getMeals());
            tour.getCityTourTime().add(cityTourTime);


            if (tour.getTourRateOptions() == null) {
                tour.setTourRateOptions(new ArrayList<TourRateOption>());
            }

            // isNewTourOption turns true after each option that does not match and is reset only
            // on a match, which also ends the loop. Since the list is non-empty here, it ends true
            // exactly when no option has this row's time option id.
            if (tour.getTourRateOptions().size() != 0) {
                boolean isNewTourOption = false;
                for (TourRateOption option : tour.getTourRateOptions()) {
                    if (option.getTourTimeOptionId().toString().equalsIgnoreCase(detail.getTourTimeOptionId())) {
                        isNewTourOption = false;
                        break;
                    }
                    isNewTourOption = true;
                }
                if (isNewTourOption) {
                    TourRateOption tourRateOption = new TourRateOption();
                    tourRateOption.setTourTimeOptionId(Integer.parseInt(detail.getTourTimeOptionId()));
                    tourRateOption.setTourOptionName(detail.getTourOptionName());
                    tourRateOption.setCutOff(detail.getCutOff());
                    tourRateOption.setTourTimeZone(detail.getTimeZone());
                    tourRateOption.setStartTime(detail.getStartTime());
                    tourRateOption.setCityTourID(Integer.parseInt(detail.getCityTourID()));
                    tourRateOption.setDateFlag(detail.getDateFlag());
                    tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                    tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                    tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                    tourRateOption.setInfantCount(Integer.parseInt(detail.getInfantCount()));
                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setSupplierTourOptionId(Integer.parseInt(detail.getSupplierTourOptionId()));
                    timeSlot.setResourceId(detail.getResourceId());
                    timeSlot.setTransferId(detail.getTransferId());
                    timeSlot.setSupplierName(detail.getSupplierName());
                    timeSlot.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
                    timeSlot.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));

                    tourRateOption.setTimeSlot(timeSlot);
                    tour.getTourRateOptions().add(tourRateOption);

                }
            } else {
                TourRateOption tourRateOption = new TourRateOption();
                tourRateOption.setTourTimeOptionId(Integer.parseInt(detail.getTourTimeOptionId()));
                tourRateOption.setTourOptionName(detail.getTourOptionName());
                tourRateOption.setCutOff(detail.getCutOff());
                tourRateOption.setTourTimeZone(detail.getTimeZone());
                tourRateOption.setStartTime(detail.getStartTime());
                tourRateOption.setCityTourID(Integer.parseInt(detail.getCityTourID()));
                tourRateOption.setDateFlag(detail.getDateFlag());
                tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                tourRateOption.setInfantCount(Integer.parseInt(detail.getInfantCount()));
                TimeSlot timeSlot = new TimeSlot();
                timeSlot.setSupplierTourOptionId(Integer.parseInt(detail.getSupplierTourOptionId()));
                timeSlot.setResourceId(detail.getResourceId());
                timeSlot.setTransferId(detail.getTransferId());
                timeSlot.setSupplierName(detail.getSupplierName());
                timeSlot.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
                timeSlot.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                tourRateOption.setTimeSlot(timeSlot);
                tour.getTourRateOptions().add(tourRateOption);

            }
            // The row's rate is added to the option with the matching time option id, in the list
            // chosen by transferPax: 1 for sharing, 2 for private, 0 for without transfer. Any
            // other value adds no rate.
            for (TourRateOption option : tour.getTourRateOptions()) {
                if (option.getTourTimeOptionId().toString().equalsIgnoreCase(detail.getTourTimeOptionId())) {

                    if (detail.getTransferPax().equalsIgnoreCase("1")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());
                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());
                        setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());
                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());

                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getSharingRate().add(setterRate);
                    } else if (detail.getTransferPax().equalsIgnoreCase("2")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());
                        setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());

                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());

                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());

                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getPrivateRate().add(setterRate);
                    } else if (detail.getTransferPax().equalsIgnoreCase("0")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());
                        setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());
                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());
                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());
                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getWithoutTransfer().add(setterRate);
                    }
                }
            }
            finalTours.put(id, tour);


        }

        // Here a transfer-detail row whose id is not yet in the map creates a new Tour of its own.
        for (TourTransferDetail tourTransferDetail : setterTourDetailv2.getTourTransferDetails()) {

            String id = tourTransferDetail.getCityTourID();
            Tour tour = null;
            if (!finalTours.containsKey(id)) {
                tour = new Tour();
            } else {
                tour = finalTours.get(id);
            }
            tour.setCityTourID(tourTransferDetail.getCityTourID());
            tour.setTourName(tourTransferDetail.getTourName());
            tour.setTourOptionName(tourTransferDetail.getTourOptionName());
            tour.setSupplierName(tourTransferDetail.getSupplierName());
            tour.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
            tour.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
            tour.setCutOff(tourTransferDetail.getCutOff());
            tour.setStartTime(tourTransferDetail.getStartTime());
            if (tour.getCityTourTime() == null) {
                tour.setCityTourTime(new ArrayList<CityTourTime>());
            }
            CityTourTime cityTourTime = new CityTourTime();
            cityTourTime.setCityTourID(tourTransferDetail.getCityTourID());
            tour.getCityTourTime().add(cityTourTime);


            if (tour.getTourRateOptions() == null) {
                tour.setTourRateOptions(new ArrayList<TourRateOption>());
            }

            if (tour.getTourRateOptions().size() != 0) {
                boolean isNewTourOption = false;
                for (TourRateOption option : tour.getTourRateOptions()) {
                    if (option.getTourTimeOptionId().toString().equalsIgnoreCase(tourTransferDetail.getTourTimeOptionId())) {
                        isNewTourOption = false;
                        break;
                    }
                    isNewTourOption = true;
                }
                if (isNewTourOption) {
                    TourRateOption tourRateOption = new TourRateOption();
                    tourRateOption.setTourTimeOptionId(Integer.parseInt(tourTransferDetail.getTourTimeOptionId()));
                    tourRateOption.setTourOptionName(tourTransferDetail.getTourOptionName());
                    tourRateOption.setCutOff(tourTransferDetail.getCutOff());
                    tourRateOption.setTourTimeZone(tourTransferDetail.getTimeZone());
                    tourRateOption.setStartTime(tourTransferDetail.getStartTime());
                    tourRateOption.setCityTourID(Integer.parseInt(tourTransferDetail.getCityTourID()));
                    tourRateOption.setDateFlag(tourTransferDetail.getDateFlag());
                    tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                    tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                    tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                    tourRateOption.setInfantCount(Integer.parseInt(tourTransferDetail.getInfantCount()));
                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setSupplierTourOptionId(Integer.parseInt(tourTransferDetail.getSupplierTourOptionId()));
                    timeSlot.setResourceId(tourTransferDetail.getResourceId());
                    timeSlot.setTransferId(tourTransferDetail.getTransferId());
                    timeSlot.setSupplierName(tourTransferDetail.getSupplierName());
                    timeSlot.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
                    timeSlot.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                    tourRateOption.setTimeSlot(timeSlot);
                    tour.getTourRateOptions().add(tourRateOption);

                }
            } else {
                TourRateOption tourRateOption = new TourRateOption();
                tourRateOption.setTourTimeOptionId(Integer.parseInt(tourTransferDetail.getTourTimeOptionId()));
                tourRateOption.setTourOptionName(tourTransferDetail.getTourOptionName());
                tourRateOption.setCutOff(tourTransferDetail.getCutOff());
                tourRateOption.setTourTimeZone(tourTransferDetail.getTimeZone());
                tourRateOption.setStartTime(tourTransferDetail.getStartTime());
                tourRateOption.setCityTourID(Integer.parseInt(tourTransferDetail.getCityTourID()));
                tourRateOption.setDateFlag(tourTransferDetail.getDateFlag());
                tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                tourRateOption.setInfantCount(Integer.parseInt(tourTransferDetail.getInfantCount()));
                TimeSlot timeSlot = new TimeSlot();
                timeSlot.setSupplierTourOptionId(Integer.parseInt(tourTransferDetail.getSupplierTourOptionId()));
                timeSlot.setResourceId(tourTransferDetail.getResourceId());
                timeSlot.setTransferId(tourTransferDetail.getTransferId());
                timeSlot.setSupplierName(tourTransferDetail.getSupplierName());
                timeSlot.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
                timeSlot.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                tourRateOption.setTimeSlot(timeSlot);
                tour.getTourRateOptions().add(tourRateOption);

            }
            for (TourRateOption option : tour.getTourRateOptions()) {
                if (option.getTourTimeOptionId().toString().equalsIgnoreCase(tourTransferDetail.getTourTimeOptionId())) {

                    if (tourTransferDetail.getTransferPax().equalsIgnoreCase("1")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                        setterRate.setTourName(tourTransferDetail.getTourName());
                        setterRate.setTransferId(tourTransferDetail.getTransferId());
                        setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                        setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                        setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                        setterRate.setTransferName(tourTransferDetail.getTransferName());
                        setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                        setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                        setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                        setterRate.setFromPax(tourTransferDetail.getFromPax());
                        setterRate.setToPax(tourTransferDetail.getToPax());
                        setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                        // Transfer rows take their service prices from the final adult and child
                        // amounts, with the percentage and discount flags fixed to 0.
                        setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                        setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                        setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                        setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                        setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                        setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                        setterRate.setIsPercentage("0");
                        setterRate.setIsDiscount("0");
                        setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                        option.getSharingRate().add(setterRate);
                    } else if (tourTransferDetail.getTransferPax().equalsIgnoreCase("2")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                        setterRate.setTourName(tourTransferDetail.getTourName());
                        setterRate.setTransferId(tourTransferDetail.getTransferId());
                        setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                        setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                        setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                        setterRate.setTransferName(tourTransferDetail.getTransferName());
                        setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                        setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                        setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                        setterRate.setFromPax(tourTransferDetail.getFromPax());
                        setterRate.setToPax(tourTransferDetail.getToPax());
                        setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                        setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                        setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                        setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                        setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                        setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                        setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                        setterRate.setIsPercentage("0");
                        setterRate.setIsDiscount("0");
                        setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                        option.getPrivateRate().add(setterRate);
                    } else if (tourTransferDetail.getTransferPax().equalsIgnoreCase("0")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                        setterRate.setTourName(tourTransferDetail.getTourName());
                        setterRate.setTransferId(tourTransferDetail.getTransferId());
                        setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                        setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                        setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                        setterRate.setTransferName(tourTransferDetail.getTransferName());
                        setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                        setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                        setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                        setterRate.setFromPax(tourTransferDetail.getFromPax());
                        setterRate.setToPax(tourTransferDetail.getToPax());
                        setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                        setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                        setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                        setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                        setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                        setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                        setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                        setterRate.setIsPercentage("0");
                        setterRate.setIsDiscount("0");
                        setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                        option.getWithoutTransfer().add(setterRate);
                    }
                }
            }
            finalTours.put(id, tour);


        }

        // HashMap iteration order decides the order of the tours list, so it need not follow the
        // order of the reply.
        for (Map.Entry<String, Tour> entry : finalTours.entrySet()) {
            arrayList.add(entry.getValue());
        }

        setterTourDetail.setTours(arrayList);
        setterTourDetail.setInfantCapacity(setterTourDetailv2.getInfantCapacity());
        // The combo discount is read from the first detail row only, which must exist.
        if (setterTourDetailv2.getDetail().get(0).getComboDiscount() != null) {
            TourModel.getInstance().setCurrentComboDiscount(Double.parseDouble(setterTourDetailv2.getDetail().get(0).getComboDiscount()));
        }
        TourModel.getInstance().setSetterTourDetail(setterTourDetail);

    }

    /**
     * Receives the edit-mode reply. The progress bar is hidden first, whatever the reply; a null
     * reply then leaves the rest of the screen as it is.
     */
    private class HandlerTourDetail extends Handler {
        String URL;

        public HandlerTourDetail(String url) {
            // Lower-casing makes setupSetterNew's test for the text staging match the URL in any
            // case.
            this.URL = url.toLowerCase();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;

            mProgressBar.setVisibility(View.GONE);

            Log.d("test","response Tour detail:"+response);
            if (response != null) {
                SetterTourDetailv2 setterTourDetailv2 = TourParser.getPlainTourDetailsv2(response);
                // A reply that parses to null closes the activity after a toast.
                if (setterTourDetailv2 == null) {
                    Toast.makeText(ActivitySelectNoOfTraveller.this, "This tour not active", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // setupSetterNew must run before updateView, because it stores the detail
                // updateView reads. setTransferOrder only reorders the blocks, and updateView then
                // sets the visibility of the rows inside them.
                setterTourDetailv2 = TourDetailFilter.filterDetail(setterTourDetailv2);
                setupSetterNew(setterTourDetailv2, URL);
                setTransferOrder(setterTourDetailv2);
                updateView();
                titleTextView.setText(TourModel.getInstance().getCurrentCartTourName());

                // TourModel's current combo or tour is rebuilt from the id saved by
                // loadTourDetail, named with the cart tour name. A combo entry also gets the combo
                // discount that setupSetterNew may have set.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {

                    ComboList comboList = new ComboList();
                    comboList.setComboName(TourModel.getInstance().getCurrentCartTourName());
                    comboList.setComboId(Integer.parseInt(comboID));
                    comboList.setImagePath("");
                    comboList.setDiscount(TourModel.getInstance().getCurrentComboDiscount());
                    TourModel.getInstance().setCurrentComboNormal(comboList);
                } else {
                    TourList tourList = new TourList();
                    tourList.setCityTourTypeName(TourModel.getInstance().getCurrentCartTourName());
                    tourList.setCityTourID(Integer.parseInt(tourID));
                    TourModel.getInstance().setCurrentTourNormal(tourList);
                }
            }
        }
    }

    /**
     * Receives the normal-mode reply. Unlike the edit handler, it hides the progress bar only
     * after a successful parse. After a null reply the bar stays visible and the transfer rows
     * keep ignoring taps.
     */
    private class HandlerNormalTourDetail extends Handler {
        String URL;

        public HandlerNormalTourDetail(String url) {
            this.URL = url.toLowerCase();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                SetterTourDetailv2 setterTourDetailv2 = TourParser.getPlainTourDetailsv2(response);
                if (setterTourDetailv2 != null) {
                    setterTourDetailv2 = TourDetailFilter.filterDetail(setterTourDetailv2);
                    setupSetterNew(setterTourDetailv2, URL);
                    setTransferOrder(setterTourDetailv2);
                    mProgressBar.setVisibility(View.GONE);
                    updateView();
                    if (getIntent().hasExtra("isFromTourDetail")) {
                        if (!getIntent().getBooleanExtra("isFromTourDetail", false)
                                && Pref.getInstance(ActivitySelectNoOfTraveller.this).getIsMoengage() == 0) {
                        }
                    } else if (Pref.getInstance(ActivitySelectNoOfTraveller.this).getIsMoengage() == 0) {
                    }
                } else {
                    // A reply that parses to null closes the screen after a toast.
                    Toast.makeText(ActivitySelectNoOfTraveller.this, "This tour not active", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Regroups the flat reply rows into one Tour per city tour id. Each tour gets one
     * TourRateOption per tour time option id, holding sharing, private and without-transfer rate
     * lists. The result replaces TourModel's SetterTourDetail, and URL is the lower-cased request
     * URL from the calling handler.
     */
    private void setupSetterNew(SetterTourDetailv2 setterTourDetailv2, String URL) {
        SetterTourDetail setterTourDetail = new SetterTourDetail();
        Map<String, Tour> finalTours = new HashMap<String, Tour>();
        ArrayList<Tour> arrayList = new ArrayList<Tour>();
        // Rows with the same city tour id update the same Tour, so tour-level fields end up with
        // the values of the last row for that id.
        for (Detail detail : setterTourDetailv2.getDetail()) {
            String id = detail.getCityTourID();
            Tour tour = null;
            if (!finalTours.containsKey(id)) {
                tour = new Tour();
            } else {
                tour = finalTours.get(id);
            }
            tour.setCityTourID(detail.getCityTourID());
            tour.setCountryID(detail.getCountryID());
            tour.setCityID(detail.getCityID());
            tour.setTourName(detail.getTourName());
            tour.setTourOptionName(detail.getTourOptionName());
            tour.setSupplierName(detail.getSupplierName());
            tour.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
            tour.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
            tour.setCutOff(detail.getCutOff());
            tour.setStartTime(detail.getStartTime());
            tour.setChildAge(detail.getChildAge());
            tour.setInfantAge(detail.getInfantAge());
            tour.setTransferPax(detail.getTransferPax());

            // Every row appends a CityTourTime, so a tour has one entry per row, even when rows
            // repeat the same timing.
            if (tour.getCityTourTime() == null) {
                tour.setCityTourTime(new ArrayList<CityTourTime>());
            }
            CityTourTime cityTourTime = new CityTourTime();
            cityTourTime.setCityTourID(detail.getCityTourID());
            cityTourTime.setDuration(detail.getDuration());
            cityTourTime.setDeparturePoint(detail.getDeparturePoint());
            cityTourTime.setDepartureTime(detail.getTourOptionDepartureTime());
            cityTourTime.setReportingTime(detail.getReportingTime());
            cityTourTime.setTourLanguage(detail.getTourLanguage());
            cityTourTime.setMeals(detail.getMeals());
            tour.getCityTourTime().add(cityTourTime);


            if (tour.getTourRateOptions() == null) {
                tour.setTourRateOptions(new ArrayList<TourRateOption>());
            }

            // The loop runs at least once because the list is non-empty. isNewTourOption ends true
            // exactly when no existing option has this row's time option id.
            if (tour.getTourRateOptions().size() != 0) {
                boolean isNewTourOption = false;
                for (TourRateOption option : tour.getTourRateOptions()) {
                    if (option.getTourTimeOptionId().toString().equalsIgnoreCase(detail.getTourTimeOptionId())) {
                        isNewTourOption = false;
                        break;
                    }
                    isNewTourOption = true;
                }
                if (isNewTourOption) {
                    TourRateOption tourRateOption = new TourRateOption();
                    // Option-level values such as dateFlagCount and allowTodaysBooking come from
                    // the first row of each time option; later rows for that option only add
                    // rates.
                    tourRateOption.setDateFlagCount(detail.getDateFlagCount());
                    tourRateOption.setDisableChild(detail.getDisableChild());
                    tourRateOption.setDisableInfant(detail.getDisableInfant());
                    tourRateOption.setAllowTodaysBooking(detail.getAllowTodaysBooking());
                    // The time option id, city tour id, supplier tour option id and infant count
                    // must be decimal integers, or parseInt throws NumberFormatException.
                    tourRateOption.setTourTimeOptionId(Integer.parseInt(detail.getTourTimeOptionId()));
                    tourRateOption.setTourOptionName(detail.getTourOptionName());
                    tourRateOption.setCutOff(detail.getCutOff());
                    tourRateOption.setTourTimeZone(detail.getTimeZone());
                    tourRateOption.setStartTime(detail.getStartTime());
                    tourRateOption.setCityTourID(Integer.parseInt(detail.getCityTourID()));
                    tourRateOption.setDateFlag(detail.getDateFlag());
                    tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                    tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                    tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                    tourRateOption.setInfantCount(Integer.parseInt(detail.getInfantCount()));
                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setSupplierTourOptionId(Integer.parseInt(detail.getSupplierTourOptionId()));
                    timeSlot.setResourceId(detail.getResourceId());
                    timeSlot.setTransferId(detail.getTransferId());
                    timeSlot.setSupplierName(detail.getSupplierName());
                    timeSlot.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
                    timeSlot.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                    tourRateOption.setTimeSlot(timeSlot);
                    tour.getTourRateOptions().add(tourRateOption);

                }
            } else {
                TourRateOption tourRateOption = new TourRateOption();
                tourRateOption.setDateFlagCount(detail.getDateFlagCount());
                tourRateOption.setDisableChild(detail.getDisableChild());
                tourRateOption.setDisableInfant(detail.getDisableInfant());
                tourRateOption.setAllowTodaysBooking(detail.getAllowTodaysBooking());
                tourRateOption.setTourTimeOptionId(Integer.parseInt(detail.getTourTimeOptionId()));
                tourRateOption.setTourOptionName(detail.getTourOptionName());
                tourRateOption.setCutOff(detail.getCutOff());
                tourRateOption.setTourTimeZone(detail.getTimeZone());
                tourRateOption.setStartTime(detail.getStartTime());
                tourRateOption.setCityTourID(Integer.parseInt(detail.getCityTourID()));
                tourRateOption.setDateFlag(detail.getDateFlag());
                tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                tourRateOption.setInfantCount(Integer.parseInt(detail.getInfantCount()));
                TimeSlot timeSlot = new TimeSlot();
                timeSlot.setSupplierTourOptionId(Integer.parseInt(detail.getSupplierTourOptionId()));
                timeSlot.setResourceId(detail.getResourceId());
                timeSlot.setTransferId(detail.getTransferId());
                timeSlot.setSupplierName(detail.getSupplierName());
                timeSlot.setMultipletimeslot(Boolean.parseBoolean(detail.getMultipletimeslot()));
                timeSlot.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                tourRateOption.setTimeSlot(timeSlot);
                tour.getTourRateOptions().add(tourRateOption);

            }
            // The row's rate goes to the option with the matching time option id, in the list
            // chosen by transferPax: 1 for sharing, 2 for private, 0 for without transfer. Any
            // other value adds no rate.
            for (TourRateOption option : tour.getTourRateOptions()) {
                if (option.getTourTimeOptionId().toString().equalsIgnoreCase(detail.getTourTimeOptionId())) {

                    if (detail.getTransferPax().equalsIgnoreCase("1")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setAllowTodaysBooking(detail.getAllowTodaysBooking());
                        setterRate.setSupplierName(detail.getSupplierName());
                        setterRate.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());

                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());
                        // When the request URL contains staging and the supplier name matches the
                        // tested name, ignoring case, the supplier event id is stored in place of
                        // the supplier tour option id.
                        if (URL.contains("staging") && detail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                            setterRate.setSupplierTourOptionId(detail.getSupplierEventId());
                        } else {
                            setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        }
                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());
                        // A null description is never passed to the rate, which then keeps its own
                        // default for that field.
                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());

                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getSharingRate().add(setterRate);
                    } else if (detail.getTransferPax().equalsIgnoreCase("2")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setAllowTodaysBooking(detail.getAllowTodaysBooking());
                        setterRate.setSupplierName(detail.getSupplierName());
                        setterRate.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());
                        if (URL.contains("staging") && detail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                            setterRate.setSupplierTourOptionId(detail.getSupplierEventId());
                        } else {
                            setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        }
                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());

                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());

                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());

                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getPrivateRate().add(setterRate);
                    } else if (detail.getTransferPax().equalsIgnoreCase("0")) {
                        SetterRate setterRate = new SetterRate();
                        setterRate.setAllowTodaysBooking(detail.getAllowTodaysBooking());
                        setterRate.setSupplierName(detail.getSupplierName());
                        setterRate.setXMLSupplier(Boolean.parseBoolean(detail.getIsXMLSupplier()));
                        setterRate.setCityTourID(detail.getCityTourID());
                        setterRate.setTourName(detail.getTourName());
                        setterRate.setTransferId(detail.getTransferId());
                        setterRate.setTransferPax(detail.getTransferPax());
                        if (URL.contains("staging") && detail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                            setterRate.setSupplierTourOptionId(detail.getSupplierEventId());
                        } else {
                            setterRate.setSupplierTourOptionId(detail.getSupplierTourOptionId());
                        }
                        setterRate.setTourTimeOptionId(detail.getTourTimeOptionId());
                        setterRate.setTransferName(detail.getTransferName());
                        setterRate.setAdultSellingPrice(detail.getAdultSellingPrice());
                        setterRate.setMaxPrice(detail.getMaxPrice());
                        setterRate.setChildSellingPrice(detail.getChildSellingPrice());
                        setterRate.setFromPax(detail.getFromPax());
                        setterRate.setToPax(detail.getToPax());
                        setterRate.setMinimumPrice(detail.getMinimumPrice());
                        setterRate.setMinimumPriceDiscount(detail.getMinimumPriceDiscount());
                        setterRate.setTransferMinPax(detail.getTransferMinPax());
                        setterRate.setAdultServicePrice(detail.getAdultServicePrice());
                        setterRate.setChildServicePrice(detail.getChildServicePrice());
                        if (detail.getTourOptionDescription() != null) {
                            setterRate.setTourOptionDescription(detail.getTourOptionDescription());
                        }
                        setterRate.setTourOptionDepartureTime(detail.getTourOptionDepartureTime());
                        setterRate.setOptionDiscount(detail.getOptionDiscount());
                        setterRate.setTransferDiscount(detail.getTransferDiscount());
                        setterRate.setTransferChildDiscount(detail.getTransferChildDiscount());
                        setterRate.setIsPercentage(detail.getIsPercentage());
                        setterRate.setIsDiscount(detail.getIsDiscount());
                        setterRate.setOptionChildDiscount(detail.getOptionChildDiscount());
                        option.getWithoutTransfer().add(setterRate);
                    }
                }
            }
            finalTours.put(id, tour);


        }

        // Transfer-detail rows only extend tours already built from detail rows. The entry scan
        // looks for a key equal to this row's id, ignoring case, and a row whose id matches no
        // tour is dropped.
        for (TourTransferDetail tourTransferDetail : setterTourDetailv2.getTourTransferDetails()) {

            String id = tourTransferDetail.getCityTourID();
            Tour tour = null;


            for (Map.Entry<String, Tour> entry : finalTours.entrySet()) {
                String key = entry.getKey();


                if (key.equalsIgnoreCase(id)) {
                    if (!finalTours.containsKey(id)) {
                        tour = new Tour();
                    } else {
                        tour = finalTours.get(id);
                    }
                    tour.setCityTourID(tourTransferDetail.getCityTourID());
                    tour.setTourName(tourTransferDetail.getTourName());
                    tour.setTourOptionName(tourTransferDetail.getTourOptionName());
                    tour.setSupplierName(tourTransferDetail.getSupplierName());
                    tour.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                    tour.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
                    tour.setCutOff(tourTransferDetail.getCutOff());
                    tour.setStartTime(tourTransferDetail.getStartTime());
                    // Each transfer row adds a CityTourTime that carries only the city tour id.
                    if (tour.getCityTourTime() == null) {
                        tour.setCityTourTime(new ArrayList<CityTourTime>());
                    }
                    CityTourTime cityTourTime = new CityTourTime();
                    cityTourTime.setCityTourID(tourTransferDetail.getCityTourID());
                    tour.getCityTourTime().add(cityTourTime);


                    if (tour.getTourRateOptions() == null) {
                        tour.setTourRateOptions(new ArrayList<TourRateOption>());
                    }

                    if (tour.getTourRateOptions().size() != 0) {
                        boolean isNewTourOption = false;
                        for (TourRateOption option : tour.getTourRateOptions()) {
                            if (option.getTourTimeOptionId().toString().equalsIgnoreCase(tourTransferDetail.getTourTimeOptionId())) {
                                isNewTourOption = false;
                                break;
                            }
                            isNewTourOption = true;
                        }
                        if (isNewTourOption) {
                            TourRateOption tourRateOption = new TourRateOption();
                            tourRateOption.setDateFlagCount(tourTransferDetail.getDateFlagCount());
                            tourRateOption.setDisableChild(tourTransferDetail.getDisableChild());
                            tourRateOption.setDisableInfant(tourTransferDetail.getDisableInfant());
                            tourRateOption.setAllowTodaysBooking(tourTransferDetail.getAllowTodaysBooking());
                            tourRateOption.setTourTimeOptionId(Integer.parseInt(tourTransferDetail.getTourTimeOptionId()));
                            tourRateOption.setTourOptionName(tourTransferDetail.getTourOptionName());
                            tourRateOption.setCutOff(tourTransferDetail.getCutOff());
                            tourRateOption.setTourTimeZone(tourTransferDetail.getTimeZone());
                            tourRateOption.setStartTime(tourTransferDetail.getStartTime());
                            tourRateOption.setCityTourID(Integer.parseInt(tourTransferDetail.getCityTourID()));
                            tourRateOption.setDateFlag(tourTransferDetail.getDateFlag());
                            tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                            tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                            tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                            tourRateOption.setInfantCount(Integer.parseInt(tourTransferDetail.getInfantCount()));
                            TimeSlot timeSlot = new TimeSlot();
                            timeSlot.setSupplierTourOptionId(Integer.parseInt(tourTransferDetail.getSupplierTourOptionId()));
                            timeSlot.setResourceId(tourTransferDetail.getResourceId());
                            timeSlot.setTransferId(tourTransferDetail.getTransferId());
                            timeSlot.setSupplierName(tourTransferDetail.getSupplierName());
                            timeSlot.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
                            timeSlot.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                            tourRateOption.setTimeSlot(timeSlot);
                            tour.getTourRateOptions().add(tourRateOption);

                        }
                    } else {
                        TourRateOption tourRateOption = new TourRateOption();
                        tourRateOption.setDateFlagCount(tourTransferDetail.getDateFlagCount());
                        tourRateOption.setDisableChild(tourTransferDetail.getDisableChild());
                        tourRateOption.setDisableInfant(tourTransferDetail.getDisableInfant());
                        tourRateOption.setAllowTodaysBooking(tourTransferDetail.getAllowTodaysBooking());
                        tourRateOption.setTourTimeOptionId(Integer.parseInt(tourTransferDetail.getTourTimeOptionId()));
                        tourRateOption.setTourOptionName(tourTransferDetail.getTourOptionName());
                        tourRateOption.setCutOff(tourTransferDetail.getCutOff());
                        tourRateOption.setTourTimeZone(tourTransferDetail.getTimeZone());
                        tourRateOption.setStartTime(tourTransferDetail.getStartTime());
                        tourRateOption.setCityTourID(Integer.parseInt(tourTransferDetail.getCityTourID()));
                        tourRateOption.setDateFlag(tourTransferDetail.getDateFlag());
                        tourRateOption.setSharingRate(new ArrayList<SetterRate>());
                        tourRateOption.setPrivateRate(new ArrayList<SetterRate>());
                        tourRateOption.setWithoutTransfer(new ArrayList<SetterRate>());
                        tourRateOption.setInfantCount(Integer.parseInt(tourTransferDetail.getInfantCount()));
                        TimeSlot timeSlot = new TimeSlot();
                        timeSlot.setSupplierTourOptionId(Integer.parseInt(tourTransferDetail.getSupplierTourOptionId()));
                        timeSlot.setResourceId(tourTransferDetail.getResourceId());
                        timeSlot.setTransferId(tourTransferDetail.getTransferId());
                        timeSlot.setSupplierName(tourTransferDetail.getSupplierName());
                        timeSlot.setMultipletimeslot(Boolean.parseBoolean(tourTransferDetail.getMultipletimeslot()));
                        timeSlot.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                        tourRateOption.setTimeSlot(timeSlot);
                        tour.getTourRateOptions().add(tourRateOption);

                    }
                    for (TourRateOption option : tour.getTourRateOptions()) {
                        if (option.getTourTimeOptionId().toString().equalsIgnoreCase(tourTransferDetail.getTourTimeOptionId())) {

                            if (tourTransferDetail.getTransferPax().equalsIgnoreCase("1")) {
                                SetterRate setterRate = new SetterRate();
                                setterRate.setAllowTodaysBooking(tourTransferDetail.getAllowTodaysBooking());
                                setterRate.setSupplierName(tourTransferDetail.getSupplierName());
                                setterRate.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                                setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                                setterRate.setTourName(tourTransferDetail.getTourName());
                                setterRate.setTransferId(tourTransferDetail.getTransferId());
                                setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                                if (URL.contains("staging") && tourTransferDetail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierEventId());
                                } else {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                                }
                                setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                                setterRate.setTransferName(tourTransferDetail.getTransferName());
                                setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                                setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                                setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                                setterRate.setFromPax(tourTransferDetail.getFromPax());
                                setterRate.setToPax(tourTransferDetail.getToPax());
                                setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                                setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                                setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                                // For transfer rows, the service prices come from the final adult
                                // and child amounts, and the percentage and discount flags are
                                // fixed to 0.
                                setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                                setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                                setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                                setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                                setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                                setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                                setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                                setterRate.setIsPercentage("0");
                                setterRate.setIsDiscount("0");
                                setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                                option.getSharingRate().add(setterRate);
                            } else if (tourTransferDetail.getTransferPax().equalsIgnoreCase("2")) {
                                SetterRate setterRate = new SetterRate();
                                setterRate.setAllowTodaysBooking(tourTransferDetail.getAllowTodaysBooking());
                                setterRate.setSupplierName(tourTransferDetail.getSupplierName());
                                setterRate.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                                setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                                setterRate.setTourName(tourTransferDetail.getTourName());
                                setterRate.setTransferId(tourTransferDetail.getTransferId());
                                setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                                if (URL.contains("staging") && tourTransferDetail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierEventId());
                                } else {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                                }
                                setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                                setterRate.setTransferName(tourTransferDetail.getTransferName());
                                setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                                setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                                setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                                setterRate.setFromPax(tourTransferDetail.getFromPax());
                                setterRate.setToPax(tourTransferDetail.getToPax());
                                setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                                setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                                setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                                setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                                setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                                setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                                setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                                setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                                setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                                setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                                setterRate.setIsPercentage("0");
                                setterRate.setIsDiscount("0");
                                setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                                option.getPrivateRate().add(setterRate);
                            } else if (tourTransferDetail.getTransferPax().equalsIgnoreCase("0")) {
                                SetterRate setterRate = new SetterRate();
                                setterRate.setAllowTodaysBooking(tourTransferDetail.getAllowTodaysBooking());
                                setterRate.setSupplierName(tourTransferDetail.getSupplierName());
                                setterRate.setXMLSupplier(Boolean.parseBoolean(tourTransferDetail.getIsXMLSupplier()));
                                setterRate.setCityTourID(tourTransferDetail.getCityTourID());
                                setterRate.setTourName(tourTransferDetail.getTourName());
                                setterRate.setTransferId(tourTransferDetail.getTransferId());
                                setterRate.setTransferPax(tourTransferDetail.getTransferPax());
                                if (URL.contains("staging") && tourTransferDetail.getSupplierName().equalsIgnoreCase("bigbusxmltour")) {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierEventId());
                                } else {
                                    setterRate.setSupplierTourOptionId(tourTransferDetail.getSupplierTourOptionId());
                                }
                                setterRate.setTourTimeOptionId(tourTransferDetail.getTourTimeOptionId());
                                setterRate.setTransferName(tourTransferDetail.getTransferName());
                                setterRate.setAdultSellingPrice(tourTransferDetail.getAdultSellingPrice());
                                setterRate.setMaxPrice(tourTransferDetail.getMaxPrice());
                                setterRate.setChildSellingPrice(tourTransferDetail.getChildSellingPrice());
                                setterRate.setFromPax(tourTransferDetail.getFromPax());
                                setterRate.setToPax(tourTransferDetail.getToPax());
                                setterRate.setMinimumPrice(tourTransferDetail.getMinimumPrice());
                                setterRate.setMinimumPriceDiscount(tourTransferDetail.getMinimumPriceDiscount());
                                setterRate.setTransferMinPax(tourTransferDetail.getTransferMinPax());
                                setterRate.setAdultServicePrice(tourTransferDetail.getFinalAdultAmount());
                                setterRate.setChildServicePrice(tourTransferDetail.getFinalChildAmount());
                                setterRate.setTourOptionDescription(tourTransferDetail.getTourOptionDescription());
                                setterRate.setTourOptionDepartureTime(tourTransferDetail.getTourOptionDepartureTime());
                                setterRate.setOptionDiscount(tourTransferDetail.getOptionDiscount());
                                setterRate.setTransferDiscount(tourTransferDetail.getTransferDiscount());
                                setterRate.setTransferChildDiscount(tourTransferDetail.getTransferChildDiscount());
                                setterRate.setIsPercentage("0");
                                setterRate.setIsDiscount("0");
                                setterRate.setOptionChildDiscount(tourTransferDetail.getOptionChildDiscount());
                                option.getWithoutTransfer().add(setterRate);
                            }
                        }
                    }
                    // put replaces the value of an existing key, which HashMap does not count as a
                    // structural change, so the surrounding entry iteration is not disturbed.
                    finalTours.put(id, tour);

                }

            }


        }

        // HashMap iteration order decides the order of the tours list. Index 0, which updateView,
        // getInfuntCapacity and startSeletTravelDate all rely on, is whichever tour comes first
        // here.
        for (Map.Entry<String, Tour> entry : finalTours.entrySet()) {
            arrayList.add(entry.getValue());
        }

        setterTourDetail.setTours(arrayList);
        setterTourDetail.setInfantCapacity(setterTourDetailv2.getInfantCapacity());
        // The combo discount is read from the first detail row only, which must exist; when that
        // row has none, TourModel keeps its previous discount.
        if (setterTourDetailv2.getDetail().get(0).getComboDiscount() != null) {
            TourModel.getInstance().setCurrentComboDiscount(Double.parseDouble(setterTourDetailv2.getDetail().get(0).getComboDiscount()));
        }
        TourModel.getInstance().setSetterTourDetail(setterTourDetail);

    }


    /**
     * Reorders the three transfer blocks by the first detail row's transferPax. With 0,
     * without-transfer comes first, then sharing and private. With 1, sharing leads, then private
     * and without. With 2, private leads, then without and sharing.
     */
    private void setTransferOrder(SetterTourDetailv2 setterTourDetailv2) {
        // put the transfer type of the first detail at the top of the options
        transferOptionsLayout.removeAllViews();
        // removeAllViews must come first, because addView throws IllegalStateException for a view
        // that still has a parent. Any transferPax other than 0, 1 or 2 leaves the container
        // empty.
        if(setterTourDetailv2.getDetail().get(0).getTransferPax().equalsIgnoreCase("0")){
            transferOptionsLayout.addView(mainWithoutLayout);
            transferOptionsLayout.addView(mainSharingLayout);
            transferOptionsLayout.addView(mainPrivateLayout);
        }else if(setterTourDetailv2.getDetail().get(0).getTransferPax().equalsIgnoreCase("1")){
            transferOptionsLayout.addView(mainSharingLayout);
            transferOptionsLayout.addView(mainPrivateLayout);
            transferOptionsLayout.addView(mainWithoutLayout);
        }
        else if(setterTourDetailv2.getDetail().get(0).getTransferPax().equalsIgnoreCase("2")){
           transferOptionsLayout.addView(mainPrivateLayout);
            transferOptionsLayout.addView(mainWithoutLayout);
            transferOptionsLayout.addView(mainSharingLayout);
        }
    }
}
