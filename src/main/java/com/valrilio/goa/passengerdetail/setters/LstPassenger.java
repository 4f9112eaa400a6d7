/*
 * Plain data holder for Gson: each field maps to the JSON key in its @SerializedName, and the
 * getters and setters only read and write that field, with no checks or conversion. Every value is
 * a String, flags and ages included, so whatever text is set is sent as it is. The two lists nest
 * pickup and operations entries inside the passenger object.
 */
package com.valrilio.goa.passengerdetail.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One passenger of the booking save ("lstPassenger" of SaveShoppingCartBookingCommonXMLV1).
 */
public class LstPassenger {
    @SerializedName("UserCartId")
    @Expose
    private String userCartId;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("Prefix")
    @Expose
    private String prefix;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Nationlity")
    @Expose
    private String nationlity;
    @SerializedName("Passport")
    @Expose
    private String passport;
    /**
     * Lead and IsLead are separate keys with separate values; setting one does not change the
     * other.
     */
    @SerializedName("Lead")
    @Expose
    private String lead;
    @SerializedName("IsLead")
    @Expose
    private String isLead;
    @SerializedName("PaxType")
    @Expose
    private String paxType;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Held as text, so a caller with a number must convert it before setting it.
     */
    @SerializedName("ChildAge")
    @Expose
    private String childAge;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("IsCombo")
    @Expose
    private String isCombo;
    @SerializedName("PickUp")
    @Expose
    private String pickUp;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    /**
     * Under Gson's default settings a list left null is omitted from the JSON rather than sent as
     * an empty array.
     */
    @SerializedName("lstPickup")
    @Expose
    private List<LstPickup> lstPickup;
    /**
     * The Java name differs from the key; the annotation keeps the key as lstOperationsDetails.
     */
    @SerializedName("lstOperationsDetails")
    @Expose
    private List<LstOperationsDetails> lstOperationsDetailses;


    /**
     * Every getter returns null for a key that was absent from the parsed JSON, since no field has
     * a default value.
     */
    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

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

    public String getNationlity() {
        return nationlity;
    }

    public void setNationlity(String nationlity) {
        this.nationlity = nationlity;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getIsLead() {
        return isLead;
    }

    public void setIsLead(String isLead) {
        this.isLead = isLead;
    }

    public String getPaxType() {
        return paxType;
    }

    public void setPaxType(String paxType) {
        this.paxType = paxType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    /**
     * Returns the stored list itself, so adding to the result changes what this passenger
     * serializes.
     */
    public List<LstPickup> getLstPickup() {
        return lstPickup;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up here too.
     */
    public void setLstPickup(List<LstPickup> lstPickup) {
        this.lstPickup = lstPickup;
    }

    public List<LstOperationsDetails> getLstOperationsDetailses() {
        return lstOperationsDetailses;
    }

    public void setLstOperationsDetailses(List<LstOperationsDetails> lstOperationsDetailses) {
        this.lstOperationsDetailses = lstOperationsDetailses;
    }
}
