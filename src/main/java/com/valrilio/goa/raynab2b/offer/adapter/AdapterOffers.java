/*
 * Binds offer responses to grid cards and opens the matching detail screen when a card is tapped.
 * onBindViewHolder sizes each card from position % 3, fills in the title, star rating, validity
 * and a discount line in the selected currency, and then attaches a click listener. The listener
 * writes the chosen tour or combo into the TourModel singleton before starting ActivityTourDetail
 * or ActivityComboDetail, or passes the hotel IDs to ActivityHotel as intent extras. Because
 * getItemViewType returns the position itself, a holder is only reused for the same position, so
 * settings made in one branch, such as hidden views or scaling, never carry over to another offer.
 */
package com.valrilio.goa.raynab2b.offer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;

public class AdapterOffers extends RecyclerView.Adapter<AdapterOffers.ViewHolder> {

    private Context mContext;
    private ArrayList<SetterOfferResponse> mList;
    /**
     * Shared Volley image loader from the RaynaController singleton, used by every
     * NetworkImageView this adapter binds.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    public AdapterOffers(Context mContext, ArrayList<SetterOfferResponse> list) {
        this.mContext = mContext;
        // Stores the caller's list itself, not a copy, so binding reads whatever that list holds
        // at bind time.
        this.mList = list;
    }

    @Override
    public AdapterOffers.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_offers_raynab2b, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Fonts.getInstance().setTextViewFont(holder.hotelNameTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.discountTV, Fonts.MUSEO_1, false);
        // Follows the fragment's span rule: positions 0, 3 and 6 span both columns and get a 180dp
        // image and a 16sp title, the rest get 120dp and 12sp. applyDimension turns dp into
        // pixels, so 180dp at density 2.0 gives 360px.
        if(holder.getAdapterPosition()%3==0){
            holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,180 ,
                    mContext.getResources().getDisplayMetrics());
            // A negative scaleX mirrors the rating bar horizontally at full size, while the other
            // branch mirrors it and shrinks it to 75% on both axes.
            holder.ratingBar.setScaleX(-1);
            holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        }else{
            holder.ratingBar.setScaleX(-0.75f);
            holder.ratingBar.setScaleY(0.75f);
            holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120 ,
                    mContext.getResources().getDisplayMetrics());
            holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        }
        holder.imageView.setImageUrl(mList.get(holder.getAdapterPosition()).getImagePath(),imageLoader);
        // The hotel name is preferred, and the product name is shown when the hotel name is null.
        if(mList.get(holder.getAdapterPosition()).getHotelName()==null)
        {
            holder.hotelNameTV.setText(mList.get(holder.getAdapterPosition()).getProductName());
        }
        else
        {
            holder.hotelNameTV.setText(mList.get(holder.getAdapterPosition()).getHotelName());
        }
        // A TextView only scrolls marquee-ellipsized text while it is selected.
        holder.offerValidityTV.setSelected(true);
        // With no validity text, the separate validity label is hidden and a fixed all-market
        // message is shown in smaller 8sp type.
        if(mList.get(holder.getAdapterPosition()).getOfferValidity()==null)
        {
            Fonts.getInstance().setTextViewFont(holder.offerValidityTV, Fonts.MUSEO, false);
            holder.validityTV.setVisibility(View.GONE);
            holder.offerValidityTV.setText("valid for All Market");
            holder.offerValidityTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);


        }
        else {
            // Shortens the label, so "OfferValidity till month end" becomes "Offer till month
            // end".
            String valid = mList.get(holder.getAdapterPosition()).getOfferValidity().replace("OfferValidity","Offer");
            Fonts.getInstance().setTextViewFont(holder.offerValidityTV, Fonts.MUSEO_1, false);
            holder.offerValidityTV.setText(valid);
        }
        if("Hotel".equalsIgnoreCase(mList.get(holder.getAdapterPosition()).getServiceTypeName()))
        {
            // A RatingBar's progress drawable is a layer list where layer 2 holds the filled stars
            // and layer 0 the empty background, so this tints filled stars orange and empty ones
            // grey.
            LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor("#F47F25"), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP);

            if(mList.get(holder.getAdapterPosition()).getStarCategory()!=null) {
                // The star category arrives as text and must parse as a float, so "4" gives four
                // stars and a non-numeric value throws NumberFormatException.
                holder.ratingBar.setRating(Float.parseFloat(mList.get(holder.getAdapterPosition()).getStarCategory()));
            }
            else
            {
                holder.ratingBar.setVisibility(View.GONE);
            }

        }
        else {
            holder.ratingBar.setVisibility(View.GONE);
        }
        String currency;
        // Each branch yields the currency code followed by a space, such as "USD " for USD, which
        // becomes the prefix of the Save text.
        if(RaynaCurrencyManager.currentCurrency.equals("AED")||RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if(RaynaCurrencyManager.currentCurrency.equals("AED"))
            {
                currency = "AED ";
            }
            else {
                currency = "SAR ";
            }
        }
        else {
            currency = RaynaCurrencyManager.currentCurrency + " ";
        }

        if("Hotel".equalsIgnoreCase(mList.get(holder.getAdapterPosition()).getServiceTypeName()))
        {
            // For hotels, a disAmount of "0" means getPer holds a percentage, shown as "15 %
            // Discount". Any other value treats getPer as an AED amount to convert and show as
            // savings. A null disAmount leaves the discount text unset.
            if(mList.get(holder.getAdapterPosition()).getDisAmount()!=null) {
                if(mList.get(holder.getAdapterPosition()).getDisAmount().equalsIgnoreCase("0"))
                {
                    holder.discountTV.setText(mList.get(holder.getAdapterPosition()).getPer() + " % Discount");
                }
                else {
                    double aedAmount = Double.parseDouble(mList.get(holder.getAdapterPosition()).getPer());
                    holder.discountTV.setText("Save " + currency + Utils.displayCurrency(getConvertedAmount(aedAmount)));
                }
            }
        }
        else if("Combo".equalsIgnoreCase(mList.get(holder.getAdapterPosition()).getServiceTypeName()))
        {
            // Combos show their discount as a percentage unless it is exactly "0.00", in which
            // case the discount text is left unset.
            if(!mList.get(holder.getAdapterPosition()).getDiscount().equalsIgnoreCase("0.00"))
            {
                holder.discountTV.setText(mList.get(holder.getAdapterPosition()).getDiscount()+" % Discount");
            }
        }
            else {
                // Other service types fall back to the free-form offer text when saveoffer is null
                // or empty. A value of "0" shows nothing, and any other value is parsed as an AED
                // amount, so "50" with AED selected shows "Save AED " followed by 50 formatted by
                // Utils.displayCurrency.
                if(mList.get(holder.getAdapterPosition()).getSaveoffer()==null||mList.get(holder.getAdapterPosition()).getSaveoffer().equalsIgnoreCase(""))
                {
                    holder.discountTV.setText(mList.get(holder.getAdapterPosition()).getOfferText());
                }
                else {
                    if (!mList.get(holder.getAdapterPosition()).getSaveoffer().equalsIgnoreCase("0")) {

                        double aedAmount = Double.parseDouble(mList.get(holder.getAdapterPosition()).getSaveoffer());
                        holder.discountTV.setText("Save " + currency + Utils.displayCurrency(getConvertedAmount(aedAmount)));
                    }
                }
            }

        // The listener reads the position at tap time through getAdapterPosition. A null service
        // type, or any type other than Tour, Combo or Hotel (ignoring case), makes the tap do
        // nothing.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mList.get(holder.getAdapterPosition()).getServiceTypeName()!=null) {
                    if (mList.get(holder.getAdapterPosition()).getServiceTypeName().equalsIgnoreCase("Tour")) {
                        Intent intent = new Intent(mContext, ActivityTourDetail.class);

                        // The TourModel state is written before startActivity because this intent
                        // carries no extras, so the city and tour IDs reach the detail screen only
                        // through the model. Both IDs are strings that must parse as ints.
                        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                        SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                        setterPrefferdCity.setCityId(Integer.parseInt(mList.get(holder.getAdapterPosition()).getCityID()));
                        TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                        TourList tourList = new TourList();
                        tourList.setCityTourID(Integer.parseInt(mList.get(holder.getAdapterPosition()).getRaynaId()));
                        TourModel.getInstance().setCurrentTourNormal(tourList);
                        mContext.startActivity(intent);
                    } else if (mList.get(holder.getAdapterPosition()).getServiceTypeName().equalsIgnoreCase("Combo")) {
                        Intent intent = new Intent(mContext, ActivityComboDetail.class);

                        // Same order as the tour branch, but with the combo type and a ComboList
                        // carrying the combo's ID and product name.
                        TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
                        SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                        setterPrefferdCity.setCityId(Integer.parseInt(mList.get(holder.getAdapterPosition()).getCityID()));
                        TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                        ComboList comboList = new ComboList();
                        comboList.setComboId(Integer.parseInt(mList.get(holder.getAdapterPosition()).getRaynaId()));
                        comboList.setComboName(mList.get(holder.getAdapterPosition()).getProductName());
                        TourModel.getInstance().setCurrentComboNormal(comboList);
                        // ActivityComboDetail reads the combo from the v2 combo object.
                        TourList comboTour = new TourList();
                        comboTour.setCityTourID(comboList.getComboId());
                        comboTour.setTourName(comboList.getComboName());
                        // The after-discount price string must be numeric; it becomes the adult
                        // amount of the v2 combo object.
                        comboTour.setFinalAdultAmount(Double.valueOf(mList.get(holder.getAdapterPosition()).getAfterDiscountPrice()));
                        TourModel.getInstance().setCurrentComboNormalv2(comboTour);
                        mContext.startActivity(intent);
                    } else if (mList.get(holder.getAdapterPosition()).getServiceTypeName().equalsIgnoreCase("Hotel")) {
                        Intent intent = new Intent(mContext, ActivityHotel.class);
                        // Hotels get their IDs as String extras, along with the isFromOfferHotel
                        // flag set to true.
                        intent.putExtra("isFromOfferHotel",true);
                        intent.putExtra("hotelID",mList.get(holder.getAdapterPosition()).getRaynaId() );
                        intent.putExtra("hotel_city_ID",mList.get(holder.getAdapterPosition()).getCityID() );
                        mContext.startActivity(intent);
                    }

                }
            }
        });
    }

    // Converts an AED amount into the currently selected currency
    private double getConvertedAmount(double aedAmount) {
        // Offer amounts are in AED, and for any other currency they are divided by the current
        // exchange value. So 100 AED with an exchange value of 4 gives 25.0, while AED passes
        // through unchanged.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return aedAmount / RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue();
        } else {
            return aedAmount;
        }
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the position, so it identifies a slot rather than a particular
        // offer.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so RecyclerView keeps a
        // separate recycled pool per position and never rebinds one card's holder at another
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the card's views, looked up once per inflated layout. mainLayout is the CardView that
     * receives the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView imageView;
        private TextView hotelNameTV;
        private RatingBar ratingBar;
        private TextView validityTV;

        private TextView offerValidityTV;
        private TextView discountHeadingTV;
        private TextView discountTV;
        private CardView mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (NetworkImageView) itemView.findViewById(R.id.lay_img_image1);
            hotelNameTV = (TextView) itemView.findViewById(R.id.hotel_name_tv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            offerValidityTV = (TextView) itemView.findViewById(R.id.offer_validity_tv);
            validityTV = (TextView) itemView.findViewById(R.id.validity_tv);
            discountTV = (TextView) itemView.findViewById(R.id.discount_tv);
            discountHeadingTV = (TextView) itemView.findViewById(R.id.discount_heading_tv);
            mainLayout = (CardView) itemView.findViewById(R.id.main_layout);

        }
    }
}
