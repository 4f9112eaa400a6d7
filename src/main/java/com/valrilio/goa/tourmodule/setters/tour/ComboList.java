/*
 * Carries one combo entry as read from JSON by Gson, plus several unannotated fields: a selection
 * flag, an undiscounted amount, four per-part discounts and a second image path. When Gson
 * excludes unexposed fields, those are filled only through their setters. Numbers use boxed
 * Integer and Double, so missing keys stay null instead of becoming zero. The accessors only read
 * and write the fields.
 */
package com.valrilio.goa.tourmodule.setters.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComboList  {

    @SerializedName("ComboName")
    @Expose
    private String ComboName;
    @SerializedName("ComboDescription")
    @Expose
    private String ComboDescription;
    @SerializedName("ComboId")
    @Expose
    private Integer ComboId;
    /**
     * Count and TourCount are Integer, so code that unboxes them into int throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("Count")
    @Expose
    private Integer Count;
    @SerializedName("TourCount")
    @Expose
    private Integer TourCount;
    @SerializedName("FinalAdultAmount")
    @Expose
    private Double FinalAdultAmount;
    /**
     * This field has no annotations. When Gson excludes unexposed fields, it stays null until
     * setFinalAdultAmountWithoutDiscount is called; otherwise Gson would read it from a key
     * spelled exactly FinalAdultAmountWithoutDiscount.
     */
    private Double FinalAdultAmountWithoutDiscount;
    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;
    @SerializedName("Discount")
    @Expose
    private Double Discount;
    /**
     * A primitive boolean, so it starts false on each new instance rather than null; isSelected()
     * and setSelected follow the JavaBeans naming for boolean properties.
     */
    private boolean isSelected;
    /**
     * DiscountType is held as a raw Integer, and this class attaches no meaning to its values.
     */
    @SerializedName("DiscountType")
    @Expose
    private Integer DiscountType;

    /**
     * These four discount fields and imagePathMoengage are unannotated, so they follow the same
     * rule as FinalAdultAmountWithoutDiscount and stay null until set.
     */
    private Double OptionDiscount;
    private Double TransferDiscount;
    private Double OptionChildDiscount;
    private Double TransferChildDiscount;
    private String imagePathMoengage;


    public Double getOptionChildDiscount() {
        return OptionChildDiscount;
    }

    /**
     * The capitalised field name differs from the lowercase parameter, which is what makes this
     * plain assignment store into the field; if both were spelled alike, it would assign the
     * parameter to itself.
     */
    public void setOptionChildDiscount(Double optionChildDiscount) {
        OptionChildDiscount = optionChildDiscount;
    }

    public Double getTransferChildDiscount() {
        return TransferChildDiscount;
    }

    public void setTransferChildDiscount(Double transferChildDiscount) {
        TransferChildDiscount = transferChildDiscount;
    }

    public Double getOptionDiscount() {
        return OptionDiscount;
    }

    public void setOptionDiscount(Double optionDiscount) {
        OptionDiscount = optionDiscount;
    }

    public Double getTransferDiscount() {
        return TransferDiscount;
    }

    public void setTransferDiscount(Double transferDiscount) {
        TransferDiscount = transferDiscount;
    }

    public String getImagePathMoengage() {
        return imagePathMoengage;
    }

    public void setImagePathMoengage(String imagePathMoengage) {
        this.imagePathMoengage = imagePathMoengage;
    }

    public Integer getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(Integer DiscountType) {
        this.DiscountType = DiscountType;
    }

    public String getComboName() {
        return ComboName;
    }

    public void setComboName( String ComboName) {
        this.ComboName = ComboName;
    }

    public String getComboDescription() {
        return ComboDescription;
    }

    public void setComboDescription( String ComboDescription) {
        this.ComboDescription = ComboDescription;
    }

    public Integer getComboId() {
        return ComboId;
    }

    public void setComboId( Integer ComboId) {
        this.ComboId = ComboId;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount( Integer Count) {
        this.Count = Count;
    }

    public Integer getTourCount() {
        return TourCount;
    }

    public void setTourCount( Integer TourCount) {
        this.TourCount = TourCount;
    }

    public Double getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount( Double FinalAdultAmount) {
        this.FinalAdultAmount = FinalAdultAmount;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath( String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public Double getDiscount() {
        return Discount;
    }

    public void setDiscount( Double Discount) {
        this.Discount = Discount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Double getFinalAdultAmountWithoutDiscount() {
        return FinalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(Double finalAdultAmountWithoutDiscount) {
        FinalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }
}
