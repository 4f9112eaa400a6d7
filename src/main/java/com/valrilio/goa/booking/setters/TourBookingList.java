/*
 * Gson model of one item of a booking-details reply, filled field by field from the JSON keys
 * named in each @SerializedName. Any key an item's JSON leaves out stays at its default: null for
 * objects, 0 or false for primitives. Each item carries its own list of TicketCountList entries.
 * The class does no checking or conversion, and every getter returns the stored value as it is.
 */
package com.valrilio.goa.booking.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One booked item (tour, visa or hotel) of a voucher of "getbookingdetailscommon".
 */
public class TourBookingList {
    /**
     * The booking id is kept as a string, while ProductId and ComboId are Integer, so those two
     * read as null rather than 0 when the reply leaves them out.
     */
    @SerializedName("BookingId")
    @Expose
    private String bookingId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    /**
     * A primitive double, so a missing or null TotalAmount leaves 0.0, which cannot be told apart
     * from a real zero amount.
     */
    @SerializedName("TotalAmount")
    @Expose
    private double totalAmount;
    /**
     * Dates and times are held as the reply's strings, and nothing here parses or checks their
     * format.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    @SerializedName("ComboId")
    @Expose
    private Integer comboId;
    @SerializedName("AgentVoucherNo")
    @Expose
    private String agentVoucherNo;
    @SerializedName("Provider")
    @Expose
    private String provider;
    @SerializedName("TicketType")
    @Expose
    private String ticketType;
    @SerializedName("TransferType")
    @Expose
    private String transferType;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;
    @SerializedName("Pickup")
    @Expose
    private String pickup;
    @SerializedName("OperationsDetails")
    @Expose
    private String operationsDetails;
    @SerializedName("EssentialInformation")
    @Expose
    private String essentialInformation;
    @SerializedName("ImportantInfo")
    @Expose
    private String importantInfo;
    @SerializedName("HotelAddress")
    @Expose
    private String hotelAddress;
    @SerializedName("TelePhoneNo")
    @Expose
    private String telePhoneNo;
    /**
     * Coordinates stay as strings, so a map caller must parse them and handle null or non-numeric
     * text itself.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    /**
     * A double, so a half-star value such as 3.5 survives; a missing key gives 0.0.
     */
    @SerializedName("StarCategory")
    @Expose
    private double starCategory;
    /**
     * The JSON key is IsXMLSupplier and the getter is getIsXMLSupplier rather than isXMLSupplier.
     * Gson binds by field, not by accessor, so renaming the getter does not change parsing.
     */
    @SerializedName("IsXMLSupplier")
    @Expose
    private boolean isXMLSupplier;
    /**
     * An int rather than a boolean, so whatever number the reply sends is kept unchanged, and a
     * missing key reads as 0.
     */
    @SerializedName("Ispaymentverified")
    @Expose
    private int ispaymentverified;
    /**
     * The barcode image address is stored as given; nothing here fetches or validates it.
     */
    @SerializedName("BarcodeImageUrl")
    @Expose
    private String barcodeImageUrl;
    /**
     * Starts as an empty list, so an item whose JSON has no TicketCountList key can be looped over
     * directly. If the key is present with JSON null, Gson stores null here instead, so callers
     * still need a null check.
     */
    @SerializedName("TicketCountList")
    @Expose
    private List<TicketCountList> ticketCountList = new ArrayList<>();


    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Integer getComboId() {
        return comboId;
    }

    public void setComboId(Integer comboId) {
        this.comboId = comboId;
    }

    public String getAgentVoucherNo() {
        return agentVoucherNo;
    }

    public void setAgentVoucherNo(String agentVoucherNo) {
        this.agentVoucherNo = agentVoucherNo;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTourStartTime() {
        return tourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        this.tourStartTime = tourStartTime;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getOperationsDetails() {
        return operationsDetails;
    }

    public void setOperationsDetails(String operationsDetails) {
        this.operationsDetails = operationsDetails;
    }

    public String getEssentialInformation() {
        return essentialInformation;
    }

    public void setEssentialInformation(String essentialInformation) {
        this.essentialInformation = essentialInformation;
    }

    public String getImportantInfo() {
        return importantInfo;
    }

    public void setImportantInfo(String importantInfo) {
        this.importantInfo = importantInfo;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getTelePhoneNo() {
        return telePhoneNo;
    }

    public void setTelePhoneNo(String telePhoneNo) {
        this.telePhoneNo = telePhoneNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getStarCategory() {
        return starCategory;
    }

    public void setStarCategory(double starCategory) {
        this.starCategory = starCategory;
    }

    /**
     * Returns the primitive, so an item whose reply left the key out reads as false.
     */
    public boolean getIsXMLSupplier() {
        return isXMLSupplier;
    }

    public void setIsXMLSupplier(boolean isXMLSupplier) {
        this.isXMLSupplier = isXMLSupplier;
    }

    public int getIspaymentverified() {
        return ispaymentverified;
    }

    public void setIspaymentverified(int ispaymentverified) {
        this.ispaymentverified = ispaymentverified;
    }

    public String getBarcodeImageUrl() {
        return barcodeImageUrl;
    }

    public void setBarcodeImageUrl(String barcodeImageUrl) {
        this.barcodeImageUrl = barcodeImageUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<TicketCountList> getTicketCountList() {
        return ticketCountList;
    }

    /**
     * Stores the given reference as it is, including null, which replaces the empty default.
     */
    public void setTicketCountList(List<TicketCountList> ticketCountList) {
        this.ticketCountList = ticketCountList;
    }
}
