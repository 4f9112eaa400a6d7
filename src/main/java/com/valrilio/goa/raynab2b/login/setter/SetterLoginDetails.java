/*
 * Holds one agent's login profile as Gson fills it from the login response, with a getter and a
 * setter for each field. Gson matches JSON keys to field names exactly, so these capitalised names
 * are the keys the response must use. A renamed field without a @SerializedName is no longer
 * filled and keeps its default value.
 */
package com.valrilio.goa.raynab2b.login.setter;

public class SetterLoginDetails {

    /**
     * String fields stay null when their key is absent from the response, so code that reads them,
     * such as a comparison on UserType, has to allow for null.
     */
    private String AgentCode;
    private String AgentCreditType;
    private String AgentId;
    private String AgentName;
    /**
     * Boolean flags default to false when their key is missing, so an absent permission reads the
     * same as a denied one.
     */
    private boolean CanBook;
    /**
     * The JSON key must match this field name letter for letter, case included, or Gson leaves it
     * false.
     */
    private boolean CanBookWithinCancellationDeadlIne;
    private boolean CanVoucher;
    private String CurrencyShortName;
    private String EmailId;
    /**
     * Int fields default to 0 when their key is absent. Gson rejects a fractional value for an int
     * with a JsonSyntaxException and does not round it.
     */
    private int GuestUserId;
    private boolean HasHolidaysRight;
    private boolean HasHotelRight;
    private boolean HasTariffRight;
    private boolean HasTourRight;
    private boolean HasVisaRight;
    private boolean IsParent;
    private boolean IsSubuser;
    private int MapCategoryId;
    private String MobileNo;
    private int ParentId;
    /**
     * ParentMarkup and Percentage hold whole numbers. A response value of 2 or 2.0 parses to 2,
     * while 2.5 makes parsing fail and is not truncated.
     */
    private long ParentMarkup;
    private long Percentage;
    private int SelectCurrencyID;
    private String SubUserID;
    private String UserName;
    private String UserType;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public long getPercentage() {
        return Percentage;
    }

    public void setPercentage(long percentage) {
        Percentage = percentage;
    }

    public boolean isCanBook() {
        return CanBook;
    }

    public void setCanBook(boolean canBook) {
        CanBook = canBook;
    }

    public boolean isCanBookWithinCancellationDeadlIne() {
        return CanBookWithinCancellationDeadlIne;
    }

    public void setCanBookWithinCancellationDeadlIne(boolean canBookWithinCancellationDeadlIne) {
        CanBookWithinCancellationDeadlIne = canBookWithinCancellationDeadlIne;
    }

    public boolean isCanVoucher() {
        return CanVoucher;
    }

    public void setCanVoucher(boolean canVoucher) {
        CanVoucher = canVoucher;
    }

    public String getCurrencyShortName() {
        return CurrencyShortName;
    }

    public void setCurrencyShortName(String currencyShortName) {
        CurrencyShortName = currencyShortName;
    }

    public int getSelectCurrencyID() {
        return SelectCurrencyID;
    }

    public void setSelectCurrencyID(int selectCurrencyID) {
        SelectCurrencyID = selectCurrencyID;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public boolean isHasHolidaysRight() {
        return HasHolidaysRight;
    }

    public void setHasHolidaysRight(boolean hasHolidaysRight) {
        HasHolidaysRight = hasHolidaysRight;
    }

    public boolean isHasHotelRight() {
        return HasHotelRight;
    }

    public void setHasHotelRight(boolean hasHotelRight) {
        HasHotelRight = hasHotelRight;
    }

    public boolean isHasTourRight() {
        return HasTourRight;
    }

    public void setHasTourRight(boolean hasTourRight) {
        HasTourRight = hasTourRight;
    }

    public boolean isHasVisaRight() {
        return HasVisaRight;
    }

    public void setHasVisaRight(boolean hasVisaRight) {
        HasVisaRight = hasVisaRight;
    }

    /**
     * The accessors for IsParent and IsSubuser drop the Is prefix (isParent/setParent,
     * isSubuser/setSubuser). Gson ignores accessors and still maps by field name.
     */
    public boolean isParent() {
        return IsParent;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }

    public boolean isSubuser() {
        return IsSubuser;
    }

    public void setSubuser(boolean subuser) {
        IsSubuser = subuser;
    }

    public int getMapCategoryId() {
        return MapCategoryId;
    }

    public void setMapCategoryId(int mapCategoryId) {
        MapCategoryId = mapCategoryId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public long getParentMarkup() {
        return ParentMarkup;
    }

    public void setParentMarkup(long parentMarkup) {
        ParentMarkup = parentMarkup;
    }

    public String getSubUserID() {
        return SubUserID;
    }

    public void setSubUserID(String subUserID) {
        SubUserID = subUserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getAgentCreditType() {
        return AgentCreditType;
    }

    public void setAgentCreditType(String agentCreditType) {
        AgentCreditType = agentCreditType;
    }

    public int getGuestUserId() {
        return GuestUserId;
    }

    public void setGuestUserId(int guestUserId) {
        GuestUserId = guestUserId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Like the other Has...Right flags, this reads false both when the response denies tariff
     * access and when it leaves the key out.
     */
    public boolean isHasTariffRight() {
        return HasTariffRight;
    }

    public void setHasTariffRight(boolean hasTariffRight) {
        HasTariffRight = hasTariffRight;
    }
}
