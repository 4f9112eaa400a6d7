/*
 * Holds one restaurant meal option: restaurant, country, city, restaurant type and food type ids
 * with their names, and a price per adult. The accessors copy values in and out without checks.
 * The fields are package-private, so code in the same package can also reach them directly.
 */
package com.valrilio.goa.holiday.model;

public class lstmeallist {

	/**
	 * Int ids read as 0 when never set, so 0 also serves as the unset value.
	 */
	int RestaurantId;
	int CountryId;
	int CityId;
	String RestaurantName;
	int RestaurantTypeId;
	String RestaurantTypeName;
	int FoodTypeId;
	String FoodTypeName;
	/**
	 * Only a per-adult price is held, as a boxed Double that is null until set; no child price or
	 * total is kept here.
	 */
	Double AdultPerPrice;
	
	
	
	public int getRestaurantId() {
		return RestaurantId;
	}
	public void setRestaurantId(int restaurantId) {
		RestaurantId = restaurantId;
	}
	public int getCountryId() {
		return CountryId;
	}
	public void setCountryId(int countryId) {
		CountryId = countryId;
	}
	public int getCityId() {
		return CityId;
	}
	public void setCityId(int cityId) {
		CityId = cityId;
	}
	public String getRestaurantName() {
		return RestaurantName;
	}
	public void setRestaurantName(String restaurantName) {
		RestaurantName = restaurantName;
	}
	public int getRestaurantTypeId() {
		return RestaurantTypeId;
	}
	public void setRestaurantTypeId(int restaurantTypeId) {
		RestaurantTypeId = restaurantTypeId;
	}
	public String getRestaurantTypeName() {
		return RestaurantTypeName;
	}
	public void setRestaurantTypeName(String restaurantTypeName) {
		RestaurantTypeName = restaurantTypeName;
	}
	public int getFoodTypeId() {
		return FoodTypeId;
	}
	public void setFoodTypeId(int foodTypeId) {
		FoodTypeId = foodTypeId;
	}
	public String getFoodTypeName() {
		return FoodTypeName;
	}
	public void setFoodTypeName(String foodTypeName) {
		FoodTypeName = foodTypeName;
	}
	public Double getAdultPerPrice() {
		return AdultPerPrice;
	}
	public void setAdultPerPrice(Double adultPerPrice) {
		AdultPerPrice = adultPerPrice;
	}
	
	
	
}
