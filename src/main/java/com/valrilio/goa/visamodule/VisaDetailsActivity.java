/*
 * Shows the details of one visa option and lets the user share it, ask about it or go on to apply.
 * On start it either posts a request for the visa detail straight away or, when launched with a
 * FromNotification extra, first fetches the destination's nationality and living-in lists,
 * preselects entries that match the device locale and shows a blocking picker whose GO button then
 * sends the detail request. Both requests are posted through ThreadGetResponsePost and answered on
 * Handler subclasses, which parse the JSON with Gson and fill the views. The VisaModel singleton
 * carries state in and out: it must already hold the current country and visa option, the pickers
 * write the chosen nationality and living place into it, and the parsed detail stored there is
 * what the click handlers later read.
 */
package com.valrilio.goa.visamodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOProduct;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valrilio.goa.EnquireNowActivity;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterLivingIn;
import com.valrilio.goa.visamodule.nationality.adapters.AdapterNationalityCountry;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visaobject.VisaInclution;
import com.valrilio.goa.visamodule.visaobject.VisaRate;
import com.valrilio.goa.visamodule.visasetter.ArrivalCountryList;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.RestrictedCountryList;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;
import com.valrilio.goa.visamodule.visasetter.SetterVisaNationality;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;
import com.valrilio.goa.visamodule.visasetter.VisaDescription;
import com.valrilio.goa.visamodule.visasetter.VisaDocument;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import shopping.ClearPreviousActivities;

/**
 * Activity for one visa option. It is the click listener for the expandable sections and buttons,
 * the item listener for the share-app list, and a ClearPreviousActivities listener so the cart
 * manager can close it.
 */
@SuppressWarnings("DanglingJavadoc")
public class VisaDetailsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ClearPreviousActivities {
    /**
     * Two-decimal formatter with US symbols, so the text it produces always uses '.' as the
     * decimal point and Double.valueOf can parse it back whatever the device locale. Trailing
     * zeros are dropped: 95.3678 gives "95.37" and 12.5 gives "12.5".
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView txtHolidayLAbele, txtHolidayReview, txtVisaInclusionLabel;
    private TextView txtOnArrivalVisa, txtREstrictedCountryLabel, txtRequireddocumentLabel;
    /**
     * mVisaRates is the rate used for the shown price and the analytics price; parseData sets it
     * to the "Normal" processing rate and the apply button resets it to the first rate.
     * mVisaExpressRate is set only when proceedNext finds a second rate.
     */
    private VisaRate mVisaRates, mVisaExpressRate;
    private VisaDescription mVisaDescription;
    private NetworkImageView headerImage;
    private TextView reviewTextView, textFromTextView, holidayPriceTextView, visaDescriptionTextView, visaDescriptionTitleTextView;
    private RatingBar ratingBar;
    private Button applyButton, inquiryButton;
    private TextView txtVisaRestrictedCountry, txtVisarequireddocument, txtVisaDetailWithoutDiscountPrice, txtOnArrivalVisaCountry;
    private LinearLayout descriptionLinearLayout;
    private ProgressBar progressBar;
    private String imagePath;
    /**
     * dialog is the share picker opened from the options menu and dismissed in onItemClick;
     * dialog1 is the nationality and living-in picker.
     */
    private Dialog dialog, dialog1;
    /**
     * Filled each time the share dialog opens; onItemClick indexes it directly by the clicked list
     * position.
     */
    private List<ResolveInfo> shareList;
    private LinearLayout visaReviewLayout;
    private View viewReview;
    /**
     * Orders nationalities by their trimmed, upper-cased text, so the sort ignores case and
     * surrounding spaces; " indian" sorts together with "Indian". A null nationality throws.
     */
    public Comparator<LstNationlity> NationalityNameComparator = new Comparator<LstNationlity>() {
        @Override
        public int compare(LstNationlity s1, LstNationlity s2) {
            String nationality1 = s1.getNationality().trim().toUpperCase();
            String nationality2 = s2.getNationality().trim().toUpperCase();
            return nationality1.compareTo(nationality2);
        }
    };
    /**
     * Same ordering rule as NationalityNameComparator, applied to living-place names.
     */
    public Comparator<LstLiving> LivingCamparator = new Comparator<LstLiving>() {
        @Override
        public int compare(LstLiving s1, LstLiving s2) {
            String livingName1 = s1.getLivingName().trim().toUpperCase();
            String livingName2 = s2.getLivingName().trim().toUpperCase();
            return livingName1.compareTo(livingName2);
        }
    };
    /**
     * Preferences that remember the last visited visa selection; getVisaDetail writes the current
     * selection here and then reads the same values back to build its request.
     */
    Pref pref = Pref.getInstance(this);
    /**
     * Shared Volley image loader that the header NetworkImageView fetches through.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private TextView visa_description_InclusionValue;
    /**
     * nationality and living hold the display text of the locale-based defaults; when set, the
     * picker dialog shows them instead of the first list entry.
     */
    private String nationality, living, livingId;
    /**
     * Working lists for the locale search in setDefaultNationality and setDefaultLiving; addAll
     * appends to whatever they already hold.
     */
    private List<LstNationlity> countriesListLowerCase = new ArrayList<>();
    private List<LstLiving> livingListLowerCase = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_details);
        // Installs the app's crash handler only when the controller's isHandleException flag is
        // on; the default handler applies to every thread in the process.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        // Views must be found by initToolbar and initView before setTypeFace styles them and
        // before either response can fill them.
        initToolbar();
        initView();
        setTypeFace();
        // Registers with the cart manager so onClearListener can finish this screen when earlier
        // screens are cleared.
        ShoppingCartManager.getInstance().registerClearActivitiesListener(this);
        // A FromNotification launch fetches the nationality and living lists and lets the user
        // pick first; the other path goes straight to getVisaDetail, which reads the current
        // nationality and living place from VisaModel, so they must already be set.
        if (getIntent().hasExtra("FromNotification")) {
            getVisaNationalityAndCountry();
        } else {
            getVisaDetail();
        }

    }

    /*Get nationality and living in web service call*/
    public void getVisaNationalityAndCountry() {
        // Request body for the country-wise list: API name, session token and the current visa
        // country id. It is serialized by Gson and posted to the same URL resource as
        // getVisaDetail, differing by its apiname and payload.
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("VisaListCountryWise");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload1 = new Payload();
        // Concatenating with "" turns the country id into the String the payload field takes.
        payload1.setCountryId("" + VisaModel.getInstance().getCurrentVisaCountry().getCountryId());
        setterVisaPayload.setPayload(payload1);
        Gson gson = new Gson();
        String payload = gson.toJson(setterVisaPayload);
        final String url = getResources().getString(R.string.urlVisaDetailMB);
        Log.d("test", "test:" + url);
        // The worker posts the JSON and passes the response to the handler; the handler is created
        // here on the main thread, so its handleMessage runs there and may touch views.
        new ThreadGetResponsePost(this, new HandlerNationaLityAndLiving(), url, payload).execute();
    }

    /*Handler for the nationality and living in response*/
    private class HandlerNationaLityAndLiving extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                Gson gson = new Gson();
                SetterVisaNationality setterVisaNationality = gson.fromJson(response, SetterVisaNationality.class);
                if (setterVisaNationality != null) {
                    // Sorting first puts equal nationalities next to each other, so comparing each
                    // entry with the following one finds duplicates. For example, two "Indian"
                    // entries whose country names are X and Y become "Indian (X)" and "Indian
                    // (Y)", which lets the user tell them apart.
                    Collections.sort(setterVisaNationality.getLstNationlity(), NationalityNameComparator);
                    // Stops one short of the end because each step reads item i + 1; an empty or
                    // single-item list skips the loop.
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
                    // Stores both lists on the current visa country, where the pickers and the
                    // default lookups read them.
                    VisaModel.getInstance().getCurrentVisaCountry().setLstNationlity(setterVisaNationality.getLstNationlity());
                    VisaModel.getInstance().getCurrentVisaCountry().setLstLiving(setterVisaNationality.getLstLiving());
                    Collections.sort(setterVisaNationality.getLstLiving(), LivingCamparator);
                    // The defaults must be chosen before the dialog opens, because the dialog
                    // shows the nationality and living fields whenever they are set.
                    setDefaultNationality();
                    setDefaultLiving();
                    // The picker's GO button is what then calls getVisaDetail on this path.
                    showDailogNationalityAndLiningIn();
                }
            }
        }
    }

    /*Show dialog for nationality and living in selection*/
    public void showDailogNationalityAndLiningIn() {
        // Full-screen dialog with a transparent background and no title. It cannot be cancelled,
        // so the only way out is GO.
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_popup);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog1.setCancelable(false);
        TextView txtLabel = (TextView) dialog1.findViewById(R.id.select_txt_nationality);
        Fonts.getInstance().setTextViewFont(txtLabel, Fonts.MUSEO_1);
        final TextView txtNationality = (TextView) dialog1.findViewById(R.id.txtSpinnerVisaTraveller);
        Fonts.getInstance().setTextViewFont(txtNationality, Fonts.MUSEO_1);
        final TextView txtLivingIn = (TextView) dialog1.findViewById(R.id.living_in_tv);
        Fonts.getInstance().setTextViewFont(txtLivingIn, Fonts.MUSEO_1);
        TextView txtNationalityLabel = (TextView) dialog1.findViewById(R.id.visa_nationality_text);
        Fonts.getInstance().setTextViewFont(txtNationalityLabel, Fonts.MUSEO_1);
        TextView txtNationalityLivingIn = (TextView) dialog1.findViewById(R.id.visa_Living_in_text);
        Fonts.getInstance().setTextViewFont(txtNationalityLivingIn, Fonts.MUSEO_1);
        Button btnBookNow = (Button) dialog1.findViewById(R.id.btnNationalityAndLivingOk);
        btnBookNow.setText("GO");
        Fonts.getInstance().setButtonFont(btnBookNow, Fonts.MUSEO_1);

        // Living label: the locale default when setDefaultLiving found one, which it has already
        // made current; otherwise the first sorted entry, which is also made the current living
        // place. An empty list leaves both the label and the current value untouched.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().size() > 0) {
            if (living != null && !living.isEmpty()) {
                txtLivingIn.setText(living);
            } else {
                txtLivingIn.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0).getLivingName());
                VisaModel.getInstance().setCurrentLiving(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving().get(0));
            }
        }
        // Same rule for nationality: with a locale match its text is shown, otherwise the
        // alphabetically first nationality is shown and becomes current.
        if (VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().size() > 0) {
            if (nationality != null && !nationality.isEmpty()) {
                txtNationality.setText(nationality);
            } else {
                txtNationality.setText(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0).getNationality());
                VisaModel.getInstance().setCurrentNationality(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(0));
            }
        }
        // Tapping either label opens a searchable picker that rewrites the label and the selection
        // held in VisaModel.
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
                // GO closes the picker and requests the detail for whatever nationality and living
                // place VisaModel now holds.
                dialog1.dismiss();
                getVisaDetail();
            }
        });
        dialog1.show();
    }

    /*Show nationality dialog*/
    private void showNationality(TextView txtView) {
        // Searchable picker over the current country's nationality list; the search box filters it
        // live.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                // Rebuilds the filtered list on every keystroke by case-insensitive substring
                // match on the nationality text. An empty query matches every entry and so
                // restores the full list; the source list itself is never changed.
                ArrayList<LstNationlity> list = new ArrayList<>();
                for (int i = 0; i < listNationality.size(); i++) {
                    if (listNationality.get(i).getNationality().toLowerCase().contains(s.toString().toLowerCase())) {
                        list.add(listNationality.get(i));
                    }
                }
                // The adapter receives only the matching subset to display.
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
                // The adapter is asked for the item at the clicked position rather than
                // listNationality, because after filtering the visible positions differ from the
                // full list's.
                txtView.setText(((LstNationlity) adapterView.getItemAtPosition(position)).getNationality());
                VisaModel.getInstance().setCurrentNationality(((LstNationlity) adapterView.getItemAtPosition(position)));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*Show living in dialog*/
    private void showLivingIn(final TextView txtView) {
        // Same searchable picker for living places, reusing the layout with its title replaced.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_poup_spinner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        TextView txtTitleLabel = (TextView) dialog.findViewById(R.id.txtTitleCustomePoupSpiner);
        txtTitleLabel.setText("Select Living In");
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
                ArrayList<LstLiving> list = new ArrayList<>();
                for (int i = 0; i < listLivings.size(); i++) {
                    // Case-insensitive substring filter on the living name, as in the nationality
                    // picker.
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
                txtView.setText(((LstLiving) adapterView.getItemAtPosition(position)).getLivingName());
                // Besides the label and VisaModel, the chosen living id is also kept in the
                // livingId field.
                livingId = ((LstLiving) adapterView.getItemAtPosition(position)).getLivingId();
                VisaModel.getInstance().setCurrentLiving(((LstLiving) adapterView.getItemAtPosition(position)));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*initialize toolbar*/
    private void initToolbar() {
        // The toolbar becomes the action bar with an up arrow, which onOptionsItemSelected treats
        // as back.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.MyAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.app_toolbar));
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        // The font is loaded from assets on each call and applied to both the collapsed and
        // expanded titles.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/MUSEOSANSCYRL_1.OTF");
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);
        // The title comes from the current visa option in VisaModel, which must therefore be set
        // before this activity starts.
        collapsingToolbar.setTitle(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
    }

    /*set typeface*/
    private void setTypeFace() {
        // MUSEO_1 is used for labels and buttons and MUSEO for values. A later call on the same
        // view overrides an earlier one, so reviewTextView ends up with MUSEO_1.
        Fonts.getInstance().setTextViewFont(txtREstrictedCountryLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtRequireddocumentLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHolidayLAbele, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaInclusionLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(visaDescriptionTextView, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtOnArrivalVisa, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(visaDescriptionTitleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHolidayReview, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(reviewTextView, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtVisaRestrictedCountry, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtVisarequireddocument, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(reviewTextView, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(inquiryButton, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaDetailWithoutDiscountPrice, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtOnArrivalVisaCountry, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(reviewTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(textFromTextView, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(visa_description_InclusionValue, Fonts.MUSEO);
    }

    /*init view*/
    private void initView() {

        // Binds the views once; the expandable section headers, both buttons, the holidays label
        // and the review and description layouts all route to onClick.
        visaReviewLayout = (LinearLayout) findViewById(R.id.visa_review_layout);
        viewReview = findViewById(R.id.viewReview);
        visaDescriptionTitleTextView = (TextView) findViewById(R.id.visa_description_text);
        visaDescriptionTextView = (TextView) findViewById(R.id.visa_description_value_text);
        txtVisaInclusionLabel = (TextView) findViewById(R.id.visa_description_Inclusion);
        visa_description_InclusionValue = (TextView) findViewById(R.id.visa_description_InclusionValue);
        txtHolidayLAbele = (TextView) findViewById(R.id.visa_detail_holidays_list);
        txtHolidayReview = (TextView) findViewById(R.id.holiday_review_text);
        txtOnArrivalVisa = (TextView) findViewById(R.id.visa_onarrival_text);
        txtREstrictedCountryLabel = (TextView) findViewById(R.id.visa_restricted_text);
        headerImage = (NetworkImageView) findViewById(R.id.visa_detail_image);
        reviewTextView = (TextView) findViewById(R.id.holiday_review_text_from);
        textFromTextView = (TextView) findViewById(R.id.holiday_detail_text_from);
        ratingBar = (RatingBar) findViewById(R.id.holiday_rating_bar);
        applyButton = (Button) findViewById(R.id.apply_now_btn_next);
        holidayPriceTextView = (TextView) findViewById(R.id.holiday_detail_price_text);
        txtVisaRestrictedCountry = (TextView) findViewById(R.id.visa_restricted_value_text);
        txtVisarequireddocument = (TextView) findViewById(R.id.visa_required_documentvalue_text);
        txtRequireddocumentLabel = (TextView) findViewById(R.id.visa_required_document_text);
        descriptionLinearLayout = (LinearLayout) findViewById(R.id.visa_description_layout);
        inquiryButton = (Button) findViewById(R.id.visa_enquire_now_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBarVisaDetail);
        txtVisaDetailWithoutDiscountPrice = (TextView) findViewById(R.id.holiday_detail_price_text_strike);
        txtOnArrivalVisaCountry = (TextView) findViewById(R.id.visa_onarrival_value_text);
        applyButton.setOnClickListener(this);
        descriptionLinearLayout.setOnClickListener(this);
        findViewById(R.id.visa_inclusion_layout).setOnClickListener(this);
        findViewById(R.id.visa_detail_holidays_list).setOnClickListener(this);
        inquiryButton.setOnClickListener(this);
        visaReviewLayout.setOnClickListener(this);
        findViewById(R.id.visa_onarival_layout).setOnClickListener(this);
        findViewById(R.id.visa_restricted_country_layout).setOnClickListener(this);
        findViewById(R.id.visa_required_document_layout).setOnClickListener(this);

    }

    /*parse visa detail data*/
    private void parseData(SetterVisaDetail setterVisaDetail) {
        // Uses the first description entry; an empty description list throws here.
        mVisaDescription = setterVisaDetail.getVisaAllDescription().getVisaDescription().get(0);
        // Scans every rate and keeps the last one whose processing type is "Normal", ignoring
        // case; when none matches, mVisaRates keeps its previous value.
        for (int i = 0; i < setterVisaDetail.getVisaRates().size(); i++) {
            if (setterVisaDetail.getVisaRates().get(i).getProcessingTypeName().equalsIgnoreCase("Normal")) {
                mVisaRates = setterVisaDetail.getVisaRates().get(i);
            }
        }
        // The views are filled only after mVisaRates and mVisaDescription are chosen, since
        // fillVisaData reads both.
        fillVisaData(setterVisaDetail);

    }

    /*Fill visa data*/
    @SuppressLint("SetTextI18n")
    private void fillVisaData(SetterVisaDetail setterVisaDetail) {

        // The review section and its divider show only when the response holds at least one
        // review.
        if (setterVisaDetail.getVisaReview().size() == 0) {
            visaReviewLayout.setVisibility(View.GONE);
            viewReview.setVisibility(View.GONE);
        } else {
            visaReviewLayout.setVisibility(View.VISIBLE);
            viewReview.setVisibility(View.VISIBLE);
        }
        String imagePath;
        // Header image rule: the option image when it is non-null and non-empty, otherwise the
        // main image, with spaces turned into %20. A path not starting with "http" gets the
        // white-label CDN prefix, so "visa img/a.jpg" becomes the CDN path followed by
        // "visa%20img/a.jpg".
        if (setterVisaDetail.getVisaDetails().get(0).getOptionImagePath() != null) {
            if (!setterVisaDetail.getVisaDetails().get(0).getOptionImagePath().isEmpty()) {
                imagePath = setterVisaDetail.getVisaDetails().get(0).getOptionImagePath().replaceAll(" ", "%20");
            } else {
                imagePath = setterVisaDetail.getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
            }
        } else {
            imagePath = setterVisaDetail.getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
        }

        if (!imagePath.startsWith("http")) {
            imagePath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + imagePath;
        }
        // Replacing spaces again also encodes any space that came in with the CDN prefix.
        headerImage.setImageUrl(imagePath.replaceAll(" ", "%20"), imageLoader);
        // Placeholder drawable shown while the network image is not yet displayed.
        headerImage.setDefaultImageResId(R.drawable.rayna_place_holder);
        reviewTextView.setText(setterVisaDetail.getVisaDetails().get(0).getReviewCount() + " Reviews");

        ///***rating bar********///
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The rating string must parse as a whole number and is set as progress, so how many
            // stars it fills depends on the bar's max and step. The two-argument form, available
            // from API 24, animates the change.
            ratingBar.setProgress(Integer.parseInt(setterVisaDetail.getVisaDetails().get(0).getRating()), true);
        } else {
            ratingBar.setProgress(Integer.parseInt(setterVisaDetail.getVisaDetails().get(0).getRating()));
        }
        // Tints the progress drawable's layers: layer 2, the filled stars, gets colorstar and
        // layer 0, the background, gets the unselected colour. It relies on the bar's drawable
        // being a LayerDrawable with at least three layers.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
        // Each branch yields "From " followed by the current currency code.
        if (com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency.equals("AED") || com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency.equals("AED")) {
                textFromTextView.setText("From AED");
            } else {
                textFromTextView.setText("From SAR");
            }
        } else {
            textFromTextView.setText("From " + com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency);
        }

        // The struck-through price appears only when the discount rate is positive. It shows the
        // selling rate, converted like the final price but not rounded, and the final price turns
        // red. A non-numeric discount rate throws.
        if (Double.parseDouble(mVisaRates.getVisaDiscountRate()) > 0) {
            double finalVisaRate;
            if (!com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency.equals("AED")) {
                // Rates are treated as AED amounts; any other currency divides them by the
                // currency manager's exchange value.
                finalVisaRate = Double.valueOf(mVisaRates.getVisaSellingRate()) / com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrencyExchangeValue;
            } else {
                finalVisaRate = Double.valueOf(mVisaRates.getVisaSellingRate());
            }
            txtVisaDetailWithoutDiscountPrice.setText(RaynaUtils.displayCurrency(finalVisaRate));
            txtVisaDetailWithoutDiscountPrice.setVisibility(View.VISIBLE);
            txtVisaDetailWithoutDiscountPrice.setPaintFlags(txtVisaDetailWithoutDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtVisaDetailWithoutDiscountPrice.setTextColor(getResources().getColor(R.color.text_color));
            holidayPriceTextView.setTextColor(getResources().getColor(R.color.redbutton));
        } else {
            txtVisaDetailWithoutDiscountPrice.setVisibility(View.GONE);
        }

        double finalVisaRate;
        // Final price is converted and then rounded through newFormat. For example, a final rate
        // of "350" with an exchange value of 3.67 gives 95.3678…, formatted "95.37" and shown as
        // "95.37"; in AED it stays 350 and String.valueOf shows "350.0".
        if (!com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrency.equals("AED")) {
            finalVisaRate = Double.valueOf(newFormat.format(Double.parseDouble(mVisaRates.getFinalVisaRate()) / com.valrilio.goa.currency.RaynaCurrencyManager.currentCurrencyExchangeValue));
        } else {
            finalVisaRate = Double.parseDouble(mVisaRates.getFinalVisaRate());
        }
        holidayPriceTextView.setText(String.valueOf(finalVisaRate));
        ///***************VisaOpton data*********************
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Description and inclusion are HTML. The FROM_HTML_MODE_LEGACY overload exists only
            // from API 24, so older devices use the one-argument form.
            visaDescriptionTextView.setText(Html.fromHtml(mVisaDescription.getVisaDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            visaDescriptionTextView.setText(Html.fromHtml(mVisaDescription.getVisaDescription()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the first inclusion entry; an empty inclusion list throws.
            visa_description_InclusionValue.setText(Html.fromHtml(setterVisaDetail.getVisaAllDescription().getVisaInclution().get(0).getVisaInclusion(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            visa_description_InclusionValue.setText(Html.fromHtml(setterVisaDetail.getVisaAllDescription().getVisaInclution().get(0).getVisaInclusion()));
        }
        // Joins the names with " , " between entries, so ["A","B","C"] gives "A , B , C". An empty
        // list leaves "" and the fallback text is shown instead.
        String restrictedCountryList = "";
        for (int i = 0; i < setterVisaDetail.getRestrictedCountryList().size(); i++) {
            if (i == 0) {
                restrictedCountryList += setterVisaDetail.getRestrictedCountryList().get(i).getRestrictedCountryName();
            } else {
                restrictedCountryList += " , " + setterVisaDetail.getRestrictedCountryList().get(i).getRestrictedCountryName();
            }
        }
        Log.d("test", "Restricted country list:" + restrictedCountryList);
        if (restrictedCountryList.equalsIgnoreCase("")) {
            txtVisaRestrictedCountry.setText("No countries available");
        } else {
            txtVisaRestrictedCountry.setText(restrictedCountryList);
        }

        // Same join and fallback for the on-arrival countries.
        String onArrivalCountries = "";
        for (int i = 0; i < setterVisaDetail.getArrivalCountryList().size(); i++) {
            if (i == 0) {
                onArrivalCountries += setterVisaDetail.getArrivalCountryList().get(i).getArrivalCountryName();
            } else {
                onArrivalCountries += " , " + setterVisaDetail.getArrivalCountryList().get(i).getArrivalCountryName();
            }
        }
        if (onArrivalCountries.equalsIgnoreCase("")) {
            txtOnArrivalVisaCountry.setText("No countries available");
        } else {
            txtOnArrivalVisaCountry.setText(onArrivalCountries);
        }
        // Document details are joined the same way and then rendered as HTML.
        String requireddocumentlist = "";
        for (int i = 0; i < setterVisaDetail.getVisaDocuments().size(); i++) {
            if (i == 0) {
                requireddocumentlist += setterVisaDetail.getVisaDocuments().get(i).getDocumentDetail();
            } else {
                requireddocumentlist += " , " + setterVisaDetail.getVisaDocuments().get(i).getDocumentDetail();
            }
        }
        Log.d("test", "Required document list:" + requireddocumentlist);
        if (requireddocumentlist.equalsIgnoreCase("")) {
            txtVisarequireddocument.setText("Document list unavailable");
        } else {
            txtVisarequireddocument.setText(Html.fromHtml(requireddocumentlist));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the share entry, whose id is action_settings.
        getMenuInflater().inflate(R.menu.menu_visa_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, action_settings opens the share dialog, and anything else
        // defers to the superclass, whose result is returned.
        boolean isHandle = true;
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (id == R.id.action_settings) {
            // The share dialog is rebuilt on each tap and is shown only when at least one app
            // accepts plain text.
            dialog = new Dialog(VisaDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            final ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
            shareListView.setOnItemClickListener(this);
            shareList = showAllShareApp();
            if (shareList != null && !shareList.isEmpty()) {
                ShareListAdapter adapter = new ShareListAdapter(this, shareList);
                shareListView.setAdapter(adapter);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The dialog is sized to two thirds of the display in each direction using integer
                // division, anchored top-right and without dimming. A 1080 by 1920 display gives
                // 720 by 1280.
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                dialog.getWindow().setLayout((width * 2 / 3), height * 2 / 3);
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dialog.show();
            }
        } else {
            isHandle = super.onOptionsItemSelected(item);
        }

        return isHandle;
    }

    /**
     * Here show list of share app
     */
    private List<ResolveInfo> showAllShareApp() {
        // Asks the package manager for activities that handle a plain-text ACTION_SEND. Extras
        // play no part in intent resolution, so the sample text does not change the result.
        List<ResolveInfo> appslist = new ArrayList<>();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        appslist = matches;

        return appslist;
    }

    @Override
    public void onClick(View v) {
        // The three section headers toggle their value text and swap the chevron: chdown when
        // collapsed, chup when expanded.
        switch (v.getId()) {
            case R.id.visa_onarival_layout:
                if (txtOnArrivalVisaCountry.getVisibility() == View.VISIBLE) {
                    txtOnArrivalVisaCountry.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.img_arrivalVisa)).setImageResource(R.drawable.chdown);
                } else {
                    txtOnArrivalVisaCountry.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.img_arrivalVisa)).setImageResource(R.drawable.chup);
                }
                break;
            case R.id.visa_restricted_country_layout:
                if (txtVisaRestrictedCountry.getVisibility() == View.VISIBLE) {
                    txtVisaRestrictedCountry.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.img_restrictedCountry)).setImageResource(R.drawable.chdown);
                } else {
                    txtVisaRestrictedCountry.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.img_restrictedCountry)).setImageResource(R.drawable.chup);
                }
                break;
            case R.id.visa_required_document_layout:
                if (txtVisarequireddocument.getVisibility() == View.VISIBLE) {
                    txtVisarequireddocument.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.img_requiredvisadocument)).setImageResource(R.drawable.chdown);
                } else {
                    txtVisarequireddocument.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.img_requiredvisadocument)).setImageResource(R.drawable.chup);
                }
                break;
            case R.id.visa_enquire_now_button:
                // Enquiry needs a loaded detail, so a tap before the detail response arrives does
                // nothing. VisaId must parse as an int.
                if (VisaModel.getInstance().getSetterVisaDetail() == null) break;
                Intent intent = new Intent(VisaDetailsActivity.this, EnquireNowActivity.class);
                intent.putExtra("VisaId", Integer.parseInt(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId()));
                intent.putExtra("CountryId", VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getCountryId());
                startActivity(intent);
                break;
            case R.id.apply_now_btn_next:
                if (VisaModel.getInstance().getSetterVisaDetail() != null) {
                    // Apply resets mVisaRates to the first rate, whose normal processing time
                    // proceedNext sends on.
                    mVisaRates = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0);
                    if (VisaModel.getInstance().getSetterVisaDetail().getRestrictedCountryList().size() != 0) {
                        boolean isSelectedCountryRestricted = false;
                        for (int i = 0; i < VisaModel.getInstance().getSetterVisaDetail().getRestrictedCountryList().size(); i++) {
                            // Compares the current nationality's id with each restricted country
                            // id, ignoring case. A match shows a toast and stops the flow; a
                            // current nationality must be set.
                            if (VisaModel.getInstance().getCurrentNationality().getNationalityId().equalsIgnoreCase(VisaModel.getInstance().getSetterVisaDetail().getRestrictedCountryList().get(i).getRestrictedCountryId())) {
                                isSelectedCountryRestricted = true;
                                break;
                            }
                        }
                        if (isSelectedCountryRestricted) {
                            Toast.makeText(VisaDetailsActivity.this, "This Country is Restricted.", Toast.LENGTH_SHORT).show();
                        } else {
                            proceedNext();
                        }
                    } else {
                        proceedNext();
                    }
                }
                break;
            case R.id.visa_detail_holidays_list:
                // Opens the holiday list screen with no extras.
                Intent intent2 = new Intent(VisaDetailsActivity.this, ActivityHolidayList.class);
                startActivity(intent2);
                break;
            case R.id.visa_description_layout:
                // The description and inclusion screens share ActivityVisaDescription. Their title
                // and HTML travel through VisaModel rather than the intent, so they must be set
                // before startActivity.
                if (VisaModel.getInstance().getSetterVisaDetail() != null && VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getVisaDescription().size() > 0) {
                    Intent visaDescription = new Intent(this, ActivityVisaDescription.class);
                    VisaModel.getInstance().setVisaDescriptionTitle("Visa Description");
                    VisaModel.getInstance().setVisaDescription(VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getVisaDescription().get(0).getVisaDescription());
                    startActivity(visaDescription);
                }
                break;
            case R.id.visa_inclusion_layout:
                if (VisaModel.getInstance().getSetterVisaDetail() != null && VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getVisaInclution().size() > 0) {
                    Intent visaDescription = new Intent(this, ActivityVisaDescription.class);
                    VisaModel.getInstance().setVisaDescriptionTitle("How To Apply");
                    VisaModel.getInstance().setVisaDescription(VisaModel.getInstance().getSetterVisaDetail().getVisaAllDescription().getVisaInclution().get(0).getVisaInclusion());
                    startActivity(visaDescription);
                }
                break;
            case R.id.visa_review_layout:
                Intent intent1 = new Intent(VisaDetailsActivity.this, VisaReviewActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /*Proceed next*/
    private void proceedNext() {
        // Extras for the traveller screen: VISA_AMOUNT is the first rate's final amount, and when
        // a second rate exists its final amount and express time are added. With two rates whose
        // final rates are "350" and "500", 350.0 and 500.0 are sent.
        Intent intent = new Intent(VisaDetailsActivity.this, VisaTravellerDetailActivity.class);
        intent.putExtra("VISA_TYPE", VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaName());
        intent.putExtra("VISA_AMOUNT", Double.parseDouble(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getFinalVisaRate()));
        if (VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size() > 1) {
            mVisaExpressRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(1);
            intent.putExtra("VISA_EXPRESS_AMOUNT", Double.parseDouble(mVisaExpressRate.getFinalVisaRate()));
            intent.putExtra("EXPRESS_PROCESSING_TIME", mVisaExpressRate.getExpressProcessTime());
        }

        // VISA_ID must parse as an int.
        intent.putExtra("VISA_ID", Integer.parseInt(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId()));
        // Same image path rule as fillVisaData, so the traveller screen gets the same header image
        // URL.
        String imagePath;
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
        intent.putExtra("VISA_IMAGE", imagePath.replaceAll(" ", "%20"));
        // Reads mVisaRates, which the apply click set to the first rate just before calling here.
        intent.putExtra("NORMAL_PROCESSING_TIME", mVisaRates.getNormalProcessTime());
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Logs a Firebase Analytics SHARE event before launching the chosen app.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "text/plain");
        params.putString("item_id", "Android Mobile App");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // The position indexes shareList as filled when the dialog opened; the explicit component
        // sends the intent to that one app without a chooser.
        ResolveInfo rInfo = shareList.get(position);
        ActivityInfo aInfo = rInfo.activityInfo;
        ComponentName cn = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
        i.setType("text/plain");
        String shareBody = "";
        // The share text is the store listing for this package, prefixed by the saved user name
        // when one exists.
        shareBody = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
        if (shareBody != null && !shareBody.isEmpty()) {
            AppPreference appPreference = new AppPreference(this);
            String referName = appPreference.getUserName();
            if (!Utility.isEmpty(referName)) {
                i.putExtra(Intent.EXTRA_TEXT, referName + " wants you to see this link at travelapp.example \n\n" + shareBody);
            } else {
                i.putExtra(Intent.EXTRA_TEXT, "Link shared from travelapp.example\n\n" + shareBody);
            }
        } else {
            i.putExtra(Intent.EXTRA_TEXT, "Empty");
        }

        i.setComponent(cn);
        startActivity(i);
        // The share dialog is closed only after the target app has been launched.
        dialog.dismiss();

    }

    @Override
    public void onClearListener() {
        // Called by the cart manager when earlier screens are cleared.
        finish();
    }

    public void getVisaDetail() {
        // Saves the current selection to preferences first; the payload below then reads the
        // country, living and option ids back from them. A null current country, option,
        // nationality or living place throws here.
        pref.setLastVisitedVisaCountryId("" + VisaModel.getInstance().getCurrentVisaCountry().getCountryId());
        pref.setLastVisitedVisaId("" + VisaModel.getInstance().getCurrentSetterVisaOption().getVisaId());
        pref.setLastVisitedVisaOptionId("" + VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId());
        pref.setLastVisitedNationality(VisaModel.getInstance().getCurrentNationality().getNationalityId());
        pref.setLastVisitedLivingInId(VisaModel.getInstance().getCurrentLiving().getLivingId());
        pref.setLastVisitedVisaOptionName(VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
        // The spinner stays visible until HandlerVisaDetail gets a response.
        progressBar.setVisibility(View.VISIBLE);
        SetterVisaPayload visaPayload = new SetterVisaPayload();
        visaPayload.setToken(Pref.getInstance(this).getToken());
        visaPayload.setApiname("getvisadetailcachenew");
        Payload payload = new Payload();
        payload.setCountryId("" + pref.getLastVisitedVisaCountryId());
        payload.setLivingId(pref.getLastVisitedGetLivingId());
        payload.setVisaOptionId("" + pref.getLastVisitedVisaOptionId());
        // Flags go as strings: "0" for no-price, and "1" to ask for all reviews and the
        // description.
        payload.setNoPrice("0");
        payload.setShowAllReviews("1");
        payload.setShowvisaDescription("1");
        visaPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(visaPayload);
        String url = getResources().getString(R.string.urlVisaDetailMB);
        // The handler is created on the main thread, so the response is handled there.
        new ThreadGetResponsePost(this, new HandlerVisaDetail(), url, sPayload).execute();
    }

    /*Handler for get visa details*/
    public class HandlerVisaDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // Hidden before the null check, so a failed request also stops the spinner.
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                SetterVisaDetail setterVisaDetail = VisaParser.getVisaDetails_v2(response);
                parseData(setterVisaDetail);
                // Storing the detail is what lets the click handlers that check
                // getSetterVisaDetail act.
                VisaModel.getInstance().setSetterVisaDetail(setterVisaDetail);
                // Product view event: the id is the visa option id, the price is the chosen rate's
                // final amount, and the name is the option name, or "" when missing.
                BOProduct product = BOProduct.create("" + VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId(),
                        Double.parseDouble(mVisaRates.getFinalVisaRate()));
                String countryName = "";
                if (VisaModel.getInstance().getCurrentVisaCountry() != null && VisaModel.getInstance().getCurrentVisaCountry().getCountryName() != null) {
                    countryName = VisaModel.getInstance().getCurrentVisaCountry().getCountryName();
                }
                String productName = "";
                if (VisaModel.getInstance().getCurrentSetterVisaOption() != null && VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName() != null) {
                    productName = VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName();
                }
                product.setName(productName);
                String imagePath;
                // Same image path rule again, used for the product image URL.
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
                product.setBrand("Voyalto");
                product.setProductImageUrl(imagePath);
                product.setQuantity(1.0);
                product.setSku("7000080");
                // Properties sent with the view event; nationality, living place and country come
                // from the current selections in VisaModel.
                Hashtable<String, String> eventProperties = new Hashtable<String, String>();
                eventProperties.put("Product_Name", productName);
                eventProperties.put("Price", "" + Double.parseDouble(mVisaRates.getFinalVisaRate()));
                eventProperties.put("Service", "Visas");
                eventProperties.put("Nationality", VisaModel.getInstance().getCurrentNationality().getNationality());
                eventProperties.put("Living In", VisaModel.getInstance().getCurrentLiving().getLivingName());
                eventProperties.put("Country", VisaModel.getInstance().getCurrentNationality().getCountryName());
                Log.d("test", "Branoza viewProductsWithProperties - >Visa viewed_product event");
                // The product and its properties are sent to the analytics SDK's view-product
                // call.
                BranoZa.getInstance().viewProductsWithProperties(product, eventProperties); // For Sending hashtable instance
                Log.i("AppInfo", "View Product called");
            }
        }
    }

    /*Default nationality*/
    @SuppressLint("NewApi")
    private void setDefaultNationality() {
        // Country display name of the device locale, for example "India"; API 24 and later read
        // the first entry of the locale list, older versions the single locale field.
        String locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        } else {
            locale = getResources().getConfiguration().locale.getDisplayCountry();
        }
        Log.d("test", "locale: " + locale);
        // Checks each nationality for a case-insensitive substring match with the locale country,
        // so "India" matches "Indian". Each match overwrites the previous one, so the last match
        // in list order wins; with no match, nationality and VisaModel stay unchanged.
        countriesListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity());
        for (LstNationlity s : countriesListLowerCase) {
            if (s.getNationality().toLowerCase().contains(locale.toLowerCase())) {
                int position = countriesListLowerCase.indexOf(s);
                nationality = String.valueOf(countriesListLowerCase.get(position).getNationality());
                VisaModel.getInstance().setCurrentNationality(countriesListLowerCase.get(position));
                Log.d("test", "Nationality : " + VisaModel.getInstance().getCurrentNationality().getNationality());
            }
        }
    }

    /*Default living*/
    @SuppressLint("NewApi")
    private void setDefaultLiving() {
        String locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
        } else {
            locale = getResources().getConfiguration().locale.getDisplayCountry();
        }
        Log.d("test", "locale: " + locale);
        // Same locale match for living places: the last matching name becomes living and the
        // current living place in VisaModel.
        livingListLowerCase.addAll(VisaModel.getInstance().getCurrentVisaCountry().getLstLiving());
        for (LstLiving s : livingListLowerCase) {
            if (s.getLivingName().toLowerCase().contains(locale.toLowerCase())) {
                int position = livingListLowerCase.indexOf(s);
                living = String.valueOf(livingListLowerCase.get(position).getLivingName());
                VisaModel.getInstance().setCurrentLiving(livingListLowerCase.get(position));
                Log.d("test", "Living : " + VisaModel.getInstance().getCurrentLiving().getLivingName());
            }
        }
    }

}
