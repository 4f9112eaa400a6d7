/*
 * Loads home banners and coupon codes through NetworkManager, then turns each reply into a call on
 * one stored listener. Registering either listener also registers the manager with NetworkManager,
 * so a register must come before a send for the reply to be handled. Replies are told apart only
 * by request type, and the last listener registered for each type receives them. The coupon list
 * is kept here for the listener to read after its success callback.
 */
package com.valrilio.goa.banner;

import android.content.Context;

import com.google.gson.Gson;
import com.valrilio.goa.BannerImageResponceListener;
import com.valrilio.goa.banner.parser.BannerParser;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Singleton that loads the home banners and the coupon code behind a banner, and reports each
 * result to the listener registered for it.
 */
public class BannerImageManager implements NetworkResponseListener {

    private static BannerImageManager mBannerImageManager;
    private static final String COUPON_CODE = "CouponCode";
    /**
     * Only one listener of each kind is kept; a second register replaces the first.
     */
    private BannerImageResponceListener mBannerListener;
    private BannerCouponCodeListener mBannerCouponListener;
    private ArrayList<BannerCouponCodeResponseObject> bannerCouponCodeList = new ArrayList<>();

    public static BannerImageManager getInstance() {
        if (mBannerImageManager == null) {
            mBannerImageManager = new BannerImageManager();
        }
        return mBannerImageManager;
    }

    public void registerBannerListener(BannerImageResponceListener bannerListener) {
        NetworkManager.getInstance().registerListener(this);
        this.mBannerListener = bannerListener;
    }

    public void registerBannerCouponListener(BannerCouponCodeListener bannerCouponListener) {
        NetworkManager.getInstance().registerListener(this);
        this.mBannerCouponListener = bannerCouponListener;
    }

    public void sendBannerRequest(Context context) {
        NetworkManager.getInstance().sendJsonArrayRequest(context,
                NetworkManager.getInstance().getBannerImageRequest(), NetworkManager.RequestType.BANNER_IMAGE);
    }

    /**
     * The pairs are form-encoded and appended as a query string, e.g. "?CouponCode=SAVE10".
     */
    public void sendBannerCouponRequest(Context context, ArrayList<NameValuePair> mNameValuePairs) {
        String url = NetworkManager.getInstance().getBannerCouponRequest();
        if (mNameValuePairs != null && !mNameValuePairs.isEmpty()) {
            // With no pairs the base URL goes out unchanged; getBannerParam("") returns an empty
            // list, which takes this path.
            url = url + "?" + URLEncodedUtils.format(mNameValuePairs, "utf-8");
        }
        NetworkManager.getInstance().sendJsonArrayRequest(context, url, NetworkManager.RequestType.BANNER_COUPON);
    }

    public ArrayList<NameValuePair> getBannerParam(String couponCode) {
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<>();
        if (couponCode != null && !couponCode.isEmpty()) {
            // A null or empty code adds no pair, so the request carries no query string.
            mNameValuePairs.add(new BasicNameValuePair(COUPON_CODE, couponCode));
        }
        return mNameValuePairs;
    }

    public ArrayList<BannerCouponCodeResponseObject> getBannerCouponCodeList() {
        // Returns the current list, which is replaced on every coupon reply; a caller holding an
        // older reference keeps the older entries.
        return bannerCouponCodeList;
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        if (requestType == NetworkManager.RequestType.BANNER_IMAGE && mBannerListener != null) {
            ArrayList<BannerImage> bannerList = BannerParser.getBannerList(response);
            if (bannerList.isEmpty()) {
                mBannerListener.onBannerEmptyResponseReceived();
            } else {
                mBannerListener.onBannerResponseReceived(bannerList);
            }
        } else if (requestType == NetworkManager.RequestType.BANNER_COUPON && mBannerCouponListener != null) {
            // The coupon reply is parsed as a JSON array; Gson returns null for an empty body,
            // which the check below turns into an empty list.
            BannerCouponCodeResponseObject[] coupons = new Gson().fromJson(response, BannerCouponCodeResponseObject[].class);
            // A fresh list for each reply, so codes from an earlier banner never mix with the new
            // ones.
            bannerCouponCodeList = new ArrayList<>();
            if (coupons != null) {
                bannerCouponCodeList.addAll(Arrays.asList(coupons));
            }
            // Both a missing array and an array with no entries go to the empty callback.
            if (bannerCouponCodeList.isEmpty()) {
                mBannerCouponListener.onBannerCouponEmptyResponseReceived();
            } else {
                mBannerCouponListener.onBannerCouponResponseReceived();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        // A failure for a type whose listener is null is dropped with no callback.
        if (requestType == NetworkManager.RequestType.BANNER_IMAGE && mBannerListener != null) {
            mBannerListener.onBannerResponseFailed();
        } else if (requestType == NetworkManager.RequestType.BANNER_COUPON && mBannerCouponListener != null) {
            mBannerCouponListener.onBannerCouponResponseFailed();
        }
    }
}
