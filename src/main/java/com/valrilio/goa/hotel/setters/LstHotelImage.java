/*
 * Holds one hotel image as an id, full and small image paths and a caption, filled by Gson and
 * carried in the lstHotelImages list of LstHotelDetail; the accessors add no logic.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstHotelImage {

    /**
     * ImageID is read as an int, so a fractional JSON value fails deserialization, and a missing
     * key leaves it null.
     */
    @SerializedName("ImageID")
    @Expose
    private Integer imageID;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("ImageCaption")
    @Expose
    private String imageCaption;
    @SerializedName("SmallImagePath")
    @Expose
    private String smallImagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getImageID() {
        return imageID;
    }

    public void setImageID(Integer imageID) {
        this.imageID = imageID;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
    }

}
