/*
 * Binds each tour in the package's tour list to a row of the shared hotel list layout: the tour
 * image from the CDN path, the tour name, the adult price converted into the current currency, and
 * a checkbox that reflects the tour's checked flag. Other row details come from shared singletons
 * rather than from the tour itself: the rating comes from the selected hotel in HolidayManager's
 * package tour object, and the room and meal text comes from the stored room search and the
 * PackagePref room index. Checkbox taps are passed to ActivitesFragment.checkedTourlist with the
 * row position, so the fragment owns the selection change. Hotel-only widgets in the layout are
 * hidden for these rows.
 */
package com.valrilio.goa.holiday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ProgressBar;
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
import com.valrilio.goa.holiday.Fragment.ActivitesFragment;
import com.valrilio.goa.holiday.HolidayActivityTourTransfer;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.listener.ItemClickListener;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomSerarchbject;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for listing the tours included in a holiday package.
 *
 */
public class PackageHotelIncludedAdapter2_1HotelXmlTour extends RecyclerView.Adapter<PackageHotelIncludedAdapter2_1HotelXmlTour.HotelIncludedViewHolder> {


    /**
     * Tours shown by this adapter, kept by reference; its size at construction fixes the length of
     * surCharalue.
     */
    private List<XmlHotelTourDetail> mHotelXmlTourList;
    /**
     * Shared Volley image loader from RaynaController, handed to each row's NetworkImageView.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private String[] dayArray;
    private Context context;
    private ItemClickListener clickListener;
    private List<LstPackageHotelCancelpolicy> hotelCancelpolicies;
    private HolidayCancelListAdapter holidayCancelListAdapter;
    private PackageTourObject mHolidayHotelTourListObject;
    private List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;
    private int cityId;
    private int countryId;
    private String packageName;
    private int packageId;
    String hotelPrice;
    private ArrayList<Integer> integerArrayList;
    /**
     * One surcharge slot per tour, indexed by adapter position and filled during bind.
     */
    Double[] surCharalue;
    private String date;
    private PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject;
    private ProgressBar mProgressBar;
    /**
     * Indices of the selected hotel and room, read again on every bind from HolidayTourModel and
     * PackagePref.
     */
    int positionSelectedHotel, positionSelectedRoom;
    private ActivitesFragment mfragment;


    public PackageHotelIncludedAdapter2_1HotelXmlTour(Context context, List<XmlHotelTourDetail> mHotelXmlTourList, String[] dayArray,
                                                      int packageId, String packageName, int cityId, int countryId, String date, ActivitesFragment fragment) {
        this.mHotelXmlTourList = mHotelXmlTourList;
        this.dayArray = dayArray;
        this.context = context;

        // HolidayManager must already hold a package tour object, because the next line
        // dereferences it without a null check.
        mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();

        lstPackageHotelCancelpolicies = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelCancelpolicy();
        this.cityId = cityId;
        this.countryId = countryId;
        this.packageName = packageName;
        this.packageId = packageId;
        this.date = date;
        // Sized once here, so tours added to the list later have no slot in this array.
        surCharalue = new Double[mHotelXmlTourList.size()];
        this.mfragment = fragment;

    }

    /**
     * Opens a blocking HttpURLConnection and decodes the response into a Bitmap, so on Android it
     * has to run off the main thread. It returns null when an IOException occurs or when
     * BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
        }

        return myBitmap;
    }

    /**
     * Creates a new {@link HotelIncludedViewHolder}.
     * @param parent   the view group to which the view belongs
     * @return {@link HotelIncludedViewHolder}
     */
    @Override
    public HotelIncludedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_hotel_list_item, parent, false);

        return new HotelIncludedViewHolder(view);
    }


    /**
     * Binds the {@link HotelIncludedViewHolder}.
     * @param holder    view holder to bind
     * @param position  position of the data in the tour list
     */
    @Override
    public void onBindViewHolder(final HotelIncludedViewHolder holder, final int position) {
        final XmlHotelTourDetail tourgetail = mHotelXmlTourList.get(position);
        try {
            // Prefixes the tour's relative image path with the white-label CDN path. Any exception
            // here, such as missing white-label details, is printed and swallowed so the rest of
            // the row still binds.
            String imagepath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path()
                    + tourgetail.getImagePath();
            // Makes the path usable as a URL; for example "Tours\Desert Safari.jpg" becomes
            // "Tours/Desert%20Safari.jpg".
            imagepath = imagepath.replace(" ", "%20");
            imagepath = imagepath.replace("\\", "/");
            holder.imghotelIcon.setDefaultImageResId(R.drawable.rayna_place_holder);
            Log.d("imagepath", "imagepath:" + imagepath);
            holder.imghotelIcon.setImageUrl(imagepath, imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fonts.getInstance().setTextViewFont(holder.txthotelTitle, Fonts.MUSEO_1);
        holder.txthotelTitle.setText(tourgetail.getTourName());

        Fonts.getInstance().setTextViewFont(holder.txthotelAddress, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txthotelAddress1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txthotelAddress2, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.cancellationPolicyText, Fonts.MUSEO_1);

        // In a RatingBar's layer drawable, layer 2 draws the filled stars and layer 0 draws the
        // empty background stars, so each layer gets its own colour.
        LayerDrawable stars = (LayerDrawable) holder.ratingBarHotel.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

        String currency = "";
        Fonts.getInstance().setTextViewFont(holder.txtItemPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtHotelDiscountedPrice, Fonts.MUSEO_1);


        // Every branch ends with currency equal to the current currency code; that code prefixes
        // the discounted price.
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                currency = "AED";
            } else {
                currency = "SAR";
            }
        } else {
            currency = RaynaCurrencyManager.currentCurrency;
        }
        // Locale.US symbols keep a dot as the decimal separator, so Double.valueOf can parse the
        // formatted text; "#.##" keeps at most two decimals, e.g. 10 / 3.6725 = 2.7229… becomes
        // 2.72.
        DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        double holidayPrice = 0.0;
        double holidayPrice1 = 0.0;

        Double RoomChargeNonRefundAmt = 0.0;
        Double alue = 0.0;
        // Record the surcharge for this position
        surCharalue[holder.getAdapterPosition()] = RoomChargeNonRefundAmt;
        holidayPrice = holidayPrice + RoomChargeNonRefundAmt;
        holidayPrice1 = holidayPrice1 + RoomChargeNonRefundAmt;
        // Markup and currency conversion
        holidayPrice = Markup.getTotalMarkupForHoliday(holidayPrice);
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            holidayPrice = Double.valueOf(newFormat.format(holidayPrice / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }
        holidayPrice1 = Markup.getTotalMarkupForHoliday(holidayPrice1);
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            holidayPrice1 = Double.valueOf(newFormat.format(holidayPrice1 / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }
        Double breakFastPrice = 0.0;

        holidayPrice = holidayPrice + breakFastPrice;
        holidayPrice1 = holidayPrice1 + breakFastPrice;

        // Offer and no Offer price setting here
        if (holidayPrice != holidayPrice1) {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            holder.txtItemPrice.setText("" + tourgetail.getFinalAdultAmount());
            holder.txtItemPrice.setText("" + tourgetail.getFinalAdultAmount());
            // strike through append
            holder.txtItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtItemPrice.setVisibility(View.INVISIBLE);
        }

        // Multiplies the per-night price by the night count stored in PackagePref. A non-numeric
        // night count throws here, outside the try blocks below.
        hotelPrice = holidayPrice * Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()) + "";
        hotelPrice = RaynaUtils.displayCurrency(Double.parseDouble(hotelPrice)) + "";
        try {
            // The rating shown comes from the currently selected hotel, so every tour row gets the
            // same rating.
            positionSelectedHotel = HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();

            holder.ratingBarHotel.setRating(Float.valueOf(mHolidayHotelTourListObject.getHotelDetails().get(positionSelectedHotel).getRating() + ""));
            // The final adult amount is divided by the exchange value, e.g. 100 at 3.67 gives
            // about 27.25. displayCurrency then formats it after the currency code.
            Double adultRate = tourgetail.getFinalAdultAmount() / RaynaCurrencyManager.currentCurrencyExchangeValue;

            holder.txtHotelDiscountedPrice.setText(currency + " " + RaynaUtils.displayCurrency(adultRate));

            /** Display Room Type and board basis */
            try {
                // The room and meal line is set only when a room search result exists. The room
                // index comes from PackagePref, and the text is the room type name followed by the
                // meal id. Failures are printed and leave the previous text.
                mPackageXmlHotelRoomSerarchbject = HolidayManager.getInstance().getPackageXmlHotelRoomSerarchbject();
                if (mPackageXmlHotelRoomSerarchbject != null) {
                    positionSelectedRoom = Integer.parseInt(PackagePref.getInstance(context).getPOSITION_SELETEDROOM() );

                    holder.txthotelAddress.setText(mPackageXmlHotelRoomSerarchbject.getRoomDetails()
                            .get(positionSelectedRoom).getRoomTypeName() + " " + mPackageXmlHotelRoomSerarchbject.getRoomDetails()
                            .get(positionSelectedRoom).getMealId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The per-night label is hidden, although its text is still updated with the night count.
        holder.txtPerNight.setVisibility(View.GONE);
        holder.txtPerNight.setText("for " + PackagePref.getInstance(context).getNO_NIGHTS() + " nights");

        // The layout is shared with hotel rows, so amenity icons, the switch, the pin and the add
        // button are hidden for tours.
        holder.imgfreeWifi.setVisibility(View.GONE);
        holder.imgAc.setVisibility(View.GONE);
        holder.imgparking.setVisibility(View.GONE);
        holder.imgresto.setVisibility(View.GONE);
        holder.imgserviceman.setVisibility(View.GONE);
        holder.mySwitch.setVisibility(View.GONE);
        holder.listItemHotelPin.setVisibility(View.GONE);
        holder.hotel_added_image.setVisibility(View.GONE);

        holder.cancellationPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the add image starts HolidayActivityTourTransfer from the adapter's context.
        holder.hotel_added_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentHolidayActivityTourTransfer = new Intent(context, HolidayActivityTourTransfer.class);
                context.startActivity(intentHolidayActivityTourTransfer);

            }
        });

        // The state is set explicitly in both cases because recycled holders keep the checkbox
        // state of the tour they showed before.
        if (tourgetail.isChecked()) {
            holder.cbBox.setChecked(true);
        } else {
            holder.cbBox.setChecked(false);
        }
        // The listener captures the position at bind time. The adapter does not flip isChecked
        // itself; the fragment's checkedTourlist handles the change.
        holder.cbBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mfragment.checkedTourlist(position,v);
            }
        });

        // Every tour row shows the same fixed board basis label.
        holder.txthotelAddress1.setText("Board Basis : BB" );

    }


    /**
     * Returns the view holder count.
     * @return  list size
     */
    @Override
    public int getItemCount() {
        // One row per tour in the list passed to the constructor.
        return mHotelXmlTourList.size();
    }

    /**
     * Looks up the row's widgets once per inflated view so that binding does no further
     * findViewById calls.
     */
    public class HotelIncludedViewHolder extends RecyclerView.ViewHolder {

        private NetworkImageView imghotelIcon;
        private TextView hotel_added, hotel_added_image;
        LinearLayout linerLayoutOffer;
        TextView imgOffer, txthotelTitle, txthotelAddress, txthotelAddress1, txthotelAddress2, cancellationPolicyText, txtPerNight,
                txtItemPrice, txtHotelDiscountedPrice, txtOfferPercentage;
        ImageView listItemHotelPin, imgfreeWifi, imgAc, imgparking, imgresto, imgserviceman;
        RatingBar ratingBarHotel;
        private Switch mySwitch;
        private CheckBox cbBox;

        public HotelIncludedViewHolder(View v) {
            super(v);

            cbBox = (CheckBox) v.findViewById(R.id.cbBox);
            // Starts checked; onBindViewHolder always overwrites this with the tour's own flag.
            cbBox.setChecked(true);
            imghotelIcon = (NetworkImageView) v.findViewById(R.id.imghotelIcon);
            mySwitch = (Switch)v.findViewById(R.id.mySwitch);
            hotel_added = (TextView)v.findViewById(R.id.hotel_added);
            hotel_added_image = (TextView)v.findViewById(R.id.hotel_added_image);
            linerLayoutOffer = (LinearLayout) v.findViewById(R.id.linerLayoutOffer);
            imgOffer = (TextView) v.findViewById(R.id.imgOffer);
            txtOfferPercentage = (TextView) v.findViewById(R.id.txtOfferPercentage);
            txthotelTitle = (TextView) v.findViewById(R.id.txthotelTitle);
            txthotelAddress = (TextView) v.findViewById(R.id.txthotelAddress);
            txthotelAddress1 = (TextView) v.findViewById(R.id.txthotelAddress1);
            txthotelAddress2 = (TextView) v.findViewById(R.id.txthotelAddress2);
            // The cancellation policy text uses the view with id txthotelAddress3.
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
        }
    }

    /**
     * Builds a titleless dialog whose list shows hotelCancelpolicies through
     * HolidayCancelListAdapter; the close icon dismisses it.
     */
    private void showSpinnerDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_cancellation_holiday);
        // The transparent window background lets the layout's own background show, and the width
        // is stretched to the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtTitleCancellationPolicy);
        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);

        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
        holidayCancelListAdapter = new HolidayCancelListAdapter(context, hotelCancelpolicies);
        listView.setAdapter(holidayCancelListAdapter);
        ImageView img_close_cancelPolicy = (ImageView) dialog.findViewById(R.id.img_close_cancelPolicy);
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
