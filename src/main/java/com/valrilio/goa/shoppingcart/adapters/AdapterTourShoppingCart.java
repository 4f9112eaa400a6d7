/*
 * Binds the rows of a list from a list of ShoppingCartObject. Each row is drawn as a tour, either
 * a single tour or a combo expanded into one child view per tour, or as a visa, with stored AED
 * prices converted into the current currency. Each row's edit icon opens a dialog with three
 * options: start the edit flow in another activity, request the item's cancellation policy, or
 * request the item's deletion and report the removal to the BranoZa SDK. The two requests are
 * posted as Gson-built JSON through WebServicePOST and ThreadGetResponsePost, and inner Handler
 * classes receive the answers. Before sending, the click stores the row index in tourPosition or
 * currentPos, and the matching handler reads that field when the response arrives.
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
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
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
import com.valrilio.goa.shoppingcart.ActivitySCCancellationPolicy;
import com.valrilio.goa.shoppingcart.ModelShoppingCart;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentTourShopingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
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
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row positions double as item ids. The dialog, the two stored positions and the number formatter
 * are shared by every row the adapter draws.
 */
public class AdapterTourShoppingCart extends BaseAdapter {



    private static final String TAG = AdapterTourShoppingCart.class.getSimpleName();
    private Context mContext;
    /**
     * Taken from the RaynaController singleton once, when the adapter is built.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private List<ShoppingCartObject> mShoppingCartList;
    private FragmentTourShopingCart fragmentTourShopingCart;
    private FragmentHolidayShoppingCart fragmentHolidayShoppingCart;
    /**
     * Index of the row whose delete was chosen; the delete handler passes it to the fragment's
     * updateData.
     */
    private int currentPos;
    /**
     * Only the most recently shown dialog is kept, so the dialog options dismiss whichever dialog
     * the last edit-icon click created.
     */
    private AlertDialog alertDialog;
    /**
     * Keeps at most two fraction digits and drops trailing zeros, e.g. 100 / 3 formats as "33.33"
     * and 5.0 as "5". Being static, one instance serves every adapter.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
    private String hotelPosition = "";
    /**
     * Row whose cancellation policy was requested; the policy handler uses it to look up that
     * row's tours.
     */
    private int tourPosition;


    /**
     * Built for the holiday cart fragment. The two TextView arguments are not kept, and only the
     * holiday fragment field is set.
     */
    public AdapterTourShoppingCart(Context context, ArrayList<ShoppingCartObject> dataList, TextView totalCostTextView, TextView countText, FragmentHolidayShoppingCart fragmentHolidayShoppingCart2) {
        this.mContext = context;
        this.mShoppingCartList = dataList;
        this.fragmentHolidayShoppingCart = fragmentHolidayShoppingCart2;
    }
    /**
     * Built for the tour cart fragment, which getView and the delete handler call back. The list
     * is kept by reference, so the totals this adapter writes land in the caller's list.
     */
    public AdapterTourShoppingCart(Context context, ArrayList<ShoppingCartObject> dataList, TextView totalCostTextView, TextView countText, FragmentTourShopingCart fragmentTourShopingCart2) {
        this.mContext = context;
        this.mShoppingCartList = dataList;
        this.fragmentTourShopingCart = fragmentTourShopingCart2;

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
        // The position serves as the id, so an item's id changes when rows before it are removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        final ShoppingCartObject shoppingCartObject = mShoppingCartList.get(position);
        // A recycled view carries its ViewHolder in its tag, so findViewById runs only when a row
        // is first inflated. Everything below must reset whatever a previous row of the other kind
        // changed.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.shopping_cart_lis_row, null);
            // The tag is set before the holder's fields are filled; this is harmless because the
            // tag stores the same holder object.
            convertView.setTag(holder);
            holder.DateTitleTextView = (TextView)convertView.findViewById(R.id.date_title_textview);
            holder.StatusTitleTextView = (TextView)convertView.findViewById(R.id.status_title_textview);
            holder.TimeHeaderTextView = (TextView)convertView.findViewById(R.id.time_header_textview);
            holder.AdultHeaderTextView = (TextView)convertView.findViewById(R.id.adult_header_textview);
            holder.ChildrenHeaderTextView = (TextView)convertView.findViewById(R.id.children_header_textview);
            holder.NationalityHeaderTextview = (TextView)convertView.findViewById(R.id.nationality_header_textview);
            holder.NationalityLinearLayout = (LinearLayout)convertView.findViewById(R.id.nationality_layout);

            holder.ShoppingCartPriceTotal = (TextView)convertView.findViewById(R.id.total_text);
            holder.tourTypeName = (TextView)convertView.findViewById(R.id.tour_name_text);
            holder.shoppingCartDateTextView = (TextView)convertView.findViewById(R.id.tour_date_text);
            holder.shoppingCartStatusTextView = (TextView)convertView.findViewById(R.id.tour_status_text);
            holder.ShoppingCartTimeTextView = (TextView)convertView.findViewById(R.id.tour_time_text);
            holder.ShoppingCartAdultTextView = (TextView)convertView.findViewById(R.id.no_of_adult_text);
            holder.ShoppingCartChildTextView = (TextView)convertView.findViewById(R.id.no_of_child_text);
            holder.NationalityTextView = (TextView)convertView.findViewById(R.id.nationality_text_value);
            holder.pkgnmae_title_textview=(TextView)convertView.findViewById(R.id.pkgnmae_title_textview);
            holder.editImage = (ImageView) convertView.findViewById(R.id.shopping_cart_edit_image);
            holder.fromAed = (TextView) convertView.findViewById(R.id.shopping_cart_adapter_from_aed);

            holder.line = convertView.findViewById(R.id.line08);
            holder.linLayTime = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTime);

            holder.linLayShopingCartComboLayout = (LinearLayout) convertView.findViewById(R.id.linLayShopingCartComboLayout);
            holder.linLayShopingCartCommonInfo = (LinearLayout) convertView.findViewById(R.id.linLayShopingCartCommonInfo);
            holder.linLayShoppingCartTourStatus  = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTourStatus);
            holder.linLaytTransferType = (LinearLayout) convertView.findViewById(R.id.linLayShoppingCartTransferType);
            holder.txtHeaderTransferName = (TextView) convertView.findViewById(R.id.transferType_header_textview);
            holder.txtHeaderTransferType = (TextView) convertView.findViewById(R.id.transferType_text);

            holder.linLayInfant = (LinearLayout) convertView.findViewById(R.id.linLayInfant);
            holder.txtHeaderInfant = (TextView) convertView.findViewById(R.id.txtHeaderInfant);
            holder.txtInfant = (TextView) convertView.findViewById(R.id.txtInfant);

        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Fonts and the infant value are applied on every bind, whichever kind the row turns out
        // to be.
        Fonts.getInstance().setTextViewFont(holder.txtHeaderInfant,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtInfant,Fonts.MUSEO);

        holder.txtInfant.setText(mShoppingCartList.get(position).getInfant());
        // The infant row is made visible for every row, visa rows included.
        holder.linLayInfant.setVisibility(View.VISIBLE);

        Fonts.getInstance().setTextViewFont(holder.tourTypeName,Fonts.MUSEO_1);


        Fonts.getInstance().setTextViewFont(holder.DateTitleTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.shoppingCartDateTextView,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.StatusTitleTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.shoppingCartStatusTextView,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.TimeHeaderTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.ShoppingCartTimeTextView,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.txtHeaderTransferName,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtHeaderTransferType,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.AdultHeaderTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.ShoppingCartAdultTextView,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.ChildrenHeaderTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.ShoppingCartChildTextView,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(holder.fromAed,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.ShoppingCartPriceTotal,Fonts.MUSEO_1);

        final String tourName = shoppingCartObject.getTourName();
        final String adult = shoppingCartObject.getSelectedAdult();
        String tourTypeVisa = shoppingCartObject.getVisaType();
        String noOfVisaType = shoppingCartObject.getTotalVisa();
        String visaNationality = shoppingCartObject.getVisaNationality();
        double visaPrice = shoppingCartObject.getVisaPrice();



        // Transfer type text is set for every row; for combos its container is hidden further
        // down.
        holder.txtHeaderTransferType.setText(shoppingCartObject.getTransferType());

        // A row is a tour when both the tour name and the adult count are present. Otherwise it is
        // drawn as a visa if all three visa fields are present. A row with neither keeps what the
        // recycled view showed, apart from the lines above.
        if (tourName != null && adult != null)
        {
            // A visa row's view may come back here: its labels and hidden views are put back.
            holder.NationalityLinearLayout.setVisibility(View.GONE);
            holder.DateTitleTextView.setText("Date");
            holder.TimeHeaderTextView.setText("Time");
            holder.AdultHeaderTextView.setText("Adults");
            holder.ChildrenHeaderTextView.setVisibility(View.VISIBLE);
            holder.ShoppingCartChildTextView.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);

            holder.tourTypeName.setText(shoppingCartObject.getTourName());
            holder.shoppingCartDateTextView.setText(shoppingCartObject.getTourDate());

            // Only the three known status strings recolor the text, compared without regard to
            // case. Any other status shows its text in the view's current color.
            if(shoppingCartObject.getTourStatus() != null)
            {
                if (shoppingCartObject.getTourStatus().equalsIgnoreCase("Available"))
                {
                    holder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                } else if (shoppingCartObject.getTourStatus().equalsIgnoreCase("On Request"))
                {
                    holder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));
                } else if (shoppingCartObject.getTourStatus().equalsIgnoreCase("Not Available"))
                {
                    holder.shoppingCartStatusTextView.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                }

                holder.shoppingCartStatusTextView.setText(shoppingCartObject.getTourStatus());
            }

            // A null package name throws inside equalsIgnoreCase. The catch prints the exception
            // and leaves the package label as the recycled view had it.
            try {
                if (!shoppingCartObject.getPackageName().equalsIgnoreCase("")) {
                    holder.pkgnmae_title_textview.setVisibility(View.VISIBLE);
                    holder.pkgnmae_title_textview.setText("Package Name: " + shoppingCartObject.getPackageName());
                } else {
                    holder.pkgnmae_title_textview.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Every branch yields "Total " followed by the current currency code, e.g. "Total
            // SAR".
            if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {

                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    holder.fromAed.setText("Total " + "AED");
                } else {
                    holder.fromAed.setText("Total " + "SAR");
                }

            } else {
                holder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
            }
            // price ends as the row total in AED; agentBuingPrice is summed alongside it.
            double price=0;
            double agentBuingPrice=0;
            Log.d("test","price of Item:"+shoppingCartObject.getTotalPrice());
            Log.d("test","is combo:"+shoppingCartObject.isCombo());
            // A combo hides the single-tour sections, the time row and the transfer row, and lists
            // each of its tours in the combo container instead.
            if(shoppingCartObject.isCombo()) {
                holder.linLayShopingCartComboLayout.setVisibility(View.VISIBLE);
                holder.linLayShopingCartCommonInfo.setVisibility(View.GONE);
                holder.linLayShoppingCartTourStatus.setVisibility(View.GONE);
                holder.linLayTime.setVisibility(View.GONE);
                holder.linLaytTransferType.setVisibility(View.GONE);
                List<Tour> listTours = shoppingCartObject.getListTours();
                Log.d("test","list tour:"+listTours.size());

                // Children from an earlier bind are removed first; otherwise a recycled row would
                // pile up the tours of every row it had held.
                holder.linLayShopingCartComboLayout.removeAllViews();
                for(int i=0;i<listTours.size();i++) {

                    View view = View.inflate(mContext, R.layout.item_combo_tour, null);
                    Log.d("test","combo");

                    Log.d("test","total cost for tour adapter:"+listTours.get(i).getTotalCostForTour());
                    // The combo price is the sum of each tour's cost, e.g. tours costing 150 and
                    // 200 give 350. A null agent price is skipped so the unboxing in the addition
                    // cannot fail.
                    price=price+listTours.get(i).getTotalCostForTour();
                    if(listTours.get(i).getAgentBuyingPrice()!=null) {
                        agentBuingPrice = agentBuingPrice + listTours.get(i).getAgentBuyingPrice();
                    }
                    TextView txtTourTile = (TextView) view.findViewById(R.id.txtShoppingCartComboTitle);
                    TextView txtTourOptionName = (TextView) view.findViewById(R.id.txtShoppingCartComboTourOptionText);
                    TextView txtTravelDate = (TextView) view.findViewById(R.id.txtShopingCartTourOptionDate);
                    TextView txtTravelStatus = (TextView) view.findViewById(R.id.txtShopingCartTourOptionStatus);


                    TextView txtLabele=(TextView)view.findViewById(R.id.txtTourDateLable);
                    TextView statusTxtLabele=(TextView)view.findViewById(R.id.txtTourStatusLable);

                    TextView txt_transferHeader=(TextView)view.findViewById(R.id.txt_transferHeader);
                        TextView txt_transferType=(TextView)view.findViewById(R.id.txt_transferType);

                    TextView txt_timeHeader=(TextView)view.findViewById(R.id.txt_timeHeader);
                    TextView txt_timeValue=(TextView)view.findViewById(R.id.txt_timeValue);

                    TextView packageNameTextView=(TextView)view.findViewById(R.id.pkgnmae_title_textview);

                    txtLabele.setText("Tour Date");
                    statusTxtLabele.setText("Tour Status");

                    // With zero width and weights 0.8 and 1.2, a label and a value sharing one
                    // LinearLayout row split its width 0.8 / 2.0 = 40% to 60%. One params object
                    // is shared by all views of the same column.
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight=(float) 0.8;

                    LinearLayout.LayoutParams layoutParamsTour=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParamsTour.weight=(float) 1.2;

                    // setPadding takes pixels, so these 10 and 5 are not scaled for screen
                    // density.
                    txtTravelDate.setPadding(0,10,0,5);
                    txtTravelStatus.setPadding(0,10,0,5);
                    txtLabele.setPadding(0,10,0,5);
                    txtTourOptionName.setPadding(0,10,0,5);
                    txtTourTile.setPadding(0,10,0,5);
                    txt_transferHeader.setPadding(0,10,0,5);
                    txt_transferType.setPadding(0,10,0,5);
                    txt_timeHeader.setPadding(0,10,0,5);
                    txt_timeValue.setPadding(0,10,0,5);

                    txtTourTile.setLayoutParams(layoutParams);
                    txtLabele.setLayoutParams(layoutParams);
                    statusTxtLabele.setLayoutParams(layoutParams);

                    txt_transferHeader.setLayoutParams(layoutParams);
                    txt_timeHeader.setLayoutParams(layoutParams);

                    txtTourOptionName.setLayoutParams(layoutParamsTour);
                    txtTravelDate.setLayoutParams(layoutParamsTour);
                    txtTravelStatus.setLayoutParams(layoutParamsTour);

                    txt_transferType.setLayoutParams(layoutParamsTour);
                    txt_timeValue.setLayoutParams(layoutParamsTour);

                    // Sizes are given in sp, so they follow the user's font-size setting.
                    txtTourTile.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    txtTourOptionName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    txtTravelDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    txtTravelStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    txtLabele.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    statusTxtLabele.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                    txt_transferHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    txt_transferType.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                    Fonts.getInstance().setTextViewFont(txtTourTile,Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txt_transferHeader,Fonts.MUSEO_1);

                    Fonts.getInstance().setTextViewFont(txtLabele,Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(statusTxtLabele,Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txt_timeHeader,Fonts.MUSEO_1);

                    Fonts.getInstance().setTextViewFont(txtTourOptionName,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTravelDate,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTravelStatus,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_transferType,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_timeValue,Fonts.MUSEO);


                    // Tours are numbered from 1 for display, e.g. index 0 shows "Tour 1".
                    txtTourTile.setText("Tour"+" "+ (i+1));
                    txtTourOptionName.setText(listTours.get(i).getCurrentTourRateOption().getTourOptionName());
                    txt_transferType.setText(listTours.get(i).getTransferName());

                    // Tours flagged with multiple time slots show getTourStartTime and the others
                    // show getStartTime; both are reformatted from FORMAT8 to FORMAT10 by
                    // RaynaUtils.
                    if(listTours.get(i).getMultipletimeslot()){
                        txt_timeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,RaynaUtils.DATE_FORMAT.FORMAT10,listTours.get(i).getTourStartTime()));
                    }else {
                        txt_timeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,RaynaUtils.DATE_FORMAT.FORMAT10,listTours.get(i).getStartTime()));

                    }


                    // The date is written only when present. The child view is freshly inflated,
                    // so a missing date leaves the layout's own text.
                    if(listTours.get(i).getTravellDate()!=null)
                        txtTravelDate.setText(listTours.get(i).getTravellDate());


                    // Same coloring rule as the single tour status, but here the status is read
                    // without a null check, so every combo tour must carry one.
                    if(listTours.get(i).getTourStatus().equalsIgnoreCase("Available"))
                    {
                        txtTravelStatus.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                    }
                    else if(listTours.get(i).getTourStatus().equalsIgnoreCase("On Request"))
                    {
                        txtTravelStatus.setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));
                    }
                    else if(listTours.get(i).getTourStatus().equalsIgnoreCase("Not Available"))
                    {
                        txtTravelStatus.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                    }
                    txtTravelStatus.setText(listTours.get(i).getTourStatus());

                    holder.linLayShopingCartComboLayout.addView(view);
                }

            }
            else
            {
                // A single tour takes its stored totals directly instead of summing tours.
                price=   shoppingCartObject.getTotalPrice();
                agentBuingPrice= shoppingCartObject.getTotalAgentBuingPrice();

                holder.linLayShopingCartComboLayout.setVisibility(View.GONE);
                holder.linLayShopingCartCommonInfo.setVisibility(View.VISIBLE);
                holder.linLayShoppingCartTourStatus.setVisibility(View.VISIBLE);
                holder.linLayTime.setVisibility(View.VISIBLE);
                holder.linLaytTransferType.setVisibility(View.VISIBLE);
                // The time is shown only for single tours, taken from the object's start time and
                // reformatted from FORMAT8 to FORMAT10.
                holder.ShoppingCartTimeTextView.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,RaynaUtils.DATE_FORMAT.FORMAT10,shoppingCartObject.getStartTime()));


            }
            Log.d("test","price price in adapter:"+price);

            // The computed total is stored back on the list item, which is the same object as
            // shoppingCartObject. For a combo, the sum of its tours replaces the earlier total,
            // and both the lines below and the delete option later read that sum.
            mShoppingCartList.get(position).setTotalPrice(price);

            // For AED the stored value is shown unchanged.
            if(RaynaCurrencyManager.currentCurrency.equals("AED")){
                price=shoppingCartObject.getTotalPrice();
            }else {
                // Non-AED prices are the stored AED amount divided by currentCurrencyExchangeValue
                // and rounded to two places through the "#.##" pattern, e.g. 367.25 / 3.6725 gives
                // 100.0; the pattern always uses a dot as decimal separator, so the formatted text
                // parses back.
                price=Double.valueOf(newFormat.format(shoppingCartObject.getTotalPrice()/RaynaCurrencyManager.currentCurrencyExchangeValue));
            }
            // The tour fragment is notified after every tour-row bind, once the row's total has
            // been stored back.
            fragmentTourShopingCart.updatData();

            holder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(price));
            // Adult and child counts are shown as the stored strings.
            holder.ShoppingCartAdultTextView.setText(shoppingCartObject.getSelectedAdult());
            holder.ShoppingCartChildTextView.setText(shoppingCartObject.getSelectedChild());


        }
        else
        {
            // Visa rows reuse the tour row's cells under new headings. The time cell holds the
            // visa count and the adult cell holds the express flag, while the child column and the
            // separator line are hidden.
            if (tourTypeVisa != null && noOfVisaType != null && visaNationality != null) {

                holder.NationalityLinearLayout.setVisibility(View.VISIBLE);


                holder.DateTitleTextView.setText("Travel Date");
                holder.TimeHeaderTextView.setText("No.Of Visa");
                holder.AdultHeaderTextView.setText("Express");
                holder.ChildrenHeaderTextView.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.NationalityTextView.setText(shoppingCartObject.getVisaNationality());
                holder.ShoppingCartTimeTextView.setText(shoppingCartObject.getNoOfVisa());
                holder.tourTypeName.setText(tourTypeVisa);
                // An express value of 1 shows "No" and any other value shows "Yes".
                if (shoppingCartObject.getExpressVisa() == 1) {
                    holder.ShoppingCartAdultTextView.setText("No");
                } else {
                    holder.ShoppingCartAdultTextView.setText("Yes");
                }

                holder.ShoppingCartChildTextView.setVisibility(View.GONE);
                holder.shoppingCartDateTextView.setText(shoppingCartObject.getSelectedVisaDate());
                if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {

                    if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                        holder.fromAed.setText("Total " + "AED");

                    } else {
                        holder.fromAed.setText("Total " + "SAR");
                    }
                } else {
                    holder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
                }
                double visaPrices;
                // Same conversion as for tours: divide by the exchange value and round to two
                // places, e.g. 50 with an exchange value of 3 gives 16.67.
                if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    visaPrices = Double.valueOf(newFormat.format(shoppingCartObject.getVisaPrice() / RaynaCurrencyManager.currentCurrencyExchangeValue));
                } else {
                    visaPrices = shoppingCartObject.getVisaPrice();
                }

                holder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(visaPrices));
                holder.linLayTime.setVisibility(View.VISIBLE);

            }


        }

        // A new dialog is built on each click of the edit icon. The option listeners capture this
        // row's position and object.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog layout is inflated through the application context's inflater, with
                // no parent.
                LayoutInflater mIlayoutInflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = mIlayoutInflater.inflate(R.layout.sort_dialog_activity, null);

                TextView editTextview = (TextView) v.findViewById(R.id.edit_details_text);
                TextView deleteTextview = (TextView) v.findViewById(R.id.delete_item_text);

                TextView cancellation_text=(TextView) v.findViewById(R.id.cancellation_text);

                editTextview.setVisibility(View.VISIBLE);

                // tourPosition is stored before the request so the response handler can match the
                // policy against this row's tours. A row with more than one tour counts as a combo
                // and sends its combo id; "0" marks whichever id is not used.
                cancellation_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        tourPosition=position;
                        if( mShoppingCartList.get(position).getListTours().size()>1){
                            showCancellationPolicy("0",mShoppingCartList.get(position).getComboId());
                        }else {
                            showCancellationPolicy(mShoppingCartList.get(position).getCartID(),"0");
                        }
                    }
                });
                editTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Editing applies only to tour items; for other kinds the option does
                        // nothing and the dialog stays open.
                        if (shoppingCartObject.getItemType() == ShoppingCartObject.TOUR) {

                            // The TourModel and ShoppingCartManager singletons are filled before
                            // the activity starts, because the intent itself carries only the row
                            // position.
                            TourModel.getInstance().setCurrentMode(TourModel.EDIT);
                            TourModel.getInstance().setCurrentCartId(mShoppingCartList.get(position).getCartID());
                            ShoppingCartManager.getInstance().setCurrentShoppinCartObject(shoppingCartObject);
                            TourModel.getInstance().setCurrentCartTourName(mShoppingCartList.get(position).getTourName() );
                            if(shoppingCartObject.isCombo()) {
                                // The combo discount string must parse as a double and the city id
                                // as an int, or these lines throw before the dialog is dismissed.
                                TourModel.getInstance().setCurrentComboDiscount(Double.parseDouble(shoppingCartObject.getDiscount()));
                            }
                            SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                            setterPrefferdCity.setCityId(Integer.parseInt(mShoppingCartList.get(position).getCityID()));
                            setterPrefferdCity.setCityId(Integer.parseInt(mShoppingCartList.get(position).getCityID()));
                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);

                            // The dialog is dismissed and the fragment's activity finished before
                            // the traveller screen starts with the row position.
                            alertDialog.dismiss();
                            fragmentTourShopingCart.finishActivity();
                            Intent intent = new Intent(mContext,ActivitySelectNoOfTraveller.class);
                            intent.putExtra("shoppingcartObjectPosition",position);
                            mContext.startActivity(intent);
                        }

                    }
                });

                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // The size checks keep the position inside the list, which may have shrunk
                        // since the dialog opened.
                        if (mShoppingCartList.size() > 0 && mShoppingCartList.size() > position )


                        {
                            BOProduct product;

                            // As with the cancellation option, more than one tour means a combo.
                            // The request then sends the combo id and the SDK product takes the
                            // combo id; a single tour sends "0" and the product takes the item id.
                            if(mShoppingCartList.get(position).getListTours().size()>1) {
                                deleteItemFromShopingCart("" + mShoppingCartList.get(position).getCartID(),mShoppingCartList.get(position).getComboId());
                                // The SDK product price is the row total rounded through the
                                // two-place format.
                                product = BOProduct.create("" + mShoppingCartList.get(position).getComboId(), Double.valueOf(newFormat.format(mShoppingCartList.get(position).getTotalPrice())));

                            }else {
                                deleteItemFromShopingCart("" + mShoppingCartList.get(position).getCartID(),"0");
                                product = BOProduct.create("" + mShoppingCartList.get(position).getItemId(), Double.valueOf(newFormat.format(mShoppingCartList.get(position).getTotalPrice())));

                            }

                            // The position is recorded for the delete handler, which passes it on
                            // to the fragment.
                            currentPos = position;
                            product.setName(mShoppingCartList.get(position).getTourName());
                            product.setBrand("Sunvale");
                            product.setSku("7100083");
                            product.setProductImageUrl(mShoppingCartList.get(position).getImagePath());
                            // Quantity is adults plus children parsed as doubles, e.g. "2" and "1"
                            // give 3.0; both strings must be numeric.
                            product.setQuantity(Double.parseDouble(mShoppingCartList.get(position).getSelectedAdult()) + Double.parseDouble(mShoppingCartList.get(position).getSelectedChild()));

                            Hashtable<String, String> removeCartHashTable = new Hashtable<String, String>();
                            // The remaining cart value is the sum of the five totals kept by
                            // ShoppingCartManger, less this row's rounded total. For example, 500
                            // minus 350 leaves 150, and that value is reported to the SDK in AED.
                            double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice() + ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice() + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice() + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice() + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
                            price = price - Double.valueOf(newFormat.format(mShoppingCartList.get(position).getTotalPrice()));

                            BOCart mBoCart = BOCart.create(price, price, "AED");
                            Log.d("test", "BranoZa removeProductsForCartWithProperties event");
                            // The SDK event is sent once the delete request has been handed to
                            // ThreadGetResponsePost; the delete response is not checked first.
                            BranoZa.getInstance().removeProductsForCartWithProperties(product, mBoCart, removeCartHashTable);

                        }

                    }
                });

                // alertDialog is assigned here, after the listeners above were attached. They read
                // the field only when clicked, so they dismiss this dialog.
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(mContext);
                alertDialog = dialog.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(v);
                alertDialog.show();
            }
        });



        return convertView;
    }

    /**
     * Asks the common API for the cancellation policy of a cart item or a combo. A ComboID of "0"
     * means a single item; otherwise the combo id goes into the user cart id field and isCombo is
     * true. The response goes to HandlerShowCancellationPolicy.
     */
    private void showCancellationPolicy(String UserCartID,String ComboID) {
        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setToken(Pref.getInstance(mContext).getToken());
        setterCityPayLaod.setApiname("getcancellationpolicy");

        AppPreference appPreference = new AppPreference(mContext);
        String guestUserID = appPreference.getUserId();

        Calendar c = Calendar.getInstance();
        // The current time is sent as year/month/day/hour/minute separated by slashes, on a
        // 24-hour clock with English digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());

        Payload payload = new Payload();
        payload.setGuestUserId(guestUserID);
        payload.setCurrentDate(formattedDate);

        if(ComboID.equalsIgnoreCase("0")){
            payload.setUserCartId(UserCartID);
            payload.setIsCombo(false);

        }else {
            payload.setUserCartId(ComboID);
            payload.setIsCombo(true);
        }

        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterCityPayLaod);
        // log only the inner payload so the token stays out of the log
        Log.d("test","Payload:"+gson.toJson(payload));
        // The whole CommonPayload, token included, is the POST body sent to urlCommonAPIWeb.
        new WebServicePOST(mContext,new HandlerShowCancellationPolicy(),mContext.getString(R.string.urlCommonAPIWeb),sPayload).execute();



    }

    /**
     * Handles the cancellation policy response
     **/
    private class HandlerShowCancellationPolicy extends Handler {
        /**
         * Runs on the looper of the thread that created the handler. A null response is dropped
         * and no screen opens. Otherwise the parsed policy is stored on the ModelShoppingCart
         * singleton, and the policy screen starts with only the service name in its intent. Before
         * that, any service type whose user cart id equals one of the row's tour cart ids gets
         * that tour's option name.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:"+response);
            if( response != null)
            {
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);

                for(int i = 0;i< ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().size();i++){
                    for(int j=0;j<mShoppingCartList.get(tourPosition).getListTours().size();j++){

                        // Each tour's shopping cart id must be an integer string, since it is
                        // parsed for every comparison.
                        if(ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).getUserCartId()==Integer.parseInt(mShoppingCartList.get(tourPosition).getListTours().get(j).getShoppingCartId())){
                            ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).setTourName(mShoppingCartList.get(tourPosition).getListTours().get(j).getCurrentTourRateOption().getTourOptionName());
                        }
                    }


                }

                Intent intent = new Intent(mContext,ActivitySCCancellationPolicy.class);
                intent.putExtra("serviceName","Tour");
                mContext.startActivity(intent);



            }
        }
    }


    /**
     * Delete Shopping Cart Item
     **/

    public void deleteItemFromShopingCart(String proId,String comboId) {

        // Sends a DeleteShoppingCartItem request for one cart item or one combo; the answer goes
        // to HandlerDeleteShpoingCartItem.
        String url=mContext.getString(R.string.urlCommonAPIWeb);
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(mContext);
        String userName = appPreference.getUserName();
        String userID = appPreference.getUserId();
        String guestUserID = appPreference.getUserId();

        payload.setGuestUserId(guestUserID);
        payload.setUserId(userID);
        payload.setProductId(proId);

        // For a single item the product id doubles as the user cart id; for a combo the cart id is
        // sent as "0" and the combo id carries the key, with the row's cart id as product id (the
        // booking of the combo that the row holds).
        if(comboId.equalsIgnoreCase("0")){
            payload.setUserCartId(proId);
            payload.setComboId("0");
        }else {
            payload.setUserCartId("0");
            payload.setComboId(comboId);
            payload.setIsCombo(true);

        }

        // The agent id comes from the first home entry of the white-label details, which must be
        // loaded and non-empty when a delete is chosen.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());

        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setToken(Pref.getInstance(mContext).getToken());
        setterCityPayLaod.setApiname("DeleteShoppingCartItem");


        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPaylod = gson.toJson(setterCityPayLaod);
        // log only the inner payload so the token stays out of the log
        Log.d("test", "Palod:" + gson.toJson(payload));

        // Posted through ThreadGetResponsePost, unlike the cancellation request, which uses
        // WebServicePOST.
        new ThreadGetResponsePost(mContext, new HandlerDeleteShpoingCartItem(), url, sPaylod).execute();
        }

    /**
     * Shows the server's Message field as a long toast, then asks the tour fragment to update for
     * the row stored in currentPos.
     */
    public class HandlerDeleteShpoingCartItem extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String)msg.obj;
            Log.d("test", "Response:" + response);
            try {
                // A response that is not JSON, or that lacks a Message field, throws
                // JSONException. The exception is printed and neither the toast nor the fragment
                // update happens.
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(mContext, ""+jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                fragmentTourShopingCart.updateData(currentPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Custom ViewHolder
     */
    private class ViewHolder {
        private ImageView tourTypeImage;
        private ImageView shopping_cart_edit_image;
        private ImageView editImage;
        private TextView tourTypeName;
        private TextView shoppingCartDateTextView;
        private TextView shoppingCartStatusTextView;
        private TextView ShoppingCartTimeTextView;
        private TextView ShoppingCartAdultTextView;
        private TextView ShoppingCartChildTextView;
        private TextView ShoppingCartPriceTotal;
        private TextView NationalityTextView;
        private TextView deleteTextView;
        private TextView editTextView;
        private TextView fromAed;
        private View line;
        private TextView DateTitleTextView;
        private TextView StatusTitleTextView;
        private TextView  TimeHeaderTextView;
        private TextView AdultHeaderTextView;
        private TextView ChildrenHeaderTextView;
        private TextView NationalityHeaderTextview;
        /**
         * Shown for visa rows and hidden for tour rows.
         */
        private LinearLayout NationalityLinearLayout;
        /**
         * Holds the time of a single tour, or the visa count of a visa row.
         */
        private LinearLayout linLayTime;
        /**
         * Holds one inflated item_combo_tour child per tour of a combo, rebuilt on every bind.
         */
        private LinearLayout linLayShopingCartComboLayout;
        private LinearLayout linLayShopingCartCommonInfo;
        private LinearLayout linLayShoppingCartTourStatus;
        private TextView pkgnmae_title_textview;

        private LinearLayout linLaytTransferType;
        private TextView txtHeaderTransferName;
        private TextView txtHeaderTransferType;

        private LinearLayout linLayInfant;
        private TextView txtHeaderInfant;
        private TextView txtInfant;

    }

}
