/*
 * Lays out visa category images in a list whose rows alternate between one wide image and a pair
 * of images, so every three list items fill two rows. getCount turns the item count into a row
 * count, and getView maps each row back to item indexes through the lastPosition cursor before
 * loading images by URL with the shared Volley ImageLoader. Rows are recycled through ViewHolder,
 * so each bind has to switch which of the two row layouts is visible.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;

import java.util.ArrayList;
import java.util.List;

public class AdapterVisaCategory extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Listofvisa> mVisaCountries = new ArrayList<>();
    private String TAG = AdapterVisaCategory.class.getSimpleName();
    /**
     * Image loader from the app-wide controller, passed to every NetworkImageView this adapter
     * binds.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * Cursor into mVisaCountries, set from the row position at the start of each getView call.
     */
    private int lastPosition = 0;

    public AdapterVisaCategory(Context context, List<Listofvisa> lstVisaCountry) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mVisaCountries = lstVisaCountry;
    }

    @Override
    public int getCount() {
        // Two rows per full group of three items, plus one row for each leftover item; for 7 items
        // that is (7/3)*2 + 7%3 = 4 + 1 = 5 rows.
        return (mVisaCountries.size() / 3) * 2 + mVisaCountries.size() % 3;
    }

    @Override
    public Object getItem(int i) {
        return mVisaCountries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Listofvisa lstVisaCountry = (Listofvisa) getItem(i);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.visa_category_item, viewGroup, false);
            view.setTag(viewHolder);
            viewHolder.firstImageLayout = view.findViewById(R.id.visa_first_image_layout);
            viewHolder.childMainLinearLayout = view.findViewById(R.id.visa_child_main_layout);
            viewHolder.firstImageView = view.findViewById(R.id.visa_first_image);
            viewHolder.secondImageView = view.findViewById(R.id.visa_second_image);
            viewHolder.thirdImageView = view.findViewById(R.id.visa_third_image);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.d(TAG, "Visa List  : " + mVisaCountries.get(i));
        // Index just before the row's first item: row 2 gives 3 - 1 = 2, incremented to item 3;
        // row 3 gives 3, incremented to items 4 and 5. Row 0 gives -1 and is handled on its own
        // below by reading item 0 directly.
        lastPosition = (i / 2) * 3 - (i % 2 == 0 ? 1 : 0);

        // Even rows show the single full-width image and hide the two-image layout, and odd rows
        // do the reverse; both are set on every bind because a recycled view may arrive in either
        // state.
        if (i % 2 == 0) {   // even
            if (i == 0) {
                viewHolder.firstImageLayout.setVisibility(View.VISIBLE);
                viewHolder.childMainLinearLayout.setVisibility(View.GONE);
                viewHolder.firstImageView.setImageUrl(mVisaCountries.get(i).getImagePath(), imageLoader);
            } else {
                if (lastPosition < mVisaCountries.size()) {
                    lastPosition += 1;
                    if (lastPosition < mVisaCountries.size()) {
                        viewHolder.firstImageLayout.setVisibility(View.VISIBLE);
                        viewHolder.childMainLinearLayout.setVisibility(View.GONE);
                        viewHolder.firstImageView.setImageUrl(mVisaCountries.get(lastPosition).getImagePath(), imageLoader);
                    }
                }
            }
        } else { // odd
            // An odd row takes the next two items after lastPosition, the second one filling the
            // third image slot.
            if (lastPosition < mVisaCountries.size()) {
                viewHolder.firstImageLayout.setVisibility(View.GONE);
                viewHolder.childMainLinearLayout.setVisibility(View.VISIBLE);
                lastPosition += 1;
                // Each slot is checked on its own, so a list that runs out mid-row clears that
                // image.
                if (lastPosition < mVisaCountries.size()) {
                    viewHolder.secondImageView.setImageUrl(mVisaCountries.get(lastPosition).getImagePath(), imageLoader);
                } else {
                    viewHolder.secondImageView.setImageUrl(null, imageLoader);
                }
                lastPosition = lastPosition + 1;
                if (lastPosition < mVisaCountries.size()) {
                    viewHolder.thirdImageView.setImageUrl(mVisaCountries.get(lastPosition).getImagePath(), imageLoader);
                } else {
                    viewHolder.thirdImageView.setImageUrl(null, imageLoader);
                }
            }
        }
        return view;
    }

    /**
     * Holds the two alternative row layouts and the three image slots, found once when a row is
     * inflated and reused through the view tag.
     */
    private class ViewHolder {
        private LinearLayout childMainLinearLayout;
        private RelativeLayout firstImageLayout;
        private NetworkImageView firstImageView;
        private NetworkImageView secondImageView;
        private NetworkImageView thirdImageView;
    }
}
