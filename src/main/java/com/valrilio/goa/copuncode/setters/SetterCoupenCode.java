/*
 * Carries a coupon code, a status and lists of tours and visas as a Gson data object, keyed by the
 * JSON names given in each @SerializedName.
 */
package com.valrilio.goa.copuncode.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.visamodule.visaobject.LstVisa;

import java.util.ArrayList;
import java.util.List;

public class SetterCoupenCode {

    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Both lists start empty, so when Gson parses JSON lacking lstTours or lstVisa the getters
     * return an empty list rather than null; an explicit JSON null still replaces it with null.
     */
    @SerializedName("lstTours")
    @Expose
    private List<LstTour> lstTours = new ArrayList<LstTour>();
    @SerializedName("lstVisa")
    @Expose
    private List<LstVisa> lstVisa = new ArrayList<LstVisa>();

    public List<LstTour> getLstTours() {
        return lstTours;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getLstTours.
     */
    public void setLstTours(List<LstTour> lstTours) {
        this.lstTours = lstTours;
    }

    public List<LstVisa> getLstVisa() {
        return lstVisa;
    }

    public void setLstVisa(List<LstVisa> lstVisa) {
        this.lstVisa = lstVisa;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
