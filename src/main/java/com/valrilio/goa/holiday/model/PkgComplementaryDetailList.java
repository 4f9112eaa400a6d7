/*
 * Maps one complementary item for a hotel, with its name, text and image path, from JSON keys to
 * String fields through Gson annotations. Like the other Pkg models shown, it carries
 * OwnsystemHotelId, which is the one field the rows of these lists have in common.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkgComplementaryDetailList {

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }


    /**
     * Absent keys leave fields null; Gson does not replace them with empty strings.
     */
    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;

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

    @Expose
    @SerializedName("ComplementaryName")
    private String complementaryName;

    @Expose
    @SerializedName("ComplementaryText")
    private String complementaryText;

    /**
     * ImagePath is stored exactly as received; nothing here resolves it or checks that it is well
     * formed.
     */
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
}
