/*
 * Turns each TourList entry into a TourView card showing the tour's name, its marked-up price in
 * the current currency, its rating, its review count and its image, and wires the card's taps.
 * Tapping the card or its "more" view stores the tour in the TourModel singleton and opens the
 * traveller-count screen or the detail screen. The heart icon flips the entry's selected flag and
 * posts a save or remove wishlist request through ThreadGetResponsePost, and a Handler shows a
 * toast when the reply carries Status 1. The offer view posts a coupon request, and its handler
 * turns the reply into a dialog of TourOffer rows. All three requests go to the urlTourDetail
 * resource and differ only in their API name and payload.
 */
package com.valrilio.goa.tourmodule.categories;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.XmlTourOfferCodeAdapter;
import com.valrilio.goa.tourmodule.categories.views.TourView;
import com.valrilio.goa.tourmodule.setters.SetterOfferMain;
import com.valrilio.goa.tourmodule.setters.SettetOffer;
import com.valrilio.goa.tourmodule.setters.TourOffer;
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

public class AdapterHorizontaTours extends RecyclerView.Adapter {
    /**
     * Null until displayDialoug builds a dialog; copyOfferCode and the close icon dismiss
     * whichever dialog was built last.
     */
    Dialog dialog = null;
    /**
     * The constructor stores the caller's list reference directly, so selected flags toggled here
     * change the caller's TourList objects.
     */
    private ArrayList<TourList> list;
    private Context context;
    private DecimalFormat newFormat = new DecimalFormat("#.##"); // to convert
    // 2 digits
    // after point
    private ImageLoader imageLoader;
    private final double epsilon = 0.0000001;

    /**
     * The image loader comes from the RaynaController singleton, so every card shares one loader.
     */
    public AdapterHorizontaTours(final android.content.Context context, ArrayList<TourList> list) {
        imageLoader = RaynaController.getInstance().getImageLoader();
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a new TourView; onBindViewHolder finds children by id, so TourView must
        // contain all the ids looked up there.
        return new ChipViewHolder(new TourView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final android.support.v7.widget.RecyclerView.ViewHolder holder, final int position) {
        // Child views are looked up on every bind instead of being cached in the holder, because
        // ChipViewHolder stores nothing.
        View view = holder.itemView;
        final TextView toursName = (TextView) view.findViewById(R.id.tour_name);
        final TextView dollarText = (TextView) view.findViewById(R.id.text_dollar_value);
        final TextView fromCurrency = (TextView) view.findViewById(R.id.text_from_usd);
        RatingBar ratingBarReviews = (RatingBar) view.findViewById(R.id.ratingBar);
        final TextView textReviews = (TextView) view.findViewById(R.id.text_reviews);
        NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.tour_image);
        TextView txtDiscont = (TextView) view.findViewById(R.id.txtComboDiscont);
        TextView txtOfferAvailable = (TextView) view.findViewById(R.id.txtCombo_offer);
        Fonts.getInstance().setTextViewFont(toursName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(dollarText, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtOfferAvailable, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(fromCurrency, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtDiscont, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(textReviews, Fonts.MUSEO);

        final ImageView imgAddToWishList = (ImageView) view.findViewById(R.id.imgAddToWishList);
        // A non-empty booking code shows the "Special Offer" badge and an empty one hides it; both
        // branches set visibility because recycled views keep the previous row's state.
        if (!list.get(position).getBookingCode().isEmpty()) {
            txtDiscont.setVisibility(View.VISIBLE);
            txtDiscont.setText("Special Offer");
        } else {
            txtDiscont.setVisibility(View.GONE);
        }

        TourList toursObject = list.get(position);
        // A limit of 5 ems, combined with middle ellipsizing, keeps the card narrow, so long names
        // lose their middle rather than their end.
        toursName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        toursName.setMaxEms(5);
        toursName.setText(toursObject.getTourName());

        // In a RatingBar's layered progress drawable, layer 2 is the filled progress and layer 0
        // the background, so filled and empty stars get separate tints.
        LayerDrawable stars = (LayerDrawable) ratingBarReviews.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
        // Every branch yields "From " followed by the currency code; AED and SAR just spell the
        // same text out literally.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            fromCurrency.setText("From " + RaynaCurrencyManager.currentCurrency);
        } else {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                fromCurrency.setText("From AED");
            } else {
                fromCurrency.setText("From SAR");
            }
        }
        Log.d("test", "tour price: " + toursObject.getFinalAdultAmount());
        // The adult price gets the markup first, and only then the currency conversion. AED is
        // left as is, so it acts as the base currency. Other currencies are divided by the
        // exchange value, e.g. 367 after markup with an exchange value of 3.67 shows as 100.
        double tourPriceAfterMarkup=Markup.getTotalMarkup(toursObject.getFinalAdultAmount());
        Log.d("test", "totalprice afeter markup:" + tourPriceAfterMarkup + "currancy fact:" + RaynaCurrencyManager.currentCurrencyExchangeValue);
        double convertedRate = tourPriceAfterMarkup;
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            convertedRate = tourPriceAfterMarkup/ RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        dollarText.setText(RaynaUtils.displayCurrency(convertedRate));

        //Rating bar Populate.
        ratingBarReviews.setRating(Float.parseFloat(String.valueOf(toursObject.getRating())));

        //Text Reviews Populate.
        String tourReview = String.valueOf(toursObject.getReviewCount());
        // A count of zero shows a newcomer label instead of "0 Reviews"; any other count n shows
        // "n Reviews".
        if (tourReview.equals("0")) {
            textReviews.setText("New to Rayna");
        } else {
            textReviews.setText(tourReview + " Reviews");
        }
        Fonts.getInstance().setTextViewFont(textReviews, Fonts.MUSEO);
        // The placeholder appears while the main image loads through the shared loader.
        networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        networkImageView.setImageUrl(toursObject.getMainImage(), imageLoader);
        txtOfferAvailable.setVisibility(View.GONE);
        // Before opening ActivitySelectNoOfTraveller, the card tap records the tour type, the tour
        // and its main image in TourModel, because that screen receives only the name as an extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                TourModel.getInstance().setCurrentTourNormal(list.get(position));
                TourModel.getInstance().setCurrentTourMainImage(list.get(holder.getAdapterPosition()).getMainImage());
                Intent intent = new Intent(v.getContext(), ActivitySelectNoOfTraveller.class);
                intent.putExtra("tourName", list.get(position).getTourName());
                v.getContext().startActivity(intent);
            }
        });
        holder.itemView.findViewById(R.id.txtCombo_offer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addtoOfferList(list.get(position));
            }
        });

        // The "more" view sets the same TourModel state as the card tap but opens
        // ActivityTourDetail with no extras, so that screen depends fully on TourModel.
        view.findViewById(R.id.cv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                TourModel.getInstance().setCurrentTourNormal(list.get(position));
                TourModel.getInstance().setCurrentTourMainImage(list.get(holder.getAdapterPosition()).getMainImage());
                Intent intent = new Intent(v.getContext(), ActivityTourDetail.class);
                v.getContext().startActivity(intent);
            }
        });

        // The heart is redrawn from isSelected on every bind, so a recycled view never keeps
        // another tour's state.
        if (list.get(position).isSelected()) {
            imgAddToWishList.setImageResource(R.drawable.hart);
        } else {
            imgAddToWishList.setImageResource(R.drawable.heart_unfill);
        }
        // The flag and the icon change before the request is sent, so they stay changed even if
        // the server call fails; only the toast depends on the reply.
        imgAddToWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting sends a save request; deselecting sends a remove request.
                if (!list.get(position).isSelected()) {
                    list.get(position).setSelected(true);
                    imgAddToWishList.setImageResource(R.drawable.hart);
                    addtoWishList(list.get(position));
                } else {
                    list.get(position).setSelected(false);
                    imgAddToWishList.setImageResource(R.drawable.heart_unfill);
                    removeFromWishList(list.get(position));
                }
            }
        });
    }

    /**
     * Builds a getcouponstourwise request for the tour with the stored token. It sends the agent
     * id, the rate category and a travel date one day after today, formatted yyyy/MM/dd. Locale.US
     * keeps the digits ASCII on any device locale.
     */
    public void addtoOfferList(TourList tourList) {
        String url = context.getResources().getString(R.string.urlTourDetail);
        Log.d("test", "url:" + url);
        SetterOfferMain setterTourCategoriesPayload = new SetterOfferMain();
        setterTourCategoriesPayload.setAPIName("getcouponstourwise");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        SettetOffer payload = new SettetOffer();
        // Reads the first home entry, so the white-label details must hold at least one.
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        payload.setRateCategoryId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId() + "");
        payload.setTourId(tourList.getCityTourID() + "");
        SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        String dateSelected = simpleDateFormatNew.format(calendar1.getTime());
        payload.setTravelDate(dateSelected);
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        // The reply goes to HandlerOfferListRessponse, which decides between the offer dialog and
        // a toast.
        new ThreadGetResponsePost(context, new HandlerOfferListRessponse(), url, sPayload).execute();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Saves the tour for the current user under the SaveTourInWishList API name. ComboId is always
     * "0" here, and the city comes from TourModel's current preferred city.
     */
    public void addtoWishList(TourList tourList) {
        String url = context.getResources().getString(R.string.urlTourDetail);
        Log.d("test", "url:" + url);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("SaveTourInWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(context);
        String userID = appPreference.getUserName();
        // A missing or empty user name means no login, so the device's ANDROID_ID serves as the
        // user id; otherwise the stored user id is sent, not the name.
        if (userID == null || userID.isEmpty()) {
            userID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            userID = appPreference.getUserId();
        }
        payload.setUserId(userID);
        // Only the save request sends a city id; the remove request identifies the entry by user,
        // tour and combo id.
        payload.setCityId(TourModel.getInstance().getCurrentPrefferCity().getCityId() + "");
        payload.setTourId(tourList.getCityTourID() + "");
        payload.setComboId("0");
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item successfully added in wishlist"), url, sPayload).execute();
    }

    /**
     * Sends a RemoveTourFromWishList request for the same user and tour that addtoWishList saves.
     */
    public void removeFromWishList(TourList tourList) {
        String url = context.getResources().getString(R.string.urlTourDetail);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("RemoveTourFromWishList");
        setterTourCategoriesPayload.setToken(Pref.getInstance(context).getToken());
        Payload payload = new Payload();
        AppPreference appPreference = new AppPreference(context);
        String userID = appPreference.getUserName();
        // Uses the same user-id rule as addtoWishList, so a guest removes entries saved under the
        // same ANDROID_ID.
        if (userID == null || userID.isEmpty()) {
            userID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            userID = appPreference.getUserId();
        }
        payload.setUserId(userID);
        payload.setTourId(tourList.getCityTourID() + "");
        payload.setComboId("0");
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        // The removal message is only shown if the reply has Status 1, as for saves.
        new ThreadGetResponsePost(context, new HandlerWishListRessponse("Item removed from wishlist"), url, sPayload).execute();
    }

    /**
     * Shows the given confirmation only when the reply parses and its Status is 1. Other
     * statuses, null replies and bad JSON give no message.
     */
    public class HandlerWishListRessponse extends Handler {
        /**
         * Each request makes its own handler, so the toast text matches the action that was sent.
         */
        private String successMessage;

        public HandlerWishListRessponse(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response add WISHLIST" + response);
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric Status throws JSONException, which lands in the
                    // catch below and shows nothing.
                    int status = jsonObject.getInt("Status");
                    if (status == 1) {
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Public, so the offer list adapter, which receives this adapter in displayDialoug, can reach
     * it. It copies the code with the text-only ClipboardManager.setText and closes the dialog
     * stored in the field, so displayDialoug must have run first.
     */
    public void copyOfferCode(TextView txtOfferCode) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(txtOfferCode.getText());
        dialog.dismiss();
        Toast.makeText(context, "Coupan code copied to clipboard ", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * The dialog gets a transparent background so only the popup layout's own shape shows. It is
     * sized to full width and content height after setContentView, and it is kept in the field so
     * other methods can dismiss it.
     */
    private void displayDialoug(ArrayList<TourOffer> tourOfferList) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_offer_code_tour);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtTitleCancellationPolicy);
        ListView listviewOffer = (ListView) dialog.findViewById(R.id.listViewOffer);

        XmlTourOfferCodeAdapter xmlTourOfferCodeAdapter = new XmlTourOfferCodeAdapter(context, tourOfferList, null, AdapterHorizontaTours.this);
        // With an empty list no adapter is attached and a toast appears, but the dialog below
        // still opens, empty.
        if (tourOfferList.size() > 0) {
            listviewOffer.setAdapter(xmlTourOfferCodeAdapter);
        } else {
            Toast.makeText(context, "Offer Not Available", Toast.LENGTH_SHORT).show();
        }
        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);

        ImageView img_close_cancelPolicy = (ImageView) dialog.findViewById(R.id.img_close_cancelPolicy);
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reads the reply as a JSON array of TourOffer. A non-empty array opens the offer dialog, and
     * an empty one gives a long toast. Replies that fail to parse throw and are caught, so neither
     * appears.
     */
    public class HandlerOfferListRessponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response add WISHLIST" + response);
            try {
                Gson gson = new Gson();
                ArrayList<TourOffer> posts = new ArrayList<>();
                ArrayList<TourOffer> posts1 = new ArrayList<>();
                List<TourOffer> posts2;
                // Arrays.asList returns a fixed-size view, so its items are copied into a plain
                // ArrayList before being handed on.
                posts2 = Arrays.asList(gson.fromJson(response, TourOffer[].class));
                posts1.addAll(posts2);
                if (posts1.size() > 0) {
                    displayDialoug(posts1);
                } else {
                    Toast.makeText(context, "Today's date Offer Not Available ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Holds nothing beyond itemView; onBindViewHolder looks up every child by id.
     */
    private class ChipViewHolder extends RecyclerView.ViewHolder {
        public ChipViewHolder(View itemView) {
            super(itemView);
        }
    }
}
