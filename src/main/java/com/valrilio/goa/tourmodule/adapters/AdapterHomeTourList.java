/*
 * Binds a mixed list of tours and combos into the same tour_package_list_row layout the combo list
 * uses. Each row shows the name, the image, a tinted star rating, a review count, a "Special
 * Offer" badge and a whole-number price marked up by Markup and converted out of AED. Tapping a
 * row branches on the entry's type. Combos are copied into TourModel as a ComboList and open the
 * combo detail screen, while tours are stored as the current tour and open the tour detail screen
 * with position and id extras. The heart icon only mirrors the entry's selected flag, and this
 * adapter sets no listener on it.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterHomeTourList extends BaseAdapter {
    private LayoutInflater mInflater;
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    /**
     * Keeps the caller's list by reference, and with a null context it stays this empty list, so
     * getCount is 0.
     */
    private List<TourList> mTourList = new ArrayList<>();
    private int mLastPosition = -1;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private Context context;
    private List<TourList> backupTourList;

    public AdapterHomeTourList(Context context, List<TourList> listOfTours) {
        if (context != null) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mTourList = listOfTours;
            this.context = context;
        }

    }

    @Override
    public int getCount() {
        return mTourList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTourList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // Without an inflater (null context) the recycled view, possibly null, is returned
        // unbound.
        if (mInflater != null) {
            final ViewHolder holder;

            final TourList toursObject = (TourList) getItem(position);

            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.tour_package_list_row, viewGroup, false);
                view.setTag(holder);

                holder.toursName = (TextView) view.findViewById(R.id.tour_name);
                holder.dollarText = (TextView) view.findViewById(R.id.text_dollar_value);
                holder.fromCurrency = (TextView) view.findViewById(R.id.text_from_usd);
                holder.ratingBarReviews = (RatingBar) view.findViewById(R.id.ratingBar);
                holder.textReviews = (TextView) view.findViewById(R.id.text_reviews);
                holder.networkImageView = (NetworkImageView) view.findViewById(R.id.tour_image);
                holder.txtDiscont = (TextView) view.findViewById(R.id.txtComboDiscont);
                holder.imgAddToWishList = (ImageView) view.findViewById(R.id.imgAddToWishList);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The badge here needs getIsDiscount to be exactly 1, unlike the combo list, which
            // checks for any nonzero discount.
            if (mTourList.get(position).getIsDiscount() == 1) {
                holder.txtDiscont.setVisibility(View.VISIBLE);
                holder.txtDiscont.setText("Special Offer");

                holder.txtDiscont.setShadowLayer(5, 0, 0, Color.BLACK);

            } else {
                holder.txtDiscont.setVisibility(View.GONE);

            }

            holder.toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.toursName.setMaxEms(5);
            holder.toursName.setText(toursObject.getTourName());

            double rating = toursObject.getRating();
            Double tourPrice = toursObject.getFinalAdultAmount();

            // In the standard RatingBar drawable, layer 2 is the progress (filled stars), tinted
            // colorstar, and layer 0 the background, tinted colorstaruselceted. The cast throws
            // ClassCastException if the progress drawable is not a LayerDrawable.
            LayerDrawable stars = (LayerDrawable) holder.ratingBarReviews.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this.context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this.context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

            if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    holder.fromCurrency.setText("From AED");
                } else {
                    holder.fromCurrency.setText("From SAR");
                }
            } else {
                holder.fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
            }


            double totalPriceAfterMarkup = Markup.getTotalMarkup(tourPrice);

            if (String.valueOf(totalPriceAfterMarkup) != null) {
                if (!String.valueOf(totalPriceAfterMarkup).isEmpty()) {
                    double priceDisConvert;

                    // AED skips conversion and is only rounded. Other currencies are divided by
                    // the exchange value, rounded, passed through the "#.##" format and back to a
                    // double, then rounded again. With 370 and an exchange value of 3.67 that
                    // gives 100.82, then 101, then "101", so 101 is shown, while an AED price of
                    // 99.6 shows as 100.
                    if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                        priceDisConvert = totalPriceAfterMarkup;

                    } else {
                        priceDisConvert = (Double.valueOf(newFormat.format(Math.round(totalPriceAfterMarkup / RaynaCurrencyManager.currentCurrencyExchangeValue))));
                    }
                    holder.dollarText.setText(RaynaUtils.displayCurrency(Math.round(priceDisConvert)));
                }
            }

            // The rating goes through its string form into a float for the bar.
            holder.ratingBarReviews.setRating(Float.parseFloat(String.valueOf(toursObject.getRating())));
            String valueReviews = String.valueOf(toursObject.getReviewCount());
            // A count of zero shows a new-listing label instead of "0 Reviews".
            if (valueReviews.equals("0")) {

                holder.textReviews.setText("New to Tourvista");
            } else
                holder.textReviews.setText(valueReviews + " Reviews");

            // The watermark drawable shows until the main image has loaded.
            holder.networkImageView.setDefaultImageResId(R.drawable.gujju_water_mark);
            int tourImage = (toursObject.getCityTourID());
            String tourImage1 = (toursObject.getImagePath());
            Log.d("test", "Image Url z:" + toursObject.getMainImage());
            holder.networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);

            mLastPosition = position;

            // Taps read type and data from mTourList at click time, and equalsIgnoreCase lets
            // "Combo" or "TOUR" match. Any other type does nothing.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTourList.get(position).getType().equalsIgnoreCase("combo")) {
                        // Sets up TourModel the same way as a combo tap in AdapterComboList,
                        // including the parseInt that throws on a non-numeric discount type, then
                        // opens the combo detail screen.
                        TourModel tourModel = TourModel.getInstance();
                        tourModel.setSelectedTourType(TourModel.COMBO);
                        tourModel.setCurrentComboNormalv2(mTourList.get(position));
                        TourModel.getInstance().setCurrentComboDiscount(mTourList.get(position).getDiscount());
                        ComboList combo = new ComboList();
                        combo.setComboDescription(mTourList.get(position).getTourDescription());
                        combo.setComboId(mTourList.get(position).getCityTourID());
                        combo.setComboName(mTourList.get(position).getTourName());
                        combo.setDiscount(mTourList.get(position).getDiscount());
                        combo.setDiscountType(Integer.parseInt(mTourList.get(position).getDiscountType()));
                        combo.setFinalAdultAmount(mTourList.get(position).getFinalAdultAmount());
                        combo.setImagePath(mTourList.get(position).getMainImage());
                        TourModel.getInstance().setCurrentComboNormal(combo);

                        Intent intent = new Intent(v.getContext(), ActivityComboDetail.class);
                        v.getContext().startActivity(intent);

                    } else if (mTourList.get(position).getType().equalsIgnoreCase("tour")) {
                        // Tours go into TourModel as the current tour, and the intent carries the
                        // position under two keys and the city tour id as tripid.
                        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                        TourModel.getInstance().setCurrentTourNormal(mTourList.get(position));

                        Intent tourActivityIntent = new Intent(viewGroup.getContext(), ActivityTourDetail.class);

                        tourActivityIntent.putExtra("TOUR_POSITION", position);
                        tourActivityIntent.putExtra("pos", position);
                        tourActivityIntent.putExtra("tripid", mTourList.get(position).getCityTourID());
                        viewGroup.getContext().startActivity(tourActivityIntent);
                        Log.d("test", "Tour ID:" + mTourList.get(position).getCityTourID());

                    }
                }
            });

            // Set on every bind so a recycled row does not keep the previous item's heart.
            if (mTourList.get(position).isSelected()) {
                holder.imgAddToWishList.setImageResource(R.drawable.hart);
            } else {
                holder.imgAddToWishList.setImageResource(R.drawable.heart_unfill);
            }
        }
        return view;
    }


    /**
     * Row view cache kept in the tag, and unlike the combo list it has no more-card field.
     */
    private class ViewHolder {

        NetworkImageView networkImageView;
        TextView dollarText;
        TextView toursName;
        RatingBar ratingBarReviews;
        TextView fromCurrency;
        ProgressBar imageLoadingBar;
        TextView txtDiscont;
        TextView textReviews;
        ImageView imgAddToWishList;

    }


}
