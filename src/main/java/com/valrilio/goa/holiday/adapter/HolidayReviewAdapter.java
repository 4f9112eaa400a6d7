/*
 * Shows package reviews in a list, one inflated row per LstPackageReview, with reviewer name,
 * review text and a star rating. Rows are reused through a ViewHolder stored in the view tag, and
 * on each bind the rating bar's star layers are recoloured before the review's values are applied.
 */
package com.valrilio.goa.holiday.adapter;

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
import com.valrilio.goa.holiday.model.LstPackageReview;

import java.util.List;

public class HolidayReviewAdapter extends BaseAdapter {

  private List<LstPackageReview> listPackageReviews;
  private LayoutInflater mInflater;
  private Context context;

  private static final Xfermode[] sModes = {
      new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP),
  };

  public HolidayReviewAdapter(Context context) {
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
  }

  @Override
  public int getCount() {
    // The count comes straight from listPackageReviews, so the list must be set before the adapter
    // is attached to a view.
    return listPackageReviews.size();
  }

  @Override
  public Object getItem(int position) {
    return listPackageReviews.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.tour_review_list_row, parent, false);
      // The tag is set before the holder is filled; this works because the same holder object is
      // stored and then updated.
      convertView.setTag(holder);

      holder.date =  (TextView) convertView.findViewById(R.id.text_review_date);
      holder.tourReviewRatingBar = (RatingBar) convertView.findViewById(R.id.tour_review);
      holder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
      holder.userReviews =  (TextView) convertView.findViewById(R.id.text_review);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Layer 2 of the rating bar drawable is tinted orange and layer 0 grey with SRC_ATOP, so only
    // the star shapes take the colours.
    LayerDrawable stars = (LayerDrawable) holder.tourReviewRatingBar.getProgressDrawable();
    stars.getDrawable(2).setColorFilter(Color.parseColor("#F47F25"), PorterDuff.Mode.SRC_ATOP);
    stars.getDrawable(0).setColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP);
    final LstPackageReview packageReviews = listPackageReviews.get(position);
    int rating = packageReviews.getRating().intValue();
    String userName = packageReviews.getReviewBy();
    String userReview = packageReviews.getReview();
    holder.userNameTextView.setText(userName);
    holder.userReviews.setText(userReview);
    // The rating is cut to a whole number before display, e.g. 4.7 shows as 4 stars.
    holder.tourReviewRatingBar.setRating(Float.valueOf(listPackageReviews.get(position).getRating().intValue()));
    convertView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
      }

    });

    return convertView;
  }

  private class ViewHolder {
    RatingBar tourReviewRatingBar;
    TextView userReviews;
    TextView userNameTextView;
    TextView date;
  }
}
