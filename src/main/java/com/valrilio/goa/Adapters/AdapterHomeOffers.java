/*
 * Renders offer records as cards in a RecyclerView. Each card shows an image, a name, a star
 * rating, a validity line, a discount text, and before and after prices converted from AED using
 * the shared rate in RaynaCurrencyManager. Card height and title size depend on whether the device
 * is a tablet and whether the position is a multiple of three. When isExtraAdded is true, the last
 * list entry is treated as an extra card: its rating is hidden, some texts are blanked and taps on
 * it do nothing. Tapping a Tour or Combo card stores the chosen item in the TourModel singleton
 * before starting the matching detail activity.
 */
package com.valrilio.goa.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;

public class AdapterHomeOffers extends RecyclerView.Adapter<AdapterHomeOffers.ViewHolder> {

    /**
     * The caller's list is stored by reference, and every bind and click indexes straight into it,
     * so the list must not shrink without the adapter being told.
     */
    private ArrayList<SetterOfferResponse> mList;
    private Context mContext;
    /**
     * Shared Volley image loader from the app controller, passed to each card's NetworkImageView
     * to fetch the offer image.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * When true, the final entry of mList is a trailing extra card. The bind and click code
     * compare the position with mList.size() - 1 to blank its rating, validity and zero-amount
     * discount text and to ignore taps on it.
     */
    boolean isExtraAdded;

    public AdapterHomeOffers(Context mContext, ArrayList<SetterOfferResponse> mList, boolean isExtraAdded) {
        this.mContext = mContext;
        this.mList = mList;
        this.isExtraAdded = isExtraAdded;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated against the parent so it gets the parent's layout params, but with
        // attachToRoot false because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_item_offers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d("test", "position:" + position);

        // Both prices default to 0. If the first parse fails, neither is set; if only the second
        // fails, the before price is kept and the after price stays 0. Either way the code below
        // treats a zero after price as "no price" and clears both labels.
        double beforeDiscountPrice = 0;
        double afterDiscountPrce = 0;
        try {
            beforeDiscountPrice = Double.parseDouble((mList.get(position).getBeforeDiscountPrice()));
            afterDiscountPrce = Double.parseDouble((mList.get(position).getAfterDiscountPrice()));
        } catch (Exception e) {

        }

        // These two views are hidden on every bind, even though discountTV still has its text set
        // further down.
        holder.offerValidityTV.setVisibility(View.GONE);
        holder.discountTV.setVisibility(View.GONE);

        // Each branch yields the current currency code itself; it is used as the label in front of
        // the before and after prices.
        String currenacy;
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED"))
                currenacy = "AED";
            else
                currenacy = "SAR";
        } else
            currenacy = RaynaCurrencyManager.currentCurrency;

        // Equal prices mean there is no discount: the percent badge is hidden and only the after
        // price is shown. Prices arrive in AED. For any other currency they are divided by the
        // exchange value, e.g. 100 at a rate of 4 shows "<code> 25".
        if (beforeDiscountPrice == afterDiscountPrce) {
            holder.txtOfferTxt.setVisibility(View.GONE);
            holder.txtBeforeDiscountPrice.setText("");
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                afterDiscountPrce = (afterDiscountPrce / RaynaCurrencyManager.currentCurrencyExchangeValue);
            }
            holder.txtAfterDiscountPrice.setText(currenacy + " " + Math.round(afterDiscountPrce) + "");
            // A zero price, including one left at 0 by a failed parse, blanks both price labels.
            if (afterDiscountPrce == 0) {
                holder.txtBeforeDiscountPrice.setText("");
                holder.txtAfterDiscountPrice.setText("");
            }
        } else {
            holder.txtOfferTxt.setVisibility(View.VISIBLE);
            // The badge shows the share taken off, e.g. before 200 and after 150 gives 0.75, then
            // 75, then 100 - 75 = "25%". It uses the raw AED values, which gives the same ratio as
            // the converted ones because both are divided by the same rate.
            double percentage = afterDiscountPrce / beforeDiscountPrice;
            percentage = percentage * 100;
            holder.txtOfferTxt.setText(100-Math.round(percentage) + "%");
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                afterDiscountPrce = (afterDiscountPrce / RaynaCurrencyManager.currentCurrencyExchangeValue);
            }
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                beforeDiscountPrice = (beforeDiscountPrice / RaynaCurrencyManager.currentCurrencyExchangeValue);
            }
            // Both prices are rounded to whole units for display, after conversion.
            holder.txtBeforeDiscountPrice.setText(currenacy + " " + Math.round(beforeDiscountPrice) + "");
            holder.txtAfterDiscountPrice.setText(currenacy + " " + Math.round(afterDiscountPrce) + "");
            if (afterDiscountPrce == 0) {
                holder.txtBeforeDiscountPrice.setText("");
                holder.txtAfterDiscountPrice.setText("");
            }
            // OR-ing the flag keeps the view's existing paint flags and adds strike-through to
            // mark the old price.
            holder.txtBeforeDiscountPrice.setPaintFlags(holder.txtBeforeDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtBeforeDiscountPrice.setTextColor(mContext.getResources().getColor(R.color.grecolorHome));
        }

        // Every third adapter position (0, 3, 6, …) gets a taller image and a 16sp title: 360dp or
        // 240dp on tablets, 180dp or 160dp on phones. applyDimension turns dp into pixels for the
        // screen density. A negative scaleX mirrors the rating bar, and -0.75 also shrinks it.
        if (Utility.isTablet(mContext)) {
            if (holder.getAdapterPosition() % 3 == 0) {
                holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, mContext.getResources().getDisplayMetrics());
                holder.ratingBar.setScaleX(-1);
                holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            } else {
                holder.ratingBar.setScaleX(-0.75f);
                holder.ratingBar.setScaleY(0.75f);
                holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, mContext.getResources().getDisplayMetrics());
                holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        } else {
            if (holder.getAdapterPosition() % 3 == 0) {
                holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, mContext.getResources().getDisplayMetrics());
                holder.ratingBar.setScaleX(-1);
                holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            } else {
                holder.ratingBar.setScaleX(-0.75f);
                holder.ratingBar.setScaleY(0.75f);
                holder.imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, mContext.getResources().getDisplayMetrics());
                holder.hotelNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }

        // The trailing extra card shows no rating bar.
        if (isExtraAdded && position == mList.size() - 1) {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Spaces are percent-encoded and backslashes turned into forward slashes so the stored
        // path forms a usable URL, e.g. "img\a b.jpg" becomes "img/a%20b.jpg".
        String imagePath = mList.get(holder.getAdapterPosition()).getImagePath();
        imagePath = imagePath.replaceAll(" ", "%20");
        imagePath = imagePath.replace("\\", "/");

        Log.d("test", "image:" + imagePath);
        // Volley's NetworkImageView shows this default drawable until the network image arrives.
        holder.imageView.setDefaultImageResId(R.drawable.ic_rayana_backgrnd);
        // The emptiness check uses the unmodified path, which is empty exactly when the rewritten
        // one is. An empty path shows the placeholder and skips the network load.
        if(mList.get(position).getImagePath().equalsIgnoreCase("")){
            holder.imageView.setImageResource(R.drawable.rayna_place_holder);
        }else {
            holder.imageView.setImageUrl(imagePath, imageLoader);
        }

        // If there is no hotel name, the product name is used as the card title.
        if (mList.get(holder.getAdapterPosition()).getHotelName() == null) {
            holder.hotelNameTV.setText(mList.get(holder.getAdapterPosition()).getProductName());
        } else {
            holder.hotelNameTV.setText(mList.get(holder.getAdapterPosition()).getHotelName());
        }

        // The selected state lets the TextView scroll if the layout gives it marquee ellipsizing.
        holder.offerValidityTV.setSelected(true);
        if (mList.get(holder.getAdapterPosition()).getOfferValidity() != null) {
            String offerValidity = mList.get(holder.getAdapterPosition()).getOfferValidity();
            // The server text's "OfferValidity" wording is shortened to "Offer" before display.
            offerValidity = offerValidity.replace("OfferValidity", "Offer");
            holder.offerValidityTV.setText(offerValidity);
        } else {
            // With no validity data, the separate validity view is hidden and a generic market
            // line is shown instead. The trailing extra card gets an empty string.
            holder.validityTV.setVisibility(View.GONE);
            if (isExtraAdded) {
                if (mList.size() - 1 == position) {
                    holder.offerValidityTV.setText("");
                } else {
                    holder.offerValidityTV.setText("valid for All Market");
                }
            } else {
                holder.offerValidityTV.setText("valid for All Market");
            }

            holder.offerValidityTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        // Setting up the Rating bar Star Color
        LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#F47F25"), PorterDuff.Mode.SRC_ATOP); /*Filled star color*/
        stars.getDrawable(0).setColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP); /*Unselected star color*/

        // The star category string is parsed as a float rating; a null value hides the bar.
        if (mList.get(holder.getAdapterPosition()).getStarCategory() != null) {
            holder.ratingBar.setRating(Float.parseFloat(mList.get(holder.getAdapterPosition()).getStarCategory()));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Same currency code as above but with a trailing space, used to build the "Save …" text.
        String currency;
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED"))
                currency = "AED ";
            else
                currency = "SAR ";
        } else
            currency = RaynaCurrencyManager.currentCurrency + " ";

        // When disAmount is "0", getPer() is treated as a percentage ("Discount 10%"). Any other
        // non-null disAmount makes getPer() an AED amount, converted by the same rate as the
        // prices. If disAmount is null but getPer() is not, no branch sets discountTV.
        if (mList.get(holder.getAdapterPosition()).getDisAmount() != null) {
            if (mList.get(holder.getAdapterPosition()).getDisAmount().equalsIgnoreCase("0")) {
                if (isExtraAdded) {
                    if (position == mList.size() - 1) {
                        holder.discountTV.setText("");
                    } else {
                        holder.discountTV.setText("Discount " + mList.get(holder.getAdapterPosition()).getPer() + "%");
                    }
                } else {
                    holder.discountTV.setText("Discount " + mList.get(holder.getAdapterPosition()).getPer() + "%");
                }
            } else {
                // getPer() must be numeric here, or parseDouble throws. For example, "40" with a
                // rate of 4 becomes 10, formatted by Utils.displayCurrency.
                double price = Double.parseDouble(mList.get(holder.getAdapterPosition()).getPer());
                if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    price = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
                }
                holder.discountTV.setText("Save " + currency + Utils.displayCurrency(price));
            }
        } else if (mList.get(holder.getAdapterPosition()).getDisAmount() == null && mList.get(holder.getAdapterPosition()).getPer() == null) {

            // With neither amount nor percent, a saveoffer percentage is preferred; otherwise the
            // raw offer text is shown.
            if (mList.get(holder.getAdapterPosition()).getSaveoffer() == null) {
                holder.discountTV.setText(mList.get(holder.getAdapterPosition()).getOfferText());
            } else {
                holder.discountTV.setText("Discount " + mList.get(holder.getAdapterPosition()).getSaveoffer() + "%");
            }
        }

        // The listener reads holder.getAdapterPosition() at tap time, so it acts on the item
        // currently in that slot rather than the one bound when it was created.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtraAdded) {
                    // Taps on the trailing extra card, and on cards without a service type, are
                    // ignored. getCityID() and getRaynaId() must be integer strings, or parseInt
                    // throws inside the click.
                    if (holder.getAdapterPosition() != mList.size() - 1 && mList.get(holder.getAdapterPosition()).getServiceType() != null) {
                        if (mList.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("Tour")) {
                            // TourModel state is filled in before startActivity because the detail
                            // activity reads the selected tour type, city and tour from that
                            // singleton.
                            Intent mIntent = new Intent(mContext, ActivityTourDetail.class);
                            TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                            SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                            setterPrefferdCity.setCityId(Integer.parseInt(mList.get(holder.getAdapterPosition()).getCityID()));
                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                            TourList tourList = new TourList();
                            tourList.setCityTourID(Integer.parseInt(mList.get(holder.getAdapterPosition()).getRaynaId()));
                            tourList.setCityTourTypeName(mList.get(holder.getAdapterPosition()).getProductName());
                            TourModel.getInstance().setCurrentTourNormal(tourList);
                            mContext.startActivity(mIntent);
                        } else if (mList.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("Combo")) {
                            // A combo sets COMBO as the type and stores both a ComboList and a
                            // TourList version built from the same id and name.
                            Intent mIntent = new Intent(mContext, ActivityComboDetail.class);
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
                            // The adult amount is parsed from the unconverted AED after-discount
                            // string, so it must be numeric.
                            comboTour.setFinalAdultAmount(Double.valueOf(mList.get(holder.getAdapterPosition()).getAfterDiscountPrice()));
                            TourModel.getInstance().setCurrentComboNormalv2(comboTour);
                            mContext.startActivity(mIntent);
                        }
                    }
                } else {
                    // Same navigation as above, but every card is tappable because there is no
                    // trailing extra card.
                    if (mList.get(holder.getAdapterPosition()).getServiceType() != null) {
                        if (mList.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("Tour")) {
                            Intent mIntent = new Intent(mContext, ActivityTourDetail.class);
                            TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                            SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                            setterPrefferdCity.setCityId(Integer.parseInt(mList.get(holder.getAdapterPosition()).getCityID()));
                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
                            TourList tourList = new TourList();
                            tourList.setCityTourID(Integer.parseInt(mList.get(holder.getAdapterPosition()).getRaynaId()));
                            tourList.setCityTourTypeName(mList.get(holder.getAdapterPosition()).getProductName());
                            TourModel.getInstance().setCurrentTourNormal(tourList);
                            mContext.startActivity(mIntent);
                        } else if (mList.get(holder.getAdapterPosition()).getServiceType().equalsIgnoreCase("Combo")) {
                            Intent mIntent = new Intent(mContext, ActivityComboDetail.class);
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
                            comboTour.setFinalAdultAmount(Double.valueOf(mList.get(holder.getAdapterPosition()).getAfterDiscountPrice()));
                            TourModel.getInstance().setCurrentComboNormalv2(comboTour);
                            mContext.startActivity(mIntent);
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.d("test", " get count list size:" + mList.size());
        // The count includes the trailing extra card when isExtraAdded is true.
        return mList.size();
    }

    /**
     * Looks up the card's views and applies fonts once when the holder is created, so each bind
     * only fills in content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayout;
        private NetworkImageView imageView;
        /**
         * discountHeadingTV gets a font but is not touched by onBindViewHolder.
         */
        private TextView hotelNameTV, offerValidityTV, discountTV, validityTV, discountHeadingTV;
        private RatingBar ratingBar;
        private TextView txtOfferTxt, txtBeforeDiscountPrice, txtAfterDiscountPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (NetworkImageView) itemView.findViewById(R.id.lay_img_image1);
            hotelNameTV = (TextView) itemView.findViewById(R.id.hotel_name_tv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            offerValidityTV = (TextView) itemView.findViewById(R.id.offer_validity_tv);
            validityTV = (TextView) itemView.findViewById(R.id.validity_tv);
            discountTV = (TextView) itemView.findViewById(R.id.discount_tv);
            discountHeadingTV = (TextView) itemView.findViewById(R.id.discount_heading_tv);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);

            txtOfferTxt = (TextView) itemView.findViewById(R.id.txtOfferDiscount);
            txtBeforeDiscountPrice = (TextView) itemView.findViewById(R.id.beforeDiscountPrice);
            txtAfterDiscountPrice = (TextView) itemView.findViewById(R.id.afterDiscountPrice);


            Fonts.getInstance().setTextViewFont(hotelNameTV, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(discountHeadingTV, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(offerValidityTV, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtOfferTxt, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtBeforeDiscountPrice, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtAfterDiscountPrice, Fonts.MUSEO_1);

        }
    }
}
