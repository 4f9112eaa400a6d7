/*
 * Describes one hotel choice together with the tours attached to it. The first block of fields
 * carries @SerializedName and @Expose. The rest, such as the city, hotel name and the six buying
 * and selling prices, have neither, so when Gson writes them at all their key is the Java field
 * name as written. Every price and id is a String, and nothing here converts or totals them. The
 * tour list starts empty and is filled through setLstTour or by adding to the list that getLstTour
 * returns.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomHotelTourDatum {

    @SerializedName("HotelId")
    @Expose
    private String hotelId;
    @SerializedName("NoofUnit")
    @Expose
    private String noofUnit;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    @SerializedName("MealType")
    @Expose
    private String mealType;
    @SerializedName("lstTour")
    @Expose
    private String BoardTypeId;


    /**
     * These fields have no annotations. A Gson built with excludeFieldsWithoutExposeAnnotation
     * skips them, and a default Gson uses the field name, for example CityName, as the key.
     */
    private String CityName;
    private String HotelName;

    private String IsExtraBed;
    private String ExtraBedPrice;
    private String Price;
    private String HotelMapId;
    private String MealId;
    private String RoomTypeId;
    /**
     * The only numeric field, a boxed Float that is null until set.
     */
    private Float Rating;
    /**
     * These fields are package-private, so other classes in payloadSetter can reach them directly
     * as well as through their accessors. Each price level keeps a buying and a selling figure as
     * text, so callers must parse before any arithmetic, for example Float.parseFloat("1200.50")
     * gives 1200.5.
     */
    String CompanyBuyingPrice;
    String CompanySellingPrice;
    String AgentBuyingPrice;
    String AgentSellingPrice;
    String SubAgentBuyingPice;
    String SubAgentSellingPrice;

    public String getBoardTypeId() {
        return BoardTypeId;
    }

    public void setBoardTypeId(String boardTypeId) {
        BoardTypeId = boardTypeId;
    }

    /**
     * Free text: the class gives no meaning to its values.
     */
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompanyBuyingPrice() {
        return CompanyBuyingPrice;
    }

    public void setCompanyBuyingPrice(String companyBuyingPrice) {
        CompanyBuyingPrice = companyBuyingPrice;
    }

    public String getCompanySellingPrice() {
        return CompanySellingPrice;
    }

    public void setCompanySellingPrice(String companySellingPrice) {
        CompanySellingPrice = companySellingPrice;
    }

    public String getAgentBuyingPrice() {
        return AgentBuyingPrice;
    }

    public void setAgentBuyingPrice(String agentBuyingPrice) {
        AgentBuyingPrice = agentBuyingPrice;
    }

    public String getAgentSellingPrice() {
        return AgentSellingPrice;
    }

    public void setAgentSellingPrice(String agentSellingPrice) {
        AgentSellingPrice = agentSellingPrice;
    }

    public String getSubAgentBuyingPice() {
        return SubAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(String subAgentBuyingPice) {
        SubAgentBuyingPice = subAgentBuyingPice;
    }

    public String getSubAgentSellingPrice() {
        return SubAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(String subAgentSellingPrice) {
        SubAgentSellingPrice = subAgentSellingPrice;
    }

    public Float getRating() {
        return Rating;
    }

    public void setRating(Float rating) {
        Rating = rating;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    public String getMealId() {
        return MealId;
    }

    public void setMealId(String mealId) {
        MealId = mealId;
    }

    public String getHotelMapId() {
        return HotelMapId;
    }

    public void setHotelMapId(String hotelMapId) {
        HotelMapId = hotelMapId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getExtraBedPrice() {
        return ExtraBedPrice;
    }

    public void setExtraBedPrice(String extraBedPrice) {
        ExtraBedPrice = extraBedPrice;
    }

    public String getIsExtraBed() {
        return IsExtraBed;
    }

    public void setIsExtraBed(String isExtraBed) {
        IsExtraBed = isExtraBed;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getNoofUnit() {
        return noofUnit;
    }

    public void setNoofUnit(String noofUnit) {
        this.noofUnit = noofUnit;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<LstTour> getLstTour() {
        return lstTour;
    }

    public void setLstTour(List<LstTour> lstTour) {
        this.lstTour = lstTour;
    }

    private List<LstTour> lstTour = new ArrayList<>();
}
