/*
 * Keeps one shared MyBookingManager that holds the booking list the list screen stores and
 * filters, the booking item a caller marks as current, and the first booking detail parsed from a
 * response. The request methods append a URL-encoded query, built from the name-value lists that
 * the two parameter helpers return, to a NetworkManager base URL. They then send it as a
 * JSON-array request tagged with a request type. onNetworkResponseReceived branches on that tag to
 * pick the Gson target type. Public static filter flags are also kept here.
 */
package com.valrilio.goa.booking;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilio.goa.booking.setters.BookingListObject;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.visamodule.MyBookingObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class MyBookingManager implements NetworkResponseListener {

	private static final String TAG = MyBookingManager.class.getSimpleName();

	// keys
	private static final String GUEST_ID = "GuestId";
	/**
	 * Query-parameter names for the list and detail requests.
	 */
	private static final String REFERENCE_NUMBER = "RefNo";

	// Filter
	public  static boolean isTourOnRequest;
	public  static boolean isTourVouchered;
	public static boolean isTourComplted;
	public static boolean isTourCancelled;
	public static boolean	isTourPaymentDeclined;
	public static boolean isApplicationProcess;
	
	public static boolean isPckgVouchered;
	public static boolean isPckgComplted;
	public static boolean isPckgCancelled;
	
	public static boolean isHotelOnRequest;
	public static boolean isHotelVouchered;
	public static boolean isHotelComplted;
	public static boolean isHotelCancelled;
	
	private BookingListObject currentBookingItem;
	private static MyBookingManager mInstance;
	/**
	 * Null until setmMyBookingList is called. The list screen stores its merged, sorted list here.
	 */
	private ArrayList<BookingListObject> mBookingList;
	private MyBookingObject myBookingDetail;
	
	private MyBookingManager() {
	}

	/**
	 * Creates the instance on first call. There is no locking around the null check.
	 */
	public static MyBookingManager getInstance() {
		if (mInstance == null) {
			mInstance = new MyBookingManager();
		}
		return mInstance;
	}

	/**
	 * Request for user booking list
	 * 
	 * @param context
	 * @param queryStringParameters
	 */
	public void sendMyBookingRequest(Context context,
			ArrayList<NameValuePair> queryStringParameters) {

		// Set Url
		String url = NetworkManager.getInstance().getUserBooking();

		// Create query string parameters
		if (queryStringParameters != null) {

			// Create query string
			String query = URLEncodedUtils.format(queryStringParameters,
					"utf-8");
			// The base URL is joined to a form-encoded query, so a GuestId of "a b" becomes
			// "?GuestId=a+b".
			url = url + "?" + query;
		}
		url.replace("%252F", "/");
		Log.d("TAG", url);
		// The request type is handed back in the response callback, so the parser knows which
		// shape to expect.
		NetworkManager.getInstance().sendJsonArrayRequest(context, url,
				NetworkManager.RequestType.MY_BOOKING_LIST);
	}

	/**
	 * Request for user booking detail
	 * 
	 * @param context
	 * @param queryStringParameters
	 */
	public void sendUserBookingDetailRequest(Context context,
			ArrayList<NameValuePair> queryStringParameters) {

		// Set Url
		String url = NetworkManager.getInstance().getUserBookingDetail();

		// Create query string parameters
		if (queryStringParameters != null) {

			// Create query string
			String query = URLEncodedUtils.format(queryStringParameters,
					"utf-8");

			url = url + "?" + query;
		}
		url.replace("%252F", "/");
		Log.d("TAG", url);
		NetworkManager.getInstance().sendJsonArrayRequest(context, url,
				NetworkManager.RequestType.USER_BOOKING_DETAIL);
	}
	public ArrayList<BookingListObject> getBookingList() {
		return mBookingList;
	}

	public void setmMyBookingList(ArrayList<BookingListObject> bookingList) {
		this.mBookingList = bookingList;

	}
	/**
	 * Network Response Listener
	 */
	@Override
	public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {

		Gson gson = new Gson();
		if (requestType == NetworkManager.RequestType.MY_BOOKING_LIST) {
			// The TypeToken keeps the generic element type, so Gson builds BookingListObject
			// elements instead of plain maps.
			final Type bookingListType = new TypeToken<List<BookingListObject>>() {
			}.getType();
			ArrayList<BookingListObject> bookingList = (ArrayList<BookingListObject>) gson.fromJson(response, bookingListType);
		}
		else if (requestType == NetworkManager.RequestType.USER_BOOKING_DETAIL) {
			// Store response in manager
			final Type myBookingListType = new TypeToken<List<MyBookingObject>>() {
			}.getType();
			// The cast holds because Gson builds an ArrayList for a List target type.
			ArrayList<MyBookingObject> myBookingList = (ArrayList<MyBookingObject>) gson
					.fromJson(response, myBookingListType);
			// Keeps the first element. An empty array, or an empty or null response, leaves no
			// detail.
			myBookingDetail = (myBookingList != null && !myBookingList.isEmpty())
					? myBookingList.get(0) : null;
		}
	}

	/**
	 * A failed request changes no state here.
	 */
	@Override
	public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {

	}

	/**
	 * Returns Query String Parameters
	 * 
	 * @param guestId
	 * @return
	 */
	public ArrayList<NameValuePair> getUserBookingListDetail(String guestId) {
		// Returns a one-entry list that can be passed to sendMyBookingRequest.
		ArrayList<NameValuePair> queryStringParameters = new ArrayList<NameValuePair>();
		queryStringParameters.add(new BasicNameValuePair(GUEST_ID, guestId));
		return queryStringParameters;
	}

	/**
	 * Returns Query String Parameters
	 * 
	 * @param refNo
	 * @return
	 */
	public ArrayList<NameValuePair> getUserBookingDetail(String refNo) {
		// Returns a one-entry list that can be passed to sendUserBookingDetailRequest.
		ArrayList<NameValuePair> queryStringParameters = new ArrayList<NameValuePair>();
		queryStringParameters.add(new BasicNameValuePair(REFERENCE_NUMBER,
				refNo));
		return queryStringParameters;
	}

	/**
	 * Holds whatever booking item was last set; it is null until setCurrentBookingItem is called.
	 */
	public BookingListObject getCurrentBookingItem() {
		return currentBookingItem;
	}

	public void setCurrentBookingItem(BookingListObject currentBookingItem) {
		this.currentBookingItem = currentBookingItem;
	}



}
