/*
 * Holds descriptive details of one hotel as read from JSON: names, star ratings, location, contact
 * and address fields, and meal and extra bed policy text. Each is kept as a String with a getter
 * and setter.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelInfo {

    /**
     * PropertyName and RaynaHotelName are two separate name fields. Nothing here picks one or
     * falls back from one to the other.
     */
    @SerializedName("PropertyName")
    @Expose
    private String propertyName;
    @SerializedName("RaynaHotelName")
    @Expose
    private String raynaHotelName;
    /**
     * Star ratings are Strings, so a numeric JSON value such as 4 is read as the text "4", and a
     * rating like 3.5 keeps its decimal form.
     */
    @SerializedName("StarCategory")
    @Expose
    private String starCategory;
    /**
     * Kept beside StarCategory, so the two can differ.
     */
    @SerializedName("OriginalStarCategory")
    @Expose
    private String originalStarCategory;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Stored as free text with no format or length check.
     */
    @SerializedName("HotelContactNo")
    @Expose
    private String hotelContactNo;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Both policy fields hold whole blocks of text as sent. A missing key leaves null, which
     * callers showing them should expect.
     */
    @SerializedName("MealPolicy")
    @Expose
    private String mealPolicy;
    @SerializedName("ExtrabedPolicy")
    @Expose
    private String extrabedPolicy;

    /**
     * The accessors are ordered differently from the fields, which has no effect on Gson because
     * it maps by field and key name rather than by method.
     */
    public String getMealPolicy() {
        return mealPolicy;
    }

    public void setMealPolicy(String mealPolicy) {
        this.mealPolicy = mealPolicy;
    }

    public String getExtrabedPolicy() {
        return extrabedPolicy;
    }

    public void setExtrabedPolicy(String extrabedPolicy) {
        this.extrabedPolicy = extrabedPolicy;
    }

    public String getRaynaHotelName() {
        return raynaHotelName;
    }

    public void setRaynaHotelName(String raynaHotelName) {
        this.raynaHotelName = raynaHotelName;
    }

    public String getStarCategory() {
        return starCategory;
    }

    public void setStarCategory(String starCategory) {
        this.starCategory = starCategory;
    }

    public String getOriginalStarCategory() {
        return originalStarCategory;
    }

    public void setOriginalStarCategory(String originalStarCategory) {
        this.originalStarCategory = originalStarCategory;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHotelContactNo() {
        return hotelContactNo;
    }

    public void setHotelContactNo(String hotelContactNo) {
        this.hotelContactNo = hotelContactNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

}
