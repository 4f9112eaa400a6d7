/*
 * Declares three callbacks: one receiving a list of BannerImage, one for failure, one for an empty
 * response.
 */
package com.valrilio.goa;

import com.valrilio.goa.banner.BannerImage;

import java.util.List;

public interface BannerImageResponceListener {
    void onBannerResponseReceived(List<BannerImage> mBannerImagelist);

    void onBannerResponseFailed();

    void onBannerEmptyResponseReceived();
}
