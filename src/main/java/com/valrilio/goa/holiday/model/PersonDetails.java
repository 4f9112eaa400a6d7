/*
 * Plain mutable bean for the traveller form. Each setter stores its value as given, with no
 * trimming, validation or null check, and each getter returns null until its setter has run. Any
 * check on email, mobile or required names must happen before the values are set or where they are
 * read.
 */
package com.valrilio.goa.holiday.model;

/**
 * The lead traveller of a checkout: name, contact, pick-up point and remark.
 */
public class PersonDetails {
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String pickUpPoint;
    private String remark;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
