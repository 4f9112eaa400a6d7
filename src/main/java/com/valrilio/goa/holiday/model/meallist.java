/*
 * Holds one meal choice tied to a room-rate slab: a restaurant id, a meal type id and name, adult
 * and child counts, a buying price and a final price, each behind plain accessors.
 */
package com.valrilio.goa.holiday.model;

public class meallist {
	
	int RestaurantId;
   
	
	public int getRestaurantId() {
		return RestaurantId;
	}
	public void setRestaurantId(int restaurantId) {
		RestaurantId = restaurantId;
	}
	/**
	 * These fields are declared after the first accessor pair but behave the same as the field
	 * above, because declaration order does not matter to Java.
	 */
	int RoomRateSlabId;
   int MealTypeId ;
   String MealType ;
   int  NoofAdult;
   int  NoofChild ;
   /**
    * Nothing here multiplies the buying price by the adult and child counts; FinalMealPrice holds
    * whatever the caller sets and stays null until then.
    */
   Double CompanyBuyingPrice;
   Double FinalMealPrice;
	
	
	
	public int getRoomRateSlabId() {
		return RoomRateSlabId;
	}
	public void setRoomRateSlabId(int roomRateSlabId) {
		RoomRateSlabId = roomRateSlabId;
	}
	public int getMealTypeId() {
		return MealTypeId;
	}
	public void setMealTypeId(int mealTypeId) {
		MealTypeId = mealTypeId;
	}
	public String getMealType() {
		return MealType;
	}
	public void setMealType(String mealType) {
		MealType = mealType;
	}
	public int getNoofAdult() {
		return NoofAdult;
	}
	public void setNoofAdult(int noofAdult) {
		NoofAdult = noofAdult;
	}
	public int getNoofChild() {
		return NoofChild;
	}
	public void setNoofChild(int noofChild) {
		NoofChild = noofChild;
	}
	public Double getCompanyBuyingPrice() {
		return CompanyBuyingPrice;
	}
	public void setCompanyBuyingPrice(Double companyBuyingPrice) {
		CompanyBuyingPrice = companyBuyingPrice;
	}
	public Double getFinalMealPrice() {
		return FinalMealPrice;
	}
	public void setFinalMealPrice(Double finalMealPrice) {
		FinalMealPrice = finalMealPrice;
	}
   
   
   
	

}
