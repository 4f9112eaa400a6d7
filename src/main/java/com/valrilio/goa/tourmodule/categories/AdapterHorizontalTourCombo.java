/*
 * Binds a list of combo tours to cards in a horizontal RecyclerView, each showing the name, a
 * marked-up price in the selected currency, offer and discount badges and a wishlist heart.
 * Tapping a card or its "more" view copies the tour into a ComboList and stores both in the
 * TourModel singleton, then starts the traveller-count or the combo-detail activity. Wishlist
 * toggles and offer-badge taps serialize a request with Gson and post it through
 * ThreadGetResponsePost. The reply comes back to one of the inner Handler classes, and the offer
 * handler opens a dialog that copyOfferCode later dismisses through the shared dialog field.
 */
package com.valrilio.goa.tourmodule.categories;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.XmlTourOfferCodeAdapter;
import com.valrilio.goa.tourmodule.categories.views.TourView;
import com.valrilio.goa.tourmodule.setters.SetterOfferMain;
import com.valrilio.goa.tourmodule.setters.SettetOffer;
import com.valrilio.goa.tourmodule.setters.TourOffer;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterHorizontalTourCombo extends RecyclerView.Adapter {
    /**
     * The caller's own list, not a copy, so the isSelected flags flipped by the wishlist heart
     * change the caller's items too; getItemCount reads its size.
     */
    private ArrayList<TourList> list;
    /**
     * Null until displayDialoug first runs; each later call replaces it, so copyOfferCode and the
     * close button act on the most recently created dialog.
     */
    Dialog dialog = null;
    private DecimalFormat newFormat = new DecimalFormat("#.##");
    private Context context;
    /**
     * Fetched once per adapter from RaynaController and shared by every NetworkImageView bound
     * here.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private int mLastPosition = -1;


    /**
     * Stores references only; nothing here is inflated or loaded until the RecyclerView asks for
     * holders.
     */
    public AdapterHorizontalTourCombo(Context context, ArrayList<TourList> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every card is a fresh TourView with one layout, and
        // onBindViewHolder finds its child views by id.
        return new ChipViewHolder(new TourView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final TextView toursName = holder.itemView.findViewById(R.id.tour_name);
        TextView dollarText = holder.itemView.findViewById(R.id.text_dollar_value);
        TextView fromCurrency = holder.itemView.findViewById(R.id.text_from_usd);
        RatingBar ratingBarReviews = holder.itemView.findViewById(R.id.ratingBar);
        TextView textReviews = holder.itemView.findViewById(R.id.text_reviews);
        NetworkImageView networkImageView = holder.itemView.findViewById(R.id.tour_image);
        TextView txtDiscount =  holder.itemView.findViewById(R.id.txtComboDiscont);
        TextView txtOfferAvailable =  holder.itemView.findViewById(R.id.txtCombo_offer);


        Fonts.getInstance().setTextViewFont(toursName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(dollarText, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(fromCurrency, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtDiscount, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtOfferAvailable,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(textReviews, Fonts.MUSEO);

        final ImageView imgAddToWishList = holder.itemView.findViewById(R.id.imgAddToWishList);
        Log.d("test","tes");
        // Both branches set the icon because views are recycled; without the else a reused card
        // would keep the previous item's filled heart.
        if (list.get(position).isSelected()){
            imgAddToWishList.setImageResource(R.drawable.hart);
        }else
        {
            imgAddToWishList.setImageResource(R.drawable.heart_unfill);

        }

        // getCouponCount() must be a numeric string, or parseInt throws NumberFormatException and
        // the whole bind fails.
        if (Integer.parseInt(list.get(position).getCouponCount()) > 0) {
            // The badge is set both ways for the same recycling reason, and a hidden (GONE) badge
            // cannot be tapped, so the offer lookup only starts for tours with coupons.
            txtOfferAvailable.setVisibility(View.VISIBLE);
        } else {
            txtOfferAvailable.setVisibility(View.GONE);
        }

        // Any non-zero discount, positive or negative, shows the fixed label Special Offer; the
        // amount itself is not shown on the card.
        if (list.get(position).getDiscount() != 0) {
            txtDiscount.setVisibility(View.VISIBLE);
            txtDiscount.setText("Special Offer");
        } else {
            txtDiscount.setVisibility(View.GONE);
        }






        final TourList toursObject = list.get(position);

        // Long names are cut in the middle with an ellipsis, within a width of about five ems.
        toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        toursName.setMaxEms(5);
        toursName.setText(toursObject.getTourName());
        textReviews.setVisibility(View.GONE);

        // Each branch yields "From" followed by the currency code, for example From AED or From
        // USD; currentCurrency must be non-null or the equals calls throw.
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                fromCurrency.setText("From AED");
            } else {
                fromCurrency.setText("From SAR");
            }


        } else {
            fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
        }

        // Price path: adult amount, then Markup.getTotalMarkup, then division by the exchange
        // value unless the currency is AED, then RaynaUtils.displayCurrency. For example, if the
        // markup returned 110 and currentCurrencyExchangeValue were 3.67, the card would show
        // about 29.97 before display formatting.
        double tourprice = toursObject.getFinalAdultAmount();
        double tourPriceAfterMarkup=Markup.getTotalMarkup(tourprice);
        Log.d("test","total Price after mark:"+tourPriceAfterMarkup);

        // prices are in AED; convert for any other selected currency
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            tourPriceAfterMarkup = (tourPriceAfterMarkup / RaynaCurrencyManager.currentCurrencyExchangeValue);
        }
        dollarText.setText(RaynaUtils.displayCurrency(tourPriceAfterMarkup));


        ratingBarReviews.setVisibility(View.GONE);
        // The placeholder shows until Volley has loaded the main image for this card.
        networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);
        mLastPosition = position;
        // Every listener reads list.get(position) at click time with the position captured in this
        // bind, not the holder's current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TourModel is filled in this order (type COMBO, the raw TourList, its discount,
                // then the ComboList built below), and the activity starts only after all of it is
                // stored.
                TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
                TourModel.getInstance().setCurrentComboNormalv2(list.get(position));
                TourModel.getInstance().setCurrentComboDiscount(list.get(position).getDiscount());
                ComboList comboList=new ComboList();
                comboList.setComboDescription(list.get(position).getTourDescription());
                // CityTourID serves as the combo id here, as it does in the wishlist and offer
                // requests.
                comboList.setComboId(list.get(position).getCityTourID());
                comboList.setComboName(list.get(position).getTourName());
                comboList.setDiscount(list.get(position).getDiscount());
                // getDiscountType() must parse as an integer, because a null or non-numeric value
                // throws before the combo is stored or the activity starts. The cv_more listener
                // below has the same rule.
                comboList.setDiscountType(Integer.parseInt(list.get(position).getDiscountType()));
                comboList.setFinalAdultAmount(list.get(position).getFinalAdultAmount());
                comboList.setImagePath(list.get(position).getMainImage());
                TourModel.getInstance().setCurrentComboNormal(comboList);
                Intent intent=new Intent(context, ActivitySelectNoOfTraveller.class);
                // Only the tour name travels as an extra; everything else is read from TourModel.
                intent.putExtra("tourName",list.get(position).getTourName());
                context.startActivity(intent);
            }
        });


        // The offer badge fetches coupons for this tour; the reply is handled by
        // HandlerOfferListRessponse.
        holder.itemView.findViewById(R.id.txtCombo_offer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addtoOfferList(list.get(position));
            }
        });


        // Stores the same TourModel state as the card click but opens ActivityComboDetail, using
        // the tapped view's context and passing no extras.
        holder.itemView.findViewById(R.id.cv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
                TourModel.getInstance().setCurrentComboNormalv2(list.get(position));
                TourModel.getInstance().setCurrentComboDiscount(list.get(position).getDiscount());
                ComboList comboList=new ComboList();
                comboList.setComboDescription(list.get(position).getTourDescription());
                comboList.setComboId(list.get(position).getCityTourID());
                comboList.setComboName(list.get(position).getTourName());
                comboList.setDiscount(list.get(position).getDiscount());
                comboList.setDiscountType(Integer.parseInt(list.get(position).getDiscountType()));
                comboList.setFinalAdultAmount(list.get(position).getFinalAdultAmount());
                comboList.setImagePath(list.get(position).getMainImage());
                TourModel.getInstance().setCurrentComboNormal(comboList);
                Intent intent=new Intent(v.getContext(), ActivityComboDetail.class);
                v.getContext().startActivity(intent);
            }
        });

        imgAddToWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selecting adds the combo to the server wishlist and unselecting removes it
                // from there.
                if (!list.get(position).isSelected()){
                    // The flag and icon change at once, before the request runs; the response
                    // handlers only show a toast and never set them back.
                    list.get(position).setSelected(true);
                    imgAddToWishList.setImageResource(R.drawable.hart);
                    addtoWishList(list.get(position));
                }else {
                    list.get(position).setSelected(false);
                    imgAddToWishList.setImageResource(R.drawable.heart_unfill);
                    removeFromWishList(list.get(position));
                }
            }
        });

    }

    /**
     * Closes the offer dialog, shows a toast, then puts the TextView's text on the clipboard,
     * using the older text ClipboardManager below API 11 and a plain-text ClipData labelled
     * Message otherwise; dialog must already have been set by displayDialoug.
     */
    public void copyOfferCode(TextView txtOfferCode) {
        dialog.dismiss();
        Toast.makeText(context, "Coupan code copied to clipboard ", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard1 = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard1.setText(txtOfferCode.getText());
        } else {
            android.content.ClipboardManager clipboard1 = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Message", txtOfferCode.getText());
            clipboard1.setPrimaryClip(clip);
        }
        dialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds no view references; binding works on itemView directly.
     */
    private class ChipViewHolder extends RecyclerView.ViewHolder {
        public ChipViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Posts a SaveTourInWishList request carrying the token, user id, preferred city id, tourId
     * "0" and the combo's CityTourID; the handler shows the given text on Status 1.
     */
    public void addtoWishList(TourList tourList) {
        String url = context.getResources().getString(R.string.urlTourDetail);
        Log.d("test", "url:" + url);

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("SaveTourInWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference=new AppPreference(context);
        String userName=appPreference.getUserName();
        String userID;
        // guests are identified by the device id
               if (userName!=null && !userName.isEmpty()){
                   userID=appPreference.getUserId();
               }else{
                   userID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
               }

        payload.setUserId(userID);
        // TourModel must already hold a preferred city, because
        // getCurrentPrefferCity().getCityId() is dereferenced directly.
        payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
        payload.setTourId("0");
        payload.setComboId(""+tourList.getCityTourID());

        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        // Each request gets its own handler instance carrying the message to show on success.
        new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item successfully added in wishlist"), url, sPayload).execute();
    }

    /**
     * Sends a RemoveTourFromWishList request for the same user and combo that addtoWishList
     * saves.
     */
    public void removeFromWishList(TourList tourList) {
        // Unlike the save request, this payload sets no city id.
        String url = context.getResources().getString(R.string.urlTourDetail);

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("RemoveTourFromWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(context);
        String userName = appPreference.getUserName();
        String userID;
        if (userName != null && !userName.isEmpty()) {
            userID = appPreference.getUserId();
        } else {
            userID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        payload.setUserId(userID);
        payload.setTourId("0");
        payload.setComboId(""+tourList.getCityTourID());

        setterTourCategoriesPayload.setPayload(payload);
        String sPayload = new Gson().toJson(setterTourCategoriesPayload);
        new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item removed from wishlist"), url, sPayload).execute();
    }


    /**
     * Asks the server for coupons on this tour with the getcouponstourwise request, keyed by
     * agent, rate category, tour id and travel date; the reply goes to HandlerOfferListRessponse.
     */
    public void addtoOfferList(TourList tourList) {


        String url = context.getResources().getString(R.string.urlTourDetail);
        Log.d("test", "url:" + url);

        SetterOfferMain setterTourCategoriesPayload = new SetterOfferMain();
        setterTourCategoriesPayload.setAPIName("getcouponstourwise");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        SettetOffer payload = new SettetOffer();

        // The agent id comes from the first Home entry of the white-label details, so that list
        // must be loaded and non-empty.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
         payload.setRateCategoryId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setTourId("" + tourList.getCityTourID());
        // offers are looked up for tomorrow's date
        SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("yyyy/MM/dd",Locale.US);
        Calendar calendar1 = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the date sent is always the next
        // calendar day.
        calendar1.add(Calendar.DATE, +1);
        String dateSelected = simpleDateFormatNew.format(calendar1.getTime());
        payload.setTravelDate(dateSelected);
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        JSONObject json = null;
        try {
            // The Gson string is parsed into a JSONObject and serialized again before it is sent.
            json = new JSONObject(sPayload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ThreadGetResponsePost(context, new HandlerOfferListRessponse(), url, json.toString()).execute();
    }


    /**
     * Builds a new untitled dialog each time, with a transparent background, full width and
     * wrapped height, listing the offers through XmlTourOfferCodeAdapter, which receives this
     * adapter and a null last argument.
     */
    private void displayDialoug(ArrayList<TourOffer> tourOfferList) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_offer_code_tour);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitleCustomePoupSpiner = dialog.findViewById(R.id.txtTitleCancellationPolicy);


        ListView listviewOffer = dialog.findViewById(R.id.listViewOffer);
        listviewOffer.setAdapter(new XmlTourOfferCodeAdapter(context, tourOfferList, AdapterHorizontalTourCombo.this, null));


        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);

        ImageView img_close_cancelPolicy =  dialog.findViewById(R.id.img_close_cancelPolicy);
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field, so it closes whichever dialog displayDialoug created
                // most recently.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reports the result of an add or remove request with the message chosen by the caller.
     */
    public class HandlerWishListRessponse extends Handler {
        private String successMessage;

        public HandlerWishListRessponse(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the response body as a String from ThreadGetResponsePost, or null when
            // the call failed, which gives no feedback like any other failure.
            String response = (String) msg.obj;
            Log.d("test", "Response add WISHLIST" + response);
            if (response == null) {
                return;
            }

            try {
                JSONObject josnObjectResponse = new JSONObject(response);
                // Only Status 1 shows the confirmation. Any other status, or a body that is not
                // JSON or lacks "Status", gives no feedback to the user.
                if (josnObjectResponse.getInt("Status") == 1) {
                    Toast.makeText(context,successMessage,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the response as a JSON array of TourOffer; a non-empty array opens the offer dialog
     * and an empty one shows a toast. A null or non-array body throws inside the try and is only
     * printed, so the user sees neither dialog nor toast.
     */
    public class HandlerOfferListRessponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response add WISHLIST" + response);
            Gson gson = new Gson();

            try {
                ArrayList<TourOffer> tourOffers = (new ArrayList<TourOffer>());
                ArrayList<TourOffer> tourOffers1 = (new ArrayList<TourOffer>());
                // Arrays.asList wraps the parsed array in a fixed-size list, so it is copied into
                // an ArrayList before being passed on to the dialog.
                List<TourOffer> posts = Arrays.asList(gson.fromJson(response, TourOffer[].class));
                tourOffers1.addAll(posts);

                if (tourOffers1.size() > 0)
                    displayDialoug(tourOffers1);
                else
                    Toast.makeText(context, "Today's date Offer Not Available ", Toast.LENGTH_LONG).show();


            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

}
