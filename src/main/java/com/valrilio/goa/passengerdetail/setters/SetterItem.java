/*
 * Holds the form values for one passenger row: name parts and prefix, age, contact details, pickup
 * point and remark with their extra variants, passport number and expiry, visa date and option
 * name, room number and occupancy, item name and a validation flag. All values are plain strings
 * except the boolean flag. There is no parsing or checking here, so formats are whatever the
 * caller stores.
 */
package com.valrilio.goa.passengerdetail.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterItem {
    /**
     * Starts as an empty string, as does firstName, so the name getters return "" rather than null
     * on a fresh row; every other String field starts null.
     */
    private String lastname = "";


    @SerializedName("VisaDate")
    @Expose
    private String visaDate;

    public String getVisaDate() {
        return visaDate;
    }

    public void setVisaDate(String visaDate) {
        this.visaDate = visaDate;
    }

    private String RoomNo;
    private String Occupancy;

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getOccupancy() {
        return Occupancy;
    }

    public void setOccupancy(String occupancy) {
        Occupancy = occupancy;
    }

    /**
     * Age is kept as text, so any numeric check or comparison needs the caller to parse it first.
     */
    private String age;

    public String getAge() {
        return age;
    }


    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Defaults to false; the getter is named isvalidate() after the field, while its setter is
     * setIsvalidate.
     */
    private boolean isvalidate;

    public boolean isvalidate() {
        return isvalidate;
    }

    public void setIsvalidate(boolean isvalidate) {
        this.isvalidate = isvalidate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPickUpPoint() {
        return pickUpPoint;
    }

    public void setPickUpPoint(String pickUpPoint) {
        this.pickUpPoint = pickUpPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPassportExpiryDate() {
        return passportExpiryDate;
    }

    public void setPassportExpiryDate(String passportExpiryDate) {
        this.passportExpiryDate = passportExpiryDate;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Declared after its accessors; the "" initializer still runs at construction, so its
     * placement does not change the default.
     */
    private String firstName="";
    private String email,mobileNumber,pickUpPoint,remark,passportNumber,passportExpiryDate;
    private String remarkMore,pickuppointMore;

    public String getRemarkMore() {
        return remarkMore;
    }

    public void setRemarkMore(String remarkMore) {
        this.remarkMore = remarkMore;
    }

    public String getPickuppointMore() {
        return pickuppointMore;
    }

    public void setPickuppointMore(String pickuppointMore) {
        this.pickuppointMore = pickuppointMore;
    }

    private String itemName;

    public String getVisaoptionaName() {
        return visaoptionaName;
    }

    public void setVisaoptionaName(String visaoptionaName) {
        this.visaoptionaName = visaoptionaName;
    }

    private String visaoptionaName;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String prefix;
}
