/*
 * Shows the detail screen for one holiday package. It reads the package, city and country ids and
 * the price from the launching intent and copies them into PackagePref. It then sends a details
 * request through HolidayManager and shows a spinner until HolidayManager calls
 * onPackageDetailsResponsereceived or onPackageDetailsResponseFailed. On success it reads the
 * cached PackageObject and fills the gallery, the price in the current currency, the rating,
 * inclusions, terms and up to five reviews, then reports a product view to BranoZa. onClick uses
 * flags to toggle sections that showViewsNew and showViews build from text split on "@@@@@",
 * "@@@", "@@@@" and ":". It also opens the enquiry and booking screens, copying package data into
 * PackagePrefPassingDeatail before booking.
 */
package com.valrilio.goa.holiday;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOProduct;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.adapter.HolidayGalleryAdapter;
import com.valrilio.goa.holiday.listener.HolidayDetailsResponceListener;
import com.valrilio.goa.holiday.model.HolidayListObject;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.Images;
import com.valrilio.goa.holiday.model.PackageDetail;
import com.valrilio.goa.holiday.model.PackageObject;
import com.valrilio.goa.holiday.model.PackageReview;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.sharelist.ShareListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with HolidayManager as the details listener and is the single click listener
 * for every tappable section, routing by view id in onClick. The fields filled by the success
 * callback are read later by the click handlers and the share dialog.
 */
public class HolidayDetailActivity extends AppCompatActivity implements
        HolidayDetailsResponceListener, View.OnClickListener {

    /**
     * Log tag used only by the inclusion toggle in onClick; most other log calls here use the
     * literal tag "test".
     */
    private String TAG = HolidayDetailActivity.class.getSimpleName();
    private RatingBar holidayRatingBar;
    private ListView listViewTourDetailReviews;
    private TextView holidayFirstTextView, holidaySecondTextView, holidayThirsTextView;
    private TextView destinationDetailTextView;
    private ImageView inclusion_arrow;
    private Gallery gallery;
    /**
     * cityId and countryId come from the int extras CITYID and COUNTRYID and default to 0 when
     * absent; packageId is parsed from the string extra PACKAGEID. All three are sent as strings
     * in the details request and passed on to the enquiry and booking intents.
     */
    private int cityId, countryId, packageId;
    private RelativeLayout linearLayoutReview;
    private LinearLayout list_linear_layout;
    private LinearLayout linearLayoutInclusion, linlayHolidaytailinfo,
            linearLayoutAdditionalInfo, linearLayoutDestinationDetail;
    /**
     * Arrow images flipped between chup and chdown by the review, inclusion and terms toggles in
     * onClick.
     */
    private ImageView holiday_review_arrow, holiday_additional_info_next;
    private LinearLayout holidayInclusionLayout, itenaryLayout,
            holidayAdditionalInfoLayout;
    private RelativeLayout destinationDetailLayout;
    /**
     * The price text and the "From" label are made invisible when price is zero or below, so no
     * price shows for packages that cannot be booked.
     */
    private TextView holidayPriceTextView, textSubTitle, desc_complimenty_offer;
    private Button book_online_btn, sendEnquiryBtn;
    private TextView reviewTextView, textFromTextView;
    private RelativeLayout holiday_additional_info_relative_layout;
    private TextView hliday_inclusion_text, hliday_info_text,
            hliday_termscondition_text, holiday_review_text;
    private LinearLayout linlayholiday_info_layout;
    private LinearLayout customized_itinerary_lineralayout;
    private LinearLayout linLayReview;
    /**
     * The inclusion, terms and destination strings are all taken from the first PackageDetail. The
     * success callback sets them and onClick re-reads them; after rendering, termsDescription is
     * overwritten with its marker-stripped form.
     */
    private String packageDuration, inclusionDescription, termsDescription,
            destinationDetailString;
    private TextView itineraryNextImageTextView;

    /**
     * Activities that accept a text/plain ACTION_SEND. Filled just before the share dialog is
     * shown and indexed by list position in the dialog's item click listener.
     */
    private List<ResolveInfo> shareList;
    /**
     * Held in a field so the item click listener can dismiss the share dialog after starting the
     * chosen app.
     */
    private Dialog dialog;

    /**
     * Starts empty and is replaced by the response's image list, which also feeds the gallery
     * adapter and the product image sent to BranoZa.
     */
    private List<Images> mCityTourImages = new ArrayList<>();
    private PackagePref packagePref;
    private CoordinatorLayout coordinaterLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * toggleProgress casts this bar's layout params to CoordinatorLayout.LayoutParams, so the bar
     * must stay a direct child of a CoordinatorLayout.
     */
    private ProgressBar mProgressBar;
    private NestedScrollView nestedScrollView;
    private AppBarLayout appBarLayout;
    /**
     * Boxed price parsed from the PACKAGE_PRICE string extra. A value of zero or below hides
     * booking and the price labels. Markup and currency conversion are applied only for display,
     * while the raw value is what is reported to BranoZa and passed on to the enquiry screen.
     */
    private Double price;

    /**
     * Converts density-independent pixels to physical pixels using the screen's dpi relative to
     * the 160 dpi baseline. For example, 30 dp on a 480 dpi screen is 30 * (480 / 160) = 90 px.
     * Dividing by the float 160f keeps fractional densities such as 1.5 from being truncated.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * The layout must be set before mobileMode, because mobileMode looks up every view by id and
     * would get nulls otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.holiday_detail_activity);

        mobileMode();
    }

    /**
     * Epoch milliseconds of the travel date plus the stay length (StrChkout) and of the travel
     * date itself (strCheckin), set in the success callback. If the date parse fails first, both
     * stay 0 and the reported check-in and check-out stamps become "0".
     */
    long StrChkout;
    long strCheckin;

    /**
     * Binds the views, reads the intent extras, and stores the ids in PackagePref for later
     * screens. It then sets up the toolbar, registers for the details callback and fires the
     * request. The content stays hidden behind the spinner until a response arrives.
     */
    private void mobileMode() {
        packagePref = PackagePref.getInstance(this);
        listViewTourDetailReviews = (ListView) findViewById(R.id.listViewTourDetailReviews);
        linearLayoutReview = (RelativeLayout) findViewById(R.id.holiday_review_layout);
        list_linear_layout = (LinearLayout) findViewById(R.id.list_linear_layout);
        linearLayoutInclusion = (LinearLayout) findViewById(R.id.linlayHotelDetailInclusion);
        linearLayoutAdditionalInfo = (LinearLayout) findViewById(R.id.linlayHotelDetailAdditionalInfo);
        linearLayoutDestinationDetail = (LinearLayout) findViewById(R.id.linlayHotelDetailDestinationDetail);
        reviewRelativelayout = (RelativeLayout) findViewById(R.id.reviewRelativelayout);

        holiday_additional_info_relative_layout = (RelativeLayout) findViewById(R.id.holiday_additional_info_relative_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        coordinaterLayout = (CoordinatorLayout) findViewById(R.id.holiday_coordinater);
        nestedScrollView = (NestedScrollView) findViewById(R.id.holiday_nest_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);
        mProgressBar = (ProgressBar) findViewById(R.id.holiday_details_progressBar);
        holidayRatingBar = (RatingBar) findViewById(R.id.holiday_rating_bar);
        gallery = (Gallery) findViewById(R.id.gallery1);
        textSubTitle = (TextView) findViewById(R.id.textSubTitle);

        desc_complimenty_offer = (TextView) findViewById(R.id.desc_complimenty_offer);

        itineraryNextImageTextView = (TextView) findViewById(R.id.next_image);

        textFromTextView = (TextView) findViewById(R.id.holiday_detail_text_from);
        holidayPriceTextView = (TextView) findViewById(R.id.holiday_detail_price_text);
        holidayInclusionLayout = (LinearLayout) findViewById(R.id.holiday_inclusion_layout);
        itenaryLayout = (LinearLayout) findViewById(R.id.itenary_layout);
        holidayFirstTextView = (TextView) findViewById(R.id.holiday_itenary_first_text);
        holidaySecondTextView = (TextView) findViewById(R.id.holiday_itenary_second_text);
        holidayThirsTextView = (TextView) findViewById(R.id.holiday_itenary_third_text);
        holidayAdditionalInfoLayout = (LinearLayout) findViewById(R.id.holiday_additional_info_layout);
        destinationDetailLayout = (RelativeLayout) findViewById(R.id.holiday_destination_detail_layout);
        linlayholiday_info_layout = (LinearLayout) findViewById(R.id.holiday_info_layout);
        linlayHolidaytailinfo = (LinearLayout) findViewById(R.id.Holidaytailinfo);
        customized_itinerary_lineralayout = (LinearLayout) findViewById(R.id.customized_itinerary);
        destinationDetailTextView = (TextView) findViewById(R.id.holiday_destination_details_value_text);

        book_online_btn = (Button) findViewById(R.id.book_online_btn);
        reviewTextView = (TextView) findViewById(R.id.holiday_review_text_from);
        sendEnquiryBtn = (Button) findViewById(R.id.send_enquiry_btn);
        hliday_inclusion_text = (TextView) findViewById(R.id.hliday_inclusion_text);
        hliday_info_text = (TextView) findViewById(R.id.hliday_info_text);
        hliday_termscondition_text = (TextView) findViewById(R.id.hliday_termscondition_text);
        holiday_review_text = (TextView) findViewById(R.id.holiday_review_text);

        holiday_review_arrow = (ImageView) findViewById(R.id.holiday_review_arrow);
        holiday_additional_info_next = (ImageView) findViewById(R.id.holiday_additional_info_next);
        inclusion_arrow = (ImageView) findViewById(R.id.inclusion_arrow);

        // Integer.parseInt and Double.parseDouble throw NumberFormatException when PACKAGEID or
        // PACKAGE_PRICE is missing or not numeric. The int extras quietly default to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            packageId = Integer.parseInt(bundle.getString("PACKAGEID"));
            price = Double.parseDouble(bundle.getString("PACKAGE_PRICE"));
            cityId = bundle.getInt("CITYID");
            countryId = bundle.getInt("COUNTRYID");

        }
        // Stored as strings: ints become their decimal text, and the Double uses Double's
        // toString, so a price of 1500 is saved as "1500.0".
        PackagePref.getInstance(this).setCITY_ID(cityId + "");
        PackagePref.getInstance(this).setPRICE(price + "");
        PackagePref.getInstance(this).setPACKAGE_ID(packageId + "");
        PackagePref.getInstance(this).setCOUNTRY_ID(countryId + "");
        Log.d("test", "city ID:" + cityId + ":Price:" + price + "PAckageId:"
                + packageId + "Country ID:" + countryId);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This local shadows the appBarLayout field but is looked up by the same id, so both refer
        // to the same view.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Registration comes before the request so the response callback can find this activity
        // when it arrives.
        HolidayManager.getInstance().registerHolidayDetailsListener(this);
        toggleProgress(true);
        // The ids go as strings; missing CITYID or COUNTRYID extras are sent as "0".
        HolidayManager.getInstance().sendPackageDetailsRequest(this,
                String.valueOf(packageId), String.valueOf(countryId),
                String.valueOf(cityId));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar
                .setCollapsedTitleTextColor(getResources().getColor(
                        R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(
                R.color.white));
        collapsingToolbar.setContentScrimColor(getResources().getColor(
                R.color.app_toolbar));
        collapsingToolbar
                .setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        // The content, app bar and both action buttons stay hidden until
        // onPackageDetailsResponsereceived makes them visible again. Booking shows only if price
        // is above zero.
        nestedScrollView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        book_online_btn.setVisibility(View.GONE);
        sendEnquiryBtn.setVisibility(View.GONE);
        // Every listener here points to this activity, and onClick dispatches on the view id. Ids
        // that have no case in onClick's switch do nothing when tapped.
        itenaryLayout.setOnClickListener(this);
        itineraryNextImageTextView.setOnClickListener(this);
        linearLayoutReview.setOnClickListener(this);
        reviewRelativelayout.setOnClickListener(this);
        holiday_additional_info_relative_layout.setOnClickListener(this);
        holidayInclusionLayout.setOnClickListener(this);
        holidayAdditionalInfoLayout.setOnClickListener(this);
        destinationDetailLayout.setOnClickListener(this);
        linlayholiday_info_layout.setOnClickListener(this);
        customized_itinerary_lineralayout.setOnClickListener(this);
        book_online_btn.setOnClickListener(this);
        sendEnquiryBtn.setOnClickListener(this);
        reviewTextView.setOnClickListener(this);
    }

    /**
     * Resizes the button's left compound drawable to 30 dp tall, keeping its aspect ratio and
     * centring it inside its old bounds. Example: a 120 x 120 px image on a 320 dpi screen gets
     * scale 60 / 120 = 0.5, so left and top move in by (120 - 60) * 0.5 = 30 px and the new size
     * is 60 x 60. It requires a left drawable, because index 0 of getCompoundDrawables() is null
     * when none is set.
     */
    public void shrinkImageOnButton(Button button) {
        // get the image (drawable) from the button (only the image left)
        Drawable drawable = button.getCompoundDrawables()[0];

        // get its original dimension (in pixels)
        int imgHeight = drawable.getIntrinsicHeight();
        int imgWidth = drawable.getIntrinsicWidth();

        // define the scale you want to apply to your image
        float scale =  convertDpToPixel( 30,this)/ imgHeight;

        // get the destination dimension, which are the image original dimension
        // * scale
        Rect rect = drawable.getBounds();

        rect.left += (int) ((imgWidth - ((int) (imgWidth * scale))) * 0.5); // mapping
        // the
        // new
        // coordinates
        // with
        // the
        // left
        // of
        // the
        // button.
        rect.top += (int) ((imgHeight - ((int) (imgHeight * scale))) * 0.5); // mapping
        // the new
        // coordinates
        // with the
        // top of
        // the
        // button.
        rect.right = rect.left + (int) (imgWidth * scale); // computing the
        // right of the new
        // image.
        rect.bottom = rect.top + (int) (imgHeight * scale); // computing the
        // bottom of the
        // new image.
        // Finally, get the image (drawable) on the button and apply the new
        // dimension on your
        // image.
        drawable.setBounds(rect);
    }

    /**
     * Shows the spinner centred in the CoordinatorLayout, tinted with the toolbar colour using
     * MULTIPLY, or hides it with GONE so it takes no space. The gravity and tint are set again on
     * each show.
     */
    private void toggleProgress(boolean isVisible) {
        if (isVisible) {
            // Show Progress Bar at center of the screen
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mProgressBar
                    .getLayoutParams();
            params.gravity = Gravity.CENTER;
            mProgressBar.setLayoutParams(params);
            mProgressBar
                    .getIndeterminateDrawable()
                    .setColorFilter(
                            getResources().getColor(R.color.app_toolbar),
                            PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Hide Progress Bar
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true makes the inflated share menu appear in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_holiday_details, menu);
        return true;
    }

    /**
     * The toolbar's home arrow acts as back, and the action_settings item opens the share dialog.
     * Other items go to the superclass. The method returns true for the two items it handles
     * itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_settings) {
            // A new dialog is built on each tap, so the field holds only the latest one, and that
            // is the one the listener dismisses.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            ListView shareListView = (ListView) dialog
                    .findViewById(R.id.shareListView);
            // The listener is attached before shareList is filled. It runs only after a row is
            // tapped, by which time shareList holds the list the adapter was built from.
            shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    // An explicit ComponentName from the tapped ResolveInfo sends the intent
                    // straight to that app instead of showing the system chooser.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    ResolveInfo resolveInfoobject = shareList.get(position);
                    ActivityInfo activity = resolveInfoobject.activityInfo;
                    ComponentName name = new ComponentName(
                            activity.applicationInfo.packageName, activity.name);
                    intent.setType("text/plain");
                    // The store link is built from this app's own package name.
                    String url = "https://play.google.com/store/apps/details?id="
                            + getApplication().getPackageName();
                    if (url != null && !url.isEmpty()) {

                        AppPreference preference = new AppPreference(HolidayDetailActivity.this);
                        String userName = preference.getUserName();
                        // With a saved user name, the message includes the name and the first
                        // PackageDetail's package name, so it depends on HolidayManager already
                        // holding the details response. Otherwise a shorter message with only the
                        // link is sent.
                        if (!Utility.isEmpty(userName)) {
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, userName
                                    + " wants you to see this link at tripsite.example" + " \n\n"
                                    + HolidayManager.getInstance()
                                    .getHolidayDetailsObject().getPackageDetail().get(0).getPackageName() + "\n\n" + url);
                        } else {
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Link shared from tripsite.example" + "\n\n" + url);
                        }

                    } else {
                        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                                "Empty");
                    }

                    intent.setComponent(name);

                    startActivity(intent);

                    dialog.dismiss();
                }
            });
            // The dialog is sized and shown only when at least one app can receive the share; with
            // an empty list nothing appears.
            shareList = showAllShareApp();
            if (shareList != null && !shareList.isEmpty()) {
                ShareListAdapter adapter = new ShareListAdapter(this, shareList);
                shareListView.setAdapter(adapter);

                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                final WindowManager mWindowMangaer = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int width = mWindowMangaer.getDefaultDisplay().getWidth();
                @SuppressWarnings("deprecation")
                int height = mWindowMangaer.getDefaultDisplay().getHeight();
                // The dialog is two thirds of the screen each way; for example, a 1080 x 1920
                // screen gives a 720 x 1280 dialog.
                dialog.getWindow().setLayout(2 * width / 3, 2 * height / 3);

                // Anchors the dialog to the top-right corner and clears the dim flag, so the
                // screen behind stays at full brightness.
                wlp.gravity = Gravity.RIGHT | Gravity.TOP;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dialog.show();
            }
        } else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    /**
     * Asks the PackageManager for every activity that handles ACTION_SEND with type text/plain,
     * using no query flags. Matching uses the action and MIME type; the extra text does not affect
     * which activities are returned.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> pkgAppsList = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        return getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * These fields are assigned only in onPackageDetailsResponsereceived and are read by onClick
     * and the share dialog.
     */
    private RelativeLayout reviewRelativelayout;
    private HolidayGalleryAdapter mImageAdapter;
    private PackageObject mPackageObject;
    private List<PackageDetail> mDetailsList;
    private List<HolidayListObject> mHolidayObjectList;

    /**
     * Fills the screen from HolidayManager's cached details, then reports a product view to
     * BranoZa. Everything past the null/empty check depends on at least one PackageDetail entry.
     */
    @Override
    public void onPackageDetailsResponsereceived() {
        // The content and both buttons are revealed and the spinner hidden before the data is
        // read, so the screen shows even when the detail list turns out to be empty.
        nestedScrollView.setVisibility(View.VISIBLE);
        toggleProgress(false);
        String pkageUrl = "";
        Fonts.getInstance().setButtonFont(book_online_btn, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(sendEnquiryBtn, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(hliday_inclusion_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(hliday_info_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(hliday_termscondition_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holiday_review_text, Fonts.MUSEO_1);
        book_online_btn.setVisibility(View.VISIBLE);
        sendEnquiryBtn.setVisibility(View.VISIBLE);
        // A zero or negative price hides booking and both price labels; the enquiry button stays
        // visible.
        if (price <= 0) {
            book_online_btn.setVisibility(View.GONE);
            textFromTextView.setVisibility(View.INVISIBLE);
            holidayPriceTextView.setVisibility(View.INVISIBLE);
        }
        appBarLayout.setVisibility(View.VISIBLE);
        // The data comes from HolidayManager's cached response, not from callback arguments, so
        // HolidayManager must have stored it before calling this method.
        mPackageObject = HolidayManager.getInstance()
                .getHolidayDetailsObject();
        mHolidayObjectList = HolidayManager.getInstance()
                .getHolidayListObject();
        Log.d("test", "mPackageObject..." + mPackageObject.toString());
        mDetailsList = HolidayManager.getInstance().getHolidayDetailsObject()
                .getPackageDetail();
        Log.d("test", "mDetailsList..." + mDetailsList.toString());
        // With no detail entries, nothing below is filled in. The BranoZa block then throws at
        // mDetailsList.get(0), its catch prints the stack trace, and no view is reported.
        if (mDetailsList != null && !mDetailsList.isEmpty()) {

            // The response's image list replaces the empty default and is shared by the gallery
            // adapter and the BranoZa product image.
            mCityTourImages = mPackageObject.getImages();

            Fonts.getInstance().setTextViewFont(textSubTitle, Fonts.MUSEO_1);
            textSubTitle.setText(mPackageObject.getPackageDetail().get(0)
                    .getShortDesc());

            mImageAdapter = new HolidayGalleryAdapter(
                    HolidayDetailActivity.this, mCityTourImages);
            // The first image path becomes the product image sent to BranoZa; an empty image list
            // leaves it blank.
            if (mCityTourImages != null && !mCityTourImages.isEmpty()) {
                pkageUrl = mCityTourImages.get(0).getImagePath();
            }

            gallery.setAdapter(mImageAdapter);

            if (price <= 0) {
                holidayPriceTextView.setVisibility(View.INVISIBLE);
                textFromTextView.setVisibility(View.INVISIBLE);
            }
            // The price first gets the holiday markup. For any currency other than AED it is then
            // divided by the current exchange value; for example, a marked-up 1000 with an
            // exchange value of 4 displays as 250.
            double holidayPriceAfterMarkup = Markup.getTotalMarkupForHoliday(price);
            double convertedRate;
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {

                convertedRate = (holidayPriceAfterMarkup / RaynaCurrencyManager.currentCurrencyExchangeValue);


            } else {
                convertedRate = (holidayPriceAfterMarkup);
            }
            Fonts.getInstance().setTextViewFont(holidayPriceTextView, Fonts.MUSEO_1);
            holidayPriceTextView
                    .setText(RaynaUtils.displayCurrency(convertedRate));
            Fonts.getInstance().setTextViewFont(textFromTextView, Fonts.MUSEO);
            // Every branch produces "From " followed by the current currency code, for example
            // "From SAR" or "From USD".
            if (RaynaCurrencyManager.currentCurrency.equals("AED")
                    || RaynaCurrencyManager.currentCurrency.equals("SAR")) {

                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    textFromTextView.setText("From AED");
                } else {
                    textFromTextView.setText("From SAR");
                }
            } else {
                textFromTextView.setText("From "
                        + RaynaCurrencyManager.currentCurrency);
            }
            // Both title typefaces are loaded from the same font asset path, so the title font
            // stays the same while the toolbar collapses.
            collapsingToolbar.setCollapsedTitleTypeface(Fonts
                    .setToolbarTypface(HolidayDetailActivity.this,
                            "fonts/MUSEOSANSCYRL_1.OTF"));
            collapsingToolbar.setExpandedTitleTypeface(Fonts.setToolbarTypface(
                    HolidayDetailActivity.this, "fonts/MUSEOSANSCYRL_1.OTF"));
            // The collapsing toolbar title is the package name from the first detail entry.
            collapsingToolbar.setTitle(mPackageObject.getPackageDetail().get(0)
                    .getPackageName());
            Fonts.getInstance().setTextViewFont(reviewTextView, Fonts.MUSEO);
            // Counts of 0 and 1 use the singular "Review", and a count of 0 also hides the review
            // section. For example, 3 gives "3 Reviews".
            if (mPackageObject.getPackageDetail().get(0).getReviewCount() == 0
                    || mPackageObject.getPackageDetail().get(0).getReviewCount() == 1) {
                if (mPackageObject.getPackageDetail().get(0).getReviewCount() == 0) {
                    linearLayoutReview.setVisibility(View.GONE);
                }
                reviewTextView.setText(String.valueOf(mPackageObject
                        .getPackageDetail().get(0).getReviewCount()
                        + " Review"));
            } else {
                reviewTextView.setText(String.valueOf(mPackageObject
                        .getPackageDetail().get(0).getReviewCount()
                        + " Reviews"));
            }
            // In a RatingBar's layered progress drawable, layer 2 is the filled-star progress and
            // layer 0 the background, so filled and empty stars get different tints.
            LayerDrawable stars = (LayerDrawable) holidayRatingBar
                    .getProgressDrawable();
            stars.getDrawable(2).setColorFilter(
                    ContextCompat.getColor(this, R.color.colorstar),
                    PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(
                    ContextCompat
                            .getColor(this, R.color.colorstaruselceted),
                    PorterDuff.Mode.SRC_ATOP);
            // The rating goes through its string form; for example, a rating of 4.5 becomes "4.5"
            // and then 4.5f.
            holidayRatingBar.setRating(Float.valueOf(""
                    + mPackageObject.getPackageDetail().get(0).getRating()));
            inclusionDescription = mPackageObject.getPackageDetail().get(0)
                    .getInclusion();
            // Text containing the "@@@@@" separator is drawn as separate rows by showViewsNew,
            // with all parts shown (the expanded state). Plain text becomes one gray 14 sp
            // TextView. A null inclusion adds nothing.
            if (inclusionDescription != null) {
                if (inclusionDescription.contains("@@@@@")) {
                    final String inclusionSplitedArray[] = inclusionDescription
                            .split("@@@@@");
                    showViewsNew(inclusionSplitedArray,
                            inclusionSplitedArray.length,
                            linearLayoutInclusion, false);
                } else {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tv.setTextColor(getColor(R.color.text_color_gray));
                    } else {
                        tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                    }

                    tv.setText(inclusionDescription);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    linearLayoutInclusion.addView(tv);
                }
            }
            // Kept only for the destination toggle in onClick; this callback does not render it.
            destinationDetailString = mPackageObject.getPackageDetail().get(0)
                    .getDestinationDetail();
            termsDescription = mPackageObject.getPackageDetail().get(0)
                    .getTermCondition();
            // The TextView is added first with the raw text, and then setFormatedData replaces
            // that text. "@@@@@" is removed before "@@@"; in the other order each "@@@@@" would
            // leave a stray "@@".
            if (termsDescription != null) {
                TextView tv = new TextView(this);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setPadding(5, 0, 0, 5);
                tv.setText(termsDescription);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv.setTextColor(getColor(R.color.text_color_gray));
                } else {
                    tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO);
                linearLayoutAdditionalInfo.addView(tv);
                if (termsDescription.contains("@@@@@")) {
                    termsDescription = termsDescription.replace("@@@@@", "");
                }

                if (termsDescription.contains("@@@")) {
                    termsDescription = termsDescription.replace("@@@", "");
                }

                setFormatedData(tv, termsDescription);
            }

            // The reviews are copied into a local list, and at most the first five get rows, even
            // when the response holds more.
            ArrayList<PackageReview> listReviews = new ArrayList<>();
            listReviews.addAll(mPackageObject.getPackageReview());
            linLayReview = (LinearLayout) findViewById(R.id.linLayReview);
            ImageLoader imageLoader = RaynaController.getInstance()
                    .getImageLoader();
            int count = listReviews.size();

            if (count > 5) {
                count = 5;
            }
            // Each review row is inflated and added to linLayReview before its fields are filled,
            // so rows appear in response order.
            for (int i = 0; i < count; i++) {
                View view = View.inflate(HolidayDetailActivity.this,
                        R.layout.tour_review_list_row, null);
                linLayReview.addView(view);
                TextView date = (TextView) view
                        .findViewById(R.id.text_review_date);
                RatingBar tourReviewRatingBar = (RatingBar) view
                        .findViewById(R.id.tour_review);
                TextView userNameTextView = (TextView) view
                        .findViewById(R.id.user_name);
                TextView userReviews = (TextView) view
                        .findViewById(R.id.text_review);
                TextView txtReviewTitle = (TextView) view
                        .findViewById(R.id.text_review_title);
                NetworkImageView networkImageView = (NetworkImageView) view
                        .findViewById(R.id.user_image);
                Fonts.getInstance().setTextViewFont(userNameTextView, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(txtReviewTitle, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(userReviews, Fonts.MUSEO);
                Fonts.getInstance().setTextViewFont(date, Fonts.MUSEO_1);

                LayerDrawable starsnew = (LayerDrawable) tourReviewRatingBar
                        .getProgressDrawable();
                starsnew.getDrawable(2).setColorFilter(
                        ContextCompat.getColor(this, R.color.colorstar),
                        PorterDuff.Mode.SRC_ATOP);
                starsnew.getDrawable(0)
                        .setColorFilter(
                                ContextCompat.getColor(this, R.color.colorstaruselceted),
                                PorterDuff.Mode.SRC_ATOP);
                // Guest name and review text are trimmed before display; a missing value throws,
                // and nothing in this method catches it.
                Double ratings = listReviews.get(i).getRating();
                String userName = listReviews.get(i).getGuestName().trim();
                String userReview = listReviews.get(i).getReviewContent()
                        .trim();

                userNameTextView.setText(userName);
                userReviews.setText(userReview);

                date.setText(listReviews.get(i).getVisitMonth());
                tourReviewRatingBar.setRating(Float.valueOf("" + ratings));
                txtReviewTitle
                        .setText(listReviews.get(i).getReviewTitle());


                // The placeholder shows while the image loads and stays when the load fails.
                networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
                String imgpath = listReviews.get(i).getImagePath();
                // Only one leading space is dropped; any other spaces are encoded below.
                if (imgpath.startsWith(" ")) {
                    imgpath = imgpath.substring(1);
                }
                // The image URL is the CDN base path, then "review/", then the review id and the
                // image path, with spaces encoded as %20. For example, review id 7 with path "a
                // b.jpg" ends in "review/7/a%20b.jpg".
                String url = mPackageObject.getCDNImagePath() + "review/"
                        + listReviews.get(i).getReviewId() + "/"
                        + imgpath;
                url = url.replaceAll(" ", "%20");
                Log.d("test", "image url:" + url);
                networkImageView.setImageUrl(url, imageLoader);

            }


        }
        // Builds a BranoZa product and a property table and reports a product view. Any exception
        // in this block is printed and swallowed, so a reporting failure never stops the screen.
        try {

            // The product id is the first detail's package id as a string; the price is the raw,
            // unmarked value.
            BOProduct product = BOProduct.create(""
                    + mDetailsList.get(0).getPackageId(), price);
            product.setBrand("Voyagio");
            product.setName(mDetailsList.get(0).getPackageName());
            product.setProductImageUrl(pkageUrl);
            product.setQuantity(1);
            product.setSku("7000080");
            Hashtable<String, String> hashtable = new Hashtable<String, String>();


            String checkindate = "";
            String checkoutdate = "";

            // The travel date stored in PackagePref is parsed as yyyy/MM/dd; a stored date in
            // another pattern sends control to the catch below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(PackagePref.getInstance(this).getTRAVEL_DATE()));
                strCheckin = c.getTimeInMillis();
                // The stay length is added in calendar days; for example, a travel date plus 4
                // nights gives the date four days later as the end date.
                c.add(Calendar.DATE, Integer.parseInt(PackagePref.getInstance(this).getNO_NIGHTS()));
                StrChkout = c.getTimeInMillis();

                Date resultdate = new Date(c.getTimeInMillis());
                String newdateInString = sdf.format(resultdate);
                Log.d("EndDate", "EndDate:" + newdateInString);
                // The computed end date is saved in PackagePref as yyyy/MM/dd before it is
                // reformatted.
                PackagePref.getInstance(this).setEND_DATE(newdateInString);
                checkoutdate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getEND_DATE());
                checkindate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getTRAVEL_DATE());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {

                // The reported dates are epoch seconds, formed by dividing the stored milliseconds
                // by 1000. These stamps replace the formatted date strings built in the block
                // above.
                long unixtimestamp_chkout = StrChkout / 1000;
                checkoutdate = unixtimestamp_chkout + "";

                long unixtimestamp_chkin = strCheckin / 1000;
                checkindate = unixtimestamp_chkin + "";

            } catch (Exception ex) {

                ex.printStackTrace();
            }
            hashtable.put("checkindate", checkindate);
            hashtable.put("checkoutdate", checkoutdate);

            // Traveller counts are passed as the strings stored in PackagePref.
            hashtable.put("Adult", PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT());
            hashtable.put("Child", PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD());

            hashtable.put("Des_ city", packagePref.getInstance(this).getCITY_Name());

            AppPreference apppref = new AppPreference(this);

            // Customer name and email are added only when the login flag is set.
            if (apppref.getLoginFlag()) {
                hashtable.put("Cust_Name", apppref.getUserName());
                hashtable.put("Cust_Email", apppref.getEmail());
            }


            // Both "Nationality" and "Livingin" take the same stored value from
            // getPackaeNationality.
            hashtable.put("Nationality", PackagePref.getInstance(this).getPackaeNationality());

            hashtable.put("Livingin", packagePref.getInstance(this).getPackaeNationality());


            // The travel date property repeats the check-in epoch seconds.
            hashtable.put("Travel_date", checkindate);

            // The category is fixed to "Holiday", and the depart, return and destination-country
            // properties are sent empty.
            hashtable.put("Category", "Holiday");
            hashtable.put("Depart_date", "");
            hashtable.put("Return_date", "");
            hashtable.put("Des_country", "");


            Log.d("test", "Branoza viewProductsWithProperties");

            BranoZa.getInstance().viewProductsWithProperties(product, hashtable);

            Log.i("AppInfo", "View Product called");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the text at every period, trims each piece and joins them back, each ending in a
     * period. Before each even-index piece after the first (index 2, 4 and so on) whose untrimmed
     * length exceeds 3, it inserts a blank line. Example: "A. B. Cde fg. H" gives "A.B.\n\nCde
     * fg.H.". Trailing empty pieces are dropped by split, so text without periods just gains one
     * at the end.
     */
    private void setFormatedData(TextView txtView, String discription) {

        String[] splitdescription = discription.split("\\.");
        Log.d("test", "split description length:" + splitdescription.length);
        String finalResponse = "";
        for (int i = 0; i < splitdescription.length; i++) {
            if (i == 0) {
                finalResponse = splitdescription[i].trim() + ".";
            } else if (i % 2 == 0) {

                if (splitdescription[i].length() <= 3) {
                    finalResponse = finalResponse + splitdescription[i].trim()
                            + ".";
                } else {
                    finalResponse = finalResponse + "\n\n"
                            + splitdescription[i].trim() + ".";
                }

            } else {
                finalResponse = finalResponse + splitdescription[i].trim()
                        + ".";

            }

        }
        txtView.setText(finalResponse);
    }

    /**
     * Shows a retry message, then finishes and opens the connection-failed screen. finish() only
     * schedules the close, so the new activity still starts from here.
     */
    @Override
    public void onPackageDetailsResponseFailed() {
        Utility.showMessage(HolidayDetailActivity.this, "Please try again.");
        finish();
        Intent intent = new Intent(HolidayDetailActivity.this, ActivityConnectionFailed.class);
        startActivity(intent);

    }

    /**
     * The inclusion, terms and destination toggles each keep their own flag, so opening one
     * section does not flip the state seen by the others.
     */
    private boolean isClicked = false;
    /**
     * true while the terms section is collapsed, meaning the last tap emptied it; false while it
     * shows the formatted terms, which is the state the success callback leaves.
     */
    private boolean isTermsClicked = false;
    /**
     * The first tap shows a one-part destination preview and sets this flag; the next tap shows
     * every part and clears it.
     */
    private boolean isDestinationClicked = false;

    /**
     * Dispatches on the tapped view's id. The inclusion and terms cases collapse a section by
     * calling showViewsNew with a length of 0, which only clears the layout, and rebuild it on the
     * next tap. The destination case alternates between a one-part preview and the full list. The
     * button cases start other screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.holiday_inclusion_layout:
                // The inclusion toggle does nothing when the response has no detail entries.
                if (mPackageObject.getPackageDetail().size() > 0) {
                    if (isClicked) {
                        isClicked = false;
                        // Expanding re-reads the inclusion, then either rebuilds the split rows or
                        // replaces the section with a single gray TextView.
                        inclusionDescription = mPackageObject
                                .getPackageDetail().get(0).getInclusion();
                        if (inclusionDescription != null) {
                            if (inclusionDescription.contains("@@@@@")) {
                                Log.d(TAG, "inclusionDetails 1");
                                inclusion_arrow
                                        .setImageResource(R.drawable.chup);

                                final String inclusionSplitedArray[] = inclusionDescription
                                        .split("@@@@@");
                                showViewsNew(inclusionSplitedArray,
                                        inclusionSplitedArray.length,
                                        linearLayoutInclusion, false);

                            } else {
                                Log.d(TAG, "inclusionDetails 2");
                                linearLayoutInclusion.removeAllViews();
                                TextView tv = new TextView(this);
                                tv.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                tv.setText(inclusionDescription);
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    tv.setTextColor(getColor(R.color.text_color_gray));
                                } else {
                                    tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                                }
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                linearLayoutInclusion.addView(tv);
                            }

                        } else {
                            Utility.showMessage(HolidayDetailActivity.this,
                                    "inclusionDescription not available");
                        }
                    } else {
                        // Collapsing sets the down arrow and clears the layout, because a length
                        // of 0 draws no rows.
                        isClicked = true;
                        inclusion_arrow.setImageResource(R.drawable.chdown);
                        inclusionDescription = mPackageObject
                                .getPackageDetail().get(0).getInclusion();

                        final String inclusionSplitedArray[] = inclusionDescription
                                .split("@@@@@");

                        showViewsNew(inclusionSplitedArray, 0,
                                linearLayoutInclusion, true);

                    }
                }
                break;

            // Opens the additional-info screen with TRAVELERES "0"; the booking path sends "1".
            case R.id.holiday_info_layout:
                Intent inclusion = new Intent(HolidayDetailActivity.this,
                        HolidayDetailAdditionalInfoActivity.class);
                inclusion.putExtra("TRAVELERES", "0");
                startActivity(inclusion);
                break;
            case R.id.holiday_additional_info_relative_layout:
                // Expanding adds a fresh formatted TextView. The collapse branch has already
                // cleared the layout, so the view does not appear twice.
                if (isTermsClicked) {
                    isTermsClicked = false;
                    termsDescription = mPackageObject.getPackageDetail()
                            .get(0).getTermCondition();
                    if (termsDescription != null && !termsDescription.isEmpty()) {
                        TextView tv = new TextView(this);
                        tv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        tv.setPadding(5, 0, 0, 5);
                        tv.setText(termsDescription);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tv.setTextColor(getColor(R.color.text_color_gray));
                        } else {
                            tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO);
                        linearLayoutAdditionalInfo.addView(tv);
                        if (termsDescription.contains("@@@@@")) {
                            termsDescription = termsDescription.replace(
                                    "@@@@@", "");
                        }

                        if (termsDescription.contains("@@@")) {
                            termsDescription = termsDescription.replace("@@@",
                                    "");
                        }

                        setFormatedData(tv, termsDescription);

                    } else {
                        Utility.showMessage(HolidayDetailActivity.this,
                                "TermsCondition not available");
                    }
                } else {
                    isTermsClicked = true;
                    holiday_additional_info_next
                            .setImageResource(R.drawable.chdown);
                    // A null terms text is treated as empty in this branch, like the null check in
                    // the expanded branch above.
                    termsDescription = mPackageObject.getPackageDetail()
                            .get(0).getTermCondition();
                    final String inclusionSplitedArray[] = termsDescription == null ? new String[0] : termsDescription
                            .split("@@@@@");
                    showViewsNew(inclusionSplitedArray, 0,
                            linearLayoutAdditionalInfo, true);

                }
                break;

            case R.id.holiday_destination_detail_layout:
                // Tapping does nothing when no destination text was received.
                if (destinationDetailString == null) {
                    break;
                }
                if (isDestinationClicked) {
                    isDestinationClicked = false;
                    // destinationDetailString holds the package detail's DestinationDetail.
                    final String destinationSplitedArray[] = destinationDetailString
                            .split("@@@@@");
                    showViews(destinationSplitedArray,
                            destinationSplitedArray.length,
                            linearLayoutDestinationDetail, false);

                } else {
                    isDestinationClicked = true;

                    final String destinationSplitedArray[] = destinationDetailString
                            .split("@@@@@");

                    // The preview shows only the first "@@@@@" part; for example, "Beach@@@@@Old
                    // town" shows "Beach" until the next tap shows both.
                    if (destinationSplitedArray.length > 1) {
                        showViews(destinationSplitedArray, 1,
                                linearLayoutDestinationDetail, true);

                    } else {
                        showViews(destinationSplitedArray,
                                destinationSplitedArray.length,
                                linearLayoutDestinationDetail, true);
                    }

                }
                break;

            // The review list is toggled by its own visibility rather than a flag, and the arrow
            // image follows it.
            case R.id.holiday_review_layout:
                if (list_linear_layout.getVisibility() == View.VISIBLE) {
                    list_linear_layout.setVisibility(View.GONE);
                    holiday_review_arrow.setImageResource(R.drawable.chdown);
                } else {
                    list_linear_layout.setVisibility(View.VISIBLE);
                    holiday_review_arrow.setImageResource(R.drawable.chup);
                }
                break;
            // The enquiry screen gets the package id, the name (under the key "com.valrilio.goa"),
            // the city and country ids, the short description as "Duration" and the price as a
            // string. It opens only after details have arrived.
            case R.id.send_enquiry_btn:
                Intent intent = new Intent(HolidayDetailActivity.this,
                        HolidayEnquieryActvity.class);
                if (mDetailsList != null && !mDetailsList.isEmpty()) {
                    int packageId = mPackageObject.getPackageDetail().get(0)
                            .getPackageId();
                    intent.putExtra("PACKAGEID",
                            mPackageObject.getPackageDetail().get(0)
                                    .getPackageId());
                    intent.putExtra(
                            "com.valrilio.goa",
                            mPackageObject.getPackageDetail().get(0)
                                    .getPackageName());
                    intent.putExtra("COUNTRYID", countryId);
                    intent.putExtra("CITYID", cityId);
                    intent.putExtra("Duration", mPackageObject.getPackageDetail().get(0)
                            .getShortDesc());
                    intent.putExtra("Price", price + "");
                    startActivity(intent);
                } else {
                    Utility.showMessage(HolidayDetailActivity.this,
                            "Please wait not getting package info");
                }

                break;

            // Booking needs loaded details and a positive price. It clears any hotel and room left
            // in HolidayTourModel, starts the hotel screen, and then copies package, city,
            // country, traveller and date values into PackagePrefPassingDeatail.
            case R.id.book_online_btn:
                Intent intent1 = new Intent(this, HolidayHotelActivity.class);

                if (mDetailsList != null && !mDetailsList.isEmpty()) {
                    if (price > 0) {
                        HolidayTourModel.getInstance().setSelectedHotelList(null);
                        HolidayTourModel.getInstance().setSelectedRoom(null);
                        Intent intentBookOnline = new Intent(
                                HolidayDetailActivity.this,
                                HolidayHotelActivity.class);
                        intentBookOnline.putExtra("PACKAGEID",
                                mPackageObject.getPackageDetail().get(0)
                                        .getPackageId());
                        intentBookOnline.putExtra(
                                "com.valrilio.goa",
                                mPackageObject.getPackageDetail().get(0)
                                        .getPackageName());
                        intentBookOnline.putExtra("TRAVELERES", "1");
                        intentBookOnline.putExtra("CITYID", cityId);
                        intentBookOnline.putExtra("COUNTRYID", countryId);
                        intentBookOnline.putExtra("CITYNAME",
                                packagePref.getCITY_Name());
                        intentBookOnline.putExtra("COUNTRYCODE",
                                packagePref.getPackaeNationality());
                        intentBookOnline.putExtra("Date",
                                PackagePref.getInstance(this).getTRAVEL_DATE());

                        startActivity(intentBookOnline);
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setPACKAGE_ID(
                                        mPackageObject.getPackageDetail()
                                                .get(0).getPackageId() + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setPACKAGE_NAME(
                                        mPackageObject.getPackageDetail()
                                                .get(0).getPackageName()
                                                + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setCITY_ID(cityId + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setCITY_Name(packagePref.getCITY_Name());
                        // The stored country id is parsed and turned back into a string, for
                        // example "12" to "12"; non-numeric stored text throws
                        // NumberFormatException.
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setCOUNTRY_ID(
                                        Integer.parseInt(packagePref
                                                .getCOUNTRY_ID()) + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setCOUNTRY_Name(packagePref.getPackaeNationality() + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setPACKAGETRAVELERS(1 + "");
                        PackagePrefPassingDeatail
                                .getInstance(HolidayDetailActivity.this)
                                .setKEY_TRAVEL_DATE_a(
                                        PackagePref.getInstance(this)
                                                .getTRAVEL_DATE() + "");
                    } else {
                        Utility.showMessage(HolidayDetailActivity.this,
                                "Booking not available");
                    }
                } else {
                    Utility.showMessage(HolidayDetailActivity.this,
                            "Please wait not getting package info");
                }
                break;
        }

    }

    public void showViewsNew(final String[] inclusionSplitedArray,
                             int length, LinearLayout linLayout, boolean isSplitLengthUse) {

        String inclusionString = "";
        linLayout.removeAllViews();
        for (int i = 0; i < length; i++) {

            View view = View.inflate(HolidayDetailActivity.this,
                    R.layout.item_inclusion, null);
            TextView txtBullet = (TextView) view
                    .findViewById(R.id.txtItemInclusionBullet);
            TextView txtData = (TextView) view
                    .findViewById(R.id.txtItemInclusionData);

            // An entry without "@@@" splits into one piece and takes the plain-bullet branch
            // below.
            String[] splite = inclusionSplitedArray[i].split("@@@");
            if (splite.length > 1) {

                // This test is on the whole array's size, not the entry's; only a one-entry array
                // reaches the capped label:data handling.
                if (inclusionSplitedArray.length == 1) {
                    int lengthdyanamicaly;
                    // With the cap, an entry of 3 or more pieces shows only its first two
                    // label:data pairs.
                    if (isSplitLengthUse) {

                        if (splite.length > 2) {

                            lengthdyanamicaly = 2;
                        } else {
                            lengthdyanamicaly = splite.length;
                        }

                    } else {
                        lengthdyanamicaly = splite.length;
                    }

                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        // A limit of 2 splits only at the first colon, so "Time: 10:30" gives the
                        // label "Time" and the data " 10:30".
                        String[] separated = splite[j].split(":", 2);
                        // In this branch a piece without a colon is only logged and draws nothing.
                        if (separated.length > 1) {

                            if (!separated[0].trim().equals("")) {
                                View view2 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2
                                        .findViewById(R.id.txtInclusionLable);

                                Fonts.getInstance().setTextViewFont(txtBullet2,
                                        Fonts.MUSEO_1);

                                txtBullet2.setText(Html.fromHtml(separated[0]
                                        .trim()) + ":");

                                linLayout.addView(view2);

                            }

                            // Labels and data are each skipped when blank after trimming, so
                            // "Note:" alone draws only its label.
                            if (!separated[1].trim().equals("")) {
                                View view3 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusion, null);
                                TextView txtBullet2 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linLayout.addView(view3);
                            }

                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                        }

                    }

                } else if (splite.length > 2) {
                    for (int j = 0; j < splite.length; j++) {
                        String[] separated = splite[j].split(":", 2);
                        if (separated.length > 1) {
                            Log.d("test", "label with data");
                            Log.d("test", "label:" + separated[0]);
                            Log.d("test", "data:" + separated[1]);
                            if (!separated[0].trim().equals("")) {
                                View view2 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2
                                        .findViewById(R.id.txtInclusionLable);
                                Log.d("test", "after splitting:"
                                        + separated[0].trim());
                                Fonts.getInstance()
                                        .setTextViewFont(txtBullet2, Fonts.MUSEO);

                                txtBullet2.setText(Html.fromHtml(separated[0]
                                        .trim()) + ":");

                                linLayout.addView(view2);

                            }

                            if (!separated[1].trim().equals("")) {
                                View view3 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusion, null);
                                TextView txtBullet2 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linLayout.addView(view3);
                            }

                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                            View view3 = View.inflate(HolidayDetailActivity.this,
                                    R.layout.item_inclusion, null);
                            TextView txtBullet2 = (TextView) view3
                                    .findViewById(R.id.txtItemInclusionBullet);
                            TextView txtData3 = (TextView) view3
                                    .findViewById(R.id.txtItemInclusionData);
                            Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                            txtData3.setText(Html.fromHtml(separated[0]));
                            linLayout.addView(view3);
                        }

                    }

                } else {
                    Log.d("test", "solit 0:" + splite[0]);
                    Log.d("test", "split 1:" + splite[1]);


                    txtData.setText(Html.fromHtml(splite[0]));
                    if (!splite[0].trim().equals("")) {
                        linLayout.addView(view);
                    }

                }

            } else {

                if (inclusionString.equals("")) {

                    if (!inclusionSplitedArray[i].equals("")) {
                        inclusionString = "\u2022" + inclusionSplitedArray[i];
                    }

                } else {

                    inclusionString = inclusionString + "<br><br>"
                            + "\u2022" + inclusionSplitedArray[i];

                }

                // Entries that are blank after trimming add no row, so runs of empty separators
                // leave no gaps.
                if (!inclusionSplitedArray[i].trim().equals("")) {
                    Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
                    txtData.setText(Html.fromHtml(inclusionSplitedArray[i]));

                    linLayout.addView(view);
                }

            }


        }

    }

    public void showViews(final String[] inclusionSplitedArray, int length,
                          LinearLayout linLayout, boolean isSplitLengthUse) {

        String inclusionString = "";
        linLayout.removeAllViews();
        for (int i = 0; i < length; i++) {

            View view = View.inflate(HolidayDetailActivity.this,
                    R.layout.item_inclusion, null);
            TextView txtBullet = (TextView) view
                    .findViewById(R.id.txtItemInclusionBullet);
            TextView txtData = (TextView) view
                    .findViewById(R.id.txtItemInclusionData);
            // The two-line limit truncates long destination text in every data row this method
            // creates.
            txtData.setMaxLines(2);
            String[] splite = inclusionSplitedArray[i].split("@@@@");
            if (splite.length > 1) {

                // As in showViewsNew, the capped label:data path runs only for a one-entry array,
                // which the destination toggle passes when it previews one part.
                if (inclusionSplitedArray.length == 1) {
                    int lengthdyanamicaly;
                    if (isSplitLengthUse) {

                        if (splite.length > 2) {

                            lengthdyanamicaly = 2;
                        } else {
                            lengthdyanamicaly = splite.length;
                        }

                    } else {
                        lengthdyanamicaly = splite.length;
                    }

                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        String[] separated = splite[j].split(":", 2);
                        if (separated.length > 1) {

                            if (!separated[0].trim().equals("")) {
                                View view2 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2
                                        .findViewById(R.id.txtInclusionLable);

                                txtBullet2.setText(Html.fromHtml(separated[0]
                                        .trim()) + ":");

                                linLayout.addView(view2);

                            }

                            if (!separated[1].trim().equals("")) {
                                View view3 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusion, null);
                                TextView txtBullet2 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionData);
                                txtData3.setMaxLines(2);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linLayout.addView(view3);
                            }

                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);

                        }

                    }

                } else if (splite.length > 2) {
                    for (int j = 0; j < splite.length; j++) {
                        String[] separated = splite[j].split(":", 2);
                        if (separated.length > 1) {
                            Log.d("test", "label with data");
                            Log.d("test", "label:" + separated[0]);
                            Log.d("test", "data:" + separated[1]);
                            if (!separated[0].trim().equals("")) {
                                View view2 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2
                                        .findViewById(R.id.txtInclusionLable);
                                Log.d("test", "after splitting:"
                                        + separated[0].trim());

                                txtBullet2.setText(Html.fromHtml(separated[0]
                                        .trim()) + ":");

                                linLayout.addView(view2);

                            }

                            if (!separated[1].trim().equals("")) {
                                View view3 = View.inflate(
                                        HolidayDetailActivity.this,
                                        R.layout.item_inclusion, null);
                                TextView txtBullet2 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3
                                        .findViewById(R.id.txtItemInclusionData);
                                txtData3.setMaxLines(2);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linLayout.addView(view3);
                            }

                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                            View view3 = View.inflate(HolidayDetailActivity.this,
                                    R.layout.item_inclusion, null);
                            TextView txtBullet2 = (TextView) view3
                                    .findViewById(R.id.txtItemInclusionBullet);
                            TextView txtData3 = (TextView) view3
                                    .findViewById(R.id.txtItemInclusionData);
                            txtData3.setMaxLines(2);
                            txtData3.setText(Html.fromHtml(separated[0]));
                            linLayout.addView(view3);
                        }

                    }

                } else {
                    // The first piece is added only when non-blank, but the second piece's label
                    // is always added, even when blank.
                    Log.d("test", "solit 0:" + splite[0]);
                    Log.d("test", "split 1:" + splite[1]);

                    txtData.setText(Html.fromHtml(splite[0]));
                    if (!splite[0].trim().equals("")) {
                        linLayout.addView(view);
                    }

                    View view2 = View.inflate(HolidayDetailActivity.this,
                            R.layout.item_inclusionlable, null);
                    TextView txtBullet2 = (TextView) view2
                            .findViewById(R.id.txtInclusionLable);
                    Log.d("test", "after splitting:" + splite[1].trim());
                    txtBullet2.setText(Html.fromHtml(splite[1].trim()));
                    linLayout.addView(view2);

                }

            } else {

                if (inclusionString.equals("")) {

                    if (!inclusionSplitedArray[i].equals("")) {
                        inclusionString = "\u2022" + inclusionSplitedArray[i];
                    }

                } else {

                    inclusionString = inclusionString + "<br><br>"
                            + "\u2022" + inclusionSplitedArray[i];

                }

                // Non-blank entries without "@@@@" become a single two-line row; blank ones are
                // skipped.
                if (!inclusionSplitedArray[i].trim().equals("")) {
                    txtData.setText(Html.fromHtml(inclusionSplitedArray[i]));
                    linLayout.addView(view);
                }

            }
        }
    }
}
