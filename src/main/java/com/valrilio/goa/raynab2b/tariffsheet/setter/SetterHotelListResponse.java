/*
 * Maps one hotel list entry from JSON through Gson, pairing an Integer id with the hotel name and
 * city as given.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterHotelListResponse {

    /**
     * An Integer wrapper, so a missing RaynaId key leaves it null, and unboxing it to int would
     * throw.
     */
    @SerializedName("RaynaId")
    @Expose
    private Integer raynaId;
    @SerializedName("RaynaHotelName")
    @Expose
    private String raynaHotelName;
    @SerializedName("City")
    @Expose
    private String city;

    public Integer getRaynaId() {
        return raynaId;
    }

    public void setRaynaId(Integer raynaId) {
        this.raynaId = raynaId;
    }

    public String getRaynaHotelName() {
        return raynaHotelName;
    }

    public void setRaynaHotelName(String raynaHotelName) {
        this.raynaHotelName = raynaHotelName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
