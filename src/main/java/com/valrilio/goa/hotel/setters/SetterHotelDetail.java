package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one hotel in a search result; each field is read from the JSON name given in its
 * SerializedName, so a renamed field keeps working only while that annotation stays.
 */
public class SetterHotelDetail {

    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    /**
     * Defaults to 0.0 so the price is non-null when the JSON omits it; an explicit JSON null would
     * still overwrite it with null.
     */
    @SerializedName("FinalSellingPrice")
    @Expose
    private Double finalSellingPrice=0.0;
    @SerializedName("HotelFrontImage")
    @Expose
    private String hotelFrontImage;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    /**
     * The JSON keys here are lowercase "latitude" and "longitute", unlike the capitalised keys
     * elsewhere, and must match exactly.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use.
     */
    @SerializedName("longitute")
    @Expose
    private String longitute;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * Integer rather than int, so it is null when the JSON has no Rating; unboxing it then throws.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    @SerializedName("RaynaId")
    @Expose
    private String raynaId;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The Address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The echoToken
     */
    public String getEchoToken() {
        return echoToken;
    }

    /**
     * @param echoToken The EchoToken
     */
    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    /**
     * @return The finalSellingPrice
     */
    public Double getFinalSellingPrice() {
        return finalSellingPrice;
    }

    /**
     * @param finalSellingPrice The FinalSellingPrice
     */
    public void setFinalSellingPrice(Double finalSellingPrice) {
        this.finalSellingPrice = finalSellingPrice;
    }

    /**
     * @return The hotelFrontImage
     */
    public String getHotelFrontImage() {
        return hotelFrontImage;
    }

    /**
     * @param hotelFrontImage The HotelFrontImage
     */
    public void setHotelFrontImage(String hotelFrontImage) {
        this.hotelFrontImage = hotelFrontImage;
    }

    /**
     * @return The hotelName
     */
    public String getHotelName() {
        return hotelName;
    }

    /**
     * @param hotelName The HotelName
     */
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * @return The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return The location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location The Location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return The longitute
     */
    public String getLongitute() {
        return longitute;
    }

    /**
     * @param longitute The longitute
     */
    public void setLongitute(String longitute) {
        this.longitute = longitute;
    }

    /**
     * @return The ownsystemHotelId
     */
    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    /**
     * @param ownsystemHotelId The OwnsystemHotelId
     */
    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    /**
     * @return The rating
     */
    public Integer getRating() {
        return rating;
    }

    /**
     * @param rating The Rating
     */
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /**
     * @return The raynaId
     */
    public String getRaynaId() {
        return raynaId;
    }

    /**
     * @param raynaId The RaynaId
     */
    public void setRaynaId(String raynaId) {
        this.raynaId = raynaId;
    }

    /**
     * @return The sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @param sessionId The SessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return The supplierName
     */
    public String getSupplierName() {
        return supplierName;
    }

    /**
     * @param supplierName The SupplierName
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

}
