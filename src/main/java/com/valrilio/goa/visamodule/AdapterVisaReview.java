/*
 * Binds a list of visa reviews to list rows, each showing the guest name, review title and text,
 * visit month, a star rating and a network-loaded user image. getCount and getItem read straight
 * from the list given to the constructor. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the row's tag, and on every call refills those views from the review at
 * that position. The image URL is built from the review id and image path, then prefixed with the
 * CDN path from the white-label API details singleton.
 */
package com.valrilio.goa.visamodule;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.visamodule.visaobject.VisaReview;

import java.util.List;

public class AdapterVisaReview extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<VisaReview> listVisaReviews;
    private Context context;
    /**
     * Taken once from the RaynaController singleton and handed to every NetworkImageView this
     * adapter fills.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    public AdapterVisaReview(Context context, List<VisaReview> values) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, so the count and the rows follow its current
        // contents.
        listVisaReviews = values;
        this.context = context;
    }

    /**
     * The number of items is the number of reviews in the list.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        return listVisaReviews.size();
    }

    /**
     * Returns the review at the given position of the list.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return listVisaReviews.get(position);
    }

    /**
     * Use the list index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        // Ids equal positions, so an id points at a different review once the list changes order
        // or size.
        return position;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its children; a recycled convertView
        // brings back the holder saved in its tag, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.tour_review_list_row, parent, false);
            convertView.setTag(holder);
            holder.date = (TextView) convertView.findViewById(R.id.text_review_date);
            holder.tourReviewRatingBar = (RatingBar) convertView.findViewById(R.id.tour_review);
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
            holder.userReviews = (TextView) convertView.findViewById(R.id.text_review);
            holder.txtReviewTitle = (TextView) convertView.findViewById(R.id.text_review_title);
            holder.imgUser = (NetworkImageView) convertView.findViewById(R.id.user_image);

        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }
        // Set the specific text.
        LayerDrawable stars = (LayerDrawable) holder.tourReviewRatingBar.getProgressDrawable();
        // Fonts are applied on every bind, recycled rows included.
        Fonts.getInstance().setTextViewFont(holder.userNameTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtReviewTitle, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.userReviews, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.date, Fonts.MUSEO_1);
        // In a RatingBar's progress drawable, layer 2 is the filled part and layer 0 the
        // background, so filled and empty stars get separate colours; SRC_ATOP keeps each star's
        // shape.
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
        int userRating = listVisaReviews.get(position).getRating().intValue();
        String userName = listVisaReviews.get(position).getGuestName();
        String userReview = listVisaReviews.get(position).getReviewContent();
        // trim() throws a NullPointerException if the guest name or review text is null.
        holder.userNameTextView.setText(userName.trim());
        holder.userReviews.setText(userReview.trim());
        holder.date.setText(listVisaReviews.get(position).getVisitMonth());
        holder.txtReviewTitle.setText(listVisaReviews.get(position).getReviewTitle());
        holder.imgUser.setDefaultImageResId(R.drawable.icon_user);
        // For review id 42 and image path " me.jpg " this gives "Review/42/me.jpg", which has no
        // http prefix, so the CDN path is put in front.
        String url = "Review/" + listVisaReviews.get(position).getReviewId() + "/" + listVisaReviews.get(position).getImagePath().trim();
        // Relative image paths are served from the CDN
        if (!url.startsWith("http"))
            url = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + url;
        // Volley fetches the image, and the icon_user default shows until it arrives.
        holder.imgUser.setImageUrl(url
                , imageLoader);
        // The rating passes through intValue(), so the bar shows whole stars only.
        holder.tourReviewRatingBar.setRating(Float.valueOf(listVisaReviews.get(position).getRating().intValue()));

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }


    private class ViewHolder {
        TextView userNameTextView;
        NetworkImageView imgUser;
        TextView userReviews;
        RatingBar tourReviewRatingBar;
        TextView txtReviewTitle;
        TextView date;
    }

    private static final Xfermode[] sModes = {
            new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP),
    };
}
