/*
 * Gson model of one voucher with its booked items, passengers and cancellation rules, plus two
 * upload flags that come from setters rather than the reply's named keys. AdapterBookingDetailsNew
 * builds a row from it, reading the first booked item for status and service. It hands this object
 * itself to the shared models, so changes made through its setters are seen by every screen
 * holding it.
 */
package com.valrilio.goa.booking.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.visamodule.CancellationPolicy;
import com.valrilio.goa.visamodule.PassengerDetail;
import java.util.ArrayList;
import java.util.List;

/**
 * One voucher of a booking: the array reply of "getbookingdetailscommon".
 */
public class SetterVoucher {
    /**
     * Boxed, so a reply without BookingId leaves it null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("BookingId")
    @Expose
    private Integer bookingId;
    /**
     * Passed by the booking row to its voucher download, mail, ticket and cancel calls.
     */
    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    /**
     * The booking row reads each item's status, not this one, for its status text and its
     * cancelled test.
     */
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    /**
     * Passed as the address argument of the row's mail action.
     */
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("PassengerName")
    @Expose
    private String passengerName;
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("ShoppingTransactionNumber")
    @Expose
    private String shoppingTransactionNumber;
    /**
     * Printed before the row's amount.
     */
    @SerializedName("LocalCurrency")
    @Expose
    private String localCurrency;
    /**
     * Boxed and may be null. The booking row divides the summed item totals by it only when it is
     * positive; for example, 250 with factor 2.5 shows 100.
     */
    @SerializedName("LocalCurrencyFactor")
    @Expose
    private Double localCurrencyFactor;
    /**
     * Primitive counts: a reply without them reads as 0, and the same holds for Children and
     * Infant.
     */
    @SerializedName("Adult")
    @Expose
    private int adult;
    @SerializedName("Children")
    @Expose
    private int children;
    @SerializedName("Infant")
    @Expose
    private int infant;
    /**
     * Kept as text, unlike the numeric Adult count.
     */
    @SerializedName("NoOfVisa")
    @Expose
    private String noOfVisa;
    @SerializedName("ProcessingType")
    @Expose
    private String processingType;
    @SerializedName("ProcessingTime")
    @Expose
    private String processingTime;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    /**
     * Boxed; null when absent.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * Shown as the row title only when the first item's combo id is positive.
     */
    @SerializedName("ComboName")
    @Expose
    private String comboName;
    @SerializedName("SpecialRequest")
    @Expose
    private String specialRequest;
    @SerializedName("SupplierRefNo")
    @Expose
    private String supplierRefNo;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("Duration")
    @Expose
    private String duration;
    /**
     * Text as received; not parsed here.
     */
    @SerializedName("BookingDate")
    @Expose
    private String bookingDate;
    /**
     * Starts empty, but the booking row needs at least one item, since it reads index 0.
     */
    @SerializedName("TourBookingList")
    @Expose
    private List<TourBookingList> tourBookingList = new ArrayList<>();
    /**
     * Starts empty, so the getter returns a list unless a null is set or parsed.
     */
    @SerializedName("PassengerDetails")
    @Expose
    private List<PassengerDetail> passengerDetails = new ArrayList<>();
    @SerializedName("CancellationPolicy")
    @Expose
    private List<CancellationPolicy> cancellationPolicy = new ArrayList<>();
    /**
     * Has no serialized name, so a parsed voucher leaves it false unless the reply has a key
     * spelled exactly like the field.
     */
    private boolean uploadDocumentDone;
    /**
     * Kept apart from uploadDocumentDone; nothing here ties the two together, so both can be true.
     */
    private boolean uploadDocumentSkip;


    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getShoppingTransactionNumber() {
        return shoppingTransactionNumber;
    }

    public void setShoppingTransactionNumber(String shoppingTransactionNumber) {
        this.shoppingTransactionNumber = shoppingTransactionNumber;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public Double getLocalCurrencyFactor() {
        return localCurrencyFactor;
    }

    public void setLocalCurrencyFactor(Double localCurrencyFactor) {
        this.localCurrencyFactor = localCurrencyFactor;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public String getNoOfVisa() {
        return noOfVisa;
    }

    public void setNoOfVisa(String noOfVisa) {
        this.noOfVisa = noOfVisa;
    }

    public String getProcessingType() {
        return processingType;
    }

    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public String getSupplierRefNo() {
        return supplierRefNo;
    }

    public void setSupplierRefNo(String supplierRefNo) {
        this.supplierRefNo = supplierRefNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * Returns the live list, which the booking row reads on every bind.
     */
    public List<TourBookingList> getTourBookingList() {
        return tourBookingList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setTourBookingList(List<TourBookingList> tourBookingList) {
        this.tourBookingList = tourBookingList;
    }

    public List<PassengerDetail> getPassengerDetails() {
        return passengerDetails;
    }

    public void setPassengerDetails(List<PassengerDetail> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    public List<CancellationPolicy> getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(List<CancellationPolicy> cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public boolean isUploadDocumentDone() {
        return uploadDocumentDone;
    }

    /**
     * Changes the shared object, so every holder of this voucher sees the new value.
     */
    public void setUploadDocumentDone(boolean uploadDocumentDone) {
        this.uploadDocumentDone = uploadDocumentDone;
    }

    public boolean isUploadDocumentSkip() {
        return uploadDocumentSkip;
    }

    public void setUploadDocumentSkip(boolean uploadDocumentSkip) {
        this.uploadDocumentSkip = uploadDocumentSkip;
    }
}
