/*
 * Carries one shopping-cart line of a holiday booking between JSON and Java. It holds hotel room,
 * tour, transfer and service details in one flat record, plus a nested list of
 * HolidayShoppingCartDetail entries. Gson fills and writes the fields directly by reflection,
 * matching each field to the JSON key in its SerializedName annotation, so the getters and setters
 * are only Java-side access and play no part in the mapping. Most values, including prices, counts
 * and yes/no flags, are kept as raw text, and the class checks and converts nothing.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Java supplies a public no-argument one; because Gson can use it, the
 * field initializers for Infant and ShoppingCartDetails run before any JSON values are applied.
 */
public class HolidayLstShoppingCartDatum {

    /**
     * Gson matches JSON keys case-sensitively against the SerializedName strings, not the Java
     * field names, so renaming a field such as MappingId leaves the wire format unchanged, while
     * editing the annotation text changes it.
     */
    @SerializedName("MappingId")
    @Expose
    private String MappingId;

    /**
     * Expose only matters when the Gson instance is built to exclude unannotated fields; every
     * field here carries it, so none is dropped in that mode either.
     */
    @SerializedName("PackageRoomNo")
    @Expose
    private String PackageRoomNo;

    /**
     * Type is free-form text; nothing in this class limits it to a set of values, so any check
     * against expected values has to be made where it is read.
     */
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * AvailableToken, like EchoToken and SessionId below, is kept as an opaque string and handed
     * back exactly as it was stored.
     */
    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;
    @SerializedName("Board")
    @Expose
    private String board;
    @SerializedName("BoardType")
    @Expose
    private String boardType;
    @SerializedName("Characteristic")
    @Expose
    private String characteristic;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    /**
     * The lower-case p in Roomprice appears in both the key and the accessor names getRoomprice
     * and setRoomprice; the amount is text, so arithmetic needs an explicit parse, which throws
     * NumberFormatException on an empty or non-numeric value.
     */
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    /**
     * The accessors for this field are named getsHRUI and setsHRUI, following the field name with
     * its lower-case first letter.
     */
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    /**
     * xMLCityId, xMLCountryId and xMLHotelId each have two accessor pairs, for example
     * getxMLCityId and getXMLCityId; both pairs read and write the same field, so a value set
     * through one is seen through the other.
     */
    @SerializedName("XMLCityId")
    @Expose
    private String xMLCityId;
    @SerializedName("XMLCountryId")
    @Expose
    private String xMLCountryId;
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    @SerializedName("AdultRate")
    @Expose
    private String adultRate;
    /**
     * Read through getOfficeId and written through setOfficeID, whose names differ in the case of
     * the final letter, which matters when searching for uses.
     */
    @SerializedName("OfficeID")
    @Expose
    private String OfficeID;

    @SerializedName("AgentId")
    @Expose
    private String agentId;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;
    /**
     * IsB2B, like IsGuestUser and ispackage, is a flag held as a string rather than a boolean, so
     * tests on it compare text, and a missing key leaves it null.
     */
    @SerializedName("IsB2B")
    @Expose
    private String isB2B;

    /**
     * TotalSurcharge, AdultRate, ChildRate, Percentage and ServiceTotal are amounts stored as text
     * with no rounding or validation; for example "12.50" stays exactly "12.50" until something
     * parses it.
     */
    @SerializedName("TotalSurcharge")
    @Expose
    private String totalSurcharge;
    /**
     * CheckInDate and CheckOutDate are plain strings, and no date format is enforced; whatever
     * text arrives in the JSON is kept unchanged.
     */
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("ChildRate")
    @Expose
    private String childRate;
    @SerializedName("ContractId")
    @Expose
    private String contractId;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("GiataId")
    @Expose
    private String giataId;
    @SerializedName("HotelType")
    @Expose
    private String hotelType;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("IsGuestUser")
    @Expose
    private String isGuestUser;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("NoOfAdults")
    @Expose
    private String noOfAdults;
    /**
     * NoOfChild and NoOfChilds are separate keys backed by separate fields; a payload using one
     * fills only that field and leaves the other null.
     */
    @SerializedName("NoOfChild")
    @Expose
    private String noOfChild;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("Percentage")
    @Expose
    private String percentage;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("ServiceTotal")
    @Expose
    private String serviceTotal;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    /**
     * Starts null and stays null when the ShoppingCartDetails key is absent, so code that iterates
     * it needs a null check; when the key is present, Gson builds a list of
     * HolidayShoppingCartDetail from the JSON array.
     */
    @SerializedName("ShoppingCartDetails")
    @Expose
    private java.util.List<HolidayShoppingCartDetail> shoppingCartDetails = null;
    @SerializedName("VisaReqFor")
    @Expose
    private String visaReqFor;
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;
    /**
     * Defaults to the empty string rather than null, so an absent Infant key leaves "" in place;
     * on output, Gson by default omits null fields but writes this one as an empty string unless
     * it has been set to null.
     */
    @SerializedName("Infant")
    @Expose
    private String infant = "";

    /**
     * OwnTourTimeSlotId, Discount and TourOptionId are the only Integer fields; they stay null
     * when absent, and a JSON value Gson cannot read as an integer, such as 2.5, makes parsing of
     * the whole record fail.
     */
    @SerializedName("OwnTourTimeSlotId")
    @Expose
    private Integer ownTourTimeSlotId;
    @SerializedName("Provider")
    @Expose
    private String provider;
    /**
     * StrCheckOutDate is a separate key from CheckOutDate; the two fields are stored independently
     * and nothing here keeps them in step.
     */
    @SerializedName("StrCheckOutDate")
    @Expose
    private String strCheckOutDate;
    @SerializedName("ComboId")
    @Expose
    private String comboId;
    @SerializedName("CityId")
    @Expose
    private String cityId;
    /**
     * Discount is a whole-number Integer while Percentage is text; unboxing a null Discount into
     * an int throws NullPointerException.
     */
    @SerializedName("Discount")
    @Expose
    private Integer discount;
    @SerializedName("NoOfChilds")
    @Expose
    private String noOfChilds;
    @SerializedName("PickUp")
    @Expose
    private String pickUp;
    @SerializedName("TourDuration")
    @Expose
    private String tourDuration;
    @SerializedName("TourOptionId")
    @Expose
    private Integer tourOptionId;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;
    @SerializedName("TransferType")
    @Expose
    private String transferType;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("BookingStatusLive")
    @Expose
    private String bookingStatusLive;
    /**
     * Unlike every other field it is package-private rather than private, so classes in
     * com.valrilio.goa.holiday.model can read it directly; Gson matches its all-lower-case key
     * ispackage exactly.
     */
    @SerializedName("ispackage")
    @Expose
    String ispackage;

    /**
     * The fields PackageRoomNo and MappingId start with capitals, so their setters assign without
     * this; the lower-case parameter names keep them distinct from the fields.
     */
    public String getPackageRoomNo() {
        return PackageRoomNo;
    }

    public void setPackageRoomNo(String packageRoomNo) {
        PackageRoomNo = packageRoomNo;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getIsB2B() {
        return isB2B;
    }

    public void setIsB2B(String isB2B) {
        this.isB2B = isB2B;
    }

    /**
     * Returns the OfficeID field, the same one setOfficeID writes.
     */
    public String getOfficeId() {
        return OfficeID;
    }

    public void setOfficeID(String OfficeID) {
        this.OfficeID = OfficeID;
    }

    /**
     * First of two accessor pairs over xMLHotelId; getXMLHotelId and setXMLHotelId further down
     * operate on the same field.
     */
    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public String getxMLCountryId() {
        return xMLCountryId;
    }

    public void setxMLCountryId(String xMLCountryId) {
        this.xMLCountryId = xMLCountryId;
    }

    public String getAvailableToken() {
        return availableToken;
    }

    public void setAvailableToken(String availableToken) {
        this.availableToken = availableToken;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getEchoToken() {
        return echoToken;
    }

    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(String roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getsHRUI() {
        return sHRUI;
    }

    public void setsHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getxMLCityId() {
        return xMLCityId;
    }

    public void setxMLCityId(String xMLCityId) {
        this.xMLCityId = xMLCityId;
    }

    public String getIspackage() {
        return ispackage;
    }

    public void setIspackage(String ispackage) {
        this.ispackage = ispackage;
    }

    public String getTotalSurcharge() {
        return totalSurcharge;
    }

    public void setTotalSurcharge(String totalSurcharge) {
        this.totalSurcharge = totalSurcharge;
    }

    public String getAdultRate() {
        return adultRate;
    }

    public void setAdultRate(String adultRate) {
        this.adultRate = adultRate;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getChildRate() {
        return childRate;
    }

    public void setChildRate(String childRate) {
        this.childRate = childRate;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getGiataId() {
        return giataId;
    }

    public void setGiataId(String giataId) {
        this.giataId = giataId;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getIsGuestUser() {
        return isGuestUser;
    }

    public void setIsGuestUser(String isGuestUser) {
        this.isGuestUser = isGuestUser;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(String noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public String getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(String noOfChild) {
        this.noOfChild = noOfChild;
    }

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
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

    public String getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this record; it is null until set or filled from JSON.
     */
    public java.util.List<HolidayShoppingCartDetail> getShoppingCartDetails() {
        return shoppingCartDetails;
    }

    /**
     * Stores the given reference as is, so the caller and this record share one list; passing null
     * clears it.
     */
    public void setShoppingCartDetails(java.util.List<HolidayShoppingCartDetail> shoppingCartDetails) {
        this.shoppingCartDetails = shoppingCartDetails;
    }

    public String getVisaReqFor() {
        return visaReqFor;
    }

    public void setVisaReqFor(String visaReqFor) {
        this.visaReqFor = visaReqFor;
    }

    /**
     * Second accessor pair over xMLCityId, matching getxMLCityId and setxMLCityId above; either
     * pair may be used.
     */
    public String getXMLCityId() {
        return xMLCityId;
    }

    public void setXMLCityId(String xMLCityId) {
        this.xMLCityId = xMLCityId;
    }

    public String getXMLCountryId() {
        return xMLCountryId;
    }

    public void setXMLCountryId(String xMLCountryId) {
        this.xMLCountryId = xMLCountryId;
    }

    public String getXMLHotelId() {
        return xMLHotelId;
    }

    public void setXMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public String getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(String xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    /**
     * Returns "" on a freshly built object, because of the field initializer, until a setter call
     * or JSON input replaces it.
     */
    public String getInfant() {
        return infant;
    }

    public void setInfant(String infant) {
        this.infant = infant;
    }

    public Integer getOwnTourTimeSlotId() {
        return ownTourTimeSlotId;
    }

    public void setOwnTourTimeSlotId(Integer ownTourTimeSlotId) {
        this.ownTourTimeSlotId = ownTourTimeSlotId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getStrCheckOutDate() {
        return strCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        this.strCheckOutDate = strCheckOutDate;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * May return null when the Discount key was absent, so unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public String getNoOfChilds() {
        return noOfChilds;
    }

    public void setNoOfChilds(String noOfChilds) {
        this.noOfChilds = noOfChilds;
    }

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public String getTourDuration() {
        return tourDuration;
    }

    public void setTourDuration(String tourDuration) {
        this.tourDuration = tourDuration;
    }

    public Integer getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(Integer tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public String getTourStartTime() {
        return tourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        this.tourStartTime = tourStartTime;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /**
     * Like the other accessors it stores and returns the value without checks, so null and empty
     * strings pass through unchanged.
     */
    public String getBookingStatusLive() {
        return bookingStatusLive;
    }

    public void setBookingStatusLive(String bookingStatusLive) {
        this.bookingStatusLive = bookingStatusLive;
    }

}
