/*
 * Keeps one shared in-memory shopping cart and computes its totals. It relays UI events to
 * registered listeners and builds and posts the holiday-package save request.
 * sendBookingPackageRequest gathers data from preference stores and several model singletons,
 * builds a nested JSON payload and hands it to NetworkManager. The reply comes back through
 * onNetworkResponseReceived, but only after registerShoppingCartListener has registered this
 * manager with NetworkManager and stored a save listener. The parsed reply is then kept for later
 * reads. Cart items, the last parsed replies and the payment info all live on the single instance,
 * so every caller shares them.
 */
package com.valrilio.goa.holiday.shoppingcart;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.visamodule.PaymentInfoObject;
import com.valrilio.goa.visamodule.ShoppingCartResponsePackageObject;
import com.valrilio.goa.visamodule.visalisteners.ActivityCheckoutFinishListener;
import com.valrilio.goa.visamodule.visalisteners.ActivityClearShoppingCartListener;
import com.valrilio.goa.visamodule.visalisteners.ActivityFinishListener;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

/**
 * Implements NetworkResponseListener so NetworkManager can deliver replies to it. All fields are
 * instance state on the one object from getInstance, so every screen that touches the cart sees
 * the same items, listeners and last response.
 */
public class ShoppingCartManager implements NetworkResponseListener {


    /**
     * Created lazily by the first getInstance call and then reused. The private constructor makes
     * getInstance the only way to obtain the manager.
     */
    private static ShoppingCartManager mInstance = null;
    private static final String TAG = ShoppingCartManager.class.getSimpleName();
    public static int isUserAllowd = 0;
    public static boolean isUserAllowedToAll = false;
    /**
     * Cart items in insertion order; duplicates are allowed. clearShoppingCartList replaces this
     * reference with a fresh list instead of only emptying it, so references obtained earlier stop
     * tracking the cart.
     */
    private ArrayList<ShoppingCartObject> mShoppingCartObjects = new ArrayList<ShoppingCartObject>();
    /**
     * Each listener list is deduplicated on register through contains, which uses equals. Each
     * matching send method calls every entry in registration order.
     */
    private ArrayList<ActivityFinishListener> mActivityFinishListeners = new ArrayList<ActivityFinishListener>();
    private ArrayList<ActivityClearShoppingCartListener> mClearShoppingCartListener = new ArrayList<>();
    private ArrayList<ShoppingCartCountListener> mShoppingCartCountListener = new ArrayList<>();
    private ArrayList<ActivityCheckoutFinishListener> mActivityCheckoutFinishListener = new ArrayList<>();
    private ArrayList<ClearPreviousActivities> mClearPreviousActivities = new ArrayList<>();
    /**
     * Holds at most one save listener: registerShoppingCartListener overwrites any earlier one.
     * While it is null, onNetworkResponseReceived ignores every reply.
     */
    private SaveShoppingCartResponseListener mSaveShoppingCartResponseListener;
    /**
     * Last parsed replies for the plain cart save and the package save. Each is overwritten by the
     * next reply of its request type, and it is still readable after the listener has been
     * notified.
     */
    private ShoppingCartResponseObject mShoppingCartResponseObject;
    private ShoppingCartResponsePackageObject mShoppingCartResponsePackageObject;
    private ShoppingCartObject currentShoppinCartObject;
    private Context context;
    /**
     * Form field names and separators that sendAliasRequest joins into the payment query string
     * and its signature input. The *_VALUE constants further down are the values paired with these
     * names.
     */
    private static final String ORDERID = "ORDERID";
    private static final String AMOUNT = "AMOUNT";
    private static final String CURRENCY = "CURRENCY";
    private static final String OPERATION = "OPERATION";
    private static final String CN = "CN";
    private static final String CARDNO = "CARDNO";
    private static final String ED = "ED";
    private static final String ECOM_CARDINFO_EXPDATE_MONTH = "ECOM_CARDINFO_EXPDATE_MONTH";
    private static final String ECOM_CARDINFO_EXPDATE_YEAR = "ECOM_CARDINFO_EXPDATE_YEAR";
    private static final String CVC = "CVC";
    private static final String ACCEPTURL = "ACCEPTURL";
    private static final String EXCEPTIONURL = "EXCEPTIONURL";
    private static final String PSPID = "PSPID";
    private static final String SHASIGN = "SHASIGN";
    private static final String EQUAL = "=";
    private static final String AMPERSAND = "&";

    private static final String ORDERID_VALUE = "RTTM_";
    private static final String CURRENCY_VALUE = "AED";
    private static final String OPERATION_VALUE = "SAL";
    private static final String CN_VALUE = "TEST";
    private static final String CARDNO_VALUE = "4111111111111111";
    private static final String ECOM_CARDINFO_EXPDATE_MONTH_VALUE = "05";
    private static final String ECOM_CARDINFO_EXPDATE_YEAR_VALUE = "2017";
    private static final String CVC_VALUE = "123";
    private static final String ACCEPTURL_VALUE = "www.travel-portal.example";
    private static final String EXCEPTIONURL_VALUE = "www.travel-portal.example";
    private static final String PSPID_VALUE = "YOUR_PSPID";
    private static final String SHA_KEY = "YOUR_SHA_KEY";
    public static boolean isUserApplied = false;


    int value = -1;
    public int appliedIndex;
    private PaymentInfoObject mPaymentInfoObject;

    private ShoppingCartManager() {
    }

    /**
     * Lazily creates the instance on the first call, and every later call returns that same
     * object. Both branches return mInstance, so callers always get a non-null manager.
     */
    public static ShoppingCartManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShoppingCartManager();
            return mInstance;
        } else {
            return mInstance;
        }
    }

    /**
     * The contains check stops one activity from being registered twice and then receiving
     * duplicate onActivityFinish calls from sendCallBack.
     */
    public void registerListener(ActivityFinishListener activityFinishListener) {

        if (!mActivityFinishListeners.contains(activityFinishListener)) {
            mActivityFinishListeners.add(activityFinishListener);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry. Deregistering a listener that was
     * never registered does nothing.
     */
    public void deRegisterListener(ActivityFinishListener activityFinishListener) {

        mActivityFinishListeners.remove(activityFinishListener);

    }

    /**
     * Count listeners are only notified when ShoppingCartCountCallBack is called. Adding or
     * removing cart items does not trigger them.
     */
    public void registerShoppingCartCountListener(ShoppingCartCountListener shoppingCartCountListener) {

        if (!mShoppingCartCountListener.contains(shoppingCartCountListener)) {
            mShoppingCartCountListener.add(shoppingCartCountListener);
        }
    }

    public void deRegisterShoppingCartCountListener(ShoppingCartCountListener shoppingCartCountListener) {

        mShoppingCartCountListener.remove(shoppingCartCountListener);

    }

    public void registerClearShoppingCartListener(ActivityClearShoppingCartListener activityClearShoppingCartListener) {

        if (!mClearShoppingCartListener.contains(activityClearShoppingCartListener)) {
            mClearShoppingCartListener.add(activityClearShoppingCartListener);
        }
    }
    /**
     * Checkout listeners are a separate list from the clear-cart listeners, and only
     * sendCheckoutClearShoppingCartCallBack reaches them.
     */
    public void registerCheckoutClearShoppingCartListener(ActivityCheckoutFinishListener activityCheckoutFinishListener) {

        if (!mActivityCheckoutFinishListener.contains(activityCheckoutFinishListener)) {
            mActivityCheckoutFinishListener.add(activityCheckoutFinishListener);
        }
    }

    public void deRegisterListener(ActivityClearShoppingCartListener activityClearShoppingCartListener) {

        mClearShoppingCartListener.remove(activityClearShoppingCartListener);

    }
    public void deRegisterCheckoutListener(ActivityCheckoutFinishListener activityCheckoutFinishListener) {

        mActivityCheckoutFinishListener.remove(activityCheckoutFinishListener);

    }

    /**
     * Registration is deduplicated like the other lists. clearActivity is the only method that
     * notifies these listeners.
     */
    public void registerClearActivitiesListener(ClearPreviousActivities clearPreviousActivities) {

        if (!mClearPreviousActivities.contains(clearPreviousActivities)) {
            mClearPreviousActivities.add(clearPreviousActivities);
        }
    }

    public void deRegisterClearActivityListenerListener(ClearPreviousActivities clearPreviousActivities) {

        mClearPreviousActivities.remove(clearPreviousActivities);

    }
    /**
     * Calls onClearListener on each registered listener in order. A listener must not register or
     * deregister from inside its callback, because the for-each iterator would then throw
     * ConcurrentModificationException; the same rule holds for every send method below.
     */
    public void clearActivity()
    {
        for(ClearPreviousActivities clearPreviousActivities: mClearPreviousActivities)
        {
            clearPreviousActivities.onClearListener();
        }
    }

    /**
     * The network registration must happen before sendBookingPackageRequest is sent, because only
     * registered listeners get onNetworkResponseReceived. The replies are then forwarded to this
     * single save listener.
     */
    public void registerShoppingCartListener(SaveShoppingCartResponseListener saveShoppingCartResponseListener) {
        NetworkManager.getInstance().registerListener(this);
        mSaveShoppingCartResponseListener = saveShoppingCartResponseListener;
    }

    /**
     * Removes the network registration and nulls the save listener. Replies still in flight after
     * this call are not forwarded to anyone.
     */
    public void deregisterShoppingCartListener()
    {
        NetworkManager.getInstance().deRegisterListener(this);
        mSaveShoppingCartResponseListener = null;
    }

    /**
     * Tells every registered activity to finish, in registration order.
     */
    public void sendCallBack() {
        for (ActivityFinishListener activityFinishListener : mActivityFinishListeners) {

            activityFinishListener.onActivityFinish();

        }
    }

    /**
     * Passes no count. Listeners must read getShoppingCartList themselves to learn the new number
     * of items.
     */
    public void ShoppingCartCountCallBack() {
        for (ShoppingCartCountListener shoppingCartCountListener : mShoppingCartCountListener) {

            shoppingCartCountListener.onShoppingCartCountListener();

        }
    }

    public void sendClearShoppingCartCallBack() {
        for (ActivityClearShoppingCartListener activityClearShoppingCartListener : mClearShoppingCartListener) {

            activityClearShoppingCartListener.onClearShoppingCartListener();

        }
    }
    public void sendCheckoutClearShoppingCartCallBack() {
        for (ActivityCheckoutFinishListener activityCheckoutFinishListener : mActivityCheckoutFinishListener) {

            activityCheckoutFinishListener.onActivityCheckoutFinishListener();

        }
    }




    /**
     * The null guard is defensive: the list starts initialised and is only ever replaced by new
     * lists. Items are appended even if an equal one is already present.
     */
    public void addShoppingCartObject(ShoppingCartObject shoppingCartObject) {

        if (mShoppingCartObjects == null) {
            mShoppingCartObjects = new ArrayList<ShoppingCartObject>();
        }

        mShoppingCartObjects.add(shoppingCartObject);
    }

    /**
     * Removes the first item that equals the argument. If no item matches, the cart is unchanged.
     */
    public void removeShoppingCart(ShoppingCartObject shoppingCartObject) {

        mShoppingCartObjects.remove(shoppingCartObject);

    }

    /**
     * Returns the live list, not a copy, so a caller's add or remove changes the cart directly.
     * The list is never null after this call.
     */
    public ArrayList<ShoppingCartObject> getShoppingCartList() {
        if (mShoppingCartObjects == null) {
            mShoppingCartObjects = new ArrayList<ShoppingCartObject>();
        }

        return mShoppingCartObjects;
    }


    /**
     * Adds getVisaPrice from every item, whatever its item type. Example: visa prices 100 and 50.5
     * give "150.5"; an empty cart gives "0.0".
     */
    public String calculateVisaPrice() {
        double visaCount = 0;

        for (int i = 0; i < mShoppingCartObjects.size(); i++) {

            visaCount += (Double.valueOf(mShoppingCartObjects.get(i).getVisaPrice()));
        }

        return Double.toString(visaCount);
    }

    /**
     * Adds getTotalPrice from every item, whatever its type, and returns the sum as a string
     * produced by Double.toString.
     */
    public String calculateTourPriceTotal() {
        double count = 0;

        for (int i = 0; i < mShoppingCartObjects.size(); i++) {

            count += (Double.valueOf(mShoppingCartObjects.get(i).getTotalPrice()));
        }

        return Double.toString(count);
    }

    /**
     * Reads the email of the first cart item's person object. An empty cart yields "" instead of
     * an exception.
     */
    public String getPrimaryEmail() {
        return mShoppingCartObjects.size() != 0 ? mShoppingCartObjects.get(0).getPersonObject().getEmail().toString() : "";
    }

    /**
     * Same as getPrimaryEmail, but reads the first item's person details object instead of its
     * person object.
     */
    public String getEmail() {
        return mShoppingCartObjects.size() != 0 ? mShoppingCartObjects.get(0).getPersonDetails().getEmail().toString() : "";

    }

    /**
     * Tries the patterns in order and returns the first match. Input must be bare digits, because
     * spaces or dashes make every pattern fail and give "invalid". Examples: a 13- or 16-digit
     * number starting with 4 is "visa"; a 15-digit number starting 34 or 37 is "american express";
     * a 15-digit number starting 2131 or 1800, or a 16-digit number starting 35, is "jcb". A null
     * argument throws NullPointerException from Pattern.matches.
     */
    public String getCardType(String cardNo) {

        if (Pattern.matches("^4[0-9]{12}(?:[0-9]{3})?$", cardNo)) {
            return "visa";
        } else if (Pattern.matches("^5[1-5][0-9]{14}$", cardNo)) {
            return "mastercard";
        } else if (Pattern.matches("^3[47][0-9]{13}$", cardNo)) {
            return "american express";
        } else if (Pattern.matches("^3(?:0[0-5]|[68][0-9])[0-9]{11}$", cardNo)) {
            return "diners";
        } else if (Pattern.matches("^6(?:011|5[0-9]{2})[0-9]{12}$", cardNo)) {
            return "discovers";
        } else if (Pattern.matches("^(?:2131|1800|35\\d{3})\\d{11}$", cardNo)) {
            return "jcb";
        } else {
            return "invalid";
        }
    }


    private static final String AgentId = "345";
    private static final String BookedBy = "Guest";
    private static final String Country = "India";
    private static final String Mobile = "00000000000";
    private static final String IsLead = "1";
    private static final String Type = "Tour";
    private static final String PaymentStatus = "1";
    private static final String ReconfirmBooking = "0";
    private static final String PaymentMethod = "Credit Card";
    private static final String Message = "test Booking";
    private static final String CreditCardCharges = "0";

    private static final String ConversionFactor = "1";
    private static final String CurrencyId = "AED";
    private static final String BaseCurrencyAmount = "250";

    private static final String CREDIT_CARD = "5399999999999999";


    /**
     * Builds the package-save request from PackagePref, the white-label and login models,
     * ModelRoomData, ModelCustomHotelTourSelection, HolidayManager and
     * ModelPassangerDetailHoliday, then posts it. It returns nothing; the result arrives later
     * through onNetworkResponseReceived as SAVE_SHOPPING_CART_PACKAGE. All those models must
     * already hold the user's selection, because missing entries raise index or parse exceptions
     * that this method does not catch.
     */
    public void sendBookingPackageRequest(String payid, Context mContext) {

        JSONObject object = new JSONObject();

        try {
            // The outer object carries the session token and the API name. The booking itself goes
            // under "Payload", which is added only after every nested array has been built.
            object.put("Token", Pref.getInstance(mContext).getToken());
            object.put("APIName", "SavePackageShopCartItem");

            JSONObject payloadObject = new JSONObject();
            payloadObject.put("PackageId", PackagePref.getInstance(context).getPACKAGE_ID());
            payloadObject.put("LocalCurrency", RaynaCurrencyManager.currentCurrency);
            payloadObject.put("LocalCurrencyFactor", String.valueOf(RaynaCurrencyManager.currentCurrencyExchangeValue));

            // When the key URL is "raynab2b", the guest user id is the first white-label home
            // entry's agent id. Otherwise it is the user id stored in AppPreference.
            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                payloadObject.put("GuestUserId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            } else {
                AppPreference appPreference = new AppPreference(RaynaController.getInstance().getApplicationContext());
                payloadObject.put("GuestUserId", "" + appPreference.getUserId());
            }
            // AgentId always comes from the first white-label home entry, so that list must not be
            // empty in either mode.
            payloadObject.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            payloadObject.put("PaymentType", "1");
            payloadObject.put("InCancellation", "1");
            payloadObject.put("CreditCardCharges", "0.00");
            // The same payid is reused as TransactionId, PayId, ShoppingTransNo and every
            // passenger's AgentReferenceNo, which ties all of them to one payment.
            payloadObject.put("TransactionId", payid);
            payloadObject.put("PayId", payid);
            payloadObject.put("CardType", "");
            payloadObject.put("PaymentComesFrom", "");
            payloadObject.put("Adult", "" + PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
            payloadObject.put("Child", "" + PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
            payloadObject.put("TravelDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            payloadObject.put("ShoppingTransNo", payid);
            payloadObject.put("TotalAmount", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            // Booking time is formatted year/month/day/hour/minute with slashes between every
            // part, using the device's default locale.
            payloadObject.put("BookDate", "" + new SimpleDateFormat("yyyy/MM/dd/HH/mm").format(Calendar.getInstance().getTime()));
            payloadObject.put("Status", "Success");
            payloadObject.put("Brand", "visa");
            // Built as the package id, an underscore and the current time in ddMMyyHHmmss. Two
            // saves of the same package within the same second therefore produce the same value.
            payloadObject.put("PaymentgatewayInternalTransactionNo", PackagePref.getInstance(context).getPACKAGE_ID()+ "_" + new SimpleDateFormat("ddMMyyHHmmss").format(Calendar.getInstance().getTime()));

            // The B2B flag is 1 for the "raynab2b" key URL and 2 otherwise. AgentMarkUp is "0" in
            // both branches.
            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                payloadObject.put("AgentMarkUp", "0");
                payloadObject.put("IsB2B", 1);
                payloadObject.put("url", "www.agent-portal.example");
            } else {
                payloadObject.put("AgentMarkUp", "0");
                payloadObject.put("IsB2B", 2);
                payloadObject.put("url", "www.holiday-portal.example");
            }

            getInstance().getShoppingCartList();
            JSONArray passangersArray = new JSONArray();
            // Both counts are parsed with Integer.parseInt. A blank or non-numeric preference
            // throws NumberFormatException, which the JSONException handler does not catch.
            Integer a=Integer.parseInt(PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
            Integer b=Integer.parseInt(PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
            Integer Total=a+b;
            Log.d("test","Total"+Total);
            // For passenger 0, a Package row and a Tour row are added before its Hotel row; every
            // later passenger gets only a Hotel row. Example: 2 adults and 1 child give Total 3
            // and five rows: Package0, Tour0, Hotel0, Hotel1, Hotel2. The passenger and pickup
            // lists must each hold at least Total entries.
            for (int i = 0; i < Total ; i++) {

                if (i == 0) {
                    passangersArray.put(getPassangeObject(mContext, i, "Package",payid));
                    passangersArray.put(getPassangeObject(mContext, i, "Tour",payid));
                }

                passangersArray.put(getPassangeObject(mContext, i, "Hotel",payid));
            }
            // There is always exactly one package entry. No discount is applied, so the price with
            // and without discount are both the stored total amount.
            JSONArray packagesArray = new JSONArray();
            JSONObject packagesObject = new JSONObject();
            packagesObject.put("PackageId",  PackagePref.getInstance(context).getPACKAGE_ID());
            packagesObject.put("PackageName", PackagePref.getInstance(context).getPACKAGE_NAME());
            packagesObject.put("NoOfNights",PackagePref.getInstance(context).getNO_NIGHTS());

            packagesObject.put("Discount", "0");
            packagesObject.put("PriceWithoutDiscount", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            packagesObject.put("TotalPrice", PackagePref.getInstance(context).getTOTAL_AMOUNT());
            packagesObject.put("CountryId", PackagePref.getInstance(context).getCOUNTRY_ID());
            packagesArray.put(0, packagesObject);
            JSONArray hotelDataArray = new JSONArray();
            // One hotel row is built per room, and room index i also indexes the hotel/tour
            // selection list. That list must therefore have at least as many entries as there are
            // rooms.
            for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
                JSONObject hotelDataObject = new JSONObject();
                hotelDataObject.put("HotelId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelId());
                hotelDataObject.put("RoomTypeId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getRoomTypeId());
                hotelDataObject.put("MealId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getMealId());
                hotelDataObject.put("HotelMapId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelMapId());
                hotelDataObject.put("NoofNights",PackagePref.getInstance(context).getNO_NIGHTS());


                // Every row gets the same package-level hotel selling price, not a price for its
                // own room.
                hotelDataObject.put("Price", ModelCustomHotelTourSelection.getInstance().getPackageHotelSellingPrice());
                hotelDataObject.put("ExtraBedPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getExtraBedPrice());
                hotelDataObject.put("IsExtraBed", "0");
                // NoofRooms is the total room count, repeated on every row.
                hotelDataObject.put("NoofRooms", "" + ModelRoomData.getInstance().getRoomData().getRoomData().size());
                hotelDataObject.put("FromDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
                hotelDataObject.put("ToDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getEND_DATE()));
                hotelDataObject.put("HotelName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getHotelName());
                hotelDataObject.put("RoomTypeName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getRoomType());
                hotelDataObject.put("MealName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getMealType());
                hotelDataObject.put("Descritpion", "Hotel");
                hotelDataObject.put("Adult", PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
                hotelDataObject.put("Child", PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
                hotelDataObject.put("RoomNo", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
                hotelDataObject.put("CityName", PackagePref.getInstance(context).getPACKAE_CITY_NAME());
                hotelDataObject.put("HotelCompanySellingPrice",ModelCustomHotelTourSelection.getInstance().getPackageHotelSellingPrice());
                hotelDataObject.put("Status", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getStatus());
                hotelDataObject.put("BoardTypeId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getBoardTypeId());
                hotelDataArray.put(i, hotelDataObject);
            }
            JSONArray tourDataArray = new JSONArray();
            int m=0;
            HolidayManager.getInstance().getPackageTourObject();
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy/MM/dd", Locale.US);



            // Tours are only read from the first selection entry
            for (int i = 0; i < 1; i++) {

                // Index j walks the tours of the first selection entry. It also indexes
                // HolidayManager's package tour list and the pickup list, so all three must line
                // up position by position and be at least as long as the tour list.
                for (int j=0; j<ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().size();j++)
                {

                    // The travel date string is parsed below with the Date(String) constructor.
                    // Its format must be one that constructor accepts, or it throws
                    // IllegalArgumentException.
                    String day=PackagePref.getInstance(context).getTRAVEL_DATE();
                    JSONObject tourDataObject = new JSONObject();
                    tourDataObject.put("TourId", ""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourId());

                    tourDataObject.put("TourOptionId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourOptionId());

                    tourDataObject.put("TransferId", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTransferId());
                    tourDataObject.put("UniqueId","4" );

                    tourDataObject.put("AdultPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getAdultPrice());
                    tourDataObject.put("ChildPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getChildPrice());

                    // The itinerary day is turned into an offset from the travel date. Example:
                    // "Day3" becomes 3, so the tour date is the travel date plus 2 days; "Day1"
                    // keeps the travel date. Any leftover non-digit text, such as a space, makes
                    // parseInt throw.
                    String currentDay=    HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(j).getItenararyDay();
                    int DayCount=Integer.parseInt(currentDay.replace("Day",""));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(day));
                    cal.add(Calendar.DATE, DayCount-1);
                    // The shifted date is formatted as yyyy/MM/dd in Locale.US, so the digits stay
                    // ASCII, and then passed through RaynaUtils.setDateForPacakge like the other
                    // dates in the payload.
                    tourDataObject.put("TourDate",RaynaUtils.setDateForPacakge(simpleDateFormat.format(cal.getTime())));
                    tourDataObject.put("Adult", PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
                    tourDataObject.put("Child", PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
                    tourDataObject.put("TourName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourName());
                    tourDataObject.put("TourOptionName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTourOption());
                    tourDataObject.put("TransferName", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTransfer());
                    tourDataObject.put("TotalAmount", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getTotalTourPrice());
                    tourDataObject.put("Description", "Day " + (i + 1) + " in " + PackagePref.getInstance(context).getPACKAE_CITY_NAME());
                    tourDataObject.put("TourCompanySellingPrice", ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(i).getLstTour().get(j).getCompanySellingPrice());
                    tourDataObject.put("Status", "0");
                    tourDataObject.put("Infants","0" );
                    tourDataObject.put("Pickup", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getLstPickupList().get(j).getPickup());
                    // m counts tour rows across the outer loop. Because that loop runs only once,
                    // m always equals j here.
                    tourDataArray.put(m,tourDataObject);
                    m++;
                }

            }
            JSONArray cancellationDataArray = new JSONArray();

            // Copies every hotel cancellation policy field by field. An empty policy list gives an
            // empty CancellationData array.
            for (int i=0;i<ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().size();i++)
            {
                JSONObject cancellationDataObject=new JSONObject();
                cancellationDataObject.put("FromDate",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getFromDate());
                cancellationDataObject.put("ToDate",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getToDate());
                cancellationDataObject.put("BaseCharges",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getBaseCharges());
                cancellationDataObject.put("Charges",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getCharges());
                cancellationDataObject.put("ServiceTypeId",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getServiceTypeId());
                cancellationDataObject.put("ServiceDetailId",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getServiceDetailId());
                cancellationDataObject.put("ServiceTypeName",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(i).getServiceTypeName());
                cancellationDataArray.put(i,cancellationDataObject);
            }

            JSONArray agentWiseRateDataArray =new JSONArray();
            JSONObject agentWiseRateDataObject=new JSONObject();
            String webUrl = Pref.getInstance(context).getKeyUrl();
            int size;
            // The total amount is parsed to a double before the branch and is used as the selling
            // price for Agent and SubAgent users. A non-numeric value throws
            // NumberFormatException.
            Double totalAmount=Double.parseDouble(PackagePref.getInstance(context).getTOTAL_AMOUNT());
            // In "raynab2b" mode the login user type picks the branch. A type other than Agent or
            // SubAgent leaves the rate object empty, but it is still added to the array.
            if (webUrl.equalsIgnoreCase("raynab2b")) {

                if(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("Agent"))
                {
                    // Rates are read from the last selection entry, at index size-1. An empty
                    // selection list makes get(-1) throw.
                    size=ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size()-1;
                    agentWiseRateDataObject.put("CompanyBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanyBuyingPrice());
                    agentWiseRateDataObject.put("CompanySellingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanySellingPrice());
                    // For an Agent, the agent selling price is the displayed total amount and both
                    // sub-agent prices are "0". The company prices and agent buying price come
                    // from the selection.
                    agentWiseRateDataObject.put("AgentSellingPrice",""+ RaynaUtils.displayCurrency(totalAmount));
                    agentWiseRateDataObject.put("AgentBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getAgentBuyingPrice());
                    agentWiseRateDataObject.put("SubAgentSellingPrice","0");
                    agentWiseRateDataObject.put("SubagentBuyingPrice","0");

                }
                else if(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent"))
                {
                    size=ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size()-1;
                    agentWiseRateDataObject.put("CompanyBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanyBuyingPrice());
                    agentWiseRateDataObject.put("CompanySellingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanySellingPrice());
                    agentWiseRateDataObject.put("AgentSellingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getAgentSellingPrice());
                    agentWiseRateDataObject.put("AgentBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getAgentBuyingPrice());
                    // For a SubAgent, the displayed total amount becomes the sub-agent selling
                    // price. The agent selling and buying prices are taken from the selection
                    // instead.
                    agentWiseRateDataObject.put("SubAgentSellingPrice",""+RaynaUtils.displayCurrency(totalAmount));
                    agentWiseRateDataObject.put("SubagentBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getSubAgentBuyingPice());

                }

            }
            else
            {
                // Outside "raynab2b", all four company and agent prices come from the last
                // selection entry and both sub-agent prices are "0".
                size=ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().size()-1;
                agentWiseRateDataObject.put("CompanyBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanyBuyingPrice());
                agentWiseRateDataObject.put("CompanySellingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getCompanySellingPrice());
                agentWiseRateDataObject.put("AgentSellingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getAgentSellingPrice());
                agentWiseRateDataObject.put("AgentBuyingPrice",""+ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(size).getAgentBuyingPrice());
                agentWiseRateDataObject.put("SubAgentSellingPrice","0");
                agentWiseRateDataObject.put("SubagentBuyingPrice","0");
            }
            agentWiseRateDataArray.put(0,agentWiseRateDataObject);
            payloadObject.put("Passengers", passangersArray);
            payloadObject.put("Packages", packagesArray);
            payloadObject.put("HotelData", hotelDataArray);
            payloadObject.put("TourData", tourDataArray);
            payloadObject.put("CancellationData", cancellationDataArray);
            payloadObject.put("AgentWiseRateData", agentWiseRateDataArray);

            Log.d(TAG, "percentage:" + PackagePref.getInstance(context).getCOMPANY_MARKUP());
            Log.d(TAG, "TourData:" + tourDataArray);
            Log.d(TAG, "CancellationData:" + cancellationDataArray);
            Log.d(TAG, "AgentWiseRateData:" + agentWiseRateDataArray);

            // Payload is attached last. A JSONException thrown earlier skips this line, and the
            // request then goes out with only Token and APIName.
            object.put("Payload",payloadObject);




        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is left out of the log
        Log.d(TAG, "jsonObject:" + object.optJSONObject("Payload"));

        // Posted with type SAVE_SHOPPING_CART_PACKAGE, which onNetworkResponseReceived and
        // onNetworkResponseFailed use to tell this reply apart from the plain cart save.
        String url = NetworkManager.getInstance().getPackageDetail();
        NetworkManager.getInstance().sendJsonObjectRequest(RaynaController.getInstance().getApplicationContext(), Request.Method.POST, url, object, NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE);

    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and returns lowercase hex, 40 characters for the 20-byte
     * digest. If the algorithm or the encoding is unavailable, the exception is printed and the
     * input is returned unhashed.
     */
    private String generateSHA(String generate) {
        String SHAString = generate;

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

    private JSONObject getPassangeObject(Context mContext, int i, int j, String servieType, String payid) {
        JSONObject passangerObject = new JSONObject();

        try {
            passangerObject.put("UserCartId", "1");
            passangerObject.put("ServiceType" , servieType);
            passangerObject.put("FirstName", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getFirstName());
            passangerObject.put("LastName", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getLastname());
            passangerObject.put("Pickup", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getLstPickupList().get(j).getPickup());
            passangerObject.put("Passport", "");
            passangerObject.put("Photo", "");
            passangerObject.put("Lead", "1");
            passangerObject.put("Email", ModelPassangerDetailHoliday.getInstance().getPrimaryEmailID());
            passangerObject.put("Mobile", ModelPassangerDetailHoliday.getInstance().getPrimaryMobileNo());
            passangerObject.put("Nationality", PackagePref.getInstance(mContext).getPackaeNationality());
            passangerObject.put("Message", "");
            passangerObject.put("Prefix", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getPrefix());
            passangerObject.put("Gender","");
            passangerObject.put("BirthDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            passangerObject.put("RoomNo", "1");
            passangerObject.put("RoomType", "1");
            passangerObject.put("PaxType", "1");
            passangerObject.put("ChildAge", "1");
            passangerObject.put("IsCombo", "0");
            passangerObject.put("AgentReferenceNo", payid);
            passangerObject.put("ServiceTypeId",ModelCustomHotelTourSelection.getInstance().getLstPackageTourCancelpolicies().get(j).getServiceTypeId());
            passangerObject.put("ServiceDetailId ",ModelCustomHotelTourSelection.getInstance().getLstPackageTourCancelpolicies().get(j).getServiceDetailId());

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return passangerObject;
    }

    /**
     * Builds one passenger row for the given service type from passenger i and pickup i. Only the
     * Package row is marked as lead. Email, mobile and remark come from the primary contact, so
     * every row repeats them.
     */
    private JSONObject getPassangeObject(Context mContext, int i,String servieType, String payid) {
        JSONObject passangerObject = new JSONObject();

        try {
            passangerObject.put("UserCartId", "0");

            passangerObject.put("ServiceType", servieType);
            passangerObject.put("FirstName", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getFirstName());
            passangerObject.put("LastName", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getLastname());
            passangerObject.put("Pickup", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getLstPickupList().get(i).getPickup());
            passangerObject.put("Passport", "");
            passangerObject.put("Photo", "");
            if(servieType.equals("Package")) {
                passangerObject.put("Lead", "1");
            }
            else
            {
                passangerObject.put("Lead", "0");
            }
            passangerObject.put("Email", ModelPassangerDetailHoliday.getInstance().getPrimaryEmailID());
            passangerObject.put("Mobile", ModelPassangerDetailHoliday.getInstance().getPrimaryMobileNo());
            passangerObject.put("Nationality", PackagePref.getInstance(mContext).getPackaeNationality());
            passangerObject.put("Message", ModelPassangerDetailHoliday.getInstance().getPrimaryRemark());
            passangerObject.put("Prefix", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(i).getPrefix());
            passangerObject.put("Gender","");
            passangerObject.put("BirthDate", RaynaUtils.setDateForPacakge(PackagePref.getInstance(context).getTRAVEL_DATE()));
            passangerObject.put("RoomNo", "1");
            passangerObject.put("RoomType","");
            passangerObject.put("PaxType","male" );
            passangerObject.put("ChildAge", "0");
            passangerObject.put("IsCombo", "0");
            passangerObject.put("AgentReferenceNo", payid);
            // The service ids depend on the type. Package uses the package id for both fields,
            // Hotel uses the first hotel cancellation policy, and Tour uses tour policy i. An
            // unknown type leaves both fields unset.
            switch (servieType){
                case "Package" : passangerObject.put("ServiceTypeId",PackagePref.getInstance(context).getPACKAGE_ID());
                    passangerObject.put("ServiceDetailId",PackagePref.getInstance(context).getPACKAGE_ID());
                    break;
                // Hotel rows always point at policy 0, so that list must not be empty whenever a
                // Hotel row is built.
                case "Hotel" : passangerObject.put("ServiceTypeId",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(0).getServiceTypeId());
                    passangerObject.put("ServiceDetailId",ModelCustomHotelTourSelection.getInstance().getLstPackageHotelCancelpolicies().get(0).getServiceDetailId().toString());
                    break;
                // Called only with i equal to 0 from sendBookingPackageRequest, so at least one
                // tour cancellation policy must exist.
                case "Tour" : passangerObject.put("ServiceTypeId",ModelCustomHotelTourSelection.getInstance().getLstPackageTourCancelpolicies().get(i).getServiceTypeId());
                    passangerObject.put("ServiceDetailId",ModelCustomHotelTourSelection.getInstance().getLstPackageTourCancelpolicies().get(i).getServiceDetailId().toString());
                    break;
                default:break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return passangerObject;
    }



    private int getRandomId() {
        Random random = new Random();
        int i = random.nextInt(10000);
        i = random.nextInt(10000);
        return i;
    }


    /**
     * Sends a form-encoded payment alias request. Its SHASIGN field is the SHA-1 hex of a
     * signature string built from the same constants.
     */
    public void sendAliasRequest() {

        // The signature input is each NAME=value immediately followed by SHA_KEY, in the order
        // ACCEPTURL, EXCEPTIONURL, PSPID. No separators are used, and the order must not change or
        // the hash changes.
        String aliasString = ACCEPTURL + EQUAL + ACCEPTURL_VALUE + SHA_KEY + EXCEPTIONURL + EQUAL + EXCEPTIONURL_VALUE + SHA_KEY + PSPID + EQUAL + PSPID_VALUE + SHA_KEY;

        // The query joins NAME=value pairs with "&". SHASIGN comes last, and generateSHA runs
        // while this string is being built.
        String params = ACCEPTURL + EQUAL + ACCEPTURL_VALUE + AMPERSAND + CARDNO + EQUAL + CARDNO_VALUE + AMPERSAND + CN + EQUAL + CN_VALUE + AMPERSAND + CVC + EQUAL + CVC_VALUE + AMPERSAND + ECOM_CARDINFO_EXPDATE_MONTH + EQUAL + ECOM_CARDINFO_EXPDATE_MONTH_VALUE + AMPERSAND + ECOM_CARDINFO_EXPDATE_YEAR + EQUAL + ECOM_CARDINFO_EXPDATE_YEAR_VALUE + AMPERSAND + PSPID + EQUAL + PSPID_VALUE + AMPERSAND + SHASIGN + EQUAL + generateSHA(aliasString);
        NetworkManager.getInstance().sendPaymentRequest(NetworkManager.getInstance().getAliasPaymentUrl(), params);
    }

    public void sendOrderRequest() {
    }

    public void sendSALRequest() {
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. Example: byte 0xAF gives
     * "af" and byte 0x05 gives "05", so leading zeros are kept.
     */
    private String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The unsigned shift plus the mask gives the high nibble even for negative bytes.
            // Example: 0xAF is sign-extended to 0xFFFFFFAF, and shifting and masking leaves 0xA.
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop runs exactly twice, because the post-increment test passes for 0 and fails
            // for 1. The first pass writes the high nibble and the second writes the low nibble
            // loaded at the end of the first pass.
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Empties the old list and then installs a new one. A caller still holding the old reference
     * sees it empty, but items added later go only to the new list.
     */
    public void clearShoppingCartList() {

        if (mShoppingCartObjects != null) {
            mShoppingCartObjects.clear();
        }

        mShoppingCartObjects = new ArrayList<ShoppingCartObject>();
    }


    /**
     * Drops every reply while no save listener is set. Otherwise it parses the reply by request
     * type and reports success or failure to the save listener. Other request types are logged and
     * ignored.
     */
    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        if (mSaveShoppingCartResponseListener != null) {
            Gson gson = new Gson();

            // Logged before the request type is checked, so replies meant for other listeners
            // appear here too.
            Log.d(TAG, response);

            if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART) {
                // Gson returns null for an empty or "null" body, and that case becomes
                // onShoppingCartResponseFailed. Malformed JSON throws JsonSyntaxException instead,
                // which is not caught here.
                mShoppingCartResponseObject = gson.fromJson(response, ShoppingCartResponseObject.class);

                if (mShoppingCartResponseObject != null) {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseReceived();
                } else {
                    mSaveShoppingCartResponseListener.onShoppingCartResponseFailed();
                }
            } else if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE) {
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
     * Returns the last parsed cart-save reply. It is null until the first successful parse and
     * again after a reply that parsed to null.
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

    public void setPaymentInfoObject(PaymentInfoObject paymentInfoObject) {
        mPaymentInfoObject = paymentInfoObject;
    }

    /**
     * Shows the card number from index 12 on. For a 16-character number that is the last four
     * characters. A number shorter than 12 characters throws StringIndexOutOfBoundsException, and
     * a null payment object gives "".
     */
    public String getPaymentInfoDetail() {
        return mPaymentInfoObject != null ? "Card No - " + mPaymentInfoObject.getCardNo().substring(12) : "";
    }

    public void clearPaymentInfoObject() {
        mPaymentInfoObject = null;
    }

    /**
     * Adds the total prices and the visa prices of every item, whatever its type. Example: one
     * item with total 200 and visa price 50 gives "250.0".
     */
    public String getTotalPrice() {

        String total = ShoppingCartManager.getInstance().calculateTourPriceTotal();

        double totalCost = Double.valueOf(total);

        String totalVisaPrice = ShoppingCartManager.getInstance().calculateVisaPrice();

        double totalVisaCost = Double.valueOf(totalVisaPrice);

        double priceTotal = totalCost + totalVisaCost;
        return String.valueOf(priceTotal);
    }

    /**
     * Unlike getTotalPrice, this counts only the total price of type 1 items and only the visa
     * price of type 2 items; other types add nothing. Example: a type 1 item totalling 200 and a
     * type 2 item with visa price 150 give "350.0".
     */
    public String getFinalCalculatedPrice() {
        double tourTotal = 0;
        double visaTotal = 0;
        if (ShoppingCartManager.getInstance().getShoppingCartList() != null) {
            for (int i = 0; i < ShoppingCartManager.getInstance().getShoppingCartList().size(); i++) {

                if (ShoppingCartManager.getInstance().getShoppingCartList().get(i).getItemType() == 1) {

                    tourTotal = tourTotal + ShoppingCartManager.getInstance().getShoppingCartList().get(i).getTotalPrice();
                }
                if (ShoppingCartManager.getInstance().getShoppingCartList().get(i).getItemType() == 2) {

                    visaTotal = visaTotal + ShoppingCartManager.getInstance().getShoppingCartList().get(i).getVisaPrice();

                }
            }
        }
        double total = tourTotal + visaTotal;
        return String.valueOf(total);
    }

    /**
     * Forwards failures only for the two save request types, and only while a save listener is
     * set. Other request types are left to their own listeners.
     */
    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        if (requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART || requestType == NetworkManager.RequestType.SAVE_SHOPPING_CART_PACKAGE) {
            if (mSaveShoppingCartResponseListener != null) {
                mSaveShoppingCartResponseListener.onShoppingCartResponseFailed();
            }
        }
    }

    /**
     * Kept apart from the cart list: setting it does not add it to the cart, and clearing the cart
     * does not reset it.
     */
    public ShoppingCartObject getCurrentShoppinCartObject() {
        return currentShoppinCartObject;
    }

    public void setCurrentShoppinCartObject(ShoppingCartObject currentShoppinCartObject) {
        this.currentShoppinCartObject = currentShoppinCartObject;
    }
}
