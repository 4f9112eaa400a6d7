/*
 * Binds wish-listed tours and combos to list rows, with name, converted price, rating stars,
 * review label, image and discount badge, and routes the row's buttons. getView inflates a row
 * once, caches its child views in a holder stored as the view's tag, and then rebinds every field
 * on each call so recycled rows never show stale data. The book button copies the wish-list item
 * into the TourModel singleton as a tour or a combo before starting the matching detail activity.
 * The heart button hands the item's id and combo flag back to ActivityWishList, which must be the
 * adapter's context.
 */
package com.valrilio.goa.wishlist.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.TourList;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.wishlist.ActivityWishList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterWishList extends BaseAdapter {

    /**
     * Stored by reference, not copied, so changes the caller makes to this list show after the
     * next notifyDataSetChanged.
     */
    private ArrayList<TourList> listTour;
    private Context context;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * Shared by every row to cut converted prices to at most two decimals before they are parsed
     * back to a double.
     */
    private final static DecimalFormat newFormat = new DecimalFormat("#.##");

    public AdapterWishList(Context context, ArrayList<TourList> listTour) {
        this.context = context;
        this.listTour = listTour;
    }

    /**
     * Position of the most recent bind, starting at -1 so the first row bound slides up from the
     * bottom.
     */
    private int mLastPosition = -1;

    @Override
    public int getCount() {
        // Row count comes straight from the list, so an empty list shows no rows.
        return listTour.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        HolderWishList holder;

        if (convertView == null) {

            holder = new HolderWishList();

            // Inflated with a null parent because the ListView attaches the row itself.
            convertView = View.inflate(context, R.layout.item_wishlist_tour, null);

            holder.toursName = (TextView) convertView.findViewById(R.id.tour_name);
            holder.dollarText = (TextView) convertView.findViewById(R.id.text_dollar_value);
            holder.fromCurrency = (TextView) convertView.findViewById(R.id.text_from_usd);
            holder.ratingBarReviews = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.textReviews = (TextView) convertView.findViewById(R.id.text_reviews);
            holder.networkImageView = (NetworkImageView) convertView.findViewById(R.id.tour_image);
            holder.txtDiscont = (TextView) convertView.findViewById(R.id.txtComboDiscont);
            holder.imgAddToWishList = (ImageView) convertView.findViewById(R.id.imgAddToWishList);
            holder.btnBookNow = (Button) convertView.findViewById(R.id.btnBookNowWishList);

            // Fonts are set only on first inflation; a recycled row keeps the typefaces already
            // applied.
            Fonts.getInstance().setTextViewFont(holder.toursName, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.dollarText, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.fromCurrency, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.txtDiscont, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.textReviews, Fonts.MUSEO);



            convertView.setTag(holder);

        } else {
            holder = (HolderWishList) convertView.getTag();
        }

        // Reset on every bind, as a recycled row may still hold another icon.
        holder.imgAddToWishList.setImageResource(R.drawable.hart);

        // Only the string "1" turns on the badge; any other value hides it. Both branches set
        // visibility so a recycled row drops a badge left from an earlier item.
        if(listTour.get(position).getIsDiscount().equalsIgnoreCase("1"))
        {
            holder.txtDiscont.setVisibility(View.VISIBLE);
            holder.txtDiscont.setText("Special Offer");
            holder.txtDiscont.setShadowLayer( 5, 0, 0, Color.BLACK);
        }
        else
        {
            holder.txtDiscont.setVisibility(View.GONE);
        }
        TourList toursObject = listTour.get(position);

        holder.toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // With the middle ellipsis, a long name keeps its start and end and drops its centre.
        holder.toursName.setMaxEms(5);

        holder.toursName.setText(toursObject.getTourName());
        // These parse the item's strings, so a rating or review count that is not numeric throws
        // NumberFormatException and the row fails to bind.
        final double ratingValue = Double.parseDouble(toursObject.getRating());
        Integer reviewCount = Integer.valueOf(Integer.parseInt(toursObject.getReviewCount()));
        final Double finalAdultValue = toursObject.getFinalAdultAmount();
        final Double specialRate = toursObject.getFinalAdultAmount();

        // change star color
        LayerDrawable stars = (LayerDrawable) holder.ratingBarReviews.getProgressDrawable();
        // Layer 2 of a RatingBar progress drawable is the filled progress, tinted orange; layer 0
        // is the background, tinted grey for empty stars.
        stars.getDrawable(2).setColorFilter(Color.parseColor("#F47F25"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP);

        if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            // The label is "From " plus the current currency code, for example "From USD"; the AED
            // and SAR branches produce the same text form.
            holder.fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
        } else {
            if (RaynaCurrencyManager.currentCurrency.equals("AED"))
                holder.fromCurrency.setText("From " + "AED");
            else holder.fromCurrency.setText("From " + "SAR");
        }
        double displyCurrencyPrice;



        // String.valueOf of a Double zero gives "0.0", which is why that literal is the zero
        // check.
        if (specialRate == null || String.valueOf(specialRate).isEmpty() || String.valueOf(specialRate).equals("0.0")) {
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                // Prices are held in AED and divided by the exchange value for any other currency.
                // Example: 150 / 3.67 = 40.87, Math.round gives 41, formatted "41", parsed back to
                // 41.0 and shown through displayCurrency as 41.
                displyCurrencyPrice = Double.valueOf(newFormat.format(Math.round(finalAdultValue / RaynaCurrencyManager.currentCurrencyExchangeValue)));
            } else
                displyCurrencyPrice = finalAdultValue;

            holder.dollarText.setText(RaynaUtils.displayCurrency(Math.round(displyCurrencyPrice)));

        } else {
            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                displyCurrencyPrice = Double.valueOf(newFormat.format(Math.round(specialRate / RaynaCurrencyManager.currentCurrencyExchangeValue)));
            } else
                displyCurrencyPrice = specialRate;

            holder.dollarText.setText(RaynaUtils.displayCurrency(Math.round(displyCurrencyPrice)));

        }


        // The rating is parsed again as a float because RatingBar takes a float.
        holder.ratingBarReviews.setRating(Float.parseFloat(String.valueOf(toursObject.getRating())));

        String reviews = String.valueOf(toursObject.getReviewCount());
        // An exact "0" shows the new-tour text instead of "0 Reviews".
        if (reviews.equals("0")) {
            holder.textReviews.setText("New to Wanderly");
        } else
            holder.textReviews.setText(reviews + " Reviews");

        // The placeholder shows while Volley fetches the image through the shared ImageLoader, and
        // a recycled row's old request is replaced by the new URL.
        holder.networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        String urlAppend = toursObject.getMainImage();
        holder.networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);

        // Set animation to the convertView
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > mLastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        // Moving to a higher position than the last bound row slides it up from the bottom; moving
        // to a lower one slides it down from the top.
        convertView.startAnimation(animation);
        mLastPosition = position;
        // A new listener is set on each bind so it captures this row's position and prices, not
        // those of the item the row last showed.
        holder.btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TourList tour = listTour.get(position);
                if (tour != null) {
                    if (!tour.isCombo()) {

                        // Builds the tour-module form of the item; the string id and discount flag
                        // are parsed to ints here and throw if not numeric.
                        com.valrilio.goa.tourmodule.setters.tour.TourList currentTour = new com.valrilio.goa.tourmodule.setters.tour.TourList();
                        currentTour.setTourName(tour.getTourName());
                        currentTour.setSelected(false);
                        currentTour.setDuration(tour.getDuration());
                        currentTour.setFinalAdultAmount(finalAdultValue);
                        currentTour.setCityTourID(Integer.parseInt(tour.getCityTourID()));
                        currentTour.setRating(ratingValue);
                        currentTour.setIsDiscount(Integer.parseInt(tour.getIsDiscount()));
                        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                        // The chosen tour is placed in the TourModel singleton before the detail
                        // activity starts.
                        TourModel.getInstance().setCurrentTourNormal(currentTour);
                        Intent intent = new Intent(context, ActivityTourDetail.class);
                        // The same position goes out under two keys, with the parsed tour id as
                        // "tripid".
                        intent.putExtra("TOUR_POSITION", position);
                        intent.putExtra("pos", position);
                        intent.putExtra("tripid", currentTour.getCityTourID());
                        context.startActivity(intent);
                    } else {
                        TourModel rModel = TourModel.getInstance();
                        rModel.setSelectedTourType(TourModel.COMBO);

                        ComboList currentCombo = new ComboList();
                        currentCombo.setComboName(tour.getTourName());
                        currentCombo.setFinalAdultAmount(finalAdultValue);
                        currentCombo.setComboId(Integer.parseInt(tour.getCityTourID()));
                        currentCombo.setImagePath(tour.getMainImage());
                        rModel.setCurrentComboNormal(currentCombo);
                        // The combo's discount is forced to 0.0 after it is stored in the model.
                        TourModel.getInstance().getCurrentComboNormal().setDiscount(0.0);
                        // ActivityComboDetail reads the combo from the v2 combo object.
                        com.valrilio.goa.tourmodule.setters.tour.TourList comboTour = new com.valrilio.goa.tourmodule.setters.tour.TourList();
                        comboTour.setTourName(tour.getTourName());
                        comboTour.setCityTourID(Integer.parseInt(tour.getCityTourID()));
                        comboTour.setFinalAdultAmount(finalAdultValue);
                        comboTour.setMainImage(tour.getMainImage());
                        rModel.setCurrentComboNormalv2(comboTour);
                        Intent intent = new Intent(context, ActivityComboDetail.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Casting the context means the adapter must be built with an ActivityWishList, or a tap
        // throws ClassCastException.
        holder.imgAddToWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityWishList)context).removeFromWishList(listTour.get(position).getCityTourID(),listTour.get(position).isCombo());
            }
        });
        return convertView;
    }

    private class HolderWishList {
        TextView toursName;
        RatingBar ratingBarReviews;
        TextView dollarText;
        TextView fromCurrency;
        TextView textReviews;
        NetworkImageView networkImageView;
        ProgressBar imageLoadingBar;
        TextView txtDiscont;
        ImageView imgAddToWishList;
        Button btnBookNow;
    }
}
