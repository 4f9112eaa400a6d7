/*
 * As a subclass of HotelMealRateWeekend, a week row can go wherever a weekend row is expected,
 * while only week rows carry this list. Readers must handle getMealRateArrayList returning null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import java.util.ArrayList;

/**
 * One weekday meal-rate row: the same JSON fields as a weekend meal-rate row (HotelMealRateWeekend), with
 * its own list of rates that callers fill in after parsing.
 */
public class HotelMealRateWeek extends HotelMealRateWeekend {

    /**
     * Never read from the JSON, so it stays null until set; the setter keeps the caller's list, not a copy.
     */
    private ArrayList<Double> mealRateArrayList;

    public ArrayList<Double> getMealRateArrayList() {
        return mealRateArrayList;
    }

    public void setMealRateArrayList(ArrayList<Double> mealRateArrayList) {
        this.mealRateArrayList = mealRateArrayList;
    }

}
