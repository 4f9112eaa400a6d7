/*
 * Lists tour reviews, showing each guest's name, review text and star rating in a recycled row.
 * getView tints the rating bar's star layers and turns each review's rating string into the bar's
 * float value. Rows are bound straight from the list passed to the constructor.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.setters.TourReview;

import java.util.ArrayList;
import java.util.List;

public class TourReviewAdapter extends BaseAdapter {

    private static final Xfermode[] sModes = {
            new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)};
    private LayoutInflater mInflater;

    private Context context;
    /**
     * Kept by reference and read directly by getCount and getView, so changes to the list show
     * only after notifyDataSetChanged.
     */
    private List<TourReview> mTourReviewList;

    public TourReviewAdapter(Context context, ArrayList<TourReview> tourReview) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mTourReviewList = tourReview;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mTourReviewList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTourReviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their views in a holder set as the tag, and recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.tour_review_list_row, parent, false);
            convertView.setTag(holder);
            holder.date = (TextView) convertView.findViewById(R.id.text_review_date);
            holder.tourReviewRatingBar = (RatingBar) convertView.findViewById(R.id.tour_review);
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
            holder.userReviews = (TextView) convertView.findViewById(R.id.text_review);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The progress drawable must be a LayerDrawable with at least three layers. In a standard
        // RatingBar, layer 0 is the empty-star background and layer 2 is the filled progress.
        // SRC_ATOP tints only the pixels of each star shape.
        LayerDrawable stars = (LayerDrawable) holder.tourReviewRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#F47F25"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP);


        // The rating is parsed as a float, since it may be a non-integer string such as "4.5",
        // matching what the bar itself accepts.
        float rat = Float.parseFloat(mTourReviewList.get(position).getRating());
        String userName = mTourReviewList.get(position).getGuestName();
        String userReview = mTourReviewList.get(position).getReviewContent();
        holder.userNameTextView.setText(userName);
        holder.userReviews.setText(userReview);
        // A rating that is null or not a number throws here, as it does in the parse above, and
        // fails the whole row.
        holder.tourReviewRatingBar.setRating(Float.valueOf(mTourReviewList.get(position).getRating()));


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, reused through the view tag.
     */
    private class ViewHolder {
        TextView userNameTextView, date, userReviews;
        RatingBar tourReviewRatingBar;
    }

}
