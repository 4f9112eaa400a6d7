/*
 * Keeps one shared holder for a holiday booking's primary contact details (remark, email, mobile),
 * a reference number and the current PassangerHolidayMainDetail, so separate screens write and
 * read the same values. The private constructor leaves getInstance as the only way to create it,
 * and every field stays null until its setter runs.
 */
package com.valrilio.goa.checkoutpackage.model;

import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;

public class ModelPassangerDetailHoliday {

    /**
     * The field is public, so code can also read or replace it directly; assigning null makes the
     * next getInstance build a fresh, empty holder.
     */
    public static ModelPassangerDetailHoliday modelPassangerDetailHoliday;
    private String primaryRemark;
    private String primaryEmailID;
    private String primaryMobileNo;
    private String currentReffrenceNumber;
    private PassangerHolidayMainDetail currentMainDetail;

    private ModelPassangerDetailHoliday() {
    }

    /**
     * This function is used to create singleton instance of ModelPassangerDetailHoliday class
     */
    public static ModelPassangerDetailHoliday getInstance() {
        // The object is created on the first call, and later calls return that same object, so
        // values set earlier stay visible.
        if (modelPassangerDetailHoliday == null) {
            modelPassangerDetailHoliday = new ModelPassangerDetailHoliday();
        }
        return modelPassangerDetailHoliday;
    }

    public String getPrimaryRemark() {
        return primaryRemark;
    }

    public void setPrimaryRemark(String primaryRemark) {
        this.primaryRemark = primaryRemark;
    }

    public String getPrimaryEmailID() {
        return primaryEmailID;
    }

    public void setPrimaryEmailID(String primaryEmailID) {
        this.primaryEmailID = primaryEmailID;
    }

    public String getPrimaryMobileNo() {
        return primaryMobileNo;
    }

    public void setPrimaryMobileNo(String primaryMobileNo) {
        this.primaryMobileNo = primaryMobileNo;
    }

    public String getCurrentReffrenceNumber() {
        return currentReffrenceNumber;
    }

    public void setCurrentReffrenceNumber(String currentReffrenceNumber) {
        this.currentReffrenceNumber = currentReffrenceNumber;
    }

    public PassangerHolidayMainDetail getCurrentMainDetail() {
        return currentMainDetail;
    }

    public void setCurrentMainDetail(PassangerHolidayMainDetail currentMainDetail) {
        this.currentMainDetail = currentMainDetail;
    }
}
