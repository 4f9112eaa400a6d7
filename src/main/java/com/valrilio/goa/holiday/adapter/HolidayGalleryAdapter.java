/*
 * Feeds a gallery with one network image per package image, loading each through the app-wide
 * Volley image loader. A recycled view is reused only when it is already an image view.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.holiday.model.Images;

import java.util.List;

/**
 * The package detail gallery: one full-width image per package image (its ImagePath is a full URL).
 */
public class HolidayGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private List<Images> mImages;
    /**
     * Fetched once when the adapter is created and shared by every row.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    public HolidayGalleryAdapter(Context context, List<Images> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkImageView imageView;
        // Any other kind of recycled view is dropped, and a new centre-cropped, full-size image
        // view is made instead.
        if (convertView instanceof NetworkImageView) {
            imageView = (NetworkImageView) convertView;
        } else {
            imageView = new NetworkImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Set on every bind, so a reused view shows the placeholder while loading. Volley also
        // shows it when the URL is null or empty.
        imageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        imageView.setImageUrl(mImages.get(position).getImagePath(), imageLoader);
        return imageView;
    }
}
