/*
 * Gson fills an instance through the empty constructor, or code builds a complete one through the
 * eight-argument constructor. Either way the fields are only read through getters afterwards and
 * are never changed.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One guest review of a tour ("cityTourReview" of a "gettourdetails" reply). Rating is a whole
 * number of stars as text.
 */
public class TourReview {

    @SerializedName("ReviewId")
    @Expose
    private String ReviewId;
    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;
    @SerializedName("TourId")
    @Expose
    private String TourId;
    @SerializedName("GuestName")
    @Expose
    private String GuestName;
    @SerializedName("ReviewContent")
    @Expose
    private String ReviewContent;
    @SerializedName("VisitMonth")
    @Expose
    private String VisitMonth;
    @SerializedName("Rating")
    @Expose
    private String Rating;
    @SerializedName("ReviewTitle")
    @Expose
    private String ReviewTitle;

    /**
     * Kept alongside the full constructor so that Gson has a no-argument constructor to create
     * instances with while parsing.
     */
    public TourReview() {

    }

    /**
     * The arguments follow the field order: review id, image path, tour id, guest name, content,
     * visit month, rating, title. All of them are Strings, so arguments passed in the wrong order
     * still compile.
     */
    public TourReview(String reviewId, String imagePath, String tourId, String guestName, String reviewContent, String visitMonth, String rating, String reviewTitle) {
        ReviewId = reviewId;
        ImagePath = imagePath;
        TourId = tourId;
        GuestName = guestName;
        ReviewContent = reviewContent;
        VisitMonth = visitMonth;
        Rating = rating;
        ReviewTitle = reviewTitle;
    }

    public String getReviewId() {
        return ReviewId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getTourId() {
        return TourId;
    }

    public String getGuestName() {
        return GuestName;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public String getVisitMonth() {
        return VisitMonth;
    }

    public String getRating() {
        return Rating;
    }

    public String getReviewTitle() {
        return ReviewTitle;
    }
}
