/*
 * A read-only holder that Gson fills from the SerializedName keys; there are no setters.
 */
package com.valrilio.goa.raynab2b.myprofile.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-user of the agent ("SubUserList" of GetAgentProfileDtl): contact, status, booking rights
 * and the products it may use.
 */
public class SubUserList {

    @SerializedName("SubUserCode")
    @Expose
    private String subUserCode;
    /**
     * The id and all flags use boxed types, so a key that is missing or null in the reply leaves
     * the field null, and unboxing it without a check throws NullPointerException.
     */
    @SerializedName("SubUserID")
    @Expose
    private Integer subUserID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * RegistrationDate and StatusFlag are kept as the server's text, with no parsing.
     */
    @SerializedName("RegistrationDate")
    @Expose
    private String registrationDate;
    @SerializedName("StatusFlag")
    @Expose
    private String statusFlag;
    /**
     * For the rights, null means the reply held no value, which is not the same as false until a
     * caller maps it, for example with Boolean.TRUE.equals(getCanBook()).
     */
    @SerializedName("CanBook")
    @Expose
    private Boolean canBook;
    @SerializedName("CanVoucher")
    @Expose
    private Boolean canVoucher;
    @SerializedName("CanBookWithinCancellationDeadlIne")
    @Expose
    private Boolean canBookWithinCancellationDeadlIne;
    /**
     * The four product flags are independent, so any mix can arrive in a reply, including none
     * set.
     */
    @SerializedName("Hotel")
    @Expose
    private Boolean hotel;
    @SerializedName("Tour")
    @Expose
    private Boolean tour;
    @SerializedName("Holidays")
    @Expose
    private Boolean holidays;
    @SerializedName("Tariff")
    @Expose
    private Boolean tariff;

    public String getSubUserCode() {
        return subUserCode;
    }

    public Integer getSubUserID() {
        return subUserID;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public Boolean getCanBook() {
        return canBook;
    }

    public Boolean getCanVoucher() {
        return canVoucher;
    }

    public Boolean getCanBookWithinCancellationDeadlIne() {
        return canBookWithinCancellationDeadlIne;
    }

    public Boolean getHotel() {
        return hotel;
    }

    public Boolean getTour() {
        return tour;
    }

    public Boolean getHolidays() {
        return holidays;
    }

    public Boolean getTariff() {
        return tariff;
    }
}
