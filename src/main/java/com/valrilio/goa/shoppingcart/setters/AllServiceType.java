/*
 * Holds one service entry as Gson maps it from JSON, with a private field per key read and written
 * through plain getters and setters that compute, convert or check nothing. Most fields carry
 * @SerializedName, so the annotation string rather than the Java name decides the match, while the
 * five unannotated fields match by their own names. With a default Gson the @Expose marks change
 * nothing; a Gson built with excludeFieldsWithoutExposeAnnotation would skip those five. Absent
 * keys leave boxed fields null and the one primitive int at 0. Three fields have two accessor
 * pairs each, so a write through either pair is seen by both.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllServiceType {
    @SerializedName("LivingId")
    @Expose
    private String LivingId;
    @SerializedName("PackageRoomNo")
    @Expose
    private String PackageRoomNo;
    @SerializedName("a")
    @Expose
    private Double a;
    /**
     * Rate and total fields are Double, so a JSON integer such as 150 loads as 150.0. A missing
     * key gives null, which throws NullPointerException if a caller unboxes it into a double.
     */
    @SerializedName("AdultRate")
    @Expose
    private Double adultRate;
    /**
     * AllowDiscount and ApplyOffer are Integer, not Boolean. Gson expects a JSON number here, and
     * a JSON true or false in this spot makes the whole fromJson call throw.
     */
    @SerializedName("AllowDiscount")
    @Expose
    private Integer allowDiscount;
    @SerializedName("ApplyOffer")
    @Expose
    private Integer applyOffer;
    @SerializedName("BaseAdultRate")
    @Expose
    private Double baseAdultRate;
    @SerializedName("BaseChildRate")
    @Expose
    private Double baseChildRate;
    @SerializedName("BaseServiceTotal")
    @Expose
    private Double baseServiceTotal;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("c")
    @Expose
    private Double c;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("CheckTime")
    @Expose
    private String checkTime;
    @SerializedName("ChildRate")
    @Expose
    private Double childRate;
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    @SerializedName("ComboId")
    @Expose
    private Integer comboId;
    @SerializedName("ComboName")
    @Expose
    private String comboName;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CutOff")
    @Expose
    private Integer cutOff;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    /**
     * DiscountAmount is Integer while Discount above is Double. A fractional value such as 12.5
     * under this key makes Gson throw and aborts the whole parse, whereas 12.5 under Discount
     * loads normally.
     */
    @SerializedName("DiscountAmount")
    @Expose
    private Integer discountAmount;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("ExpressVisa")
    @Expose
    private String expressVisa;
    /**
     * Typed Object, so Gson picks the Java type from the JSON shape: a string gives String, a
     * number gives Double, a boolean gives Boolean, an object gives a LinkedTreeMap, an array
     * gives an ArrayList, and null stays null. Callers must check the runtime type before casting.
     */
    @SerializedName("FoodType")
    @Expose
    private Object foodType;
    @SerializedName("GuestUserId")
    @Expose
    private Integer guestUserId;
    @SerializedName("HotelCity")
    @Expose
    private String hotelCity;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * The JSON key is IsGuestUser while the field is isGuestUser. Both getGuestUser and
     * getIsGuestUser below read this one field.
     */
    @SerializedName("IsGuestUser")
    @Expose
    private Boolean isGuestUser;
    private String Infant;
    @SerializedName("IsMultipletimeslot")
    @Expose
    private Boolean IsMultipletimeslot;
    /**
     * Primitive int, unlike the boxed fields around it. When the TourOptionId key is absent or
     * null the value stays 0, so a caller cannot tell a missing option from an option id of 0.
     */
    private int TourOptionId;
    @SerializedName("LogicalFlag")
    @Expose
    private Integer logicalFlag;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("NoOfAdults")
    @Expose
    private Integer noOfAdults;
    @SerializedName("NoOfChild")
    @Expose
    private Integer noOfChild;
    @SerializedName("NoofNights")
    @Expose
    private Integer noofNights;
    @SerializedName("OfferPrice")
    @Expose
    private Double offerPrice;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private Integer ownsystemHotelId;
    @SerializedName("MappingId")
    @Expose
    private Integer MappingId;
    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    /**
     * Percentage is Integer here, while CancellationPercentage in the cancellation type is Double.
     * A value such as 7.5 under this key makes parsing throw.
     */
    @SerializedName("Percentage")
    @Expose
    private Integer percentage;
    @SerializedName("PickUp")
    @Expose
    private String pickUp;
    @SerializedName("PickUpPoint")
    @Expose
    private String pickUpPoint;
    @SerializedName("ProcessingTime")
    @Expose
    private String processingTime;
    @SerializedName("ProductType")
    @Expose
    private String productType;
    @SerializedName("Provider")
    @Expose
    private String provider;
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    @SerializedName("Rating1")
    @Expose
    private Integer rating1;
    /**
     * Typed Object like FoodType, so its runtime type depends on the shape of the JSON value.
     */
    @SerializedName("RestaurantTypeName")
    @Expose
    private Object restaurantTypeName;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("ServiceTotal")
    @Expose
    private Double serviceTotal;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("StarRating")
    @Expose
    private Integer starRating;
    @SerializedName("StartTime")
    @Expose
    private String StartTime;
    /**
     * The Str* date fields are keys separate from CheckInDate, CheckOutDate and EntryDate. Nothing
     * here parses or links them, so each holds whatever text the JSON sent, and the two forms can
     * disagree.
     */
    @SerializedName("StrCheckInDate")
    @Expose
    private String strCheckInDate;
    @SerializedName("StrCheckOutDate")
    @Expose
    private String strCheckOutDate;
    @SerializedName("StrEntryDate")
    @Expose
    private String strEntryDate;
    @SerializedName("SubTotal")
    @Expose
    private Double subTotal;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("Total")
    @Expose
    private Double total;
    @SerializedName("TourDuration")
    @Expose
    private String tourDuration;
    @SerializedName("TourLanguage")
    @Expose
    private String tourLanguage;
    @SerializedName("TourOption")
    @Expose
    private String tourOption;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;
    @SerializedName("TourStatus")
    @Expose
    private String tourStatus;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    @SerializedName("VisaReqFor")
    @Expose
    private String visaReqFor;
    /**
     * The JSON keys are XMLCityId and XMLHotelId. Each of these two fields has two getter and
     * setter pairs, such as getxMLCityId and getXMLCityId, that work on the same field.
     */
    @SerializedName("XMLCityId")
    @Expose
    private String xMLCityId;
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    /**
     * Declared as String, so the value must arrive as a JSON string; a number or boolean is turned
     * into text. A nested JSON object or array under JsonDataForHotel makes Gson throw, and any
     * structure inside the text has to be parsed separately.
     */
    @SerializedName("JsonDataForHotel")
    @Expose
    private String jsonDataForHotel;

    /**
     * These two lists have no annotation, so Gson fills them only from JSON keys spelled exactly
     * cartIndexItemList and cartIndexControls. Otherwise they stay null until a setter assigns
     * them.
     */
    private List<CartIndexItem> cartIndexItemList;
    private List<CartIndexControl> cartIndexControls;

    public String getPackageRoomNo() {
        return PackageRoomNo;
    }

    public void setPackageRoomNo(String packageRoomNo) {
        PackageRoomNo = packageRoomNo;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Changes a caller makes to that
     * list are seen by this object.
     */
    public List<CartIndexItem> getCartIndexItemList() {
        return cartIndexItemList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setCartIndexItemList(List<CartIndexItem> cartIndexItemList) {
        this.cartIndexItemList = cartIndexItemList;
    }

    public List<CartIndexControl> getCartIndexControls() {
        return cartIndexControls;
    }

    public void setCartIndexControls(List<CartIndexControl> cartIndexControls) {
        this.cartIndexControls = cartIndexControls;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * This accessor pair works on the IsMultipletimeslot field; the method names drop the Is
     * prefix but use that same field. Returns null when the key was absent.
     */
    public Boolean getMultipletimeslot() {
        return IsMultipletimeslot;
    }

    public void setMultipletimeslot(Boolean multipletimeslot) {
        this.IsMultipletimeslot = multipletimeslot;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getTourStatus() {
        return tourStatus;
    }

    public void setTourStatus(String tourStatus) {
        this.tourStatus = tourStatus;
    }

    public String getLivingId() {
        return LivingId;
    }

    public void setLivingId(String livingId) {
        this.LivingId = livingId;
    }

    /**
     * Same field as getIsGuestUser and setIsGuestUser further down. Setting through either pair
     * changes what both getters return.
     */
    public Boolean getGuestUser() {
        return isGuestUser;
    }

    public void setGuestUser(Boolean guestUser) {
        isGuestUser = guestUser;
    }

    /**
     * These lower-x accessors work on xMLCityId, the same field that getXMLCityId and setXMLCityId
     * further down read and write.
     */
    public String getxMLCityId() {
        return xMLCityId;
    }

    public void setxMLCityId(String xMLCityId) {
        this.xMLCityId = xMLCityId;
    }

    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public Integer getLogicalFlag() {
        return logicalFlag;
    }

    public void setLogicalFlag(Integer logicalFlag) {
        this.logicalFlag = logicalFlag;
    }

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

    /**
     * Counts come back as Integer and are null when the key is absent. For example, adding
     * getNoOfAdults() and getNoOfChild() as ints throws NullPointerException if either key was
     * missing.
     */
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

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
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
     * Reads the same isGuestUser field as getGuestUser, so both return the same value, including
     * null when IsGuestUser was absent.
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

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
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

    /**
     * The upper-case variants here and for the hotel id below work on the same fields as
     * getxMLCityId and getxMLHotelId. A value set through one form is returned by the other.
     */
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

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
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

    public Integer getRating1() {
        return rating1;
    }

    public void setRating1(Integer rating1) {
        this.rating1 = rating1;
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

    /**
     * Returns 0, never null, when TourOptionId was absent, because the field is a primitive int.
     */
    public int getTourOptionId() {
        return TourOptionId;
    }

    public void setTourOptionId(int tourOptionId) {
        this.TourOptionId = tourOptionId;
    }

    /**
     * Reads AgentBuyingPrice, whose field is declared just below these accessors; Java allows the
     * later declaration. With no annotation, Gson fills it from a JSON key spelled
     * AgentBuyingPrice.
     */
    public Double getAgentBuyingPrice() {
        return AgentBuyingPrice;
    }

    public void setAgentBuyingPrice(Double agentBuyingPrice) {
        AgentBuyingPrice = agentBuyingPrice;
    }

    private Double AgentBuyingPrice;

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    /**
     * Returns the raw Object that Gson produced. For example, a JSON value {"x":1} comes back as a
     * Map holding x mapped to 1.0, not as a typed object.
     */
    public Object getFoodType() {
        return foodType;
    }

    public void setFoodType(Object foodType) {
        this.foodType = foodType;
    }

    public Object getRestaurantTypeName() {
        return restaurantTypeName;
    }

    public void setRestaurantTypeName(Object restaurantTypeName) {
        this.restaurantTypeName = restaurantTypeName;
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

    /**
     * Unlike getDiscount, this returns an Integer, so it only ever holds whole numbers; mixing the
     * two in arithmetic needs an explicit conversion.
     */
    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getCutOff() {
        return cutOff;
    }

    public void setCutOff(Integer cutOff) {
        this.cutOff = cutOff;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw integer from AllowDiscount, or null when the key was absent. No mapping to a
     * boolean happens here.
     */
    public Integer getAllowDiscount() {
        return allowDiscount;
    }

    public void setAllowDiscount(Integer allowDiscount) {
        this.allowDiscount = allowDiscount;
    }

    public Double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public Integer getApplyOffer() {
        return applyOffer;
    }

    public void setApplyOffer(Integer applyOffer) {
        this.applyOffer = applyOffer;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Integer getStarRating() {
        return starRating;
    }

    public void setStarRating(Integer starRating) {
        this.starRating = starRating;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public Integer getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(Integer ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public Integer getMappingId() {
        return MappingId;
    }

    public void setMappingId(Integer mappingId) {
        MappingId = mappingId;
    }

    /**
     * Returns the text exactly as stored. Fields inside it are available only after the caller
     * parses it again.
     */
    public String getJsonDataForHotel() {
        return jsonDataForHotel;
    }

    public void setJsonDataForHotel(String jsonDataForHotel) {
        this.jsonDataForHotel = jsonDataForHotel;
    }
}
