/*
 * Shows shopping-cart entries in a RecyclerView, each row either a tour or a visa, and lets the
 * user act on a row from a pop-up dialog. onBindViewHolder picks the row kind from which fields
 * are non-null. For combo tours it adds one sub-view per tour and sums their costs, then writes
 * the price back to the list item and converts it from AED for display. The edit icon opens a
 * dialog with three actions: open the cancellation policy, edit the tour, or delete the item. The
 * cancellation and delete actions POST JSON built with Gson, and the answer comes back to one of
 * the two Handler inner classes. State shared between the click listeners and those handlers lives
 * in the alertDialog, tourPosition and currentPos fields, and in the holiday cart fragment that
 * every tour bind and every delete reply calls into.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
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

public class AdapterReclerTourHolidayCart extends RecyclerView.Adapter<AdapterReclerTourHolidayCart.ViewHolder> {

    private final static String TAG = AdapterTourShoppingCart.class.getSimpleName();
    private TextView totalCostTextView, countTextView;
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private List<ShoppingCartObject> mShoppingCartList;
    /**
     * The dialog that is showing now. It is replaced each time the edit icon is tapped, and the
     * dialog's listeners dismiss it through this field, so they always act on the most recently
     * built dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Row index stored just before a cancellation-policy request. HandlerShowCancellationPolicy
     * reads it when the reply arrives, so if a second request starts before the first reply, both
     * replies are matched against the later row.
     */
    private int tourPosition;
    private FragmentTourShopingCart fragmentTourShopingCart;
    private FragmentHolidayShoppingCart fragmentHolidayShoppingCart;
    //2 decimal places currency
    private final static DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Index of the row that was last deleted, set in the delete listener.
     */
    private int currentPos ;

    /**
     * The list is kept by reference, not copied, so changes the owner makes to that same list show
     * in getItemCount and onBindViewHolder. The fragment must not be null, because every tour bind
     * and every delete reply calls into it. The context is used for resources, for building
     * dialogs and for starting activities.
     */
    public AdapterReclerTourHolidayCart(Context context, ArrayList<ShoppingCartObject> mShoppingCartList, TextView totalCostTextView, TextView countText,
                                        FragmentHolidayShoppingCart fragmentHolidayShoppingCart) {
        this.mContext = context;
        this.mShoppingCartList = mShoppingCartList;
        this.totalCostTextView = totalCostTextView;
        this.countTextView = countText;
        this.fragmentHolidayShoppingCart = fragmentHolidayShoppingCart;
    }


    /**
     * Looks up every row view once, when the holder is created. Header labels get the MUSEO_1 font
     * and value fields get MUSEO. The infant row and the package title start out visible;
     * onBindViewHolder changes visibility from there.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deleteTextView;
        private TextView editTextView;
        private ImageView shopping_cart_edit_image;
        private ImageView tourTypeImage;
        private TextView DateTitleTextView;
        private TextView StatusTitleTextView;
        private TextView TimeHeaderTextView;
        private TextView AdultHeaderTextView;
        private TextView ChildrenHeaderTextView;
        private TextView NationalityHeaderTextview;
        private LinearLayout NationalityLinearLayout;
        private TextView ShoppingCartPriceTotal;
        private TextView tourTypeName;
        private TextView shoppingCartDateTextView;
        private TextView shoppingCartStatusTextView;
        private TextView ShoppingCartTimeTextView;
        private TextView ShoppingCartAdultTextView;
        private TextView ShoppingCartChildTextView;
        private TextView NationalityTextView;
        private TextView pkgnmae_title_textview, tour_pkgname_text;
        private ImageView editImage;
        private TextView fromAed;
        private View line;
        private LinearLayout linLayTime;
        private LinearLayout linLayShopingCartComboLayout;
        private LinearLayout linLayShopingCartCommonInfo;
        private LinearLayout linLayShoppingCartTourStatus;
        private LinearLayout linLaytTransferType;
        private TextView txtHeaderTransferName,txtHeaderTransferType;
        private LinearLayout linLayInfant, linLayShopingCartPkgInfo;
        private TextView txtHeaderInfant,txtInfant;

        public ViewHolder(View convertView) {
            super(convertView);
            DateTitleTextView = convertView.findViewById(R.id.date_title_textview);
            StatusTitleTextView = convertView.findViewById(R.id.status_title_textview);
            TimeHeaderTextView = convertView.findViewById(R.id.time_header_textview);
            AdultHeaderTextView = convertView.findViewById(R.id.adult_header_textview);
            ChildrenHeaderTextView = convertView.findViewById(R.id.children_header_textview);
            NationalityHeaderTextview = convertView.findViewById(R.id.nationality_header_textview);
            NationalityLinearLayout = convertView.findViewById(R.id.nationality_layout);

            ShoppingCartPriceTotal = convertView.findViewById(R.id.total_text);
            tourTypeName = convertView.findViewById(R.id.tour_name_text);
            shoppingCartDateTextView = convertView.findViewById(R.id.tour_date_text);
            shoppingCartStatusTextView = convertView.findViewById(R.id.tour_status_text);
            ShoppingCartTimeTextView = convertView.findViewById(R.id.tour_time_text);
            ShoppingCartAdultTextView = convertView.findViewById(R.id.no_of_adult_text);
            ShoppingCartChildTextView = convertView.findViewById(R.id.no_of_child_text);
            NationalityTextView = convertView.findViewById(R.id.nationality_text_value);

            pkgnmae_title_textview = convertView.findViewById(R.id.pkgnmae_title_textview);
            tour_pkgname_text = convertView.findViewById(R.id.tour_pkgname_text);
            editImage = convertView.findViewById(R.id.shopping_cart_edit_image);
            fromAed = convertView.findViewById(R.id.shopping_cart_adapter_from_aed);
            line = convertView.findViewById(R.id.line08);
            linLayTime = convertView.findViewById(R.id.linLayShoppingCartTime);
            linLayShopingCartComboLayout = convertView.findViewById(R.id.linLayShopingCartComboLayout);
            linLayShopingCartCommonInfo = convertView.findViewById(R.id.linLayShopingCartCommonInfo);
            linLayShoppingCartTourStatus = convertView.findViewById(R.id.linLayShoppingCartTourStatus);

            linLaytTransferType = convertView.findViewById(R.id.linLayShoppingCartTransferType);
            txtHeaderTransferName = convertView.findViewById(R.id.transferType_header_textview);
            txtHeaderTransferType =  convertView.findViewById(R.id.transferType_text);

            linLayInfant = convertView.findViewById(R.id.linLayInfant);
            linLayShopingCartPkgInfo = convertView.findViewById(R.id.linLayShopingCartPkgInfo);
            txtHeaderInfant =  convertView.findViewById(R.id.txtHeaderInfant);
            txtInfant =  convertView.findViewById(R.id.txtInfant);

            Fonts.getInstance().setTextViewFont(txtHeaderInfant, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtInfant, Fonts.MUSEO);
            // The infant row is shown for every holder, and onBindViewHolder sets its text before
            // it picks the row kind, so tour rows and visa rows both show it.
            linLayInfant.setVisibility(View.VISIBLE);

            Fonts.getInstance().setTextViewFont(tourTypeName, Fonts.MUSEO_1);
            pkgnmae_title_textview.setVisibility(View.VISIBLE);
            Fonts.getInstance().setTextViewFont(pkgnmae_title_textview, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(tour_pkgname_text, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(DateTitleTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(shoppingCartDateTextView, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(StatusTitleTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(shoppingCartStatusTextView, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(TimeHeaderTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(ShoppingCartTimeTextView, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtHeaderTransferName, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtHeaderTransferType, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(AdultHeaderTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(ShoppingCartAdultTextView, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(ChildrenHeaderTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(ShoppingCartChildTextView, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(fromAed, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(ShoppingCartPriceTotal, Fonts.MUSEO_1);
        }
    }

    /**
     * Every row uses the same layout whatever the viewType, and the bind step decides which
     * sections are visible. Passing false for attachToRoot leaves attaching the view to
     * RecyclerView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_lis_row, parent, false );
        return new ViewHolder(v);
    }

    /**
     * Fills one row from the list item at this position, then sets up the edit icon's dialog. A
     * row with a tour name and an adult count is a tour row. Failing that, a row with visa type,
     * total visa and nationality all present is a visa row. If neither set is complete, only the
     * infant text and the click listener are set.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShoppingCartObject shoppingCartObject = mShoppingCartList.get(position);
        holder.txtInfant.setText(shoppingCartObject.getInfant());
        final String tourName = shoppingCartObject.getTourName();
        final String adult = shoppingCartObject.getSelectedAdult();
        final String TOURTYPE = shoppingCartObject.getVisaType();
        final String TOTALVISA = shoppingCartObject.getTotalVisa();
        final String NATIONALITY = shoppingCartObject.getVisaNationality();
        shoppingCartObject.getVisaPrice();

        // Branch choice, for example: tourName "City Tour" with adult "2" takes the tour branch. A
        // null tourName with all three visa fields filled takes the visa branch instead.
        if( tourName != null && adult != null) {
            holder.tourTypeName.setText(shoppingCartObject.getTourName());
            holder.shoppingCartDateTextView.setText(shoppingCartObject.getTourDate());
            // Status text is matched ignoring case and coloured as confirmed, on request or
            // cancelled. Any other status keeps whatever colour the view already had, and a null
            // status leaves both colour and text untouched.
            if(shoppingCartObject.getTourStatus() != null){
                if(shoppingCartObject.getTourStatus().equalsIgnoreCase("Available")) {
                    (holder.shoppingCartStatusTextView).setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                } else if(shoppingCartObject.getTourStatus().equalsIgnoreCase("On Request")) {
                    (holder.shoppingCartStatusTextView).setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));
                } else if(shoppingCartObject.getTourStatus().equalsIgnoreCase("Not Available")) {
                    (holder.shoppingCartStatusTextView).setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                }
                holder.shoppingCartStatusTextView.setText(shoppingCartObject.getTourStatus());
            }
            // A null package name throws inside this try and is only logged, so the package views
            // keep whatever state they had.
            try
            {
                // A non-empty package name opens the package section. An empty one hides only the
                // title view, not the whole section.
                if(!shoppingCartObject.getPackageName().equalsIgnoreCase(""))
                {
                    holder.linLayShopingCartPkgInfo.setVisibility(View.VISIBLE);
                    holder.tour_pkgname_text.setText(shoppingCartObject.getPackageName());
                    holder.tour_pkgname_text .setSelected(true);
                }else {
                    holder.pkgnmae_title_textview.setVisibility(View.GONE);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            holder.txtHeaderTransferType.setText(shoppingCartObject.getTransferType());

            // The label always comes out as "Total " plus the currency code. For example, AED
            // gives "Total AED" and USD gives "Total USD".
            if(RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                if(RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    holder.fromAed.setText("Total AED");
                }
                else {
                    holder.fromAed.setText("Total SAR");
                }
            }
            else {
                holder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
            }

            // Starts at 0 and ends up either as the sum of a combo's tour costs or as the item's
            // stored total.
            double price = 0;
            Log.d("test", "price of Item:" + shoppingCartObject.getTotalPrice());
            Log.d("test", "is combo:" + shoppingCartObject.isCombo());
            // A combo hides the single-tour sections (common info, status, time, transfer) and
            // lists its tours in the combo layout instead.
            if(shoppingCartObject.isCombo()){
                holder.linLayShopingCartComboLayout.setVisibility(View.VISIBLE);
                holder.linLayShopingCartCommonInfo.setVisibility(View.GONE);
                holder.linLayShoppingCartTourStatus.setVisibility(View.GONE);
                holder.linLayTime.setVisibility(View.GONE);
                holder.linLaytTransferType.setVisibility(View.GONE);


                // For a combo item the tour list must not be null, because its size is read right
                // away.
                List<Tour> listTours = shoppingCartObject.getListTours();
                Log.d("test", "list tour:" + listTours.size());
                double agentBuingPrice = 0;
                // Holders are recycled, so sub-views from an earlier bind are removed first.
                // Without this, tours would pile up each time the row is bound again.
                holder.linLayShopingCartComboLayout.removeAllViews();
                for(int z = 0; z < listTours.size(); z++){
                    final  int i = z;
                    View view = View.inflate(mContext, R.layout.item_combo_tour, null);

                    Log.d("test", "combo");
                    Log.d("test", "total cost for tour adapter:" + listTours.get(i).getTotalCostForTour());
                    // Adds up each tour's cost. For example, tours costing 150.0 and 80.5 give
                    // price 230.5.
                    price += listTours.get(i).getTotalCostForTour();
                    // The agent buying price can be null, so it is only added when present.
                    if(listTours.get(i).getAgentBuyingPrice() != null){
                        agentBuingPrice += listTours.get(i).getAgentBuyingPrice();
                    }


                    TextView txtTourTile = (TextView)view.findViewById(R.id.txtShoppingCartComboTitle);
                    TextView txtTourOptionName =(TextView)view.findViewById(R.id.txtShoppingCartComboTourOptionText);
                    TextView txtTravelDate = (TextView)view.findViewById(R.id.txtShopingCartTourOptionDate);
                    TextView txtTravelStatus = (TextView)view.findViewById(R.id.txtShopingCartTourOptionStatus);
                    TextView txtLabele = (TextView)view.findViewById(R.id.txtTourDateLable);
                    TextView statusTxtLabele = (TextView)view.findViewById(R.id.txtTourStatusLable);

                    TextView txt_transferHeader = (TextView)view.findViewById(R.id.txt_transferHeader);
                    TextView txt_transferType = (TextView)view.findViewById(R.id.txt_transferType);
                    TextView txt_timeHeader = (TextView)view.findViewById(R.id.txt_timeHeader);
                    TextView txt_timeValue = (TextView)view.findViewById(R.id.txt_timeValue);

                    TextView view1 = (TextView)view.findViewById(R.id.pkgnmae_title_textview);

                    txtLabele.setText("Tour Date");
                    statusTxtLabele.setText("Tour Status");

                    // Both params have zero width, so LinearLayout divides the row by weight. When
                    // a row holds one label and one value, the label gets 0.80/2.00 = 40% of the
                    // width and the value gets 60%.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.weight = 0.80f;

                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                    param2.weight = 1.20f;

                    // These padding values are raw pixels, not dp, so the spacing looks smaller on
                    // denser screens.
                    txtTravelDate.setPadding(0, (int) 10, 0, (int) 5);
                    txtTravelStatus.setPadding(0, (int) 10, 0, (int) 5);
                    txtLabele.setPadding(0, (int) 10,  0, (int) 5);
                    txtTourOptionName.setPadding(0, (int) 10,  0, (int) 5);
                    txtTourTile.setPadding(0, (int) 10, 0, (int) 5);

                    txt_transferHeader.setPadding(0, (int) 10, 0, (int) 5);
                    txt_transferType.setPadding(0, (int) 10, 0, (int) 5);
                    txt_timeHeader.setPadding(0, (int) 10, 0, (int) 5);
                    txt_timeValue.setPadding(0, (int) 10, 0, (int) 5);

                    txtTourTile.setLayoutParams(param);
                    txtLabele.setLayoutParams(param);
                    statusTxtLabele.setLayoutParams(param);

                    txt_transferHeader.setLayoutParams(param);
                    txt_timeHeader.setLayoutParams(param);

                    txtTourOptionName.setLayoutParams(param2);
                    txtTravelDate.setLayoutParams(param2);
                    txtTravelStatus.setLayoutParams(param2);

                    txt_transferType.setLayoutParams(param2);
                    txt_timeValue.setLayoutParams(param2);


                    txtTourTile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTourOptionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTravelDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtTravelStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txtLabele.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    statusTxtLabele.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    txt_transferHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    txt_transferType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    Fonts.getInstance().setTextViewFont(txtTourTile, Fonts.MUSEO_1);

                    Fonts.getInstance().setTextViewFont(txt_transferHeader, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txt_timeHeader, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(txtLabele, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(statusTxtLabele, Fonts.MUSEO_1);

                    Fonts.getInstance().setTextViewFont(txtTourOptionName, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTravelDate, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtTravelStatus, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_transferType, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txt_timeValue, Fonts.MUSEO);

                    // Tours are numbered from 1, so the first sub-view reads "Tour 1".
                    txtTourTile.setText("Tour "+(i+1));

                    txtTourOptionName.setText(listTours.get(i).getCurrentTourRateOption().getTourOptionName());

                    txt_transferType.setText(listTours.get(i).getTransferName());


                    // Tours with several time slots show their chosen tour start time; other tours
                    // show their fixed start time. Both are converted from FORMAT8 to FORMAT10.
                    if(listTours.get(i).getMultipletimeslot())

                        txt_timeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,
                                RaynaUtils.DATE_FORMAT.FORMAT10, listTours.get(i).getTourStartTime()));
                    else
                        txt_timeValue.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,
                                RaynaUtils.DATE_FORMAT.FORMAT10, listTours.get(i).getStartTime()));

                    // When the travel date is null, the date view keeps the text from the inflated
                    // layout.
                    if(listTours.get(i).getTravellDate() != null){
                        txtTravelDate.setText((listTours.get(i).getTravellDate()));
                    }
                    // Unlike the single-tour status above, this status is not checked for null
                    // before equalsIgnoreCase is called, so every combo tour needs one.
                    if(listTours.get(i).getTourStatus().equalsIgnoreCase("Available")) {
                        (txtTravelStatus).setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                    } else if(listTours.get(i).getTourStatus().equalsIgnoreCase("On Request")) {
                        (txtTravelStatus).setTextColor(mContext.getResources().getColor(R.color.statusOnRequest));
                    } else if(listTours.get(i).getTourStatus().equalsIgnoreCase("Not Available")) {
                        (txtTravelStatus).setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                    }
                    txtTravelStatus.setText(listTours.get(i).getTourStatus());
                    holder.linLayShopingCartComboLayout.addView(view);
                }

            }
            else {
                // A non-combo item uses its stored total as it is, with no summing.
                price = shoppingCartObject.getTotalPrice();
                shoppingCartObject.getTotalAgentBuingPrice();

                holder.linLayShopingCartComboLayout.setVisibility(View.GONE);
                holder.linLayShopingCartCommonInfo.setVisibility(View.VISIBLE);
                holder.linLayShoppingCartTourStatus.setVisibility(View.VISIBLE);
                holder.ShoppingCartTimeTextView.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT8,
                        RaynaUtils.DATE_FORMAT.FORMAT10, shoppingCartObject.getStartTime()));
            }

            Log.d("test", "price price in adapter:" + price);
            // This list entry is the same object as shoppingCartObject, so for a combo the summed
            // tour cost replaces the stored total. The conversion below then reads that new value
            // back. Saving it here also keeps the total up to date for the fragment's refresh
            // below.
            mShoppingCartList.get(position).setTotalPrice(price);
            // The code treats stored prices as AED. Any other currency divides by the exchange
            // value and rounds to two places. For example, 230.5 / 3.6725 = 62.7638, which
            // displays as 62.76.
            if(!RaynaCurrencyManager.currentCurrency.equals("AED")){

                price  = Double.valueOf(newFormat.format(shoppingCartObject.getTotalPrice() / RaynaCurrencyManager.currentCurrencyExchangeValue));
            }
            else {
                price = shoppingCartObject.getTotalPrice() ;
            }

            // Runs on every tour bind, including binds caused by scrolling, so the fragment
            // refreshes after each price write-back.
            fragmentHolidayShoppingCart.updatData();

            holder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(price));

            holder.ShoppingCartAdultTextView.setText(shoppingCartObject.getSelectedAdult());
            holder.ShoppingCartChildTextView.setText(shoppingCartObject.getSelectedChild());

        } else if( TOURTYPE != null && TOTALVISA != null && NATIONALITY != null) {
            holder.NationalityLinearLayout.setVisibility(View.VISIBLE);
            holder.DateTitleTextView.setText("Travel Date");

            holder.TimeHeaderTextView.setText("No.Of Visa");
            holder.AdultHeaderTextView.setText("Express");

            holder.ChildrenHeaderTextView.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.NationalityTextView.setText(shoppingCartObject.getVisaNationality());

            holder.ShoppingCartTimeTextView.setText(shoppingCartObject.getNoOfVisa());
            holder.tourTypeName.setText(TOURTYPE);
            // An express value of exactly 1 shows "No", and any other value shows "Yes".
            if(shoppingCartObject.getExpressVisa() == 1)
            {
                holder.ShoppingCartAdultTextView.setText("No");
            }
            else
                holder.ShoppingCartAdultTextView.setText("Yes");

            holder.ShoppingCartChildTextView.setVisibility(View.GONE);
            holder.shoppingCartDateTextView.setText(shoppingCartObject.getSelectedVisaDate());

            if(RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                if(RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    holder.fromAed.setText("Total AED");
                }
                else {
                    holder.fromAed.setText("Total SAR");
                }
            }
            else {
                holder.fromAed.setText("Total " + RaynaCurrencyManager.currentCurrency);
            }

            // The visa price is converted from AED the same way as the tour price, but it is never
            // written back to the list item.
            double visaPriceFinal = 0;
            if(!RaynaCurrencyManager.currentCurrency.equals("AED")){

                visaPriceFinal  = Double.valueOf(newFormat.format(shoppingCartObject.getVisaPrice() / RaynaCurrencyManager.currentCurrencyExchangeValue));

            }
            else {
                visaPriceFinal = shoppingCartObject.getVisaPrice();
            }

            holder.ShoppingCartPriceTotal.setText(RaynaUtils.displayCurrency(visaPriceFinal));
            holder.linLayTime.setVisibility(View.VISIBLE);
        }

        // Builds a new dialog on each tap. The listeners inside use the position captured when
        // this row was bound, so they act on whatever item is at that index in the shared list
        // when they run.
        holder.editImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View alertLayout = ((LayoutInflater) mContext.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sort_dialog_activity, null);
                TextView editTextview = alertLayout.findViewById(R.id.edit_details_text);
                TextView deleteTextview = alertLayout.findViewById(R.id.delete_item_text);
                TextView cancellation_text = alertLayout.findViewById(R.id.cancellation_text);

                // Closes the dialog and stores the row for the reply handler. An item with more
                // than one tour asks for the combo's policy, with cart id "0". Any other item asks
                // by its own cart id, with combo id "0".
                cancellation_text.setOnClickListener(new View.OnClickListener() {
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


                // Only items of type TOUR do anything here; for any other type the tap is ignored
                // and the dialog stays open. The TourModel and ShoppingCartManager singletons are
                // filled in before the next screen starts, which puts them in edit mode for this
                // cart id, city and tour name. The combo discount and the city id are parsed from
                // strings, so a value that isn't numeric throws here.
                editTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(shoppingCartObject.getItemType() == ShoppingCartObject.TOUR) {
                            TourModel.getInstance().setCurrentMode(TourModel.EDIT);
                            TourModel.getInstance().setCurrentCartId(mShoppingCartList.get(position).getCartID());
                            ShoppingCartManager.getInstance().setCurrentShoppinCartObject(shoppingCartObject);
                            TourModel.getInstance().setCurrentCartTourName(mShoppingCartList.get(position).getTourName());
                            if(shoppingCartObject.isCombo()){
                                TourModel.getInstance().setCurrentComboDiscount(Double.parseDouble(shoppingCartObject.getDiscount()));
                            }
                            SetterPrefferdCity currentPrefferCity = new SetterPrefferdCity();
                            currentPrefferCity.setCityId(Integer.parseInt(mShoppingCartList.get(position).getCityID()));
                            currentPrefferCity.setCountryId(mShoppingCartList.get(position).getCountryId());
                            TourModel.getInstance().setCurrentPrefferCity(currentPrefferCity);
                            alertDialog.dismiss();
                            // The fragment's activity is finished first, then the
                            // traveller-selection screen starts with this row's index as the
                            // "shoppingcartObjectPosition" extra.
                            fragmentHolidayShoppingCart.finishActivity();
                            Intent intent = new Intent(mContext, ActivitySelectNoOfTraveller.class);
                            intent.putExtra("shoppingcartObjectPosition", position);
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Closes the dialog, sends the delete request, then builds a tracking record for
                // the removed item. The server's reply is handled later by
                // HandlerDeleteShpoingCartItem, so the list is not changed here.
                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Guards against a position that no longer exists because the list shrank
                        // after this row was bound. If size is greater than position, size is
                        // already greater than 0.
                        if(mShoppingCartList.size() > 0 && mShoppingCartList.size() > position) {

                            SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();

                            // A combo, meaning more than one tour, is deleted by its combo id. A
                            // single tour is deleted by its cart id, and its package removal is
                            // also reported to the commerce tracking SDK.
                            if(mShoppingCartList.get(position).getListTours().size() > 1){

                                deleteItemFromShopingCart("0", mShoppingCartList.get(position).getComboId(),mShoppingCartList.get(position).getPackageId());
                                setterMoEnginTrack.setService("ComboTours");
                                setterMoEnginTrack.setId(mShoppingCartList.get(position).getComboId());
                            }
                            else {
                                deleteItemFromShopingCart(mShoppingCartList.get(position).getCartID()+"", "0",mShoppingCartList.get(position).getPackageId());
                                setterMoEnginTrack.setService("Tours");
                                setterMoEnginTrack.setId(mShoppingCartList.get(position).getTourId());
                                //BeatOut delete from the shoping cart start If remove the tour from package Booking
                                trackBeatoutEvent(mShoppingCartList.get(position).getPackageId()+"",position);
                                //BeatOut delete from the shoping cart end If remove the tour from package Booking
                            }
                            currentPos=position;
                            setterMoEnginTrack.setName(mShoppingCartList.get(position).getTourName());
                            // The price is rounded to two decimals before tracking. For example,
                            // 230.456 becomes 230.46.
                            setterMoEnginTrack.setPrice(Double.valueOf(newFormat.format(mShoppingCartList.get(position).getTotalPrice())));

                            // If the adult or child count is not a number, the parse fails
                            // silently and the tracking record keeps its default counts.
                            try {
                                setterMoEnginTrack.setAdult(Integer.parseInt(mShoppingCartList.get(position).getSelectedAdult()));
                                setterMoEnginTrack.setChild(Integer.parseInt(mShoppingCartList.get(position).getSelectedChild()));
                            }
                            catch (Exception e){

                            }

                            AppPreference appPreference = new AppPreference(mContext);
                            // The email is added only for a logged-in user.
                            if(appPreference.getLoginFlag()){
                                setterMoEnginTrack.setEmail(appPreference.getEmail());
                            }

                            Gson gson = new Gson();
                            String mPaylod = gson.toJson(setterMoEnginTrack);
                            try {
                                JSONObject jsonObject = new JSONObject(mPaylod);
                                // The tracking JSON is built either way, but it is only logged
                                // when getIsMoengage() returns 0.
                                if(Pref.getInstance(mContext).getIsMoengage() == 0){
                                    Log.d("test", "Track Event: Delete Tour: " + jsonObject.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The dialog is created and assigned to alertDialog before show(), so the field is
                // already set when any of the listeners above can be tapped.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(alertLayout);
                alertDialog.show();

            }

        });

    }


    /**
     * The count comes from the shared list, so removals the owner makes to that list show up here
     * once the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return mShoppingCartList.size();
    }

    /**
     * Builds the "getcancellationpolicy" request from the stored token, the guest user id and the
     * current time. The time is formatted as year/month/day/hour/minute, separated by slashes, on
     * a 24-hour clock. When comboID is "0" the cart id is sent with isCombo false; otherwise the
     * combo id goes in the user-cart-id field with isCombo true. comboID must not be null. The
     * reply goes to HandlerShowCancellationPolicy on the thread that created it, which is the UI
     * thread here, since it is built in a click listener.
     */
    private void showCancellationPolicy(String userCartID, String comboID) {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(mContext).getToken());
        commonPayload.setApiname("getcancellationpolicy");
        AppPreference appPreference = new AppPreference(mContext);
        String guestUserID = appPreference.getUserId();

        Calendar c = Calendar.getInstance();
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

        new WebServicePOST(mContext, new HandlerShowCancellationPolicy(),
                mContext.getString(R.string.urlCommonAPIWeb),
                sPayload).execute();

    }
    /**
     * Builds the "DeleteShoppingCartItem" request. A combo id of "0" means a single item, sent by
     * cart id. Otherwise the cart id is "0", the combo id is set and isCombo is true. A zero
     * package id is sent as "0" and any other value as its own digits. packageId is unboxed in the
     * comparison below, so it must not be null. The reply handler is given the same package id, so
     * the fragment knows which package to clean up.
     */
    public void deleteItemFromShopingCart(String producId, String comboID, Integer packageId) {

        String url = mContext.getString(R.string.urlCommonAPIWeb);
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(mContext);
        String guestUserID = appPreference.getUserId();
        payload.setGuestUserId(guestUserID);
        if (comboID.equalsIgnoreCase("0"))
        {
            payload.setUserCartId(producId);
            payload.setComboId("0");
        } else
        {
            payload.setUserCartId("0");
            payload.setComboId(comboID);
            payload.setIsCombo(true);
        }
        if(packageId!=0)
        {
            payload.setPackageId(""+packageId);
        }else  {
            payload.setPackageId("0");
        }
        // The agent id is taken from the first home entry of the white-label details, so that list
        // must hold at least one entry.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());

        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setToken(Pref.getInstance(mContext).getToken());
        setterCityPayLaod.setApiname("DeleteShoppingCartItem");
        setterCityPayLaod.setPayload(payload);

        Gson gson = new Gson();
        String sPaylod = gson.toJson(setterCityPayLaod);
        Log.d("test", "Palod:" + sPaylod);

        new ThreadGetResponsePost(mContext, new HandlerDeleteShpoingCartItem(packageId),
                url, sPaylod)
                .execute();
    }

    //BeatOut delete from the shoping cart If remove the tour from package Booking start
    private void trackBeatoutEvent(String packageid, int positionm ){
        // Reports the package being removed from the cart. The package total is package hotels
        // plus package tours, and the remaining order is every total minus that package. For
        // example, tours 300, visa 100, hotel 0, package hotel 500 and package tour 200 give an
        // order of 1100, a package of 700 and a remaining cart of 400, reported in AED. Any
        // exception is caught and logged, so a tracking failure never stops the delete.
        try {
            double pkgTotalprice = ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()+ ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
            BOProduct product = BOProduct.create(packageid+"",pkgTotalprice);
            product.setName(mShoppingCartList.get(positionm).getPackageName()+"");
            product.setProductImageUrl(mShoppingCartList.get(positionm).getImagePath());
            product.setQuantity(1);
            product.setSku("7010080");
            Hashtable<String,String> properties = new Hashtable<>();
            properties.put("service","Packages");

            double orderValue= ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()+ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()+ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
            double finalOrderValue=orderValue-pkgTotalprice;
            BOCart mBOCart = BOCart.create(finalOrderValue,finalOrderValue,"AED");


            Log.d("test", "Branoza removeProductsForCartWithProperties");
            BranoZa.getInstance().removeProductsForCartWithProperties(product, mBOCart,properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //BeatOut delete from the shoping cart end If remove the tour from package Booking
    private class HandlerShowCancellationPolicy extends Handler {

        /**
         * A null reply does nothing. Otherwise the parsed policy is stored in the
         * ModelShoppingCart singleton, and each service entry whose user cart id matches one of
         * the stored row's tour cart ids is labelled with that tour's option name. For example,
         * entries 11 and 12 against tours "11" and "12" each get their own option name. Then the
         * policy screen opens with serviceName "Tour".
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);
                for (int i = 0; i < ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().size(); i++) {
                    for (int j = 0; j < mShoppingCartList.get(tourPosition).getListTours().size(); j++) {
                        // The tour's cart id is a string and is parsed for the comparison, so a
                        // tour id that isn't numeric throws here.
                        if (ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).getUserCartId() == Integer.parseInt(mShoppingCartList.get(tourPosition).getListTours().get(j).getShoppingCartId())) {
                            ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse().getAllServiceType().get(i).setTourName(mShoppingCartList.get(tourPosition).getListTours().get(j).getCurrentTourRateOption().getTourOptionName());
                        }
                    }
                }
                Intent intent = new Intent(mContext, ActivitySCCancellationPolicy.class);
                intent.putExtra("serviceName", "Tour");
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * Handles the delete reply for one package. It keeps the package id it was created with,
     * because the reply itself is not used to tell which package was removed.
     */
    public class HandlerDeleteShpoingCartItem extends Handler {
        Integer PackageId;

        public HandlerDeleteShpoingCartItem(int packagetId)
        {
            this.PackageId=packagetId;
        }

        /**
         * Shows the server's "Message" as a toast, then tells the fragment to remove holiday hotel
         * data for the package before it refreshes. If the reply is not JSON or has no "Message"
         * key, a JSONException is caught, and neither the toast nor the fragment calls happen.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(mContext, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                fragmentHolidayShoppingCart.deleteDataHolidayHotel(PackageId);
                fragmentHolidayShoppingCart.updateData(PackageId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
