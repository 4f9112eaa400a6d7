/*
 * Holds one complementary item for a hotel as four Gson-mapped strings: a name, a text, an image
 * path and the OwnsystemHotelId key that links it to a hotel record. The accessors only read and
 * write fields and do no checks, so any key missing from the JSON leaves its field null.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplementaryDetail {

    @SerializedName("ComplementaryName")
    @Expose
    private String complementaryName;
    @SerializedName("ComplementaryText")
    @Expose
    private String complementaryText;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * Same key and String type as ownsystemHotelId in LstHotelDetail, so items pair with hotels by
     * plain string equality.
     */
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getComplementaryName() {
        return complementaryName;
    }

    public void setComplementaryName(String complementaryName) {
        this.complementaryName = complementaryName;
    }

    public String getComplementaryText() {
        return complementaryText;
    }

    public void setComplementaryText(String complementaryText) {
        this.complementaryText = complementaryText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
