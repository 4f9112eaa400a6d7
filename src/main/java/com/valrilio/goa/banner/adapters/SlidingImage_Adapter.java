/*
 * Supplies one NetworkImageView per banner to a ViewPager, loading the image through the shared
 * ImageLoader with a placeholder until it arrives. Views are created in instantiateItem and
 * removed in destroyItem, and each view also serves as its page's key. A tap sends the banner's
 * title to BannerCouponCode under RaynaConstants.IMAGE_TILE.
 */
package com.valrilio.goa.banner.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.BannerCouponCode;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.banner.BannerImage;

import java.util.List;

/**
 * Pages of banner images. A banner whose title holds a coupon code opens BannerCouponCode with
 * that code when tapped.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private Context context;
    private List<BannerImage> bannerList;

    public SlidingImage_Adapter(Context context, List<BannerImage> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // The list is read live, so after it changes the pager needs notifyDataSetChanged to pick
        // up the new count.
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // final so the click listener below reads this page's banner.
        final BannerImage bannerImage = bannerList.get(position);
        NetworkImageView imageView = new NetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Shown until the image loads; with a null path it stays.
        imageView.setDefaultImageResId(R.drawable.rayna_place_holder);
        imageView.setImageUrl(bannerImage.getImagePath(), RaynaController.getInstance().getImageLoader());
        imageView.setContentDescription(bannerImage.getImageTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or blank title leaves the banner inert, so only banners with a code
                // open the coupon screen.
                if (bannerImage.getImageTitle() != null && !bannerImage.getImageTitle().trim().isEmpty()) {
                    Intent intent = new Intent(context, BannerCouponCode.class);
                    intent.putExtra(RaynaConstants.IMAGE_TILE, bannerImage.getImageTitle());
                    context.startActivity(intent);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
