/*
 * Holds one feedback submission, which Gson serializes inside the request payload. Each field's
 * @SerializedName fixes its JSON key, so renaming a Java field leaves the wire format unchanged
 * but editing an annotation changes it. Fields are boxed, so a value never set is null, and Gson
 * omits nulls by default; ActivityFeedBack sets every field before sending. @Expose only matters
 * to a Gson built with excludeFieldsWithoutExposeAnnotation, which the plain new Gson() in
 * ActivityFeedBack is not.
 */
package com.valrilio.goa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityFeedBackObject {
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("EmailId")
    @Expose
    private String EmailId;
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    /**
     * The ratings hold whole stars after ActivityFeedBack rounds them; no range is enforced here.
     */
    @SerializedName("HelpFullRating")
    @Expose
    private Integer HelpFullRating;
    @SerializedName("EasyOfUseRating")
    @Expose
    private Integer EasyOfUseRating;
    @SerializedName("DesignRating")
    @Expose
    private Integer DesignRating;
    @SerializedName("FeedBackText")
    @Expose
    private String FeedBackText;
    /**
     * The product flags use 1 for selected and 0 for not, as ActivityFeedBack sets them; the
     * setters accept any Integer, including null.
     */
    @SerializedName("IsTourSelected")
    @Expose
    private Integer IsTourSelected;
    @SerializedName("IsHolidaySelected")
    @Expose
    private Integer IsHolidaySelected;
    @SerializedName("IsVisaSelected")
    @Expose
    private Integer IsVisaSelected;
    @SerializedName("IsHotelSelected")
    @Expose
    private Integer IsHotelSelected;
    @SerializedName("IsTransferSelected")
    @Expose
    private Integer IsTransferSelected;

    public Integer getHelpFullRating() {
        return HelpFullRating;
    }

    public void setHelpFullRating(Integer helpFullRating) {
        HelpFullRating = helpFullRating;
    }

    public Integer getEasyOfUseRating() {
        return EasyOfUseRating;
    }

    public void setEasyOfUseRating(Integer easyOfUseRating) {
        EasyOfUseRating = easyOfUseRating;
    }

    public Integer getDesignRating() {
        return DesignRating;
    }

    public void setDesignRating(Integer designRating) {
        DesignRating = designRating;
    }

    public Integer getIsTourSelected() {
        return IsTourSelected;
    }

    public void setIsTourSelected(Integer isTourSelected) {
        IsTourSelected = isTourSelected;
    }

    public Integer getIsHolidaySelected() {
        return IsHolidaySelected;
    }

    public void setIsHolidaySelected(Integer isHolidaySelected) {
        IsHolidaySelected = isHolidaySelected;
    }

    public Integer getIsVisaSelected() {
        return IsVisaSelected;
    }

    public void setIsVisaSelected(Integer isVisaSelected) {
        IsVisaSelected = isVisaSelected;
    }

    public Integer getIsHotelSelected() {
        return IsHotelSelected;
    }

    public void setIsHotelSelected(Integer isHotelSelected) {
        IsHotelSelected = isHotelSelected;
    }

    public Integer getIsTransferSelected() {
        return IsTransferSelected;
    }

    public void setIsTransferSelected(Integer isTransferSelected) {
        IsTransferSelected = isTransferSelected;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getFeedBackText() {
        return FeedBackText;
    }

    public void setFeedBackText(String feedBackText) {
        FeedBackText = feedBackText;
    }
}
