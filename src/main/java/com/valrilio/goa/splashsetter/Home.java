/*
 * Gson-mapped record of one Home entry: an agent id, a set of per-feature Boolean switches, and
 * guest, company and logo details. Gson fills the fields by the keys in @SerializedName, and the
 * accessors only read or replace them, with no checks or defaults.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Home {

    /**
     * AgentId and GuestUserId are Integer, so a missing key leaves null rather than 0; unboxing
     * such a null into an int throws NullPointerException.
     */
    @SerializedName("AgentId")
    @Expose
    private Integer agentId;
    /**
     * Every feature switch from here down to WishList is a Boolean wrapper with three states:
     * true, false, or null when the JSON omits the key. Test it with Boolean.TRUE.equals(...) or a
     * null check, because if (getHotel()) on a null value throws NullPointerException.
     */
    @SerializedName("CreditLimit")
    @Expose
    private Boolean creditLimit;
    @SerializedName("Dashboard")
    @Expose
    private Boolean dashboard;
    @SerializedName("ContactUs")
    @Expose
    private Boolean contactUs;
    @SerializedName("MyBooking")
    @Expose
    private Boolean myBooking;
    @SerializedName("MyReports")
    @Expose
    private Boolean myReports;
    @SerializedName("Tour")
    @Expose
    private Boolean tour;
    @SerializedName("Hotel")
    @Expose
    private Boolean hotel;
    @SerializedName("Holidays")
    @Expose
    private Boolean holidays;
    @SerializedName("Visa")
    @Expose
    private Boolean visa;
    @SerializedName("CoupenCode")
    @Expose
    private Boolean coupenCode;
    @SerializedName("FlatDiscount")
    @Expose
    private Boolean flatDiscount;
    @SerializedName("Blog")
    @Expose
    private Boolean blog;
    @SerializedName("OutletNearMe")
    @Expose
    private Boolean outletNearMe;
    @SerializedName("WishList")
    @Expose
    private Boolean wishList;
    /**
     * Gson reads these by the annotation key, not by the field name, so renaming GuestUserId,
     * CompanyName or CompanyId leaves parsing unchanged.
     */
    @SerializedName("GuestUserId")
    @Expose
    private Integer GuestUserId;
    @SerializedName("CompanyName")
    @Expose
    private String CompanyName;
    /**
     * CompanyId is a String although AgentId and GuestUserId are Integer, so comparing it with
     * those ids needs a conversion.
     */
    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    /**
     * WebSiteLogo is stored as delivered; nothing here checks whether it is a full URL or a
     * relative path.
     */
    @SerializedName("WebSiteLogo")
    @Expose
    private String webSiteLogo;

    public String getWebSiteLogo() {
        return webSiteLogo;
    }

    public void setWebSiteLogo(String webSiteLogo) {
        this.webSiteLogo = webSiteLogo;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Boolean getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Boolean creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Boolean getDashboard() {
        return dashboard;
    }

    public void setDashboard(Boolean dashboard) {
        this.dashboard = dashboard;
    }

    public Boolean getContactUs() {
        return contactUs;
    }

    public void setContactUs(Boolean contactUs) {
        this.contactUs = contactUs;
    }

    public Boolean getMyBooking() {
        return myBooking;
    }

    public void setMyBooking(Boolean myBooking) {
        this.myBooking = myBooking;
    }

    public Boolean getMyReports() {
        return myReports;
    }

    public void setMyReports(Boolean myReports) {
        this.myReports = myReports;
    }

    public Boolean getTour() {
        return tour;
    }

    public void setTour(Boolean tour) {
        this.tour = tour;
    }

    public Boolean getHotel() {
        return hotel;
    }

    public void setHotel(Boolean hotel) {
        this.hotel = hotel;
    }

    public Boolean getHolidays() {
        return holidays;
    }

    public void setHolidays(Boolean holidays) {
        this.holidays = holidays;
    }

    public Boolean getVisa() {
        return visa;
    }

    public void setVisa(Boolean visa) {
        this.visa = visa;
    }

    public Boolean getCoupenCode() {
        return coupenCode;
    }

    public void setCoupenCode(Boolean coupenCode) {
        this.coupenCode = coupenCode;
    }

    public Boolean getFlatDiscount() {
        return flatDiscount;
    }

    public void setFlatDiscount(Boolean flatDiscount) {
        this.flatDiscount = flatDiscount;
    }

    public Boolean getBlog() {
        return blog;
    }

    public void setBlog(Boolean blog) {
        this.blog = blog;
    }

    public Boolean getOutletNearMe() {
        return outletNearMe;
    }

    public void setOutletNearMe(Boolean outletNearMe) {
        this.outletNearMe = outletNearMe;
    }

    public Boolean getWishList() {
        return wishList;
    }

    public void setWishList(Boolean wishList) {
        this.wishList = wishList;
    }

    public Integer getGuestUserId() {
        return GuestUserId;
    }

    public void setGuestUserId(Integer guestUserId) {
        GuestUserId = guestUserId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }
}
