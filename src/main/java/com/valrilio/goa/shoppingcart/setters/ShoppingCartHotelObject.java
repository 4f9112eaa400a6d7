/*
 * Holds one cart entry with its dates, guest counts, rates, totals and identifiers, as a plain
 * mutable bean with a getter and setter per field. Only MappingId carries an explicit
 * @SerializedName key. Under a default Gson setup, every other field maps under its own field
 * name, mostly capitalized keys such as HotelId. Unset primitive fields read as 0, 0.0 or false,
 * while the Integer and Double wrappers read as null. No accessor derives one value from another,
 * so callers must keep related totals, rates and dates in step themselves.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShoppingCartHotelObject {

    private String HotelId;
    private String HotelName;
    private String CheckInDate;
    private String CheckOutDate;
    /**
     * These counts are ints, unlike the String counts in ShoppingCartDetail. A missing JSON key
     * leaves 0, which cannot be told apart from an explicit zero.
     */
    private int NoofNights;
    private int NoOfAdults;
    private int NoOfChild;
    private String PickUpPoint;
    /**
     * UserCartId is an Integer rather than an int, so it can be null. Assigning the result of
     * getUserCartId to an int variable throws NullPointerException while it is unset.
     */
    private Integer UserCartId;
    private int GuestUserId;
    /**
     * AdultRate, ChildRate and the Base rates below are separately stored doubles. Nothing here
     * derives one from another, and an unset rate reads as 0.0.
     */
    private double AdultRate;
    private double ChildRate;
    private String BookingStatus;
    private String XMLHotelId;
    /**
     * Total and SubTotal are independent. For example, setting SubTotal to 100.0 leaves Total at
     * whatever was last set, so code that changes rates or Discount has to recompute and set each
     * total itself.
     */
    private double Total;
    private double SubTotal;
    private double BaseAdultRate;
    private double BaseChildRate;
    private String HotelCity;
    private String ImagePath;
    /**
     * Percentage is an int, so a fractional JSON value such as 12.5 is rejected by Gson rather
     * than rounded.
     */
    private int Percentage;
    private double ServiceTotal;
    private String Nationality;
    private String XMLCityId;
    private String XMLCountryId;
    private String VisaReqFor;
    /**
     * PackageId is nullable like UserCartId and needs a null check before unboxing.
     */
    private Integer PackageId;
    private String ServiceType;
    private String TourLanguage;
    private String Provider;
    private String PackageRoomNo;
    private String extraParams;
    private double Discount;
    private String DeviceId;
    private String ExpressVisa;

    private double a;
    private double c;
    /**
     * The Str-prefixed dates are separate String fields from CheckInDate, CheckOutDate and
     * EntryDate. Setting one never updates its counterpart, and no format is enforced on either.
     */
    private String StrCheckInDate;
    private String StrCheckOutDate;
    private String StrEntryDate;

    private double BaseServiceTotal;
    private String EntryDate;
    /**
     * The field is IsGuestUser, but the accessors are isGuestUser and setGuestUser. Bean
     * introspection therefore sees a property named guestUser, while Gson reads the field directly
     * and uses the key IsGuestUser.
     */
    private boolean IsGuestUser;

    private String packageName;
    /**
     * This AgentBuyingPrice is a nullable Double, whereas ShoppingCartDetail holds a field of the
     * same name as a String. Moving a value between them needs an explicit conversion and a null
     * check.
     */
    private Double AgentBuyingPrice;

    /**
     * The list is held by reference and is null until set. Changes made to the list returned by
     * getRoomTypeArrayList are seen by this object and by anyone else holding that list.
     */
    private ArrayList<RoomType> roomTypeArrayList;

    @SerializedName("MappingId")
    @Expose
    private String MappingId;

    /**
     * Under default Gson naming, cityId maps to the lowercase key cityId, while XMLCityId maps to
     * XMLCityId. The two are independent strings.
     */
    private String cityId;

    public String getPackageRoomNo() {
        return PackageRoomNo;
    }

    public void setPackageRoomNo(String packageRoomNo) {
        PackageRoomNo = packageRoomNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getPackageId() {
        return PackageId;
    }

    public void setPackageId(Integer packageId) {
        PackageId = packageId;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }


    public String getXMLCountryId() {
        return XMLCountryId;
    }

    public void setXMLCountryId(String XMLCountryId) {
        this.XMLCountryId = XMLCountryId;
    }


    public String getStrCheckInDate() {
        return StrCheckInDate;
    }

    public void setStrCheckInDate(String strCheckInDate) {
        StrCheckInDate = strCheckInDate;
    }

    public String getStrCheckOutDate() {
        return StrCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        StrCheckOutDate = strCheckOutDate;
    }

    public String getStrEntryDate() {
        return StrEntryDate;
    }

    public void setStrEntryDate(String strEntryDate) {
        StrEntryDate = strEntryDate;
    }

    public int getNoofNights() {
        return NoofNights;
    }

    public void setNoofNights(int noofNights) {
        NoofNights = noofNights;
    }

    public Integer getUserCartId() {
        return UserCartId;
    }

    public void setUserCartId(Integer userCartId) {
        UserCartId = userCartId;
    }

    public int getGuestUserId() {
        return GuestUserId;
    }

    public void setGuestUserId(int guestUserId) {
        GuestUserId = guestUserId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public int getNoOfAdults() {
        return NoOfAdults;
    }

    public void setNoOfAdults(int noOfAdults) {
        NoOfAdults = noOfAdults;
    }

    public int getNoOfChild() {
        return NoOfChild;
    }

    public void setNoOfChild(int noOfChild) {
        NoOfChild = noOfChild;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public double getAdultRate() {
        return AdultRate;
    }

    public void setAdultRate(double adultRate) {
        AdultRate = adultRate;
    }

    public double getChildRate() {
        return ChildRate;
    }

    public void setChildRate(double childRate) {
        ChildRate = childRate;
    }

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getVisaReqFor() {
        return VisaReqFor;
    }

    public void setVisaReqFor(String visaReqFor) {
        VisaReqFor = visaReqFor;
    }


    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public double getServiceTotal() {
        return ServiceTotal;
    }

    public void setServiceTotal(double serviceTotal) {
        ServiceTotal = serviceTotal;
    }

    public double getBaseServiceTotal() {
        return BaseServiceTotal;
    }

    public void setBaseServiceTotal(double baseServiceTotal) {
        BaseServiceTotal = baseServiceTotal;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public boolean isGuestUser() {
        return IsGuestUser;
    }

    public void setGuestUser(boolean guestUser) {
        IsGuestUser = guestUser;
    }

    public String getHotelCity() {
        return HotelCity;
    }

    public void setHotelCity(String hotelCity) {
        HotelCity = hotelCity;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getBaseAdultRate() {
        return BaseAdultRate;
    }

    public void setBaseAdultRate(double baseAdultRate) {
        BaseAdultRate = baseAdultRate;
    }

    public double getBaseChildRate() {
        return BaseChildRate;
    }

    public void setBaseChildRate(double baseChildRate) {
        BaseChildRate = baseChildRate;
    }

    public double getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(double subTotal) {
        SubTotal = subTotal;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public int getPercentage() {
        return Percentage;
    }

    public void setPercentage(int percentage) {
        Percentage = percentage;
    }

    public String getTourLanguage() {
        return TourLanguage;
    }

    public void setTourLanguage(String tourLanguage) {
        TourLanguage = tourLanguage;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public String getPickUpPoint() {
        return PickUpPoint;
    }

    public void setPickUpPoint(String pickUpPoint) {
        PickUpPoint = pickUpPoint;
    }

    public String getXMLCityId() {
        return XMLCityId;
    }

    public void setXMLCityId(String XMLCityId) {
        this.XMLCityId = XMLCityId;
    }

    public String getXMLHotelId() {
        return XMLHotelId;
    }

    public void setXMLHotelId(String XMLHotelId) {
        this.XMLHotelId = XMLHotelId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getExpressVisa() {
        return ExpressVisa;
    }

    public void setExpressVisa(String expressVisa) {
        ExpressVisa = expressVisa;
    }

    public Double getAgentBuyingPrice() {
        return AgentBuyingPrice;
    }

    public void setAgentBuyingPrice(Double agentBuyingPrice) {
        AgentBuyingPrice = agentBuyingPrice;
    }


    public ArrayList<RoomType> getRoomTypeArrayList() {
        return roomTypeArrayList;
    }

    /**
     * The caller's list itself is kept rather than a copy, so the caller and this object share it
     * from then on.
     */
    public void setRoomTypeArrayList(ArrayList<RoomType> roomTypeArrayList) {
        this.roomTypeArrayList = roomTypeArrayList;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * extraParams is an opaque String here, and nothing in this class parses or checks its
     * content.
     */
    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
