/*
 * Shows cart rows for a list of ShoppingCartObject items: tour rows, which are either single tours
 * or combos, and visa rows, picked by which fields of each item are non-null. For a tour row,
 * getView works out the row total, writes it back into the item, converts it to the current
 * currency and calls back into the holiday cart fragment. Each row's edit icon opens a dialog with
 * cancellation-policy, edit and delete actions. Cancellation and delete post Gson-built JSON to
 * the common API URL, and their replies arrive in the Handler subclasses below. Because the reply
 * comes later, the fields tourPosition and currentPos hold the tapped row index for those
 * handlers, and alertDialog holds the last dialog shown so that its actions can dismiss it.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.shoppingcart.ActivitySCCancellationPolicy;
import com.valrilio.goa.shoppingcart.ModelShoppingCart;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentTourShopingCart;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter that binds each cart item to a recycled row view and starts the server requests
 * behind each row's action dialog.
 */
public class AdapterTourHolidayCart extends BaseAdapter {
    private static final String TAG = AdapterTourShoppingCart.class.getSimpleName();
    private Context mContext;
    /**
     * Held by reference from the constructor: getView writes tour totals back into these items,
     * and the click listeners and handlers read them by index.
     */
    private List<ShoppingCartObject> mShoppingCartList;
    private TextView totalCostTextView;
    private TextView countTextView;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * Last action dialog shown; it is assigned before show(), so each action inside it can dismiss
     * it through this field.
     */
    private AlertDialog alertDialog;

    /**
     * Rounds to at most two decimals and drops trailing zeros, always with '.' as the separator
     * whatever the device locale, so Double.valueOf can parse the result back; for example 36.7 /
     * 3.6725 = 9.9932... formats as "9.99".
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));

    ArrayList<Object> objecttourHotelList;
    /**
     * The edit action calls finishActivity on this fragment before it starts the traveller
     * selection screen.
     */
    private FragmentTourShopingCart fragmentTourShopingCart;
    /**
     * Row index saved when a cancellation policy is requested; HandlerShowCancellationPolicy reads
     * it when the reply comes to find that row's tours, and a later request overwrites it.
     */
    private int tourPosition;
    /**
     * Row index saved on delete and handed to the fragment's updateData once the delete reply
     * arrives.
     */
    private int currentPos;


    /**
     * Gets updatData on each tour row bind and updateData(position) after a delete reply.
     */
    private FragmentHolidayShoppingCart fragmentHolidayShoppingCart;

    /**
     * Keeps references to the caller's list and views; the list is assigned, not copied, so the
     * caller sees the totals that getView writes back.
     */
    public AdapterTourHolidayCart(Context mContext, ArrayList<ShoppingCartObject> shoppingCart, TextView totalCostTextView,
                                  TextView countTextView, FragmentHolidayShoppingCart fragmentShoppingCart) {
        this.mContext = mContext;
        this.mShoppingCartList = shoppingCart;
        this.totalCostTextView = totalCostTextView;
        this.countTextView = countTextView;
        fragmentHolidayShoppingCart = fragmentShoppingCart;
    }


    @Override
    public int getCount() {
        return mShoppingCartList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShoppingCartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id shifts when an earlier item is removed.
        return position;
    }


    /**
     * Binds one row. Recycled views keep every visibility, label and colour from their last
     * binding, so each branch below sets again the state it relies on.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ShoppingCartObject shoppingCartObject = mShoppingCartList.get(position);
        ViewHolder mViewHolder = null;
        // View holder pattern: the views are looked up once per new row and the holder is stored
        // as the view's tag, so a recycled view skips findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // here.
            convertView = View.inflate(mContext, R.layout.shopping_cart_lis_row, null);
            convertView.setTag(mViewHolder);
            mViewHolder.DateTitleTextView = (TextView) convertView.findViewById(R.id.date_title_textview);
            mViewHolder.StatusTitleTextView = (TextView) convertView.findViewById(R.id.status_title_textview);
            mViewHolder.TimeHeaderTextView = (TextView) convertView.findViewById(R.id.time_header_textview);
            mViewHolder.AdultHeaderTextView = (TextView) convertView.findViewById(R.id.adult_header_textview);
            mViewHolder.ChildrenHeaderTextView = (TextView) convertView.findViewById(R.id.children_header_textview);
            mViewHolder.NationalityHeaderTextview = (TextView) convertView.findViewById(R.id.nationality_header_textview);
            mViewHolder.NationalityLinearLayout = (LinearLayout) convertView.findViewById(R.id.nationality_layout);
            mViewHolder.ShoppingCartPriceTotal = (TextView) convertView.findViewById(R.id.total_text);

            mViewHolder.tourTypeName = (TextView) convertView.findViewById(R.id.tour_name_text);

            mViewHolder.shoppingCartDateTextView = (TextView) convertView.findViewById(R.id.tour_date_text);
            mViewHolder.shoppingCartStatusTextView = (TextView) convertView.findViewById(R.id.tour_status_text);
            mViewHolder.ShoppingCartTimeTextView = (TextView) convertView.findViewById(R.id.tour_time_text);
            mViewHolder.ShoppingCartAdultTextView = (TextView) convertView.findViewById(R.id.no_of_adult_text);
            mViewHolder.ShoppingCartChildTextView = (TextView) convertView.findViewById(R.id.no_of_child_text);
            mViewHolder.NationalityTextView = (TextView) convertView.findViewById(R.id.nationality_text_value);
            mViewHolder.pkgnmae_title_textview = (TextView) convertView.findViewById(R.id.pkgnmae_title_textview);
            mViewHolder.editImage = (ImageView) convertView.findViewById(R.id.shopping_cart_edit_image);
            mViewHolder.fromAed = (TextView) convertView.findViewById(R.id.shopping_cart_adapter_from_aed);
            mViewHolder.line = convertView.findViewById(R.id.line08);
            mViewHolder.linLayTime = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTime);

            mViewHolder.linLayShopingCartComboLayout = (LinearLayout) convertView.findViewById(R.id.linLayShopingCartComboLayout);
            mViewHolder.linLayShopingCartCommonInfo = (LinearLayout) convertView.findViewById(R.id.linLayShopingCartCommonInfo);
            mViewHolder.linLayShoppingCartTourStatus = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTourStatus);
            mViewHolder.linLaytTransferType = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTransferType);
            mViewHolder.txtHeaderTransferName = (TextView) convertView.findViewById(R.id.transferType_header_textview);
            mViewHolder.txtHeaderTransferType = (TextView) convertView.findViewById(R.id.transferType_text);


            mViewHolder.linLayInfant = (LinearLayout) convertView.findViewById(R.id.linLayInfant);
            mViewHolder.txtHeaderInfant = (TextView) convertView.findViewById(R.id.txtHeaderInfant);
            mViewHolder.txtInfant = (TextView) convertView.findViewById(R.id.txtInfant);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The infant row is filled and made visible for every item, whether tour, visa or neither.
        Fonts.getInstance().setTextViewFont(mViewHolder.txtHeaderInfant, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.txtInfant, Fonts.MUSEO);
        mViewHolder.txtInfant.setText(mShoppingCartList.get(position).getInfant());
        mViewHolder.linLayInfant.setVisibility(View.VISIBLE);

        Fonts.getInstance().setTextViewFont(mViewHolder.tourTypeName, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(mViewHolder.DateTitleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.shoppingCartDateTextView, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.StatusTitleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.shoppingCartStatusTextView, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.TimeHeaderTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.ShoppingCartTimeTextView, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.txtHeaderTransferName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.txtHeaderTransferType, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.AdultHeaderTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.ShoppingCartAdultTextView, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.ChildrenHeaderTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.ShoppingCartChildTextView, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(mViewHolder.fromAed, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mViewHolder.ShoppingCartPriceTotal, Fonts.MUSEO_1);

        // The null checks below pick the row kind: a tour name and an adult count together make a
        // tour row, or else a visa type, visa count and nationality together make a visa row. An
        // item matching neither only gets its infant and transfer fields and the edit listener
        // refreshed, and the rest keeps the earlier binding.
        String tourTypeNameText = shoppingCartObject.getTourName();
        String adultText = shoppingCartObject.getSelectedAdult();
        String visaPkgNameText = shoppingCartObject.getVisaType();
        String visaPkgNoOfVisaText = shoppingCartObject.getTotalVisa();
        String visaPkgNationalityText = shoppingCartObject.getVisaNationality();
        shoppingCartObject.getVisaPrice();

        //set Tranfer Type
        mViewHolder.txtHeaderTransferType.setText(shoppingCartObject.getTransferType());

        // Tour row: single tours use the common info, status, time and transfer sections, and
        // combos swap these for one child view per tour.
        if (tourTypeNameText != null && adultText != null) {
            // A visa row's view may come back here: its labels and hidden views are put back.
            mViewHolder.NationalityLinearLayout.setVisibility(View.GONE);
            mViewHolder.DateTitleTextView.setText("Date");
            mViewHolder.TimeHeaderTextView.setText("Time");
            mViewHolder.AdultHeaderTextView.setText("Adults");
            mViewHolder.ChildrenHeaderTextView.setVisibility(View.VISIBLE);
            mViewHolder.ShoppingCartChildTextView.setVisibility(View.VISIBLE);
            mViewHolder.line.setVisibility(View.VISIBLE);

            mViewHolder.tourTypeName.setText(shoppingCartObject.getTourName());
            mViewHolder.shoppingCartDateTextView.setText(shoppingCartObject.getTourDate());
            // Only the three known statuses change the colour; any other text keeps the colour
            // left on the recycled view, and a null status leaves both text and colour as they
            // were.
            if (shoppingCartObject.getTourStatus() != null) {
                if (shoppingCartObject.getTourStatus().equalsIgnoreCase("Available")) {
                    mViewHolder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));

                } else if (shoppingCartObject.getTourStatus().equalsIgnoreCase("On Request")) {
                    mViewHolder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));

                } else if (shoppingCartObject.getTourStatus().equalsIgnoreCase("Not Available")) {
                    mViewHolder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                }
                mViewHolder.shoppingCartStatusTextView.setText(shoppingCartObject.getTourStatus());
            }
            // A null package name throws inside this try; the error is printed and the package
            // line keeps the visibility it had before.
            try {
                if (!(shoppingCartObject.getPackageName().equalsIgnoreCase(""))) {
                    mViewHolder.pkgnmae_title_textview.setVisibility(View.VISIBLE);
                    mViewHolder.pkgnmae_title_textview.setText("Package Name: " + shoppingCartObject.getPackageName());
                } else {
                    mViewHolder.pkgnmae_title_textview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The label is always "Total " plus the current currency code, e.g. "Total USD".
            if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                mViewHolder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
            } else {
                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    mViewHolder.fromAed.setText("Total AED");
                } else {
                    mViewHolder.fromAed.setText("Total SAR");
                }
            }

            double price = 0.0;


            Log.d("test", "price of Item:" + shoppingCartObject.getTotalPrice());
            Log.d("test", "is combo:" + shoppingCartObject.isCombo());
            // Combo: the single-tour sections are hidden and every tour in the combo gets its own
            // inflated child view.
            if (shoppingCartObject.isCombo()) {
                mViewHolder.linLayShopingCartComboLayout.setVisibility(View.VISIBLE);
                mViewHolder.linLayShopingCartCommonInfo.setVisibility(View.GONE);
                mViewHolder.linLayShoppingCartTourStatus.setVisibility(View.GONE);
                mViewHolder.linLayTime.setVisibility(View.GONE);
                mViewHolder.linLaytTransferType.setVisibility(View.GONE);


                List<Tour> listTours = shoppingCartObject.getListTours();
                Log.d("test", "list tour:" + listTours.size());
                price = 0.0;
                double totalBuyingPrice = 0.0;
                // Needed because a recycled row would otherwise keep the tour views added in
                // earlier bindings on top of the new ones.
                mViewHolder.linLayShopingCartComboLayout.removeAllViews();
                // The combo total is the sum of each tour's cost; for example, tours costing 100
                // and 150.5 give a price of 250.5.
                for (int i = 0; i < listTours.size(); i++) {
                    View convertView1 = View.inflate(mContext, R.layout.item_combo_tour, null);

                    Log.d("test", "combo");
                    Log.d("test", "total cost for tour adapter:" + listTours.get(i).getTotalCostForTour());
                    price += listTours.get(i).getTotalCostForTour();
                    // The buying price is a boxed value; a null is skipped, since unboxing it
                    // would throw.
                    if (listTours.get(i).getAgentBuyingPrice() != null) {
                        totalBuyingPrice += listTours.get(i).getAgentBuyingPrice();
                    }
                    TextView txtShoppingCartComboTitle = ((TextView) convertView1.findViewById(R.id.txtShoppingCartComboTitle));
                    TextView txtShoppingCartComboTourOptionText = ((TextView) convertView1.findViewById(R.id.txtShoppingCartComboTourOptionText));
                    TextView txtTourDate = ((TextView) convertView1.findViewById(R.id.txtShopingCartTourOptionDate));
                    TextView txtTourStatus = ((TextView) convertView1.findViewById(R.id.txtShopingCartTourOptionStatus));
                    TextView txtTourDateLabel = ((TextView) convertView1.findViewById(R.id.txtTourDateLable));
                    TextView txtTourStatusLabel = ((TextView) convertView1.findViewById(R.id.txtTourStatusLable));
                    TextView txtTransferName = ((TextView) convertView1.findViewById(R.id.txt_transferHeader));
                    TextView txtTransferNameValue = ((TextView) convertView1.findViewById(R.id.txt_transferType));
                    TextView txtTimeName = ((TextView) convertView1.findViewById(R.id.txt_timeHeader));
                    TextView txtTimeValue = ((TextView) convertView1.findViewById(R.id.txt_timeValue));
                    TextView pkgname = ((TextView) convertView1.findViewById(R.id.pkgnmae_title_textview));


                    txtTourDateLabel.setText("Tour Date");
                    txtTourStatusLabel.setText("Tour Status");
                    // Both params use zero width with weights 0.8 and 1.2, so each line splits its
                    // width 40/60 between the label and the value column.
                    LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramLeft.weight = 0.8f;
                    LinearLayout.LayoutParams paramRitht = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramRitht.weight = 1.2f;

                    // setPadding takes pixels, not dp, so the spacing changes with screen density.
                    txtTourDate.setPadding(0,10,0,5);
                    txtTourStatus.setPadding(0,10,0,5);
                    txtTourDateLabel.setPadding(0,10,0,5);
                    txtShoppingCartComboTourOptionText.setPadding(0,10,0,5);
                    txtShoppingCartComboTitle.setPadding(0,10,0,5);
                    txtTransferName.setPadding(0,10,0,5);
                    txtTransferNameValue.setPadding(0,10,0,5);
                    txtTimeName.setPadding(0,10,0,5);
                    txtTimeValue.setPadding(0,10,0,5);


                    txtShoppingCartComboTitle.setLayoutParams(paramLeft);
                    txtTourDateLabel.setLayoutParams(paramLeft);
                    txtTourStatusLabel.setLayoutParams(paramLeft);
                    txtTransferName.setLayoutParams(paramLeft);
                    txtTimeName.setLayoutParams(paramLeft);

                    txtShoppingCartComboTourOptionText.setLayoutParams(paramRitht);
                    txtTourDate.setLayoutParams(paramRitht);
                    txtTourStatus.setLayoutParams(paramRitht);
                    txtTransferNameValue.setLayoutParams(paramRitht);
                    txtTimeValue.setLayoutParams(paramRitht);

                    // Sizes are given in sp, so they follow the user's font scale.
                    txtShoppingCartComboTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtShoppingCartComboTourOptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTourDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTourStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTourDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTourStatusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTransferName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTransferNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    Fonts.getInstance().setTextViewFont(txtShoppingCartComboTitle, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtTransferName, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtTourDateLabel, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtTourStatusLabel, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtTimeName, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtShoppingCartComboTourOptionText, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTourDate, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTourStatus, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTransferNameValue, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTimeValue, Fonts.MUSEO);


                    // Tours are numbered from 1 in the order of getListTours.
                    txtShoppingCartComboTitle.setText("Tour " + (i + 1));

                    txtShoppingCartComboTourOptionText.setText(listTours.get(i).getCurrentTourRateOption().getTourOptionName());
                    txtTransferNameValue.setText(listTours.get(i).getTransferName());
                    // Tours with several time slots show the chosen tour start time, and the
                    // others show the fixed start time; both are converted from FORMAT8 to
                    // FORMAT10 text.
                    if (listTours.get(i).getMultipletimeslot()) {
                        txtTimeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8, RaynaUtils.DATE_FORMAT.FORMAT10, listTours.get(i).getTourStartTime()));
                    } else {
                        txtTimeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8, RaynaUtils.DATE_FORMAT.FORMAT10, listTours.get(i).getStartTime()));
                    }

                    // Set only when present; the child was just inflated, so otherwise it shows
                    // the layout's default text and no stale value.
                    if (listTours.get(i).getTravellDate() != null)
                        txtTourDate.setText(listTours.get(i).getTravellDate());

                    // Unlike the row-level status, this one has no null check, so each tour in a
                    // combo must carry a status.
                    if (listTours.get(i).getTourStatus().equalsIgnoreCase("Available")) {
                        txtTourStatus.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));

                    } else if (listTours.get(i).getTourStatus().equalsIgnoreCase("On Request")) {
                        txtTourStatus.setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));

                    } else if (listTours.get(i).getTourStatus().equalsIgnoreCase("Not Available")) {
                        txtTourStatus.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                    }
                    txtTourStatus.setText(listTours.get(i).getTourStatus());
                    mViewHolder.linLayShopingCartComboLayout.addView(convertView1);
                }
            } else {

                // A single tour uses the total stored on the item, not a sum.
                price = shoppingCartObject.getTotalPrice();

                shoppingCartObject.getTotalAgentBuingPrice();
                mViewHolder.linLayShopingCartComboLayout.setVisibility(View.GONE);
                mViewHolder.linLayShopingCartCommonInfo.setVisibility(View.VISIBLE);
                mViewHolder.linLayShoppingCartTourStatus.setVisibility(View.VISIBLE);
                mViewHolder.linLayTime.setVisibility(View.VISIBLE);
                mViewHolder.linLaytTransferType.setVisibility(View.VISIBLE);

                // Only the single-tour layout fills the row-level time; combo tours show their
                // times in the child views.
                mViewHolder.ShoppingCartTimeTextView.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8, RaynaUtils.DATE_FORMAT.FORMAT10, shoppingCartObject.getStartTime()));
            }

            Log.d("test", "price price in adapter:" + price);
            // Writes the computed total back into the item; for combos this replaces the stored
            // total with the sum of its tours, and the conversion below reads that value back.
            mShoppingCartList.get(position).setTotalPrice(price);
            // Only AED skips conversion; SAR and every other currency are divided by the exchange
            // value and rounded to two decimals, e.g. 367.25 / 3.6725 = 100.0.
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {

                price = Double.valueOf(newFormat.format(shoppingCartObject.getTotalPrice() / RaynaCurrencyManager.currentCurrencyExchangeValue));
            } else {
                price = shoppingCartObject.getTotalPrice();
            }
            // Called on every tour row bind, after this item's total has been written back.
            fragmentHolidayShoppingCart.updatData();
            mViewHolder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(price));
            mViewHolder.ShoppingCartAdultTextView.setText(shoppingCartObject.getSelectedAdult());
            mViewHolder.ShoppingCartChildTextView.setText(shoppingCartObject.getSelectedChild());
        } else if (visaPkgNameText != null && visaPkgNoOfVisaText != null && visaPkgNationalityText != null) {
            String noOfvisa;
            int likeExpress;
            mViewHolder.NationalityLinearLayout.setVisibility(View.VISIBLE);
            mViewHolder.DateTitleTextView.setText("Travel Date");
            mViewHolder.TimeHeaderTextView.setText("No.Of Visa");
            mViewHolder.AdultHeaderTextView.setText("Express");
            mViewHolder.ChildrenHeaderTextView.setVisibility(View.GONE);
            mViewHolder.line.setVisibility(View.GONE);
            mViewHolder.NationalityTextView.setText(shoppingCartObject.getVisaNationality());

            noOfvisa = shoppingCartObject.getNoOfVisa();
            mViewHolder.ShoppingCartTimeTextView.setText(noOfvisa);
            mViewHolder.tourTypeName.setText(visaPkgNameText);

            likeExpress = shoppingCartObject.getExpressVisa();
            // An express value of 1 shows "No", and any other value shows "Yes".
            if (likeExpress == 1) {
                mViewHolder.ShoppingCartAdultTextView.setText("No");

            } else {
                mViewHolder.ShoppingCartAdultTextView.setText("Yes");
            }
            mViewHolder.ShoppingCartChildTextView.setVisibility(View.GONE);
            mViewHolder.shoppingCartDateTextView.setText(shoppingCartObject.getSelectedVisaDate());
            if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                mViewHolder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
            } else {
                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    mViewHolder.fromAed.setText("Total AED");
                } else {
                    mViewHolder.fromAed.setText("Total SAR");
                }
            }
            double visaPrice;

            // Converted the same way as tour prices, but the visa price is not written back and
            // the fragment is not called.
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                visaPrice = Double.valueOf(newFormat.format(shoppingCartObject.getVisaPrice() / RaynaCurrencyManager.currentCurrencyExchangeValue));
            } else {
                visaPrice = shoppingCartObject.getVisaPrice();
            }
            mViewHolder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(visaPrice));
            // Shown again because a combo row that used this recycled view may have hidden it.
            mViewHolder.linLayTime.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, capturing this position and item, so a tap on a
        // recycled view acts on the row it shows now.
        mViewHolder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.sort_dialog_activity, null);
                TextView edit_Textview = (TextView) view1.findViewById(R.id.edit_details_text);
                TextView delete_Textview = (TextView) view1.findViewById(R.id.delete_item_text);
                TextView cancellation_Textview = (TextView) view1.findViewById(R.id.cancellation_text);

                // The policy request follows the size of the tour list, not isCombo: more than one
                // tour sends ("0", comboId), and otherwise it sends (cartId, "0").
                cancellation_Textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        tourPosition = position;
                        if (mShoppingCartList.get(position).getListTours().size() > 1) {
                            showCancellationPolicy("0", mShoppingCartList.get(position).getComboId());
                        } else {
                            showCancellationPolicy(mShoppingCartList.get(position).getCartID(), "0");
                        }
                    }
                });
                edit_Textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only TOUR items can be edited; for any other type this does nothing and
                        // the dialog stays open.
                        if (shoppingCartObject.getItemType() == ShoppingCartObject.TOUR) {
                            TourModel.getInstance().setCurrentMode(TourModel.EDIT);
                            TourModel.getInstance().setCurrentCartId(mShoppingCartList.get(position).getCartID());
                            ShoppingCartManager.getInstance().setCurrentShoppinCartObject(shoppingCartObject);

                            TourModel.getInstance().setCurrentCartTourName(mShoppingCartList.get(position).getTourName());
                            if (shoppingCartObject.isCombo()) {
                                // The discount string is parsed as a double, so a null or
                                // non-numeric value throws here before the editor opens.
                                TourModel.getInstance().setCurrentComboDiscount(Double.parseDouble(shoppingCartObject.getDiscount()));
                            }

                            SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                            // The city id is stored as a string and parsed to int; a non-numeric
                            // value throws NumberFormatException.
                            setterPrefferdCity.setCityId(Integer.parseInt(mShoppingCartList.get(position).getCityID()));
                            setterPrefferdCity.setCountryId(mShoppingCartList.get(position).getCountryId());

                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                            alertDialog.dismiss();
                            // The editor gets the row position as an extra so it can find this
                            // cart entry.
                            fragmentTourShopingCart.finishActivity();
                            Intent editTourIntent = new Intent(mContext, ActivitySelectNoOfTraveller.class);
                            editTourIntent.putExtra("shoppingcartObjectPosition", position);
                            mContext.startActivity(editTourIntent);
                        }
                    }
                });

                delete_Textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();

                        // The position was captured when the row was bound, so it is checked
                        // against the current list size in case the list shrank.
                        if (mShoppingCartList.size() > 0 && mShoppingCartList.size() > position) {
                            SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
                            // Same rule as for the policy request: more than one tour deletes by
                            // combo id and tags the tracking event as a combo, and otherwise it
                            // deletes by cart id and tracks the tour id.
                            if (mShoppingCartList.get(position).getListTours().size() > 1) {
                                deleteItemFromShopingCart("0", mShoppingCartList.get(position).getComboId());
                                setterMoEnginTrack.setService("ComboTours");
                                setterMoEnginTrack.setId(mShoppingCartList.get(position).getComboId());
                            } else {
                                deleteItemFromShopingCart("" + mShoppingCartList.get(position).getCartID(), "0");
                                setterMoEnginTrack.setService("Tours");
                                setterMoEnginTrack.setId(mShoppingCartList.get(position).getTourId());
                            }
                            // The delete handler was created on this click's thread, so its reply
                            // message is handled only after this method returns; setting the index
                            // after the request starts still comes before the reply is used.
                            currentPos = position;
                            setterMoEnginTrack.setName(mShoppingCartList.get(position).getTourName());
                            // The stored total is tracked rounded to two decimals without any
                            // currency conversion.
                            setterMoEnginTrack.setPrice(Double.valueOf(newFormat.format(mShoppingCartList.get(position).getTotalPrice())));

                            // Null or non-numeric counts are ignored; if the adult count fails,
                            // the child count is not tried.
                            try {
                                setterMoEnginTrack.setAdult(Integer.parseInt(mShoppingCartList.get(position).getSelectedAdult()));
                                setterMoEnginTrack.setChild(Integer.parseInt(mShoppingCartList.get(position).getSelectedChild()));

                            } catch (Exception e) {
                            }
                            // The email is added only for logged-in users.
                            AppPreference appPreference = new AppPreference(mContext);
                            if (appPreference.getLoginFlag()) {
                                setterMoEnginTrack.setEmail(appPreference.getEmail());
                            }


                            // The tracking object is turned into JSON and only written to the log,
                            // and only when the preference flag reads 0.
                            Gson gson = new Gson();
                            String mPaylod = gson.toJson(setterMoEnginTrack);
                            try {
                                JSONObject jsonObject = new JSONObject(mPaylod);
                                if (Pref.getInstance(mContext).getIsMoengage() == 0) {
                                    Log.d("test", "Track Event: Delete Tour: " + jsonObject.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The dialog is built after the listeners, but none of them can run before show(),
                // so alertDialog is always set when they dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(view1);
                alertDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Caches one row's looked-up views; fields that getView never looks up stay null.
     */
    private class ViewHolder {
        private TextView DateTitleTextView, TimeHeaderTextView, AdultHeaderTextView,
                ChildrenHeaderTextView, NationalityHeaderTextview, ShoppingCartPriceTotal,
                ShoppingCartAdultTextView, ShoppingCartTimeTextView, ShoppingCartChildTextView,
                NationalityTextView, editTextView, deleteTextView,
                pkgnmae_title_textview, StatusTitleTextView, fromAed;

        private TextView tourTypeName, shoppingCartStatusTextView, shoppingCartDateTextView;
        private ImageView tourTypeImage, shopping_cart_edit_image, editImage;
        private View line;
        private LinearLayout NationalityLinearLayout, linLayTime, linLayShopingCartComboLayout, linLayShopingCartCommonInfo, linLayShoppingCartTourStatus;
        private LinearLayout linLaytTransferType;
        private TextView txtHeaderTransferName, txtHeaderTransferType;
        private LinearLayout linLayInfant;
        private TextView txtInfant, txtHeaderInfant;

    }

    /**
     * Posts a getcancellationpolicy request. A comboID of "0" sends userCartID as a single item,
     * and any other value sends the combo id in the cart-id field with isCombo true.
     */
    private void showCancellationPolicy(String userCartID, String comboID) {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(mContext).getToken());
        commonPayload.setApiname("getcancellationpolicy");
        AppPreference appPreference = new AppPreference(mContext);

        // The stored user id goes in as the guest user id.
        String guestUserID = appPreference.getUserId();
        Calendar c = Calendar.getInstance();
        // The current time is sent as year, month, day, hour and minute separated by slashes, with
        // English digits whatever the device locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        Payload payload = new Payload();
        payload.setGuestUserId(guestUserID);
        payload.setCurrentDate(formattedDate);
        if (comboID.equalsIgnoreCase("0")) {
            payload.setUserCartId(userCartID);
            payload.setIsCombo(false);
        } else {
            payload.setUserCartId(comboID);
            payload.setIsCombo(true);
        }
        commonPayload.setPayload(payload);

        Gson gson = new Gson();
        String sPayload = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayload);
        new WebServicePOST(mContext, new HandlerShowCancellationPolicy(), mContext.getString(R.string.urlCommonAPIWeb), sPayload).execute();
    }

    /**
     * Runs when the policy reply arrives; a null response does nothing, so no screen opens.
     */
    private class HandlerShowCancellationPolicy extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);

                // Label each policy entry with the option name of the matching combo tour
                for (int i = 0; i < ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().size(); i++) {
                    // Entry ids are compared with each tour's shopping-cart id parsed as int; a
                    // non-numeric id throws. Entries with no matching tour keep the name the
                    // parser gave them, and tourPosition is read now, so it refers to the row that
                    // was tapped most recently.
                    for (int j = 0; j < mShoppingCartList.get(tourPosition).getListTours().size(); j++) {
                        if (ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).getUserCartId() == Integer.parseInt(mShoppingCartList.get(tourPosition).getListTours().get(j).getShoppingCartId())) {
                            ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).setTourName(mShoppingCartList.get(tourPosition).getListTours().get(j).getCurrentTourRateOption().getTourOptionName());
                        }
                    }
                }


                // The intent carries only the service name; the parsed policy reaches the next
                // screen through the ModelShoppingCart singleton set above.
                Intent cartPolicyIntent = new Intent(mContext, ActivitySCCancellationPolicy.class);
                cartPolicyIntent.putExtra("serviceName", "Tour");

                mContext.startActivity(cartPolicyIntent);
            }
        }
    }

    /**
     * Posts a DeleteShoppingCartItem request. The same stored id fills both the user and guest
     * user fields. With comboID "0" the product id doubles as the user cart id, and otherwise the
     * cart id is "0" and the combo id is sent with isCombo true.
     */
    public void deleteItemFromShopingCart(String producId, String comboID) {
        String url = mContext.getString(R.string.urlCommonAPIWeb);
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(mContext);
        appPreference.getUserName();
        String userID = appPreference.getUserId();
        String guestUserID = appPreference.getUserId();
        payload.setGuestUserId(guestUserID);
        payload.setUserId(userID);
        payload.setProductId(producId);
        if (comboID.equalsIgnoreCase("0")) {
            payload.setUserCartId(producId);
            payload.setComboId("0");
        } else {
            payload.setUserCartId("0");
            payload.setComboId(comboID);
            payload.setIsCombo(true);
        }
        // Reads the agent id from the first home entry of the white-label details, so that list
        // must not be empty.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setToken(Pref.getInstance(mContext).getToken());
        setterCityPayLaod.setApiname("DeleteShoppingCartItem");
        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPaylod = gson.toJson(setterCityPayLaod);
        Log.d("test", "Palod:" + sPaylod);
        // Uses ThreadGetResponsePost, not the WebServicePOST used for the policy request; the
        // reply goes to HandlerDeleteShpoingCartItem.
        new ThreadGetResponsePost(mContext, new HandlerDeleteShpoingCartItem(), url, sPaylod).execute();
    }

    /**
     * Shows the server's "Message" text, then asks the fragment to update at currentPos. If the
     * reply is not JSON or has no "Message" key, the JSONException is printed and the fragment is
     * not updated.
     */
    public class HandlerDeleteShpoingCartItem extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(mContext, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                fragmentHolidayShoppingCart.updateData(currentPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
