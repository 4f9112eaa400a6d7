/*
 * Holds one package review: its text, its author, an integer rating, and a TotalReviews count that
 * sits on each entry rather than on a containing list. Every field is boxed and starts null, so
 * unboxing Rating or TotalReviews needs a null check.
 */
package com.valrilio.goa.holiday.model;

public class LstPackageReview {
    private Integer PackageId;
    private Integer TotalReviews;
    private String Review;
    private Integer Rating;
    private String ReviewBy;

    public Integer getTotalReviews() {
        return TotalReviews;
    }

    public void setTotalReviews(Integer totalReviews) {
        TotalReviews = totalReviews;
    }

    public Integer getPackageId() {
        return PackageId;
    }

    public void setPackageId(Integer packageId) {
        PackageId = packageId;
    }

    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        Review = review;
    }

    public Integer getRating() {
        return Rating;
    }

    public void setRating(Integer rating) {
        Rating = rating;
    }

    public String getReviewBy() {
        return ReviewBy;
    }

    public void setReviewBy(String reviewBy) {
        ReviewBy = reviewBy;
    }
}
