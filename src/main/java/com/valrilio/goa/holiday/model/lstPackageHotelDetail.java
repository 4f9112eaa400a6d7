/*
 * Holds one hotel line of a package as a mutable bean: mapping id, hotel, room, meal, board,
 * offer, booking status, rating and a set of buying and selling prices. Each getter returns its
 * field unchanged and each setter overwrites it, with no checks, parsing or derived values, so
 * every field stays null until set. The fields have no access modifier, so classes in this package
 * can also read and write them directly without the accessors.
 */
package com.valrilio.goa.holiday.model;

public class lstPackageHotelDetail {
	
	 /**
	  * Boxed Integer, so an unset id is null rather than 0, and unboxing it into an int throws
	  * NullPointerException.
	  */
	 Integer HotelMapingId;

     String OwnsystemHotelId;
     String MealId;
     String RoomTypeId ;
     String RoomNo ;
     /**
      * All price fields are text, not numbers; nothing here parses or validates them, so callers
      * must convert them, and an empty or non-numeric string is kept as given.
      */
     String CompanyBuyingPrice;
     String CompanySellingPrice;
     String AgentBuyingPrice;
     String AgentSellingPrice;
     String SubAgentBuyingPice;
     String SubAgentSellingPrice;
     String RoomTypeName;
     String BoardTypeID;
     String FinalSellingPrice;
     String OfferCode;
     String hotelName;
     String BookingStatus;
     String MealName;
     /**
      * Boxed Float, null until set, and the only field here that holds a fractional number rather
      * than text.
      */
     Float Rating;
     
    
	public Integer getHotelMapingId() {
		return HotelMapingId;
	}
	public void setHotelMapingId(Integer hotelMapingId) {
		HotelMapingId = hotelMapingId;
	}	
	
	
	public String getMealId() {
		return MealId;
	}
	public void setMealId(String mealId) {
		MealId = mealId;
	}
	public Float  getRating() {
		return Rating;
	}
	public void setRating(Float rating) {
		Rating = rating;
	}
	public String getHotelName() {
		return hotelName;
	}
	/**
	 * Needs this. because the parameter has the same name as the lower-case field; the other
	 * setters work without it because their fields start with a capital letter and so differ from
	 * their parameters.
	 */
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getBookingStatus() {
		return BookingStatus;
	}
	public void setBookingStatus(String bookingStatus) {
		BookingStatus = bookingStatus;
	}
	public String getOfferCode() {
		return OfferCode;
	}
	public void setOfferCode(String offerCode) {
		OfferCode = offerCode;
	}
	public String getMealName() {
		return MealName;
	}
	public void setMealName(String mealName) {
		MealName = mealName;
	}
	public String getOwnsystemHotelId() {
		return OwnsystemHotelId;
	}
	public void setOwnsystemHotelId(String ownsystemHotelId) {
		OwnsystemHotelId = ownsystemHotelId;
	}
	public String getRoomTypeId() {
		return RoomTypeId;
	}
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}
	public String getRoomTypeName() {
		return RoomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
	public String getBoardTypeID() {
		return BoardTypeID;
	}
	public void setBoardTypeID(String boardTypeID) {
		BoardTypeID = boardTypeID;
	}
	public String getRoomNo() {
		return RoomNo;
	}
	public void setRoomNo(String roomNo) {
		RoomNo = roomNo;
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
	public String getFinalSellingPrice() {
		return FinalSellingPrice;
	}
	public void setFinalSellingPrice(String finalSellingPrice) {
		FinalSellingPrice = finalSellingPrice;
	}

     
}
