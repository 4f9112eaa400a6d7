/*
 * Holds one visa entry: its rates and VisaReview entries as lists, an average rating, ids, type,
 * country, URL, image path and a full description object. The lists start empty and every other
 * field starts null, and each setter stores the given reference as is.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.valrilio.goa.visamodule.visasetter.VisaAllDescription;

import java.util.ArrayList;
import java.util.List;

public class LstVisa {

    /**
     * Both lists begin as empty ArrayLists, so the getters return a usable list until a setter
     * replaces it, possibly with null; a replacing list is the caller's own, so later changes to
     * it show here.
     */
    private List<VisaRate> VisaRates = new ArrayList<>();
    private List<VisaReview> VisaReview = new ArrayList<>();
    private Integer AverageRating;
    private Integer VisaId;
    private String VisaType;
    private Integer CountryId;
    /**
     * Typed Object, so any value may be stored; callers must check its runtime type before
     * treating it as text.
     */
    private Object CountryName;
    private String URL;
    private String ImagePath;
    /**
     * Only field named in lower camel case, unlike the capitalised ones above, which matters to
     * any mapper with default naming, such as Gson, that matches keys to exact field names.
     */
    private VisaAllDescription visaAllDescription;

    public VisaAllDescription getVisaAllDescription() {
        return visaAllDescription;
    }

    public void setVisaAllDescription(VisaAllDescription visaAllDescription) {
        this.visaAllDescription = visaAllDescription;
    }

    public List<VisaRate> getVisaRates() {
        return VisaRates;
    }

    public void setVisaRates(List<VisaRate> visaRates) {
        this.VisaRates = visaRates;
    }

    public List<VisaReview> getVisaReview() {
        return VisaReview;
    }

    public void setVisaReview(List<VisaReview> visaReview) {
        this.VisaReview = visaReview;
    }

    public Integer getAverageRating() {
        return AverageRating;
    }

    public void setAverageRating(Integer averageRating) {
        this.AverageRating = averageRating;
    }

    public Integer getVisaId() {
        return VisaId;
    }

    public void setVisaId(Integer visaId) {
        this.VisaId = visaId;
    }

    public String getVisaType() {
        return VisaType;
    }

    public void setVisaType(String visaType) {
        this.VisaType = visaType;
    }

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        this.CountryId = countryId;
    }

    public Object getCountryName() {
        return CountryName;
    }

    public void setCountryName(Object countryName) {
        this.CountryName = countryName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }


}
