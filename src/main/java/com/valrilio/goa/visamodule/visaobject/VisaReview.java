/*
 * Gson model with seven fields mapped by @SerializedName to the reply's keys. There are getters
 * only and no constructor or setters, so the values are set only when Gson fills the object.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a guest review of a visa (an element of "VisaReview"). The photo lives on the CDN
 * under "Review/<ReviewId>/<ImagePath>".
 */
public class VisaReview {

    /**
     * Boxed types let a missing key stay null; callers must check reviewId and rating for null
     * before unboxing them.
     */
    @SerializedName("ReviewId")
    @Expose
    private Integer reviewId;
    @SerializedName("GuestName")
    @Expose
    private String guestName;
    @SerializedName("ReviewTitle")
    @Expose
    private String reviewTitle;
    @SerializedName("ReviewContent")
    @Expose
    private String reviewContent;
    @SerializedName("VisitMonth")
    @Expose
    private String visitMonth;
    @SerializedName("Rating")
    @Expose
    private Double rating;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    public Integer getReviewId() {
        return reviewId;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getVisitMonth() {
        return visitMonth;
    }

    public Double getRating() {
        return rating;
    }

    public String getImagePath() {
        return imagePath;
    }

}
