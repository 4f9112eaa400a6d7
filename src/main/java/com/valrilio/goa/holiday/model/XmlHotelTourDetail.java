/*
 * Holds one tour day of a package. Gson fills the annotated fields from JSON, while the transfer
 * data, concatenated name, selected option, adult amount, checked flag and three option lists are
 * set in code. The constructor creates the sharing, private and without-option lists empty.
 * Callers fill these lists with the add methods, which append, and reset them with the clear
 * methods. The getters hand back the live lists, so changes made through them show up in this
 * object.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XmlHotelTourDetail {
    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("TourId")
    @Expose
    private Integer tourId;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("UniqueDayId")
    @Expose
    private Integer uniqueDayId;
    @SerializedName("Day")
    @Expose
    private String day;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    private String transferType;

    /**
     * Two String fields declared on one line; both start null.
     */
    private String tourConncatName,transferId;

    public String getTourConncatName() {
        return tourConncatName;
    }

    public void setTourConncatName(String tourConncatName) {
        this.tourConncatName = tourConncatName;
    }
    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    /**
     * Holds a single option apart from the three lists; setting it does not add it to any of them.
     */
    private XmlHotelOptionDetail xmlHotelOptionDetailitem;

    List<XmlHotelOptionDetail> SharingoptionDetailList;

    List<XmlHotelOptionDetail> privateoptionDetailList;

    List<XmlHotelOptionDetail> withoutoptionDetailList;

    public XmlHotelOptionDetail getXmlHotelOptionDetailitem() {
        return xmlHotelOptionDetailitem;
    }

    public void setXmlHotelOptionDetailitem(XmlHotelOptionDetail xmlHotelOptionDetailitem) {
        this.xmlHotelOptionDetailitem = xmlHotelOptionDetailitem;
    }
    /**
     * Primitive double, so it reads 0.0 until set, never null.
     */
    private double finalAdultAmount;

    /**
     * Gson uses this no-argument constructor when it builds the object, so the three lists exist
     * on parsed instances as well as on ones made with new.
     */
    public XmlHotelTourDetail(){
        SharingoptionDetailList = new ArrayList<>();
        privateoptionDetailList = new ArrayList<>();
        withoutoptionDetailList = new ArrayList<>();
    }

    public double getFinalAdultAmount() {
        return finalAdultAmount;
    }

    public void setFinalAdultAmount(double finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }

    /**
     * Starts true, so a new or parsed tour counts as checked until setChecked(false) is called.
     * The isChecked/setChecked pair follows the bean pattern for a boolean.
     */
    private boolean isChecked=true;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Integer getTourId() {
        return tourId;
    }

    public void setTourId(Integer tourId) {
        this.tourId = tourId;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getUniqueDayId() {
        return uniqueDayId;
    }

    public void setUniqueDayId(Integer uniqueDayId) {
        this.uniqueDayId = uniqueDayId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Appends every element after those already held. Calling it twice with the same three-item
     * list leaves six entries, so clear first to replace the contents. A null argument throws
     * NullPointerException from addAll.
     */
    public void addSharingoptionDetailList(List<XmlHotelOptionDetail> sharingoptionDetailList) {
        SharingoptionDetailList.addAll(sharingoptionDetailList);
    }
    public void clearSharingoptionDetailList(){
        SharingoptionDetailList.clear();
    }

    /**
     * Returns the list itself, not a copy, so a caller's add or remove changes this object.
     */
    public List<XmlHotelOptionDetail> getSharingoptionDetailList() {
        return SharingoptionDetailList;
    }

    /**
     * Same append semantics as the sharing list: entries accumulate until
     * clearPrivateoptionDetailLis is called.
     */
    public void addPrivateoptionDetailLis(List<XmlHotelOptionDetail> privateoptionList) {
        this.privateoptionDetailList.addAll(privateoptionList);
    }
    public void clearPrivateoptionDetailLis(){
        privateoptionDetailList.clear();
    }

    public List<XmlHotelOptionDetail> getPrivateoptionDetailList() {
        return privateoptionDetailList;
    }
    /**
     * Appends to the without-option list; the parameter's capital W does not affect which list is
     * changed.
     */
    public void addWithoutoptionDetailList(List<XmlHotelOptionDetail> WithoutoptionDetailList) {
        this.withoutoptionDetailList.addAll(WithoutoptionDetailList);
    }
    public void clearWithoutoptionDetailList(){
        withoutoptionDetailList.clear();
    }

    public List<XmlHotelOptionDetail> getWithoutoptionDetailList() {
        return withoutoptionDetailList;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }
}
