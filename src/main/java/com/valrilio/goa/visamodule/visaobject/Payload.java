/*
 * Gson-mapped data object that gathers visa, cart, coupon and user fields in one place; each
 * annotated field is read and written under its @SerializedName key, and plain getters and setters
 * fill it. Most scalar values are Strings, including amounts and counts, so they travel as JSON
 * strings and callers format and parse them. A later group of fields carries no annotations and
 * falls back to Gson's default mapping by exact field name.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.shoppingcart.setters.ItemList;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;

import java.util.List;

public class Payload {
    @SerializedName("VisaID")
    @Expose
    private String visaID;
    @SerializedName("LivingId")
    @Expose
    private String livingId;
    /**
     * TotalAED is a String, so the amount is serialized as quoted text and callers convert it
     * themselves.
     */
    @SerializedName("TotalAED")
    @Expose
    private String totalAED;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("VisaOptionId")
    @Expose
    private String visaOptionId;
    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("ID")
    @Expose
    private String iD;
    /**
     * Starts null, not empty: Gson leaves null fields out of its output unless serializeNulls is
     * set, and getItemList returns null until setItemList runs.
     */
    @SerializedName("ItemList")
    @Expose
    private List<ItemList> itemList = null;
    /**
     * Key VisaId differs only in case from VisaID above; JSON keys are case-sensitive, so these
     * are two separate fields, and setting one leaves the other null.
     */
    @SerializedName("VisaId")
    @Expose
    private String visaId;
    /**
     * Same null start as itemList; the lowercase key lstShoppingCart is written exactly as given.
     */
    @SerializedName("lstShoppingCart")
    @Expose
    private List<LstShoppingCart> lstShoppingCart = null;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("VisaName")
    @Expose
    private String visaName;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    /**
     * The count is also text, so callers parse it before any arithmetic.
     */
    @SerializedName("NumbersOfVisa")
    @Expose
    private String numbersOfVisa;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("Express")
    @Expose
    private String express;
    /**
     * isHotel, NoPrice and the two Show options are Strings, not booleans, so their JSON values
     * are whatever text the caller sets.
     */
    @SerializedName("isHotel")
    @Expose
    private String isHotel;

    @SerializedName("NoPrice")
    @Expose
    private String noPrice;

    @SerializedName("ShowvisaDescription")
    @Expose
    private String showvisaDescription;

    @SerializedName("ShowAllReviews")
    @Expose
    private String showAllReviews;

    public String getShowAllReviews() {
        return showAllReviews;
    }

    public void setShowAllReviews(String showAllReviews) {
        this.showAllReviews = showAllReviews;
    }

    public String getShowvisaDescription() {
        return showvisaDescription;
    }

    public void setShowvisaDescription(String showvisaDescription) {
        this.showvisaDescription = showvisaDescription;
    }

    public String getNoPrice() {
        return noPrice;
    }

    public void setNoPrice(String noPrice) {
        this.noPrice = noPrice;
    }

    public String getIsHotel() {
        return isHotel;
    }

    public void setIsHotel(String isHotel) {
        this.isHotel = isHotel;
    }

    public List<LstShoppingCart> getLstShoppingCart() {
        return lstShoppingCart;
    }

    public void setLstShoppingCart(List<LstShoppingCart> lstShoppingCart) {
        this.lstShoppingCart = lstShoppingCart;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getVisaID() {
        return visaID;
    }

    public void setVisaID(String visaID) {
        this.visaID = visaID;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getNumbersOfVisa() {
        return numbersOfVisa;
    }

    public void setNumbersOfVisa(String numbersOfVisa) {
        this.numbersOfVisa = numbersOfVisa;
    }

    public String getLivingId() {
        return livingId;
    }

    public void setLivingId(String livingId) {
        this.livingId = livingId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getTotalAED() {
        return totalAED;
    }

    public void setTotalAED(String totalAED) {
        this.totalAED = totalAED;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(String visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    private String GuestUserId;

    public String getGuestUserId() {
        return GuestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.GuestUserId = guestUserId;
    }


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    private String ShoppingCartId;

    public String getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.ShoppingCartId = shoppingCartId;
    }

    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    private String AgentId;

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        this.AgentId = agentId;
    }

    private String UserCartId;

    public String getUserCartId() {
        return UserCartId;
    }

    public void setUserCartId(String userCartId) {
        this.UserCartId = userCartId;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    /**
     * Getter and setter sit above their field LivingIn, whose key is distinct from the annotated
     * LivingId.
     */
    public String getLivingIn() {
        return LivingIn;
    }

    public void setLivingIn(String livingIn) {
        this.LivingIn = livingIn;
    }

    private String LivingIn;


    public String getRateCategoryId() {
        return RateCategoryId;
    }

    public void setRateCategoryId(String rateCategoryId) {
        this.RateCategoryId = rateCategoryId;
    }

    private String RateCategoryId;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    private String Url;

    /**
     * Boxed Boolean that returns null when never set, so unboxing it in a condition throws; Gson's
     * default key here is IsSubAgent.
     */
    public Boolean isSubAgent() {
        return IsSubAgent;
    }

    public void setSubAgent(Boolean subAgent) {
        this.IsSubAgent = subAgent;
    }

    private Boolean IsSubAgent;

    /**
     * Integer, so null until set; unlike the String amounts above, Gson writes it as a JSON
     * number.
     */
    public Integer getPercentage() {
        return Percentage;
    }

    public void setPercentage(Integer percentage) {
        this.Percentage = percentage;
    }

    private Integer Percentage;

}
