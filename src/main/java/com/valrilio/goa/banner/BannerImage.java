/*
 * Gson fills this from the banner reply; the fields are read-only after parsing, and a missing key
 * leaves its field null.
 */
package com.valrilio.goa.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One home-screen banner: its image and its title, which carries the banner's coupon code.
 */
public class BannerImage {

    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("URL")
    @Expose
    private String url;
    /**
     * SlidingImage_Adapter uses this as the image's content description and, when not blank,
     * passes it on as the coupon code.
     */
    @SerializedName("ImageTitle")
    @Expose
    private String imageTitle;

    public Integer getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    public String getImageTitle() {
        return imageTitle;
    }
}
