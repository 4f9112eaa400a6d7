/*
 * Lets the user pick a travel date, a visa count and normal or express processing for the visa
 * held in the shared VisaModel, then saves it to the server cart or updates it there, and reports
 * the change to BranoZa. In NORMAL mode the rates come from intent extras read in onCreate. In
 * EDIT mode onResume fetches the visa details, and HandlerVisaDetail fills the rates before
 * setData shows them. In EDIT mode, Next first reloads the country's nationality and living lists
 * and resolves the current entries on a background task before the save runs.
 * saveVisaToShoppingCart posts the request and leaves the BranoZa product, cart and properties in
 * fields that HandlerShoppingCart reads when the response arrives; that handler then opens the
 * cart and sets the mode back to NORMAL.
 */
package com.valrilio.goa.visamodule;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.EnquireNowActivity;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visaobject.VisaRate;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;
import com.valrilio.goa.visamodule.visasetter.SetterVisaNationality;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;
import com.valrilio.goa.visamodule.visasetter.VisaProcessingType;
import com.valrilio.goa.visamodule.visauploaddocument.ActivityVisaUploadDocument;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

/**
 * Acts as the one click listener for the toolbar, buttons and checkboxes, which onClick tells
 * apart by view id. It is also the clear-activities listener registered in onCreate, so the
 * shopping cart manager can finish this screen.
 */
public class VisaTravellerDetailActivity extends AppCompatActivity implements View.OnClickListener, ClearPreviousActivities {
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private ImageView shareImageView;
    private TextView txtSelectTravelDate;
    private TextView txtNumberOfVisa;
    private TextView txtPreocessingType;
    private ImageView adult_minus_image;
    private ImageView adult_plus_image;
    private ImageView visaCalenerImage;
    private TextView selectedDateTextView;
    /**
     * Starts as tomorrow from setTomorrowsDate and changes when the picker reports a date or, in
     * EDIT mode, when setData copies the saved date into it. It seeds the picker's initial day;
     * the cart request reads the date back from selectedDateTextView's text, not from this field.
     */
    private Date selectedDate;
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    private TextView AdultEditText;

    private TextView ChildEditText;
    private TextView ChildMinusTextView;
    private TextView ChildPlusTextView;
    /**
     * Scratch copy of the visa count text, read fresh on each plus or minus tap before it is
     * parsed.
     */
    private String totalAdults;

    private TextView txtProcessingType;
    private String processingType;
    private Button buttonNext;
    private Button buttonAttachDocs;
    private String visaName;
    private String visaImagePath;

    /**
     * Holds the visa total for the request first and then, in saveVisaToShoppingCart, grows to the
     * whole cart total reported to BranoZa. Read it only in the order that method uses.
     */
    private double totalvisaAmount;
    /**
     * Visa id sent as the cart item's service id. It comes from the VISA_ID extra (default 0) in
     * NORMAL mode, and from the first visa detail of the reloaded response in EDIT mode.
     */
    private int visaId;
    private ProgressBar progressBar;
    /**
     * Holds the processing type id found for the chosen option in saveVisaToShoppingCart. When no
     * type name matches, the loop leaves the value from an earlier call in place, or null on the
     * first call.
     */
    private String processingId;
    /**
     * Per-visa normal rate, multiplied by the visa count to give the service total. NORMAL mode
     * reads it from the VISA_AMOUNT extra; EDIT mode parses it from the reloaded rate without the
     * currency division that setData applies for display.
     */
    private double finalVisaAmount;
    /**
     * Per-visa express rate, filled the same way as finalVisaAmount, from VISA_EXPRESS_AMOUNT or
     * from the reloaded rate that is not named normal.
     */
    private double finalVisaExpressAmount;

    private LinearLayout normalLayout;

    private LinearLayout expressLayout;
    private TextView select_visa_textView;
    private TextView express_textView;
    private TextView express_days_textView;
    private TextView express_count_textView;
    private TextView express_amount_textView;
    private Button visa_enquire_now_button;
    private TextView normal_textView;
    private TextView normal_days_textView;
    private TextView normal_count_textView;
    private TextView normal_amount_textView;
    /**
     * When both rates exist, onClick keeps these two boxes mutually exclusive.
     */
    private CheckBox expressCheckbox;
    private CheckBox normalCheckbox;
    private String expressProcessingTime;
    private String normalProcessingTime;
    /**
     * Fallback names worked out by setDataUpdateVisa in EDIT mode. The BranoZa properties use them
     * only if reading the current nationality or living throws.
     */
    private String nationlityName;
    private String livingName;
    private String countryName;
    /**
     * product, boCart and propertisVisaAddtocart are built by saveVisaToShoppingCart before the
     * request is sent and read by HandlerShoppingCart when the response arrives, so nothing should
     * change them between those two points.
     */
    BOProduct product;
    BOCart boCart;
    Hashtable<String, String> propertisVisaAddtocart;
    private String singleAdultAmount;
    private double objectFinalAmount;

    //******** comparators to sort lists ***************************//
    public Comparator<LstNationlity> NationalityNameComparator = new Comparator<LstNationlity>() {

        @Override
        public int compare(LstNationlity s1, LstNationlity s2) {
            // Trimming and upper-casing both names makes the order ignore case and edge spaces, so
            // "abc" and " ABC" compare equal.
            String nationality1 = s1.getNationality().trim().toUpperCase();
            String nationality2 = s2.getNationality().trim().toUpperCase();
            //ascending order
            return nationality1.compareTo(nationality2);
        }
    };

    /**
     * Orders living entries by name in the same case- and space-insensitive way, for use by
     * HandlerNationalityAndLiving.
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
     * Working lists to which setUpdateLiving and setUpdateNationality append the current country's
     * entries before searching. setUpdateCountry searches countriesListLowerCase as
     * setUpdateNationality leaves it.
     */
    private List<LstLiving> livingListLowerCase = new ArrayList<>();
    private List<LstNationlity> countriesListLowerCase = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visa_traveller_info);

        // Installs the app-wide uncaught exception handler only when
        // RaynaController.isHandleException is set; Thread.setDefaultUncaughtExceptionHandler
        // affects every thread in the process, not just this screen.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(VisaTravellerDetailActivity.this));
        }
        // The toolbar and views are bound before anything reads them; setTypeFace and setData use
        // fields that initView assigns.
        initToolbar();
        initView();
        setTypeFace();
        //********** Register Shopping cart Listener ************//
        ShoppingCartManager.getInstance().registerClearActivitiesListener(this);

        // Only NORMAL mode reads rates from the intent here. In EDIT mode the amounts and names
        // come later from the detail request that onResume starts, whose handler then calls
        // setData.
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.NORMAL) {
            //******* get Visa details from intent **********//
            visaName = getIntent().getStringExtra("VISA_TYPE");
            // Missing extras default to 0, so a missing rate gives a service total of 0 whatever
            // the count.
            finalVisaAmount = getIntent().getDoubleExtra("VISA_AMOUNT", 0);
            finalVisaExpressAmount = getIntent().getDoubleExtra("VISA_EXPRESS_AMOUNT", 0);
            Log.d("test", "Normal Visa Amount: " + finalVisaAmount);
            Log.d("test", "Express Visa Amount: " + finalVisaExpressAmount);
            visaId = getIntent().getIntExtra("VISA_ID", 0);
            visaImagePath = getIntent().getStringExtra("VISA_IMAGE");
            normalProcessingTime = getIntent().getStringExtra("NORMAL_PROCESSING_TIME");
            expressProcessingTime = getIntent().getStringExtra("EXPRESS_PROCESSING_TIME");
            // setData runs before setTomorrowsDate here. Its EDIT branch, which needs
            // selectedDate, is skipped in this mode; in EDIT mode setData runs later from
            // HandlerVisaDetail, after the date exists.
            setData();
        }

        // Shows tomorrow as the default travel date; in EDIT mode the later setData call
        // overwrites it with the saved date.
        setTomorrowsDate();
    }


    /**
     * Show visa rates and, in update mode, the previous selection
     */
    private void setData() {
        // Set the Date from previous selection if mode is 1
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
            // setTime changes the existing Date object in place, which is why selectedDate must
            // already have been set by setTomorrowsDate. The saved count is copied to the counter
            // and to both per-option count labels.
            selectedDate.setTime(VisaModel.getInstance().getSelectedDate().getTime());
            selectedDateTextView.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT14, selectedDate.getTime()));
            AdultEditText.setText(String.valueOf(VisaModel.getInstance().getNumberOfVisa()));
            express_count_textView.setText(String.valueOf(VisaModel.getInstance().getNumberOfVisa()));
            normal_count_textView.setText(String.valueOf(VisaModel.getInstance().getNumberOfVisa()));
        }
        // With no rates, neither branch runs and both option rows keep their layout defaults.
        if (VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size() > 0) {
            //if normal or express visa is present in CurrentSetterVisaOption
            if (VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size() == 1) {
                // A single rate means only one processing option exists, so the other row is
                // hidden and the remaining one is pre-checked.
                VisaRate visaRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0);
                double finalVisaRate;
                // When the current currency is anything other than "AED" (compared
                // case-sensitively), the rate is divided by the exchange value; for example, a
                // rate of "300" with an exchange value of 3.0 shows as 100.0.
                if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate()) / RaynaCurrencyManager.currentCurrencyExchangeValue;
                } else {
                    finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate());
                }
                // Any rate name other than Express (ignoring case) is shown as the normal option.
                if (visaRate.getProcessingTypeName().equalsIgnoreCase("Express")) {
                    normalLayout.setVisibility(View.GONE);
                    express_days_textView.setText(visaRate.getExpressProcessTime() + " Day(s)");
                    express_amount_textView.setText(RaynaUtils.displayCurrency(finalVisaRate));
                    expressCheckbox.setChecked(true);
                    // Only this single-option branch removes the key listener. The click listener
                    // that keeps the boxes exclusive is attached in the two-rate branch alone.
                    expressCheckbox.setKeyListener(null);
                } else {
                    expressLayout.setVisibility(View.GONE);
                    // With the express row gone, the normal row's content is aligned to the left.
                    normalLayout.setGravity(Gravity.LEFT);
                    normal_days_textView.setText(visaRate.getNormalProcessTime() + " Day(s)");
                    normal_amount_textView.setText(RaynaUtils.displayCurrency(finalVisaRate));
                    normalCheckbox.setChecked(true);
                    normalCheckbox.setKeyListener(null);
                }
            } else {  ///if both normal and express present in CurrentSetterVisaOption
                // Normal is the default choice when both options exist; EDIT mode then replaces it
                // with the saved express flag.
                normalCheckbox.setChecked(true);
                expressCheckbox.setOnClickListener(this);
                normalCheckbox.setOnClickListener(this);
                if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
                    if (VisaModel.getInstance().getExpressVisa()) {
                        expressCheckbox.setChecked(true);
                        normalCheckbox.setChecked(false);
                    } else {
                        expressCheckbox.setChecked(false);
                        normalCheckbox.setChecked(true);
                    }
                }
                // Each rate fills the row for its type. A name equal to "normal" (ignoring case)
                // fills the normal row and every other name fills the express row, so a later rate
                // of the same kind overwrites an earlier one.
                for (int i = 0; i < VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size(); i++) {
                    VisaRate visaRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(i);
                    if (visaRate.getProcessingTypeName().equalsIgnoreCase("normal")) {
                        double finalVisaRate;
                        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                            finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate()) / RaynaCurrencyManager.currentCurrencyExchangeValue;
                        } else {
                            finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate());
                        }
                        normal_days_textView.setText(visaRate.getNormalProcessTime() + " Day(s)");
                        normal_amount_textView.setText(RaynaUtils.displayCurrency(finalVisaRate));
                    } else {
                        double finalVisaRate;
                        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                            finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate()) / RaynaCurrencyManager.currentCurrencyExchangeValue;
                        } else {
                            finalVisaRate = Double.parseDouble(visaRate.getFinalVisaRate());
                        }
                        express_days_textView.setText(visaRate.getExpressProcessTime() + " Day(s)");
                        express_amount_textView.setText(RaynaUtils.displayCurrency(finalVisaRate));

                    }
                }
            }
        }
    }

    /**
     * Applies the same font to the headings and option labels. It must run after initView because
     * it reads the bound views.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txtSelectTravelDate, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtNumberOfVisa, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtPreocessingType, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(selectedDateTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(select_visa_textView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(express_textView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(normal_textView, Fonts.MUSEO_1);
    }

    /**
     * Initialize View
     */
    private void initView() {


        // Binds every layout view the screen uses and points their clicks at onClick, which tells
        // them apart by id.
        normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
        expressLayout = (LinearLayout) findViewById(R.id.expressLayout);
        txtSelectTravelDate = (TextView) findViewById(R.id.select_date_textview);
        txtNumberOfVisa = (TextView) findViewById(R.id.number_of_visa_textView);
        txtPreocessingType = (TextView) findViewById(R.id.visa_processing_type_tv);
        adult_minus_image = (ImageView) findViewById(R.id.adult_minus_image);
        adult_plus_image = (ImageView) findViewById(R.id.adult_plus_image);
        AdultEditText = (TextView) findViewById(R.id.adult_editText);
        buttonNext = (Button) findViewById(R.id.traveler_btn_next);
        buttonAttachDocs = (Button) findViewById(R.id.visa_attach_docs_btn);
        visaCalenerImage = (ImageView) findViewById(R.id.visa_calender_image);
        selectedDateTextView = (TextView) findViewById(R.id.selected_date_textview);
        progressBar = (ProgressBar) findViewById(R.id.visa_travellerinfo_progressBar);
        select_visa_textView = (TextView) findViewById(R.id.select_visa_textView);
        express_textView = (TextView) findViewById(R.id.express_textView);
        express_days_textView = (TextView) findViewById(R.id.express_days_textView);
        express_count_textView = (TextView) findViewById(R.id.express_count_textView);
        express_amount_textView = (TextView) findViewById(R.id.express_amount_textView);
        visa_enquire_now_button = (Button) findViewById(R.id.visa_enquire_now_button);
        normal_textView = (TextView) findViewById(R.id.normal_textView);
        normal_days_textView = (TextView) findViewById(R.id.normal_days_textView);
        normal_count_textView = (TextView) findViewById(R.id.normal_count_textView);
        normal_amount_textView = (TextView) findViewById(R.id.normal_amount_textView);
        expressCheckbox = (CheckBox) findViewById(R.id.expressCheckbox);
        normalCheckbox = (CheckBox) findViewById(R.id.normalCheckbox);

        // The date row and the calendar icon both open the picker through the same onClick case.
        findViewById(R.id.relaySelectDateCalender).setOnClickListener(this);

        visaCalenerImage.setOnClickListener(this);
        adult_minus_image.setOnClickListener(this);
        adult_plus_image.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        buttonAttachDocs.setOnClickListener(this);
        visa_enquire_now_button.setOnClickListener(this);

        findViewById(R.id.relaySelectDateCalender).setOnClickListener(this);
    }

    /**
     * Initialize Toolbar
     */

    private void initToolbar() {
        // The title comes from VisaModel's current visa option, so that option must be set before
        // this screen starts.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);


        //****** setting actionbar title *********
        titleTextView.setText(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());

        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        shareImageView.setImageResource(R.drawable.ic_rayna_share);
        shareImageView.setOnClickListener(this);
        actionBarBackButton.setOnClickListener(this);

    }

    /**
     * setting tomorrow's date
     */
    private void setTomorrowsDate() {
        // Adds one day to now so the default is tomorrow, matching the earliest date the picker
        // allows.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = c.getTime();
        // The dd/MM/yyyy English text goes to RaynaUtils.displaySelectedVisaDate, whose result
        // becomes the label text that the cart request later parses with the EEE dd MMM yyyy
        // pattern.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String reportDate = df.format(tomorrow);
        selectedDateTextView.setText(RaynaUtils.displaySelectedVisaDate(reportDate));
        selectedDate = tomorrow;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visa_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the settings item with no action; other items go to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Select Date
     */
    private void selectDate() {
        // Opens the picker on the currently selected day, converted through a Calendar because the
        // picker takes separate year, month and day values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTime());

        Calendar cal2 = Calendar.getInstance();
        // The earliest selectable date is tomorrow, so today and earlier days cannot be chosen.
        cal2.add(Calendar.DATE, 1);

        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c1 = Calendar.getInstance();
                // set changes only year, month and day, so the chosen date keeps the current time
                // of day. The request later re-parses the label, which drops that time.
                c1.set(year, monthOfYear, dayOfMonth);
                selectedDate = c1.getTime();
                // This pattern must match the one saveVisaToShoppingCart parses. It uses English,
                // the same locale as the parser, so day and month names round-trip.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                String formatedDate = simpleDateFormat.format(c1.getTimeInMillis());
                selectedDateTextView.setText(formatedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setMinDate(cal2);
        dpd.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        dpd.show(getFragmentManager(), "Datepicker");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //******** On Next button click **********//
            case R.id.traveler_btn_next:
                // The progress bar is visible while a cart request is in flight, so this check
                // ignores repeated taps until HandlerShoppingCart hides it.
                if (progressBar.getVisibility() == View.GONE) {
                    // NORMAL mode saves at once. EDIT mode first reloads the nationality and
                    // living lists, and that chain ends in saveVisaToShoppingCart, called from
                    // ASyncDateUpdateVisa.
                    if (VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT) {
                        saveVisaToShoppingCart();
                    } else {
                        getVisaNationalityAndCountry();
                    }
                }


                break;

            //******** On Select from calender **********//
            case R.id.visa_calender_image:
            case R.id.relaySelectDateCalender:
                selectDate();
                break;
            case R.id.visa_enquire_now_button:
                Intent intent = new Intent(VisaTravellerDetailActivity.this, EnquireNowActivity.class);
                // The first visa detail supplies both ids. Its visa id string is parsed to int, so
                // a non-numeric value throws here.
                intent.putExtra("VisaId", Integer.parseInt(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId()));
                intent.putExtra("CountryId", VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getCountryId());
                startActivity(intent);
                break;


            case R.id.sliding_drawer:
                // Leaving through the toolbar arrow drops EDIT mode, because the mode lives in the
                // VisaModel singleton and would otherwise carry over to the next visa screen.
                if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
                    VisaModel.getInstance().setCurrentMode(VisaModel.NORMAL);
                }
                finish();
                break;
            case R.id.visa_attach_docs_btn:
                // When the user returns from the upload screen, onResume runs and, in EDIT mode,
                // reloads the visa detail.
                startActivity(new Intent(this, ActivityVisaUploadDocument.class));
                break;
            case R.id.adult_minus_image:
                AdultEditText.setCursorVisible(false);
                totalAdults = AdultEditText.getText().toString();
                // An empty counter is reset to 1. Otherwise the count drops by one but never below
                // 1: for example, 2 becomes 1 and 1 stays 1.
                if (String.valueOf(totalAdults).equals("")) {
                    AdultEditText.setText("1");
                } else {
                    int NoOfAdultEditText = Integer.parseInt(totalAdults);
                    if (NoOfAdultEditText > 1) {
                        AdultEditText.setText(String.valueOf(NoOfAdultEditText - 1));
                    }
                }
                // Both option rows show the same count, so they are updated from the counter after
                // every change.
                express_count_textView.setText(AdultEditText.getText().toString());
                normal_count_textView.setText(AdultEditText.getText().toString());

                break;
            case R.id.adult_editText:
                AdultEditText.setText("");
                AdultEditText.setCursorVisible(true);
                break;

            case R.id.adult_plus_image:
                AdultEditText.setCursorVisible(false);
                totalAdults = AdultEditText.getText().toString();
                // The count grows only while it is under 50, so 49 becomes 50 and 50 stays 50.
                if (Integer.parseInt(totalAdults) < 50) {
                    if (String.valueOf(totalAdults).equals("")) {
                        int NoOfAdultEditText = Integer.parseInt("0");
                        AdultEditText.setText(String.valueOf(NoOfAdultEditText + 1));
                    } else {
                        int NoOfAdultEditText = Integer.parseInt(totalAdults);
                        AdultEditText.setText(String.valueOf(NoOfAdultEditText + 1));
                    }
                }
                express_count_textView.setText(AdultEditText.getText().toString());
                normal_count_textView.setText(AdultEditText.getText().toString());
                break;

            case R.id.expressCheckbox:
                // Clicking a CheckBox toggles it first; re-checking it here keeps a tapped box
                // checked, so the two boxes behave like a radio pair.
                expressCheckbox.setChecked(true);
                if (normalCheckbox.isChecked())
                    normalCheckbox.setChecked(false);
                break;
            case R.id.normalCheckbox:
                // Mirror of the express case: the tapped box stays checked and the other is
                // cleared.
                normalCheckbox.setChecked(true);
                if (expressCheckbox.isChecked())
                    expressCheckbox.setChecked(false);
                break;


        }


    }

    /**
     * Save To shopping cart method
     */
    public void saveVisaToShoppingCart() {

        // Shown first so the Next button check in onClick blocks another submit;
        // HandlerShoppingCart hides it when the response arrives.
        progressBar.setVisibility(View.VISIBLE);
        AppPreference appPreference = new AppPreference(VisaTravellerDetailActivity.this);
        appPreference.getUserName();

        // The stored user id goes into the item as the guest user id.
        String userID = appPreference.getUserId();
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setToken(Pref.getInstance(VisaTravellerDetailActivity.this).getToken());

        // The API name chooses between updating an existing cart item in EDIT mode and saving a
        // new one.
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
            setterVisaPayload.setApiname("UpdateUserShoppingCartItemv1");
        } else {
            setterVisaPayload.setApiname("SaveShoppingCartv1");
        }


        // Agent id and URL come from the first Home entry of the white-label details, so that list
        // must hold at least one entry.
        Payload payload = new Payload();
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
        payload.setSubAgent(false);
        payload.setPercentage(0);
        ArrayList<LstShoppingCart> listShoppingCart = new ArrayList<>();
        LstShoppingCart lstShoppingCart = new LstShoppingCart();
        lstShoppingCart.setProvider("oth");

        // Express is tested first, so it wins if both boxes are checked. If neither is checked, no
        // rate or processing id is set and totalvisaAmount keeps whatever value it last held.
        if (expressCheckbox.isChecked()) {
            Log.d("test", "Express");
            lstShoppingCart.setAdultRate(finalVisaExpressAmount);
            // Tour duration is taken from the first rate in the list, whatever type that rate is.
            lstShoppingCart.setTourDuration(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getExpressProcessTime());

            // Looks up the id of the processing type named Express, ignoring case; the first match
            // wins.
            for (int i = 0; i < VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().size(); i++) {

                if (VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().
                        get(i).getProcessingType().equalsIgnoreCase("Express")) {
                    processingId = (VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().get(i).getProcessingTypeId());
                    break;
                }

            }
            lstShoppingCart.setExpressVisa(processingId);
            // The total is count times rate; for example, 3 visas at 250.0 give 750.0. A counter
            // that is not a plain integer makes parseInt throw.
            totalvisaAmount = Integer.parseInt(AdultEditText.getText().toString()) * finalVisaExpressAmount;


        } else if (normalCheckbox.isChecked()) {
            Log.d("test", "Normal");
            lstShoppingCart.setAdultRate(finalVisaAmount);
            lstShoppingCart.setTourDuration(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getNormalProcessTime());
            for (int i = 0; i < VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().size(); i++) {

                if (VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().
                        get(i).getProcessingType().equalsIgnoreCase("Normal")) {
                    processingId = (VisaModel.getInstance().getSetterVisaDetail().getVisaProcessingType().get(i).getProcessingTypeId());
                    break;
                }

            }
            lstShoppingCart.setExpressVisa(processingId);
            // Same count-times-rate total, using the normal rate.
            totalvisaAmount = Integer.parseInt(AdultEditText.getText().toString()) * finalVisaAmount;


        }
        lstShoppingCart.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        lstShoppingCart.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        lstShoppingCart.setDeviceId("0");
        lstShoppingCart.setGuestUserId(userID);
        lstShoppingCart.setNationality(VisaModel.getInstance().getCurrentNationality().getNationalityId());
        // The counter text is sent both as the number of adults and as the number of visas.
        lstShoppingCart.setNoOfAdults(AdultEditText.getText().toString());
        lstShoppingCart.setNumbersOfVisa(AdultEditText.getText().toString());
        lstShoppingCart.setServiceId(visaId + "");
        lstShoppingCart.setServiceName(visaName);
        // String concatenation gives the double's default text, so 750.0 is sent as "750.0".
        lstShoppingCart.setServiceTotal(totalvisaAmount + "");
        lstShoppingCart.setServiceType("Visa");
        lstShoppingCart.setVisaOptionId(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId());
        lstShoppingCart.setVisaReqFor(VisaModel.getInstance().getCurrentVisaCountry().getCountryName());
        lstShoppingCart.setImagePath(visaImagePath);

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
        Date convertedCurrentDate = null;
        try {
            // The label is parsed back with the pattern that selectDate writes. Any failure is
            // caught below and leaves both the travel date and the checkout date unset on the
            // item.
            convertedCurrentDate = dateFormat1.parse(selectedDateTextView.getText().toString());
            // The parsed date has no time part, so the travel date is sent with 00/00 for hours
            // and minutes.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
            lstShoppingCart.setTravelDate(dateFormat2.format(convertedCurrentDate));

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
            // The checkout date is the current moment, in the same slash-separated pattern.
            String currentDateandTime = sdf.format(new Date());
            lstShoppingCart.setStrCheckOutDate(currentDateandTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both modes send the current living id on the item and on the payload. Only EDIT mode
        // also sets updateFinal to "0" and, when a cart item is loaded, adds its user cart id.
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.NORMAL) {
            lstShoppingCart.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
            payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
        } else {
            payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
            lstShoppingCart.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
            lstShoppingCart.setUpdateFinal("0");
            if (VisaModel.getInstance().getCurrentVisaCart() != null) {
                lstShoppingCart.setUserCartId(VisaModel.getInstance().getCurrentVisaCart().getUserCartId() + "");
            }
        }

        listShoppingCart.add(lstShoppingCart);

        payload.setLstShoppingCart(listShoppingCart);

        setterVisaPayload.setPayload(payload);

        Gson gson = new Gson();
        // Gson serialises the whole request, token included, into the POST body sent at the end of
        // this method.
        String sPayload = gson.toJson(setterVisaPayload);
        // the payload carries the session token, so only its size is logged
        Log.d("test", "Payload length: " + sPayload.length());


        //******** branoza code start ************


        String mPrice = "";
        String mProductName = "";
        if (VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT) {
            // BranoZa gets the price of this visa alone, kept in mPrice before the running total
            // is added.
            product = BOProduct.create(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId() + "", totalvisaAmount);
            mPrice = totalvisaAmount + "";
            // Sums the cart manager's tour, visa, hotel and package totals. For example, a 750.0
            // visa with 1000.0 already in the cart gives a BOCart total of 1750.0, while the Price
            // property stays "750.0".
            double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

            // After this line totalvisaAmount holds the whole cart total, not the visa total.
            totalvisaAmount += price;
            // Both cart values get the same total, labelled AED whatever the display currency.
            boCart = BOCart.create(totalvisaAmount, totalvisaAmount, "AED");
            String imagePath = "";
            // Prefers the option image when it is non-null and non-empty, and otherwise uses the
            // main image. Spaces are escaped, so "a b.jpg" becomes "a%20b.jpg".
            if (VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath() != null) {
                if (!VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().isEmpty()) {
                    imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().replaceAll(" ", "%20");
                } else {
                    imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
                }
            } else {
                imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
            }
            // Relative paths are prefixed with the white-label CDN path; anything starting with
            // "http" is used as is.
            if (!imagePath.startsWith("http")) {
                imagePath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + imagePath;
            }
            // Without a current option, the product name stays empty.
            if (VisaModel.getInstance().getCurrentSetterVisaOption() != null) {
                mProductName = VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName();
            }
            product.setName(mProductName);
            product.setProductImageUrl(imagePath);
            // A count that does not parse is reported as quantity 0 rather than stopping the
            // event.
            try {
                product.setQuantity(Integer.parseInt(AdultEditText.getText().toString().trim()));
            } catch (Exception e) {
                product.setQuantity(0);
            }
            // A fresh table is made on each call, so properties from an earlier save do not carry
            // into this event.
            propertisVisaAddtocart = new Hashtable<String, String>();
            propertisVisaAddtocart.put("Product_Name", mProductName);
            propertisVisaAddtocart.put("Price", "" + mPrice);
            propertisVisaAddtocart.put("Service", "Visas");
            // Country here is the country name stored on the current nationality entry.
            propertisVisaAddtocart.put("Nationality", VisaModel.getInstance().getCurrentNationality().getNationality());
            propertisVisaAddtocart.put("Living In", VisaModel.getInstance().getCurrentLiving().getLivingName());
            propertisVisaAddtocart.put("Country", VisaModel.getInstance().getCurrentNationality().getCountryName());
            propertisVisaAddtocart.put("Qty", AdultEditText.getText().toString().trim());

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                // BranoZa expects a Unix time in seconds, so milliseconds are divided by 1000.
                long unixtimestamp_checkin = sdf.parse(selectedDateTextView.getText().toString()).getTime() / 1000;
                // A parse failure skips this put, so in add mode the event is sent without
                // checkindate.
                propertisVisaAddtocart.put("checkindate", "" + unixtimestamp_checkin);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The event records whichever box is checked, and reports Normal whenever express is
            // not checked.
            if (expressCheckbox.isChecked()) {
                propertisVisaAddtocart.put("ProcessingType", "Express");
            } else {
                propertisVisaAddtocart.put("ProcessingType", "Normal");
            }
        } else {
            // In EDIT mode the product also carries the visa total alone.
            product = BOProduct.create(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId() + "", totalvisaAmount);
            mPrice = totalvisaAmount + "";
            // Unlike add mode, the cart manager's visa total is not added. For example, an edited
            // visa of 750.0 with 400.0 of tours and 600.0 of hotels reports 1750.0.
            double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()
                    + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

            totalvisaAmount += price;
            boCart = BOCart.create(totalvisaAmount, totalvisaAmount, "AED");
            String imagePath = "";
            if (VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath() != null) {
                if (!VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().isEmpty()) {
                    imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().replaceAll(" ", "%20");
                } else {
                    imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
                }
            } else {
                imagePath = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
            }
            if (!imagePath.startsWith("http")) {
                imagePath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + imagePath;
            }
            if (VisaModel.getInstance().getCurrentSetterVisaOption() != null) {
                product.setName(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
            }
            product.setProductImageUrl(imagePath);
            try {
                product.setQuantity(Integer.parseInt(AdultEditText.getText().toString().trim()));
            } catch (Exception e) {
                product.setQuantity(0);
            }
            // EDIT mode uses the key "Services" and sends no Product_Name, unlike add mode.
            propertisVisaAddtocart = new Hashtable<String, String>();
            try {

                propertisVisaAddtocart.put("Price", "" + mPrice);
                propertisVisaAddtocart.put("Services", "Visas");
                propertisVisaAddtocart.put("Nationality", VisaModel.getInstance().getCurrentNationality().getNationality());
                propertisVisaAddtocart.put("Living In", VisaModel.getInstance().getCurrentLiving().getLivingName());
                propertisVisaAddtocart.put("Country", VisaModel.getInstance().getCurrentNationality().getCountryName());
                propertisVisaAddtocart.put("Qty", AdultEditText.getText().toString().trim());

            } catch (Exception e) {
                // If reading the current nationality or living throws, the names resolved by
                // setDataUpdateVisa are used instead; puts that already ran inside the try still
                // stand.
                e.printStackTrace();
                propertisVisaAddtocart.put("Nationality", nationlityName);
                propertisVisaAddtocart.put("Living In", countryName);
                propertisVisaAddtocart.put("Country", livingName);
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                long unixtimestamp_checkin = sdf.parse(selectedDateTextView.getText().toString()).getTime() / 1000;
                propertisVisaAddtocart.put("checkindate", "" + unixtimestamp_checkin);
            } catch (Exception e) {
                // In EDIT mode a parse failure still sends checkindate, as an empty string.
                propertisVisaAddtocart.put("checkindate", "");
            }
            if (expressCheckbox.isChecked()) {
                propertisVisaAddtocart.put("ProcessingType", "Express");
            } else {
                propertisVisaAddtocart.put("ProcessingType", "Normal");
            }
        }

        //******** branoza code finish ************


        new WebServicePOST(VisaTravellerDetailActivity.this, new HandlerShoppingCart(), getResources().getString(R.string.urlCommonAPIWeb), sPayload).execute();
    }

    /**
     * Called by the shopping cart manager when it clears earlier screens; it closes this one.
     */
    @Override
    public void onClearListener() {
        finish();
    }

    /**
     * Handles the cart save or update response: hides the progress bar, shows the server message,
     * sends the BranoZa event and opens the cart.
     */
    public class HandlerShoppingCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden before parsing, so the Next button works again even when the response fails.
            progressBar.setVisibility(View.GONE);
            // A response that fails to parse, or has no Message key, ends in the catch below
            // without opening the cart or sending the BranoZa event.
            String sResponse = (String) msg.obj;
            Log.d("test", "Response:" + sResponse);
            try {
                JSONObject jsonObject = new JSONObject(sResponse);

                Toast.makeText(VisaTravellerDetailActivity.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();

                // The mode is read before it is reset below, so the event matches the request that
                // was sent.
                if (VisaModel.getInstance().getCurrentMode() != VisaModel.EDIT) {
                    //******* beta out code **********
                    Log.d("test", "BranoZa addProductsToCartWithProperties -> added_to_cart event");
                    BranoZa.getInstance().addProductsToCartWithProperties(product, boCart, propertisVisaAddtocart);
                } else {
                    //******* beta out code **********
                    Log.d("test", "BranoZa updateProductsForCartWithProperties ->  event");
                    BranoZa.getInstance().updateProductsForCartWithProperties(product, boCart, propertisVisaAddtocart);
                }

                Intent intent = new Intent(VisaTravellerDetailActivity.this, ActivityShoppingCart.class);
                intent.putExtra("IS_FROM_VISA", true);
                // CLEAR_TOP drops screens above an existing cart screen in the task, and NEW_TASK
                // lets the cart start a task when needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The mode goes back to NORMAL only after a save or update response parses, so
                // later visa screens start in add mode.
                VisaModel.getInstance().setCurrentMode(VisaModel.NORMAL);
            } catch (Exception e) {
                Log.d("test", "HandlerShoppingCart Exception" + e.toString());
                e.getMessage();
            }
        }
    }

    /**
     * Get visa Details
     */
    public void getVisaDetail() {

        // Requests full details for the current country, living and visa option; HandlerVisaDetail
        // handles the response.
        SetterVisaPayload visaPayload = new SetterVisaPayload();
        visaPayload.setToken(Pref.getInstance(this).getToken());
        visaPayload.setApiname("getvisadetailcachenew");


        Payload payload = new Payload();
        payload.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        payload.setLivingId(VisaModel.getInstance().getCurrentLiving().getLivingId());
        payload.setVisaOptionId(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId() + "");
        payload.setNoPrice("0");
        payload.setShowAllReviews("1");
        payload.setShowvisaDescription("1");

        visaPayload.setPayload(payload);

        Gson gson = new Gson();
        String sPayload = gson.toJson(visaPayload);

        String url = getResources().getString(R.string.urlVisaDetailMB);
        new WebServicePOST(this, new HandlerVisaDetail(), url, sPayload).execute();


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
            getVisaDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // System back also clears EDIT mode, so the shared VisaModel does not keep it.
        super.onBackPressed();
        if (VisaModel.getInstance().getCurrentMode() == VisaModel.EDIT) {
            VisaModel.getInstance().setCurrentMode(VisaModel.NORMAL);
        }
    }

    public class HandlerVisaDetail extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sResponse = (String) msg.obj;
            // The parsed detail replaces the model's detail, so later reads in setData and
            // saveVisaToShoppingCart see the reloaded rates.
            SetterVisaDetail visaDetail = VisaParser.getVisaDetails_v2(sResponse);
            VisaModel.getInstance().setSetterVisaDetail(visaDetail);
            // Name and id come from the first detail entry; an empty list or a non-numeric id
            // throws here.
            visaName = VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaName();
            visaId = Integer.parseInt(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId());
            if (VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size() > 0) {
                normalProcessingTime = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getNormalProcessTime();
                //if normal or express visa is present in CurrentSetterVisaOption
                if (VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size() == 1) {
                    // With one rate, only the matching amount field is set and the other keeps its
                    // previous value.
                    VisaRate visaRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0);

                    if (visaRate.getProcessingTypeName().equalsIgnoreCase("Normal")) {
                        finalVisaAmount = Double.parseDouble(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getFinalVisaRate());


                    } else {

                        finalVisaExpressAmount = Double.parseDouble(VisaModel.getInstance()
                                .getSetterVisaDetail().getVisaRates().get(0).getFinalVisaRate());

                    }
                } else {  ///if both normal and express present in CurrentSetterVisaOption

                    // With several rates, each "normal" rate sets the normal amount and every
                    // other rate sets the express amount; the last rate of each kind wins.
                    for (int i = 0; i < VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size(); i++) {
                        VisaRate visaRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(i);
                        if (visaRate.getProcessingTypeName().equalsIgnoreCase("normal")) {
                            finalVisaAmount = Double.parseDouble(visaRate.getFinalVisaRate());

                        } else {
                            finalVisaExpressAmount = Double.parseDouble(visaRate.getFinalVisaRate());

                        }
                    }
                }

            }
            // setData then shows the reloaded rates and restores the saved date, count and express
            // choice.
            setData();

        }

    }


    /**
     * Fetch nationality and living lists of the country before updating the visa in the cart
     */
    private void getVisaNationalityAndCountry() {
        // Asks for the country's visa list, whose nationality and living lists
        // HandlerNationalityAndLiving tidies before the update is saved.
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("VisaListCountryWise");
        setterVisaPayload.setToken(Pref.getInstance(VisaTravellerDetailActivity.this).getToken());
        Payload payload1 = new Payload();
        payload1.setCountryId(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "");
        setterVisaPayload.setPayload(payload1);
        Gson gson = new Gson();
        String payload = gson.toJson(setterVisaPayload);
        String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);
        new WebServicePOST(this, new HandlerNationalityAndLiving(), url, payload).execute();

    }

    private class HandlerNationalityAndLiving extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sResponse = (String) msg.obj;

            // A null response, or a body Gson cannot parse, stops the EDIT save chain here without
            // any message to the user.
            if (sResponse != null) {
                Gson gson = new Gson();
                SetterVisaNationality setterVisaNationality = null;
                try {
                    setterVisaNationality = gson.fromJson(sResponse, SetterVisaNationality.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (setterVisaNationality != null) {

                    List<LstNationlity> lstNationlityArrayList = setterVisaNationality.getLstNationlity();
                    List<LstLiving> lstLivingArrayList = setterVisaNationality.getLstLiving();
                    // Sorting first puts equal nationalities next to each other, which the
                    // duplicate loop below relies on.
                    Collections.sort(lstNationlityArrayList, NationalityNameComparator);
                    Collections.sort(lstLivingArrayList, LivingCamparator);
                    // Stops one short of the end so i + 1 stays in range; an empty list gives a
                    // bound of -1 and skips the loop. Two adjacent names that are equal ignoring
                    // case each get their country appended, so "N" for countries A and B becomes
                    // "N ( A )" and "N ( B )".
                    for (int i = 0; i < lstNationlityArrayList.size() - 1; i++) {
                        String currenNationality = lstNationlityArrayList.get(i).getNationality();
                        String nextNationality = lstNationlityArrayList.get(i + 1).getNationality();

                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            lstNationlityArrayList.get(i).setNationality(currenNationality + " ( " + lstNationlityArrayList.get(i).getCountryName() + " )");
                        }

                        if (currenNationality.equalsIgnoreCase(nextNationality)) {
                            lstNationlityArrayList.get(i + 1).setNationality(nextNationality + " ( " + lstNationlityArrayList.get(i + 1).getCountryName() + " )");
                        }
                    }
                    // Every name is lower-cased and then capitalised word by word, so "SOUTH
                    // AFRICA" becomes "South Africa"; appended country names are changed the same
                    // way.
                    for (int i = 0; i < lstNationlityArrayList.size(); i++) {
                        String capNationality = WordUtils.capitalize(lstNationlityArrayList.get(i).getNationality().trim().toLowerCase());
                        lstNationlityArrayList.get(i).setNationality(capNationality);
                    }
                    for (int i = 0; i < lstLivingArrayList.size(); i++) {
                        String capLiving = WordUtils.capitalize(lstLivingArrayList.get(i).getLivingName().trim().toLowerCase());
                        lstLivingArrayList.get(i).setLivingName(capLiving);
                    }

                    // The tidied lists replace the current visa country's lists, which
                    // setDataUpdateVisa reads.
                    VisaModel.getInstance().getCurrentVisaCountry().setLstNationlity(lstNationlityArrayList);
                    VisaModel.getInstance().getCurrentVisaCountry().setLstLiving(lstLivingArrayList);
                    // Resolving the current entries runs off the main thread, and the save follows
                    // in onPostExecute.
                    new ASyncDateUpdateVisa().execute("");
                }


            }
        }
    }

    /**
     * Picks the current living and nationality for the visa country from the reloaded lists, then
     * works out the fallback names used for the BranoZa event.
     */
    private void setDataUpdateVisa() {

        //1**************** set current Living ****************// for finding purpose
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size() > 0) {
            // Makes current the first living entry whose string form equals the current living id;
            // with no such entry, the current living stays as it was.
            for (int i = 0; i < VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size(); i++) {

                if (VisaModel.getInstance().getCurrentLiving().getLivingId()
                        .equalsIgnoreCase(String.valueOf(VisaModel.getInstance().
                                getCurrentVisaCountry().getLstLiving().get(i)))) {
                    VisaModel.getInstance().setCurrentLiving(VisaModel.getInstance()
                            .getCurrentVisaCountry().getLstLiving().get(i));
                    break;

                }
            }
        }

//2********** set current nationality
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size() > 0) {
            // Makes current the first nationality whose country id equals the visa country's id.
            // The helper calls below may replace it: setUpdateNationality sets the entry matching
            // the update nationality id, and setUpdateCountry reads the list that
            // setUpdateNationality fills, so those calls must keep their order.
            for (int i = 0; i < VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size(); i++) {
                if (String.valueOf(VisaModel.getInstance().getCurrentVisaCountry().getCountryId()).
                        equalsIgnoreCase(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(i).getCountryId())) {
                    VisaModel.getInstance().setCurrentNationality(VisaModel.getInstance().getCurrentVisaCountry()
                            .getLstNationlity().get(i));
                    break;

                }
            }
        }

        //1************ get nationality
        nationlityName = setUpdateNationality();

        //2*************** get living name
        livingName = setUpdateLiving();

        //3************** get country name
        countryName = setUpdateCountry();
    }

    /**
     * Returns the nationality name of the first entry whose id matches VisaModel's update
     * nationality (ignoring case) and makes that entry current. With no match it returns an empty
     * string and leaves the current nationality alone.
     */
    private String setUpdateNationality() {
        String setUpdateNationality = "";
        countriesListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity());
        for (LstNationlity s : countriesListLowerCase) {
            if (s.getNationalityId().equalsIgnoreCase(VisaModel.getInstance().getUpdateNationlity())) {
                int position = countriesListLowerCase.indexOf(s);
                setUpdateNationality = String.valueOf(countriesListLowerCase.get(position).getNationality());
                VisaModel.getInstance().setCurrentNationality(countriesListLowerCase.get(position));
                Log.d("test", "Nationality : " + VisaModel.getInstance().getCurrentNationality().getNationality());
                setUpdateNationality = VisaModel.getInstance().getCurrentNationality().getNationality();
                break;
            }
        }
        return setUpdateNationality;
    }

    /**
     * Same search for living entries, by the current living id: the match becomes current and its
     * name is returned, or an empty string when nothing matches.
     */
    private String setUpdateLiving() {
        String setUpdateLiving = "";
        livingListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving());
        for (LstLiving s : livingListLowerCase) {
            if (s.getLivingId().equalsIgnoreCase(VisaModel.getInstance().getCurrentLiving().getLivingId() + "")) {
                int position = livingListLowerCase.indexOf(s);
                setUpdateLiving = String.valueOf(livingListLowerCase.get(position).getLivingName());
                VisaModel.getInstance().setCurrentLiving(livingListLowerCase.get(position));
                Log.d("test", "Living : " + VisaModel.getInstance().getCurrentLiving().getLivingName());
                setUpdateLiving = VisaModel.getInstance().getCurrentLiving().getLivingName();
                break;
            }
        }
        return setUpdateLiving;
    }

    /**
     * Returns the country name of the first nationality entry whose nationality id equals the visa
     * country id, or an empty string. It reads countriesListLowerCase as setUpdateNationality
     * filled it, so it must run after that method.
     */
    private String setUpdateCountry() {
        String setUpdateCountry = "";

        for (LstNationlity s : countriesListLowerCase) {
            if (s.getNationalityId().equalsIgnoreCase(VisaModel.getInstance().getCurrentVisaCountry().getCountryId() + "")) {
                int position = countriesListLowerCase.indexOf(s);
                String nationality = String.valueOf(countriesListLowerCase.get(position).getCountryName());
                Log.d("test", "Country : " + VisaModel.getInstance().getCurrentNationality().getNationality());
                setUpdateCountry = nationality;
                break;
            }
        }
        return setUpdateCountry;
    }

    /**
     * Links the EDIT flow: background work resolves the current entries, then the main thread
     * saves.
     */
    class ASyncDateUpdateVisa extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            setDataUpdateVisa();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            saveVisaToShoppingCart();
        }
    }
}
