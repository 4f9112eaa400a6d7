/*
 * Aggregates the parts of a package response. Seven lists carry Gson annotations: five for option,
 * transfer, tour, package and hotel details, and two for cancellation policies. Nine unannotated
 * lists cover hotels, tours, package hotels and tours with their details, visas and meals. The
 * annotated lists default to null, while the unannotated ones start as empty ArrayLists, so a
 * missing key leaves null in the first group and an empty list in the second. Getters return the
 * live list and setters swap the reference, so callers share state with this object.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.modelvoucher.lstTour;

import java.util.ArrayList;
import java.util.List;

public class PackageTourObject {

    /**
     * Field names differ from accessor names: getOptionDetails reads xmlHotelOptionDetailList, and
     * the transfer, tour and package details follow the same pattern.
     */
    @SerializedName("OptionDetails")
    @Expose
    private List<XmlHotelOptionDetail> xmlHotelOptionDetailList = null;
    @SerializedName("TransferDetails")
    @Expose
    private List<XmlHotelTransferDetail> xmlHotelTransferDetailList = null;
    @SerializedName("TourDetails")
    @Expose
    private List<XmlHotelTourDetail> xmlHotelTourDetailsList = null;
    @SerializedName("PackageDetails")
    @Expose
    private List<XmlHotelPackageDetail> xmlHotelpackageDetailsList = null;
    /**
     * Uses the same HotelDetail type as PackageXmlHotelRoomSerarchbject does for its
     * "HotelDetails" key, so both responses share one hotel shape.
     */
    @SerializedName("HotelDetails")
    @Expose
    private List<HotelDetail> hotelDetails = null;
    public List<HotelDetail> getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(List<HotelDetail> hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    /**
     * Returns xmlHotelpackageDetailsList, the list filled from the "PackageDetails" key.
     */
    public List<XmlHotelPackageDetail> getPackageDetails() {
        return xmlHotelpackageDetailsList;
    }

    public void setPackageDetails(List<XmlHotelPackageDetail> packageDetails) {
        this.xmlHotelpackageDetailsList = packageDetails;
    }

    public List<XmlHotelTourDetail> getTourDetails() {
        return xmlHotelTourDetailsList;
    }

    public void setTourDetails(List<XmlHotelTourDetail> tourDetails) {
        this.xmlHotelTourDetailsList = tourDetails;
    }

    public List<XmlHotelTransferDetail> getTransferDetails() {
        return xmlHotelTransferDetailList;
    }

    public void setTransferDetails(List<XmlHotelTransferDetail> transferDetails) {
        this.xmlHotelTransferDetailList = transferDetails;
    }

    public List<XmlHotelOptionDetail> getOptionDetails() {
        return xmlHotelOptionDetailList;
    }

    public void setOptionDetails(List<XmlHotelOptionDetail> optionDetails) {
        this.xmlHotelOptionDetailList = optionDetails;
    }

    List<lstHotel> lstHotel = new ArrayList<>();
    /**
     * lstTour is imported from com.valrilio.goa.holiday.modelvoucher, unlike the other element
     * types here, so getLstTour and setLstTour exchange that package's type.
     */
    List<lstTour> lstTour = new ArrayList<>();
    /**
     * Has no initializer, unlike its unannotated neighbours, so it stays null when the JSON has no
     * "lstPackageHotelCancelpolicy" key.
     */
    @SerializedName("lstPackageHotelCancelpolicy")
    @Expose
    private List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicy;
    @SerializedName("lstPackageTourCancelpolicy")
    @Expose
    private List<LstPackageTourCancelpolicy> lstPackageTourCancelpolicy;
    /**
     * lstPackageHotels and lstPackageHotelDetail are independent lists; nothing here keeps their
     * sizes or order in step.
     */
    List<lstPackageHotels> lstPackageHotels = new ArrayList<>();

    List<lstPackageHotelDetail> lstPackageHotelDetail = new ArrayList<>();

    List<lstPackageTourDetail> lstPackageTourDetail = new ArrayList<>();

    List<lstPackageTour> lstPackageTour = new ArrayList<>();

    List<lstPackageVisa> lstPackageVisa = new ArrayList<>();

    /**
     * lstmeallist and meallist are distinct element types with separate accessors; setting one
     * leaves the other untouched.
     */
    List<lstmeallist> lstmeallist = new ArrayList<>();

    List<meallist> meallist = new ArrayList<>();

    /**
     * Returns the live list, or null if neither Gson nor setLstPackageTourCancelpolicy has
     * assigned it.
     */
    public List<com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy> getLstPackageTourCancelpolicy() {
        return lstPackageTourCancelpolicy;
    }

    public void setLstPackageTourCancelpolicy(List<com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy> lstPackageTourCancelpolicy) {
        this.lstPackageTourCancelpolicy = lstPackageTourCancelpolicy;
    }

    public List<com.valrilio.goa.holiday.model.lstPackageHotels> getLstPackageHotels() {
        return lstPackageHotels;
    }

    public void setLstPackageHotels(List<com.valrilio.goa.holiday.model.lstPackageHotels> lstPackageHotels) {
        this.lstPackageHotels = lstPackageHotels;
    }

    public List<com.valrilio.goa.holiday.model.lstHotel> getLstHotel() {
        return lstHotel;
    }

    public void setLstHotel(List<com.valrilio.goa.holiday.model.lstHotel> lstHotel) {
        this.lstHotel = lstHotel;
    }

    public List<com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy> getLstPackageHotelCancelpolicy() {
        return lstPackageHotelCancelpolicy;
    }

    public void setLstPackageHotelCancelpolicy(List<com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicy) {
        this.lstPackageHotelCancelpolicy = lstPackageHotelCancelpolicy;
    }

    /**
     * Names the type by its imported simple name lstTour, while the sibling accessors spell out
     * the model package path.
     */
    public List<lstTour> getLstTour() {
        return lstTour;
    }

    public void setLstTour(List<lstTour> lstTour) {
        this.lstTour = lstTour;
    }

    public List<com.valrilio.goa.holiday.model.lstPackageHotelDetail> getLstPackageHotelDetail() {
        return lstPackageHotelDetail;
    }

    public void setLstPackageHotelDetail(List<com.valrilio.goa.holiday.model.lstPackageHotelDetail> lstPackageHotelDetail) {
        this.lstPackageHotelDetail = lstPackageHotelDetail;
    }

    public List<com.valrilio.goa.holiday.model.lstPackageTourDetail> getLstPackageTourDetail() {
        return lstPackageTourDetail;
    }

    public void setLstPackageTourDetail(List<com.valrilio.goa.holiday.model.lstPackageTourDetail> lstPackageTourDetail) {
        this.lstPackageTourDetail = lstPackageTourDetail;
    }

    public List<com.valrilio.goa.holiday.model.lstPackageTour> getLstPackageTour() {
        return lstPackageTour;
    }

    public void setLstPackageTour(List<com.valrilio.goa.holiday.model.lstPackageTour> lstPackageTour) {
        this.lstPackageTour = lstPackageTour;
    }

    public List<com.valrilio.goa.holiday.model.lstPackageVisa> getLstPackageVisa() {
        return lstPackageVisa;
    }

    public void setLstPackageVisa(List<com.valrilio.goa.holiday.model.lstPackageVisa> lstPackageVisa) {
        this.lstPackageVisa = lstPackageVisa;
    }

    public List<com.valrilio.goa.holiday.model.lstmeallist> getLstmeallist() {
        return lstmeallist;
    }

    public void setLstmeallist(List<com.valrilio.goa.holiday.model.lstmeallist> lstmeallist) {
        this.lstmeallist = lstmeallist;
    }

    public List<com.valrilio.goa.holiday.model.meallist> getMeallist() {
        return meallist;
    }

    public void setMeallist(List<com.valrilio.goa.holiday.model.meallist> meallist) {
        this.meallist = meallist;
    }
}
