/*
 * Holds shared static string constants and no logic: HTTP method names, the Content-Type header
 * name with two JSON media-type values, and endpoint URLs. Callers read them directly without an
 * instance, and WebServiceGET passes METHOD_GET to setRequestMethod.
 */
package com.valrilio.goa.raynab2b.network;

/**
 * Network constants: HTTP methods, headers and API endpoints
 *
 */

public class NetworkManager {

    public static final  String TAG         = NetworkManager.class.getSimpleName();
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String APPLICATION_JSON = "application/json";
    public static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";
    public static final String URL_IP_ADDRESS      = "http://ifconfig.co/json";
    public static final String URL_COMMON_API         = "http://xmlapi.tourops.example/api/Common/GetCommonAPIDetails";
    public static final String URL_COUNTRY_LIST    = "http://stagingwebapi.tourops.example/api/Common/GetAllCountry";
    /**
     * Ends with an empty countryid query value, so a caller appends the id; a country id of 5
     * gives a URL ending in countryid=5. URL_EXCHANGE_RATE works the same way with CurrencyId.
     */
    public static final String URL_CITY_LIST       = "http://stagingwebapi.tourops.example/api/common/GetCityCountryWise?countryid=";
    public static final String URL_EXCHANGE_RATE   = "http://xmlapi.tourops.example/api/Common/GetCurrency?CurrencyId=";
    public static final String URL_TARIFF   = "http://xmlapi.tourops.example/api/Tariff/GetTariffAPIDetails";

}
