/*
 * Holds a tour detail payload read from JSON: an infant capacity string and five lists, one each
 * for main details, details, transfer details, images and reviews, each filled by Gson from its
 * own key. A travel date with no annotations is set only through setTravelDate, or by a default
 * Gson from the key travelDate. The getters return the stored lists themselves, so changes made
 * through them show in this object.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetterTourDetailv2 {
    /**
     * A Double here, whereas SettetOffer keeps its travelDate as a string.
     */
    private Double travelDate;
    /**
     * The key is InfantCapacity with a capital I, unlike infantCapacity in SetterTourDetail. Gson
     * matches keys case-sensitively.
     */
    @SerializedName("InfantCapacity")
    @Expose
    private String infantCapacity;

    /**
     * These lists start null, unlike the tours list in SetterTourDetail, so each getter returns
     * null when the JSON lacks its key. Check for null before iterating.
     */
    @SerializedName("tourMainDetail")
    @Expose
    private List<TourMainDetail> tourMainDetail = null;
    @SerializedName("detail")
    @Expose
    private List<Detail> detail = null;
    @SerializedName("tourTransferDetails")
    @Expose
    private List<TourTransferDetail> tourTransferDetails = null;
    @SerializedName("cityTourImageList")
    @Expose
    private List<CityTourImage> cityTourImageList = null;
    @SerializedName("cityTourReview")
    @Expose
    private List<TourReview> cityTourReview = null;

    public Double getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(Double travelDate) {
        this.travelDate = travelDate;
    }

    public List<TourMainDetail> getTourMainDetail() {
        return tourMainDetail;
    }

    public void setTourMainDetail(List<TourMainDetail> tourMainDetail) {
        this.tourMainDetail = tourMainDetail;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public List<TourTransferDetail> getTourTransferDetails() {
        return tourTransferDetails;
    }

    public void setTourTransferDetails(List<TourTransferDetail> tourTransferDetails) {
        this.tourTransferDetails = tourTransferDetails;
    }

    public List<CityTourImage> getCityTourImageList() {
        return cityTourImageList;
    }

    public void setCityTourImageList(List<CityTourImage> cityTourImageList) {
        this.cityTourImageList = cityTourImageList;
    }

    public List<TourReview> getCityTourReview() {
        return cityTourReview;
    }

    public void setCityTourReview(List<TourReview> cityTourReview) {
        this.cityTourReview = cityTourReview;
    }

    public String getInfantCapacity() {
        return infantCapacity;
    }

    public void setInfantCapacity(String infantCapacity) {
        this.infantCapacity = infantCapacity;
    }

}
