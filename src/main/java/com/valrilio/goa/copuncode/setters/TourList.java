/*
 * Holds one element of a coupon-code response's TourList array as a plain Gson data object; each
 * @SerializedName gives the exact, case-sensitive JSON key, and @Expose includes the field when
 * Gson is built with excludeFieldsWithoutExposeAnnotation. Nothing is computed here: getters
 * return the stored value and setters overwrite it, so what is read is what the server sent or a
 * caller last set. Every field is a boxed type, String or Object, so a key missing from the JSON
 * leaves its field null, except DiscountPrice, which starts at 0.0.
 */
package com.valrilio.goa.copuncode.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourList {

    /**
     * Gson builds the object through the implicit no-argument constructor, so this 0.0 survives
     * when DiscountPrice is absent; an explicit JSON null still overwrites it, and Gson's default
     * toJson then omits the key.
     */
    @SerializedName("DiscountPrice")
    @Expose
    private Double DiscountPrice = 0.0;
    /**
     * Gson copies DeviceId as text without checking its form; a JSON number sent here is stored as
     * its decimal string.
     */
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    /**
     * Integer keys such as UserCartId accept a JSON number or a quoted whole number like "42", and
     * 42.0 reads as 42; a fractional 42.5 makes Gson throw JsonSyntaxException, failing the whole
     * response rather than this one field.
     */
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    @SerializedName("GuestUserId")
    @Expose
    private Integer guestUserId;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    /**
     * Unlike UserCartId, ServiceId is read as text, so a numeric 17 from the server comes back
     * from getServiceId as "17".
     */
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string gives String, any
     * number gives Double (3 becomes 3.0), true or false gives Boolean, an object gives a Map and
     * an array a List.
     */
    @SerializedName("FoodType")
    @Expose
    private Object foodType;
    /**
     * RestaurantTypeName follows the same Object rule, so its runtime type also depends on the
     * JSON value sent.
     */
    @SerializedName("RestaurantTypeName")
    @Expose
    private Object restaurantTypeName;
    /**
     * Dates and times are kept as the exact text received; nothing in this class parses them, so
     * comparing two dates or counting days needs the caller to parse them first.
     */
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("StrCheckInDate")
    @Expose
    private String strCheckInDate;
    @SerializedName("StrCheckOutDate")
    @Expose
    private String strCheckOutDate;
    @SerializedName("StrEntryDate")
    @Expose
    private String strEntryDate;
    /**
     * TourDuration is a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("TourDuration")
    @Expose
    private String tourDuration;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;
    /**
     * A missing NoOfAdults stays null rather than 0, so unboxing it into an int without a null
     * check throws NullPointerException.
     */
    @SerializedName("NoOfAdults")
    @Expose
    private Integer noOfAdults;
    @SerializedName("NoOfChild")
    @Expose
    private Integer noOfChild;
    @SerializedName("a")
    @Expose
    private Double a;
    @SerializedName("c")
    @Expose
    private Double c;
    /**
     * Double keys accept JSON numbers or quoted numbers such as "99.5"; whole numbers arrive as
     * doubles, so 100 reads back as 100.0.
     */
    @SerializedName("AdultRate")
    @Expose
    private Double adultRate;
    @SerializedName("ChildRate")
    @Expose
    private Double childRate;
    @SerializedName("ProductType")
    @Expose
    private String productType;
    @SerializedName("BookingStatus")
    @Expose
    private Integer bookingStatus;
    @SerializedName("VisaReqFor")
    @Expose
    private String visaReqFor;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    /**
     * ServiceTotal, BaseServiceTotal, SubTotal and Total are each copied from the response; no
     * method here recomputes them from the rates and counts, so changing NoOfAdults through its
     * setter leaves every total unchanged.
     */
    @SerializedName("ServiceTotal")
    @Expose
    private Double serviceTotal;
    @SerializedName("BaseServiceTotal")
    @Expose
    private Double baseServiceTotal;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    /**
     * Boolean keys accept true and false and also strings, matched ignoring case; any other string
     * such as "yes" is read as false rather than rejected, while a number such as 1 makes Gson
     * throw.
     */
    @SerializedName("IsGuestUser")
    @Expose
    private Boolean isGuestUser;
    @SerializedName("ProcessingTime")
    @Expose
    private String processingTime;
    @SerializedName("HotelCity")
    @Expose
    private String hotelCity;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * Discount, Percentage and DiscountPrice are separate fields; setting one never updates the
     * others.
     */
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("BaseAdultRate")
    @Expose
    private Double baseAdultRate;
    @SerializedName("BaseChildRate")
    @Expose
    private Double baseChildRate;
    @SerializedName("SubTotal")
    @Expose
    private Double subTotal;
    @SerializedName("Total")
    @Expose
    private Double total;
    @SerializedName("Percentage")
    @Expose
    private Double percentage;
    @SerializedName("TourLanguage")
    @Expose
    private String tourLanguage;
    @SerializedName("Provider")
    @Expose
    private String provider;
    @SerializedName("PickUpPoint")
    @Expose
    private String pickUpPoint;
    @SerializedName("XMLCityId")
    @Expose
    private String xMLCityId;
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    @SerializedName("LivingId")
    @Expose
    private String livingId;
    @SerializedName("ComboId")
    @Expose
    private Integer comboId;
    @SerializedName("ComboName")
    @Expose
    private String comboName;
    @SerializedName("TourOption")
    @Expose
    private String tourOption;
    /**
     * CityId is an Integer while XMLCityId is a String, so a quoted "12" still parses to 12 here
     * but "abc" aborts the parse, whereas XMLCityId accepts any text.
     */
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("PickUp")
    @Expose
    private String pickUp;
    @SerializedName("TourOptionId")
    @Expose
    private Integer tourOptionId;
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    /**
     * ExpressVisa is read as text, so a JSON true arrives as the string "true".
     */
    @SerializedName("ExpressVisa")
    @Expose
    private String expressVisa;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("TourStatus")
    @Expose
    private String tourStatus;
    /**
     * Infant uses the Integer rule, so a JSON 1.0 is accepted as 1 while 1.5 aborts the parse.
     */
    @SerializedName("Infant")
    @Expose
    private Integer infant;
    @SerializedName("CutOff")
    @Expose
    private Integer cutOff;
    @SerializedName("BookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("TransferTypeId")
    @Expose
    private Integer transferTypeId;
    /**
     * Per is a Double while ChildPer below is an Integer, so 12.5 is accepted here but makes Gson
     * reject the whole response if sent as ChildPer.
     */
    @SerializedName("Per")
    @Expose
    private Double per;

    @SerializedName("TourDiscountOfferId")
    @Expose
    private Integer tourDiscountOfferId;
    @SerializedName("DiscountType")
    @Expose
    private Integer discountType;
    @SerializedName("TransferId")
    @Expose
    private Integer transferId;
    @SerializedName("IsDiscountPA")
    @Expose
    private Boolean isDiscountPA;
    @SerializedName("ChildNoOfQuantity")
    @Expose
    private Integer childNoOfQuantity;
    @SerializedName("ChildPer")
    @Expose
    private Integer childPer;
    @SerializedName("FreeQuantity")
    @Expose
    private Integer freeQuantity;
    @SerializedName("PriorDays")
    @Expose
    private Integer priorDays;
    @SerializedName("ForSpecificCard")
    @Expose
    private Boolean forSpecificCard;


    public Double getDiscountPrice() {
        return DiscountPrice;
    }

    /**
     * Passing null replaces the 0.0 default, after which getDiscountPrice returns null and toJson
     * leaves DiscountPrice out.
     */
    public void setDiscountPrice(Double discountPrice) {
        DiscountPrice = discountPrice;
    }

    /**
     * The field read here is declared further down; declaration order changes neither which
     * methods can use it nor how Gson maps it.
     */
    public Integer getLogicalFlag() {
        return logicalFlag;
    }

    public void setLogicalFlag(Integer logicalFlag) {
        this.logicalFlag = logicalFlag;
    }

    @SerializedName("LogicalFlag")
    @Expose
    private Integer logicalFlag;
    /**
     * The key is spelled NoofNights with a lower-case o, and Gson matches keys case-sensitively,
     * so a response sending NoOfNights leaves this field null.
     */
    @SerializedName("NoofNights")
    @Expose
    private Integer noofNights;

    public Integer getNoofNights() {
        return noofNights;
    }

    public void setNoofNights(Integer noofNights) {
        this.noofNights = noofNights;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public Integer getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(Integer guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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

    /**
     * Returns whatever Gson built for FoodType, so casting it to String throws ClassCastException
     * when the server sent a number (a Double) or an object (a Map).
     */
    public Object getFoodType() {
        return foodType;
    }

    /**
     * Accepts any object; toJson writes it by its runtime type, so a String becomes a JSON string
     * and a Map a JSON object.
     */
    public void setFoodType(Object foodType) {
        this.foodType = foodType;
    }

    public Object getRestaurantTypeName() {
        return restaurantTypeName;
    }

    public void setRestaurantTypeName(Object restaurantTypeName) {
        this.restaurantTypeName = restaurantTypeName;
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

    public String getStrCheckInDate() {
        return strCheckInDate;
    }

    public void setStrCheckInDate(String strCheckInDate) {
        this.strCheckInDate = strCheckInDate;
    }

    public String getStrCheckOutDate() {
        return strCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        this.strCheckOutDate = strCheckOutDate;
    }

    public String getStrEntryDate() {
        return strEntryDate;
    }

    public void setStrEntryDate(String strEntryDate) {
        this.strEntryDate = strEntryDate;
    }

    public String getTourDuration() {
        return tourDuration;
    }

    public void setTourDuration(String tourDuration) {
        this.tourDuration = tourDuration;
    }

    public String getTourStartTime() {
        return tourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        this.tourStartTime = tourStartTime;
    }

    public Integer getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(Integer noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public Integer getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(Integer noOfChild) {
        this.noOfChild = noOfChild;
    }

    public Double getA() {
        return a;
    }

    public void setA(Double a) {
        this.a = a;
    }

    public Double getC() {
        return c;
    }

    public void setC(Double c) {
        this.c = c;
    }

    public Double getAdultRate() {
        return adultRate;
    }

    public void setAdultRate(Double adultRate) {
        this.adultRate = adultRate;
    }

    public Double getChildRate() {
        return childRate;
    }

    public void setChildRate(Double childRate) {
        this.childRate = childRate;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Integer getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(Integer bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getVisaReqFor() {
        return visaReqFor;
    }

    public void setVisaReqFor(String visaReqFor) {
        this.visaReqFor = visaReqFor;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Double getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(Double serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public Double getBaseServiceTotal() {
        return baseServiceTotal;
    }

    public void setBaseServiceTotal(Double baseServiceTotal) {
        this.baseServiceTotal = baseServiceTotal;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * Returns null when IsGuestUser was absent, so if (getIsGuestUser()) throws
     * NullPointerException, while Boolean.TRUE.equals(getIsGuestUser()) treats null as false.
     */
    public Boolean getIsGuestUser() {
        return isGuestUser;
    }

    public void setIsGuestUser(Boolean isGuestUser) {
        this.isGuestUser = isGuestUser;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getBaseAdultRate() {
        return baseAdultRate;
    }

    public void setBaseAdultRate(Double baseAdultRate) {
        this.baseAdultRate = baseAdultRate;
    }

    public Double getBaseChildRate() {
        return baseChildRate;
    }

    public void setBaseChildRate(Double baseChildRate) {
        this.baseChildRate = baseChildRate;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public String getTourLanguage() {
        return tourLanguage;
    }

    public void setTourLanguage(String tourLanguage) {
        this.tourLanguage = tourLanguage;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPickUpPoint() {
        return pickUpPoint;
    }

    public void setPickUpPoint(String pickUpPoint) {
        this.pickUpPoint = pickUpPoint;
    }

    public String getXMLCityId() {
        return xMLCityId;
    }

    public void setXMLCityId(String xMLCityId) {
        this.xMLCityId = xMLCityId;
    }

    public String getXMLHotelId() {
        return xMLHotelId;
    }

    public void setXMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public String getLivingId() {
        return livingId;
    }

    public void setLivingId(String livingId) {
        this.livingId = livingId;
    }

    public Integer getComboId() {
        return comboId;
    }

    public void setComboId(Integer comboId) {
        this.comboId = comboId;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getTourOption() {
        return tourOption;
    }

    public void setTourOption(String tourOption) {
        this.tourOption = tourOption;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public Integer getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(Integer tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    public String getExpressVisa() {
        return expressVisa;
    }

    public void setExpressVisa(String expressVisa) {
        this.expressVisa = expressVisa;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTourStatus() {
        return tourStatus;
    }

    public void setTourStatus(String tourStatus) {
        this.tourStatus = tourStatus;
    }

    public Integer getInfant() {
        return infant;
    }

    public void setInfant(Integer infant) {
        this.infant = infant;
    }

    public Integer getCutOff() {
        return cutOff;
    }

    public void setCutOff(Integer cutOff) {
        this.cutOff = cutOff;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public Integer getTransferTypeId() {
        return transferTypeId;
    }

    public void setTransferTypeId(Integer transferTypeId) {
        this.transferTypeId = transferTypeId;
    }

    /**
     * Null when ForSpecificCard was absent, so the same null check applies before unboxing.
     */
    public Boolean getForSpecificCard() {
        return forSpecificCard;
    }

    public void setForSpecificCard(Boolean forSpecificCard) {
        this.forSpecificCard = forSpecificCard;
    }

    public Integer getTourDiscountOfferId() {
        return tourDiscountOfferId;
    }

    public void setTourDiscountOfferId(Integer tourDiscountOfferId) {
        this.tourDiscountOfferId = tourDiscountOfferId;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }


    /**
     * Returns an Integer, so dividing it by another whole number, as in 15 / 100, truncates to 0
     * unless one side is converted to double first.
     */
    public Integer getChildPer() {
        return childPer;
    }

    public void setChildPer(Integer childPer) {
        this.childPer = childPer;
    }

    public Integer getFreeQuantity() {
        return freeQuantity;
    }

    public void setFreeQuantity(Integer freeQuantity) {
        this.freeQuantity = freeQuantity;
    }


    public Integer getPriorDays() {
        return priorDays;
    }

    public void setPriorDays(Integer priorDays) {
        this.priorDays = priorDays;
    }


    public Integer getChildNoOfQuantity() {
        return childNoOfQuantity;
    }

    public void setChildNoOfQuantity(Integer childNoOfQuantity) {
        this.childNoOfQuantity = childNoOfQuantity;
    }


    public Boolean getIsDiscountPA() {
        return isDiscountPA;
    }

    public void setIsDiscountPA(Boolean isDiscountPA) {
        this.isDiscountPA = isDiscountPA;
    }

    /**
     * Unlike getChildPer this returns a Double, so 15.0 / 100 gives 0.15.
     */
    public Double getPer() {
        return per;
    }

    public void setPer(Double per) {
        this.per = per;
    }


    public Integer getTransferId() {
        return transferId;
    }

    /**
     * Like every setter here it stores the value without checks, so a negative or null id is kept
     * as given; toJson writes it back out, omitting it when null.
     */
    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }


}
