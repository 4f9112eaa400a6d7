/*
 * Gson-mapped root of the white-label settings response: a RegisterNow string, lists of Login,
 * Home, Payment, Voucher, Contact and AppStyle entries, and a supplier flag. A rate category,
 * concierge and subagent flags and a CDN path carry no Gson annotations. ModelWhiteLableAPIDetails
 * holds one instance of this class for shared use.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterWhiteLableAPIDetails {
    @SerializedName("RegisterNow")
    @Expose
    private String registerNow;
    /**
     * Each list starts empty, so when Gson builds the object through the no-argument constructor,
     * a response that omits the key still leaves an empty list; a setter can still replace a list
     * with anything, including null.
     */
    @SerializedName("Login")
    @Expose
    private List<Login> login = new ArrayList<>();
    @SerializedName("Home")
    @Expose
    private List<Home> home = new ArrayList<>();
    @SerializedName("Payment")
    @Expose
    private List<Payment> payment = new ArrayList<>();
    @SerializedName("Voucher")
    @Expose
    private List<Voucher> voucher = new ArrayList<>();
    @SerializedName("Contact")
    @Expose
    private List<Contact> contact = new ArrayList<>();
    @SerializedName("AppStyle")
    @Expose
    private List<AppStyle> appStyle = new ArrayList<>();
    /**
     * IsShowSupplier is a primitive int, so a missing key leaves 0.
     */
    @SerializedName("IsShowSupplier")
    @Expose
    private int IsShowSupplier;
    int RateCategoryId;
    boolean isConcierge, isSubagentTrue;
    private String CDN_Path;

    public boolean isConcierge() {
        return isConcierge;
    }

    public void setConcierge(boolean concierge) {
        isConcierge = concierge;
    }

    public boolean isSubagentTrue() {
        return isSubagentTrue;
    }

    public void setSubagentTrue(boolean subagentTrue) {
        isSubagentTrue = subagentTrue;
    }

    /**
     * The list getters return the stored list itself, not a copy, so changes made through it alter
     * this object.
     */
    public List<Login> getLogin() {
        return login;
    }

    public void setLogin(List<Login> login) {
        this.login = login;
    }

    public String getRegisterNow() {
        return registerNow;
    }

    public void setRegisterNow(String registerNow) {
        this.registerNow = registerNow;
    }

    public List<Home> getHome() {
        return home;
    }

    public void setHome(List<Home> home) {
        this.home = home;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public List<Voucher> getVoucher() {
        return voucher;
    }

    public void setVoucher(List<Voucher> voucher) {
        this.voucher = voucher;
    }

    public List<Contact> getContact() {
        return contact;
    }

    public void setContact(List<Contact> contact) {
        this.contact = contact;
    }

    public List<AppStyle> getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(List<AppStyle> appStyle) {
        this.appStyle = appStyle;
    }

    public int getRateCategoryId() {
        return RateCategoryId;
    }

    public void setRateCategoryId(int rateCategoryId) {
        RateCategoryId = rateCategoryId;
    }

    public String getCDN_Path() {
        return CDN_Path;
    }

    public void setCDN_Path(String CDN_Path) {
        this.CDN_Path = CDN_Path;
    }

    public int getIsShowSupplier() {
        return IsShowSupplier;
    }

    public void setIsShowSupplier(int isShowSupplier) {
        IsShowSupplier = isShowSupplier;
    }
}
