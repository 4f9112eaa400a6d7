/*
 * Keeps one process-wide shopping cart and handles its listener events and its save requests.
 * Screens get the singleton, add or remove cart items, and read totals summed from the items. They
 * register listeners in several lists, and the matching send methods call those listeners in
 * registration order. sendBookingPackageRequest gathers the lead passenger, package preferences,
 * selected hotels and tours, and payment info into one JSON envelope and posts it through
 * NetworkManager. The reply arrives in onNetworkResponseReceived, is parsed with Gson and stored,
 * and the single registered SaveShoppingCartResponseListener hears of success or failure;
 * registerShoppingCartListener must run first, because it also subscribes the manager to
 * NetworkManager.
 */
package com.valrilio.goa.visamodule;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.visamodule.visalisteners.ActivityCheckoutFinishListener;
import com.valrilio.goa.visamodule.visalisteners.ActivityClearShoppingCartListener;
import com.valrilio.goa.visamodule.visalisteners.ActivityFinishListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

/**
 * All cart and listener state lives in instance fields of the one instance, so every screen sees
 * the same cart until clearShoppingCartList runs.
 */
public class ShoppingCartManager implements NetworkResponseListener {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ShoppingCartManager mInstance;
    private static final String TAG = ShoppingCartManager.class.getSimpleName();

    private static final String CREDIT_CARD = "5399999999999999";
    private static final String Type = "Tour";
    private static final String PaymentStatus = "1";
    private static final String ReconfirmBooking = "0";
    private static final String IsLead = "1";
    private static final String CurrencyId = "AED";
    private static final String Country = "India";
    private static final String Mobile = "90000000000";
    private static final String Message = "test Booking";

    private static final String PaymentMethod = "Credit Card";
    private static final String BookedBy = "Guest";
    private static final String ConversionFactor = "1";
    private static final String CreditCardCharges = "0";
    private static final String AgentId = "345";
    private static final String BaseCurrencyAmount = "250";
    private static final String AMPERSAND = "&";

    /**
     * Name and value pairs for the alias request built in sendAliasRequest; each name is joined to
     * its value with EQUAL.
     */
    private static final String PSPID = "PSPID";
    private static final String PSPID_VALUE = "examplepspid";

    private static final String ORDERID = "ORDERID";
    private static final String ORDERID_VALUE = "RTTM_";
    private static final String CARDNO = "CARDNO";
    private static final String CARDNO_VALUE = "4111111111111111";

    private static final String CN = "CN";
    private static final String CN_VALUE = "TEST";
    private static final String CVC = "CVC";
    private static final String CVC_VALUE = "123";
    private static final String ED = "ED";

    private static final String ECOM_CARDINFO_EXPDATE_MONTH = "ECOM_CARDINFO_EXPDATE_MONTH";
    private static final String ECOM_CARDINFO_EXPDATE_MONTH_VALUE = "05";
    private static final String ECOM_CARDINFO_EXPDATE_YEAR = "ECOM_CARDINFO_EXPDATE_YEAR";
    private static final String ECOM_CARDINFO_EXPDATE_YEAR_VALUE = "2017";
    private static final String AMOUNT = "AMOUNT";
    private static final String CURRENCY = "CURRENCY";
    private static final String CURRENCY_VALUE = "AED";

    private static final String EXCEPTIONURL = "EXCEPTIONURL";
    private static final String EXCEPTIONURL_VALUE = "www.travel-agency.example";
    private static final String ACCEPTURL = "ACCEPTURL";
    private static final String ACCEPTURL_VALUE = "www.travel-agency.example";
    private static final String OPERATION = "OPERATION";
    private static final String OPERATION_VALUE = "SAL";

    /**
     * SHA_KEY is appended after every name=value pair in the string that generateSHA hashes.
     */
    private static final String SHASIGN = "SHASIGN";
    private static final String SHA_KEY = "SHA_PASSPHRASE_PLACEHOLDER";
    private static final String EQUAL = "=";
    /**
     * Last parsed package-save reply, replaced on every SAVE_SHOPPING_CART_PACKAGE response and
     * kept until the next one.
     */
    private ShoppingCartResponsePackageObject mShoppingCartResponsePackageObject;


    /**
     * Each register method adds a listener only if the list does not already contain it by equals,
     * so a listener registered twice is still called once.
     */
    private ArrayList<ActivityFinishListener> mActivityFinishListeners;
    private ArrayList<ActivityClearShoppingCartListener> mClearShoppingCartListener;
    private ArrayList<ShoppingCartCountListener> mShoppingCartCountListener;

    private ArrayList<ActivityCheckoutFinishListener> mActivityCheckoutFinishListener;

    /**
     * Cart items in insertion order. clearShoppingCartList sets this to null, so code that can run
     * after a clear should go through getShoppingCartList or addShoppingCartObject, which recreate
     * it empty.
     */
    private ArrayList<ShoppingCartObject> mShoppingCartObjects;
    private ArrayList<ClearPreviousActivities> mClearPreviousActivities;
    private ShoppingCartResponseObject mShoppingCartResponseObject;
    private PaymentInfoObject mPaymentInfoObject;
    /**
     * A single slot, not a list: a later registerShoppingCartListener call replaces the earlier
     * listener.
     */
    private SaveShoppingCartResponseListener mSaveShoppingCartResponseListener;
    private Context context;

    public ShoppingCartObject getCurrentShoppinCartObject() {
        return currentShoppinCartObject;
    }

    public void setCurrentShoppinCartObject(ShoppingCartObject currentShoppinCartObject) {
        this.currentShoppinCartObject = currentShoppinCartObject;
    }

    /**
     * Reached only through its getter and setter; no other method here reads it.
     */
    private ShoppingCartObject currentShoppinCartObject;
    int value=-1;

    public static int isUserAllowd=0;

    public static boolean isUserApplied=false;

    public static boolean isUserAllowedToAll=false;
    public int appliedIndex;

    /**
     * Private, so instances come only from getInstance; every list starts empty rather than null.
     */
    private ShoppingCartManager() {
        mShoppingCartObjects = new ArrayList<>();
        mActivityFinishListeners = new ArrayList<>();
        mClearShoppingCartListener = new ArrayList<>();
        mShoppingCartCountListener = new ArrayList<>();
        mActivityCheckoutFinishListener = new ArrayList<>();
        mClearPreviousActivities = new ArrayList<>();
    }

    /**
     * Creates the instance lazily on first call, with no synchronization.
     */
    public static ShoppingCartManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShoppingCartManager();
        }
        return mInstance;
    }

    public void registerListener(ActivityFinishListener activityFinishListener) {
        if (!mActivityFinishListeners.contains(activityFinishListener)) {
            mActivityFinishListeners.add(activityFinishListener);
        }
    }

    /**
     * remove does nothing if the listener was never registered.
     */
    public void deRegisterListener(ActivityFinishListener activityFinishListener) {
        mActivityFinishListeners.remove(activityFinishListener);
    }

    public void registerShoppingCartCountListener(ShoppingCartCountListener activityFinishListener) {
        if (!mShoppingCartCountListener.contains(activityFinishListener)) {
            mShoppingCartCountListener.add(activityFinishListener);
        }
    }

    public void deRegisterShoppingCartCountListener(ShoppingCartCountListener activityFinishListener) {
        mShoppingCartCountListener.remove(activityFinishListener);
    }

    public void registerClearShoppingCartListener(ActivityClearShoppingCartListener activityClearShoppingCartListener) {
        if (!mClearShoppingCartListener.contains(activityClearShoppingCartListener)) {
            mClearShoppingCartListener.add(activityClearShoppingCartListener);
        }
    }

    public void registerCheckoutClearShoppingCartListener(ActivityCheckoutFinishListener activityCheckoutFinishListener) {
        if (!mActivityCheckoutFinishListener.contains(activityCheckoutFinishListener)) {
            mActivityCheckoutFinishListener.add(activityCheckoutFinishListener);
        }
    }

    public void deRegisterListener(ActivityClearShoppingCartListener activityClearShoppingCartListener) {
        mClearShoppingCartListener.remove(activityClearShoppingCartListener);
    }

    public void deRegisterCheckoutListener(ActivityCheckoutFinishListener activityClearShoppingCartListener) {
        mActivityCheckoutFinishListener.remove(activityClearShoppingCartListener);
    }

    public void registerClearActivitiesListener(ClearPreviousActivities clearPreviousActivities) {
        if (!mClearPreviousActivities.contains(clearPreviousActivities)) {
            mClearPreviousActivities.add(clearPreviousActivities);
        }
    }

    public void deRegisterClearActivityListenerListener(ClearPreviousActivities clearPreviousActivities) {
        mClearPreviousActivities.remove(clearPreviousActivities);
    }


    /**
     * Calls each ClearPreviousActivities listener in registration order. A listener that
     * deregisters itself inside onClearListener would make this for-each loop throw
     * ConcurrentModificationException, and the same holds for the other send methods below.
     */
    public void clearActivity() {
        for (ClearPreviousActivities activityFinishListener : mClearPreviousActivities) {
            activityFinishListener.onClearListener();
        }
    }

    /**
     * Also subscribes this manager to NetworkManager, which is how save-cart replies reach
     * onNetworkResponseReceived; deregisterShoppingCartListener undoes both steps.
     */
    public void registerShoppingCartListener(SaveShoppingCartResponseListener saveShoppingCartResponseListener) {
        NetworkManager.getInstance().registerListener(this);
        mSaveShoppingCartResponseListener = saveShoppingCartResponseListener;
    }

    /**
     * Any reply delivered after this is ignored, because both network callbacks check the listener
     * for null.
     */
    public void deregisterShoppingCartListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mSaveShoppingCartResponseListener = null;
    }

    public void sendCallBack() {
        for (ActivityFinishListener activityFinishListener : mActivityFinishListeners) {
            activityFinishListener.onActivityFinish();
        }
    }

    /**
     * Tells count listeners to refresh after the cart changes; the add and remove methods do not
     * call it, so callers fire it themselves.
     */
    public void ShoppingCartCountCallBack() {
        for (ShoppingCartCountListener activityFinishListener : mShoppingCartCountListener) {
            activityFinishListener.onShoppingCartCountListener();
        }
    }

    /**
     * Fires every clear-cart listener; it does not empty the list itself, which is
     * clearShoppingCartList's job.
     */
    public void sendClearShoppingCartCallBack() {
        for (ActivityClearShoppingCartListener activityClearShoppingCartListener : mClearShoppingCartListener) {
            activityClearShoppingCartListener.onClearShoppingCartListener();
        }
    }

    /**
     * Fires every checkout-finish listener in registration order.
     */
    public void sendCheckoutClearShoppingCartCallBack() {
        for (ActivityCheckoutFinishListener activityClearShoppingCartListener : mActivityCheckoutFinishListener) {
            activityClearShoppingCartListener.onActivityCheckoutFinishListener();
        }
    }


    /**
     * Duplicates are allowed: the same object added twice appears twice and is counted twice in
     * every total.
     */
    public void addShoppingCartObject(ShoppingCartObject shoppingCartObject) {
        if (mShoppingCartObjects == null) {
            mShoppingCartObjects = new ArrayList<>();
        }
        this.mShoppingCartObjects.add(shoppingCartObject);
    }

    /**
     * Removes the first entry equal to the argument. It reads the field directly, so it needs the
     * list to exist, which after clearShoppingCartList means a prior getShoppingCartList or add
     * call.
     */
    public void removeShoppingCart(ShoppingCartObject shoppingCartObject) {
        this.mShoppingCartObjects.remove(shoppingCartObject);
    }

    public ArrayList<ShoppingCartObject> getShoppingCartList() {
        if (mShoppingCartObjects == null) {
            mShoppingCartObjects = new ArrayList<>();
        }
        return mShoppingCartObjects;
    }

    /**
     * Sums getVisaPrice over every item regardless of item type and returns Double.toString of the
     * sum. An empty cart gives "0.0"; visa prices 150 and 100 give "250.0".
     */
    public String calculateVisaPrice() {
        double count = 0;
        for (int i = 0; i < mShoppingCartObjects.size(); i++) {
            count = count + Double.valueOf(mShoppingCartObjects.get(i).getVisaPrice());
        }
        return Double.toString(count);
    }

    /**
     * Sums getTotalPrice over every item regardless of item type; for example, tours priced 300
     * and 200 give "500.0", and an empty cart gives "0.0".
     */
    public String calculateTourPriceTotal() {
        double count = 0;
        for (int i = 0; i < mShoppingCartObjects.size(); i++) {
            count = count + Double.valueOf(mShoppingCartObjects.get(i).getTotalPrice());
        }
        return Double.toString(count);
    }

    /**
     * Takes the email from the first item's person object; an empty cart returns an empty string
     * instead.
     */
    public String getPrimaryEmail() {
        return mShoppingCartObjects.size() != 0 ? mShoppingCartObjects.get(0).getPersonObject().getEmail().toString() : "";
    }

    public void sendPaymentRequest() {
    }

    public void sendBookingRequest(String paymentId) {
    }

    /**
     * Builds the envelope {Token, APIName, Payload} and posts it tagged
     * SAVE_SHOPPING_CART_PACKAGE, so the reply returns through onNetworkResponseReceived. It
     * indexes get(0) and calls getters without checks, so it needs at least one cart item, a
     * PaymentInfoObject set through setPaymentInfoObject, and filled room-data and hotel-tour
     * selection singletons.
     */
    public void sendBookingPackageRequest(String paymentId, Context mContext) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("Token", Pref.getInstance(mContext).getToken());
            jsonObject.put("APIName", "SavePackageShopCartItemB2B");
            JSONObject jsonObject_payload = new JSONObject();
            jsonObject_payload.put("PackageId", PackagePref.getInstance(context).getPACKAGE_ID());
            jsonObject_payload.put("LocalCurrency", RaynaCurrencyManager.getInstance().currentCurrency);
            jsonObject_payload.put("LocalCurrencyFactor", RaynaCurrencyManager.getInstance().currentCurrencyExchangeValue + "");
            // With the B2B key URL the white-label agent id also serves as GuestUserId; other keys
            // use the logged-in user id from AppPreference.
            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                jsonObject_payload.put("GuestUserId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            } else {
                AppPreference appPreference = new AppPreference(RaynaController.getInstance().getApplicationContext());
                jsonObject_payload.put("GuestUserId", "" + appPreference.getUserId());
            }
            jsonObject_payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            jsonObject_payload.put("PaymentType", "1");
            jsonObject_payload.put("InCancellation", "1");
            jsonObject_payload.put("CreditCardCharges", "0.00");
            jsonObject_payload.put("TransactionId", paymentId);
            jsonObject_payload.put("PayId", paymentId);
            // CardType and PaymentComesFrom come from the stored PaymentInfoObject, so a null
            // payment object throws NullPointerException here.
            jsonObject_payload.put("CardType", ShoppingCartManager.getInstance().getPaymentInfoObject().getCardType());
            jsonObject_payload.put("PaymentComesFrom", ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
            // Adult and child counts come from the first room only.
            jsonObject_payload.put("Adult", "" + ModelRoomData.getInstance().getRoomData().getRoomData().get(0).getNoofAdults());
            jsonObject_payload.put("Child", "" + ModelRoomData.getInstance().getRoomData().getRoomData().get(0).getNoofChild());
            jsonObject_payload.put("TravelDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            jsonObject_payload.put("ShoppingTransNo", "");
            jsonObject_payload.put("TotalAmount", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            // BookDate is the current device time formatted as slash-separated year, month, day,
            // hour and minute in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm");
            Calendar c = Calendar.getInstance();
            jsonObject_payload.put("BookDate", "" + sdf.format(c.getTime()));
            // The B2B key sets IsB2B to true with its own url; AgentMarkUp is "0" in both
            // branches.
            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                jsonObject_payload.put("AgentMarkUp", "0");
                jsonObject_payload.put("IsB2B", "true");
                jsonObject_payload.put("url", "testing.agent-portal.example");
            } else {
                jsonObject_payload.put("AgentMarkUp", "0");
                jsonObject_payload.put("IsB2B", "false");
                jsonObject_payload.put("url", "test.travel-agency.example");
            }

            // Only the first cart item becomes the passenger entry, marked as lead; other cart
            // items add no passengers.
            ArrayList<ShoppingCartObject> shoppingCartObject = ShoppingCartManager.getInstance().getShoppingCartList();
            JSONArray jsonArrayPassangers = new JSONArray();
            JSONObject jsonObjectPassangers = new JSONObject();

            jsonObjectPassangers.put("UserCartId", "1");
            jsonObjectPassangers.put("ServiceType", PackagePref.getInstance(context).getPACKAGE_NAME());
            jsonObjectPassangers.put("FirstName", shoppingCartObject.get(0).getPersonDetails().getFirstName());
            jsonObjectPassangers.put("LastName", shoppingCartObject.get(0).getPersonDetails().getLastName());
            jsonObjectPassangers.put("Pickup", shoppingCartObject.get(0).getPersonDetails().getPickUpPoint());
            jsonObjectPassangers.put("Passport", "");
            jsonObjectPassangers.put("Photo", "");
            jsonObjectPassangers.put("Lead", "1");
            jsonObjectPassangers.put("Email", shoppingCartObject.get(0).getPersonDetails().getEmail());
            jsonObjectPassangers.put("Mobile", shoppingCartObject.get(0).getPersonDetails().getMobile());
            jsonObjectPassangers.put("Nationality", PackagePref.getInstance(mContext).getPackaeNationality());
            jsonObjectPassangers.put("Message", shoppingCartObject.get(0).getPersonDetails().getRemark());
            jsonObjectPassangers.put("Prefix", "");
            jsonObjectPassangers.put("Gender", "");
            // BirthDate is filled from the package travel date, not from any passenger field.
            jsonObjectPassangers.put("BirthDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            jsonObjectPassangers.put("RoomNo", "1");
            jsonObjectPassangers.put("RoomType", "1");
            jsonObjectPassangers.put("PaxType", "1");
            jsonObjectPassangers.put("ChildAge", "1");
            jsonObjectPassangers.put("IsCombo", "0");

            jsonArrayPassangers.put(0, jsonObjectPassangers);


            // Exactly one package entry; PriceWithoutDiscount and TotalPrice both carry the same
            // stored total, with Discount fixed at "0".
            JSONArray jsonArrayPackages = new JSONArray();
            JSONObject jsonObjectPackages = new JSONObject();

            jsonObjectPackages.put("PackageId", PackagePref.getInstance(context).getPACKAGE_ID());
            jsonObjectPackages.put("PackageName", PackagePref.getInstance(context).getPACKAGE_NAME());
            jsonObjectPackages.put("NoOfNights", PackagePref.getInstance(context).getNO_NIGHTS());
            jsonObjectPackages.put("Discount", "0");
            jsonObjectPackages.put("PriceWithoutDiscount", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            jsonObjectPackages.put("TotalPrice", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            jsonObjectPackages.put("CountryId", PackagePref.getInstance(context).getCOUNTRY_ID());

            jsonArrayPackages.put(0, jsonObjectPackages);

            // Creates one hotel object per selected hotel entry at the same index i. Dates span
            // the package travel and end dates, and guest and room counts come from package
            // preferences rather than from the hotel entry.
            JSONArray jsonArrayHotelData = new JSONArray();
            for (int i = 0; i < ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size(); i++) {
                JSONObject jsonObjectHotelData = new JSONObject();

                jsonObjectHotelData.put("HotelId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelId());
                jsonObjectHotelData.put("RoomTypeId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getRoomTypeId());
                jsonObjectHotelData.put("MealId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getMealId());
                jsonObjectHotelData.put("HotelMapId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelMapId());
                jsonObjectHotelData.put("NoofNights", PackagePref.getInstance(context).getNO_NIGHTS());
                jsonObjectHotelData.put("Price", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getPrice());
                jsonObjectHotelData.put("ExtraBedPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getExtraBedPrice());
                jsonObjectHotelData.put("IsExtraBed", "0");
                jsonObjectHotelData.put("NoofRooms", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getNoofUnit());
                jsonObjectHotelData.put("FromDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
                jsonObjectHotelData.put("ToDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getEND_DATE()));
                jsonObjectHotelData.put("HotelName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelName());
                jsonObjectHotelData.put("RoomTypeName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getRoomType());
                jsonObjectHotelData.put("MealName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getMealType());
                jsonObjectHotelData.put("Descritpion", "Hotel");
                jsonObjectHotelData.put("Adult", PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
                jsonObjectHotelData.put("Child", PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
                jsonObjectHotelData.put("RoomNo", PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS());
                jsonObjectHotelData.put("CityName", PackagePref.getInstance(context).getPACKAE_CITY_NAME());
                jsonArrayHotelData.put(i, jsonObjectHotelData);
            }
            // Flattens the tours of every hotel entry into one array in hotel-then-tour order; two
            // hotels with 2 and 1 tours give 3 tour objects, all dated on the travel date.
            JSONArray jsonArrayTourData = new JSONArray();
            for (int i = 0; i < ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size(); i++) {
                for (int j = 0; j < ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().size(); j++) {
                    JSONObject jsonObjectTour = new JSONObject();
                    jsonObjectTour.put("TourId", "" + ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourId());

                    jsonObjectTour.put("TourOptionId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourOptionId());
                    jsonObjectTour.put("TransferId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTransferId());
                    jsonObjectTour.put("UniqueId", "4");
                    jsonObjectTour.put("AdultPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getAdultPrice());
                    jsonObjectTour.put("ChildPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getChildPrice());
                    jsonObjectTour.put("TourDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
                    jsonObjectTour.put("Adult", PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
                    jsonObjectTour.put("Child", PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
                    jsonObjectTour.put("TourName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourName());
                    jsonObjectTour.put("TourOptionName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourOption());
                    jsonObjectTour.put("TransferName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTransfer());
                    jsonObjectTour.put("Description", "Tour");
                    jsonArrayTourData.put(jsonObjectTour);
                }
            }

            // A single cancellation window from travel date to end date with a fixed charge.
            JSONArray jsonArrayCancellationData = new JSONArray();
            JSONObject jsonObjectCancellationData = new JSONObject();
            jsonObjectCancellationData.put("FromDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            jsonObjectCancellationData.put("ToDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getEND_DATE()));
            jsonObjectCancellationData.put("Charges", "100");
            jsonArrayCancellationData.put(0, jsonObjectCancellationData);

            JSONArray jsonArrayAgentWiseRateData = new JSONArray();
            JSONObject jsonObjectAgentWiseRateData = new JSONObject();

            // parseDouble throws NumberFormatException on a non-numeric stored total; that
            // exception is not caught here, so the method exits before sending.
            String webUrl = Pref.getInstance(context).getKeyUrl();
            Double totalAmount = Double.parseDouble(PackagePref.getInstance(context).getTOTAL_AMOUNT());
            // For a B2B Agent, both markups are taken off as percentages. With a total of 1000 and
            // an agent markup of 10, the company selling and agent buying price is 1000 - 100 =
            // 900; a company markup of 5 then gives a company buying price of 900 - 45 = 855,
            // formatted by displayCurrency. A SubAgent or any other user type sets no fields,
            // leaving an empty object.
            if (webUrl.equalsIgnoreCase("raynab2b")) {
                if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent")) {
                    Double totalAmountCompany = totalAmount - ((totalAmount / 100.00) * TourModel.getInstance().getAgentMarkup());
                    Double totalCompanyBuying = totalAmountCompany - ((totalAmountCompany / 100.00) * Double.parseDouble(PackagePref.getInstance(context).getCOMPANY_MARKUP()));
                    jsonObjectAgentWiseRateData.put("CompanyBuyingPrice", "" + RaynaUtils.displayCurrency(totalCompanyBuying));
                    jsonObjectAgentWiseRateData.put("CompanySellingPrice", "" + totalAmountCompany);
                    jsonObjectAgentWiseRateData.put("AgentSellingPrice", "" + totalAmount);
                    jsonObjectAgentWiseRateData.put("AgentBuyingPrice", "" + totalAmountCompany);
                    jsonObjectAgentWiseRateData.put("SubAgentSellingPrice", "0");
                    jsonObjectAgentWiseRateData.put("SubagentBuyingPrice", "0");
                } else if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent")) {

                }

            } else {
                // Outside B2B, only the company markup is deducted. With a total of 1000 and a
                // company markup of 5, the company buying price is 950 and the other three prices
                // are 1000; these are put as numbers, not strings as in the Agent branch.
                jsonObjectAgentWiseRateData.put("CompanyBuyingPrice", RaynaUtils.displayCurrency(totalAmount - (totalAmount / 100.00) * Double.parseDouble(PackagePref.getInstance(context).getCOMPANY_MARKUP())));
                jsonObjectAgentWiseRateData.put("CompanySellingPrice", totalAmount);
                jsonObjectAgentWiseRateData.put("AgentSellingPrice", totalAmount);
                jsonObjectAgentWiseRateData.put("AgentBuyingPrice", totalAmount);
                jsonObjectAgentWiseRateData.put("SubAgentSellingPrice", "0");
                jsonObjectAgentWiseRateData.put("SubagentBuyingPrice", "0");
            }


            // The array always gets one entry, even when the user-type branch left the object
            // empty.
            jsonArrayAgentWiseRateData.put(0, jsonObjectAgentWiseRateData);

            jsonObject_payload.put("Passengers", jsonArrayPassangers);
            jsonObject_payload.put("Packages", jsonArrayPackages);
            jsonObject_payload.put("HotelData", jsonArrayHotelData);
            jsonObject_payload.put("TourData", jsonArrayTourData);
            jsonObject_payload.put("CancellationData", jsonArrayCancellationData);
            jsonObject_payload.put("AgentWiseRateData", jsonArrayAgentWiseRateData);

            Log.d(TAG, "TourData:" + jsonArrayTourData);
            Log.d(TAG, "CancellationData:" + jsonArrayCancellationData);
            Log.d(TAG, "AgentWiseRateData:" + jsonArrayAgentWiseRateData);
            jsonObject.put("Payload", jsonObject_payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, sending whatever fields were put before the failure;
        // the endpoint comes from NetworkManager.getAllPackages.
        NetworkManager.getInstance().sendJsonObjectRequest(RaynaController.getInstance().getApplicationContext(), Request.Method.POST, NetworkManager.getInstance().getAllPackages(), jsonObject, NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE);

    }


    /**
     * Returns the SHA-1 digest of the UTF-8 bytes as 40 lowercase hex characters via convertToHex.
     * If the digest or encoding is unavailable, it logs the stack trace and returns the input
     * unchanged.
     */
    private String generateSHA(String SHA1) {
        String SHAString = SHA1;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.reset();
            messageDigest.update(SHAString.getBytes("UTF-8"));
            SHAString = convertToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, SHAString);
        return SHAString;

    }

    /**
     * Draws from a fresh Random and returns a value from 0 to 9999 inclusive.
     */
    private int getRandomId() {
        Random random = new Random();
        random.nextInt(10000);
        return random.nextInt(10000);
    }

    /**
     * The hashed string puts each signed name=value pair, ACCEPTURL, EXCEPTIONURL and PSPID in
     * alphabetical order of names, directly before SHA_KEY. The posted body joins the card fields
     * with ampersands and ends with SHASIGN set to that hash.
     */
    public void sendAliasRequest() {
        String sha1 = ACCEPTURL + EQUAL + ACCEPTURL_VALUE + SHA_KEY + EXCEPTIONURL + EQUAL + EXCEPTIONURL_VALUE + SHA_KEY + PSPID + EQUAL + PSPID_VALUE + SHA_KEY;
        String key = ACCEPTURL + EQUAL + ACCEPTURL_VALUE + AMPERSAND + CARDNO + EQUAL + CARDNO_VALUE + AMPERSAND + CN + EQUAL + CN_VALUE + AMPERSAND + CVC + EQUAL + CVC_VALUE + AMPERSAND + ECOM_CARDINFO_EXPDATE_MONTH + EQUAL + ECOM_CARDINFO_EXPDATE_MONTH_VALUE + AMPERSAND + ECOM_CARDINFO_EXPDATE_YEAR + EQUAL + ECOM_CARDINFO_EXPDATE_YEAR_VALUE + AMPERSAND + PSPID + EQUAL + PSPID_VALUE + AMPERSAND + SHASIGN + EQUAL + generateSHA(sha1);
        NetworkManager.getInstance().sendPaymentRequest(NetworkManager.getInstance().getAliasPaymentUrl(), key);
    }

    public void sendOrderRequest() {
    }

    public void sendSALRequest() {
    }

    /**
     * Writes each byte as two hex digits, high nibble first; the do-while runs twice because
     * two_halfs goes 0 then 1. The mask after >>> drops sign-extension bits: byte 0xA5 becomes int
     * 0xFFFFFFA5, >>> 4 and & 0x0F give 0xA ('a'), then b & 0x0F gives 5, producing "a5".
     */
    private String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Clears before nulling, so a caller still holding the list from getShoppingCartList also sees
     * it empty; the next getShoppingCartList or add call creates a fresh list.
     */
    public void clearShoppingCartList() {

        if (mShoppingCartObjects != null) {
            mShoppingCartObjects.clear();
        }
        mShoppingCartObjects = null;

    }

    /**
     * Acts only while a save listener is registered, and only for the two save request types. Gson
     * returns null for an empty body, which is reported as failure; malformed JSON throws
     * JsonSyntaxException out of this method.
     */
    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        if (mSaveShoppingCartResponseListener != null) {
            Gson gson = new Gson();
            Log.d(TAG, response);
            if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART) {
                mShoppingCartResponseObject = gson.fromJson(response, ShoppingCartResponseObject.class);
                if (mShoppingCartResponseObject != null) {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseReceived();
                } else {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseFailed();
                }
            } else if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE) {
                // Overwrites the previous package reply, so getShoppingCartResponsePackageObject
                // always returns the latest one.
                mShoppingCartResponsePackageObject = gson.fromJson(response, ShoppingCartResponsePackageObject.class);
                if (mShoppingCartResponsePackageObject != null) {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseReceived();
                } else {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseFailed();
                }
            }

        }
    }

    /**
     * Null until a SAVE_SHOPPING_CART reply has been parsed.
     */
    public ShoppingCartResponseObject getShoppingCartResponseObject() {
        return mShoppingCartResponseObject;
    }

    public ShoppingCartResponsePackageObject getShoppingCartResponsePackageObject() {
        return mShoppingCartResponsePackageObject;
    }

    public PaymentInfoObject getPaymentInfoObject() {
        return mPaymentInfoObject;
    }

    /**
     * Must be set before sendBookingPackageRequest, which reads the card type and number from it.
     */
    public void setPaymentInfoObject(PaymentInfoObject paymentInfoObject) {
        mPaymentInfoObject = paymentInfoObject;
    }

    /**
     * Shows the card number from index 12 onward, so a 16-digit number yields its last four
     * digits. A number shorter than 12 characters throws StringIndexOutOfBoundsException, and a
     * null payment object gives an empty string.
     */
    public String getPaymentInfoDetail() {
        return mPaymentInfoObject != null ? "Card No - " + mPaymentInfoObject.getCardNo().substring(12) : "";
    }

    /**
     * After this, getPaymentInfoDetail returns an empty string and sendBookingPackageRequest
     * cannot read payment fields.
     */
    public void clearPaymentInfoObject() {
        mPaymentInfoObject = null;
    }


    /**
     * Adds the two all-item sums, tour plus visa, by parsing them back from strings. A tour total
     * of 500 and a visa total of 250 give "750.0".
     */
    public String getTotalPrice() {
        String total = ShoppingCartManager.getInstance().calculateTourPriceTotal();
        double cost = Double.valueOf(total);
        String totalvisa = ShoppingCartManager.getInstance().calculateVisaPrice();
        double visacost = Double.valueOf(totalvisa);
        double price = cost + visacost;
        return String.valueOf(price);
    }

    /**
     * Unlike getTotalPrice, it counts tour price only for type 1 items and visa price only for
     * type 2. A type 1 item with tour price 500 and visa price 20, plus a type 2 item with visa
     * price 250, gives "750.0" here but "770.0" from getTotalPrice.
     */
    public String getFinalCalculatedPrice() {
        double toalTour = 0.0, totalVisa = 0.0;

        // getShoppingCartList recreates a cleared list, so this check always passes and an empty
        // cart returns "0.0".
        if (ShoppingCartManager.getInstance().getShoppingCartList() != null) {
            for (int i = 0; i < ShoppingCartManager.getInstance().getShoppingCartList().size(); i++) {
                // item type 1 is a tour, 2 is a visa
                if (ShoppingCartManager.getInstance().getShoppingCartList().get(i).getItemType() == 1) {
                    toalTour = toalTour + ShoppingCartManager.getInstance().getShoppingCartList().get(i).getTotalPrice();
                }
                if (ShoppingCartManager.getInstance().getShoppingCartList().get(i).getItemType() == 2) {
                    totalVisa = totalVisa + ShoppingCartManager.getInstance().getShoppingCartList().get(i).getVisaPrice();
                }
            }
        }
        double total = toalTour + totalVisa;
        return String.valueOf(total);
    }

    /**
     * Other request types are ignored, and nothing is reported once deregisterShoppingCartListener
     * has nulled the listener.
     */
    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART || requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE) {
            if (mSaveShoppingCartResponseListener != null) {
                mSaveShoppingCartResponseListener.onShoppingCartResponseFailed();
            }
        }
    }
}
