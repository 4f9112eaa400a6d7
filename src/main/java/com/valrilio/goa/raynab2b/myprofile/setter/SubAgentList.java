/*
 * Gson model of one sub-agent record inside a profile response's SubAgentList array. Each field is
 * filled from the JSON key named in its @SerializedName, and every getter and setter reads or
 * writes that field directly with no checks or conversion. Numbers and flags are boxed Integer and
 * Boolean, so a key absent from the JSON leaves null; the same holds for all String fields, since
 * none has an initializer.
 */
package com.valrilio.goa.raynab2b.myprofile.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubAgentList {

    /**
     * The date is kept as the raw string the JSON supplies; no parsing or format check happens in
     * this class.
     */
    @SerializedName("ActiveSuspendDate")
    @Expose
    private String activeSuspendDate;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("AgentCode")
    @Expose
    private String agentCode;
    /**
     * Boxed id: it is null when the key is missing, so unboxing it to int, for example in
     * arithmetic or a switch, throws NullPointerException. Check for null first.
     */
    @SerializedName("AgentID")
    @Expose
    private Integer agentID;
    @SerializedName("AgentName")
    @Expose
    private String agentName;
    /**
     * Gson reads an Integer field as a whole number, so a fractional value such as 12.5 under this
     * key makes the parse throw instead of rounding.
     */
    @SerializedName("B2CMarkupPer")
    @Expose
    private Integer b2CMarkupPer;
    /**
     * The three Boolean flags each have three states: true, false, or null when the key is absent.
     * Boolean.TRUE.equals(value) treats null as false without unboxing.
     */
    @SerializedName("CanBook")
    @Expose
    private Boolean canBook;
    @SerializedName("CanBookWithinCancellationDeadlIne")
    @Expose
    private Boolean canBookWithinCancellationDeadlIne;
    @SerializedName("CanVoucher")
    @Expose
    private Boolean canVoucher;
    /**
     * CityID and CountryID are stored next to CityName and CountryName. This class keeps all four
     * as received and never checks that they agree.
     */
    @SerializedName("CityID")
    @Expose
    private Integer cityID;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("Designation")
    @Expose
    private String designation;
    /**
     * The trailing 1 is part of both the JSON key EmailID1 and the getter name getEmailID1.
     */
    @SerializedName("EmailID1")
    @Expose
    private String emailID1;
    /**
     * MobileNo and PhoneNo are separate keys, each held as a String, so leading zeros and plus
     * signs are kept as received.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;
    /**
     * PreferredCurrencyID and SelectCurrencyID are independent keys; neither is derived from the
     * other here.
     */
    @SerializedName("PreferredCurrencyID")
    @Expose
    private Integer preferredCurrencyID;
    @SerializedName("RegistrationDate")
    @Expose
    private String registrationDate;
    @SerializedName("SelectCurrencyID")
    @Expose
    private Integer selectCurrencyID;
    @SerializedName("SkypeId")
    @Expose
    private String skypeId;
    /**
     * Status is free text, not a boolean; this class does not interpret its value.
     */
    @SerializedName("StatusFlag")
    @Expose
    private String statusFlag;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Website")
    @Expose
    private String website;
    /**
     * Only the annotation string decides the key. The field and its accessors could be renamed
     * without affecting parsing, but changing WhatsUpId in the annotation would leave the field
     * empty.
     */
    @SerializedName("WhatsUpId")
    @Expose
    private String whatsUpId;

    /**
     *
     * @return
     * The preferredCurrencyID
     */
    public Integer getPreferredCurrencyID() {
        // Gson reads and writes the fields directly, not through these accessors, so their order
        // and names have no effect on parsing. The getter returns the boxed value as stored,
        // possibly null.
        return preferredCurrencyID;
    }

    /**
     *
     * @param preferredCurrencyID
     * The PreferredCurrencyID
     */
    public void setPreferredCurrencyID(Integer preferredCurrencyID) {
        this.preferredCurrencyID = preferredCurrencyID;
    }

    /**
     *
     * @return
     * The b2CMarkupPer
     */
    public Integer getB2CMarkupPer() {
        return b2CMarkupPer;
    }

    /**
     *
     * @param b2CMarkupPer
     * The B2CMarkupPer
     */
    public void setB2CMarkupPer(Integer b2CMarkupPer) {
        this.b2CMarkupPer = b2CMarkupPer;
    }

    /**
     *
     * @return
     * The statusFlag
     */
    public String getStatusFlag() {
        return statusFlag;
    }

    /**
     *
     * @param statusFlag
     * The StatusFlag
     */
    public void setStatusFlag(String statusFlag) {
        // Setters accept null and do no validation, so a caller can clear any field.
        this.statusFlag = statusFlag;
    }

    /**
     *
     * @return
     * The agentID
     */
    public Integer getAgentID() {
        return agentID;
    }

    /**
     *
     * @param agentID
     * The AgentID
     */
    public void setAgentID(Integer agentID) {
        this.agentID = agentID;
    }

    /**
     *
     * @return
     * The agentCode
     */
    public String getAgentCode() {
        return agentCode;
    }

    /**
     *
     * @param agentCode
     * The AgentCode
     */
    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     *
     * @return
     * The agentName
     */
    public String getAgentName() {
        return agentName;
    }

    /**
     *
     * @param agentName
     * The AgentName
     */
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     *
     * @return
     * The phoneNo
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     *
     * @param phoneNo
     * The PhoneNo
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     *
     * @return
     * The registrationDate
     */
    public String getRegistrationDate() {
        // Returns the unparsed date text; sorting on it compares characters, not dates.
        return registrationDate;
    }

    /**
     *
     * @param registrationDate
     * The RegistrationDate
     */
    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     *
     * @return
     * The activeSuspendDate
     */
    public String getActiveSuspendDate() {
        return activeSuspendDate;
    }

    /**
     *
     * @param activeSuspendDate
     * The ActiveSuspendDate
     */
    public void setActiveSuspendDate(String activeSuspendDate) {
        this.activeSuspendDate = activeSuspendDate;
    }

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @param address
     * The Address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     *
     * @return
     * The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     *
     * @param companyName
     * The CompanyName
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     *
     * @return
     * The countryName
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     *
     * @param countryName
     * The CountryName
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     *
     * @return
     * The cityName
     */
    public String getCityName() {
        return cityName;
    }

    /**
     *
     * @param cityName
     * The CityName
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     *
     * @return
     * The userName
     */
    public String getUserName() {
        // UserName is a separate key from AgentName and CompanyName, and each field is filled only
        // from its own key.
        return userName;
    }

    /**
     *
     * @param userName
     * The UserName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     *
     * @return
     * The postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     *
     * @param postalCode
     * The PostalCode
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     *
     * @return
     * The emailID1
     */
    public String getEmailID1() {
        return emailID1;
    }

    /**
     *
     * @param emailID1
     * The EmailID1
     */
    public void setEmailID1(String emailID1) {
        this.emailID1 = emailID1;
    }

    /**
     *
     * @return
     * The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     *
     * @param mobileNo
     * The MobileNo
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     *
     * @return
     * The website
     */
    public String getWebsite() {
        // Returned verbatim; nothing here checks the text's form.
        return website;
    }

    /**
     *
     * @param website
     * The Website
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     *
     * @return
     * The countryID
     */
    public Integer getCountryID() {
        return countryID;
    }

    /**
     *
     * @param countryID
     * The CountryID
     */
    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    /**
     *
     * @return
     * The cityID
     */
    public Integer getCityID() {
        return cityID;
    }

    /**
     *
     * @param cityID
     * The CityID
     */
    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    /**
     *
     * @return
     * The selectCurrencyID
     */
    public Integer getSelectCurrencyID() {
        return selectCurrencyID;
    }

    /**
     *
     * @param selectCurrencyID
     * The SelectCurrencyID
     */
    public void setSelectCurrencyID(Integer selectCurrencyID) {
        this.selectCurrencyID = selectCurrencyID;
    }

    /**
     *
     * @return
     * The designation
     */
    public String getDesignation() {
        return designation;
    }

    /**
     *
     * @param designation
     * The Designation
     */
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     *
     * @return
     * The skypeId
     */
    public String getSkypeId() {
        return skypeId;
    }

    /**
     *
     * @param skypeId
     * The SkypeId
     */
    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    /**
     *
     * @return
     * The whatsUpId
     */
    public String getWhatsUpId() {
        return whatsUpId;
    }

    /**
     *
     * @param whatsUpId
     * The WhatsUpId
     */
    public void setWhatsUpId(String whatsUpId) {
        this.whatsUpId = whatsUpId;
    }

    /**
     *
     * @return
     * The canBook
     */
    public Boolean getCanBook() {
        // Returns null when the key was absent; compare with Boolean.TRUE rather than unboxing.
        return canBook;
    }

    /**
     *
     * @param canBook
     * The CanBook
     */
    public void setCanBook(Boolean canBook) {
        this.canBook = canBook;
    }

    /**
     *
     * @return
     * The canBookWithinCancellationDeadlIne
     */
    public Boolean getCanBookWithinCancellationDeadlIne() {
        return canBookWithinCancellationDeadlIne;
    }

    /**
     *
     * @param canBookWithinCancellationDeadlIne
     * The CanBookWithinCancellationDeadlIne
     */
    public void setCanBookWithinCancellationDeadlIne(Boolean canBookWithinCancellationDeadlIne) {
        this.canBookWithinCancellationDeadlIne = canBookWithinCancellationDeadlIne;
    }

    /**
     *
     * @return
     * The canVoucher
     */
    public Boolean getCanVoucher() {
        return canVoucher;
    }

    /**
     *
     * @param canVoucher
     * The CanVoucher
     */
    public void setCanVoucher(Boolean canVoucher) {
        this.canVoucher = canVoucher;
    }

}
