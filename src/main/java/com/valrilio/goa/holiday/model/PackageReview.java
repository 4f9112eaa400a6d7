/*
 * Read-only review holder: with no setters, its fields can be filled only reflectively, as by a
 * JSON parser. Rating and ReviewId are boxed, so a missing value stays null and must be checked
 * before unboxing.
 */
package com.valrilio.goa.holiday.model;

/**
 * Guest review of a package detail reply (key "PackageReview"); the fields match the JSON keys.
 */
public class PackageReview {
    private Integer ReviewId;
    private String GuestName;
    private String ReviewTitle;
    private String ReviewContent;
    private String VisitMonth;
    private String ImagePath;
    private Double Rating;

    public Integer getReviewId() {
        return ReviewId;
    }

    public String getGuestName() {
        return GuestName;
    }

    public String getReviewTitle() {
        return ReviewTitle;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public String getVisitMonth() {
        return VisitMonth;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public Double getRating() {
        return Rating;
    }
}
