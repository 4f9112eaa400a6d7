/*
 * Bundles a CDN image path with three lists: package details, images and package reviews. Each
 * list starts as an empty ArrayList, so getters return a usable list before anything is set.
 * Setters replace the reference outright, so passing null makes the matching getter return null.
 * Getters return the live list, so a caller's additions change this object.
 */
package com.valrilio.goa.holiday.model;

import java.util.ArrayList;
import java.util.List;

public class PackageObject {


    String CDNImagePath;
    private List<com.valrilio.goa.holiday.model.PackageDetail> PackageDetail = new ArrayList<>();
    private List<com.valrilio.goa.holiday.model.Images> Images = new ArrayList<>();
    private List<com.valrilio.goa.holiday.model.PackageReview> PackageReview = new ArrayList<>();

    public String getCDNImagePath() {
        return CDNImagePath;
    }

    public void setCDNImagePath(String CDNImagePath) {
        this.CDNImagePath = CDNImagePath;
    }

    public List<com.valrilio.goa.holiday.model.PackageDetail> getPackageDetail() {
        return PackageDetail;
    }

    public void setPackageDetail(List<com.valrilio.goa.holiday.model.PackageDetail> packageDetail) {
        PackageDetail = packageDetail;
    }

    public List<com.valrilio.goa.holiday.model.Images> getImages() {
        return Images;
    }

    public void setImages(List<com.valrilio.goa.holiday.model.Images> images) {
        Images = images;
    }

    public List<com.valrilio.goa.holiday.model.PackageReview> getPackageReview() {
        return PackageReview;
    }

    public void setPackageReview(List<com.valrilio.goa.holiday.model.PackageReview> packageReview) {
        PackageReview = packageReview;
    }
}
