/*
 * Binds a list of combo packages (TourList entries) into rows of tour_package_list_row. Each row
 * shows the name, the image, a "Special Offer" badge and a price marked up by Markup and converted
 * out of AED into the current currency. Tapping a row or its more card copies the entry into the
 * TourModel singleton as a ComboList before starting the next screen. The heart icon flips the
 * entry's selected flag and posts a save or remove request, whose reply HandlerWishListRessponse
 * turns into a toast. The sort methods reorder mTourList in place and refresh the list, while
 * resetFilter rebuilds it from a snapshot taken in the constructor.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterComboList extends BaseAdapter {
    private LayoutInflater mInflater;
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    /**
     * After construction this is the caller's own list, so sorting here also reorders the caller's
     * list until resetFilter swaps in a new one. With a null context it stays this empty list and
     * getCount returns 0.
     */
    private List<TourList> mTourList = new ArrayList<>();
    /**
     * Position of the row bound last, used to pick the direction of each row's entry animation.
     */
    private int mLastPosition = -1;
    /**
     * Volley loader shared app-wide through RaynaController, used to fetch each row's main image.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * A copy of the list's membership taken at construction, from which resetFilter rebuilds. The
     * TourList objects inside are shared, so selected flags changed later show up here too.
     */
    private List<TourList> backupTourList;
    private Context context;

    /**
     * With a null context no field is set, so mInflater and context stay null and the first
     * getView or addtoWishList call will throw. The listOfCombos passed in is kept by reference, not
     * copied.
     */
    public AdapterComboList(Context context, List<TourList> listOfCombos) {
        if (context != null) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mTourList = listOfCombos;
            this.context = context;
            backupTourList = new ArrayList<>();
            backupTourList.addAll(listOfCombos);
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
        final ViewHolder holder;
        final TourList toursObject = (TourList) getItem(position);
        // Inflation, view lookups and fonts happen only for a fresh row, and recycled rows reuse
        // the ViewHolder kept in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.tour_package_list_row, viewGroup, false);
            view.setTag(holder);

            holder.toursName = view.findViewById(R.id.tour_name);
            holder.dollarText = (TextView) view.findViewById(R.id.text_dollar_value);
            holder.fromCurrency = (TextView) view.findViewById(R.id.text_from_usd);
            holder.ratingBarReviews = (RatingBar) view.findViewById(R.id.ratingBar);
            holder.textReviews = (TextView) view.findViewById(R.id.text_reviews);
            holder.networkImageView = (NetworkImageView) view.findViewById(R.id.tour_image);
            holder.txtDiscount = (TextView) view.findViewById(R.id.txtComboDiscont);
            holder.imgAddToWishList = (ImageView) view.findViewById(R.id.imgAddToWishList);
            holder.cv_more = view.findViewById(R.id.cv_more);

            Fonts.getInstance().setTextViewFont(holder.toursName, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.dollarText, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.fromCurrency, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.txtDiscount, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.textReviews, Fonts.MUSEO);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Icon, badge, name and price are set on every bind because a recycled row still shows
        // whatever the item it last displayed set.
        if (mTourList.get(position).isSelected()) {
            holder.imgAddToWishList.setImageResource(R.drawable.hart);
        } else {
            holder.imgAddToWishList.setImageResource(R.drawable.heart_unfill);
        }

        // Any nonzero discount shows the badge, whatever its type.
        if (mTourList.get(position).getDiscount() != 0) {
            holder.txtDiscount.setVisibility(View.VISIBLE);
            holder.txtDiscount.setText("Special Offer");

            holder.txtDiscount.setShadowLayer(3, 0, 0, Color.BLACK);

        } else {
            holder.txtDiscount.setVisibility(View.GONE);

        }

        holder.toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Caps the name at five ems wide and asks for truncation in the middle rather than at the
        // end.
        holder.toursName.setMaxEms(5);

        holder.toursName.setText(toursObject.getTourName());

        Double tourPrice = toursObject.getFinalAdultAmount();

        Log.d("test", "price Adapter Combo list:" + toursObject.getFinalAdultAmount());
        double totalPriceAfterMarkup = Markup.getTotalMarkup(tourPrice);

        // Combo rows hide both the review count and the rating bar that the shared row layout
        // contains.
        holder.textReviews.setVisibility(View.GONE);
        // Every branch yields "From " plus the currency code, for example "From SAR" or "From
        // USD".
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                holder.fromCurrency.setText("From AED");
            } else {
                holder.fromCurrency.setText("From SAR");
            }
        } else {
            holder.fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
        }

        Log.d("test", "totalprice afeter markup:" + totalPriceAfterMarkup + "currancy fact:" + RaynaCurrencyManager.currentCurrencyExchangeValue);

        // The marked-up price is treated as AED, so AED shows it as is and any other currency
        // divides it by the exchange value. For example, 367 with an exchange value of 3.67 shows
        // as 100, and the amount reaches displayCurrency unrounded.
        if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
            holder.dollarText.setText(RaynaUtils.displayCurrency(totalPriceAfterMarkup));

        } else {
            holder.dollarText.setText(RaynaUtils.displayCurrency(totalPriceAfterMarkup / RaynaCurrencyManager.currentCurrencyExchangeValue));
        }

        holder.ratingBarReviews.setVisibility(View.GONE);

        // The placeholder shows while the image is loading.
        holder.networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        holder.networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);


        // Moving to a higher position than last time (scrolling down) picks up_from_bottom, and
        // anything else picks down_from_top. With last 4 and now 5 the row slides up, with last 5
        // and now 3 it slides down, and row 0 first slides up because the start value is -1.
        Animation animation = AnimationUtils.loadAnimation(viewGroup.getContext(), (position > mLastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        view.startAnimation(animation);
        mLastPosition = position;

        // Listeners are replaced on every bind and capture this position, and they read mTourList
        // again at click time rather than using toursObject.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stores the raw entry, a ComboList copy and the discount in the TourModel
                // singleton before the next screen starts. Integer.parseInt throws
                // NumberFormatException if the discount type string is not a plain integer, which
                // ends the click there.
                TourModel tourModel = TourModel.getInstance();
                tourModel.setSelectedTourType(TourModel.COMBO);
                tourModel.setCurrentComboNormalv2(mTourList.get(position));
                ComboList combo = new ComboList();
                combo.setComboDescription(mTourList.get(position).getTourDescription());
                combo.setComboId(mTourList.get(position).getCityTourID());
                combo.setComboName(mTourList.get(position).getTourName());
                combo.setDiscount(mTourList.get(position).getDiscount());
                combo.setDiscountType(Integer.parseInt(mTourList.get(position).getDiscountType()));
                combo.setFinalAdultAmount(mTourList.get(position).getFinalAdultAmount());
                combo.setImagePath(mTourList.get(position).getMainImage());
                TourModel.getInstance().setCurrentComboNormal(combo);
                TourModel.getInstance().setCurrentComboDiscount(mTourList.get(position).getDiscount());

                // Only the tour name travels as an extra, and everything else sits in TourModel.
                Intent intent = new Intent(viewGroup.getContext(), ActivitySelectNoOfTraveller.class);
                intent.putExtra("tourName", mTourList.get(position).getTourName());
                viewGroup.getContext().startActivity(intent);
            }
        });

        // The more card fills TourModel exactly as a row tap does, but it opens the combo detail
        // screen with no extras.
        holder.cv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TourModel tourModel = TourModel.getInstance();
                tourModel.setSelectedTourType(TourModel.COMBO);
                tourModel.setCurrentComboNormalv2(mTourList.get(position));
                ComboList combo = new ComboList();
                combo.setComboDescription(mTourList.get(position).getTourDescription());
                combo.setComboId(mTourList.get(position).getCityTourID());
                combo.setComboName(mTourList.get(position).getTourName());
                combo.setDiscount(mTourList.get(position).getDiscount());
                combo.setDiscountType(Integer.parseInt(mTourList.get(position).getDiscountType()));
                combo.setFinalAdultAmount(mTourList.get(position).getFinalAdultAmount());
                combo.setImagePath(mTourList.get(position).getMainImage());
                TourModel.getInstance().setCurrentComboNormal(combo);
                TourModel.getInstance().setCurrentComboDiscount(mTourList.get(position).getDiscount());

                Intent intent = new Intent(viewGroup.getContext(), ActivityComboDetail.class);
                viewGroup.getContext().startActivity(intent);


            }
        });

        // Selecting saves the item in the server wishlist and deselecting removes it from there.
        holder.imgAddToWishList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag and icon change at once, before any server reply, and the handler only
                // shows a toast, never setting them back. Because the flag lives on the shared
                // TourList, the heart stays correct after the row scrolls away and back.
                if (!mTourList.get(position).isSelected()) {
                    mTourList.get(position).setSelected(true);
                    holder.imgAddToWishList.setImageResource(R.drawable.hart);

                    addtoWishList(mTourList.get(position));
                } else {
                    mTourList.get(position).setSelected(false);
                    holder.imgAddToWishList.setImageResource(R.drawable.heart_unfill);

                    removeFromWishList(mTourList.get(position));
                }
            }
        });

        return view;
    }

    /**
     * Posts a SaveTourInWishList request for a combo to urlTourDetail through
     * ThreadGetResponsePost. The Gson-serialized payload carries the token from Pref, the user id
     * chosen below, the city from TourModel's preferred city (which must be set), tour id "0" and
     * the combo's city tour id.
     */
    public void addtoWishList(TourList combo) {
        String urlTourDetail = context.getResources().getString(R.string.urlTourDetail);
        Log.d("test", "url:" + urlTourDetail);

        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("SaveTourInWishList");
        commonPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();

        AppPreference appPreference = new AppPreference(context);
        String username = appPreference.getUserName();

        // Users who are not logged in are identified by the device's Android ID
        String userId;
        if (username == null || username.isEmpty()) {
            userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            userId = appPreference.getUserId();
        }
        payload.setUserId(userId);
        payload.setCityId(TourModel.getInstance().getCurrentPrefferCity().getCityId() + "");
        payload.setTourId("0");
        payload.setComboId(combo.getCityTourID() + "");
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String jsonWishList = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + jsonWishList);
        // The handler uses Handler's no-argument constructor, so it binds to the calling thread's
        // looper, here the UI thread running the click, and the toast runs there.
        ThreadGetResponsePost threadGetResponsePost = new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item successfully added in wishlist"), urlTourDetail, jsonWishList);
        threadGetResponsePost.execute();


    }

    /**
     * Sends a RemoveTourFromWishList request for a combo, with the same user and ids that
     * addtoWishList saves it under.
     */
    public void removeFromWishList(TourList combo) {
        String urlTourDetail = context.getResources().getString(R.string.urlTourDetail);

        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("RemoveTourFromWishList");
        commonPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();

        AppPreference appPreference = new AppPreference(context);
        String username = appPreference.getUserName();

        String userId;
        if (username == null || username.isEmpty()) {
            userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            userId = appPreference.getUserId();
        }
        // Unlike addtoWishList, this payload carries no city id.
        payload.setUserId(userId);
        payload.setTourId("0");
        payload.setComboId(combo.getCityTourID() + "");
        commonPayload.setPayload(payload);
        String jsonWishList = new Gson().toJson(commonPayload);
        new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item removed from wishlist"), urlTourDetail, jsonWishList).execute();
    }

    /**
     * Parses the wishlist response and shows the given message only when Status is 1. Any other
     * status, unparseable JSON, or a null msg.obj from a failed call, is silent.
     */
    public class HandlerWishListRessponse extends Handler {
        /**
         * One handler is built per request so each carries its own toast text.
         */
        private String successMessage;

        public HandlerWishListRessponse(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.d("test", "Response add WISHLIST" + json);
            if (json == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                int status = jsonObject.getInt("Status");
                if (status == 1) {
                    Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void setFont(ViewHolder holder) {

    }

    /**
     * Sorts by final adult amount ascending and then reverses, giving highest first: 30, 10, 20
     * becomes 10, 20, 30 and then 30, 20, 10. Equal prices come out in reverse of their prior
     * order, since the stable sort keeps them and reverse flips them, and every amount must be
     * non-null for compareTo.
     */
    public void filterHtoL() {
        Collections.sort(mTourList, new Comparator<TourList>() {
            @Override
            public int compare(final TourList object1, final TourList object2) {
                return object1.getFinalAdultAmount().compareTo(object2.getFinalAdultAmount());
            }

        });

        Collections.reverse(mTourList);
        notifyDataSetChanged();
    }

    /**
     * Sorts in place by final adult amount, lowest first, and equal prices keep their prior order
     * because Collections.sort is stable.
     */
    public void filterLtoH() {
        Collections.sort(mTourList, new Comparator<TourList>() {
            @Override
            public int compare(final TourList object1, final TourList object2) {
                return object1.getFinalAdultAmount().compareTo(object2.getFinalAdultAmount());
            }

        });

        notifyDataSetChanged();
    }

    /**
     * Replaces mTourList with a fresh list, so from here on sorting no longer touches the caller's
     * list. The snapshot is itself sorted ascending first, so a reset ends lowest price first: 30,
     * 10, 20 resets to 10, 20, 30.
     */
    public void resetFilter() {

        mTourList = new ArrayList<>();

        Collections.sort(backupTourList, new Comparator<TourList>() {
            @Override
            public int compare(final TourList object1, final TourList object2) {
                return object1.getFinalAdultAmount().compareTo(object2.getFinalAdultAmount());
            }

        });

        mTourList.addAll(backupTourList);

        notifyDataSetChanged();

    }


    /**
     * Row view cache kept in the row tag so findViewById runs once per inflated row.
     */
    private class ViewHolder {

        NetworkImageView networkImageView;
        TextView dollarText;
        TextView toursName;
        RatingBar ratingBarReviews;
        TextView fromCurrency;
        ProgressBar imageLoadingBar;
        TextView txtDiscount;
        TextView textReviews;
        ImageView imgAddToWishList;
        CardView cv_more;

    }
}
