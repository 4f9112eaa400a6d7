/*
 * Maps one city entry from JSON through Gson, with accessors that store and return values
 * unchanged. Field types differ: countryId is text, CityId and Count are Integer, and MinPrice is
 * Double. So the same JSON number 12 becomes "12" for countryId but Integer 12 for CityId. A
 * missing key leaves its field null, and unboxing that null throws NullPointerException.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterPrefferdCity {
    @SerializedName("CityName")
    @Expose
    private String CityName;

    @SerializedName("CountryId")
    @Expose
    private String countryId;

    @SerializedName("CityId")
    @Expose
    private Integer CityId;

    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;
    @SerializedName("Count")
    @Expose
    private Integer Count;

    /**
     * A boxed Double, so JSON 49.5 is held as 49.5, and a missing key leaves null.
     */
    @SerializedName("MinPrice")
    @Expose
    private Double MinPrice;

    public Double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(Double minPrice) {
        MinPrice = minPrice;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer CityId) {
        this.CityId = CityId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
