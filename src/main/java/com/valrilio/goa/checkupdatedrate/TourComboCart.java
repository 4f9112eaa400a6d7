/*
 * Holds one tour or combo line of the updated-rates payload as Gson reads it: guest counts,
 * transfer and service type, city, service and combo ids, a discount, and lists of TimeSlot and
 * Tourdatum entries. The counts and ids are boxed Integer values and the discount is a Double, so
 * each may be null when its key is missing.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class TourComboCart {

    @SerializedName("NoOfAdult")
    @Expose
    private Integer noOfAdult;
    @SerializedName("NoOfChild")
    @Expose
    private Integer noOfChild;
    @SerializedName("TransferType")
    @Expose
    private String transferType;
    @SerializedName("CityID")
    @Expose
    private Integer cityID;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("ServiceID")
    @Expose
    private Integer serviceID;
    @SerializedName("ComboID")
    @Expose
    private Integer comboID;
    /**
     * The discount is read from a JSON number or a numeric string, and nothing in this class
     * applies it to any price.
     */
    @SerializedName("Discount")
    @Expose
    private Double discount;
    /**
     * The field name is capitalised, so the setter assigns it directly; Gson still binds it
     * through the TourTimeSlot key. Unlike tourdata below, it starts null.
     */
    @SerializedName("TourTimeSlot")
    @Expose
    private List<TimeSlot> TourTimeSlot;
    /**
     * Starts as an empty ArrayList. Gson builds this class through its no-argument constructor, so
     * a payload without Tourdata leaves the list empty, while an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("Tourdata")
    @Expose
    private List<Tourdatum> tourdata = new ArrayList<Tourdatum>();

    public List<TimeSlot> getTourTimeSlot() {
        return TourTimeSlot;
    }

    public void setTourTimeSlot(List<TimeSlot> tourTimeSlot) {
        TourTimeSlot = tourTimeSlot;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceType() {
        return serviceType;
    }
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    public Integer getComboID() {
        return comboID;
    }
    public void setComboID(Integer comboID) {
        this.comboID = comboID;
    }
    public Integer getNoOfAdult() {
        return noOfAdult;
    }
    public void setNoOfAdult(Integer noOfAdult) {
        this.noOfAdult = noOfAdult;
    }
    public Integer getNoOfChild() {
        return noOfChild;
    }
    public void setNoOfChild(Integer noOfChild) {
        this.noOfChild = noOfChild;
    }
    public String getTransferType() {
        return transferType;
    }
    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public Integer getCityID() {
        return cityID;
    }
    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public List<Tourdatum> getTourdata() {
        return tourdata;
    }

    public void setTourdata(List<Tourdatum> tourdata) {
        this.tourdata = tourdata;
    }

}
