/*
 * Models a coupon-code response made of a status, a message, a card-offer flag and the TourList
 * and CardNoList arrays, each read by Gson under the exact key in its @SerializedName.
 */
package com.valrilio.goa.copuncode.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetterCouponCodeResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("IsCardOffer")
    @Expose
    private Integer isCardOffer;
    /**
     * Unlike the lists in SetterCoupenCode these start as null, so a response without TourList or
     * CardNoList leaves getTourList or getCardNoList returning null and callers must check before
     * iterating.
     */
    @SerializedName("TourList")
    @Expose
    private List<TourList> tourList = null;
    @SerializedName("CardNoList")
    @Expose
    private List<CardNoList> cardNoList = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getIsCardOffer() {
        return isCardOffer;
    }

    public void setIsCardOffer(Integer isCardOffer) {
        this.isCardOffer = isCardOffer;
    }

    public List<TourList> getTourList() {
        return tourList;
    }

    public void setTourList(List<TourList> tourList) {
        this.tourList = tourList;
    }

    public List<CardNoList> getCardNoList() {
        return cardNoList;
    }

    public void setCardNoList(List<CardNoList> cardNoList) {
        this.cardNoList = cardNoList;
    }


}
