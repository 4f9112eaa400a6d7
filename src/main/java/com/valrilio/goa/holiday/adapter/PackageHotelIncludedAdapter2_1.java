/*
 * Binds each hotel of a holiday package to a row of the holiday_hotel_list_item layout, showing
 * its image, name, star rating, final selling price, night count and room count. The constructor
 * takes the hotel list and listener from the caller and the package tour object and its cancel
 * policies from the HolidayManager singleton. onCreateViewHolder inflates the row and
 * HotelIncludedViewHolder looks up its views once; onBindViewHolder then fills them per position
 * and hides the widgets this screen does not use. Prices pass through the holiday markup and,
 * unless the current currency is AED, through the exchange rate. A tap on the added marker goes
 * back to the caller's ItemClickListener with the row position.
 */
package com.valrilio.goa.holiday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.listener.ItemClickListener;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.markup.Markup;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/***
 * Adapter for the list of hotels included in a holiday package
 *
 */
public class PackageHotelIncludedAdapter2_1 extends RecyclerView.Adapter<PackageHotelIncludedAdapter2_1.HotelIncludedViewHolder> {


    /**
     * Package tour object taken from HolidayManager when the adapter is built; later changes to
     * the manager's object are not picked up.
     */
    private PackageTourObject mHolidayHotelTourListObject;
    private Context context;
    /**
     * Policies handed to HolidayCancelListAdapter when the cancellation popup is built.
     */
    private List<LstPackageHotelCancelpolicy> hotelCancelpolicies;
    private List<HotelDetail> mlstHotelDetails;
    private String[] dayArray;
    /**
     * Shared Volley image loader from the app controller, used by each row's NetworkImageView.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    private HolidayCancelListAdapter holidayCancelListAdapter;

    private String packageName;
    private int cityId;
    private int countryId;
    /**
     * One surcharge slot per hotel, sized from the list when the adapter is constructed and
     * written by position on bind.
     */
    Double[] surCharalue;
    /**
     * Total for the whole stay from the last row bound: nights times the per-night room total.
     */
    String hotelPrice;
    private ArrayList<Integer> integerArrayList;
    private String date;
    private int packageId;

    private ItemClickListener clickListener;
    private List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;


    /**
     * Constructor of PackageHotelIncludedAdapter2_1 Class
     *
     * @param context
     * @param hotelDetailsList
     * @param dayArray
     * @param cityId
     * @param countryId
     * @param date
     */

    public PackageHotelIncludedAdapter2_1(Context context, List<HotelDetail> hotelDetailsList, String[] dayArray, int packageId, String packageName, int cityId, int countryId, String date, ItemClickListener mclickListener) {
        this.mlstHotelDetails = hotelDetailsList;
        this.dayArray = dayArray;
        this.context = context;
        // Both this and the next line ask the singleton for the package tour object, so it must
        // already be set before the adapter is created, or the next line throws a
        // NullPointerException.
        this.mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        this.lstPackageHotelCancelpolicies = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelCancelpolicy();
        this.cityId = cityId;
        this.countryId = countryId;
        this.packageName = packageName;
        this.packageId = packageId;
        this.date = date;
        // Sized once here, so the array length matches the hotel count only as of construction.
        surCharalue = new Double[mlstHotelDetails.size()];
        this.clickListener = mclickListener;

    }

    /**
     * Opens a blocking HTTP connection and decodes the response body into a Bitmap, so it must run
     * off the main thread. Returns null when the connection or read fails, and BitmapFactory also
     * yields null when the bytes are not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {

            return null;
        }
    }


    @Override
    public PackageHotelIncludedAdapter2_1.HotelIncludedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_hotel_list_item, parent, false);

        return new PackageHotelIncludedAdapter2_1.HotelIncludedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PackageHotelIncludedAdapter2_1.HotelIncludedViewHolder holder, final int position) {

        // Hotel for this row; position indexes mlstHotelDetails directly.
        HotelDetail hotelgetail = mlstHotelDetails.get(position);

        try {

            // The returned id is not used.
            hotelgetail.getOwnsystemHotelId();


            String imagepath = hotelgetail.getHotelFrontImage();

            // Spaces become %20 and backslashes become forward slashes so the path forms a valid
            // URL, e.g. "img\\my hotel.jpg" becomes "img/my%20hotel.jpg". A null image path throws
            // here and is caught below, leaving the row without a URL.
            imagepath = imagepath.replace(" ", "%20");

            imagepath = imagepath.replace("\\", "/");

            // The placeholder is set before the URL so it shows while loading and when the load
            // fails.
            holder.imghotelIcon.setDefaultImageResId(R.drawable.rayna_place_holder);

            Log.d("imagepath", "imagepath:" + imagepath);

            holder.imghotelIcon.setImageUrl(imagepath, imageLoader);


        } catch (Exception e) {
            e.printStackTrace();
        }


        Fonts.getInstance().setTextViewFont(holder.txthotelTitle, Fonts.MUSEO_1);
        holder.txthotelTitle.setText(hotelgetail.getHotelName());

        Fonts.getInstance().setTextViewFont(holder.txthotelAddress, Fonts.MUSEO_1);


        Fonts.getInstance().setTextViewFont(holder.txthotelAddress1, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(holder.txthotelAddress2, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(holder.cancellationPolicyText, Fonts.MUSEO_1);


        // RatingBar's progress drawable is a layer list: layer 2 is tinted for filled stars and
        // layer 0 for empty ones.
        LayerDrawable stars = (LayerDrawable) holder.ratingBarHotel.getProgressDrawable();

        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
        // The rating is turned into text and parsed back, so a non-numeric rating throws
        // NumberFormatException here, outside the try block.
        holder.ratingBarHotel.setRating(Float.valueOf(hotelgetail.getRating() + ""));

        Fonts.getInstance().setTextViewFont(holder.txtItemPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtHotelDiscountedPrice, Fonts.MUSEO_1);

        String currency;

        // Both branches end in the same text as currentCurrency, so currency always equals the
        // current currency code.
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                currency = "AED";
            } else {
                currency = "SAR";
            }
        } else {
            currency = RaynaCurrencyManager.currentCurrency;
        }
        // "#.##" with US symbols keeps at most two decimals and a dot separator, so Double.valueOf
        // can parse the formatted text back into a number.
        DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        double hotelNetPriceInRs = 0, roomTotalHotelNetPriceINRs = 0, breakfastPrice = 0;

        Double surcharge = 0.0;
        Double bf = 0.0;

        // Records this row's surcharge by adapter position; the running totals start from the same
        // value.
        surCharalue[holder.getAdapterPosition()] = surcharge;
        roomTotalHotelNetPriceINRs += surcharge;
        hotelNetPriceInRs += surcharge;


        breakfastPrice = 0;


        // Apply the markup, then convert from AED into the selected currency
        roomTotalHotelNetPriceINRs = Markup.getTotalMarkupForHoliday(roomTotalHotelNetPriceINRs);
        // Prices are held in AED; any other currency is divided by its exchange value and rounded
        // to two places, e.g. 100 / 3.67 = 27.2479… becomes 27.25.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            roomTotalHotelNetPriceINRs = Double.valueOf(newFormat.format(roomTotalHotelNetPriceINRs / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }

        hotelNetPriceInRs = Markup.getTotalMarkupForHoliday(hotelNetPriceInRs);
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            hotelNetPriceInRs = Double.valueOf(newFormat.format(hotelNetPriceInRs / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }
        // Breakfast is added after markup and conversion, so it is neither marked up nor
        // converted.
        roomTotalHotelNetPriceINRs += breakfastPrice;
        hotelNetPriceInRs += breakfastPrice;
        // The struck-through base price is shown only when the room total differs from the hotel
        // net price; when they match, INVISIBLE keeps the layout space.
        if (roomTotalHotelNetPriceINRs != hotelNetPriceInRs) {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            holder.txtItemPrice.setText(currency + " " + RaynaUtils.displayCurrency(hotelNetPriceInRs));
            holder.txtItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else holder.txtItemPrice.setVisibility(View.INVISIBLE);

        // NO_NIGHTS is stored as text and must hold an integer, or parseInt throws
        // NumberFormatException during binding.
        hotelPrice = "" + RaynaUtils.displayCurrency(Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()) * roomTotalHotelNetPriceINRs);
        // The price shown comes from the hotel's final selling price, not from the totals computed
        // above.
        holder.txtHotelDiscountedPrice.setText(currency + " " + RaynaUtils.displayCurrency(hotelgetail.getFinalSellingPrice()));


        holder.txtPerNight.setText("for " + PackagePref.getInstance(context).getNO_NIGHTS() + " nights");
        holder.txthotelAddress2.setText("Room :" + PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS());


        // Selection, amenity icons, switch and map pin are hidden on this screen; each bind sets
        // GONE again, so recycled rows stay hidden.
        holder.cbBox.setVisibility(View.GONE);
        holder.imgfreeWifi.setVisibility(View.GONE);
        holder.imgAc.setVisibility(View.GONE);
        holder.imgparking.setVisibility(View.GONE);
        holder.imgresto.setVisibility(View.GONE);
        holder.imgserviceman.setVisibility(View.GONE);
        holder.mySwitch.setVisibility(View.GONE);
        holder.listItemHotelPin.setVisibility(View.GONE);


        // The cancellation text gets a click listener with an empty body.
        holder.cancellationPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.hotel_added_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound to the caller's listener.
                clickListener.onClick(v, position);
            }
        });


        // Board basis is set to the same fixed label for every hotel.
        holder.txthotelAddress1.setText("Board Basis : BB");


    }

    @Override
    public int getItemCount() {

        // The row count follows the live list, while surCharalue keeps its construction-time
        // length.
        return mlstHotelDetails.size();
    }

    /**
     * Builds a title-less popup listing hotelCancelpolicies through HolidayCancelListAdapter. The
     * transparent window background lets the layout draw its own shape, and the width fills the
     * screen while the height wraps the list.
     */
    private void showSpinnerDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_cancellation_holiday);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtTitleCustomePoupSpiner = (TextView) dialog
                .findViewById(R.id.txtTitleCancellationPolicy);
        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);
        ListView lv_spinner = (ListView) dialog
                .findViewById(R.id.listViewSpinner);
        // A new list adapter is created on each call, replacing the field's previous one.
        holidayCancelListAdapter = new HolidayCancelListAdapter(context, hotelCancelpolicies);

        lv_spinner.setAdapter(holidayCancelListAdapter);
        ImageView img_close_cancelPolicy = (ImageView) dialog.findViewById(R.id.img_close_cancelPolicy);

        // The close icon only dismisses the dialog; nothing else holds a reference to it.
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Viewholder For PackageHotelIncludedAdapter2_1
     */


    public class HotelIncludedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The view fields are bound once per holder and reused on each bind.
         */
        private NetworkImageView imghotelIcon;
        private Switch mySwitch;
        private TextView hotel_added;
        private TextView hotel_added_image;

        LinearLayout linerLayoutOffer;
        TextView imgOffer;

        TextView txtOfferPercentage;

        TextView txthotelTitle;

        TextView txthotelAddress;
        TextView txthotelAddress1;
        TextView txthotelAddress2;
        TextView cancellationPolicyText;

        TextView txtPerNight;
        TextView txtItemPrice;
        TextView txtHotelDiscountedPrice;
        ImageView listItemHotelPin;

        RatingBar ratingBarHotel;
        ImageView imgfreeWifi;
        ImageView imgAc;
        ImageView imgparking;
        ImageView imgresto;
        ImageView imgserviceman;
        private CheckBox cbBox;

        public HotelIncludedViewHolder(View v) {
            super(v);
            // The whole row is registered with this holder's onClick, which has an empty body, so
            // row taps do nothing.
            v.setOnClickListener(this);
            imghotelIcon = (NetworkImageView) v.findViewById(R.id.imghotelIcon);
            mySwitch = (Switch) v.findViewById(R.id.mySwitch);
            hotel_added = (TextView) v.findViewById(R.id.hotel_added);
            hotel_added_image = (TextView) v.findViewById(R.id.hotel_added_image);
            linerLayoutOffer = (LinearLayout) v.findViewById(R.id.linerLayoutOffer);
            imgOffer = (TextView) v.findViewById(R.id.imgOffer);
            txtOfferPercentage = (TextView) v.findViewById(R.id.txtOfferPercentage);
            txthotelTitle = (TextView) v.findViewById(R.id.txthotelTitle);
            txthotelAddress = (TextView) v.findViewById(R.id.txthotelAddress);
            txthotelAddress1 = (TextView) v.findViewById(R.id.txthotelAddress1);
            txthotelAddress2 = (TextView) v.findViewById(R.id.txthotelAddress2);
            // The cancellation policy text is the view with id txthotelAddress3.
            cancellationPolicyText = (TextView) v.findViewById(R.id.txthotelAddress3);

            txtPerNight = (TextView) v.findViewById(R.id.txtPerNight);
            txtItemPrice = (TextView) v.findViewById(R.id.txtItemPrice);
            txtHotelDiscountedPrice = (TextView) v.findViewById(R.id.txtHotelDiscountedPrice);

            listItemHotelPin = (ImageView) v.findViewById(R.id.listItemHotelPin);
            ratingBarHotel = (RatingBar) v.findViewById(R.id.ratingBarHotel);

            imgfreeWifi = (ImageView) v.findViewById(R.id.imgfreeWifi);
            imgAc = (ImageView) v.findViewById(R.id.imgAc);
            imgparking = (ImageView) v.findViewById(R.id.imgparking);
            imgresto = (ImageView) v.findViewById(R.id.imgresto);
            imgserviceman = (ImageView) v.findViewById(R.id.imgserviceman);
            cbBox = (CheckBox) v.findViewById(R.id.cbBox);

        }

        @Override
        public void onClick(View v) {

        }
    }


}
