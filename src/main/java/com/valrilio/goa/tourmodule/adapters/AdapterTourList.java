/*
 * Feeds a ListView of tours: each TourList becomes a row showing its name, a marked-up price
 * converted to the current currency, a star rating, a review count and an image loaded through
 * Volley. Row and card clicks store the chosen tour in the TourModel singleton before starting the
 * next activity, and the heart icon posts a wishlist add or remove request on a background thread
 * whose reply reaches HandlerWishListRessponse. The filter and sort methods rewrite mTourList in
 * place, then call notifyDataSetChanged and tell ToursFragment whether to show its empty-list
 * text. backupTourList keeps the list as it was at construction, so resetFilter and filterDuration
 * can rebuild from it.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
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
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.fragments.ToursFragment;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterTourList extends BaseAdapter {

    /**
     * The adapter's live list. The constructor stores the caller's list object itself, not a copy,
     * so every clear() and sort in the filter methods also changes the caller's list. The empty
     * ArrayList set here remains only when the context is null.
     */
    private List<TourList> mTourList = new ArrayList<>();
    private LayoutInflater mInflater;
    private int mLastPosition = -1;
    private Context context;
    /**
     * A single Volley image loader taken from the controller singleton and shared by every row's
     * NetworkImageView.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private ToursFragment toursFragment;
    /**
     * Holds copies of the element references made at construction, so setSelected calls from the
     * heart button show up here too. It stays null when the context is null, which is why
     * resetFilter checks it.
     */
    private List<TourList> backupTourList;

    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    /**
     * A null context leaves mInflater null, so getView binds nothing, and backupTourList null, so
     * resetFilter does nothing.
     */
    public AdapterTourList(Context context, List<TourList> tempTourList, ToursFragment toursFragment) {
        if (context != null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mTourList = tempTourList;
            this.context = context;
            backupTourList = new ArrayList<>();
            backupTourList.addAll(tempTourList);
            this.toursFragment = toursFragment;
        }

    }

    @Override
    public int getCount() {
        return mTourList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTourList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the row id, so ids change whenever a filter reorders the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Without an inflater no row can be built, and the method returns convertView unchanged,
        // which may be null.
        if (mInflater != null) {
            final TourList toursObject = (TourList) getItem(position);

            final ViewHolder holder;
            // The usual holder pattern: layout inflation, findViewById and font setup run only for
            // new rows, and recycled rows fetch their holder from the tag. Because rows are
            // reused, every bind below must set both states of each view, or a recycled row would
            // keep the previous tour's badge or heart.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.tour_package_list_row, parent, false);
                convertView.setTag(holder);


                holder.toursName = (TextView) convertView.findViewById(R.id.tour_name);
                holder.dollarText = (TextView) convertView.findViewById(R.id.text_dollar_value);
                holder.fromCurrency = (TextView) convertView.findViewById(R.id.text_from_usd);
                holder.ratingBarReviews = (RatingBar) convertView.findViewById(R.id.ratingBar);
                holder.textReviews = (TextView) convertView.findViewById(R.id.text_reviews);
                holder.networkImageView = (NetworkImageView) convertView.findViewById(R.id.tour_image);
                holder.txtDiscont = (TextView) convertView.findViewById(R.id.txtComboDiscont);
                holder.imgAddToWishList = (ImageView) convertView.findViewById(R.id.imgAddToWishList);
                holder.cv_more = (CardView) convertView.findViewById(R.id.cv_more);

                Fonts.getInstance().setTextViewFont(holder.toursName, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(holder.dollarText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(holder.fromCurrency, Fonts.MUSEO);
                Fonts.getInstance().setTextViewFont(holder.txtDiscont, Fonts.MUSEO);
                Fonts.getInstance().setTextViewFont(holder.textReviews, Fonts.MUSEO);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The booking code must not be null, since isEmpty is called on it. Any non-empty code
            // shows the "Special Offer" badge, and an empty one hides it with GONE so it takes no
            // space.
            if (!mTourList.get(position).getBookingCode().isEmpty()) {
                holder.txtDiscont.setVisibility(View.VISIBLE);
                holder.txtDiscont.setText("Special Offer");
                holder.txtDiscont.setShadowLayer(5, 0, 0, Color.BLACK);
            } else {
                holder.txtDiscont.setVisibility(View.GONE);
            }
            holder.toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // Limits the name to about five ems and cuts long names in the middle with an
            // ellipsis.
            holder.toursName.setMaxEms(5);
            holder.toursName.setText(toursObject.getTourName());

            double rateRating = toursObject.getRating();
            int ratingCount = toursObject.getReviewCount();
            double price = toursObject.getFinalAdultAmount();

            final Double specialRate = price;

            // Assumes the rating bar's progress drawable is a LayerDrawable. Only layers 0 and 2
            // are tinted, and layer 1 keeps its default look.
            LayerDrawable stars = (LayerDrawable) holder.ratingBarReviews.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP); // for filled stars
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP); // for empty stars


            // Each branch yields "From " followed by the currency code, for example "USD" gives
            // "From USD".
            if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
                if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    holder.fromCurrency.setText("From AED");
                } else {
                    holder.fromCurrency.setText("From SAR");
                }
            } else {
                holder.fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
            }
            final double convertedValue = specialRate;

            // The tour's final adult amount is passed through the markup first, and only then
            // converted.
            double convertedValue_markup = Markup.getTotalMarkup(convertedValue);

            // String.valueOf on a double always returns non-empty text, so this block runs for
            // every row.
            if (String.valueOf(convertedValue_markup) != null && !String.valueOf(convertedValue_markup).isEmpty()) {

                final double convertedValueMarkup;
                // Any currency other than AED is shown as the marked-up amount divided by the
                // exchange value: 367.3 with an exchange value of 3.673 gives 100.0. AED shows the
                // marked-up amount as is. An exchange value of zero makes the double division
                // yield Infinity instead of throwing.
                if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                    convertedValueMarkup = convertedValue_markup / RaynaCurrencyManager.currentCurrencyExchangeValue;
                } else {
                    convertedValueMarkup = convertedValue_markup;
                }


                holder.dollarText.setText(RaynaUtils.displayCurrency(convertedValueMarkup));
            }

            // Converting through a String gives the same float as a cast would, for example 4.5
            // becomes "4.5" and then 4.5f.
            holder.ratingBarReviews.setRating(Float.parseFloat(String.valueOf(toursObject.getRating())));

            String reviewCount = String.valueOf(toursObject.getReviewCount());
            // A review count of zero shows a placeholder label instead of "0 Reviews".
            if (reviewCount.equals("0")) {
                holder.textReviews.setText("New to Wanderly");
            } else {
                holder.textReviews.setText(reviewCount + " Reviews");
            }

            // The placeholder shows while the image request is pending.
            holder.networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
            int id = toursObject.getCityTourID().intValue();
            final String id2 = toursObject.getImagePath();
            Log.d("test", "Image Url z:" + toursObject.getMainImage());

            holder.networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);

            mLastPosition = position;


            // The listener is set again on every bind so that a recycled row opens the tour at its
            // current position. TourModel is filled in before startActivity, so the traveller
            // screen can read the tour from the singleton. The position is also sent under two
            // keys, along with the tour id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                    TourModel.getInstance().setCurrentTourNormal(mTourList.get(position));
                    TourModel.getInstance().setCurrentTourMainImage(mTourList.get(position).getMainImage());
                    Intent intent = new Intent(parent.getContext(), ActivitySelectNoOfTraveller.class);
                    intent.putExtra("TOUR_POSITION", position);
                    intent.putExtra("pos", position);
                    intent.putExtra("tripid", mTourList.get(position).getCityTourID());
                    intent.putExtra("tourName", mTourList.get(position).getTourName());
                    parent.getContext().startActivity(intent);
                    Log.d("test", "Tour ID:" + mTourList.get(position).getCityTourID());
                }
            });
            // Works like the row click but opens the detail screen and sends no tour name.
            holder.cv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                    TourModel.getInstance().setCurrentTourNormal(mTourList.get(position));
                    TourModel.getInstance().setCurrentTourMainImage(mTourList.get(position).getMainImage());
                    Intent intent = new Intent(parent.getContext(), ActivityTourDetail.class);
                    intent.putExtra("TOUR_POSITION", position);
                    intent.putExtra("pos", position);
                    intent.putExtra("tripid", mTourList.get(position).getCityTourID());
                    parent.getContext().startActivity(intent);
                }
            });

            // Sets the heart from the tour's selected flag on every bind, so recycled rows do not
            // keep the previous tour's icon.
            if (mTourList.get(position).isSelected()) {
                holder.imgAddToWishList.setImageResource(R.drawable.hart);
            } else {
                holder.imgAddToWishList.setImageResource(R.drawable.heart_unfill);
            }

            // The heart's click listener changes the icon through finalHolder, the holder bound
            // when the listener was set.
            final  ViewHolder finalHolder = holder;
            holder.imgAddToWishList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding saves the tour in the server-side wishlist and removing takes it out
                    // of there.
                    if(!mTourList.get(position).isSelected()){
                        // The flag and icon change at once, before and regardless of the server
                        // reply. The request then runs in the background.
                        mTourList.get(position).setSelected(true);
                        finalHolder.imgAddToWishList.setImageResource(R.drawable.hart);
                        AdapterTourList.this.addtoWishList(mTourList.get(position));
                    }else{
                        mTourList.get(position).setSelected(false);
                        finalHolder.imgAddToWishList.setImageResource(R.drawable.heart_unfill);
                        AdapterTourList.this.removeFromWishList(mTourList.get(position));
                    }

                }
            });
        }

        return convertView;
    }


    /**
     * Builds a SaveTourInWishList request with the stored token and sends it as JSON to the
     * tour-detail URL. The reply goes to a handler that carries the add message.
     */
    public void addtoWishList(TourList tour){
        String url = context.getResources().getString(R.string.urlTourDetail);

        Log.d("test", "url:" + url);

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("SaveTourInWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(context);
        String userName = appPreference.getUserName();
        String userID = "";
        // Users with no stored user name are identified by the device's ANDROID_ID, and all others
        // by their stored user id. removeFromWishList uses the same rule, so it names the same
        // user.
        if (userName == null || userName.isEmpty()) {
            userID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            userID = appPreference.getUserId();
        }

        payload.setUserId(userID);
        // The city id comes from TourModel's current preferred city, which must be set before this
        // call. The tour's own city is not used.
        payload.setCityId(""+ TourModel.getInstance().getCurrentPrefferCity().getCityId());
        payload.setTourId(""+tour.getCityTourID());
        // A combo id of "0" marks this entry as a plain tour.
        payload.setComboId("0");
        setterTourCategoriesPayload.setPayload(payload);

        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        Log.d("test", "Payload:" + sPayload);


        // The Handler is bound to the Looper of the thread that calls this method, which is the UI
        // thread when the call comes from the heart button.
        ThreadGetResponsePost thread = new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item successfully added in wishlist"), url, sPayload);
        thread.execute();
    }

    /**
     * Builds a RemoveTourFromWishList request for the same user and tour that addtoWishList saves,
     * and posts it on a background thread; the reply goes to HandlerWishListRessponse.
     */
    public void removeFromWishList(TourList tour){
        String url = context.getResources().getString(R.string.urlTourDetail);

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("RemoveTourFromWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(context);
        String userName = appPreference.getUserName();
        String userID = "";
        if (userName == null || userName.isEmpty()) {
            userID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            userID = appPreference.getUserId();
        }

        payload.setUserId(userID);
        // Unlike the add request, this request carries no city id.
        payload.setTourId(""+tour.getCityTourID());
        payload.setComboId("0");
        setterTourCategoriesPayload.setPayload(payload);

        String sPayload = new Gson().toJson(setterTourCategoriesPayload);
        ThreadGetResponsePost thread = new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item removed from wishlist"), url, sPayload);
        thread.execute();
    }

    /**
     * Runs on the thread whose Looper created it, which is the UI thread when the request starts
     * from a click, so the Toast is allowed. Status 1 is the only value that produces feedback,
     * the given message; other statuses, a null response and parse errors stay silent apart from
     * the log.
     */
    public class HandlerWishListRessponse extends Handler{
        /**
         * The text shown when the server reports success, one for add and one for remove.
         */
        private String successMessage;

        public HandlerWishListRessponse(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "teResponse add WISHLIST"+ response);
            if (response != null) {
                try {
                    JSONObject jsonObjectPrimaryResponse = new JSONObject(response);
                    // getInt throws a JSONException when "Status" is missing or not a number, and
                    // the catch below only logs it.
                    int Status = jsonObjectPrimaryResponse.getInt("Status");
                    if(Status == 1){
                        Toast.makeText(context,successMessage,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Works on the list currently shown, not on the backup, so repeated calls narrow the results
     * further. Each selected option adds one ToursFragment label, and list.toString() joins them
     * into text such as "[A, B]". A tour stays when any transfer name in the first entry of its
     * transfer list, lowercased, occurs as a substring of that text. With no flag set the text is
     * "[]". Tours with no transfer entries are always dropped.
     */
    public void filterTransfer(String tour_type, int max_size, boolean isPrivate, boolean isSharing, boolean isWithoutTransfer){
        List<TourList> tourList = new ArrayList<>();
        tourList.addAll(mTourList);
        List<String> list = new ArrayList<>();
        if(isPrivate){
            list.add(ToursFragment.FilterTransferPrivate);
        }
        if(isSharing){
            list.add(ToursFragment.FilterTransferSharing);
        }
        if(isWithoutTransfer){
            list.add(ToursFragment.FilterTransferWithoutTransfer);
        }
        String str = list.toString();

        mTourList.clear();
        boolean check = false;
        Log.d("test","transfers:"+tourList.size());
            // The local copy is needed because mTourList is cleared before the loop and refilled
            // from that copy.
            for(TourList list1 : tourList) {
                Log.d("test","test:"+list1.getLstTransfers().size());
                if(list1.getLstTransfers().size() > 0) {
                    for (int j = 0; j < list1.getLstTransfers().get(0).getTransferName().size(); j++) {
                        if (str.toLowerCase(Locale.ENGLISH)
                                .contains(list1.getLstTransfers().get(0).getTransferName().get(j).getTransferName().toLowerCase(Locale.ENGLISH))) {
                            check = true;
                        }
                    }
                    if(check) {
                        mTourList.add(list1);
                        // check is reset after each kept tour, so the result of one tour's match
                        // never carries over to the next.
                        check = false;
                    }
                }
            }

        // tour_type "0" sorts by ascending price and "1" by descending price. Any other value
        // skips sorting, and with it the notify and empty-view update those methods do.
        if(tour_type.equals("0")){
            filterLtoH();
        }else if(tour_type.equals("1")) {
            filterHtoL();
        }
    }

    public void filterHtoL(){
        Log.d("test","mTourList size:"+mTourList.size());
            // The comparator unboxes the prices through compareTo, so a null final adult amount
            // would throw. The descending order comes from sorting ascending and then reversing,
            // so tours with equal prices also come out in reverse of their stable-sort order.
            Collections.sort(mTourList, new Comparator<TourList>() {
                @Override
                public int compare(TourList tourList, TourList t1) {
                    return tourList.getFinalAdultAmount().compareTo(t1.getFinalAdultAmount());
                }
            });

        Collections.reverse(mTourList);
        this.notifyDataSetChanged();

        // An empty result shows the fragment's empty-list text, and any other result hides it. A
        // null fragment skips this step.
        if (mTourList.size() > 0) {
            if (toursFragment != null) {
                toursFragment.hideWmptyTextView();
            }
        } else {
            if (toursFragment != null) {
                toursFragment.showWmptyTextView();
            }

        }
    }

    public void filterLtoH(){
        Log.d("test","mTourList size:"+mTourList.size());
            // A stable ascending sort by final adult amount, so tours with equal prices keep their
            // relative order.
            Collections.sort(mTourList, new Comparator<TourList>() {
                @Override
                public int compare(TourList tourList, TourList t1) {
                    return tourList.getFinalAdultAmount().compareTo(t1.getFinalAdultAmount());
                }
            });

        this.notifyDataSetChanged();

        if (mTourList.size() > 0) {
            if (toursFragment != null) {
                toursFragment.hideWmptyTextView();
            }
        } else {
            if (toursFragment != null) {
                toursFragment.showWmptyTextView();
            }

        }
    }

    private List<TourList> filterDuration(int duration) {
        // Maps the duration index to a limit: 0 gives 3, 1 gives 4, 2 gives 5, 3 gives 6, 4 gives
        // 10, and 5 or any other value gives 16.
        int max_size = 16;
        switch (duration){
            case 0:
                max_size = 3;
                break;
            case 1:
                max_size = 4;
                break;
            case 2:
                max_size = 5;
                break;
            case 3:
                max_size = 6;
                break;
            case 4:
                max_size = 10;
                break;
            case 5:
                max_size = 16;
                break;
        }
        // Rebuilds from backupTourList, so earlier filters are discarded. It refills the list
        // without calling notifyDataSetChanged.
        mTourList.clear();
        Log.d("test","backuplist:"+backupTourList.size());
        for(TourList tourList : backupTourList){
            // Only the first space-separated token of the duration is read. For a range such as
            // "2-4 Hours" the number before the dash, 2, is used. Parsing as a double and then
            // casting truncates, so "1.5" becomes 1. A token that is not a number throws
            // NumberFormatException.
            String[] time = tourList.getDuration().split(" ");
            int max_duration = 0;
            if(time[0].contains("-")){
               String[] min_max_duration = time[0].split("-");
               max_duration = (int) Double.parseDouble(min_max_duration[0]);
           }else{
                max_duration = (int) Double.parseDouble(time[0]);

           }
         // Tours whose parsed value is at most the limit are kept, so the limit itself counts.
         if(max_duration <= max_size){
              Log.d("Duration added: ",""+tourList.getDuration());
                mTourList.add(tourList);
            }
        }
        return mTourList;
    }

    public void resetFilter() {
        if(mTourList != null && backupTourList != null) {
            mTourList.clear();
            // Sorting the backup itself means later filterDuration calls also iterate it in
            // ascending price order.
            Collections.sort(backupTourList, new Comparator<TourList>() {
                @Override
                public int compare(TourList tourList, TourList t1) {
                    return tourList.getFinalAdultAmount().compareTo(t1.getFinalAdultAmount());
                }
            });

            // Copies the backup back into the shared live list, which undoes every transfer,
            // duration and sort change.
            mTourList.addAll(backupTourList);
            this.notifyDataSetChanged();
            if (mTourList.size() > 0) {
                if (toursFragment != null) {
                    toursFragment.hideWmptyTextView();
                }
            } else {
                if (toursFragment != null) {
                    toursFragment.showWmptyTextView();
                }

            }
        }
    }


    /**
     * Caches one row's views so getView can reuse them without looking each one up again.
     */
    private class ViewHolder {

        ProgressBar imageLoadingBar;
        NetworkImageView networkImageView;
        TextView toursName, dollarText, fromCurrency, textReviews,txtDiscont;
        RatingBar ratingBarReviews;
        ImageView imgAddToWishList;
        CardView cv_more;
    }

}
