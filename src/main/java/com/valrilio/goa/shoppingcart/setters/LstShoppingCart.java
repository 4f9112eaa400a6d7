/*
 * Represents one cart line as Gson reads it from and writes it to JSON, with a nested list of
 * ShoppingCartDetail entries under "ShoppingCartDetails". Annotated fields map to named JSON keys,
 * and the getter and setter pairs only read or replace the fields. Three fields carry no
 * annotations, so whether they appear in JSON depends on how the Gson instance is configured.
 * Money and rate values are Double, identifiers are mostly String, and some option and time-slot
 * ids are Integer.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LstShoppingCart {

    /**
     * The capitalised field names here and on Provider, SupplierTourOptionId and UpdateFinal let
     * their setters assign without this, because the lowercase parameter differs in case from the
     * field.
     */
    @SerializedName("OwnTourTimeSlotId")
    @Expose
    private Integer OwnTourTimeSlotId;
    @SerializedName("XMLHotelId")
    @Expose
    private String XMLHotelId;
    /**
     * "UserCartId" is a String here, while the item class reads the same key into an Integer. A
     * JSON number such as 42 is stored here as the text "42".
     */
    @SerializedName("UserCartId")
    @Expose
    private String userCartId;
    @SerializedName("ServiceTotal")
    @Expose
    private String serviceTotal;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    /**
     * Starts as an empty ArrayList, so a payload without this key leaves getShoppingCartDetails
     * returning an empty list rather than null. An explicit "ShoppingCartDetails": null in the
     * JSON replaces the list with null.
     */
    @SerializedName("ShoppingCartDetails")
    @Expose
    private List<ShoppingCartDetail> shoppingCartDetails = new ArrayList<>();

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;
    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("Provider")
    @Expose
    private String Provider;
    private String StrCheckOutDate;
    @SerializedName("LivingId")
    @Expose
    private String livingId;
    /**
     * Also unannotated, so it follows the same rule as StrCheckOutDate, with the key "Infant"
     * under a default Gson.
     */
    private String Infant;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("NoOfChilds")
    @Expose
    private String noOfChilds;
    @SerializedName("NoOfAdults")
    @Expose
    private String noOfAdults;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("AgentId")
    @Expose
    private String agentId;
    //TourData
    @SerializedName("ComboId")
    @Expose
    private String comboId;
    /**
     * Boxed Double, so an absent key leaves null. Reading it into a primitive double or using it
     * in arithmetic would then throw a NullPointerException on unboxing.
     */
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("TourOptionId")
    @Expose
    private Integer tourOptionId;

    /**
     * The rates stay null until supplied. Multiplying them by the count strings first requires
     * parsing those strings, for example "2" times 150.0 gives 300.0.
     */
    @SerializedName("ChildRate")
    @Expose
    private Double childRate;
    @SerializedName("AdultRate")
    @Expose
    private Double adultRate;
    @SerializedName("PickUp")
    @Expose
    private String pickUp;
    @SerializedName("TransferType")
    @Expose
    private String transferType;
    @SerializedName("TourDuration")
    @Expose
    private String tourDuration;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;

    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("ExpressVisa")
    @Expose
    private String expressVisa;
    private String visaReqFor;

    /**
     * Visa counts are kept as text, and a JSON number such as 3 is stored as "3".
     */
    @SerializedName("NumbersOfVisa")
    @Expose
    private String numbersOfVisa;
    @SerializedName("SupplierTourOptionId")
    @Expose
    private String SupplierTourOptionId;
    @SerializedName("BookingStatusLive")
    @Expose
    private String bookingStatusLive;
    @SerializedName("UpdateFinal")
    @Expose
    private String UpdateFinal;

    public String getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(String supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    public String getBookingStatusLive() {
        return bookingStatusLive;
    }

    public void setBookingStatusLive(String bookingStatusLive) {
        this.bookingStatusLive = bookingStatusLive;
    }

    public Integer getOwnTourTimeSlotId() {
        return OwnTourTimeSlotId;
    }

    public void setOwnTourTimeSlotId(Integer ownTourTimeSlotId) {
        OwnTourTimeSlotId = ownTourTimeSlotId;
    }

    public String getXMLHotelId() {
        return XMLHotelId;
    }

    public void setXMLHotelId(String XMLHotelId) {
        this.XMLHotelId = XMLHotelId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    public String getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(String noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public String getNoOfChilds() {
        return noOfChilds;
    }

    public void setNoOfChilds(String noOfChilds) {
        this.noOfChilds = noOfChilds;
    }

    public String getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(Integer tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public Double getChildRate() {
        return childRate;
    }

    public void setChildRate(Double childRate) {
        this.childRate = childRate;
    }

    public Double getAdultRate() {
        return adultRate;
    }

    public void setAdultRate(Double adultRate) {
        this.adultRate = adultRate;
    }

    public String getTourStartTime() {
        return tourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        this.tourStartTime = tourStartTime;
    }

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTourDuration() {
        return tourDuration;
    }

    public void setTourDuration(String tourDuration) {
        this.tourDuration = tourDuration;
    }

    public String getVisaReqFor() {
        return visaReqFor;
    }

    public void setVisaReqFor(String visaReqFor) {
        this.visaReqFor = visaReqFor;
    }

    public String getExpressVisa() {
        return expressVisa;
    }

    public void setExpressVisa(String expressVisa) {
        this.expressVisa = expressVisa;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getNumbersOfVisa() {
        return numbersOfVisa;
    }

    public void setNumbersOfVisa(String numbersOfVisa) {
        this.numbersOfVisa = numbersOfVisa;
    }

    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getUpdateFinal() {
        return UpdateFinal;
    }

    public void setUpdateFinal(String updateFinal) {
        UpdateFinal = updateFinal;
    }

    public List<ShoppingCartDetail> getShoppingCartDetails() {
        return shoppingCartDetails;
    }

    /**
     * Replaces the list reference outright rather than adding to the default empty list. Passing
     * null makes later getShoppingCartDetails calls return null.
     */
    public void setShoppingCartDetails(List<ShoppingCartDetail> shoppingCartDetails) {
        this.shoppingCartDetails = shoppingCartDetails;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public String getStrCheckOutDate() {
        return StrCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        StrCheckOutDate = strCheckOutDate;
    }

    public String getLivingId() {
        return livingId;
    }

    public void setLivingId(String livingId) {
        this.livingId = livingId;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }
}
