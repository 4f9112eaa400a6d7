/*
 * Holds one flat JSON body for cart, passenger, tour, hotel, visa, voucher and agent data, read
 * and written by Gson. Gson fills and reads the private fields directly by reflection, so the
 * getters and setters serve only Java callers and play no part in the JSON mapping. Each field
 * maps to the key given in its @SerializedName, or to its own Java name where that annotation is
 * absent. The fields share no state and depend on no call order. Anything not set or not present
 * in the JSON stays null, and a default Gson instance leaves null fields out of its output.
 */
package com.valrilio.goa.commonpayload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.passengerdetail.setters.LstPassenger;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.ItemList;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.tourmodule.setters.TimeSlot;
import com.valrilio.goa.tourmodule.setters.Tourdatum;
import com.valrilio.goa.visamodule.visauploaddocument.PayloadVisaDocuments;

import java.util.List;

/**
 * Declares no constructor, so Gson and callers use the implicit no-argument one, which leaves
 * every field at its default of null. No setter checks, trims or converts its argument, so any
 * value a caller passes, empty or null included, is stored and serialized exactly as given.
 */
public class Payload {

    /**
     * The JSON key "PaymentTypeName" is capitalized while the field is not, so renaming the field
     * is safe but changing the annotation changes the wire format.
     */
    @SerializedName("PaymentTypeName")
    @Expose
    private String paymentTypeName;
    /**
     * Every list field holds whatever list Gson built or a caller passed in. The field stays null,
     * not empty, when the key is missing, so callers must check for null before iterating.
     */
    @SerializedName("lstShoppingCart")
    @Expose
    private List<LstShoppingCart> lstShoppingCart;
    @SerializedName("lstPassenger")
    @Expose
    private List<LstPassenger> lstPassenger;
    /**
     * The key "CartId" is separate from UserCartId below. Setting one of them never fills the
     * other.
     */
    @SerializedName("CartId")
    @Expose
    private String CartId;
    @SerializedName("AgentId")
    @Expose
    private String AgentId;
    @SerializedName("PrimaryMobileNo")
    @Expose
    private String primaryMobileNo;
    @SerializedName("PrimaryMailId")
    @Expose
    private String primaryMailId;
    /**
     * This field and DeviceID further down map to two keys that differ only in letter case,
     * "DeviceId" and "DeviceID". Each has its own accessor pair, so code has to pick the one the
     * receiving side reads.
     */
    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;

    private String GuestUserId;
    private String UserCartId;
    @SerializedName("VoucherNo")
    @Expose
    private String VoucherNo;
    private String RegId;
    private String Width;
    private String Height;
    /**
     * A plain String field whose name matches the Java type Exception. It carries text only and is
     * never thrown.
     */
    private String Exception;
    @SerializedName("transferId")
    @Expose
    private String transferId;
    /**
     * A boxed Boolean, so an absent key leaves it null rather than false. Its accessors are
     * isProforma and setProforma, and their names have no bearing on the JSON key.
     */
    @SerializedName("IsProforma")
    @Expose
    private Boolean IsProforma;
    private String UserEmergency1;
    private String UserEmergency2;

    /**
     * The currency code and its factor below are both kept as strings. Any arithmetic with the
     * factor needs a parse step in the caller, which must also handle null and non-numeric text.
     */
    @SerializedName("LocalCurrency")
    @Expose
    private String localCurrency;
    @SerializedName("LocalCurrencyFactor")
    @Expose
    private String localCurrencyFactor;
    private String VoucherLogoUrl;
    private String Url;
    @SerializedName("AgentVoucherNo")
    @Expose
    private String AgentVoucherNo;
    private String IsDownloadVoucher;
    private String FirstName;
    private String ToMailId;
    private String Type;
    @SerializedName("UserType")
    @Expose
    private String UserType;
    private String CurrentDate;
    @SerializedName("FileName")
    @Expose
    private String FileName;
    private String IsBothB2BB2C;
    /**
     * These three flags carry no annotations and use the default field-name keys. IsB2B is read
     * through two different getters further down.
     */
    private Boolean IsB2B;
    private Boolean IsB2C;
    private Boolean IsSubAgent;
    @SerializedName("IsXMLSupplier")
    @Expose
    private Boolean IsXMLSupplier;
    @SerializedName("IsCombo")
    @Expose
    private Boolean IsCombo;
    /**
     * Several yes/no style values here, such as IsCardApply and CancelAll, are Strings, not
     * Booleans. They pass through as whatever text the JSON held, with no mapping to true or
     * false.
     */
    private String IsCardApply;
    private String PaymentType;
    private String CancelAll;
    /**
     * The discount is text, so a value such as "10" or "10.5" is sent unchanged and never checked
     * here.
     */
    @SerializedName("Discount")
    @Expose
    private String Discount;
    private String OfferCode;
    @SerializedName("BookingFrom")
    @Expose
    private String BookingFrom;
    @SerializedName("IsForNotification")
    @Expose
    private String IsForNotification;
    private String TicketType;
    private String ShoppingTransNo;
    private String HostCountry;
    private String HostIp;

    /**
     * One of only two numeric wrapper fields in the class, with SupplierTourOptionId being the
     * other. Gson fills it from a JSON number, while a non-numeric value makes deserialization
     * fail.
     */
    private Double Percentage;
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("AgentCode")
    @Expose
    private String AgentCode;
    private String Country;
    @SerializedName("CountryId")
    @Expose
    private String CountryId;
    private String CompanyName;
    private String Password;
    @SerializedName("GuestId")
    @Expose
    private String GuestId;

    /**
     * Has no annotations, so its key is "lstVisa" under default naming. Its accessors are
     * getVisaDocumentsList and setVisaDocumentsList, so searching by the key will not find them.
     */
    private List<PayloadVisaDocuments> lstVisa;

    @SerializedName("OptionName")
    @Expose
    private String OptionName;

    @SerializedName("ShowTourOption")
    @Expose
    private String showTourOption;
    @SerializedName("noPrice")
    @Expose
    private String noPrice;
    @SerializedName("ShowtourDescription")
    @Expose
    private String showtourDescription;
    /**
     * As an Integer, this field accepts a JSON number such as 42. A value Gson cannot read as an
     * integer raises a parse error for the whole object rather than leaving only this field null.
     */
    @SerializedName("SupplierTourOptionId")
    @Expose
    private Integer SupplierTourOptionId;
    @SerializedName("DeviceID")
    @Expose
    private String DeviceID;
    @SerializedName("SupplierName")
    @Expose
    private String SupplierName;
    /**
     * Passenger counts are held as strings, so "2" adults and "0" children are sent exactly as
     * set. Summing them requires parsing by the caller.
     */
    @SerializedName("NoOfAdults")
    @Expose
    private String NoOfAdults;
    @SerializedName("NoOfChilds")
    @Expose
    private String NoOfChilds;
    /**
     * The key "TotalAED" is annotated, while TotalAmount below is not. They are independent
     * values, and nothing here derives one from the other.
     */
    @SerializedName("TotalAED")
    @Expose
    private String TotalAED;
    private String TotalAmount;
    @SerializedName("tourdata")
    @Expose
    private List<Tourdatum> tourdata;
    /**
     * "TourID" and the later "TourId" are two distinct keys that differ only in case. Each has its
     * own getter, getTourID or getTourId.
     */
    @SerializedName("TourID")
    @Expose
    private String TourID;
    @SerializedName("TourName")
    @Expose
    private String TourName;
    @SerializedName("SelectedDate")
    @Expose
    private String SelectedDate;
    @SerializedName("ResourceId")
    @Expose
    private String ResourceId;
    @SerializedName("TourTimeOptionId")
    @Expose
    private String TourTimeOptionId;
    @SerializedName("lstTimeSlot")
    @Expose
    private List<TimeSlot> lstTimeSlot;
    @SerializedName("TourTypeId")
    @Expose
    private String TourTypeId;
    @SerializedName("CityId")
    @Expose
    private String CityId;
    @SerializedName("ComboId")
    @Expose
    private String ComboId;
    @SerializedName("ShowAllImages")
    @Expose
    private String ShowAllImages;
    @SerializedName("ShowAllReviews")
    @Expose
    private String ShowAllReviews;
    @SerializedName("ShowCombo")
    @Expose
    private String ShowCombo;
    /**
     * RefNo and ReferenceNo map to separate keys, "RefNo" and "ReferenceNo". Both can be set at
     * once and both are then serialized.
     */
    @SerializedName("RefNo")
    @Expose
    private String RefNo;
    @SerializedName("ReferenceNo")
    @Expose
    private String ReferenceNo;
    @SerializedName("BookingId")
    @Expose
    private String BookingId;
    @SerializedName("TourId")
    @Expose
    private String TourId;
    /**
     * Separate from cancelReson, which uses the key "CancelReson". A payload can carry either
     * reason or both.
     */
    @SerializedName("cancellationReason")
    @Expose
    private String cancellationReason;

    /**
     * The explicit null initializer matches the default for a reference field, so an unset
     * hotelSearch is left out of default Gson output.
     */
    @SerializedName("HotelSearch")
    @Expose
    private List<HotelSearchlst> hotelSearch = null;

    @SerializedName("CategoryType")
    @Expose
    private String CategoryType;
    @SerializedName("Nationality")
    @Expose
    private String Nationality;
    @SerializedName("PassportNo")
    @Expose
    private String PassportNo;
    /**
     * Holds the string as given. Nothing in this class encodes or decodes it.
     */
    @SerializedName("ByteString")
    @Expose
    private String ByteString;
    private String RateCategoryId;
    @SerializedName("lstRoomRateDetails")
    @Expose
    private List<RoomRateDetail> lstRoomRateDetails = null;
    /**
     * The LstHotelCancel and LstHotelAllocation types are not imported, so they resolve from this
     * same package.
     */
    @SerializedName("lstHotelCancel")
    @Expose
    private List<LstHotelCancel> lstHotelCancel;
    @SerializedName("lstHotelAllocation")
    @Expose
    private List<LstHotelAllocation> lstHotelAllocation;

    @SerializedName("ItemList")
    @Expose
    private List<ItemList> itemList;

    @SerializedName("BookingStatus")
    @Expose
    private String BookingStatus;

    /**
     * The key "ProductId" is capitalized while the field is not, the same pattern as
     * paymentTypeName.
     */
    @SerializedName("ProductId")
    @Expose
    private String productId;
    @SerializedName("CancelReson")
    @Expose
    private String cancelReson;
    @SerializedName("ServiceType")
    @Expose
    private String ServiceType;
    @SerializedName("ParentId")
    @Expose
    private String ParentId;
    @SerializedName("EmployeeId")
    @Expose
    private String EmployeeId;
    @SerializedName("IsLiveUrl")
    @Expose
    private String IsLiveUrl;
    /**
     * The trailing fields carry no annotations and map to their Java names, including the
     * lowercase keys "couponcode" and "destination".
     */
    private String PackageId;
    private String SubUserId;
    private String Provider;
    private String couponcode;
    private String destination;

    public String getHostCountry() {
        return HostCountry;
    }

    /**
     * Like every setter here, it assigns straight to the field, so passing null clears the value
     * and removes it from default Gson output.
     */
    public void setHostCountry(String hostCountry) {
        HostCountry = hostCountry;
    }

    public String getHostIp() {
        return HostIp;
    }

    public void setHostIp(String hostIp) {
        HostIp = hostIp;
    }

    public String getShoppingTransNo() {
        return ShoppingTransNo;
    }

    public void setShoppingTransNo(String shoppingTransNo) {
        ShoppingTransNo = shoppingTransNo;
    }

    public String getUserEmergency1() {
        return UserEmergency1;
    }

    public void setUserEmergency1(String userEmergency1) {
        UserEmergency1 = userEmergency1;
    }

    public String getUserEmergency2() {
        return UserEmergency2;
    }

    public void setUserEmergency2(String userEmergency2) {
        UserEmergency2 = userEmergency2;
    }

    public String getIsForNotification() {
        return IsForNotification;
    }

    public void setIsForNotification(String isForNotification) {
        IsForNotification = isForNotification;
    }

    public String getBookingFrom() {
        return BookingFrom;
    }

    public void setBookingFrom(String bookingFrom) {
        BookingFrom = bookingFrom;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Uses this-qualification because the parameter shadows the lowercase field. Setters whose
     * field name is capitalized can assign without it.
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String categoryType) {
        CategoryType = categoryType;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getIsCardApply() {
        return IsCardApply;
    }

    public void setIsCardApply(String isCardApply) {
        IsCardApply = isCardApply;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a boolean throws
     * NullPointerException when the flag was never set.
     */
    public Boolean isProforma() {
        return IsProforma;
    }

    /**
     * Setter for IsProforma. The "Is" prefix is dropped from the method name, but the JSON key
     * stays "IsProforma".
     */
    public void setProforma(Boolean proforma) {
        IsProforma = proforma;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getOfferCode() {
        return OfferCode;
    }

    public void setOfferCode(String offerCode) {
        OfferCode = offerCode;
    }

    public String getOptionName() {
        return OptionName;
    }

    public void setOptionName(String optionName) {
        OptionName = optionName;
    }

    public String getAgentVoucherNo() {
        return AgentVoucherNo;
    }

    public void setAgentVoucherNo(String agentVoucherNo) {
        AgentVoucherNo = agentVoucherNo;
    }


    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getVoucherLogoUrl() {
        return VoucherLogoUrl;
    }

    public void setVoucherLogoUrl(String voucherLogoUrl) {
        VoucherLogoUrl = voucherLogoUrl;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        Exception = exception;
    }

    public String getRegId() {
        return RegId;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getUserCartId() {
        return UserCartId;
    }

    public void setUserCartId(String userCartId) {
        UserCartId = userCartId;
    }

    public String getGuestUserId() {
        return GuestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        GuestUserId = guestUserId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getToMailId() {
        return ToMailId;
    }

    public void setToMailId(String toMailId) {
        ToMailId = toMailId;
    }

    public String getIsDownloadVoucher() {
        return IsDownloadVoucher;
    }

    public void setIsDownloadVoucher(String isDownloadVoucher) {
        IsDownloadVoucher = isDownloadVoucher;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getCancelAll() {
        return CancelAll;
    }

    public void setCancelAll(String cancelAll) {
        CancelAll = cancelAll;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it also change what this
     * payload serializes.
     */
    public List<TimeSlot> getLstTimeSlot() {
        return lstTimeSlot;
    }

    /**
     * Keeps the caller's list reference. Later additions to that list appear in this payload's
     * JSON.
     */
    public void setLstTimeSlot(List<TimeSlot> lstTimeSlot) {
        this.lstTimeSlot = lstTimeSlot;
    }

    public Integer getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(Integer supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    public String getSelectedDate() {
        return SelectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        SelectedDate = selectedDate;
    }

    public String getTourTimeOptionId() {
        return TourTimeOptionId;
    }

    public void setTourTimeOptionId(String tourTimeOptionId) {
        TourTimeOptionId = tourTimeOptionId;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * Getter and setter for IsXMLSupplier, named without the "Is" prefix. The value can be null,
     * as with every Boolean flag here.
     */
    public Boolean getXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setXMLSupplier(Boolean XMLSupplier) {
        IsXMLSupplier = XMLSupplier;
    }

    /**
     * Reads the "DeviceID" key's field, not DeviceId. See getDeviceId for the other one.
     */
    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getIsLiveUrl() {
        return IsLiveUrl;
    }

    public void setIsLiveUrl(String isLiveUrl) {
        IsLiveUrl = isLiveUrl;
    }

    public String getShowTourOption() {
        return showTourOption;
    }

    public void setShowTourOption(String showTourOption) {
        this.showTourOption = showTourOption;
    }

    public String getShowtourDescription() {
        return showtourDescription;
    }

    public void setShowtourDescription(String showtourDescription) {
        this.showtourDescription = showtourDescription;
    }

    public String getNoPrice() {
        return noPrice;
    }

    public void setNoPrice(String noPrice) {
        this.noPrice = noPrice;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getCancelReson() {
        return cancelReson;
    }

    public void setCancelReson(String cancelReson) {
        this.cancelReson = cancelReson;
    }

    public List<LstHotelAllocation> getLstHotelAllocation() {
        return lstHotelAllocation;
    }

    public void setLstHotelAllocation(List<LstHotelAllocation> lstHotelAllocation) {
        this.lstHotelAllocation = lstHotelAllocation;
    }

    public List<LstHotelCancel> getLstHotelCancel() {
        return lstHotelCancel;
    }

    public void setLstHotelCancel(List<LstHotelCancel> lstHotelCancel) {
        this.lstHotelCancel = lstHotelCancel;
    }

    /**
     * Returns null when the sub-agent flag was never set, so callers should compare with
     * Boolean.TRUE instead of unboxing.
     */
    public Boolean isSubAgent() {
        return IsSubAgent;
    }

    public void setSubAgent(Boolean subAgent) {
        IsSubAgent = subAgent;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getSubUserId() {
        return SubUserId;
    }

    public void setSubUserId(String subUserId) {
        SubUserId = subUserId;
    }

    public String getRateCategoryId() {
        return RateCategoryId;
    }

    public void setRateCategoryId(String rateCategoryId) {
        RateCategoryId = rateCategoryId;
    }

    public List<LstShoppingCart> getLstShoppingCart() {
        return lstShoppingCart;
    }

    public void setLstShoppingCart(List<LstShoppingCart> lstShoppingCart) {
        this.lstShoppingCart = lstShoppingCart;
    }

    /**
     * Backed by the lstVisa field, whose JSON key is "lstVisa".
     */
    public List<PayloadVisaDocuments> getVisaDocumentsList() {
        return lstVisa;
    }

    /**
     * Stores the given list as lstVisa without copying it.
     */
    public void setVisaDocumentsList(List<PayloadVisaDocuments> visaDocumentsList) {
        this.lstVisa = visaDocumentsList;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        this.AgentId = agentId;
    }

    public String getGuestId() {
        return GuestId;
    }

    public void setGuestId(String GuestId) {
        this.GuestId = GuestId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getTourTypeId() {
        return TourTypeId;
    }

    public void setTourTypeId(String TourTypeId) {
        this.TourTypeId = TourTypeId;
    }

    public String getShowCombo() {
        return ShowCombo;
    }

    public void setShowCombo(String ShowCombo) {
        this.ShowCombo = ShowCombo;
    }

    /**
     * Reads the "TourID" key's field. getTourId reads the separate "TourId" key.
     */
    public String getTourID() {
        return TourID;
    }

    public void setTourID(String TourID) {
        this.TourID = TourID;
    }

    public String getShowAllImages() {
        return ShowAllImages;
    }

    public void setShowAllImages(String ShowAllImages) {
        this.ShowAllImages = ShowAllImages;
    }

    public String getShowAllReviews() {
        return ShowAllReviews;
    }

    public void setShowAllReviews(String ShowAllReviews) {
        this.ShowAllReviews = ShowAllReviews;
    }

    public String getComboId() {
        return ComboId;
    }

    public void setComboId(String ComboId) {
        this.ComboId = ComboId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String RefNo) {
        this.RefNo = RefNo;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String BookingId) {
        this.BookingId = BookingId;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String ReferenceNo) {
        this.ReferenceNo = ReferenceNo;
    }

    /**
     * Reads the "TourId" key's field, distinct from getTourID.
     */
    public String getTourId() {
        return TourId;
    }

    public void setTourId(String TourId) {
        this.TourId = TourId;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String TourName) {
        this.TourName = TourName;
    }

    public String getNoOfAdults() {
        return NoOfAdults;
    }

    public void setNoOfAdults(String NoOfAdults) {
        this.NoOfAdults = NoOfAdults;
    }

    public String getNoOfChilds() {
        return NoOfChilds;
    }

    public void setNoOfChilds(String NoOfChilds) {
        this.NoOfChilds = NoOfChilds;
    }

    public String getTotalAED() {
        return TotalAED;
    }

    public void setTotalAED(String TotalAED) {
        this.TotalAED = TotalAED;
    }

    public List<LstPassenger> getLstPassenger() {
        return lstPassenger;
    }

    public void setLstPassenger(List<LstPassenger> lstPassenger) {
        this.lstPassenger = lstPassenger;
    }

    public List<Tourdatum> getTourdata() {
        return tourdata;
    }

    public void setTourdata(List<Tourdatum> tourdata) {
        this.tourdata = tourdata;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    /**
     * Returns the stored text as set or as read from the "ByteString" key, with no conversion.
     */
    public String getByteString() {
        return ByteString;
    }

    public void setByteString(String byteString) {
        ByteString = byteString;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    public void setPassportNo(String passportNo) {
        PassportNo = passportNo;
    }

    /**
     * Reads the "DeviceId" key's field, distinct from getDeviceID.
     */
    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    public String getPrimaryMailId() {
        return primaryMailId;
    }

    public void setPrimaryMailId(String primaryMailId) {
        this.primaryMailId = primaryMailId;
    }

    public String getPrimaryMobileNo() {
        return primaryMobileNo;
    }

    public void setPrimaryMobileNo(String primaryMobileNo) {
        this.primaryMobileNo = primaryMobileNo;
    }

    /**
     * Returns null when no room rate details were set, because the field starts as null, not as an
     * empty list.
     */
    public List<RoomRateDetail> getLstRoomRateDetails() {
        return lstRoomRateDetails;
    }

    public void setLstRoomRateDetails(List<RoomRateDetail> lstRoomRateDetails) {
        this.lstRoomRateDetails = lstRoomRateDetails;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public String getLocalCurrencyFactor() {
        return localCurrencyFactor;
    }

    public void setLocalCurrencyFactor(String localCurrencyFactor) {
        this.localCurrencyFactor = localCurrencyFactor;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    /**
     * Unlike isB2B, this flag has a get-prefixed getter only.
     */
    public Boolean getIsB2C() {
        return IsB2C;
    }

    public void setIsB2C(Boolean isB2C) {
        IsB2C = isB2C;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public String getIsBothB2BB2C() {
        return IsBothB2BB2C;
    }

    public void setIsBothB2BB2C(String isBothB2BB2C) {
        IsBothB2BB2C = isBothB2BB2C;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    /**
     * Getter for IsCombo. It returns null when the key was absent from the JSON.
     */
    public Boolean getIsCombo() {
        return IsCombo;
    }

    public void setIsCombo(Boolean isCombo) {
        IsCombo = isCombo;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCartId() {
        return CartId;
    }

    public void setCartId(String cartId) {
        CartId = cartId;
    }

    public Double getPercentage() {
        return Percentage;
    }

    /**
     * Accepts null, which leaves Percentage unset and keeps it out of default Gson output.
     */
    public void setPercentage(Double percentage) {
        Percentage = percentage;
    }

    /**
     * Reads the same IsB2B field as getB2B further down. The two getters always return the same
     * value, and setB2B is the only way to change it.
     */
    public Boolean isB2B() {
        return IsB2B;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    /**
     * Writes the field that Gson maps to "PaymentTypeName". This is separate from PaymentType,
     * which has no annotation.
     */
    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public List<HotelSearchlst> getHotelSearch() {
        return hotelSearch;
    }

    /**
     * Stores the caller's list reference as is. A later change to that list shows up in this
     * payload.
     */
    public void setHotelSearch(List<HotelSearchlst> hotelSearch) {
        this.hotelSearch = hotelSearch;
    }

    public Boolean getB2B() {
        return IsB2B;
    }

    /**
     * The only setter for IsB2B. Both isB2B and getB2B read back what it stores.
     */
    public void setB2B(Boolean b2B) {
        IsB2B = b2B;
    }

}
