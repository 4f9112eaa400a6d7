/*
 * Holds one row of a tour tariff as Gson reads it from JSON. Each field is filled by reflection
 * from the key named in its @SerializedName, and the getters and setters give the rest of the
 * program plain access to the stored values. Identifier-like values are Integer, while rates,
 * times and text are String, so a missing key leaves the field null rather than zero. Nothing is
 * computed or checked here: callers that turn a rate into a number must handle null and
 * non-numeric text themselves.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor and sets fields directly, so
 * the setters are not called during parsing, and any logic added to them would not run for JSON
 * input.
 */
public class TariffSheet {

    @SerializedName("Srno")
    @Expose
    private Integer srno;
    /**
     * These are boxed Integer fields, so an absent key or a JSON null gives null, and unboxing
     * such a value, for example int id = getCityTourID(), throws NullPointerException for that
     * row.
     */
    @SerializedName("CityTourID")
    @Expose
    private Integer cityTourID;
    @SerializedName("CityTourTypeId")
    @Expose
    private Integer cityTourTypeId;
    @SerializedName("TransferId")
    @Expose
    private Integer transferId;
    /**
     * Text fields take a JSON string as it is; Gson's String handling also accepts a number or
     * boolean token and stores its text, so 12.5 in the JSON arrives as "12.5".
     */
    @SerializedName("TourType")
    @Expose
    private String tourType;
    @SerializedName("TourOption")
    @Expose
    private String tourOption;
    @SerializedName("TourTimeOptionId")
    @Expose
    private Integer tourTimeOptionId;
    @SerializedName("OptionDescription")
    @Expose
    private String optionDescription;
    @SerializedName("TourInclusion")
    @Expose
    private String tourInclusion;
    @SerializedName("Duration")
    @Expose
    private String duration;
    @SerializedName("PickupTime")
    @Expose
    private String pickupTime;
    /**
     * These rate fields keep the text as sent rather than parsing it, so formatting such as
     * trailing zeros is preserved and an empty or non-numeric value does not fail parsing of the
     * row; conversion to a number is left to the caller.
     */
    @SerializedName("WithoutAdultRate")
    @Expose
    private String withoutAdultRate;
    @SerializedName("WithoutChildRate")
    @Expose
    private String withoutChildRate;
    @SerializedName("SharingAdultRate")
    @Expose
    private String sharingAdultRate;
    @SerializedName("SharingChildRate")
    @Expose
    private String sharingChildRate;
    /**
     * There are ten numbered PrivateGroup fields, each with its own JSON key and no array behind
     * them, so Gson ignores a key such as PrivateGroup11, and adding an eleventh means a new field
     * with its own getter and setter.
     */
    @SerializedName("PrivateGroup1")
    @Expose
    private String privateGroup1;
    @SerializedName("PrivateGroup2")
    @Expose
    private String privateGroup2;
    @SerializedName("PrivateGroup3")
    @Expose
    private String privateGroup3;
    @SerializedName("PrivateGroup4")
    @Expose
    private String privateGroup4;
    @SerializedName("PrivateGroup5")
    @Expose
    private String privateGroup5;
    @SerializedName("PrivateGroup6")
    @Expose
    private String privateGroup6;
    @SerializedName("PrivateGroup7")
    @Expose
    private String privateGroup7;
    @SerializedName("PrivateGroup8")
    @Expose
    private String privateGroup8;
    @SerializedName("PrivateGroup9")
    @Expose
    private String privateGroup9;
    @SerializedName("PrivateGroup10")
    @Expose
    private String privateGroup10;
    /**
     * optionCount is a separate Integer read from "OptionCount"; nothing in this class ties it to
     * how many of the numbered fields are filled.
     */
    @SerializedName("OptionCount")
    @Expose
    private Integer optionCount;
    /**
     * Rates come in pairs per number, PrivateGroupRateN with PrivateGroupRateChildN, for N from 1
     * to 10; each field is read independently, and either one of a pair may be null on its own.
     */
    @SerializedName("PrivateGroupRate1")
    @Expose
    private String privateGroupRate1;
    @SerializedName("PrivateGroupRateChild1")
    @Expose
    private String privateGroupRateChild1;
    @SerializedName("PrivateGroupRate2")
    @Expose
    private String privateGroupRate2;
    @SerializedName("PrivateGroupRateChild2")
    @Expose
    private String privateGroupRateChild2;
    @SerializedName("PrivateGroupRate3")
    @Expose
    private String privateGroupRate3;
    @SerializedName("PrivateGroupRateChild3")
    @Expose
    private String privateGroupRateChild3;
    @SerializedName("PrivateGroupRate4")
    @Expose
    private String privateGroupRate4;
    @SerializedName("PrivateGroupRateChild4")
    @Expose
    private String privateGroupRateChild4;
    @SerializedName("PrivateGroupRate5")
    @Expose
    private String privateGroupRate5;
    @SerializedName("PrivateGroupRateChild5")
    @Expose
    private String privateGroupRateChild5;
    @SerializedName("PrivateGroupRate6")
    @Expose
    private String privateGroupRate6;
    @SerializedName("PrivateGroupRateChild6")
    @Expose
    private String privateGroupRateChild6;

    @SerializedName("PrivateGroupRate7")
    @Expose
    private String privateGroupRate7;

    @SerializedName("PrivateGroupRateChild7")
    @Expose
    private String privateGroupRateChild7;

    @SerializedName("PrivateGroupRate8")
    @Expose
    private String privateGroupRate8;

    @SerializedName("PrivateGroupRateChild8")
    @Expose
    private String privateGroupRateChild8;

    @SerializedName("PrivateGroupRate9")
    @Expose
    private String privateGroupRate9;

    @SerializedName("PrivateGroupRateChild9")
    @Expose
    private String privateGroupRateChild9;

    @SerializedName("PrivateGroupRate10")
    @Expose
    private String PrivateGroupRate10;

    /**
     * Same capitalised naming; the key "PrivateGroupRateChild10" maps here.
     */
    @SerializedName("PrivateGroupRateChild10")
    @Expose
    private String PrivateGroupRateChild10;


    /**
     * Getters return the stored reference directly; since String is immutable, callers cannot
     * change the row through it, only through the matching setter.
     */
    public String getPrivateGroupRateChild10() {
        return PrivateGroupRateChild10;
    }

    /**
     * Without a this. prefix the assignment still targets the field, because Java names are
     * case-sensitive and the parameter privateGroupRateChild10 differs from the field
     * PrivateGroupRateChild10 in its first letter.
     */
    public void setPrivateGroupRateChild10(String privateGroupRateChild10) {
        PrivateGroupRateChild10 = privateGroupRateChild10;
    }


    public String getPrivateGroupRate10() {
        return PrivateGroupRate10;
    }

    /**
     * The same case-based distinction applies: the lower-case parameter is assigned to the
     * capitalised field.
     */
    public void setPrivateGroupRate10(String privateGroupRate10) {
        PrivateGroupRate10 = privateGroupRate10;
    }

    public String getPrivateGroupRateChild9() {
        return privateGroupRateChild9;
    }

    public void setPrivateGroupRateChild9(String privateGroupRateChild9) {
        this.privateGroupRateChild9 = privateGroupRateChild9;
    }

    public String getPrivateGroupRate9() {
        return privateGroupRate9;
    }

    public void setPrivateGroupRate9(String privateGroupRate9) {
        this.privateGroupRate9 = privateGroupRate9;
    }

    public String getPrivateGroupRateChild8() {
        return privateGroupRateChild8;
    }

    public void setPrivateGroupRateChild8(String privateGroupRateChild8) {
        this.privateGroupRateChild8 = privateGroupRateChild8;
    }

    public String getPrivateGroupRate8() {
        return privateGroupRate8;
    }

    public void setPrivateGroupRate8(String privateGroupRate8) {
        this.privateGroupRate8 = privateGroupRate8;
    }

    public String getPrivateGroupRateChild7() {
        return privateGroupRateChild7;
    }

    public void setPrivateGroupRateChild7(String privateGroupRateChild7) {
        this.privateGroupRateChild7 = privateGroupRateChild7;
    }

    public String getPrivateGroupRate7() {
        return privateGroupRate7;
    }

    public void setPrivateGroupRate7(String privateGroupRate7) {
        this.privateGroupRate7 = privateGroupRate7;
    }


    /**
     * Setters store whatever they receive, null included, with no range or format check; a field
     * set to null is left out when Gson writes this object back to JSON unless serializeNulls is
     * enabled.
     */
    public Integer getSrno() {
        return srno;
    }

    public void setSrno(Integer srno) {
        this.srno = srno;
    }

    public Integer getCityTourID() {
        return cityTourID;
    }

    public void setCityTourID(Integer cityTourID) {
        this.cityTourID = cityTourID;
    }

    public Integer getCityTourTypeId() {
        return cityTourTypeId;
    }

    public void setCityTourTypeId(Integer cityTourTypeId) {
        this.cityTourTypeId = cityTourTypeId;
    }

    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }

    public String getTourType() {
        return tourType;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public String getTourOption() {
        return tourOption;
    }

    public void setTourOption(String tourOption) {
        this.tourOption = tourOption;
    }

    public Integer getTourTimeOptionId() {
        return tourTimeOptionId;
    }

    public void setTourTimeOptionId(Integer tourTimeOptionId) {
        this.tourTimeOptionId = tourTimeOptionId;
    }

    public String getOptionDescription() {
        return optionDescription;
    }

    public void setOptionDescription(String optionDescription) {
        this.optionDescription = optionDescription;
    }

    public String getTourInclusion() {
        return tourInclusion;
    }

    public void setTourInclusion(String tourInclusion) {
        this.tourInclusion = tourInclusion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * Returns null for any rate the JSON left out, so code that compares or sums rates must check
     * each one first.
     */
    public String getWithoutAdultRate() {
        return withoutAdultRate;
    }

    public void setWithoutAdultRate(String withoutAdultRate) {
        this.withoutAdultRate = withoutAdultRate;
    }

    public String getWithoutChildRate() {
        return withoutChildRate;
    }

    public void setWithoutChildRate(String withoutChildRate) {
        this.withoutChildRate = withoutChildRate;
    }

    public String getSharingAdultRate() {
        return sharingAdultRate;
    }

    public void setSharingAdultRate(String sharingAdultRate) {
        this.sharingAdultRate = sharingAdultRate;
    }

    public String getSharingChildRate() {
        return sharingChildRate;
    }

    public void setSharingChildRate(String sharingChildRate) {
        this.sharingChildRate = sharingChildRate;
    }

    /**
     * The ten PrivateGroup accessors share no state; each reads or writes only its own field.
     */
    public String getPrivateGroup1() {
        return privateGroup1;
    }

    public void setPrivateGroup1(String privateGroup1) {
        this.privateGroup1 = privateGroup1;
    }

    public String getPrivateGroup2() {
        return privateGroup2;
    }

    public void setPrivateGroup2(String privateGroup2) {
        this.privateGroup2 = privateGroup2;
    }

    public String getPrivateGroup3() {
        return privateGroup3;
    }

    public void setPrivateGroup3(String privateGroup3) {
        this.privateGroup3 = privateGroup3;
    }

    public String getPrivateGroup4() {
        return privateGroup4;
    }

    public void setPrivateGroup4(String privateGroup4) {
        this.privateGroup4 = privateGroup4;
    }

    public String getPrivateGroup5() {
        return privateGroup5;
    }

    public void setPrivateGroup5(String privateGroup5) {
        this.privateGroup5 = privateGroup5;
    }

    public String getPrivateGroup6() {
        return privateGroup6;
    }

    public void setPrivateGroup6(String privateGroup6) {
        this.privateGroup6 = privateGroup6;
    }

    public String getPrivateGroup7() {
        return privateGroup7;
    }

    public void setPrivateGroup7(String privateGroup7) {
        this.privateGroup7 = privateGroup7;
    }

    public String getPrivateGroup8() {
        return privateGroup8;
    }

    public void setPrivateGroup8(String privateGroup8) {
        this.privateGroup8 = privateGroup8;
    }

    public String getPrivateGroup9() {
        return privateGroup9;
    }

    public void setPrivateGroup9(String privateGroup9) {
        this.privateGroup9 = privateGroup9;
    }

    public String getPrivateGroup10() {
        return privateGroup10;
    }

    public void setPrivateGroup10(String privateGroup10) {
        this.privateGroup10 = privateGroup10;
    }

    /**
     * Returns the count exactly as received; it may be null and is never recalculated from the
     * other fields.
     */
    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public String getPrivateGroupRate1() {
        return privateGroupRate1;
    }

    public void setPrivateGroupRate1(String privateGroupRate1) {
        this.privateGroupRate1 = privateGroupRate1;
    }

    public String getPrivateGroupRateChild1() {
        return privateGroupRateChild1;
    }

    public void setPrivateGroupRateChild1(String privateGroupRateChild1) {
        this.privateGroupRateChild1 = privateGroupRateChild1;
    }

    public String getPrivateGroupRate2() {
        return privateGroupRate2;
    }

    public void setPrivateGroupRate2(String privateGroupRate2) {
        this.privateGroupRate2 = privateGroupRate2;
    }

    public String getPrivateGroupRateChild2() {
        return privateGroupRateChild2;
    }

    public void setPrivateGroupRateChild2(String privateGroupRateChild2) {
        this.privateGroupRateChild2 = privateGroupRateChild2;
    }

    public String getPrivateGroupRate3() {
        return privateGroupRate3;
    }

    public void setPrivateGroupRate3(String privateGroupRate3) {
        this.privateGroupRate3 = privateGroupRate3;
    }

    public String getPrivateGroupRateChild3() {
        return privateGroupRateChild3;
    }

    public void setPrivateGroupRateChild3(String privateGroupRateChild3) {
        this.privateGroupRateChild3 = privateGroupRateChild3;
    }

    public String getPrivateGroupRate4() {
        return privateGroupRate4;
    }

    public void setPrivateGroupRate4(String privateGroupRate4) {
        this.privateGroupRate4 = privateGroupRate4;
    }

    public String getPrivateGroupRateChild4() {
        return privateGroupRateChild4;
    }

    public void setPrivateGroupRateChild4(String privateGroupRateChild4) {
        this.privateGroupRateChild4 = privateGroupRateChild4;
    }

    public String getPrivateGroupRate5() {
        return privateGroupRate5;
    }

    public void setPrivateGroupRate5(String privateGroupRate5) {
        this.privateGroupRate5 = privateGroupRate5;
    }

    public String getPrivateGroupRateChild5() {
        return privateGroupRateChild5;
    }

    public void setPrivateGroupRateChild5(String privateGroupRateChild5) {
        this.privateGroupRateChild5 = privateGroupRateChild5;
    }

    public String getPrivateGroupRate6() {
        return privateGroupRate6;
    }

    public void setPrivateGroupRate6(String privateGroupRate6) {
        this.privateGroupRate6 = privateGroupRate6;
    }

    /**
     * This is the last numbered pair with a conventional lower-case field. The accessors for pairs
     * 7 to 10 sit near the top of the class, so each number's getter and setter must be found by
     * name rather than by position.
     */
    public String getPrivateGroupRateChild6() {
        return privateGroupRateChild6;
    }

    public void setPrivateGroupRateChild6(String privateGroupRateChild6) {
        this.privateGroupRateChild6 = privateGroupRateChild6;
    }

}
