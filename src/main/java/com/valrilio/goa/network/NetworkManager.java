/*
 * Builds endpoint URLs for the booking, content, package and payment services and sends them as
 * Volley requests on a shared queue, passing each result to registered listeners. A caller takes a
 * URL from a getter, which runs replaceTokens when the URL has <token> placeholders. It then hands
 * that URL to a send method along with a RequestType. The send method encodes the URL, sets JSON
 * headers, gives slow types a longer retry policy and queues the request through RaynaController.
 * Every response reaches every listener in the matching list as a string tagged with its
 * RequestType, so each listener filters by type. The single instance owns both listener lists, and
 * a listener registered after a response is delivered never sees that response.
 */
package com.valrilio.goa.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.valrilio.goa.Utils.RaynaController;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkManager {

	/**
	 * Base hosts: each endpoint constant below is built once, at class load, by joining a path
	 * onto one of these.
	 */
	private static final String ROOT_URL = "https://booking.example/api/";
	private static final String ROOT_URL_NEW = "https://content.example/api/";
	private static final String ROOT_URL_PACKAGE = "https://content.example/api/";
	private static final String ROOT_URL_PACKAGE_NEW = "https://webapi.example/api/";
	private static final String SIGN_UP_URL =ROOT_URL_PACKAGE_NEW+"Authentication/SignUp";
	private static final String GCM_REGISTRATION_URL =ROOT_URL+"Booking/SetRegistrationId";
	private static final String SIGN_IN_URL =ROOT_URL_PACKAGE_NEW+"Authentication/SignIn";
	private static final String CANCEL_BOOKING_URL=ROOT_URL+"Tour/TourCancelConfirm";
	private static final String FORGOT_PASSWORD_URL =ROOT_URL_PACKAGE_NEW+"Authentication/ForgotPassword";
	private static final String TOURS_LIST_URL = ROOT_URL+"tour/GetAllTours";

	private static final String CANCELLATION_POLICY_URL =ROOT_URL+"tour/GetCityTourCancellationPolicy";
	private static final String TOUR_MONTH_RATES_URL = ROOT_URL+"tour/GetMonthlyRates";
	private static final String TOURS_FILTER_LIST_URL = ROOT_URL+"tour/GetAllTours";
	private static final String TOUR_DETAIL_URL =ROOT_URL+"tour/GetTourDetails";
	/**
	 * Unlike its neighbours this is an instance field; its <TourBookingDate> placeholder is filled
	 * by getToursDetailData.
	 */
	private final String TOUR_DETAIL_CALCULATION =ROOT_URL+"tour/GetTourDetails?TourBookingDate=<TourBookingDate>";
	private static final String TOURS_CAT_URL = ROOT_URL+"Package/GetCategory";
	private static final String TOURS_TYPE_LIST_URL = ROOT_URL+"tour/GetCityTourType";
	private static final String MY_BOOKING_URL = ROOT_URL+"Booking/GetUserBookingList";
	private static final String MY_BOOKING_DETAIL_URL = ROOT_URL+"Booking/GetBookingDetails";
	private static final String OFFLINE_MY_BOOKING_DETAIL_URL = ROOT_URL+"Booking/GetofflineBookingDetails";
	private static final String VISA_COUNTRY_LIST_URL = ROOT_URL+"visa/GetAllVisaCountry";
	/**
	 * An absolute URL rather than one built from a root; getCurrencyUrl fills the <currency>
	 * placeholder.
	 */
	private static final String CURRENCY_URL = "https://webapi.example/api/Common/GetCurrency?CurrencyId=<currency>";
	private static final String VISA_LIST_URL = ROOT_URL+"visa/GetAllVisa";
	/**
	 * Gateway endpoints for sendPaymentRequest, which posts a form-encoded string instead of JSON.
	 */
	private final static String PAYMENT_ALIAS_URL = "https://secure.payfort.com//ncol/test/Alias_gateway_utf8.asp";
	private final static String PAYMENT_ORDER_URL = "https://secure.payfort.com/ncol/test/orderdirect.asp";
	private final static String PAYMENT_SAL_URL = "https://secure.payfort.com/ncol/test/maintenancedirect.asp";
	private final static String SAVE_SHOPPING_CART_URL = ROOT_URL+"Tour/SaveShoppingCart";
	private static final String SEARCH_URL = ROOT_URL+"Booking/CommonSearchData?startChar=<search>";
	/**
	 * Several package constants point at the same endpoint; the request body decides what the
	 * server returns, and the RequestType tells listeners which reply is which.
	 */
	private static final String PACKAGE_LIST_URL = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String PACKAGE_ENQUIRY = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String PACKAGE_DETAIL_URL = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String ALL_PACKAGE_URL = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String PACKAGE_HOTEL_TOUR_URL = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String PACKAGE_HOTELXML_TOUR_URL = ROOT_URL_PACKAGE_NEW+"Tour/GetTourAPIDetails";
	private static final String PACKAGE_ITINERARY_DAYDETAIL_URL = ROOT_URL_PACKAGE_NEW+"Package/GetPackageAPIDetails";
	private static final String CANCELLATION_DETAIL_URL =ROOT_URL+"Tour/TourCancellationDetails";
	private static final String COUPAN_URL =ROOT_URL+"Package/ApplyCoupon ";
	private final static String APPLICATION_JSON = "application/json";
	private static final String BANNER_IMAGE_URL =ROOT_URL_NEW+"Common/GetBannerImages";
	private static final String BANNER_COUPAN_URL =ROOT_URL+"Booking/GetCouponCodeData";
	
	/**
	 * Created lazily by getInstance and shared by every caller, together with both listener lists.
	 */
	private static NetworkManager mInstance;
	private static final String TAG = NetworkManager.class.getSimpleName();
	
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String APPLICATION_JSON_CHARSET_UTF_8 = APPLICATION_JSON + "; charset=utf-8";
	
	/**
	 * These listeners receive every successful response and every failure, of every type.
	 */
	private ArrayList<NetworkResponseListener> mListeners;
	/**
	 * These listeners receive only the successes of sendJsonObjectRequestForConcierge.
	 */
	private ArrayList<NetworkResponseListenerForConcierge> mListenersForConcierges;

	/**
	 * Types of requests that can be sent; passed back to the listeners with each response
	 */
	public static enum RequestType {
		/**
		 * Constants carry no URL of their own; the send methods use the type only to skip encoding
		 * for TOURS_LIST, to choose the timeout and to tag what listeners receive.
		 */
		SIGN_UP,
		SIGN_IN,
		TOUR_CATEGORY,
		TOURS_LIST,
		LOAD_MORE_TOUR_LIST,
		CURRENCY,
		VISA_COUNTRY_LIST,
		VISA_LIST,
		TOUR_DETAIL,
		TOUR_MONTH_RATES,
		MY_BOOKING_DETAIL,
		USER_BOOKING_DETAIL,
		PAYMENT,
		FORGOT_PASSWORD,
		SAVE_SHOPPING_CART,
		SAVE_SHOPPING_CART_PACKAGE,
		MY_BOOKING_LIST,
		CANCEL_BOOKING,
		TOUR_CANCEL,
		CANCELLATION_POLICY,
		CANCELLATION_DETAIL,
		SEARCH,
		VISA_DETAIL_LIST,
		TOUR_SEARCH_DETAIL_LIST,
		TOUR_DETAIL_SEACH_LIST,
		OFFLINE_BOOKING_DETAIL  ,
		TOUR_CALCULATION,
		PACKAGE_LIST,
		PACKAGE_DETAIL,
		PACKAGE_HOTEL_TOUR_DETAILS,
		PACKAGE_HOTELXML_TOUR_DETAILS,
		PACKAGE_XMlHOTEL_ROOM_SEARCH, 
		PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY, 
		PACKAGE_ITINERARY_PERDAY_DETAILS, 
		PACKAGE_ENQUIRY,
		BANNER_IMAGE,
		PACKAGE_ALL,
		COUPON,
		GCM_REGISTRATION,
		BANNER_COUPON,
		XML_HOTEL_LIST
		
	}
	/**
	 * Private, so the only instance is the one getInstance hands out.
	 */
	private NetworkManager() {
		mListeners = new ArrayList<NetworkResponseListener>();
		mListenersForConcierges = new ArrayList<NetworkResponseListenerForConcierge>();
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so listeners
	 * registered in one place see responses to requests sent from anywhere.
	 */
	public static NetworkManager getInstance(){
		if(mInstance == null){
			mInstance = new NetworkManager();
		}
		return mInstance;
	}
	
	/**
	 * Non-greedy, so "<a>/<b>" yields two tokens, a and b, rather than one match spanning both;
	 * group 1 is the name without brackets.
	 */
	private static final Pattern mPattern = Pattern.compile("<(.+?)>");
 
    /**
     * Replace tokens in a string
	 * e.g. "a <dog>" with ("dog", "cat") --> "a cat"
     * @param string Original string to parse
     * @param strings Token and replace strings
     * @return Parsed string with replacements
     */
    private static String replaceTokens(String string, String... strings) {
        // Fill props map
        HashMap<String, String> lMap = new HashMap<String, String>();
        // Pairs each element with the next one, so ("currency", "USD") gives the entry
        // currency→USD; with no extra arguments the map stays empty and the input comes back
        // unchanged.
        for (int i = 0; i < strings.length - 1; i++) {
            lMap.put(strings[i], strings[i + 1]);
        }
 
        Matcher matcher = mPattern.matcher(string);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // A token with no mapping (or one mapped to null) is skipped without
            // appendReplacement, so its text is copied later as is; for example "<x>" stays "<x>".
            String replacement = lMap.get(matcher.group(1));
            if (replacement != null) {
                // appended literally so that '$' and '\' in the replacement are not interpreted
                matcher.appendReplacement(buffer, "");
                buffer.append(replacement);
            }
        }
        // Copies everything after the last replaced token; for a URL with no tokens this is the
        // whole input.
        matcher.appendTail(buffer);
        return buffer.toString();
    }
	
	/**
	 * Adds a network response listeners
	 * @param networkResponseListener
	 */
	
	public void registerListener(NetworkResponseListener networkResponseListener) {
		// The contains check means a listener registered twice is still called only once per
		// response.
		if(!mListeners.contains(networkResponseListener)){
			mListeners.add(networkResponseListener);
		
		}	
	}
	public void registerListenerForConcierge(NetworkResponseListenerForConcierge networkResponseListener) {
		if(!mListenersForConcierges.contains(networkResponseListener)){
			mListenersForConcierges.add(networkResponseListener);
		
		}	
	}
	/**
	
	 * Removes a NetworkResponse Listener
	 * @param networkResponseListener
	 */
	public void deRegisterListener(NetworkResponseListener networkResponseListener){
		// Until it is removed, a listener keeps receiving callbacks and stays referenced by the
		// singleton.
		mListeners.remove(networkResponseListener);
	}

	/**
	 * Called from the Volley success callback with the raw response text; every listener gets
	 * every response, whatever its type.
	 */
	private void sendSuccessfulResponses(String myString, RequestType requestType){
		Log.d("TAG","networkmanager="+requestType);
		for(NetworkResponseListener networkResponseListener : mListeners){
			networkResponseListener.onNetworkResponseReceived(myString, requestType);
		}
	}
	private void sendSuccessfulResponsesForConcierge(String myString, RequestType requestType){
		Log.d("test", "sendSuccessfulResponsesForConcierge");
		Log.d("TAG","networkmanager="+requestType);
		for(NetworkResponseListenerForConcierge networkResponseListener : mListenersForConcierges){
			networkResponseListener.onNetworkResponseReceivedForConcierge(myString, requestType);
		}
	}
	/**
	 * Listeners get only the type on failure, with no status code or error body.
	 */
	private void sendFailedResponses(RequestType requestType){
		for(NetworkResponseListener networkResponseListener : mListeners){
			networkResponseListener.onNetworkResponseFailed(requestType);
		}
	}
	/**
	 * method can be used to perform post request 
	 * For Post request method should always be POST i.e Method.POST
	 * Response should be in form of StringResponse.
	 * */
	
	public void sendPostRequestVolley(final Context context ,int method, String url, String params, final RequestType requestType){
		Log.d(TAG, "value of payload before sending request " + params);
		// The string payload and the URL go to VolleyRequestPOST as given; unlike the JSON
		// methods, this one does not run encodeUrl on the URL.
		VolleyRequestPOST volleyRequestPOST = new VolleyRequestPOST(url, params, 
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG,response.toString());
						sendSuccessfulResponses(response, requestType);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {			
						Log.e("TAG",error.toString());
						// A 401 is only logged; listeners receive the same failure callback as for
						// any other error.
						NetworkResponse networkResponse = error.networkResponse;
						if(networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
							Log.e("TAG","");
							Log.e("TAG","error code="+networkResponse.statusCode);
						}
						sendFailedResponses(requestType);
					}
				});
		// Longer timeout for the slower request types
		if(requestType == RequestType.SIGN_UP | requestType == RequestType.PACKAGE_ENQUIRY | requestType == RequestType.SAVE_SHOPPING_CART | requestType == RequestType.PACKAGE_ALL | requestType == RequestType.PACKAGE_LIST
				| requestType == RequestType.PACKAGE_DETAIL | requestType  == RequestType.PACKAGE_HOTEL_TOUR_DETAILS | requestType  == RequestType.PACKAGE_HOTELXML_TOUR_DETAILS
				| requestType == RequestType.PACKAGE_XMlHOTEL_ROOM_SEARCH | requestType == RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY | requestType == RequestType.SAVE_SHOPPING_CART_PACKAGE){
			 // DefaultRetryPolicy(50000, 1, 1.0f) allows one retry, and Volley adds timeout ×
			 // multiplier before retrying, so the first attempt times out at 50 s and the retry at
			 // 100 s. Types not listed keep the queue's default policy. The single | evaluates
			 // every comparison but gives the same result as ||.
			 int socketTimeout = 50000;//50 seconds
			 RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
			 volleyRequestPOST.setRetryPolicy(policy);
		}
		Log.d(TAG, volleyRequestPOST.getUrl());
		// Queuing returns at once; the outcome reaches callers only through the listener callbacks
		// above.
		RaynaController.getInstance().addToRequestQueue(volleyRequestPOST);
	}
	
	/**
	 * Sends a JSON object request; the response is passed as a string
	 * to the concierge listeners.
	 * */
	public void sendJsonObjectRequestForConcierge(final Context context ,int method, String url, JSONObject params, final RequestType requestType){
		Log.d("test", "sendJsonObjectRequestForConcierge");
		// A TOURS_LIST URL is sent exactly as given. Every other URL is rebuilt by encodeUrl,
		// which quotes characters not allowed in a URI, so a space in the query becomes %20. A
		// null params sends no body.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, ((requestType == RequestType.TOURS_LIST)?url:encodeUrl(url)), params == null?null:params, 
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG,response.toString());
						Log.d("TAG","networkmanager="+requestType);
						// Successes from this method go only to the concierge list, not to the
						// general listeners.
						sendSuccessfulResponsesForConcierge(response.toString(), requestType);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						Log.e("TAG",error.toString());
						NetworkResponse networkResponse = error.networkResponse;
						if(networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
							Log.e("TAG","");
							Log.e("TAG","error code="+networkResponse.statusCode);
						}
						// Failures go to the general listeners, so a concierge caller sees errors
						// only if it also registered through registerListener.
						sendFailedResponses(requestType);
					}
				}){ 
		              @Override
		              public Map<String, String> getHeaders() throws AuthFailureError {
		                    // This override replaces Volley's default header map, so Content-Type
		                    // is the only header sent.
		                    Map<String, String> newparams = new HashMap<String, String>();
		                    newparams.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
		                    return newparams;
		                  }
			};
			// These calls exist only for logging; they build the body and headers once more before
			// the request is queued.
			Log.d(TAG,"Body Content type : " + jsonObjectRequest.getBodyContentType());
			Log.d(TAG,"Body : " + jsonObjectRequest.getBody());
		 try {
			Log.d(TAG,"Headers : " + jsonObjectRequest.getHeaders().toString());
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
			// Only three types get the 50-second policy here, fewer than in sendJsonObjectRequest.
			if(requestType == RequestType.SIGN_UP | requestType == RequestType.PACKAGE_ENQUIRY | requestType == RequestType.SAVE_SHOPPING_CART ){
				 int socketTimeout = 50000;//50 seconds
				 RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
				
				 jsonObjectRequest.setRetryPolicy(policy);
			}
			Log.d(TAG, jsonObjectRequest.getUrl());
			RaynaController.getInstance().addToRequestQueue(jsonObjectRequest);
	};
	
	/**
	 * Sends a JSON object request; the response is passed as a string
	 * to the registered listeners.
	 * */
	public void sendJsonObjectRequest(final Context context ,int method, String url, JSONObject params, final RequestType requestType){
		// Same URL rule and headers as the concierge variant, but results go to the general
		// listeners.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, ((requestType == RequestType.TOURS_LIST)?url:encodeUrl(url)), params == null?null:params, 
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG,response.toString());
						Log.d("TAG","networkmanager="+requestType);
						sendSuccessfulResponses(response.toString(), requestType);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						Log.e("TAG",error.toString());
						NetworkResponse networkResponse = error.networkResponse;
						if(networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
							Log.e("TAG","");
							Log.e("TAG","error code="+networkResponse.statusCode);
						}
						sendFailedResponses(requestType);
					}
				}){ 
		              @Override
		              public Map<String, String> getHeaders() throws AuthFailureError {
		                    Map<String, String> params = new HashMap<String, String>();
		                    params.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
		                    return params;
		                  }
			};
			Log.d(TAG,"Body Content type : " + jsonObjectRequest.getBodyContentType());
			Log.d(TAG,"Body : " + jsonObjectRequest.getBody());
		 try {
			Log.d(TAG,"Headers : " + jsonObjectRequest.getHeaders().toString());
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
			// The same set as sendPostRequestVolley, plus XML_HOTEL_LIST.
			if(requestType == RequestType.SIGN_UP | requestType == RequestType.PACKAGE_ENQUIRY | requestType == RequestType.SAVE_SHOPPING_CART | requestType == RequestType.PACKAGE_ALL | requestType == RequestType.PACKAGE_LIST
					| requestType == RequestType.PACKAGE_DETAIL | requestType  == RequestType.PACKAGE_HOTEL_TOUR_DETAILS | requestType  == RequestType.PACKAGE_HOTELXML_TOUR_DETAILS
					| requestType == RequestType.PACKAGE_XMlHOTEL_ROOM_SEARCH | requestType == RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY | requestType == RequestType.SAVE_SHOPPING_CART_PACKAGE | requestType == RequestType.XML_HOTEL_LIST ){
				 int socketTimeout = 50000;//50 seconds
				 RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
				
				 jsonObjectRequest.setRetryPolicy(policy);
			}
			Log.d(TAG, jsonObjectRequest.getUrl());
			RaynaController.getInstance().addToRequestQueue(jsonObjectRequest);
	};
	
	
	public void sendJsonArrayRequest(final Context context ,int method, String url, JSONObject params, final RequestType requestType){
		Log.d(TAG, "value of payload before sending request " + params);
		// params is passed straight through as the JSON body; it may be null.
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(method, ((requestType == RequestType.TOURS_LIST)?url:encodeUrl(url)), params, 
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d("TAG",response.toString());
						sendSuccessfulResponses(response.toString(), requestType);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {	
							error.printStackTrace();
						Log.e("TAG",error.toString());
						sendFailedResponses(requestType);
					}
				}){ 
		              @Override
		              public Map<String, String> getHeaders() throws AuthFailureError {
		                    Map<String, String> params = new HashMap<String, String>();
		                    params.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
		                    return params;
		                  }
			};
			Log.d(TAG,"Body Content type : " + jsonArrayRequest.getBodyContentType());
			Log.d(TAG,"Body : " + jsonArrayRequest.getBody());
			try {
				Log.d(TAG,"Headers : " + jsonArrayRequest.getHeaders().toString());
			} catch (AuthFailureError e) {
				e.printStackTrace();
			}
			Log.d(TAG, jsonArrayRequest.getUrl());
			RaynaController.getInstance().addToRequestQueue(jsonArrayRequest);
	};
	public void sendJsonArrayRequest(final Context context ,String url,final RequestType requestType){
		// With no method argument, this JsonArrayRequest constructor sends a GET with no body; the
		// condition is written the other way round, but again only TOURS_LIST skips encoding.
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest((requestType != RequestType.TOURS_LIST)?encodeUrl(url):url,
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d("TAG",response.toString());
						sendSuccessfulResponses(response.toString(), requestType);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {	
							error.printStackTrace();
						sendFailedResponses(requestType);
					}
				}){ 
		              @Override
		              public Map<String, String> getHeaders() throws AuthFailureError {
		                    Map<String, String> params = new HashMap<String, String>();
		                    params.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
		                    return params;
		                  }
			};
			Log.d(TAG, jsonArrayRequest.getUrl());
			RaynaController.getInstance().addToRequestQueue(jsonArrayRequest);
	};
	
	
	/**
	
	 * method should be used to send payment request using volley
	 * */
	
	public void sendPaymentRequest(String url, final String params){
		// The outcome is only logged and no listener is notified, so callers cannot learn through
		// this class whether a payment succeeded.
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG,"response : " + response);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {			
							Log.d(TAG,"response : "+error.getLocalizedMessage());
					}
				}){
					@Override
					public byte[] getBody() throws AuthFailureError {
					     // The body is the caller's form string, already encoded, turned into
					     // bytes with the platform default charset; it must match the
					     // form-urlencoded header below.
					     return params.getBytes();
					    }

				    @Override
				    public Map<String, String> getHeaders() throws AuthFailureError {
				        Map<String, String> params = new HashMap<String, String>();
				        params.put("Content-Type", "application/x-www-form-urlencoded");
				        return params;
				    }

				};
				
		
		Log.d(TAG, stringRequest.getUrl());
		try {
			Log.d(TAG, stringRequest.getBody().toString());
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		RaynaController.getInstance().addToRequestQueue(stringRequest);	
	}
	
	/**
	 * This and most getters below wrap constants with no placeholders, so replaceTokens returns
	 * them unchanged.
	 */
	public String getBannerImageRequest(){
		return replaceTokens(BANNER_IMAGE_URL);
	}
	public String getCouponRequest(){
		return replaceTokens(COUPAN_URL);
	}
	public String getBannerCouponRequest(){
		return replaceTokens(BANNER_COUPAN_URL);
	}
	public String getSignUpRequest(){
		return replaceTokens(SIGN_UP_URL);
	}
	public String getPackageEnquiryRequest(){
		return replaceTokens(PACKAGE_ENQUIRY);
	}
	public String getCancelBookingRequest(){
		return replaceTokens(CANCEL_BOOKING_URL);
	}
	public String getCancellationDetailRequest(){
		return replaceTokens(CANCELLATION_DETAIL_URL);
	}
	public String getCancellationPolicyRequest(){
		return replaceTokens(CANCELLATION_POLICY_URL);
	}
	
	public String getTourTypeRequest(){
		return replaceTokens(TOURS_TYPE_LIST_URL);
	}
	public String getAllPackages(){
		return replaceTokens(ALL_PACKAGE_URL);
	}
	
	public String getSignInRequest(){
		return replaceTokens(SIGN_IN_URL);
	}
	public String getForgotPasswordRequest(){
		return replaceTokens(FORGOT_PASSWORD_URL);
	}
	public String getTourCategoryList(){
		return replaceTokens(TOURS_CAT_URL);
	}
	
	public String getUserBooking(){
		return replaceTokens(MY_BOOKING_URL);
	}
	public String getToursDetail(){
		return replaceTokens(TOUR_DETAIL_URL);
	}
	public String getRegistrationId(){
		return replaceTokens(GCM_REGISTRATION_URL);
	}
	/**
	 * For example, getToursDetailData("X") yields ROOT_URL +
	 * "tour/GetTourDetails?TourBookingDate=X"; the value is inserted raw and quoted later by
	 * encodeUrl when it is sent.
	 */
	public String getToursDetailData(String TourBookingDate){
		return replaceTokens(TOUR_DETAIL_CALCULATION,"TourBookingDate", TourBookingDate);
	}
	public String getToursSeachDetail(){
		return replaceTokens(TOUR_DETAIL_URL);
	}
	public String getMyBookingDetail(){
		return replaceTokens(MY_BOOKING_DETAIL_URL);
	}
	public String getOfflineMyBookingDetail(){
		return replaceTokens(OFFLINE_MY_BOOKING_DETAIL_URL);
	}
	public String getUserBookingDetail(){
		return replaceTokens(MY_BOOKING_DETAIL_URL);
	}
	
	public String getToursList(){
		return replaceTokens(TOURS_LIST_URL);
	}
	public String getPackageList(){
		return replaceTokens(PACKAGE_LIST_URL);
	}
	public String getPackageDetail(){
		return replaceTokens(PACKAGE_DETAIL_URL);
	}
	
	public String getFilterToursList(){
		return replaceTokens(TOURS_FILTER_LIST_URL);
	}
	public String getPackageHotelTourDetails(){
		return replaceTokens(PACKAGE_HOTEL_TOUR_URL);
	}
	public String getPackageHotelXmlTourDetails(){
		return replaceTokens(PACKAGE_HOTELXML_TOUR_URL);
	}
	public String getPackageItenararyDetailByDay(){
		return replaceTokens(PACKAGE_ITINERARY_DAYDETAIL_URL);
	}
	/**
	 * Built inline from ROOT_URL_PACKAGE rather than from a constant; it has the same path as
	 * PACKAGE_HOTELXML_TOUR_URL but on a different host.
	 */
	public String getShoppingCart(){
		return ROOT_URL_PACKAGE+"Tour/GetTourAPIDetails";
	}

	public String getVisaList(){
		return replaceTokens(VISA_LIST_URL);
	}
	public String getVisaCountryList(){
		return replaceTokens(VISA_COUNTRY_LIST_URL);
	}
	public String getVisaDetailList(){
		return replaceTokens(VISA_LIST_URL);
	}
	/**
	 * A null currency leaves the literal "<currency>" in the URL, because replaceTokens skips
	 * tokens whose mapped value is null.
	 */
	public String getCurrencyUrl(String currency){
		return replaceTokens(CURRENCY_URL,"currency", currency);
	}
	public String getAliasPaymentUrl(){
		return replaceTokens(PAYMENT_ALIAS_URL);
	}
	public String getOrderPaymentUrl(){
		return replaceTokens(PAYMENT_ORDER_URL);
	}
	public String getSALPaymentUrl(){
		return replaceTokens(PAYMENT_SAL_URL);
	}
	/**
	 * The search text goes in raw; encodeUrl quotes spaces and other illegal characters when any
	 * send method except the TOURS_LIST path uses it.
	 */
	public String getSearchUrl(String searchString){
		return replaceTokens(SEARCH_URL,"search", searchString);
	}
	
	/**
	 * Encodes the given URL string
	 * @param url URL to encode
	 * @return the encoded URL
	 */
	private String encodeUrl(String url) {
		// Splitting the string with URL and rebuilding it with the seven-argument URI constructor
		// quotes illegal characters per component. That constructor always quotes '%', so an
		// already-encoded "%20" becomes "%2520"; callers must pass unencoded values.
		URL lUrl;
		URI lUri=null;
		try {
			lUrl = new URL(url);
			// getPort returns -1 when the URL names no port, and URI treats -1 as undefined, so no
			// port is added to the result.
			lUri = new URI(lUrl.getProtocol(), lUrl.getUserInfo(), lUrl.getHost(), lUrl.getPort(),
					lUrl.getPath(), lUrl.getQuery(), lUrl.getRef());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return lUri.toString();
	}

}
