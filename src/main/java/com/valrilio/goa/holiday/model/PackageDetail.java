/*
 * Holds the descriptive content of one package: its name, inclusions, policies, terms, FAQ, useful
 * information and destination text, plus review statistics. The review numbers mix types. Reviews
 * and ReviewCount are primitive ints that read 0 until set, while Rating and the five per-star
 * counts are boxed Doubles that stay null, and no method relates or totals them. The fields have
 * package access, so same-package code can set them without the setters.
 */
package com.valrilio.goa.holiday.model;

public class PackageDetail {
    int PackageId;
    String PackageName;
    String Inclusion;
    /**
     * Reviews and ReviewCount are two separate ints. Nothing here keeps them equal, so code must
     * pick the one it means.
     */
    int Reviews;
    String ShortDesc;
    String CancellationPolicy;
    String ChildPolicy;
    String TermCondition;
    String FAQDetail;
    String UseFulInformation;
    String DestinationDetail;
    int ReviewCount;
    /**
     * Unlike the int counts, Rating is a boxed Double and starts null, so it needs a null check
     * before unboxing.
     */
    Double Rating;


    /**
     * Only the first per-star count is declared here; the other four follow the accessors further
     * down, which Java allows because field order has no effect on access. The five counts are
     * Doubles, so a count of 3 is held as 3.0, and their sum is not checked against ReviewCount.
     */
    Double Star1ReviewCount;

    public int getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

    public Double getRating() {
        return Rating;
    }

    public void setRating(Double rating) {
        Rating = rating;
    }

    public Double getStar1ReviewCount() {
        return Star1ReviewCount;
    }

    public void setStar1ReviewCount(Double star1ReviewCount) {
        Star1ReviewCount = star1ReviewCount;
    }

    public Double getStar2ReviewCount() {
        return Star2ReviewCount;
    }

    public void setStar2ReviewCount(Double star2ReviewCount) {
        Star2ReviewCount = star2ReviewCount;
    }

    public Double getStar3ReviewCount() {
        return Star3ReviewCount;
    }

    public void setStar3ReviewCount(Double star3ReviewCount) {
        Star3ReviewCount = star3ReviewCount;
    }

    public Double getStar4ReviewCount() {
        return Star4ReviewCount;
    }

    public void setStar4ReviewCount(Double star4ReviewCount) {
        Star4ReviewCount = star4ReviewCount;
    }

    public Double getStar5ReviewCount() {
        return Star5ReviewCount;
    }

    public void setStar5ReviewCount(Double star5ReviewCount) {
        Star5ReviewCount = star5ReviewCount;
    }

    Double Star2ReviewCount;
    Double Star3ReviewCount;
    Double Star4ReviewCount;
    Double Star5ReviewCount;

    public String getTermCondition() {
        return TermCondition;
    }

    public void setTermCondition(String termCondition) {
        TermCondition = termCondition;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getInclusion() {
        return Inclusion;
    }

    public void setInclusion(String inclusion) {
        Inclusion = inclusion;
    }

    public int getReviews() {
        return Reviews;
    }

    public void setReviews(int reviews) {
        Reviews = reviews;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        CancellationPolicy = cancellationPolicy;
    }

    public String getChildPolicy() {
        return ChildPolicy;
    }

    public void setChildPolicy(String childPolicy) {
        ChildPolicy = childPolicy;
    }

    public String getFAQDetail() {
        return FAQDetail;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * write the parameter to itself.
     */
    public void setFAQDetail(String FAQDetail) {
        this.FAQDetail = FAQDetail;
    }

    public String getUseFulInformation() {
        return UseFulInformation;
    }

    public void setUseFulInformation(String useFulInformation) {
        UseFulInformation = useFulInformation;
    }

    public String getDestinationDetail() {
        return DestinationDetail;
    }
}
