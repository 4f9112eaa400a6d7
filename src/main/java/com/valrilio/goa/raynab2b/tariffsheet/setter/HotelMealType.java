/*
 * Gson fills the id and meal type from each HotelMealType entry. Only the meal type has a getter,
 * and a missing MealType key leaves it null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A meal type of the hotel tariff (HotelMealType[]); it heads a meal-rate column.
 */
public class HotelMealType {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("MealType")
    @Expose
    private String mealType;

    public String getMealType() {
        return mealType;
    }
}
