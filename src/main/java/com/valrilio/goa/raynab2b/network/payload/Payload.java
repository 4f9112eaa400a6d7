/*
 * Gathers a broad set of account, agent, contact, booking-search, tour and payment values into one
 * mutable holder that callers fill field by field through setters and read back through getters.
 * No method computes, validates or links one field to another: each setter replaces exactly one
 * field and each getter returns that field unchanged, so any rule between values, such as a date
 * range or a password match, lives outside this class. Fields left unset keep Java defaults, null
 * for strings, lists and the nested Tourtype, 0 for RaynaId, 0.0 for Amount and false for
 * IsParent. There is no synchronization, so an instance shared across threads needs outside
 * locking.
 */
package com.valrilio.goa.raynab2b.network.payload;

import java.util.List;

public class Payload {

    /**
     * Being a primitive int, this reads 0 until set, so a stored 0 cannot be told apart from a
     * value never supplied; new Payload().getRaynaId() returns 0.
     */
    private int RaynaId;



    /**
     * Held by reference: after setObjParams(list), a later list.add("x") by the caller also shows
     * up in getObjParams(), and a null passed in stays null.
     */
    private List<String> objParams;
    private String SubUserId;



    /**
     * Rateonly, Offers, Stopsales and Cancelpolicy below are text, not booleans, so any string is
     * accepted as given and nothing here parses or checks it.
     */
    private String Rateonly;
    private String Offers;
    private String RateCategoryId;
    private String Occupancy;
    private String Stopsales;
    private String Cancelpolicy;
    /**
     * Nothing in this class compares this value with Password or NewPassword; any match check has
     * to happen before or after the setters run.
     */
    private String ConfirmPassword;
    private String Prefix;
    /**
     * ClsName1, ClsName2, Method and ClassName are kept only as text; this class neither resolves
     * nor checks them.
     */
    private String ClsName1;
    private String ClsName2;
    private String Method;
    private String ClassName;
    private String TourTypeId;
    /**
     * Separate from CityID further down, with its own accessors; setCityId does not change what
     * getCityID returns, so a caller must fill whichever one the reader expects.
     */
    private String CityId;
    /**
     * Likewise independent of CountryID; the two spellings never share a value.
     */
    private String CountryId;
    private String Extramarkup;
    /**
     * Same reference handling as objParams: the list passed to setTransfers is the one
     * getTransfers returns, so edits through either handle are seen by both.
     */
    private List<String> Transfers;
    private String Inclusion;
    private String Description;
    private String Pickup;
    private String All;
    private String Duration;
    /**
     * These four lowercase fields follow the same plain accessor pattern; indate and outdate are
     * strings with no check that one precedes the other.
     */
    private String bookingid;
    private String indate;
    private String outdate;
    private String service;
    private String CompanyId;
    private String Hoteldesc;
    private String Hotel;
    private String Tour;
    private String Holidays;


    /**
     * AgentId, AgentCode and AgentName are stored independently; setting one fills in neither of
     * the others.
     */
    private String AgentId;


    private String raynaId;



    /**
     * A primitive boolean, false until set; under JavaBeans naming its accessors isParent and
     * setParent expose a property called parent.
     */
    private boolean IsParent;
    /**
     * Fromdate and FromDate are two different fields that differ only in letter case, each with
     * its own getter and setter.
     */
    private String Fromdate;
    private String TransactionFlag;
    /**
     * Kept as a String, so leading zeros survive; "0012" stays four characters where an int would
     * become 12.
     */
    private String CardNo;
    private String CardType;
    private String PayId;
    private String Status;




    private String IsVerifyData;

    /**
     * Nested tariff flags, null until setTourtype is called.
     */
    private Tourtype tourtype;

    private String CompanyName;
    /**
     * EmailID and EmailId are distinct fields; setting one leaves the other null, so a value
     * written through setEmailId is not returned by getEmailID.
     */
    private String EmailID;
    private String EmailId;
    private String MobileNo;
    private String MarkUp;
    private String SkypeId;
    private String Address;
    private String CityID;
    private String CountryID;
    private String PhoneNo;
    private String PostalCode;
    private String AgentName;
    private String AgentCode;
    /**
     * PinCode and PostalCode are separate; neither copies into the other.
     */
    private String PinCode;
    private String StatusFlag;
    private String Region;
    /**
     * A double, so decimal amounts are approximate: setAmount(0.1 + 0.2) stores
     * 0.30000000000000004, and exact comparisons need rounding by the caller.
     */
    private double Amount;
    private String TopUpDate;
    private String Tariff;

    /**
     * FromDate and ToDate are plain text with no format check and no ordering rule, so a FromDate
     * later than ToDate is stored as given.
     */
    private String FromDate;
    private String ToDate;

    /**
     * Pax bounds are strings; compared as text, "10".compareTo("9") is negative, so they must be
     * parsed to numbers before any range test.
     */
    private String FromPax;
    private String ToPax;
    /**
     * IsSubAgent is text and is unrelated to IsSubUser declared later; each keeps its own value.
     */
    private String IsSubAgent;

    /**
     * Page is a String, so a page number arrives as text and has to be parsed before any
     * arithmetic.
     */
    private String Page;


    public String getSubUserId() {
        return SubUserId;
    }

    public void setSubUserId(String subUserId) {
        SubUserId = subUserId;
    }

    /**
     * Returns the int field, which stays 0 until setRaynaId(int) stores a number.
     */
    public int getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(int raynaId) {
        RaynaId = raynaId;
    }

    public void setRaynaId(String raynaId) {
        this.raynaId = raynaId;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getRateonly() {
        return Rateonly;
    }

    public void setRateonly(String rateonly) {
        Rateonly = rateonly;
    }

    public String getHoteldesc() {
        return Hoteldesc;
    }

    public void setHoteldesc(String hoteldesc) {
        Hoteldesc = hoteldesc;
    }

    public String getOffers() {
        return Offers;
    }

    public void setOffers(String offers) {
        Offers = offers;
    }

    public String getOccupancy() {
        return Occupancy;
    }

    public void setOccupancy(String occupancy) {
        Occupancy = occupancy;
    }

    public String getCancelpolicy() {
        return Cancelpolicy;
    }

    public void setCancelpolicy(String cancelpolicy) {
        Cancelpolicy = cancelpolicy;
    }

    public String getStopsales() {
        return Stopsales;
    }

    public void setStopsales(String stopsales) {
        Stopsales = stopsales;
    }

    public String getExtramarkup() {
        return Extramarkup;
    }

    public void setExtramarkup(String extramarkup) {
        Extramarkup = extramarkup;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    /**
     * Declared after its accessors; field position in a Java class does not affect them.
     */
    private String OldPassword;

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getClsName1() {
        return ClsName1;
    }

    public void setClsName1(String clsName1) {
        ClsName1 = clsName1;
    }

    public String getClsName2() {
        return ClsName2;
    }

    public void setClsName2(String clsName2) {
        ClsName2 = clsName2;
    }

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

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    public String getIsSubAgent() {
        return IsSubAgent;
    }

    public void setIsSubAgent(String isSubAgent) {
        IsSubAgent = isSubAgent;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getTourTypeId() {
        return TourTypeId;
    }

    public void setTourTypeId(String tourTypeId) {
        TourTypeId = tourTypeId;
    }

    public String getAll() {
        return All;
    }

    public void setAll(String all) {
        All = all;
    }

    public String getPickup() {
        return Pickup;
    }

    public void setPickup(String pickup) {
        Pickup = pickup;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getInclusion() {
        return Inclusion;
    }

    public void setInclusion(String inclusion) {
        Inclusion = inclusion;
    }

    public String getFromPax() {
        return FromPax;
    }

    public void setFromPax(String fromPax) {
        FromPax = fromPax;
    }

    public String getToPax() {
        return ToPax;
    }

    public void setToPax(String toPax) {
        ToPax = toPax;
    }

    public String getRateCategoryId() {
        return RateCategoryId;
    }

    public void setRateCategoryId(String rateCategoryId) {
        RateCategoryId = rateCategoryId;
    }

    /**
     * Returns the stored reference itself, or null if setTransfers was never called.
     */
    public List<String> getTransfers() {
        return Transfers;
    }

    public void setTransfers(List<String> transfers) {
        Transfers = transfers;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }


    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    /**
     * SelectCurrencyID is kept apart from PreferedCurrencyID; the two are never synchronized.
     */
    public String getSelectCurrencyID() {
        return SelectCurrencyID;
    }

    public void setSelectCurrencyID(String selectCurrencyID) {
        SelectCurrencyID = selectCurrencyID;
    }

    private String SelectCurrencyID;
    private String WebSite;

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getSkypeId() {
        return SkypeId;
    }

    public void setSkypeId(String skypeId) {
        SkypeId = skypeId;
    }

    /**
     * UserName and Password are held as plain String values with no trimming or length limit
     * applied here.
     */
    private String UserName;
    private String Password;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    /**
     * Hands back the same list object given to setObjParams, not a copy.
     */
    public List<String> getObjParams() {
        return objParams;
    }

    public void setObjParams(List<String> objParams) {
        this.objParams = objParams;
    }

    public String getEmployee() {
        return Employee;
    }

    public void setEmployee(String employee) {
        Employee = employee;
    }

    private String Employee;

    public String getBookingid() {
        return bookingid;
    }

    public void setBookingid(String bookingid) {
        this.bookingid = bookingid;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public boolean isParent() {
        return IsParent;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    /**
     * SearchBy and SearchText are independent; nothing requires both to be set together.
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

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public String getCurrentBookingStatus() {
        return CurrentBookingStatus;
    }

    public void setCurrentBookingStatus(String currentBookingStatus) {
        CurrentBookingStatus = currentBookingStatus;
    }

    public String getSupplierRefNo() {
        return SupplierRefNo;
    }

    public void setSupplierRefNo(String supplierRefNo) {
        SupplierRefNo = supplierRefNo;
    }

    /**
     * Each From/To pair below, for booking, service and deadline dates, is two unrelated strings;
     * no ordering or format rule is applied.
     */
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

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getBookingCountry() {
        return BookingCountry;
    }

    public void setBookingCountry(String bookingCountry) {
        BookingCountry = bookingCountry;
    }

    public String getBookingCity() {
        return BookingCity;
    }

    public void setBookingCity(String bookingCity) {
        BookingCity = bookingCity;
    }

    /**
     * These fields back the accessors above them; declaration order has no effect.
     */
    private String NewPassword;
    private String UserId;
    private String UserType;
    private String BookingStatus;
    private String SearchBy;
    private String SearchText;
    private String ReferenceNumber;
    private String CurrentBookingStatus;
    private String SupplierRefNo;
    private String BookingDateFrom;
    private String BookingDateTo;
    private String ServiceDateFrom;
    private String ServiceDateTo;
    private String DeadlineDateFrom;
    private String DeadlineDateTo;
    private String ServiceType;
    private String BookingCountry;
    private String BookingCity;

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    private String Designation;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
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

    public String getBannerId() {
        return BannerId;
    }

    public void setBannerId(String bannerId) {
        BannerId = bannerId;
    }

    private String PayType;
    private  String Id;
    private String IsMobile;
    private String BannerId;
    /**
     * WhatsUpId and WhatsAPPNo are separate strings, each with its own accessors.
     */
    private String WhatsUpId;
    /**
     * ISD_MobileCode and STD_TelephoneNumber are stored apart from MobileNo, PhoneNo, TelephoneNo
     * and WhatsAPPNo; none of the phone fields is built from another.
     */
    private String ISD_MobileCode;
    private String STD_TelephoneNumber;
    private String TelephoneNo;
    private String PreferedCurrencyID;
    private String WhatsAPPNo;
    private String HostIp;
    private String IsSubUser;
    private String UpdateBy;
    private String ParentId;
    private String CanVoucher;

    /**
     * CanBook, like CanVoucher and the deadline flag, is a String rather than a boolean, so any
     * text is stored and null means unset.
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

    private String CanBook;
    private String CanBookWithinCancellationDeadlIne;

    public String getWhatsUpId() {
        return WhatsUpId;
    }

    public void setWhatsUpId(String whatsUpId) {
        WhatsUpId = whatsUpId;
    }

    public String getISD_MobileCode() {
        return ISD_MobileCode;
    }

    public void setISD_MobileCode(String ISD_MobileCode) {
        this.ISD_MobileCode = ISD_MobileCode;
    }

    public String getSTD_TelephoneNumber() {
        return STD_TelephoneNumber;
    }

    public void setSTD_TelephoneNumber(String STD_TelephoneNumber) {
        this.STD_TelephoneNumber = STD_TelephoneNumber;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getPreferedCurrencyID() {
        return PreferedCurrencyID;
    }

    public void setPreferedCurrencyID(String preferedCurrencyID) {
        PreferedCurrencyID = preferedCurrencyID;
    }

    public String getWhatsAPPNo() {
        return WhatsAPPNo;
    }

    public void setWhatsAPPNo(String whatsAPPNo) {
        WhatsAPPNo = whatsAPPNo;
    }

    public String getHostIp() {
        return HostIp;
    }

    public void setHostIp(String hostIp) {
        HostIp = hostIp;
    }

    public String getIsSubUser() {
        return IsSubUser;
    }

    public void setIsSubUser(String isSubUser) {
        IsSubUser = isSubUser;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCanVoucher() {
        return CanVoucher;
    }

    public void setCanVoucher(String canVoucher) {
        CanVoucher = canVoucher;
    }







    public String getHotel() {
        return Hotel;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    public String getTour() {
        return Tour;
    }

    public void setTour(String tour) {
        Tour = tour;
    }

    public String getHolidays() {
        return Holidays;
    }

    public void setHolidays(String holidays) {
        Holidays = holidays;
    }


    public String getTariff() {
        return Tariff;
    }

    public void setTariff(String tariff) {
        Tariff = tariff;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    /**
     * Returns 0.0 when setAmount was never called.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getTopUpDate() {
        return TopUpDate;
    }

    public void setTopUpDate(String topUpDate) {
        TopUpDate = topUpDate;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        PayId = payId;
    }

    /**
     * Reads Fromdate, not FromDate; the two getters return different fields.
     */
    public String getFromdate() {
        return Fromdate;
    }

    public void setFromdate(String fromdate) {
        Fromdate = fromdate;
    }


    /**
     * TranNo and TransactionFlag are separate values with no link between them.
     */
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

    /**
     * Flagstatus, StatusFlag and Status are three separate fields; setting one leaves the others
     * unchanged.
     */
    public String getFlagstatus() {
        return Flagstatus;
    }

    public void setFlagstatus(String flagstatus) {
        Flagstatus = flagstatus;
    }

    private String TranNo;
    private String Flagstatus;

    public String getIsVerifyData() {
        return IsVerifyData;
    }

    public void setIsVerifyData(String isVerifyData) {
        IsVerifyData = isVerifyData;
    }

    public String getStatusFlag() {
        return StatusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        StatusFlag = statusFlag;
    }

    public String getMarkUp() {
        return MarkUp;
    }

    public void setMarkUp(String markUp) {
        MarkUp = markUp;
    }

    /**
     * Url is plain text; no parsing or format check happens here.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    private String Url;


    /**
     * Returns null until setTourtype runs, so callers reading its flags must check for null first.
     */
    public Tourtype getTourtype() {
        return tourtype;
    }

    /**
     * Stores the given object itself; later changes to its flags are seen through getTourtype.
     */
    public void setTourtype(Tourtype tourtype) {
        this.tourtype = tourtype;
    }
}
