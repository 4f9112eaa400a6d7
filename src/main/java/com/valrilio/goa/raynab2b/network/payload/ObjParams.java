/*
 * Holds a set of named values as plain fields, each with its own getter and setter and no other
 * behaviour. Setters store the given value unchecked, getters return it unchanged, and nothing
 * links one field to another. Almost every field is a String, so ids, flags and dates all travel
 * as text, and any parsing or format rules belong to the caller. A new instance has every String
 * and the list at null, Amount at 0.0 and IsParent at false, so a caller that sets only a few
 * fields leaves the rest null.
 */
package com.valrilio.goa.raynab2b.network.payload;

import java.util.List;

/**
 * Objects Parmams POJO class
 */

public class ObjParams {

    /**
     * The only numeric field. Because it starts at 0.0, a getAmount result of 0.0 cannot tell an
     * unset amount from one set to zero.
     */
    private double Amount;
    /**
     * Primitive boolean, so it starts false and can never be null. Its accessors are isParent and
     * setParent rather than names built from IsParent.
     */
    private boolean IsParent;
    private String ISD_MobileCode;
    private String STD_TelephoneNumber;
    private String outdate;
    /**
     * The setter stores the caller's list reference. Later changes the caller makes to that list
     * are seen through getObjParams, and the getter hands out that same list.
     */
    private List<String> objParams;
    private String service;
    private String Url;
    private String BannerId;
    private String ServiceType;
    private String BookingDateTo;
    private String BookingDateFrom;
    /**
     * Date values in this class, like this one, are Strings with no format enforced; whatever text
     * a setter receives is returned as is.
     */
    private String Fromdate ;
    private String BookingStatus;
    private String CurrentBookingStatus;
    private String DeadlineDateFrom;
    private String DeadlineDateTo;
    private String ReferenceNumber;
    private String SearchBy;
    private String SearchText;
    private String ServiceDateFrom;
    private String ServiceDateTo;
 private String TransactionFlag;
    private String SupplierRefNo;
    private String TranNo;
    private String CardNo;
    private String CardType;
    private String PayId;
    private String TopUpDate;
    private String IsVerifyData;
    private String Status;
    /**
     * Separate from AgentId, which is declared further down. setAgentid and setAgentId write
     * different fields, so a value set through one is not seen by the other getter.
     */
    private String  agentid;
    private String bookingid;
    private String SelectCurrencyID;
    private String Method;
    private String ClassName;
    private String HostIp;
    private String Page;
    private String  Address;
    private String AgentCode;
    private String AgentName;
    private String CityID;
    private String CountryID;
    private String CompanyName;
    /**
     * Separate from EmailId near the bottom of the list; the two independent fields differ only in
     * the case of the last letter.
     */
    private String EmailID;
    private String MobileNo;
    private String Id;
    private String IsMobile;
    private String NewPassword;
    private String Password;
    private String PayType;
    private String PhoneNo;
    private String PinCode;
    private String PostalCode;
    private String PreferedCurrencyID;
    private String ToDate;
    /**
     * Flagstatus, StatusFlag and Status are three independent fields; setting one leaves the other
     * two unchanged.
     */
    private String Flagstatus;
    private String MarkUp;
    private String StatusFlag;
    private String SkypeId;
    private String IsSubAgent;
    private String Tariff;
    private String Tour;
    private String TelephoneNo;
    private String WebSite;
    private String WhatsAPPNo;
    private String WhatsUpId;
    private String UserType;
    private String UserId;
    private String BookingCity;
    private String BookingCountry;
    private String UserName;
    private String Holidays;
    private String CanVoucher;
    private String CanBookWithinCancellationDeadlIne;
    private String CanBook;
    private String Hotel;
    private String Employee;
    private String Designation;
    private String IsSubUser;
    private String ParentId;
    private String EmailId;
    private String UpdateBy;


    /**
     * Url holds any text; nothing here checks that it parses as a URL.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * MarkUp is a String, so a numeric mark-up must be formatted by the caller before it is set
     * and parsed after it is read.
     */
    public String getMarkUp() {
        return MarkUp;
    }

    public void setMarkUp(String markUp) {
        MarkUp = markUp;
    }

    public String getStatusFlag() {
        return StatusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        StatusFlag = statusFlag;
    }

    /**
     * Reads Flagstatus only; StatusFlag and Status each have their own getter.
     */
    public String getFlagstatus() {
        return Flagstatus;
    }

    public void setFlagstatus(String flagstatus) {
        Flagstatus = flagstatus;
    }

    /**
     * Fromdate and ToDate form one date pair. BookingDateFrom/BookingDateTo,
     * DeadlineDateFrom/DeadlineDateTo and ServiceDateFrom/ServiceDateTo are three more, and no
     * pair is checked for from-before-to order.
     */
    public String getFromdate() {
        return Fromdate;
    }

    public void setFromdate(String fromdate) {
        Fromdate = fromdate;
    }

    /**
     * IsVerifyData, IsMobile, IsSubAgent and IsSubUser are Strings, not booleans, so they can be
     * null and hold any text; only IsParent is a real boolean.
     */
    public String getIsVerifyData() {
        return IsVerifyData;
    }

    public void setIsVerifyData(String isVerifyData) {
        IsVerifyData = isVerifyData;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getTranNo() {
        return TranNo;
    }

    public void setTranNo(String tranNo) {
        TranNo = tranNo;
    }

    public String getTransactionFlag() {
        return TransactionFlag;
    }

    public void setTransactionFlag(String transactionFlag) {
        TransactionFlag = transactionFlag;
    }

    public double getAmount() {
        return Amount;
    }

    /**
     * Any double is accepted, including negative values and NaN, and nothing rounds it.
     */
    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        PayId = payId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTopUpDate() {
        return TopUpDate;
    }

    public void setTopUpDate(String topUpDate) {
        TopUpDate = topUpDate;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    /**
     * CanBook and CanVoucher are also String flags; the text that stands for yes is whatever the
     * caller stores.
     */
    public String getCanBook() {
        return CanBook;
    }

    public void setCanBook(String canBook) {
        CanBook = canBook;
    }

    public String getCanBookWithinCancellationDeadlIne() {
        return CanBookWithinCancellationDeadlIne;
    }

    public void setCanBookWithinCancellationDeadlIne(String canBookWithinCancellationDeadlIne) {
        CanBookWithinCancellationDeadlIne = canBookWithinCancellationDeadlIne;
    }

    public String getCanVoucher() {
        return CanVoucher;
    }

    public void setCanVoucher(String canVoucher) {
        CanVoucher = canVoucher;
    }

    public String getHolidays() {
        return Holidays;
    }

    public void setHolidays(String holidays) {
        Holidays = holidays;
    }

    public String getHostIp() {
        return HostIp;
    }

    public void setHostIp(String hostIp) {
        HostIp = hostIp;
    }

    public String getHotel() {
        return Hotel;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    /**
     * The underscore is kept in both accessor names, and the setter assigns through this because
     * its parameter shadows the field.
     */
    public String getISD_MobileCode() {
        return ISD_MobileCode;
    }

    public void setISD_MobileCode(String ISD_MobileCode) {
        this.ISD_MobileCode = ISD_MobileCode;
    }

    public String getIsSubAgent() {
        return IsSubAgent;
    }

    public void setIsSubAgent(String isSubAgent) {
        IsSubAgent = isSubAgent;
    }

    public String getIsSubUser() {
        return IsSubUser;
    }

    public void setIsSubUser(String isSubUser) {
        IsSubUser = isSubUser;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getPreferedCurrencyID() {
        return PreferedCurrencyID;
    }

    public void setPreferedCurrencyID(String preferedCurrencyID) {
        PreferedCurrencyID = preferedCurrencyID;
    }

    public String getSTD_TelephoneNumber() {
        return STD_TelephoneNumber;
    }

    public void setSTD_TelephoneNumber(String STD_TelephoneNumber) {
        this.STD_TelephoneNumber = STD_TelephoneNumber;
    }

    public String getTariff() {
        return Tariff;
    }

    public void setTariff(String tariff) {
        Tariff = tariff;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getTour() {
        return Tour;
    }

    public void setTour(String tour) {
        Tour = tour;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getWhatsAPPNo() {
        return WhatsAPPNo;
    }

    public void setWhatsAPPNo(String whatsAPPNo) {
        WhatsAPPNo = whatsAPPNo;
    }

    public String getWhatsUpId() {
        return WhatsUpId;
    }

    public void setWhatsUpId(String whatsUpId) {
        WhatsUpId = whatsUpId;
    }

    /**
     * Reads the AgentId field declared just below, not agentid; this getter and getAgentid differ
     * only in the case of the I.
     */
    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in the class body, so the position
     * has no effect on access.
     */
    private String AgentId;

    public String getBannerId() {
        return BannerId;
    }

    public void setBannerId(String bannerId) {
        BannerId = bannerId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsMobile() {
        return IsMobile;
    }

    public void setIsMobile(String isMobile) {
        IsMobile = isMobile;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getBookingCity() {
        return BookingCity;
    }

    public void setBookingCity(String bookingCity) {
        BookingCity = bookingCity;
    }

    public String getBookingCountry() {
        return BookingCountry;
    }

    public void setBookingCountry(String bookingCountry) {
        BookingCountry = bookingCountry;
    }

    public String getBookingDateFrom() {
        return BookingDateFrom;
    }

    public void setBookingDateFrom(String bookingDateFrom) {
        BookingDateFrom = bookingDateFrom;
    }

    public String getBookingDateTo() {
        return BookingDateTo;
    }

    public void setBookingDateTo(String bookingDateTo) {
        BookingDateTo = bookingDateTo;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getCurrentBookingStatus() {
        return CurrentBookingStatus;
    }

    public void setCurrentBookingStatus(String currentBookingStatus) {
        CurrentBookingStatus = currentBookingStatus;
    }

    public String getDeadlineDateFrom() {
        return DeadlineDateFrom;
    }

    public void setDeadlineDateFrom(String deadlineDateFrom) {
        DeadlineDateFrom = deadlineDateFrom;
    }

    public String getDeadlineDateTo() {
        return DeadlineDateTo;
    }

    public void setDeadlineDateTo(String deadlineDateTo) {
        DeadlineDateTo = deadlineDateTo;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    /**
     * SearchBy and SearchText are independent fields, and nothing here ties the text to the chosen
     * search key.
     */
    public String getSearchBy() {
        return SearchBy;
    }

    public void setSearchBy(String searchBy) {
        SearchBy = searchBy;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public String getServiceDateFrom() {
        return ServiceDateFrom;
    }

    public void setServiceDateFrom(String serviceDateFrom) {
        ServiceDateFrom = serviceDateFrom;
    }

    public String getServiceDateTo() {
        return ServiceDateTo;
    }

    public void setServiceDateTo(String serviceDateTo) {
        ServiceDateTo = serviceDateTo;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getSupplierRefNo() {
        return SupplierRefNo;
    }

    public void setSupplierRefNo(String supplierRefNo) {
        SupplierRefNo = supplierRefNo;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * UserId and Id are separate fields, so setting one does not fill the other.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    /**
     * Reads the lowercase agentid field; getAgentId reads the other one.
     */
    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getBookingid() {
        return bookingid;
    }

    public void setBookingid(String bookingid) {
        this.bookingid = bookingid;
    }

    public String getEmployee() {
        return Employee;
    }

    public void setEmployee(String employee) {
        Employee = employee;
    }

    /**
     * Reads indate, which is declared further down after getOutdate; like outdate it is an
     * unchecked String.
     */
    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    /**
     * Bean-style tools that derive property names from accessors see this pair as a property named
     * parent, not IsParent.
     */
    public boolean isParent() {
        return IsParent;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    private String indate;


    /**
     * The lowercase service and ServiceType are separate fields with no link between them in this
     * class.
     */
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Returns null if setObjParams was never called, so a caller iterating the result must check
     * first.
     */
    public List<String> getObjParams() {
        return objParams;
    }

    /**
     * Passing null clears the list field; no copy of a non-null list is made.
     */
    public void setObjParams(List<String> objParams) {
        this.objParams = objParams;
    }

    /**
     * Method holds any text and is not tied to NetworkManager.METHOD_GET or METHOD_POST unless a
     * caller stores one of those values in it.
     */
    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }


    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    /**
     * Reads EmailID with a capital D; getEmailId near the end of the class reads the other field.
     */
    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    /**
     * SelectCurrencyID and PreferedCurrencyID are separate fields, each with its own accessors.
     */
    public String getSelectCurrencyID() {
        return SelectCurrencyID;
    }

    public void setSelectCurrencyID(String selectCurrencyID) {
        SelectCurrencyID = selectCurrencyID;
    }

    public String getSkypeId() {
        return SkypeId;
    }

    public void setSkypeId(String skypeId) {
        SkypeId = skypeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    /**
     * Reads EmailId with a lowercase d, which is independent of EmailID.
     */
    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    /**
     * Page is a String, so a page number travels as text, for example "1".
     */
    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }
}
