/*
 * Holds a city's numeric id, its country's numeric id, a name and an image path, each read and
 * written through plain getters and setters.
 */
package com.valrilio.goa.holiday.model;

public class CityPackagelst {
    /**
     * These ids are boxed Integers, so they stay null until set, and unboxing a null into an int
     * throws.
     */
    private Integer CityId;
    private Integer CountryId;
    private String CityName;
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        CountryId = countryId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
