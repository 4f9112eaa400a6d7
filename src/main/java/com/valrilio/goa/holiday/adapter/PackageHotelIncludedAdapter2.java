/*
 * Binds a holiday package's hotel options into a RecyclerView, mapping each shown position through
 * a list of indices onto the hotel detail rows passed in. Binding reads the package held by the
 * HolidayManager singleton. It sums the row's room prices and matching surcharges, applies markup
 * and currency conversion, fills the labels, and stores each row's surcharge for later clicks.
 * Tapping the cancellation link filters hotel cancellation policies into a shared field and shows
 * them in a dialog. Tapping the add control stores those policies, marks the row in
 * HolidayHotelActivity, builds the hotel-and-tour selection payload with price totals into
 * ModelCustomHotelTourSelection and PackagePref, starts HolidayDetailItineraryActivity, then
 * rebinds the list.
 */
package com.valrilio.goa.holiday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayDetailItineraryActivity;
import com.valrilio.goa.holiday.HolidayHotelActivity;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;
import com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.lstPackageHotelDetail;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourDatum;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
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
 * Each item shows one hotel option. The item count comes from integerArrayList, not from
 * mlstHotelDetails, so the visible rows are whatever subset and order of detail indices that list
 * names.
 */
public class PackageHotelIncludedAdapter2 extends RecyclerView.Adapter<PackageHotelIncludedAdapter2.HotelIncludedViewHolder> {
    private Context context;
    /**
     * Full list of hotel detail rows. Rows are reached only through the indices in
     * integerArrayList.
     */
    private List<lstPackageHotelDetail> mlstHotelDetails;
    private String[] dayArray;
    /**
     * Captured once in the constructor from HolidayManager. Other code in this class calls
     * HolidayManager.getInstance() again each time, so both paths see the package that was current
     * at the time of their call.
     */
    private PackageTourObject mHolidayHotelTourListObject;
    /**
     * Shared between the two click handlers and showSpinnerDialog. Each click replaces it with a
     * fresh filtered list, and the dialog lists whatever it holds at that moment.
     */
    private List<LstPackageHotelCancelpolicy> hotelCancelpolicies;
    private HolidayCancelListAdapter holidayCancelListAdapter;
    /**
     * Hotel cancellation policies read from the package when the adapter is built. The click
     * filters index this list while taking their loop bound from mHolidayHotelTourListObject.
     */
    private List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;
    private String packageName;
    private int cityId, countryId;
    private String date;
    /**
     * Set during binding to the night count times the converted per-row price, in display format.
     * Each bind overwrites it, so it holds the value of the last row bound.
     */
    String hotelPrice;
    /**
     * Surcharge per adapter position, written in onBindViewHolder and read back by the add click.
     * Its length is mlstHotelDetails.size() while positions run up to integerArrayList.size(), so
     * integerArrayList must not be longer than mlstHotelDetails.
     */
    Double[] surCharalue;
    private int packageId;
    /**
     * Maps an adapter position to an index in mlstHotelDetails. For example, entries [4, 1] make
     * row 0 show detail 4 and row 1 show detail 1.
     */
    private ArrayList<Integer>integerArrayList;


    /**
     * Caches the arguments used later as intent extras and sizes surCharalue. It also reads the
     * package and its hotel cancellation policies from HolidayManager, so a package must already
     * be loaded there before the adapter is created.
     */
    public PackageHotelIncludedAdapter2(Context context, List<lstPackageHotelDetail> mlstHotelDetails, String[] dayArray, int packageId, String packageName, int cityId, int countryId, String date,ArrayList<Integer>integerArrayList) {
        this.mlstHotelDetails = mlstHotelDetails;
        this.dayArray = dayArray;
        this.context = context;
        mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        lstPackageHotelCancelpolicies = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelCancelpolicy();
        this.cityId = cityId;
        this.countryId = countryId;
        this.packageName = packageName;
        this.packageId = packageId;
        this.date = date;
        surCharalue = new Double[mlstHotelDetails.size()];
        this.integerArrayList=integerArrayList;

    }


    /**
     * Downloads src over HttpURLConnection and decodes the body with BitmapFactory. Any
     * IOException (bad URL, connection failure) is swallowed and null is returned. BitmapFactory
     * also yields null when the bytes are not an image. This performs network I/O on the calling
     * thread.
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

    @Override
    public HotelIncludedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same holiday hotel list item layout. viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_hotel_list_item, parent, false);
        return new PackageHotelIncludedAdapter2.HotelIncludedViewHolder(itemView);
    }

    /**
     * Field initializers run before the constructor body, so the shared Volley ImageLoader is
     * fetched from RaynaController whenever an adapter is created.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    @Override
    public void onBindViewHolder(final HotelIncludedViewHolder holder, final int position) {

        // Rows are looked up through integerArrayList using the holder's adapter position rather
        // than the position argument.
        final Integer newPosition= integerArrayList.get(holder.getAdapterPosition());

        final lstPackageHotelDetail packageItinerary = mlstHotelDetails.get(newPosition);


        // The thumbnail URL is built as CDN path + "/Images/Dubai/" + hotel id +
        // "/1-ThumbNail.jpg". Spaces are then escaped to %20 and backslashes turned into slashes.
        // For hotel id "12 A" the tail becomes "/Images/Dubai/12%20A/1-ThumbNail.jpg". Any
        // exception here is printed and binding continues without an image.
        try {
            String hotelId = packageItinerary.getOwnsystemHotelId();
            String imagepath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + "/Images/Dubai/" + hotelId + "/1-ThumbNail.jpg";
            imagepath = imagepath.replace(" ", "%20");
            imagepath = imagepath.replace("\\", "/");

            // The placeholder is set before the URL so it shows while the NetworkImageView loads
            // or when the load fails.
            holder.imghotelIcon.setDefaultImageResId(R.drawable.rayna_place_holder);

            Log.d("imagepath", "imagepath:" + imagepath);
            holder.imghotelIcon.setImageUrl(imagepath, imageLoader);

        } catch (Exception e) {
            e.printStackTrace();
        }



        Fonts.getInstance().setTextViewFont(holder.txthotelTitle, Fonts.MUSEO_1);
        holder.txthotelTitle.setText(packageItinerary.getHotelName());

        Fonts.getInstance().setTextViewFont(holder.txthotelAddress, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txthotelAddress1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txthotelAddress2, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.cancellationPolicyText, Fonts.MUSEO_1);



        // The rating bar's progress drawable is cast to LayerDrawable. Layer 2 (filled stars) gets
        // the star colour and layer 0 (background) gets the unselected colour.
        LayerDrawable stars1 = (LayerDrawable) holder.ratingBarHotel.getProgressDrawable();
        stars1.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars1.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);


        // The rating is turned into text and parsed back into a Float. A value whose text form is
        // not numeric throws here, outside any try.
        holder.ratingBarHotel.setRating(Float.valueOf("" + packageItinerary.getRating()));

        Fonts.getInstance().setTextViewFont(holder.txtItemPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtHotelDiscountedPrice, Fonts.MUSEO_1);

        // Every branch leaves currency equal to RaynaCurrencyManager.currentCurrency's text. AED
        // and SAR are only spelled out as literals.
        final String currency;
        if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            currency = RaynaCurrencyManager.currentCurrency;
        } else {
            if (RaynaCurrencyManager.currentCurrency.equals("AED"))
                currency = "AED";
            else currency = "SAR";
        }

        // "#.##" with US symbols keeps at most two decimals and always uses a dot, so the
        // formatted text can be parsed back with Double.valueOf regardless of the device locale.
        final DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        double holidayPrice = 0;
        double holidayPrice1 = 0;
        double totalPrice;
        double breakfastPrice = 0;
        String roomName="";
        double allSurcharge = 0;

        // Sums FinalSellingPrice over every package detail row with the same hotel id, board type
        // id and room type id as this row. Each matching row is typically one room. Two matches at
        // 400 and 420 give 820. roomName ends as the room type name of the last match and stays ""
        // when nothing matches. Hotel ids must parse as integers or this throws.
        for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size(); i++) {

                if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId()) && packageItinerary.getBoardTypeID().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID()) && packageItinerary.getRoomTypeId().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeId())) {

                    totalPrice = Double.valueOf(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getFinalSellingPrice());
                    holidayPrice1 += totalPrice;
                    holidayPrice += totalPrice;
                    roomName = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName();

                    Log.d("holidayPrice",""+holidayPrice);
                }

        }

        // surcharges for this hotel's room type and meal plan
        for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotels().size(); i++) {

            // A package hotel contributes its price only if its RaynaId equals the hotel id, its
            // room type name equals roomName, and its board type name equals this row's meal name.
            // The name comparisons ignore case. A surcharge of 30 on the example above makes the
            // base 850.
            if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == HolidayManager.getInstance().getPackageTourObject().getLstPackageHotels().get(i).getRaynaId()) {

                if (HolidayManager.getInstance().getPackageTourObject().getLstPackageHotels().get(i).getRaynaRoomTypeName().equalsIgnoreCase(roomName)) {

                    if (HolidayManager.getInstance().getPackageTourObject().getLstPackageHotels().get(i).getBoardTypeName().equalsIgnoreCase(packageItinerary.getMealName())) {
                        allSurcharge += HolidayManager.getInstance().getPackageTourObject().getLstPackageHotels().get(i).getPrice();
                    }
                }

            }
        }

        // Kept per position so the add click can start its own total from the same surcharge
        // without repeating this lookup.
        surCharalue[holder.getAdapterPosition()]=allSurcharge;

        holidayPrice1 += allSurcharge;
        holidayPrice += allSurcharge;


        // Markup is applied to the AED base. For any other currency the result is divided by the
        // exchange value and rounded to two decimals. For example, 367.5 at a rate of 3.6725 gives
        // 100.068…, which is formatted to "100.07" and parsed to 100.07.
        double holidayPrices = Markup.getTotalMarkupForHoliday(holidayPrice);

        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            holidayPrices = Double.valueOf(newFormat.format(holidayPrices / RaynaCurrencyManager.currentCurrencyExchangeValue));

        // The second total gets the same markup and conversion. It is the amount struck through
        // when it differs from holidayPrices.
        double breakfastPrice1 = Markup.getTotalMarkupForHoliday(holidayPrice1);
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            breakfastPrice1 = Double.valueOf(newFormat.format(breakfastPrice1 / RaynaCurrencyManager.currentCurrencyExchangeValue));

        // breakfastPrice is declared as 0 and not changed in this method, so both additions leave
        // the totals as they were.
        holidayPrices += breakfastPrice;


        breakfastPrice1 += breakfastPrice;

        // When the two totals differ, the struck-through amount is shown in txtItemPrice.
        // Otherwise that view is made INVISIBLE, which keeps its space in the layout.
        if (holidayPrices != breakfastPrice1) {

            holder.txtItemPrice.setVisibility(View.VISIBLE);

            holder.txtItemPrice.setText(currency + " " + RaynaUtils.displayCurrency(breakfastPrice1));
            holder.txtItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtItemPrice.setVisibility(View.INVISIBLE);
        }
        // NO_NIGHTS is stored as text and must parse as an integer. For 3 nights at 100.07,
        // hotelPrice becomes the display form of 300.21, while the row itself shows the per-night
        // figure next to "for 3 nights".
        hotelPrice="" + RaynaUtils.displayCurrency(Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()) * (holidayPrices));
        holder.txtHotelDiscountedPrice.setText(currency + " " + RaynaUtils.displayCurrency(holidayPrices));
        holder.txtPerNight.setText("for " + PackagePref.getInstance(context).getNO_NIGHTS() + " nights");


        // Amenity icons, the switch and the map pin are hidden on every bind, so recycled views
        // never keep them visible.
        holder.imgfreeWifi.setVisibility(View.GONE);
        holder.imgAc.setVisibility(View.GONE);
        holder.imgparking.setVisibility(View.GONE);
        holder.imgresto.setVisibility(View.GONE);
        holder.imgserviceman.setVisibility(View.GONE);

        holder.mySwitch.setVisibility(View.GONE);
        holder.listItemHotelPin.setVisibility(View.GONE);

        // Filters the hotel cancellation policies down to this row and opens the dialog. A policy
        // matches when its service type id equals the hotel id, its board type id and room number
        // equal the row's, and its service detail id equals the row's room type id. Filtering must
        // finish before showSpinnerDialog, which reads hotelCancelpolicies. With no policies the
        // dialog opens with an empty list.
        holder.cancellationPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hotelCancelpolicies = new ArrayList<>();

                if (mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy() != null && !mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy().isEmpty()) {


                    for (int j = 0; j < mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy().size(); j++) {
                        if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(lstPackageHotelCancelpolicies.get(j).getServiceTypeId()) && Integer.parseInt(packageItinerary.getBoardTypeID()) == lstPackageHotelCancelpolicies.get(j).getBoardTypeId() && Integer.parseInt(packageItinerary.getRoomNo()) == lstPackageHotelCancelpolicies.get(j).getRoomNo() && Integer.parseInt(packageItinerary.getRoomTypeId()) == lstPackageHotelCancelpolicies.get(j).getServiceDetailId()) {
                            {
                                hotelCancelpolicies.add(lstPackageHotelCancelpolicies.get(j));
                            }

                        }
                    }
                }

                showSpinnerDialog();

            }
        });


        // The add control selects this hotel. It stores the selling price and matching
        // cancellation policies, flags the position in HolidayHotelActivity, totals hotel and tour
        // prices, builds the selection payload, starts the itinerary screen, stores the tour
        // cancellation policies and finally rebinds every row.
        holder.hotel_added_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this row's mapped hotel detail.
                ModelCustomHotelTourSelection.getInstance().setPackageHotelSellingPrice(packageItinerary.getCompanySellingPrice());
                hotelCancelpolicies = new ArrayList<>();

                if (mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy() != null && !mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy().isEmpty()) {


                    for (int j = 0; j < mHolidayHotelTourListObject.getLstPackageHotelCancelpolicy().size(); j++) {
                        if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(lstPackageHotelCancelpolicies.get(j).getServiceTypeId()) && Integer.parseInt(packageItinerary.getBoardTypeID()) == lstPackageHotelCancelpolicies.get(j).getBoardTypeId() && Integer.parseInt(packageItinerary.getRoomNo()) == lstPackageHotelCancelpolicies.get(j).getRoomNo() && Integer.parseInt(packageItinerary.getRoomTypeId()) == lstPackageHotelCancelpolicies.get(j).getServiceDetailId()) {
                            {
                                hotelCancelpolicies.add(lstPackageHotelCancelpolicies.get(j));
                            }

                        }
                    }
                }
                // Stores the same policy filter as the cancellation link so the selection carries
                // this hotel's policies.
                ModelCustomHotelTourSelection.getInstance().setLstPackageHotelCancelpolicies(hotelCancelpolicies);

                Log.d("test", "cancelation Poklicy" + ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().size());


                // Must run before notifyDataSetChanged at the end of this handler, because the
                // rebind reads listStatus for each position to choose the label matching rule.
                HolidayHotelActivity.changeListStatus(holder.getAdapterPosition());

                Double surcharge;
                String hotelPriceNew="";
                double allTourPrice = 0;

                double CompanyBuyingPrice=0;
                double CompanySellingPrice=0;
                double AgentBuyingPrice=0;
                double AgentSellingPrice=0;
                double SubAgentBuyingPice=0;
                double SubAgentSellingPrice=0;

                // Every running total starts from the surcharge saved when this row was bound.
                // Each total then grows by this row's own price fields once for each requested
                // room that has a matching package detail row.
                Double surCh=surCharalue[holder.getAdapterPosition()];
                surcharge=surCh;
                double holidayPrice=surCh;
                CompanyBuyingPrice=surCh;
                CompanySellingPrice=surCh;
                AgentBuyingPrice=surCh;
                AgentSellingPrice=surCh;
                SubAgentBuyingPice=surCh;
                SubAgentSellingPrice=surCh;

                Log.d("surcharge",""+surcharge);


                // For each room in ModelRoomData, the inner loop looks for a package detail row
                // with this hotel id and that room number, compared as text. Prices always come
                // from this row's detail, not from the matched one. Two rooms, both matched, at a
                // FinalSellingPrice of 400 with a surcharge of 30 give 30 + 400 + 400 = 830.
                for (int j = 0; j < ModelRoomData.getInstance().getRoomData().getRoomData().size(); j++) {


                    for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size(); i++) {


                        if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId()) && ("" + ModelRoomData.getInstance().getRoomData().getRoomData().get(j).getRoomNo()).equals("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomNo())) {

                            holidayPrice += Double.valueOf(packageItinerary.getFinalSellingPrice());

                            CompanyBuyingPrice+= Double.valueOf(packageItinerary.getCompanyBuyingPrice());
                            CompanySellingPrice+=Double.valueOf(packageItinerary.getCompanySellingPrice());
                            // A null agent or sub-agent price resets that total to 0 rather than
                            // skipping it, which also discards the surcharge and any earlier rooms
                            // for that total.
                            if (packageItinerary.getAgentBuyingPrice()!=null)
                            AgentBuyingPrice+=Double.valueOf(packageItinerary.getAgentBuyingPrice());
                            else
                                AgentBuyingPrice=0;
                            if(packageItinerary.getAgentSellingPrice()!=null)
                            AgentSellingPrice+=Double.valueOf(packageItinerary.getAgentSellingPrice());
                            else
                                AgentSellingPrice=0;
                            if(packageItinerary.getSubAgentBuyingPice()!=null)
                            SubAgentBuyingPice+=Double.valueOf(packageItinerary.getSubAgentBuyingPice());
                            else
                                SubAgentBuyingPice=0;
                            if (packageItinerary.getSubAgentSellingPrice()!=null)
                            SubAgentSellingPrice+=Double.valueOf(packageItinerary.getSubAgentSellingPrice());
                            else
                                SubAgentSellingPrice=0;

                            Log.d("holidayPrice",""+holidayPrice);

                            // Setting i to the last index ends the inner loop after the increment,
                            // so each room adds at most one match.
                            i = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size() - 1;
                        }
                    }
                    // The hotel price text is formatted only on the last room, after all rooms
                    // have been added. With no room data it stays "".
                    if (j==ModelRoomData.getInstance().getRoomData().getRoomData().size()-1)
                    {

                        DecimalFormat newFormat = new DecimalFormat("#.##");

                        hotelPriceNew=""+RaynaUtils.displayCurrency(holidayPrice);

                        Log.d("hotelPriceNew",""+hotelPriceNew);

                    }

                }


                for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size(); i++) {
                    Log.d("BoardBasis",""+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());
                    // Picks the package detail row for this hotel, board type and room type whose
                    // room number equals the stored total room count. Only that row drives the
                    // labels and the selection payload.
                    if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId()) && packageItinerary.getBoardTypeID().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID()) && packageItinerary.getRoomTypeId().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeId()) && PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS().equals("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomNo())) {


                        // Only the row chosen by the condition above sets these labels. The rebind
                        // triggered at the end of the handler then rewrites them using the
                        // listStatus rules.
                        Log.d("BoardBasis",""+"in "+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());

                        holder.txthotelAddress.setText("Room Type :" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                        Log.d("test","RoomType"+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                        holder.txthotelAddress1.setText("Board Basis : " + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());
                        holder.txthotelAddress2.setText("Rooms : " + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomNo() + " Units");

                        holder.listItemHotelPin.setVisibility(View.GONE);
                        holder.txthotelAddress2.setVisibility(View.VISIBLE);


                        // Builds one CustomHotelTourDatum per night plus one (k = 0 to NO_NIGHTS
                        // inclusive), so 3 nights give 4 data. Any exception inside, for example a
                        // day index past the end of getLstTour(), is printed. The itinerary
                        // activity is still started below.
                        try {

                            // listLstTour and the price totals are created outside the night loop
                            // and are never reset. Each datum therefore receives a tour list and
                            // totals that include every day processed so far.
                            List<LstTour> listLstTour = new ArrayList<>();
                            CustomHotelTourSelection customHotelTourSelection = new CustomHotelTourSelection();
                            List<CustomHotelTourDatum> listCustomHotelTourSelections = new ArrayList<>();

                                // Every datum carries the same hotel fields from the matched
                                // detail row and the same hotel price. Only the accumulated tours
                                // and totals change from one day to the next.
                                for (int k = 0; k < Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()) + 1; k++) {

                                    CustomHotelTourDatum customHotelTourDatum = new CustomHotelTourDatum();

                                    customHotelTourDatum.setHotelId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId());
                                    customHotelTourDatum.setNoofUnit("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomNo());
                                    customHotelTourDatum.setRoomType("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                                    customHotelTourDatum.setMealType("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());
                                    customHotelTourDatum.setRoomTypeId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeId());
                                    customHotelTourDatum.setMealId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID());
                                    customHotelTourDatum.setStatus("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBookingStatus());
                                    customHotelTourDatum.setBoardTypeId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID());
                                    customHotelTourDatum.setHotelMapId(""+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getHotelMapingId());
                                    customHotelTourDatum.setPrice("" + holidayPrice);

                                    customHotelTourDatum.setExtraBedPrice("0");


                                    customHotelTourDatum.setHotelName(""+packageItinerary.getHotelName());
                                    customHotelTourDatum.setRating(Float.valueOf(""+packageItinerary.getRating()));

                                    Log.d("test","tourCount"+HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size());
                                    // Day k's itinerary id, from getLstTour().get(k), is compared
                                    // with each package tour's itinerary id. Every tour detail
                                    // whose CityTourID equals that package tour's tour id becomes
                                    // an LstTour, and its price is added to the totals.
                                    for (int m = 0; m < HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size(); m++) {
                                        if (HolidayManager.getInstance().getPackageTourObject().getLstTour().get(k).getItenararyId() == HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(m).getItenararyId()) {

                                            for (int mm = 0; mm < HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().size(); mm++) {
                                                if (HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getCityTourID() == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(m).getTourId())) {
                                                    LstTour lstTour = new LstTour();
                                                    lstTour.setTourId(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getCityTourID());
                                                    lstTour.setTourOption(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTourOptionName());
                                                    lstTour.setTransfer(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTransferName());
                                                    lstTour.setTourOptionId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTourTimeOptionId());
                                                    lstTour.setTransferId("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTransferId());
                                                    lstTour.setAdultPrice("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getFinalAdultAmount());
                                                    lstTour.setChildPrice("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getFinalChildAmount());
                                                    lstTour.setTourName(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTourName());
                                                    // The tour's TotalPrice goes through the same
                                                    // holiday markup as the hotel price, via a float.
                                                    // allTourPrice sums these marked-up amounts without
                                                    // any currency conversion.
                                                    double tourPRiceFinal = Markup.getTotalMarkupForHoliday(Float.valueOf(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getTotalPrice()));
                                                    allTourPrice = allTourPrice + tourPRiceFinal;
                                                    CompanyBuyingPrice+=HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getCompanyBuyingPrice();
                                                    CompanySellingPrice+= HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getCompanySellingPrice();
                                                    // Unlike the hotel step, a null agent or sub-agent
                                                    // tour price is simply skipped, so those totals keep
                                                    // what they had.
                                                    if (HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getAgentBuyingPrice()!=null)
                                                        AgentBuyingPrice += HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getAgentBuyingPrice();
                                                    if (HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getAgentSellingPrice()!=null)
                                                        AgentSellingPrice += HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getAgentSellingPrice();
                                                    if (HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getSubAgentBuyingPice()!=null)
                                                        SubAgentBuyingPice += HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getSubAgentBuyingPice();
                                                    if (HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getSubAgentSellingPrice()!=null)
                                                        SubAgentSellingPrice += HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getSubAgentSellingPrice();

                                                    lstTour.setTotalTourPrice("" + RaynaUtils.displayCurrency(tourPRiceFinal));
                                                    lstTour.setCompanySellingPrice("" + HolidayManager.getInstance().getPackageTourObject().getLstPackageTourDetail().get(mm).getCompanySellingPrice());
                                                    listLstTour.add(lstTour);


                                                }
                                            }

                                        }

                                        // For every package tour, whether or not it matched day k,
                                        // this copies the itinerary day from each getLstTour()
                                        // entry with the same itinerary id into the package tour.
                                        // If several entries match, the last one wins.
                                        for (int x = 0; x < HolidayManager.getInstance().getPackageTourObject().getLstTour().size(); x++) {
                                            if (HolidayManager.getInstance().getPackageTourObject().getLstTour().get(x).getItenararyId() == HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(m).getItenararyId()) {
                                                HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(m).setItenararyDay(HolidayManager.getInstance().getPackageTourObject().getLstTour().get(x).getItenararyDay());

                                            }

                                        }
                                    }
                                    // The totals are written as display-formatted text, so each
                                    // datum records the running sums at the end of its own day.
                                    customHotelTourDatum.setCompanyBuyingPrice(""+ RaynaUtils.displayCurrency(CompanyBuyingPrice));
                                    customHotelTourDatum.setCompanySellingPrice(""+RaynaUtils.displayCurrency(CompanySellingPrice));
                                    customHotelTourDatum.setAgentBuyingPrice(""+RaynaUtils.displayCurrency(AgentBuyingPrice));
                                    customHotelTourDatum.setAgentSellingPrice(""+RaynaUtils.displayCurrency(AgentSellingPrice));
                                    customHotelTourDatum.setSubAgentBuyingPice(""+RaynaUtils.displayCurrency(SubAgentBuyingPice));
                                    customHotelTourDatum.setSubAgentSellingPrice(""+RaynaUtils.displayCurrency(SubAgentSellingPrice));


                                    PassangerHolidayMainDetail mPassangerHolidayMainDetail = new PassangerHolidayMainDetail();
                                    mPassangerHolidayMainDetail.setLstTours(listLstTour);
                                    customHotelTourDatum.setLstTour(listLstTour);

                                    listCustomHotelTourSelections.add(customHotelTourDatum);

                                    customHotelTourSelection.setCustomHotelTourDatum(listCustomHotelTourSelections);

                                    // The payload and both price preferences are rewritten on each
                                    // pass, so what remains after the loop is the full list of
                                    // data and the tour total of the last day.
                                    ModelCustomHotelTourSelection.getInstance().setCustomHotelTourSelection(customHotelTourSelection);

                                    PackagePref.getInstance(context).setPACKAE_HOTEL_PRICE("" + hotelPriceNew);
                                    PackagePref.getInstance(context).setPACKAE_TOUR_PRICE(""+ allTourPrice);
                                }




                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Ends the search loop after the first qualifying detail row, so at most
                        // one itinerary screen is started per click.
                        i = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size() - 1;

                        // The extras pass along the package id, name, city, country and date given
                        // to the constructor. The name travels under the key "com.valrilio.goa".
                        Intent intent = new Intent(context, HolidayDetailItineraryActivity.class);
                        intent.putExtra("PACKAGEID", packageId);
                        intent.putExtra("com.valrilio.goa", packageName);
                        intent.putExtra("CITYID", cityId);
                        intent.putExtra("COUNTRYID", countryId);
                        intent.putExtra("Date", date);
                        context.startActivity(intent);


                        Log.d("breakfastPrice","CompanyBuyingPrice:"+CompanyBuyingPrice);
                        Log.d("breakfastPrice","CompanySellingPrice:"+CompanySellingPrice);
                        Log.d("breakfastPrice","AgentBuyingPrice:"+AgentBuyingPrice);
                        Log.d("breakfastPrice","AgentSellingPrice:"+AgentSellingPrice);
                        Log.d("breakfastPrice","SubAgentBuyingPice:"+SubAgentBuyingPice);
                        Log.d("breakfastPrice","SubAgentSellingPrice:"+SubAgentSellingPrice);
                        // Double.valueOf needs hotelPriceNew to be numeric text. It throws when
                        // the room loop left it as "".
                        Double sumAmount=Double.valueOf(hotelPriceNew)+allTourPrice;
                        Log.d("breakfastPrice","TotalAmount:"+RaynaUtils.displayCurrency(sumAmount));
                        Log.d("breakfastPrice","-----------------------------------");

                    }
                }


                // Copies every tour cancellation policy of the package into new
                // LstPackageTourCancelpolicy objects, setting seven fields from dates to service
                // type name, and stores the list on the selection. Fields not set here keep their
                // defaults.
                List<LstPackageTourCancelpolicy> lstPackageTourCancelpolicies = new ArrayList<>();

                for (int mm = 0; mm < HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().size(); mm++) {
                    LstPackageTourCancelpolicy lstPackageTourCancelpolicy = new LstPackageTourCancelpolicy();
                    lstPackageTourCancelpolicy.setFromDate(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getFromDate());
                    lstPackageTourCancelpolicy.setToDate(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getToDate());
                    lstPackageTourCancelpolicy.setBaseCharges(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getBaseCharges());
                    lstPackageTourCancelpolicy.setCharges(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getCharges());
                    lstPackageTourCancelpolicy.setServiceDetailId(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getServiceDetailId());
                    lstPackageTourCancelpolicy.setServiceTypeId(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getServiceTypeId());
                    lstPackageTourCancelpolicy.setServiceTypeName(HolidayManager.getInstance().getPackageTourObject().getLstPackageTourCancelpolicy().get(mm).getServiceTypeName());

                    lstPackageTourCancelpolicies.add(lstPackageTourCancelpolicy);
                }
                Log.d("test", "tour cancellation policy size: " + lstPackageTourCancelpolicies.size());
                ModelCustomHotelTourSelection.getInstance().setLstPackageTourCancelpolicies(lstPackageTourCancelpolicies);


                // Rebinds every visible row, so the selected position picks up its new listStatus
                // label rules and fresh prices.
                notifyDataSetChanged();
            }
        });


        // A position flagged in HolidayHotelActivity.listStatus takes its labels from the first
        // detail row with the same hotel id and board type id, whatever its room type. Other rows
        // also require a matching room type id, compared as integers. In both cases the Rooms
        // label is the number of requested rooms from ModelRoomData.
        if (HolidayHotelActivity.listStatus[holder.getAdapterPosition()]) {
            for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size(); i++) {
                if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId()) && packageItinerary.getBoardTypeID().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID())) {
                    holder.txthotelAddress.setText("Room Type :" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                    Log.d("test","RoomType"+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                    holder.txthotelAddress1.setText("Board Basis : " + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());
                    holder.txthotelAddress2.setText("Rooms : " + ModelRoomData.getInstance().getRoomData().getRoomData().size() + " Units");

                    holder.listItemHotelPin.setVisibility(View.GONE);
                    holder.txthotelAddress1.setVisibility(View.VISIBLE);
                    holder.txthotelAddress2.setVisibility(View.VISIBLE);

                    // Jumping i to the last index stops at the first match. With no match, the
                    // labels keep whatever a recycled view last showed.
                    i = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size() - 1;

                }

            }
        } else {


            for (int i = 0; i < HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size(); i++) {
                if (Integer.parseInt(packageItinerary.getOwnsystemHotelId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getOwnsystemHotelId()) && packageItinerary.getBoardTypeID().equalsIgnoreCase(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getBoardTypeID()) && Integer.parseInt(packageItinerary.getRoomTypeId()) == Integer.parseInt(HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeId())) {
                    holder.txthotelAddress.setText("Room Type :" + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                    Log.d("test","RoomType"+HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getRoomTypeName());
                    holder.txthotelAddress1.setText("Board Basis : " + HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().get(i).getMealName());
                    holder.txthotelAddress2.setText("Rooms : " + ModelRoomData.getInstance().getRoomData().getRoomData().size() + " Units");
                    holder.listItemHotelPin.setVisibility(View.GONE);
                    holder.txthotelAddress1.setVisibility(View.VISIBLE);
                    holder.txthotelAddress2.setVisibility(View.VISIBLE);
                    i = HolidayManager.getInstance().getPackageTourObject().getLstPackageHotelDetail().size() - 1;
                }

            }
        }

    }

    @Override
    public int getItemCount() {

        // Counts mapped positions, so rows in mlstHotelDetails not named in integerArrayList are
        // never shown.
        return integerArrayList.size();
    }


    /**
     * Looks up each child view of the item layout once. The cancellation link is the view with id
     * txthotelAddress3, held in cancellationPolicyText.
     */
    public class HotelIncludedViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView imghotelIcon;
        private Switch mySwitch;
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
        private TextView hotel_added;
        /**
         * The add control whose click listener builds the selection payload in onBindViewHolder.
         */
        private TextView hotel_added_image;

        public HotelIncludedViewHolder(View v) {
            super(v);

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

    // cancellation policy
    private void showSpinnerDialog() {

        // Opens a full-width, untitled dialog with a transparent window background so only the
        // layout's own drawing shows. It lists hotelCancelpolicies through a new
        // HolidayCancelListAdapter each time, so callers must fill that field first. The close
        // image dismisses the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_cancellation_holiday);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtTitleCancellationPolicy);
        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);

        ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);

        // The adapter is given the list as it stands at this call. A later click assigns a new
        // list to the field, leaving an already-open dialog with the earlier one.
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
