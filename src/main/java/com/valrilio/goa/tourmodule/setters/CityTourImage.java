/*
 * Gson-mapped record for one tour image, holding its path, image ID and owning tour ID, all as
 * strings. It can be filled by Gson through the no-argument constructor or built directly with all
 * three values.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityTourImage {

    @SerializedName("CityTourId")
    @Expose
    private String CityTourId = "";


    public String getCityTourId() {
        return CityTourId;
    }

    public void setCityTourId(String cityTourId) {
        CityTourId = cityTourId;
    }

    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;
    @SerializedName("ImageId")
    @Expose
    private String ImageId;

    public CityTourImage(String imagePath, String imageId, String cityTourId) {
        ImagePath = imagePath;
        ImageId = imageId;
        CityTourId = cityTourId;

    }

    /**
     * Gson can use this constructor, which lets the field initializer above take effect.
     */
    public CityTourImage() {

    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        this.ImageId = imageId;
    }
}
