package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a visa option summary; ids here mix Integer and String types, unlike
 * VisaDocument.
 */
public class VisaDetail {

    /**
     * Integer, not int, so a missing or null "ReviewCount" stays null instead of becoming zero;
     * callers unboxing it must check for null.
     */
    @SerializedName("ReviewCount")
    @Expose
    private Integer ReviewCount;
    /**
     * Rating is a string while ReviewCount is numeric, so the two cannot be combined without
     * parsing.
     */
    @SerializedName("Rating")
    @Expose
    private String rating;
    @SerializedName("OptionImagePath")
    @Expose
    private String optionImagePath;
    @SerializedName("MainImage")
    @Expose
    private String mainImage;
    @SerializedName("OptionName")
    @Expose
    private String optionName;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * VisaId is a String here but an Integer in VisaDocument; comparing the two needs a
     * conversion.
     */
    @SerializedName("VisaId")
    @Expose
    private String visaId;
    @SerializedName("VisaName")
    @Expose
    private String visaName;
    /**
     * Boxed like countryId, so an absent option id is null rather than zero.
     */
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;

    /**
     * @return The ReviewCount
     */
    public Integer getReviewCount() {
        return ReviewCount;
    }

    /**
     * @param ReviewCount The ReviewCount
     */
    public void setReviewCount(Integer ReviewCount) {
        this.ReviewCount = ReviewCount;
    }

    /**
     * @return The rating
     */
    public String getRating() {
        return rating;
    }

    /**
     * @param rating The Rating
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * @return The optionImagePath
     */
    public String getOptionImagePath() {
        return optionImagePath;
    }

    /**
     * @param optionImagePath The OptionImagePath
     */
    public void setOptionImagePath(String optionImagePath) {
        this.optionImagePath = optionImagePath;
    }

    /**
     * @return The mainImage
     */
    public String getMainImage() {
        return mainImage;
    }

    /**
     * @param mainImage The MainImage
     */
    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * @return The optionName
     */
    public String getOptionName() {
        return optionName;
    }

    /**
     * @param optionName The OptionName
     */
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * @return The countryId
     */
    public Integer getCountryId() {
        return countryId;
    }

    /**
     * @param countryId The CountryId
     */
    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    /**
     * @return The visaId
     */
    public String getVisaId() {
        return visaId;
    }

    /**
     * @param visaId The VisaId
     */
    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    /**
     * @return The visaName
     */
    public String getVisaName() {
        return visaName;
    }

    /**
     * @param visaName The VisaName
     */
    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    /**
     * @return The visaOptionId
     */
    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    /**
     * @param visaOptionId The VisaOptionId
     */
    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }
}
