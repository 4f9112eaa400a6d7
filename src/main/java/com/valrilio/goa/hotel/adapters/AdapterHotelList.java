/*
 * Backs the hotel results list: each LstHotelDetail is bound to a recycled hotel_list_item row
 * showing name, location, image, stars, supplier, offer text and a price passed through markup and
 * currency conversion. Two lists are kept: listHotelDetail is what the list shows and is rebuilt
 * in place, while backupHotelList is the unfiltered source that filter-sheet runs, resetFilter and
 * name search all start from. Each of those paths ends by notifying the list and calling updateUI,
 * which drives controls on ActivityHotelList, so the context must be that activity.
 */
package com.valrilio.goa.hotel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.activity.ActivityHotelList;
import com.valrilio.goa.hotel.activity.ActivityHotelMap;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelHotelsList;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.SetterFilterSettings;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterHotelList extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<LstHotelDetail> listHotelDetail;
    /**
     * Prints at most two decimals without trailing zeros, so 125.0 shows as "125" and 99.5 as
     * "99.5".
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * A before-discount price under 0.001, or within 0.001 of the final price, counts as no
     * discount in getView.
     */
    private final double epsilon = 0.001;

    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    /**
     * Read from the ModelHotelsList singleton once, when the adapter is created; if the singleton
     * later holds a different list object, this field still points to the old one.
     */
    private ArrayList<LstHotelDetail> backupHotelList = ModelHotelsList.getInstance().getLstHotelDetailArrayList();

    private boolean showSupplier = false;


    public AdapterHotelList(Context context, ArrayList<LstHotelDetail> listHotelDetail) {
        this.context = context;
        this.listHotelDetail = listHotelDetail;
        showSupplier = Pref.getInstance(context).getShowSupplier();
    }

    /**
     * Returns the live displayed list, not a copy; after a name search it is the list installed by
     * publishResults.
     */
    public ArrayList<LstHotelDetail> getList() {
        return listHotelDetail;
    }

    @Override
    public int getCount() {
        return listHotelDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return listHotelDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // Child views are looked up only for newly inflated rows and kept in the tag; recycled
        // rows reuse them, so every view below must be set again for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imghotelIcon = (NetworkImageView) convertView.findViewById(R.id.imghotelIcon);
            viewHolder.txthotelTitle = (TextView) convertView.findViewById(R.id.txthotelTitle);
            viewHolder.txtHotelAddress = (TextView) convertView.findViewById(R.id.txthotelAddress);
            viewHolder.ratingBarHotel = (RatingBar) convertView.findViewById(R.id.ratingBarHotel);
            viewHolder.txtItemPrice = (TextView) convertView.findViewById(R.id.txtItemPrice);
            viewHolder.listItemHotelPin = (ImageView) convertView.findViewById(R.id.listItemHotelPin);

            viewHolder.txtPerNight = (TextView)convertView.findViewById(R.id.txtPerNight);
            viewHolder.imgOffer = (TextView)convertView.findViewById(R.id.imgOffer);
            viewHolder.txtOfferPercentage = (TextView) convertView.findViewById(R.id.txtOfferPercentage);

            viewHolder.txtHotelDiscountedPrice = (TextView)convertView.findViewById(R.id.txtHotelDiscountedPrice);

            viewHolder.linerLayoutOffer = (LinearLayout)convertView.findViewById(R.id.linerLayoutOffer);

            viewHolder.txt_supplierName = (TextView) convertView.findViewById(R.id.txt_supplierName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LstHotelDetail setterHotels = (LstHotelDetail) getItem(position);


        Fonts.getInstance().setTextViewFont(viewHolder.txthotelTitle, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.txtHotelAddress, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(viewHolder.txtItemPrice, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(viewHolder.txtHotelDiscountedPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.txtPerNight, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(viewHolder.imgOffer, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(viewHolder.txtOfferPercentage, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_supplierName, Fonts.MUSEO);




        viewHolder.txthotelTitle.setText(setterHotels.getHotelName());
        viewHolder.txtHotelAddress.setText(setterHotels.getLocation());

        viewHolder.txtHotelAddress.setText(setterHotels.getLocation());

        // Spaces become %20, and a path not starting with "http" gets the CDN path prefixed, so
        // "img/a b.jpg" becomes the CDN path plus "img/a%20b.jpg".
        String url = setterHotels.getHotelFrontImage().replaceAll(" ", "%20");
        if (!setterHotels.getHotelFrontImage().startsWith("http")) {
            url = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + url;
        }

        // The pin shows only when both latitude and longitude are non-null and none of " ", "0.0"
        // or ","; a latitude of "0.0" hides it even with a good longitude.
        if (!(setterHotels.getLatitude() == null || setterHotels.getLatitude().equalsIgnoreCase(" ") || setterHotels.getLatitude().equals("0.0") || setterHotels.getLatitude().equals(",")) && !(setterHotels.getLongitute() == null || setterHotels.getLongitute().equalsIgnoreCase(" ") || setterHotels.getLongitute().equals("0.0") || setterHotels.getLongitute().equals(","))) {
            viewHolder.listItemHotelPin.setVisibility(View.VISIBLE);
        } else {
            viewHolder.listItemHotelPin.setVisibility(View.GONE);
        }


        viewHolder.imghotelIcon.setImageUrl(url,imageLoader);
        viewHolder.imghotelIcon.setDefaultImageResId(R.drawable.ic_rayana_backgrnd);

        viewHolder.listItemHotelPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the list at click time, stores that hotel in the HotelModel singleton,
                // then opens ActivityHotelMap with hotelOnly set to true.
                HotelModel.getInstance().setSelectedHotelDetails(listHotelDetail.get(position));

                Intent intent = new Intent(context, ActivityHotelMap.class);
                intent.putExtra("hotelOnly", true);
                context.startActivity(intent);
            }
        });

        // Cleared when null so a recycled row does not keep the previous hotel's supplier.
        if(setterHotels.getSupplierName() != null)
        {
            viewHolder.txt_supplierName.setText(setterHotels.getSupplierName().toUpperCase());
        }
        else
        {
            viewHolder.txt_supplierName.setText("");
        }
        if(showSupplier)
        {
            viewHolder.txt_supplierName.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.txt_supplierName.setVisibility(View.GONE);
        }

        // In a RatingBar's LayerDrawable layer 0 is the background and layer 2 the filled
        // progress, so empty and filled stars get separate tints.
        LayerDrawable stars = (LayerDrawable) viewHolder.ratingBarHotel.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context,R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context,R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

        if(setterHotels.getRating() != null)
        {
            // intValue truncates, so a rating of 3.5 shows 3 stars.
            viewHolder.ratingBarHotel.setRating(setterHotels.getRating().intValue());
        }



        // If reading the before-discount price throws, it is stored as 0.0 and logged, which sends
        // this hotel down the single-price branch below.
        try
        {
            setterHotels.getBeforeDiscountPrice();
        }
        catch (Exception e)
        {
            setterHotels.setBeforeDiscountPrice(0.0);
            Log.i("Test","Exception "+e.toString());


        }

        // Example: before 200.0 and final 200.0004 differ by under epsilon, so only the final
        // price shows; before 250.0 and final 200.0 show 250 struck through beside 200. Both
        // amounts go through getConvertedAmount first.
        if (setterHotels.getBeforeDiscountPrice() < epsilon || Math.abs(setterHotels.getFinalSellingPrice() - setterHotels.getBeforeDiscountPrice()) < epsilon) {
            viewHolder.txtItemPrice.setVisibility(View.GONE);
            viewHolder.txtHotelDiscountedPrice.setVisibility(View.VISIBLE);

            if (String.valueOf(setterHotels.getFinalSellingPrice()) != null && !String.valueOf(setterHotels.getFinalSellingPrice()).isEmpty()) {
                viewHolder.txtHotelDiscountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(setterHotels.getFinalSellingPrice())));
            } else {
                viewHolder.txtHotelDiscountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(setterHotels.getBeforeDiscountPrice())));
            }
        } else {
            viewHolder.txtItemPrice.setVisibility(View.VISIBLE);
            viewHolder.txtItemPrice.setPaintFlags(viewHolder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtHotelDiscountedPrice.setVisibility(View.VISIBLE);
            viewHolder.txtItemPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(setterHotels.getBeforeDiscountPrice())));
            viewHolder.txtHotelDiscountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(setterHotels.getFinalSellingPrice())));
        }
        // The price is the whole stay of all the rooms searched.
        viewHolder.txtPerNight.setText("for " + Pref.getInstance(context).getLastSelectedNoOffNights() + " night(s)");


        // The offer strip and its text show only for non-null, non-empty offer text.
        if (setterHotels.getOfferText() != null && !setterHotels.getOfferText().isEmpty()) {
            viewHolder.linerLayoutOffer.setVisibility(View.VISIBLE);
            viewHolder.txtOfferPercentage.setVisibility(View.VISIBLE);
            viewHolder.txtOfferPercentage.setText(setterHotels.getOfferText());

        } else {
            viewHolder.linerLayoutOffer.setVisibility(View.GONE);
            viewHolder.txtOfferPercentage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Marks the price up, then divides by currentCurrencyExchangeValue unless the currency is AED;
     * a marked-up 500 with an exchange value of 4 shows as 125.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            return Markup.getTotalMarkupForHotel(price) / RaynaCurrencyManager.currentCurrencyExchangeValue;
        else
            return Markup.getTotalMarkupForHotel(price);
    }

    /**
     * Refills the displayed list in place from backupHotelList, then updates the activity's hotel
     * count subtitle and controls; does nothing if either list is null.
     */
    public void resetFilter() {
        if (listHotelDetail != null && backupHotelList != null) {
            listHotelDetail.clear();


            for (LstHotelDetail detail : backupHotelList) {
                listHotelDetail.add(detail);
            }
            ((ActivityHotelList) context).packageSubTitleTextView.setText(listHotelDetail.size() + " Hotels");

            notifyDataSetChanged();

            updateUI();
        }
    }

    /**
     * filterByOffers must run first because it clears the list and refills it from
     * backupHotelList; the star, price and supplier steps only narrow what is already there, so
     * any step placed before it would be discarded.
     */
    public void startFilterProcess() {
        if (listHotelDetail != null) {


            filterByOffers();
            filterByHotelStars(listHotelDetail);
            filterByPriceRange(listHotelDetail);
            filterBySupplier(listHotelDetail);
            ((ActivityHotelList) context).packageSubTitleTextView.setText(listHotelDetail.size() + " Hotels");

            notifyDataSetChanged();
            updateUI();
        }


    }

    /**
     * Keeps hotels whose supplier name is selected; with no supplier selected the list is left as
     * is. The copy lets the list be cleared and refilled during iteration.
     */
    private void filterBySupplier(ArrayList<LstHotelDetail> listHotelDetail) {
        ArrayList<LstHotelDetail> list = new ArrayList<>();
        list.addAll(listHotelDetail);

        if(SetterFilterSettings.getInstance().getSelectedHotelBySupplierSelected().size() > 0) {
            listHotelDetail.clear();
            for (LstHotelDetail detail : list) {
                if (SetterFilterSettings.getInstance().getSelectedHotelBySupplierSelected().contains(detail.getSupplierName())) {
                    listHotelDetail.add(detail);
                }
            }
        }
    }

    /**
     * With no hotels the map and filter controls are hidden; otherwise they and the hotel list
     * view are made visible.
     */
    private void updateUI() {
        if (listHotelDetail.size() == 0) {

            ((ActivityHotelList) context).map.setVisibility(View.GONE);
            ((ActivityHotelList) context).filter.setVisibility(View.GONE);

        } else {
            ((ActivityHotelList) context).map.setVisibility(View.VISIBLE);
            ((ActivityHotelList) context).filter.setVisibility(View.VISIBLE);

            ((ActivityHotelList) context).hotelListView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Clears the displayed list and refills it from backupHotelList, keeping only hotels with
     * non-empty offer text when the offer checkbox is set, or every hotel otherwise.
     */
    private void filterByOffers() {
        listHotelDetail.clear();
        if (SetterFilterSettings.getInstance().isCb_offer()) {

            for (LstHotelDetail detail : backupHotelList) {
                if (detail.getOfferText() != null) {
                    if (!detail.getOfferText().isEmpty()) {
                        listHotelDetail.add(detail);
                    }
                }
            }
        }
        else
        {
            for (LstHotelDetail detail : backupHotelList) {
                listHotelDetail.add(detail);
            }

        }

    }

    /**
     * Keeps all hotels, or only booking status "Available" or "OnRequest" compared
     * case-insensitively; any other setting keeps all.
     */
    private void filterByHotelAvailability(ArrayList<LstHotelDetail> listHotelDetail) {
        ArrayList<LstHotelDetail> list = new ArrayList<>();
        list.addAll(listHotelDetail);
        listHotelDetail.clear();

        switch (SetterFilterSettings.getInstance().getHotelAvailability()) {
            case SetterFilterSettings.ALL:
                listHotelDetail.addAll(list);
                break;
            case SetterFilterSettings.AVAILABLE:
                for (LstHotelDetail detail : list) {
                    if (detail.getBookingStatus().equalsIgnoreCase("Available")) {
                        listHotelDetail.add(detail);
                    }
                }
                break;
            case SetterFilterSettings.ONREQUEST:
                for (LstHotelDetail detail : list) {
                    if (detail.getBookingStatus().equalsIgnoreCase("OnRequest")) {
                        listHotelDetail.add(detail);
                    }
                }
                break;
            default:
                listHotelDetail.addAll(list);
        }

    }

    /**
     * Matches the rating object with equals against the selected-stars list; an empty selection
     * removes every hotel.
     */
    private void filterByHotelStars(ArrayList<LstHotelDetail> listHotelDetail) {
        ArrayList<LstHotelDetail> list = new ArrayList<>();
        list.addAll(listHotelDetail);
        listHotelDetail.clear();
        for (LstHotelDetail detail : list) {
            if (SetterFilterSettings.getInstance().getSelectedHotelByStarsList().contains(detail.getRating())) {
                listHotelDetail.add(detail);
            }
        }
    }

    /**
     * Both limits are inclusive and are compared with the raw final selling price, before markup
     * and currency conversion.
     */
    private void filterByPriceRange(ArrayList<LstHotelDetail> listHotelDetail) {
        ArrayList<LstHotelDetail> list = new ArrayList<>();
        list.addAll(listHotelDetail);
        listHotelDetail.clear();

        for (LstHotelDetail detail : list) {
            if (detail.getFinalSellingPrice() >= SetterFilterSettings.getInstance().getCurrentMinLimit() &&
                    detail.getFinalSellingPrice() <= SetterFilterSettings.getInstance().getCurrentMaxLimit()) {
                listHotelDetail.add(detail);
            }

        }
    }

    private class ViewHolder {
        NetworkImageView imghotelIcon;
        TextView txthotelTitle, txtHotelAddress, txtItemPrice, txtPerNight, txtOfferPercentage,
                imgOffer,txtHotelDiscountedPrice,txt_supplierName;
        RatingBar ratingBarHotel;
        ImageView listItemHotelPin,addToWishList;
        LinearLayout linerLayoutOffer;


    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter matching against backupHotelList, so a search does not
        // narrow the results of earlier filter-sheet or search runs.
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list reference instead of copying into it, so getList and later
                // filter-sheet calls work on this new list; the subtitle count is not updated
                // here.
                listHotelDetail = (ArrayList<LstHotelDetail>) results.values;
                notifyDataSetChanged();
                updateUI();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // If there's nothing to filter on, return the original data for
                // your list
                if (constraint == null || constraint.length() == 0) {
                    ArrayList<LstHotelDetail> listHotelDetail1 = new ArrayList<>();

                    for (int i = 0; i < backupHotelList.size(); i++) {
                        listHotelDetail1.add(backupHotelList.get(i));
                    }

                    results.count = listHotelDetail1.size();
                    results.values = listHotelDetail1;
                } else {
                    // Case-insensitive substring match on hotel name: "palm" matches "The Palm
                    // Resort".
                    ArrayList<LstHotelDetail> list = new ArrayList<>();
                    for (int i = 0; i < backupHotelList.size(); i++) {
                        if (backupHotelList.get(i).getHotelName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(backupHotelList.get(i));
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }
        };
    }


}
