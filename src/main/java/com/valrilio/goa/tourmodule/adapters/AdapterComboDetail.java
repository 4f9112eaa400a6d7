/*
 * Builds one swipeable detail page per Tour in the list for a PagerAdapter host, and returns each
 * inflated page view as its own key object. instantiateItem fills the schedule, image gallery,
 * rating, cancellation name, converted and discounted price, HTML inclusions and description, and
 * up to five reviews, then wires click listeners that fold and unfold those sections. The price
 * depends on global state: the selected currency and exchange value in RaynaCurrencyManager, and
 * the discount of the current combo in TourModel. The Context passed in must be an
 * ActivityComboDetail, because inclusion rows are rendered by its showViews method. The inclusion
 * and overview fold flags are kept on the adapter, keyed by page position, while schedule and
 * review folding is read from view visibility.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.UlTagHandler;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourReview;

import java.util.ArrayList;
import java.util.List;

public class AdapterComboDetail extends PagerAdapter {

    /**
     * Cast to ActivityComboDetail whenever inclusions are drawn, so any other Context type fails
     * with a ClassCastException on the first page.
     */
    private Context context;
    private LayoutInflater inflater;
    // Fold state of each page (by position): inclusions start unfolded, the overview folded.
    private SparseBooleanArray isClicked = new SparseBooleanArray();
    private SparseBooleanArray isClickedOver = new SparseBooleanArray();
    private List<Tour> list;
    /**
     * Shared Volley image loader from the RaynaController singleton; used only to fetch the avatar
     * of each review row.
     */
    ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * Scratch holder for the inclusion HTML of whichever page was last built or clicked; every use
     * reloads it from the list first, so no page relies on a value left by another.
     */
    private String inclusionDescriptionString;

    /**
     * Keeps the caller's list reference as given; getCount and every page read it live, so the
     * list must not shrink while pages at higher positions can still be built or clicked.
     */
    public AdapterComboDetail(Context context, List<Tour> listTours) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(context);
        list = listTours;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    private Tour getItem(int position) {
        return list.get(position);
    }

    /**
     * Matches because instantiateItem returns the inflated page view itself as the key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }

    /**
     * Inflates a page without attaching it, fills every section from the Tour at this position,
     * adds it to the container, attaches toggle listeners that capture this position, and returns
     * the view as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        Tour model = getItem(position);

        final View viewLayout = inflater.inflate(
                R.layout.item_combo_detail, view,
                false);


        // Start : Setting Label using font now
        TextView txtDurationLabel = (TextView) viewLayout.findViewById(R.id.txtTourDetailDurationLabel);
        TextView txtDeparturePointLabel = (TextView) viewLayout.findViewById(R.id.txtTourDetailDeparturePointLabel);
        TextView txtDepartureTimeLabel = (TextView) viewLayout.findViewById(R.id.txtTourDetailDepartureTimeLabel);
        TextView txtReportingTimeLabel = (TextView) viewLayout.findViewById(R.id.txtTourDetaiReportingTimeLabel);
        TextView txtTourLanLabel = (TextView) viewLayout.findViewById(R.id.txtTourDetaiTourLangLabel);
        TextView txtMealLabel = (TextView) viewLayout.findViewById(R.id.txtScheduleMealLabel);
        Fonts.getInstance().setTextViewFont(txtDurationLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtDeparturePointLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtDepartureTimeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtReportingTimeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourLanLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtMealLabel, Fonts.MUSEO_1);

        // End : Setting Label using font now

        // Start : Setting Value for tour's time using font
        TextView txtScheduleDuration = (TextView) viewLayout.findViewById(R.id.txtScheduleDuration);
        TextView txtScheduleDeparturePoint = (TextView) viewLayout.findViewById(R.id.txtScheduleDeparturePoint);
        TextView txtScheduleDepartureTime = (TextView) viewLayout.findViewById(R.id.txtScheduleDepartureTime);
        TextView txtScheduleReportingTime = (TextView) viewLayout.findViewById(R.id.txtScheduleReportingTime);
        TextView txtScheduleTourLang = (TextView) viewLayout.findViewById(R.id.txtScheduleTourLang);
        TextView txtScheduleMeal = (TextView) viewLayout.findViewById(R.id.txtScheduleMeal);
        TextView txtOverView = (TextView) viewLayout.findViewById(R.id.holiday_destination_detail_text);
        final ImageView imgaArrowschedule = (ImageView) viewLayout.findViewById(R.id.imgCheckDownSchedule);
        final ImageView imgArrowReview = (ImageView) viewLayout.findViewById(R.id.imgArrowReview);
        TextView txtInClusionLabel = (TextView) viewLayout.findViewById(R.id.hliday_inclusion_text);
        TextView txtScheduleLabel = (TextView) viewLayout.findViewById(R.id.holiday_itenary_text);

        TextView txtREviewsLabel = (TextView) viewLayout.findViewById(R.id.holiday_review_text_lab);
        Fonts.getInstance().setTextViewFont(txtREviewsLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtInClusionLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtScheduleLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtOverView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtScheduleDuration, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleDeparturePoint, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleDepartureTime, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleReportingTime, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleTourLang, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleMeal, Fonts.MUSEO);
        final LinearLayout schedule_layout = (LinearLayout) viewLayout.findViewById(R.id.linLayTourdetailSchedule);
        // Only the first CityTourTime is shown; the list must have at least one entry, since
        // get(0) runs before the null check.
        final CityTourTime model_city_tour_time = list.get(position).getCityTourTime().get(0);
        if (model_city_tour_time != null) {
            //setting value
            txtScheduleDuration.setText(model_city_tour_time.getDuration());
            txtScheduleDeparturePoint.setText(model_city_tour_time.getDeparturePoint());
            // An empty departure time is replaced with a fixed contact message. The getter must
            // not return null, because equalsIgnoreCase is called on its result.
            if (model_city_tour_time.getDepartureTime().equalsIgnoreCase("")) {
                txtScheduleDepartureTime.setText("Kindly contact to local supplier");
            } else {
                txtScheduleDepartureTime.setText(model_city_tour_time.getDepartureTime());

            }
            txtScheduleReportingTime.setText(model_city_tour_time.getReportingTime());
            txtScheduleTourLang.setText(model_city_tour_time.getTourLanguage());
            // Meals that are blank after trimming hide both the value and its label, so no empty
            // row is left behind.
            if (model_city_tour_time.getMeals().trim().equalsIgnoreCase("")) {
                txtScheduleMeal.setVisibility(View.GONE);
                viewLayout.findViewById(R.id.txtScheduleMealLabel).setVisibility(View.GONE);
            } else {
                txtScheduleMeal.setText(model_city_tour_time.getMeals());
            }
        }

        // End : Setting Value

        final RelativeLayout relativeLayout = (RelativeLayout) viewLayout.findViewById(R.id.relayContainer);
        // Assumes both containers declare a LayoutTransition in the layout, because
        // getLayoutTransition is used without a null check; folding animations are then stretched
        // to 5000 ms.
        relativeLayout.getLayoutTransition().setDuration(5000);
        LinearLayout linLay = (LinearLayout) viewLayout.findViewById(R.id.holiday_inclusion_layout);
        linLay.getLayoutTransition().setDuration(5000);
        final ScrollView scrollView = (ScrollView) viewLayout.findViewById(R.id.scrollViewComboDetail);

        Gallery gallery = (Gallery) viewLayout.findViewById(R.id.gallery1);
        DetailScreenImageAdapter mImageAdapter = new DetailScreenImageAdapter(
                context, list.get(position).getCityTourImages());
        gallery.setAdapter(mImageAdapter);

        TextView txtReview = (TextView) viewLayout.findViewById(R.id.holiday_review_text_from);
        Fonts.getInstance().setTextViewFont(txtReview, Fonts.MUSEO);
        txtReview.setText("" + list.get(position).getReviewCount() + " Reviews");



        TextView cancellation_name_text =  (TextView)viewLayout.findViewById(R.id.cancellation_name_text);
        Fonts.getInstance().setTextViewFont(cancellation_name_text,Fonts.MUSEO_1);
        String cancellationPloicy = list.get(position).getCancellationName();
        cancellation_name_text.setText(cancellationPloicy);



        TextView txtDiscount = (TextView) viewLayout.findViewById(R.id.holiday_detail_price_text_strike);
        Fonts.getInstance().setTextViewFont(txtDiscount, Fonts.MUSEO);

        RatingBar ratingBar = (RatingBar) viewLayout.findViewById(R.id.holiday_rating_bar);
        // The rating is converted through its string form into the float that RatingBar takes.
        ratingBar.setRating(Float.parseFloat(String.valueOf(list.get(position).getRating())));

        // In the RatingBar's layered drawable, layer 2 is the filled-star progress and layer 0 the
        // empty-star background; each gets its own tint. The same tinting is repeated for every
        // review row.
        LayerDrawable stars = (LayerDrawable)ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context,R.color.colorstar),PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context,R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);


        TextView txtPrice = (TextView) viewLayout.findViewById(R.id.holiday_detail_price_text);
        Fonts.getInstance().setTextViewFont(txtPrice,Fonts.MUSEO_1);

        TextView txtFromTextView = (TextView) viewLayout.findViewById(R.id.holiday_detail_text_from);
        Fonts.getInstance().setTextViewFont(txtFromTextView,Fonts.MUSEO);

        final ImageView imgInclusionArrow  = (ImageView)viewLayout.findViewById(R.id.imgComboArrowInclusion);
        final ImageView imgOverViewArrow = (ImageView)viewLayout.findViewById(R.id.imgComboArrowOverView);
        //setting for currency



        if(!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")){
            txtFromTextView.setText("From"+" "+RaynaCurrencyManager.currentCurrency);


        }else{

            if(RaynaCurrencyManager.currentCurrency.equals("AED") ) {
                txtFromTextView.setText("From " + "AED");
            }else{
                txtFromTextView.setText("From " + "SAR");
            }

        }


        // The price shown is the tour's minimum price after markup. For any currency other than
        // AED it is divided by the current exchange value; for example, 367 after markup with an
        // exchange value of 3.67 gives 100.
        double tourPriceAfterMarkup = Markup.getTotalMarkup(model.getMinPrice());
        double price;
        if(!RaynaCurrencyManager.currentCurrency.equals("AED"))
            price =tourPriceAfterMarkup/RaynaCurrencyManager.currentCurrencyExchangeValue;
        else
            price = tourPriceAfterMarkup;

        // The discount percentage belongs to the current combo in TourModel, so every page in the
        // pager uses the same one. With a discount, the struck-through gray text shows the
        // undiscounted price and the red text shows the reduced one. For example, price 100 at d =
        // 15 gives a discount of 15 and displays 85, unrounded. Without a discount, or with no
        // current combo, the price is rounded by Math.round and shown in the toolbar colour.
        if(TourModel.getInstance().getCurrentComboNormalv2()!=null) {
            if (TourModel.getInstance().getCurrentComboNormalv2().getDiscount() > 0) {
                txtDiscount.setVisibility(View.VISIBLE);
                txtDiscount.setPaintFlags(txtDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txtDiscount.setText("" + RaynaUtils.displayCurrency(price));
                double d = TourModel.getInstance().getCurrentComboNormalv2().getDiscount();
                txtDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                txtDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                double discount = (price * d) / 100;
                txtPrice.setText("" + RaynaUtils.displayCurrency(price - discount));
                txtPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
            } else {
                txtDiscount.setVisibility(View.GONE);
                txtPrice.setTextColor(context.getResources().getColor(R.color.app_toolbar));
                txtPrice.setText("" + RaynaUtils.displayCurrency(Math.round(price)));
            }
        }
        else{
            txtDiscount.setVisibility(View.GONE);
            txtPrice.setText("" + RaynaUtils.displayCurrency(Math.round(price)));
            txtPrice.setTextColor(context.getResources().getColor(R.color.app_toolbar));
        }

        final LinearLayout linearLayoutInclussion = (LinearLayout) viewLayout.findViewById(R.id.linlayTourDemo);


        // The inclusion HTML is parsed with UlTagHandler, flattened to plain text and split on the
        // "@@@@@" separator. Every piece is passed to showViews, so inclusions start unfolded,
        // matching the default of true in isClicked.
        if (list.get(position) != null) {
            inclusionDescriptionString = list.get(position).getTourInclusion();

            Object result=  Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler());
            String[]    inclusionSplitedArray5=String.valueOf(result).split("@@@@@");
            ((ActivityComboDetail)context).showViews(inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayoutInclussion,true);
        }

        final LinearLayout linearLayoutOveriview = (LinearLayout) viewLayout.findViewById(R.id.holiday_destination_detail_layout);
        final TextView txtDescription = (TextView)viewLayout.findViewById(R.id.holiday_destination_details_value_text);
        Fonts.getInstance().setTextViewFont(txtDescription,Fonts.MUSEO);


        String description = "";
        // On API 24 and later the flag-taking overload is used; on older versions the
        // single-argument form is used. In both cases toString drops the styling and keeps only
        // the plain text.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            description = (Html.fromHtml( list.get(position).getTourDescription(),Html.FROM_HTML_MODE_LEGACY)).toString();
        } else {
            description = (Html.fromHtml( list.get(position).getTourDescription())).toString();
        }

        txtDescription.setText(description);


        // The page must be in the container before it is returned, because destroyItem later
        // removes this same view.
        view.addView(viewLayout, 0);



        // A missing entry reads as true (unfolded). If the page is folded, it re-renders all
        // inclusion pieces and shows the up arrow. Otherwise it calls showViews with a count of 0
        // to fold them and shows the down arrow.
        linLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked.get(position, true)) {

                    isClicked.put(position, true);
                    inclusionDescriptionString = list.get(position).getTourInclusion();

                    Object result=  Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler());
                    String[]    inclusionSplitedArray5=String.valueOf(result).split("@@@@@");
                    ((ActivityComboDetail)context).showViews(inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayoutInclussion,false);
                    imgInclusionArrow.setImageResource(R.drawable.chup);
                } else {
                    isClicked.put(position, false);
                    inclusionDescriptionString = list.get(position).getTourInclusion();

                    Object result=  Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler());
                    String[]    inclusionSplitedArray5=String.valueOf(result).split("@@@@@");
                    ((ActivityComboDetail)context).showViews(inclusionSplitedArray5, 0, linearLayoutInclussion,true);
                    imgInclusionArrow.setImageResource(R.drawable.chdown);
                }
            }
        });

        // A missing entry reads as false, so the overview starts folded. Unfolding shows the
        // description with a 5000-line cap. Folding hides it, sets max lines to 0 and posts the
        // scroll call so that it runs after the pending layout pass.
        linearLayoutOveriview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isClickedOver.get(position, false)) {

                    isClickedOver.put(position, true);

                    txtDescription.setVisibility(View.VISIBLE);
                    txtDescription.setMaxLines(5000);
                    imgOverViewArrow.setImageResource(R.drawable.chup);
                    Log.d("test", "bottom:" + scrollView.getBottom());

                } else {
                    isClickedOver.put(position, false);

                    txtDescription.setVisibility(View.GONE);
                    txtDescription.setMaxLines(0);
                    imgOverViewArrow.setImageResource(R.drawable.chdown);

                    scrollView.post(new Runnable() {
                        @Override
                        public void run()
                        {

                            scrollView.smoothScrollBy(0, 0 );


                        }
                    });
                }
            }
        });



        // Schedule folding is driven only by the current visibility of the section, not by stored
        // per-position state, so a re-created page starts from whatever visibility the layout
        // defines.
        viewLayout.findViewById(R.id.schedule_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(schedule_layout.getVisibility()==View.VISIBLE)
                {
                    schedule_layout.setVisibility(View.GONE);
                    imgaArrowschedule.setImageResource(R.drawable.chdown);
                }
                else
                {
                    schedule_layout.setVisibility(View.VISIBLE);
                    imgaArrowschedule.setImageResource(R.drawable.chup);
                }
            }
        });

        // Reviews are copied into a local list that the listeners below and the row loop read;
        // they never touch the Tour's own list.
        final ArrayList<TourReview> listReviews = new ArrayList<TourReview>();
        listReviews.addAll(list.get(position).getTourReviews());
        final LinearLayout linLayReview = (LinearLayout) viewLayout.findViewById(R.id.linLayReview);
        viewLayout.findViewById(R.id.holiday_review_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(linLayReview.getVisibility()==View.VISIBLE)
                {
                    linLayReview.setVisibility(View.GONE);
                    imgArrowReview.setImageResource(R.drawable.chdown);

                }
                else
                {
                    linLayReview.setVisibility(View.VISIBLE);
                    // Posting delays the arrow change and the scroll until after the newly visible
                    // review list has been laid out. The scroll distance is half of the
                    // ScrollView's bottom coordinate.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            imgArrowReview.setImageResource(R.drawable.chup);
                            scrollView.smoothScrollBy(0, scrollView.getBottom()/2);


                        }
                    });
                }
            }
        });

        // At most five reviews are drawn. For example, 12 reviews give 5 rows, 3 give 3 rows, and
        // 0 hides the whole review header so it cannot be tapped.
        int count = listReviews.size();
        if (count > 5)
            count = 5;

        LinearLayout linearLayoutReview = (LinearLayout) viewLayout.findViewById(R.id.holiday_review_layout);

        if(count==0){
            linearLayoutReview.setVisibility(View.GONE);
        }else{
            linearLayoutReview.setVisibility(View.VISIBLE);
        }

        int k = 0;
        while (k < count)
        {
            // Each row is inflated without a parent and appended to the review container of this
            // freshly inflated page, so rows never pile up across page re-creations.
            final View view1 = View.inflate(context,R.layout.tour_review_list_row,null);
            linLayReview.addView(view1);

            TextView date=(TextView)view1.findViewById(R.id.text_review_date);
            RatingBar ratingBar1;
            ratingBar1 = (RatingBar)view1.findViewById(R.id.tour_review);
            TextView userNameTextView = (TextView)view1.findViewById(R.id.user_name);
            TextView userReviews=(TextView)view1.findViewById(R.id.text_review);
            TextView txtReviewTitle = (TextView)view1.findViewById(R.id.text_review_title);
            NetworkImageView networkImageView = (NetworkImageView)view1.findViewById(R.id.user_image);

            Fonts.getInstance().setTextViewFont(userNameTextView,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtReviewTitle,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(userReviews,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(date,Fonts.MUSEO_1);



            LayerDrawable stars1 = (LayerDrawable) ratingBar1.getProgressDrawable();
            stars1.getDrawable(2).setColorFilter(ContextCompat.getColor(context,R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
            stars1.getDrawable(0).setColorFilter( ContextCompat.getColor(context,R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

            // Guest name and content are trimmed, so both getters must not return null.
            String userName = listReviews.get(k).getGuestName().trim();
            String userReview = listReviews.get(k).getReviewContent().trim();

            userNameTextView.setText(userName);
            userReviews.setText(userReview);
            date.setText(listReviews.get(k).getVisitMonth());
            ratingBar1.setRating(Float.valueOf( listReviews.get(k).getRating()));
            txtReviewTitle.setText(listReviews.get(k).getReviewTitle());



            // The image path is built as "Review/<reviewId>/<trimmed imagePath>". Because it
            // starts with "Review/", the white-label CDN base path from ModelWhiteLableAPIDetails
            // is put in front of it.
            String url = "Review/"+listReviews.get(k).getReviewId()+ "/"+listReviews.get(k).getImagePath().trim();
            if(!url.startsWith("http")) {
                String cdnURL = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path();
                String finalURL = cdnURL + "" + url;
                url = finalURL;
            }
            Log.d("test", "url:" + url);

            // Spaces are percent-encoded before loading (for example, "my pic.jpg" becomes
            // "my%20pic.jpg"); no other characters are escaped.
            networkImageView.setImageUrl(url.replaceAll(" ", "%20"), imageLoader);
            k++;

        }



        return viewLayout;
    }

    /**
     * The key object is the page view returned by instantiateItem, so removing it from the
     * container is all the cleanup a page needs.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The page title is the tour name at that position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTourName();
    }

    /**
     * Saved pager state is ignored, so nothing is restored from the Parcelable; the fold arrays
     * keep only what this adapter instance has recorded.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
