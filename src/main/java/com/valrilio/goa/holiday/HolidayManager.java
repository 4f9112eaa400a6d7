/*
 * Builds the JSON requests for the holiday-package screens, posts them through the shared
 * NetworkManager, and parses the replies into cached model objects that screens read through
 * getters. A screen first registers its callback, which also registers this single shared manager
 * with NetworkManager. A send method then assembles a body from the stored token, PackagePref
 * values and the ModelRoomData, ModelCustomHotelTourSelection and HolidayTourModel singletons.
 * NetworkManager answers through onNetworkResponseReceived or onNetworkResponseFailed with the
 * request type, which picks the field to fill and the callback to notify. Some requests depend on
 * earlier replies: the cancellation-policy request reads the tour object cached from the hotel
 * tour reply, and the per-day and cart requests read selections already held in HolidayTourModel.
 */
package com.valrilio.goa.holiday;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.listener.HolidayDetailsResponceListener;
import com.valrilio.goa.holiday.listener.HolidayListResponceListener;
import com.valrilio.goa.holiday.listener.HolidayResponceListener;
import com.valrilio.goa.holiday.listener.InterfaceHolidayPerDayDetails;
import com.valrilio.goa.holiday.listener.InterfaceHotelHolidayListener;
import com.valrilio.goa.holiday.listener.InterfaceXmlHotelRoomCancellationListener;
import com.valrilio.goa.holiday.listener.InterfaceXmlHotelRoomSearchHolidayListener;
import com.valrilio.goa.holiday.listener.PackageEnquiryResponseListener;
import com.valrilio.goa.holiday.model.HolidayEnquiryPostObject;
import com.valrilio.goa.holiday.model.HolidayListObject;
import com.valrilio.goa.holiday.model.HolidayLstShoppingCartDatum;
import com.valrilio.goa.holiday.model.HolidayObject;
import com.valrilio.goa.holiday.model.HolidayShoppingCartDetail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageEnquiryObject;
import com.valrilio.goa.holiday.model.PackageEnquiryResponseObject;
import com.valrilio.goa.holiday.model.PackageHotelXmlTourObject;
import com.valrilio.goa.holiday.model.PackageItineraryPerDay;
import com.valrilio.goa.holiday.model.PackageObject;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomCancellationPolicy;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomSerarchbject;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelAddToCart;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomCancellationPayload;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomCancellationPolicy;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomSearch;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.holiday.model.XmlHotelRoomSearch;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourDatum;
import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.PayloadCityHotelXmlTour;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageHotelXML;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageHotelXMLTour;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHoteAddToCartlPayload;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHotelPayload;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Contact;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every reply NetworkManager broadcasts while this manager is registered, through the two
 * NetworkResponseListener callbacks below, and acts only on the request types it checks for.
 */
public class HolidayManager implements NetworkResponseListener {

	private static final String TAG = HolidayManager.class.getSimpleName();
	/**
	 * Query key used by getPackageListParams.
	 */
	private static final String PACKAGE_ID_PARAM = "PackageId";
	private static final String PACKAGE_REGION_ID = "subregionid";

	/**
	 * Created on the first getInstance call and then kept. Every screen shares this one object, so
	 * callback fields and cached replies set by one screen are what the next screen sees.
	 */
	private static HolidayManager mInstance = null;

	/**
	 * Callbacks, one per reply kind. A register method stores one and a deregister method nulls
	 * it, and the reply handlers near the end read them. A later register of the same kind
	 * replaces the earlier callback, so only one screen per kind is notified.
	 */
	private HolidayResponceListener mHolidayResponceListener;
	private HolidayListResponceListener mHolidayListResponceListener;
	/**
	 * Written by both the details and the tour-included register methods.
	 */
	private HolidayDetailsResponceListener mDetailsResponceListener;
	private PackageEnquiryResponseListener mPackageEnquiryResponseListener;
	private InterfaceHotelHolidayListener mInterfaceHotelHolidayListener;
	private InterfaceXmlHotelRoomSearchHolidayListener minterfaceXmlHotelRoomSearchHolidayListener;
	private InterfaceXmlHotelRoomCancellationListener minterfaceXmlHotelRoomCancellationListener;
    /**
     * Both per-day itinerary request methods report through this one callback.
     */
    private InterfaceHolidayPerDayDetails mInterfaceHolidayPerDayDetails;

    /**
     * Most recent parsed replies, one per request type. Each is replaced only when a reply parses
     * to a non-null object, stays null until then, and is read by screens through the getters near
     * the end.
     */
    private HolidayObject mPackageList;
	private List<HolidayListObject> mHolidayList;
    private PackageObject mHolidayDetailsObject;
    /**
     * Set together with packageEnquiryNo, and only when an enquiry reply carries a non-empty
     * status.
     */
    private PackageEnquiryResponseObject newPackageEnquiryResponseObject;
    /**
     * Replaced with a new empty list each time an enquiry callback registers.
     */
    private ArrayList<PackageEnquiryObject> mPackageEnquiryObject;
    private PackageTourObject mPackageTourObject;
    private PackageHotelXmlTourObject mPackageHotelXmlTourObject;
    private PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject;
    private PackageXmlHotelRoomCancellationPolicy mpackageXmlHotelRoomCancellationPolicy;
    private PackageItineraryPerDay mPackageItineraryPerDay;

    /**
     * Status text of the last enquiry reply whose status was non-empty. It is public, so screens
     * read it directly after onPackageResponseReceived.
     */
    public String packageEnquiryNo;
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
    private SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    /**
     * The first call builds the instance, and every later call returns that same object.
     */
    public static HolidayManager getInstance() {
		if (mInstance == null) {
			mInstance = new HolidayManager();
		}
		return mInstance;
	}

	/**
	 * Each register method follows one pattern. It adds this manager to NetworkManager's listeners
	 * so that replies reach onNetworkResponseReceived, then stores the screen callback that the
	 * matching reply branch will call.
	 */
	public void registerPackageListener(HolidayResponceListener holidayResponceListener) {
		NetworkManager.getInstance().registerListener(this);
		mHolidayResponceListener = holidayResponceListener;
	}

	/**
	 * Each deregister method removes the whole manager from NetworkManager, not just one callback,
	 * so replies of every other kind also stop arriving until some register method runs again. The
	 * field is nulled so the failure path skips it.
	 */
	public void deregisterPackageListener() {
		NetworkManager.getInstance().deRegisterListener(this);
		mHolidayResponceListener = null;
	}

	public void registerHolidayListListener(HolidayListResponceListener holidayListResponceListener) {
		NetworkManager.getInstance().registerListener(this);
		mHolidayListResponceListener = holidayListResponceListener;
	}

	public void deregisterHolidayListListener() {
		NetworkManager.getInstance().deRegisterListener(this);
		mHolidayListResponceListener = null;
	}

	public void registerHolidayDetailsListener(HolidayDetailsResponceListener mDetailsResponceListener) {
		NetworkManager.getInstance().registerListener(this);
		this.mDetailsResponceListener = mDetailsResponceListener;
	}

    /**
     * This callback serves both PACKAGE_HOTEL_TOUR_DETAILS and PACKAGE_HOTELXML_TOUR_DETAILS
     * replies, and both report through onHotelHolidayResponseReceived.
     */
    public void registerHotelHolidayListener(InterfaceHotelHolidayListener interfaceHotelHolidayListener) {
        NetworkManager.getInstance().registerListener(this);
        mInterfaceHotelHolidayListener = interfaceHotelHolidayListener;
    }

    public void DeregisterHotelHolidayListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mInterfaceHotelHolidayListener = null;
    }

    public void registerXmlHotelRoomHolidayListener(InterfaceXmlHotelRoomSearchHolidayListener interfaceXmlHotelRoomSearchHolidayListener) {
        NetworkManager.getInstance().registerListener(this);
        minterfaceXmlHotelRoomSearchHolidayListener = interfaceXmlHotelRoomSearchHolidayListener;
    }
    /**
     * The add-to-cart request also reports through this callback, because it is sent with the
     * cancellation-policy request type.
     */
    public void registerXmlHotelRoomCancellationListener(InterfaceXmlHotelRoomCancellationListener interfaceXmlHotelRoomCancellationListener) {
        NetworkManager.getInstance().registerListener(this);
        minterfaceXmlHotelRoomCancellationListener = interfaceXmlHotelRoomCancellationListener;
    }

    public void DeregisterXmlHotelRoomHolidayListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        minterfaceXmlHotelRoomSearchHolidayListener = null;
    }

    public void DeregisterXmlHotelRoomCancellationListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        minterfaceXmlHotelRoomCancellationListener = null;
    }

    public void registerHotelHolidayPerDayListener(InterfaceHolidayPerDayDetails interfaceHolidayPerDayDetails) {
        NetworkManager.getInstance().registerListener(this);
        mInterfaceHolidayPerDayDetails = interfaceHolidayPerDayDetails;
    }

    public void DeregisterHotelHolidayPerDayListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mInterfaceHolidayPerDayDetails = null;
    }

	public void deregisterHolidayDetailsListener() {
		NetworkManager.getInstance().deRegisterListener(this);
		mDetailsResponceListener = null;
	}

	/**
	 * This writes the same field as registerHolidayDetailsListener, and its deregister nulls it
	 * too. Whichever screen registered last is the only one told about a PACKAGE_DETAIL reply.
	 */
	public void registerHolidayTourIncludedListener(HolidayDetailsResponceListener mDetailsResponceListener) {
		NetworkManager.getInstance().registerListener(this);
		this.mDetailsResponceListener = mDetailsResponceListener;
	}

	public void deregisterHolidayTourIncludedListener() {
		NetworkManager.getInstance().deRegisterListener(this);
		mDetailsResponceListener = null;
	}

	/**
	 * Starts each enquiry session with a fresh mPackageEnquiryObject list before registering.
	 */
	public void registerPackageEnquiryListener(PackageEnquiryResponseListener enquiryResponseListener) {
		mPackageEnquiryObject = new ArrayList<>();
		NetworkManager.getInstance().registerListener(this);
		mPackageEnquiryResponseListener = enquiryResponseListener;
	}

	public void deregisterPackageEnquiryListener(PackageEnquiryResponseListener enquiryResponseListener) {
		NetworkManager.getInstance().deRegisterListener(this);
		mPackageEnquiryResponseListener = null;
	}

	/**
	 * Requests every package with a fixed search: one double room for two adults and no children,
	 * regardless of the rooms the user chose. The reply arrives in the PACKAGE_ALL branch of
	 * onNetworkResponseReceived, is stored in mPackageList, and is announced through the package
	 * callback.
	 */
	public void sendPackageRequest(Context context) {

		String url = NetworkManager.getInstance().getAllPackages();
		Log.d("test", "url package:"+url);
		url.replace("%252F", "/");
		Log.d("TAG1",url);
		// The body is built by hand with org.json. The token and apiname sit at the top level, the
		// service parameters under payload, and the room search under payload.SearchPara.
		JSONObject jsonObject = new JSONObject();
		JSONObject payload;
		try {
			jsonObject.put("token", Pref.getInstance(context).getToken());
			jsonObject.put("apiname", "GetAllPackage");

			payload = new JSONObject();
			JSONObject searchpara = new JSONObject();
			JSONArray array1=new JSONArray();
			JSONObject data = new JSONObject();
			data.put("RoomNo",1);
			data.put("RoomName","Double");
			data.put("RoomType","Double");
			data.put("NoofAdults",2);
			data.put("NoofChild",0);
			data.put("Child1Age",0);
			data.put("Child2Age",0);
			array1.put(data);

			searchpara.put("Rooms",array1);
			payload.put("SearchPara", searchpara);
			jsonObject.put("payload",payload);


		} catch (JSONException e) {
			// A JSONException is only logged. The request below is still sent with whatever keys
			// were put before the failure.
			e.printStackTrace();
		}

		// Logged through withoutToken, so the logged text leaves out the top-level token.
		Log.d("test", "sendPackageRequest jsonObject:"+withoutToken(jsonObject));
		// The request type passed here is the one onNetworkResponseReceived switches on to route
		// the reply.
		NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
				NetworkManager.RequestType.PACKAGE_ALL);
	}

	/**
	 * Searches packages for a country and city. It uses the travel date, night count and
	 * nationality saved in PackagePref and the rooms set in ModelRoomData. The reply lands in the
	 * PACKAGE_LIST branch and fills mHolidayList.
	 */
	public void sendPackageListRequest(Context context, String countryId, String cityId) {

		String url = NetworkManager.getInstance().getPackageList();
		url.replace("%252F", "/");
		Log.d("TAG1",url);

		JSONObject jsonObject = new JSONObject();
		JSONObject payload;
		try {
			jsonObject.put("token", Pref.getInstance(context).getToken());
			jsonObject.put("apiname", "GetPackageList");

			payload = new JSONObject();
			payload.put("CountryId", countryId);
			payload.put("CityId", cityId);
			// The check-in date and nights are sent as stored in PackagePref, with no
			// reformatting. The hotel searches further down convert their dates instead.
			payload.put("CheckInDate", PackagePref.getInstance(context).getTRAVEL_DATE());
			payload.put("NoofNights", PackagePref.getInstance(context).getPACKAE_NUMBER_NIGHTS());

			JSONObject searchpara=new JSONObject();
			JSONArray array1=new JSONArray();

			// only the first room is sent
			int i = 0;
			// With an empty room list, the Rooms array is sent empty instead of failing. With two
			// rooms of 2 and 1 adults, only the 2-adult room goes out.
			if (i < ModelRoomData.getInstance().getRoomData().getRoomData().size()) {
				JSONObject data = new JSONObject();
				data.put("RoomNo", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
				data.put("RoomName", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
				data.put("RoomType", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
				data.put("NoofAdults", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
				data.put("NoofChild", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
				data.put("Child1Age", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
				data.put("Child2Age", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());
				array1.put(data);
			}

			searchpara.put("Rooms",array1);
			// Nationality sits inside SearchPara here, next to the rooms, not beside the country
			// and city.
			searchpara.put("Nationality", PackagePref.getInstance(context).getPackaeNationality());

			payload.put("SearchPara",searchpara);
			jsonObject.put("payload",payload);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("test", "package list jsonObject:"+withoutToken(jsonObject));
		// Unlike the other requests, this one goes through sendPostRequestVolley with the body as
		// a string. The reply must be a JSON array of HolidayListObject for the PACKAGE_LIST
		// branch to parse it.
		NetworkManager.getInstance().sendPostRequestVolley(context, Request.Method.POST, url, jsonObject.toString(), NetworkManager.RequestType.PACKAGE_LIST);
	}

	/**
	 * Fetches one package by id, and only PackageId goes into the payload. The reply fills
	 * mHolidayDetailsObject through the PACKAGE_DETAIL branch.
	 */
	public void sendPackageDetailsRequest(Context context, String packageId, String countryId, String cityId) {

		String url = NetworkManager.getInstance().getPackageDetail();
		url.replace("%252F", "/");
		Log.d("TAG1",url);
		JSONObject jsonObject = new JSONObject();
		JSONObject payload;
		try {
			jsonObject.put("token", Pref.getInstance(context).getToken());
			jsonObject.put("apiname", "GetPackageDetail");

			payload = new JSONObject();
			payload.put("PackageId",packageId);

			jsonObject.put("payload",payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("test", "PackageId:"+packageId);
		NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
				NetworkManager.RequestType.PACKAGE_DETAIL);


	}

	/**
	 * Asks for the tour list of a city. The body is built from setter objects, serialised with
	 * Gson, and parsed back into a JSONObject because sendJsonObjectRequest takes that type.
	 */
	public void sendPackageHotelxmlTourRequest(Context context, String cityId) {

		String url = NetworkManager.getInstance().getPackageHotelXmlTourDetails();
		url.replace("%252F", "/");
		Log.d("TAG1",url);


        SetterPackageHotelXMLTour setterPackageHotelXML = new SetterPackageHotelXMLTour();
        setterPackageHotelXML.setApiname("getTourlist");
        PayloadCityHotelXmlTour payloadCityHotelXmlTour = new PayloadCityHotelXmlTour();
        payloadCityHotelXmlTour.setCityId(cityId);

        setterPackageHotelXML.setPayload(payloadCityHotelXmlTour);
        setterPackageHotelXML.setToken(Pref.getInstance(context).getToken());

        Gson gson = new Gson();

        // Gson takes the JSON keys from the setter classes, so the key spelling sent is decided
        // there, not in this method.
        String payloadRequest = gson.toJson(setterPackageHotelXML);


        JSONObject jsonObject = null;

        try {
            // The send sits inside the try. If the Gson text fails to parse, nothing is sent and
            // no callback is told. The methods that build their JSON by hand still send after a
            // JSONException.
            jsonObject = new JSONObject(payloadRequest.toString());
            Log.d("test", "package Hotelxmltourlist jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "package Hotelxmltour detail url:" + url);
            Log.d("test", "CityId:" + cityId);
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_HOTELXML_TOUR_DETAILS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the package's hotels and tours for the chosen dates and rooms. The reply is parsed
     * as a PackageTourObject and cached. sendPackageXmlHotelRoomCancellationPolicy later reads its
     * hotel list, so this request must have succeeded first.
     */
    public void sendPackageHotelTourRequest(Context context, String packageId, String countryId, String cityId, String date, String cityName, String CountryCode) {

        String url = NetworkManager.getInstance().getPackageHotelTourDetails();
        url.replace("%252F", "/");
        Log.d("TAG1", url);


        SetterPackageHotelXML setterPackageHotelXML = new SetterPackageHotelXML();
        setterPackageHotelXML.setApiname("GetPackageHotelXmlDetails");
        setterPackageHotelXML.setToken(Pref.getInstance(context).getToken());
        SetterPackageXmlHotelPayload payload = new SetterPackageXmlHotelPayload();

        // The agent id comes from the first Home entry of the white-label details, so that list
        // must hold at least one entry. The empty-string prefix turns the value into text.
        payload.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        payload.setPackageId(packageId);
        // Both dates are reformatted by RaynaUtils from the stored FORMAT1_Holiday form to
        // FORMAT5. Check-out comes from the END_DATE preference and check-in from the date
        // argument.
        payload.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(context).getEND_DATE()));
        payload.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        payload.setCityID(cityId);
        payload.setCountryID(countryId);
        payload.setCityName(cityName);
        payload.setHotelID("0");
        payload.setIsB2BOrB2C("0");
        // The one country code fills both nationality and residency.
        payload.setNationality(CountryCode);
        payload.setResidency(CountryCode);
        // The stored night count is parsed and turned back into text, so "03" is sent as "3". An
        // empty or non-numeric value throws NumberFormatException before anything is sent.
        payload.setNoofNights("" + Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()));

        List<RoomDatum> roomList = new ArrayList<>();

        // Every room in ModelRoomData is copied field by field, unlike sendPackageListRequest,
        // which sends only the first.
        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum room = new RoomDatum();

            room.setRoomNo(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
            room.setRoomName(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
            room.setRoomType(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
            room.setNoofAdults(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
            room.setNoofChild(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
            room.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
            room.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());

            roomList.add(room);
        }

        payload.setRooms(roomList);
        payload.setStarEnd("5");
        payload.setStarStart("1");
        // CurrentDate is the time of the call, in the form produced by checkInOutDateFormat.
        payload.setCurrentDate(checkInOutDateFormat());


        setterPackageHotelXML.setPayload(payload);

        Gson gson = new Gson();

        String payloadRequest = gson.toJson(setterPackageHotelXML);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payloadRequest.toString());
            Log.d("test", "package list jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "package tour detail url:" + url);
            Log.d("test", "PackageId:" + packageId);
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_HOTEL_TOUR_DETAILS);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Requests one day's itinerary for a custom hotel-and-tour package. position is 1-based: the
     * selection used is entry position - 1 of ModelCustomHotelTourSelection, so position 3 reads
     * index 2. The reply is parsed in the PACKAGE_ITINERARY_PERDAY_DETAILS branch.
     */
    public void sendPackageGetItenararyDetailByDay(Context context, String packageId,
                                                   String ItenararyId, int position, ArrayList<HotelDetail> selectedHotelList,
                                                   List<PkgRoomDetailList> roomDetaillist) {

        // When position exceeds the number of selections, nothing is sent and no callback runs, so
        // the screen hears nothing back.
        if (ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size() >= position) {

            String url = NetworkManager.getInstance().getPackageItenararyDetailByDay();
            PackageTourObject mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
            url.replace("%252F", "/");
            Log.d("TAG1", url);


            JSONObject jsonObject = new JSONObject();
            JSONObject payload;
            try {
                jsonObject.put("token", Pref.getInstance(context).getToken());
                jsonObject.put("apiname", "GetItenararyDetailByDay");

                payload = new JSONObject();
                payload.put("PackageId", packageId);
                payload.put("ItenararyId", ItenararyId);
                // Null selection fields are sent as empty strings, so each of the four keys
                // HotelId, NoofUnit, RoomType and MealType is present in the payload.
                if (ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getHotelId() == null) {
                    payload.put("HotelId", "");
                } else {
                    payload.put("HotelId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getHotelId());
                }

                if (ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getNoofUnit() == null) {
                    payload.put("NoofUnit", "");
                } else {
                    payload.put("NoofUnit", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getNoofUnit());
                }

                if (ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getRoomType() == null) {
                    payload.put("RoomType", "");
                } else {
                    payload.put("RoomType", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getRoomType());
                }

                if (ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getMealType() == null) {
                    payload.put("MealType", "");
                } else {
                    payload.put("MealType", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getMealType());
                }


                JSONArray lstTour = new JSONArray();
                // Every tour picked for that day is sent with its id, option and transfer, in list
                // order. An empty tour list sends an empty lstTour array.
                for (int j = 0; j < ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getLstTour().size(); j++) {
                    JSONObject data = new JSONObject();
                    data.put("TourId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getLstTour().get(j).getTourId());
                    data.put("TourOption", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getLstTour().get(j).getTourOption());
                    data.put("Transfer", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(position - 1).getLstTour().get(j).getTransfer());
                    lstTour.put(data);
                }

                payload.put("lstTour", lstTour);
                jsonObject.put("payload", payload);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("test", "sendPackageGetItenararyDetailByDay jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "sendPackageGetItenararyDetailByDay detail url:" + url);
            Log.d("test", "PackageId:" + packageId);
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_ITINERARY_PERDAY_DETAILS);


        }
    }

    /**
     * Requests one day's itinerary for an XML-hotel package, using the hotel and room chosen in
     * HolidayTourModel. Here position indexes the itinerary list directly from 0, unlike
     * sendPackageGetItenararyDetailByDay, which subtracts one.
     */
    public void sendXmlPackageGetItenararyDetailByDay(Context context, String packageId,
                                                      String ItenararyId, int position) {

        String url = NetworkManager.getInstance().getPackageItenararyDetailByDay();
        PackageXmlHotelRoomSerarchbject mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageXmlHotelRoomSerarchbject();
        url.replace("%252F", "/");
        Log.d("TAG1", url);


        JSONObject jsonObject = new JSONObject();
        JSONObject payload;
        try {
            jsonObject.put("token", Pref.getInstance(context).getToken());
            jsonObject.put("apiname", "GetItenararyDetailByDay");

            payload = new JSONObject();
            payload.put("PackageId", packageId);
            payload.put("ItenararyId", ItenararyId);

            // The hotel id sent is the selected hotel's RaynaId, or an empty string when that is
            // null.
            if (HolidayTourModel.getInstance().getSelectedhotelDetail().getRaynaId() == null) {
                payload.put("HotelId", "");
            } else {
                payload.put("HotelId", HolidayTourModel.getInstance().getSelectedhotelDetail().getRaynaId());
            }

            // For either of the two supplier names compared here, NoofUnit is "1" whether or not a
            // room number exists. Other suppliers send the room number, or an empty string when it
            // is null. The supplier name must be non-null for this comparison.
            if(HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().toLowerCase().toString()
                    .equalsIgnoreCase("gta")||HolidayTourModel.getInstance().getSelectedRoom().getSupplierName()
                    .equalsIgnoreCase("hotelbeds")){
                if(HolidayTourModel.getInstance().getSelectedRoom().getRoomNo()==null){
                    payload.put("NoofUnit", "1");
                }else{
                    payload.put("NoofUnit", "1");
                }
            } else{
                if (HolidayTourModel.getInstance().getSelectedRoom().getRoomNo() == null) {
                    payload.put("NoofUnit", "");
                } else {
                    payload.put("NoofUnit", HolidayTourModel.getInstance().getSelectedRoom().getRoomNo());
                }

            }

            // The room type name and meal id of the selected room follow the same null-to-empty
            // rule.
            if (HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() == null) {
                payload.put("RoomType", "");
            } else {
                payload.put("RoomType", HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName());
            }

            if (HolidayTourModel.getInstance().getSelectedRoom().getMealId() == null) {
                payload.put("MealType", "");
            } else {
                payload.put("MealType", HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            }

            JSONArray lstTour = new JSONArray();

            PackagePrefPassingDeatail.getInstance(context).getCURRENT_TRANSFER_TYPE_ID();
            String getDay;
            try {
                // Tours are matched on the day number of the chosen itinerary entry. The two day
                // strings are compared as integers, so "01" matches "1", and only checked tours of
                // that day are added.
                getDay = HolidayTourModel.getInstance().getItinerayperdayList().get(position).getDay();
                for (int i = 0; i < HolidayTourModel.getInstance().getCheckedTourList().size(); i++) {
                    JSONObject data = new JSONObject();
                    if (Integer.parseInt(getDay) == Integer.parseInt(HolidayTourModel.getInstance().getCheckedTourList().get(i).getDay())) {
                        if (HolidayTourModel.getInstance().getCheckedTourList().get(i).getTourId() == null) {
                            data.put("TourId", "");
                        } else {
                            data.put("TourId", HolidayTourModel.getInstance().getCheckedTourList().get(i).getTourId());
                        }

                        if (HolidayTourModel.getInstance().getCheckedTourList().get(i).getXmlHotelOptionDetailitem().getTourOptionName() == null) {
                            data.put("TourOption", "");
                        } else {
                            data.put("TourOption", HolidayTourModel.getInstance().getCheckedTourList().get(i).getXmlHotelOptionDetailitem().getTourOptionName());
                        }

                        // Transfer is put without a null check. org.json removes a key whose value
                        // is null, so a missing transfer type leaves Transfer out of that tour.
                        data.put("Transfer", HolidayTourModel.getInstance().getCheckedTourList().get(i).getTransferType());
                        lstTour.put(data);
                    }
                }
            } catch (Exception e) {
                // Any failure while collecting tours, such as a non-numeric day, a missing
                // itinerary entry or a null tour option, is logged. The request still goes out
                // with the tours added before the failure.
                e.printStackTrace();
            }

            payload.put("lstTour", lstTour);
            jsonObject.put("payload", payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("test", "sendPackageGetItenararyDetailByDay jsonObject:" + withoutToken(jsonObject));
        Log.d("test", "sendPackageGetItenararyDetailByDay detail url:" + url);
        Log.d("test", "PackageId:" + packageId);
        NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                NetworkManager.RequestType.PACKAGE_ITINERARY_PERDAY_DETAILS);

    }


    public void sendXmlPackageAddToCart(Context context) {
    }

    /**
     * Saves an enquiry for a package. Contact details come from enquiryPostObject, traveller
     * counts and nationality from PackagePref, and the currency from RaynaCurrencyManager. The
     * reply goes to the PACKAGE_ENQUIRY branch, where a non-empty status becomes packageEnquiryNo.
     */
    public void sendPackageEnquiryRequest(Context context, HolidayEnquiryPostObject enquiryPostObject, String countryId, String cityId, String packageId, String packageName
			, String duration, String date, String price) {
		Gson gson = new Gson();
		JSONObject jsonObject = new JSONObject();
		JSONObject payload;
		try {
			jsonObject.put("token", Pref.getInstance(context).getToken());
			jsonObject.put("apiname", "SavePackageInquiry");

			payload = new JSONObject();
			// AgentId is put as the raw value from the first Home entry, whereas the hotel
			// searches send it as text.
			payload.put("AgentId", ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
			payload.put("FirstName", enquiryPostObject.getFirstName());
			payload.put("LastName", enquiryPostObject.getLastName());
			payload.put("EnquiryType", "Holiday Package");
			payload.put("Email", enquiryPostObject.getEmail());
			payload.put("Mobile", enquiryPostObject.getMobile());
			// PhoneNo reads the second contact entry (index 1). The white-label contact list needs
			// at least two entries, or an IndexOutOfBoundsException escapes, since the catch
			// handles only JSONException.
			payload.put("PhoneNo", ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber());
			payload.put("Message", enquiryPostObject.getMessage());
			payload.put("CountryId", countryId);
			payload.put("CityId", cityId);
			// Adult and child totals come from PackagePref, not from ModelRoomData.
			payload.put("NoOfAdults", PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
			payload.put("NoOfChilds", PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
			payload.put("PackageId", packageId);
			payload.put("PackageName", packageName);
			payload.put("TotalAmount", price);
			payload.put("Duration", duration);
			payload.put("TravelDate", date);
			payload.put("Nationality", PackagePref.getInstance(context).getPackaeNationality());
			payload.put("LocalCurrency", RaynaCurrencyManager.getInstance().currentCurrency);
			// The stored key URL decides the channel. A case-insensitive match on the B2B key
			// sends IsB2C "false" with the B2B portal address; anything else sends "true" with the
			// B2C one.
			if (Pref.getInstance(context).getKeyUrl().equalsIgnoreCase("raynab2b")) {
				payload.put("IsB2C", "false");
				payload.put("URL", "www.b2b-portal.example");
			} else {
				payload.put("IsB2C", "true");
				payload.put("URL", "www.b2c-portal.example");
			}

			jsonObject.put("payload",payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("test", "SavePackageInquiry jsonObject:"+withoutToken(jsonObject));
		NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, NetworkManager.getInstance().getPackageEnquiryRequest(), jsonObject,
				NetworkManager.RequestType.PACKAGE_ENQUIRY);
	}

	/**
	 * Builds a single query pair under PACKAGE_ID_PARAM; for id 42 the list holds PackageId=42.
	 */
	public ArrayList<NameValuePair> getPackageListParams(int packgeId) {
		ArrayList<NameValuePair> listParams = new ArrayList<>();
		listParams.add(new BasicNameValuePair(PACKAGE_ID_PARAM, String.valueOf(packgeId)));

		return listParams;
	}


    /**
     * Searches the rooms of the first hotel in selectedHotelList, which must not be empty. The
     * body pairs the usual search parameters with a summary of that hotel. The reply fills
     * mPackageXmlHotelRoomSerarchbject through the PACKAGE_XMlHOTEL_ROOM_SEARCH branch.
     */
    public void sendPackageXmlHotelRoomSearch(Context context, String packageId, String countryId, String cityId, String date, String cityName, String CountryCode, ArrayList<HotelDetail> selectedHotelList) {

        // Another holiday screen's deregister removes the whole manager from the broadcast; the
        // hotel screen's fragments registered only once, so the manager registers again here.
        NetworkManager.getInstance().registerListener(this);
        NetworkManager.getInstance().getPackageHotelTourDetails();
        // This request posts to a fixed hotel API address instead of taking its URL from
        // NetworkManager.
        String url = "https://webapi.example/api/Hotel/GetHotelAPIDetails";
        url.replace("%252F", "/");
        Log.d("TAG1", url);


        SetterPackageXmlHotelRoomSearch setterPackageXmlHotelRoomSearch = new SetterPackageXmlHotelRoomSearch();
        setterPackageXmlHotelRoomSearch.setAPIName("GetHotelRoomDetailsDataNew");
        setterPackageXmlHotelRoomSearch.setToken(Pref.getInstance(context).getToken());
        SetterPackageXmlHotelPayload payload = new SetterPackageXmlHotelPayload();

        payload.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        payload.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(context).getEND_DATE()));
        payload.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        payload.setCityID(cityId);
        payload.setCountryID(countryId);
        payload.setCityName(cityName);
        payload.setCountryCode(CountryCode);
        // The hotel id and IsSearchFor both come from the first hotel, so the search targets that
        // hotel's own-system id and supplier.
        payload.setHotelID(selectedHotelList.get(0).getOwnsystemHotelId());
        payload.setIsB2BOrB2C("0");
        payload.setNationality(CountryCode);
        payload.setResidency(CountryCode);
        payload.setIsSearchFor(selectedHotelList.get(0).getSupplierName());
        payload.setNoofNights("" + Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()));
        List<RoomDatum> roomList = new ArrayList<>();

        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum room = new RoomDatum();

            room.setRoomNo(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
            room.setRoomName(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
            room.setRoomType(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
            room.setNoofAdults(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
            room.setNoofChild(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
            room.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
            room.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());

            roomList.add(room);
        }

        payload.setRooms(roomList);
        payload.setStarEnd("5");
        payload.setStarStart("1");
        payload.setCurrentDate(checkInOutDateFormat());
        // IsPackage is "1" here, while the cancellation request below sends Ispackage "0".
        payload.setIsPackage("1");
        // A null mapping id is sent as an empty string.
        if(selectedHotelList.get(0).getMappingId()==null){
            payload.setMappingId("");
        }else{
        payload.setMappingId(selectedHotelList.get(0).getMappingId());}

        setterPackageXmlHotelRoomSearch.setPayload(payload);

        // The hotel summary copied into XmlHotelRoomSearch travels in the request next to the
        // payload.
        HotelDetail item= selectedHotelList.get(0);

        XmlHotelRoomSearch xmlHotelRoomSearch =new XmlHotelRoomSearch();

        xmlHotelRoomSearch.setOwnsystemHotelId(item.getOwnsystemHotelId());
        xmlHotelRoomSearch.setRaynaId(item.getRaynaId());
        xmlHotelRoomSearch.setHotelName(item.getHotelName());
        xmlHotelRoomSearch.setHotelFrontImage(item.getHotelFrontImage());
        xmlHotelRoomSearch.setAddress(item.getAddress());
        xmlHotelRoomSearch.setLocation(item.getLocation());
        xmlHotelRoomSearch.setXMLCode(item.getXMLCode());
        // The rating is turned into text, parsed as a double and truncated, so 4.5 becomes 4. A
        // null rating gives the text "null" and throws NumberFormatException.
        int rating = (int) Double.parseDouble(String.valueOf(item.getRating()));
        xmlHotelRoomSearch.setRating(rating);
        // Joining with an empty string turns the coordinates into text, so a null coordinate is
        // sent as "null".
        xmlHotelRoomSearch.setLatitude(""+item.getLatitude());
        xmlHotelRoomSearch.setLongitute(""+item.getLongitute());
        xmlHotelRoomSearch.setFinalSellingPrice(item.getFinalSellingPrice());
        xmlHotelRoomSearch.setSupplierName(item.getSupplierName());
        xmlHotelRoomSearch.setContractName(item.getContractName());
        xmlHotelRoomSearch.setAvailToken(item.getAvailToken());
        xmlHotelRoomSearch.setGIITACode(item.getGIITACode());
        xmlHotelRoomSearch.setEchoToken(item.getEchoToken());
        xmlHotelRoomSearch.setSessionId(item.getSessionId());

        setterPackageXmlHotelRoomSearch.setHotelRoomSearch(xmlHotelRoomSearch);

        Gson gson = new Gson();

        String payloadRequest = gson.toJson(setterPackageXmlHotelRoomSearch);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payloadRequest.toString());
            Log.d("test", "package list jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "package tour detail url:" + url);
            Log.d("test", "PackageId:" + packageId);
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_SEARCH);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fetches the cancellation policy of one room. The hotel comes from the cached
     * PackageTourObject at HolidayTourModel's current hotel position, and the room at its current
     * cancellation position. The hotel tour reply must already be cached and both positions must
     * be in range.
     */
    public void sendPackageXmlHotelRoomCancellationPolicy(Context context, String packageId, String countryId, String cityId, String date, String cityName, String CountryCode) {

        // Another holiday screen's deregister removes the whole manager from the broadcast; the
        // hotel screen's fragments registered only once, so the manager registers again here.
        NetworkManager.getInstance().registerListener(this);
        NetworkManager.getInstance().getPackageHotelTourDetails();
        PackageTourObject mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        // This local shadows the field of the same name. It holds the hotel's own room detail
        // object from the tour reply, not the room search reply.
        PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject = mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj();
        String url = "https://webapi.example/api/Common/GetCommonAPIDetails";
        url.replace("%252F", "/");
        Log.d("TAG1", url);


        SetterPackageXmlHotelRoomCancellationPolicy setterPackageXmlHotelRoomCancellationPolicy = new SetterPackageXmlHotelRoomCancellationPolicy();
        // The cancellation request uses another fixed address, the common API one, and names the
        // operation in apiname.
        setterPackageXmlHotelRoomCancellationPolicy.setApiname("GetCancellationPolicyForHotelBedsAndTrvaco");
        setterPackageXmlHotelRoomCancellationPolicy.setToken(Pref.getInstance(context).getToken());
        SetterPackageXmlHotelRoomCancellationPayload setterPackageXmlHotelRoomCancellationPayload = new SetterPackageXmlHotelRoomCancellationPayload();
        PkgRoomDetailList roomDetaillist;
        // positionSelectedRoom must index the hotel's room list; an out-of-range value throws
        // before anything is sent.
        int positionSelectedRoom = HolidayTourModel.getInstance().getCurrentRoomCancellationPostion();
        roomDetaillist = mPackageXmlHotelRoomSerarchbject.getRoomDetails().get(positionSelectedRoom);

        // Each room field that is null is sent as an empty string. The others get an empty-string
        // prefix so that numbers become text.
        if (roomDetaillist.getAvailToken() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setAvailableToken("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setAvailableToken("" + roomDetaillist.getAvailToken());
        }

        if (roomDetaillist.getBoard() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setBoard("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setBoard("" + roomDetaillist.getBoard());
        }

        if (roomDetaillist.getBoardType() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setBoardType("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setBoardType("" + roomDetaillist.getBoardType());
        }

        if (roomDetaillist.getCharacteristic() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setCharacteristic("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setCharacteristic("" + roomDetaillist.getCharacteristic());
        }

        if (roomDetaillist.getXmlHotelCity() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setCityCode("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setCityCode("" + roomDetaillist.getXmlHotelCity());
        }

        // For the supplier named in this check, ContractName is filled from the contract id and
        // CompanyBuy is not set. For every other supplier, ContractName carries the contract name
        // and CompanyBuy the company buying price. The supplier name must be non-null here.
        if (roomDetaillist.getSupplierName().equalsIgnoreCase("Trvaco")) {

            if (roomDetaillist.getContractName() == null) {
                setterPackageXmlHotelRoomCancellationPayload.setContractName("");
            } else {
                setterPackageXmlHotelRoomCancellationPayload.setContractName("" + roomDetaillist.getContractID());
            }
        } else {

            if (roomDetaillist.getContractName() == null) {
                setterPackageXmlHotelRoomCancellationPayload.setContractName("");
            } else {
                setterPackageXmlHotelRoomCancellationPayload.setContractName("" + roomDetaillist.getContractName());
            }

            if (roomDetaillist.getCompanyBuyingPrice() == null) {
                setterPackageXmlHotelRoomCancellationPayload.setCompanyBuy("");
            } else {
                setterPackageXmlHotelRoomCancellationPayload.setCompanyBuy("" + roomDetaillist.getCompanyBuyingPrice());
            }

        }

        if (roomDetaillist.getEchoToken() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setEchoToken("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setEchoToken("" + roomDetaillist.getEchoToken());
        }

        setterPackageXmlHotelRoomCancellationPayload.setIspackage("0");

        if (roomDetaillist.getOfficeID() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setOfficeId("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setOfficeId("" + roomDetaillist.getOfficeID());
        }

        if (roomDetaillist.getRoomNo() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setRoomNo("");
        } else {
            setterPackageXmlHotelRoomCancellationPayload.setRoomNo("" + roomDetaillist.getRoomNo());
        }

        if (roomDetaillist.getRoomTypeCode() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setRoomTypeCode("");
        } else{
            setterPackageXmlHotelRoomCancellationPayload.setRoomTypeCode("" + roomDetaillist.getRoomTypeCode());
        }

        if (roomDetaillist.getRoomTypeId() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setRoomTypeID("");
        } else{
            setterPackageXmlHotelRoomCancellationPayload.setRoomTypeID("" + roomDetaillist.getRoomTypeId());
        }

        // Roomprice has no null check, so a missing agent selling price is sent as "null".
        setterPackageXmlHotelRoomCancellationPayload.setRoomprice("" + roomDetaillist.getAgentSellingPrice());

        if (roomDetaillist.getSHRUI() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setSHRUI("");
        } else{
            setterPackageXmlHotelRoomCancellationPayload.setSHRUI("" + roomDetaillist.getSHRUI());
        }

        // ServiceId carries the own-system hotel id, and ShortName further down carries the meal
        // id; each is empty when null.
        if (roomDetaillist.getOwnsystemHotelId() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setServiceId("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setServiceId("" + roomDetaillist.getOwnsystemHotelId());}

        if (roomDetaillist.getSessionId() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setSessionId("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setSessionId("" + roomDetaillist.getSessionId());}

        if (roomDetaillist.getMealId() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setShortName("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setShortName("" + roomDetaillist.getMealId());}

        if (roomDetaillist.getSupplierName() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setSupplierName("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setSupplierName("" + roomDetaillist.getSupplierName());}

        if (roomDetaillist.getType() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setType("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setType("" + roomDetaillist.getType());}

        if (roomDetaillist.getXMLHotelCode() == null) {
            setterPackageXmlHotelRoomCancellationPayload.setXMLHotelId("");
        } else{
        setterPackageXmlHotelRoomCancellationPayload.setXMLHotelId("" + roomDetaillist.getXMLHotelCode());}


        // The search parameters are repeated as a one-element HotelSearch list inside the
        // cancellation payload. GiataId comes from the selected hotel in the cached tour reply,
        // and HotelType is "available".
        SetterPackageXmlHotelPayload setterPackageXmlHotelPayload = new SetterPackageXmlHotelPayload();


        setterPackageXmlHotelPayload.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        setterPackageXmlHotelPayload.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(context).getEND_DATE()));
        setterPackageXmlHotelPayload.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        setterPackageXmlHotelPayload.setCityID(cityId);
        setterPackageXmlHotelPayload.setCountryID(countryId);
        setterPackageXmlHotelPayload.setCityName(cityName);
        setterPackageXmlHotelPayload.setCountryCode("");
        setterPackageXmlHotelPayload.setGiataId(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getGIITACode());
        setterPackageXmlHotelPayload.setHotelID("0");
        setterPackageXmlHotelPayload.setHotelName("");
        setterPackageXmlHotelPayload.setIsAvailable("1");
        setterPackageXmlHotelPayload.setIsB2BOrB2C("0");
        setterPackageXmlHotelPayload.setIsMobile("1");
        setterPackageXmlHotelPayload.setLocation("");
        setterPackageXmlHotelPayload.setNationality(CountryCode);
        setterPackageXmlHotelPayload.setResidency(CountryCode);
        setterPackageXmlHotelPayload.setNoofNights("" + Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS()));

        List<RoomDatum> roomList = new ArrayList<>();

        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum room = new RoomDatum();

            room.setRoomNo(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
            room.setRoomName(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
            room.setRoomType(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
            room.setNoofAdults(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
            room.setNoofChild(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
            room.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
            room.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());

            roomList.add(room);
        }
        setterPackageXmlHotelPayload.setRooms(roomList);
        setterPackageXmlHotelPayload.setStarEnd("5");
        setterPackageXmlHotelPayload.setStarStart("1");
        setterPackageXmlHotelPayload.setUserName("");
        setterPackageXmlHotelPayload.setHotelType("available");

        setterPackageXmlHotelPayload.setCurrentDate(checkInOutDateFormat());

        List<SetterPackageXmlHotelPayload> setterPackageXmlHotelList = new ArrayList<>();
        setterPackageXmlHotelList.add(setterPackageXmlHotelPayload);
        setterPackageXmlHotelRoomCancellationPayload.setHotelSearch(setterPackageXmlHotelList);


        setterPackageXmlHotelRoomCancellationPolicy.setPayload(setterPackageXmlHotelRoomCancellationPayload);

        Gson gson = new Gson();

        String payloadRequest = gson.toJson(setterPackageXmlHotelRoomCancellationPolicy);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payloadRequest.toString());
            Log.d("test", "Cancellation list jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "Cancellation Room detail url:" + url);
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds the chosen hotel room and each chosen tour option to the package shopping cart in one
     * request. The first cart line is the hotel, built from HolidayTourModel's selected room and
     * first selected hotel. One City Tour line follows for each option in
     * getOptionDetailListForCart.
     */
    public void sendPackageXmlCallAddtoCartch(Context context, String date, String getTravelDateFOrCart, List<SetterPackageXmlHotelRoomSearch> HotelSearchData) {

        // The address is the one the per-day itinerary requests use; the APIName set below names
        // the cart operation.
        String url = NetworkManager.getInstance().getPackageItenararyDetailByDay();
        url.replace("%252F", "/");
        Log.d("TAG1", url);


        SetterPackageXmlHotelAddToCart setterPackageXmlHotelAddToCart = new SetterPackageXmlHotelAddToCart();
        setterPackageXmlHotelAddToCart.setAPIName("saveshoppingcartpackage");
        setterPackageXmlHotelAddToCart.setToken(Pref.getInstance(context).getToken());

        SetterPackageXmlHoteAddToCartlPayload payload = new SetterPackageXmlHoteAddToCartlPayload();

        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId().toString());
        payload.setUrl("www.tours-portal.example");
        payload.setPercentage("0");

        // IsB2B follows whether the current white-label URL matches the B2B portal address, while
        // IsB2C below is set true in every case.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2b-portal.example")) {
            payload.setIsB2B(true);
        } else {
            payload.setIsB2B(false);
        }

        // This overwrites the "0" set above, so "0.0" is the percentage sent.
        payload.setPercentage("0.0");
        payload.setRateCategoryId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setIsB2C(true);
        // The package id comes from PackagePref, not from the selected hotel.
        payload.setPackageId(PackagePref.getInstance(context).getPACKAGE_ID());

        AppPreference preference = new AppPreference(context);
        payload.setGuestUserId("" + preference.getGuestUserId());

        payload.setIsSubAgent("false");
        payload.setParentId("0");

        // The hotel line comes first and the tour lines after it, all in the one list sent as
        // LstShoppingCartData.
        List<HolidayLstShoppingCartDatum> shoppingCartDatumList = new ArrayList<>();
        HolidayLstShoppingCartDatum shoppingCartDatum = new HolidayLstShoppingCartDatum();

        // AdultRate and, below, ServiceTotal both carry the selected room's final selling price.
        shoppingCartDatum.setAdultRate(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
        shoppingCartDatum.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        shoppingCartDatum.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(context).getEND_DATE()));
        shoppingCartDatum.setChildRate("0");


        // Only the first selected hotel is used for the cart, so that list must not be empty.
        HotelDetail hotelDetail = HolidayTourModel.getInstance().getSelectedHotelList().get(0);


        shoppingCartDatum.setContractId("" + hotelDetail.getContractID());
        shoppingCartDatum.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        shoppingCartDatum.setMappingId(hotelDetail.getMappingId());
        shoppingCartDatum.setHotelType(hotelDetail.getBookingStatus());
        shoppingCartDatum.setImagePath(hotelDetail.getHotelFrontImage());
        shoppingCartDatum.setInfant("0");
        shoppingCartDatum.setIsGuestUser("0");
        // The cart's nationality is the stored country name from PackagePrefPassingDeatail.
        shoppingCartDatum.setNationality(PackagePrefPassingDeatail.getInstance(context).getCOUNTRY_Name());
        shoppingCartDatum.setNoOfAdults(PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
        shoppingCartDatum.setNoOfChild(PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
        shoppingCartDatum.setOwnsystemHotelId(hotelDetail.getOwnsystemHotelId());
        shoppingCartDatum.setPercentage("0.0");
        shoppingCartDatum.setServiceId(hotelDetail.getOwnsystemHotelId());
        shoppingCartDatum.setServiceName(hotelDetail.getHotelName());
        shoppingCartDatum.setServiceTotal(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());

        ArrayList<HolidayShoppingCartDetail> shoppingCartDetailList = new ArrayList<>();
        HolidayShoppingCartDetail shoppingCartDetail = new HolidayShoppingCartDetail();

        shoppingCartDetail.setTotalSurcharge("0.0");

        // Agent prices are turned into text by concatenation, so a null price becomes "null".
        shoppingCartDetail.setAgentBuyingPrice("" + HolidayTourModel.getInstance().getSelectedRoom().getAgentBuyingPrice());
        shoppingCartDetail.setAgentSellingPrice("" + HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice());


        // Child ages come from the first room of ModelRoomData only, and toString needs both to be
        // non-null.
        shoppingCartDetail.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(0).getChild1Age().toString());
        shoppingCartDetail.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(0).getChild2Age().toString());

        shoppingCartDetail.setCityId(HolidayTourModel.getInstance().getSelectedRoom().getCityId());

        shoppingCartDetail.setCompanyBuyingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanyBuyingPrice());
        shoppingCartDetail.setCompanySellingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanySellingPrice());
        shoppingCartDetail.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());

        // The discount is 100 minus the final price as a percentage of the undiscounted gross.
        // Final 80 and gross 100 give 20.0 and the text "Save 20.0% in discounts*". A null or
        // empty gross leaves 0.0. A gross of "0" divides by zero in doubles, giving -Infinity, or
        // NaN when the final price is also 0.
        double discountPercentage = 0;
        if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() != null && !HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty()) {
            discountPercentage = 100 - ((Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice()) * 100) / Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount()));
        }
        shoppingCartDetail.setDiscountPer(String.valueOf(discountPercentage));
        shoppingCartDetail.setDiscountPerText("Save " + String.valueOf(discountPercentage) + "% in discounts*");

        if (hotelDetail.getEssentialInformation() == null) {
            shoppingCartDetail.setEssentialInformation("");
        } else {
            shoppingCartDetail.setEssentialInformation(hotelDetail.getEssentialInformation());
        }


        // This final selling price is the hotel's, whereas the cart line's totals above use the
        // room's.
        shoppingCartDetail.setFinalSellingPrice(hotelDetail.getFinalSellingPrice().toString());

        // A null or empty gross falls back to "0.0", and so do the offer discount and sub-agent
        // buying price further down.
        if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() != null) {
            if (!HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty()) {
                shoppingCartDetail.setGrossWitohutDiscount(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount());
            } else {
                shoppingCartDetail.setGrossWitohutDiscount("0.0");
            }
        } else {
            shoppingCartDetail.setGrossWitohutDiscount("0.0");
        }

        if (HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount() == null) {
            shoppingCartDetail.setIncudedOfferDiscount("0.0");
        } else {
            shoppingCartDetail.setIncudedOfferDiscount(HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount());
        }

        shoppingCartDetail.setMealPlanCode(HolidayTourModel.getInstance().getSelectedRoom().getMealId());
        shoppingCartDetail.setNoofAdults(PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
        shoppingCartDetail.setNoofChild(PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());


        // The adult occupancy must be numeric text. 1 gives Single; 2 and every other number give
        // Double; non-numeric text throws NumberFormatException.
        switch (Integer.parseInt(HolidayTourModel.getInstance().getSelectedRoom().getAdultsOccupancy())) {

            case 1:
                shoppingCartDetail.setOccupancy("Single");
                break;
            case 2:
                shoppingCartDetail.setOccupancy("Double");
                break;
            default:
                shoppingCartDetail.setOccupancy("Double");
                break;
        }

        if (HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription() == null) {
            shoppingCartDetail.setOfferDescription("");
        } else {
            shoppingCartDetail.setOfferDescription(HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription());
        }

        shoppingCartDetail.setOwnsystemHotelId(hotelDetail.getOwnsystemHotelId());
        // The room name and room type are both the room type name joined to the meal id with a
        // hyphen, so room "Deluxe" with meal "BB" becomes "Deluxe-BB".
        shoppingCartDetail.setRoomName(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-" + HolidayTourModel.getInstance().getSelectedRoom().getMealId());

        // The supplier check near the end of the hotel line replaces this value and decides the
        // RoomNo actually sent.
        if (HolidayTourModel.getInstance().getSelectedRoom().getRoomNo()==null){
            shoppingCartDetail.setRoomNo("0");
        }else{
            shoppingCartDetail.setRoomNo(HolidayTourModel.getInstance().getSelectedRoom().getRoomNo());
        }

        shoppingCartDetail.setRoomType(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-" + HolidayTourModel.getInstance().getSelectedRoom().getMealId());
        shoppingCartDetail.setRoomTypeId(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId());
        shoppingCartDetail.setSPUI("");
        // The purchase token sent is the hotel's session id.
        shoppingCartDetail.setPurchaseToken(hotelDetail.getSessionId());

        if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice() != null) {
            if (!HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice().isEmpty()) {
                shoppingCartDetail.setSubAgentBuyingPice(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice());
            } else {
                shoppingCartDetail.setSubAgentBuyingPice("0.0");
            }
        } else {
            shoppingCartDetail.setSubAgentBuyingPice("0.0");
        }


        // The sub-agent selling price passes through Markup.getTotalMarkupForHotel before sending.
        // A null or empty price sends 0.0 without calling it.
        double sub_sellingprice = 0;

        if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice() != null && !HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice().isEmpty()) {
            sub_sellingprice = Markup.getTotalMarkupForHotel(Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice()));
        }
        shoppingCartDetail.setSubAgentSellingPrice(String.valueOf(sub_sellingprice));
        shoppingCartDetail.setSupplierName(hotelDetail.getSupplierName());


        // Only for the two suppliers compared here are the availability, board, room-type-code and
        // session fields copied onto the hotel cart line, with the caller's HotelSearchData
        // attached. Every other supplier gets an empty HotelSearch list. getRoomTypeCode must be
        // non-null on this path because of toString.
        if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")||HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("trvaco")) {
            shoppingCartDatum.setAvailableToken(HolidayTourModel.getInstance().getSelectedRoom().getAvailToken());
            shoppingCartDatum.setBoard(HolidayTourModel.getInstance().getSelectedRoom().getBoard());
            shoppingCartDatum.setBoardType(HolidayTourModel.getInstance().getSelectedRoom().getBoardType());
            shoppingCartDatum.setCharacteristic(HolidayTourModel.getInstance().getSelectedRoom().getCharacteristic());
            shoppingCartDatum.setCityCode(HolidayTourModel.getInstance().getSelectedRoom().getXmlHotelCity());
            shoppingCartDatum.setRoomprice(HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice());
            shoppingCartDatum.setRoomTypeCode(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeCode().toString());
            shoppingCartDatum.setSessionId(HolidayTourModel.getInstance().getSelectedRoom().getSessionId());
            shoppingCartDatum.setShortName(HolidayTourModel.getInstance().getSelectedRoom().getMealId());

            shoppingCartDatum.setsHRUI(HolidayTourModel.getInstance().getSelectedRoom().getSHRUI());
            shoppingCartDatum.setSupplierName(HolidayTourModel.getInstance().getSelectedRoom().getSupplierName());
            shoppingCartDatum.setType(HolidayTourModel.getInstance().getSelectedRoom().getType());
            shoppingCartDatum.setIspackage("1");

            payload.setHotelSearch(HotelSearchData);

        } else {
            List<SetterPackageXmlHotelRoomSearch> emptyList = new ArrayList<>();
            payload.setHotelSearch(emptyList);
        }

        // The final RoomNo of the hotel detail is "1" for the two suppliers compared here.
        // Otherwise it is the room's number, which may be null, and it replaces the value set
        // earlier.
        if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta")||HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
            shoppingCartDetail.setRoomNo("1");

        }else{
            shoppingCartDetail.setRoomNo(HolidayTourModel.getInstance().getSelectedRoom().getRoomNo());
        }

        shoppingCartDetailList.add(shoppingCartDetail);

        shoppingCartDatum.setShoppingCartDetails(shoppingCartDetailList);
        shoppingCartDatum.setServiceType("Hotel");
        shoppingCartDatum.setTotalSurcharge("0.0");
        // The room's country id also fills VisaReqFor and XMLCountryId.
        shoppingCartDatum.setVisaReqFor(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        shoppingCartDatum.setXMLCityId(hotelDetail.getXmlHotelCity());
        shoppingCartDatum.setXMLCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        shoppingCartDatum.setXMLHotelId(hotelDetail.getXMLHotelCode());
        shoppingCartDatum.setXmlHotelCity(hotelDetail.getXmlHotelCity());


        shoppingCartDatumList.add(shoppingCartDatum);

        int optionCount = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
        // One cart line per tour option, in list order, is appended after the hotel line.
        for (int i = 0; i < HolidayTourModel.getInstance().getOptionDetailListForCart().size(); i++) {

            HolidayLstShoppingCartDatum shoppingCartDatumTour = new HolidayLstShoppingCartDatum();

            XmlHotelOptionDetail itemOption = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i);
            TimeSlot itemSlot = null;

            // The first cart time slot of the option is used. When the slot list is missing or
            // empty, the exception is logged and itemSlot stays null, which the slot branch below
            // treats as having no slot.
            try {
                itemSlot = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).gettimeSlotListForCart().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The provider keeps the option's supplier name in lower case for the two names
            // checked, and is "oth" for any other supplier. A null supplier name throws.
            if (itemOption.getSupplierName().equalsIgnoreCase("BurjKhalifa")) {
                shoppingCartDatumTour.setProvider(itemOption.getSupplierName().toLowerCase());
            } else if (itemOption.getSupplierName().equalsIgnoreCase("oth")) {
                shoppingCartDatumTour.setProvider(itemOption.getSupplierName().toLowerCase());
            } else {
                shoppingCartDatumTour.setProvider("oth");
            }


            try {
                // StrCheckOutDate is the time of the call from checkInOutDateFormat, not a travel
                // date.
                shoppingCartDatumTour.setStrCheckOutDate("" + checkInOutDateFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only options flagged for multiple time slots send the slot's event id as XMLHotelId
            // and its own slot id as an integer; a non-numeric slot id throws. Without a slot, or
            // for other options, these are "0" and 0.
            if (itemOption.getMultipletimeslot() == 1) {

                if (String.valueOf(itemOption.getIsXMLSupplier()).equalsIgnoreCase("1")) {
                }

                if (itemSlot != null) {
                    shoppingCartDatumTour.setXMLHotelId(itemSlot.getEventID());
                } else {
                    shoppingCartDatumTour.setXMLHotelId("0");
                }

                if (itemSlot != null) {
                    shoppingCartDatumTour.setOwnTourTimeSlotId(Integer.parseInt(itemSlot.getOwnTourTimeSlotId()));
                } else {
                    shoppingCartDatumTour.setOwnTourTimeSlotId(0);
                }

            } else {
                shoppingCartDatumTour.setXMLHotelId("0");
                shoppingCartDatumTour.setOwnTourTimeSlotId(0);

            }

            shoppingCartDatumTour.setComboId("0");
            // The city and country of each tour line come from PackagePrefPassingDeatail, not from
            // the hotel.
            shoppingCartDatumTour.setCityId(PackagePrefPassingDeatail.getInstance(context).getCITY_ID());
            shoppingCartDatumTour.setCountryId(PackagePrefPassingDeatail.getInstance(context).getCOUNTRY_ID());
            shoppingCartDatumTour.setDiscount(Integer.parseInt("0"));
            shoppingCartDatumTour.setNoOfAdults(PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
            shoppingCartDatumTour.setNoOfChilds(PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
            shoppingCartDatumTour.setPickUp("Hotel lobby");
            shoppingCartDatumTour.setServiceId("" + itemOption.getTourId());
            shoppingCartDatumTour.setServiceName(itemOption.getTourOptionName());
            shoppingCartDatumTour.setInfant("0");
            // The tour total sent is the option price after markup.
            shoppingCartDatumTour.setServiceTotal(itemOption.getTourPriceAfterMarkup());
            shoppingCartDatumTour.setServiceType("City Tour");

            ArrayList<HolidayShoppingCartDetail> shoppingCartDataListTour = new ArrayList<>();
            // Each tour line carries one empty detail object in its detail list.
            HolidayShoppingCartDetail shoppingCartDetailTour = new HolidayShoppingCartDetail();

            shoppingCartDataListTour.add(shoppingCartDetailTour);
            shoppingCartDatumTour.setShoppingCartDetails(shoppingCartDataListTour);

            shoppingCartDatumTour.setTourDuration(itemOption.getDuration());
            shoppingCartDatumTour.setTourOptionId(itemOption.getTourOptionId());
            shoppingCartDatumTour.setTourStartTime(itemOption.getStartTime());

            shoppingCartDatumTour.setTransferType("" + itemOption.getTransferId());


            // The checked tour list is read at the same index as the option list. It must
            // therefore be at least as long and in the same order, or this get throws.
            String noDays = HolidayTourModel.getInstance().getCheckedTourList().get(i).getDay();

            if (noDays.equalsIgnoreCase("1")) {
                shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart);

            } else {
                shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart);

            }

            // Every tour line gets the travel date passed in, whatever its day number.
            shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart);

            shoppingCartDatumTour.setBookingStatusLive(itemOption.getTransferPax());


            shoppingCartDatumList.add(shoppingCartDatumTour);

        }


        payload.setLstShoppingCartData(shoppingCartDatumList);
        setterPackageXmlHotelAddToCart.setPayload(payload);

        Gson gson = new Gson();

        String payloadRequest = gson.toJson(setterPackageXmlHotelAddToCart);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payloadRequest.toString());
            Log.d("test", "Cancellation list jsonObject:" + withoutToken(jsonObject));
            Log.d("test", "Cancellation Room detail url:" + url);
            // Sent with the cancellation-policy request type. The cart reply is therefore parsed
            // in that branch as a PackageXmlHotelRoomCancellationPolicy, replaces the cached
            // policy, and reaches the cancellation callback.
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject,
                    NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Routes each reply by the request type it was sent with, parses it with Gson into the
     * matching model, caches it and notifies the matching callback. A type with no branch here
     * leaves everything unchanged.
     */
    @Override
	public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
		Log.d(TAG, "onNetworkResponseReceived");
		Gson gson = new Gson();
		if (requestType == NetworkManager.RequestType.PACKAGE_ALL) {
			Log.d(TAG, "onNetworkResponseReceived PACKAGE_ALL");
			// Gson returns null for an empty body, which is the case reported as a failure here.
			HolidayObject holidayObject = gson.fromJson(response, HolidayObject.class);
			Log.d(TAG, "onNetworkResponseReceived PACKAGE_ALL:"+holidayObject);
			if (holidayObject != null) {

				// The cache is set before the callback, so the callback can already read the new
				// data through its getter.
				mPackageList = holidayObject;
				// The calls in this method do not test the callback for null, so a screen must
				// stay registered until its reply arrives. onNetworkResponseFailed below does
				// test.
				mHolidayResponceListener.onPackageResponsereceived();

			} else {
				mHolidayResponceListener.onPackageResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_LIST) {
			Log.d(TAG, "onNetworkResponseReceived PACKAGE_LIST");
			// The body must be a JSON array. An empty array gives an empty list, which is reported
			// through onPackageListResponsereceived, not onEmptyResponseReceived.
			List<HolidayListObject> holidayList =  Arrays.asList(gson.fromJson(response, HolidayListObject[].class));
			Log.d(TAG, "onNetworkResponseReceived PACKAGE_LIST:"+holidayList.toString());
			if (holidayList != null) {

				mHolidayList = holidayList;

				if (mHolidayList == null) {
					mHolidayListResponceListener.onEmptyResponseReceived();
				} else {
					mHolidayListResponceListener.onPackageListResponsereceived();
				}
			} else {
				mHolidayListResponceListener.onPackageListResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_DETAIL) {
			Log.d("test", "Response in detail:"+response);
			PackageObject packageObject = gson.fromJson(response, PackageObject.class);
			Log.d("test", "Response in detail:"+packageObject);

			if (packageObject != null) {

				mHolidayDetailsObject = packageObject;
				mDetailsResponceListener.onPackageDetailsResponsereceived();

			} else {
				mDetailsResponceListener.onPackageDetailsResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_ENQUIRY) {
			PackageEnquiryResponseObject packageEnquiryResponseObject = gson.fromJson(response, PackageEnquiryResponseObject.class);
			Log.d(TAG, String.valueOf(packageEnquiryResponseObject));

			// A null parsed enquiry notifies no callback at all. Otherwise a non-empty status is
			// kept as packageEnquiryNo and reported as received, an empty status as an empty
			// response, and a missing status as a failure.
			if (packageEnquiryResponseObject != null) {
				Log.e(TAG, packageEnquiryResponseObject.toString());
				if (packageEnquiryResponseObject.getStatus() != null && !packageEnquiryResponseObject.getStatus().isEmpty()) {
					packageEnquiryNo = packageEnquiryResponseObject.getStatus();
					Log.e(TAG, packageEnquiryNo);
					newPackageEnquiryResponseObject = packageEnquiryResponseObject;
					mPackageEnquiryResponseListener.onPackageResponseReceived();
				} else if (packageEnquiryResponseObject.getStatus() != null && packageEnquiryResponseObject.getStatus().isEmpty()) {
					mPackageEnquiryResponseListener.onEmptyResponseReceived();
				} else {
					mPackageEnquiryResponseListener.onPackageResponseFailed();
				}

			}
		}
		else if (requestType == NetworkManager.RequestType.PACKAGE_HOTEL_TOUR_DETAILS) {
			Log.d("test", "Response in detail coming:"+response);
			PackageTourObject packageTourObject = gson.fromJson(response, PackageTourObject.class);

			if (packageTourObject != null) {

				mPackageTourObject = packageTourObject;
				mInterfaceHotelHolidayListener.onHotelHolidayResponseReceived();

			} else {
				mInterfaceHotelHolidayListener.onHotelHolidayResponseFailed();
			}
	  }
        else if (requestType == NetworkManager.RequestType.PACKAGE_HOTELXML_TOUR_DETAILS) {

            // The XML tour list is stored apart from mPackageTourObject but reported through the
            // same hotel-holiday callback. The screen has to know which request it sent to read
            // the right getter.
            PackageHotelXmlTourObject hotelXmlTourObject = gson.fromJson(response, PackageHotelXmlTourObject.class);

            if (hotelXmlTourObject != null) {

                mPackageHotelXmlTourObject = hotelXmlTourObject;
                mInterfaceHotelHolidayListener.onHotelHolidayResponseReceived();

            } else {
                mInterfaceHotelHolidayListener.onHotelHolidayResponseFailed();
            }

        }else if (requestType == NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_SEARCH) {
            PackageXmlHotelRoomSerarchbject roomSearchObject = gson.fromJson(response, PackageXmlHotelRoomSerarchbject.class);

            if (roomSearchObject != null) {

                mPackageXmlHotelRoomSerarchbject = roomSearchObject;
                minterfaceXmlHotelRoomSearchHolidayListener.onXmlHotelRoomHolidayResponseReceived();

            } else {
                minterfaceXmlHotelRoomSearchHolidayListener.onXmlHotelRoomHolidayResponseFailed();
            }

        }else if (requestType == NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY) {
            PackageXmlHotelRoomCancellationPolicy cancellationPolicy = gson.fromJson(response, PackageXmlHotelRoomCancellationPolicy.class);

            if (cancellationPolicy != null) {

                mpackageXmlHotelRoomCancellationPolicy = cancellationPolicy;
                minterfaceXmlHotelRoomCancellationListener.onXmlHotelRoomCancellationResponseReceived();

            } else {
                minterfaceXmlHotelRoomCancellationListener.onXmlHotelRoomCancellationResponseFailed();
            }

        }

        else if (requestType == NetworkManager.RequestType.PACKAGE_ITINERARY_PERDAY_DETAILS) {
            Log.d("test","Response in detail:"+ response);
            PackageItineraryPerDay itineraryPerDay = gson.fromJson(response, PackageItineraryPerDay.class);
            Log.d("test","Response in detail:"+ itineraryPerDay);

            if (itineraryPerDay != null) {

                // A reply with no itinerary entries counts as a failure and leaves the previously
                // cached per-day object in place.
                if(itineraryPerDay.getLstItenary()==null||itineraryPerDay.getLstItenary().isEmpty()){
                    mInterfaceHolidayPerDayDetails.onHolidayPerDayDetailsResponseFailed();
                }else {
                    mPackageItineraryPerDay = itineraryPerDay;
                    mInterfaceHolidayPerDayDetails.onHolidayPerDayDetailsResponseReceived();
                }

            } else {
                mInterfaceHolidayPerDayDetails.onHolidayPerDayDetailsResponseFailed();
            }
        }
    }
    

	/**
	 * A failure carries only the request type. The callback for that type is told only when one is
	 * registered; with none, the failure is dropped silently. The cart request fails through the
	 * cancellation branch because of the type it is sent with.
	 */
	@Override
	public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
		Log.d(TAG, "onNetworkResponseFailed");
		if (requestType == NetworkManager.RequestType.PACKAGE_ALL) {
			if (mHolidayResponceListener != null) {
				mHolidayResponceListener.onPackageResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_ALL) {
			if (mHolidayListResponceListener != null) {
				mHolidayListResponceListener.onPackageListResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_DETAIL) {
			if (mDetailsResponceListener != null) {
				mDetailsResponceListener.onPackageDetailsResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_ENQUIRY) {
			if (mPackageEnquiryResponseListener != null) {
				Log.e("TAG", "failed");
				mPackageEnquiryResponseListener.onPackageResponseFailed();
			}
		}

		 else if (requestType == NetworkManager.RequestType.PACKAGE_LIST) {
			if (mHolidayListResponceListener != null) {
				mHolidayListResponceListener.onPackageListResponseFailed();
			}
		}

		else if (requestType == NetworkManager.RequestType.PACKAGE_HOTEL_TOUR_DETAILS) {
			if (mInterfaceHotelHolidayListener != null) {
				mInterfaceHotelHolidayListener.onHotelHolidayResponseFailed();
			}
		} else if (requestType == NetworkManager.RequestType.PACKAGE_HOTELXML_TOUR_DETAILS) {
			if (mInterfaceHotelHolidayListener != null) {
				mInterfaceHotelHolidayListener.onHotelHolidayResponseFailed();
			}
		}else if (requestType == NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_SEARCH) {
            if (minterfaceXmlHotelRoomSearchHolidayListener != null) {
                minterfaceXmlHotelRoomSearchHolidayListener.onXmlHotelRoomHolidayResponseFailed();
            }
        }
        else if (requestType == NetworkManager.RequestType.PACKAGE_XMlHOTEL_ROOM_CANCELLATIONPOLICY) {
            if (minterfaceXmlHotelRoomCancellationListener != null) {
                minterfaceXmlHotelRoomCancellationListener.onXmlHotelRoomCancellationResponseFailed();
            }
        }
        else if (requestType == NetworkManager.RequestType.PACKAGE_ITINERARY_PERDAY_DETAILS) {
            if (mInterfaceHolidayPerDayDetails != null) {
                mInterfaceHolidayPerDayDetails.onHolidayPerDayDetailsResponseFailed();
            }
        }
	}

	/**
	 * Cached reply accessors. Each returns null until its reply has been parsed, then the same
	 * object until the next successful reply of that type replaces it.
	 */
	public PackageEnquiryResponseObject getPackageEnquiryResponseObject() {
		return newPackageEnquiryResponseObject;
	}
    public PackageItineraryPerDay getPackageItineraryPerDay() {
        return mPackageItineraryPerDay;
    }

    public PackageTourObject getPackageTourObject() {
		return mPackageTourObject;
	}

    /**
     * Lets a caller put a tour object in place of the cached reply;
     * sendPackageXmlHotelRoomCancellationPolicy reads whatever is set here.
     */
    public void setPackageTourObject(PackageTourObject packageTourObject) {
        mPackageTourObject = packageTourObject;
    }
    public PackageHotelXmlTourObject getPackageHotelXmlTourObject() {
        return mPackageHotelXmlTourObject;
    }

    /**
     * Replaces the cached room search object that getPackageXmlHotelRoomSerarchbject returns.
     */
    public void setmPackageXmlHotelRoomSerarchbject(PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject) {
        this.mPackageXmlHotelRoomSerarchbject = mPackageXmlHotelRoomSerarchbject;
    }

    public PackageXmlHotelRoomSerarchbject getPackageXmlHotelRoomSerarchbject() {
        return mPackageXmlHotelRoomSerarchbject;
    }
    public PackageXmlHotelRoomCancellationPolicy getPackageXmlHotelRoomCancellationPolicy() {
        return mpackageXmlHotelRoomCancellationPolicy;
    }

    public PackageObject getHolidayDetailsObject() {
		return mHolidayDetailsObject;
	}

	public List<HolidayListObject> getHolidayListObject() {
		return mHolidayList;
	}

	public HolidayObject getPackages() {
		return mPackageList;
	}

    /**
     * Formats the current time as yyyy/MM/dd/hh/mm in the default locale and time zone. hh is a
     * 12-hour clock with no AM/PM marker, so 14:05 and 02:05 both end in /02/05. On any exception
     * the empty string is returned.
     */
    private String checkInOutDateFormat() {
        String returnCheckinDate = "";
        try {
            DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd/hh/mm");
            dateFormatter.setLenient(false);
            Date today = new Date();
            returnCheckinDate = dateFormatter.format(today);

        }catch (Exception e){
            e.printStackTrace();
        }
        return returnCheckinDate;
    }

    // Request text for logging, with the auth token left out
    private static String withoutToken(JSONObject json) {
        // A null object is logged as the text null.
        if (json == null) {
            return "null";
        }
        try {
            // Works on a copy parsed from the text, so the request object that is sent keeps its
            // token.
            JSONObject copy = new JSONObject(json.toString());
            // Matching keys are collected first and removed after the loop, because removing while
            // iterating copy.keys() would change the key set under the iterator. Only top-level
            // keys named token, in any letter case, are dropped; nested ones stay.
            List<String> tokenKeys = new ArrayList<>();
            Iterator<String> keys = copy.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase("token")) {
                    tokenKeys.add(key);
                }
            }
            for (String key : tokenKeys) {
                copy.remove(key);
            }
            return copy.toString();
        } catch (JSONException e) {
            // If the copy cannot be made, an empty string is logged in place of the raw text, so
            // the token is not written out on this path either.
            return "";
        }
    }
}
