/*
 * Holds string constants whose values match their names exactly.
 */
package com.valrilio.goa.Utils;

public class ApiConstant {
    public static final String getTourlist = "getTourlist";
    public static final String GetAllCityTourListFromCache = "GetAllCityTourListFromCache";
    public static final String GetAllToursFromCache = "GetAllToursFromCache";
}
