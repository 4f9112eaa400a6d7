/*
 * Supplies tour images to an adapter view, one NetworkImageView per CityTourImage. getView turns
 * each image path into a full URL and hands it to the Volley ImageLoader, which fetches the bitmap
 * into the view.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.setters.CityTourImage;

import java.util.ArrayList;
import java.util.List;

public class DetailScreenImageAdapter extends BaseAdapter {


    private List<CityTourImage> mTourList = new ArrayList<>();
    /**
     * The loader is taken from the app-wide controller instance when the adapter is created.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private LayoutInflater mInflater;
    private String tourName;
    private Context context;


    public DetailScreenImageAdapter(Context context, List<CityTourImage> mTourImages) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTourList = mTourImages;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Items are read through getItem, so the row and the data share the same position.
        CityTourImage toursObject = (CityTourImage) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.full_screen_single_image,
                    parent, false);
            convertView.setTag(holder);
            holder.networkImageView = (NetworkImageView) convertView.findViewById(R.id.tour_full_image);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imagepath = toursObject.getImagePath();
        // Paths that do not start with "http" are treated as relative and joined to the CDN path
        // from the white-label settings. The path must not be null, or startsWith throws.
        if(!imagepath.startsWith("http")){
            imagepath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + imagepath;
        }
        // Spaces become %20 so that file names with spaces form a valid URL; other characters pass
        // through unchanged. Calling setImageUrl on a recycled view switches it to the new URL.
        holder.networkImageView.setImageUrl(
                imagepath.replaceAll(" ", "%20"), imageLoader);

        return convertView;
    }


    private class ViewHolder {
        NetworkImageView networkImageView;
    }

}
