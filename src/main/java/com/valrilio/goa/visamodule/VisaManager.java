/*
 * Fetches visa lists and visa country lists through the shared NetworkManager and passes the
 * parsed results to whichever screen listener is registered. A caller first registers a listener,
 * which also registers this singleton with NetworkManager. It then sends a request tagged with a
 * RequestType, and NetworkManager later calls onNetworkResponseReceived or onNetworkResponseFailed
 * with that tag. The matching branch parses the JSON with Gson, stores the result and notifies the
 * listener, which can read the stored result back through the getters. A set of public static
 * fields holds selection values that can be reached without an instance.
 */
package com.valrilio.goa.visamodule;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.visamodule.visalisteners.VisaCountryListResponseListener;
import com.valrilio.goa.visamodule.visalisteners.VisaListResponseListener;
import com.valrilio.goa.visamodule.visaobject.VisaCountryListObject;
import com.valrilio.goa.visamodule.visaobject.VisaListObject;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class VisaManager implements NetworkResponseListener {

    private static final String TAG = VisaManager.class.getSimpleName();

    /**
     * Created lazily by getInstance. The one instance both sends requests and receives
     * NetworkManager callbacks, so the stored results and both listener slots are shared by every
     * caller.
     */
    private static VisaManager mInstance = null;

    private ArrayList<VisaListObject> mVisaList;
    /**
     * Last non-empty visa list response. An empty or failed response leaves the earlier value in
     * place.
     */
    private VisaListObject mVisaListObject;
    private VisaCountryListObject mVisaCountryListObject;

    private VisaListResponseListener mVisaListResponseListener;
    private VisaCountryListResponseListener mVisaCountryListResponseListener;


    /**
     * Public static selection values that other classes read and write directly; no code in this
     * class sets any of them.
     */
    public static Integer VISAID;
    public static Double VISAFINALAMOUNT;
    public static Double VISAEXPRESSAMOUNT;
    public static String VisaImagePath;
    public static String normalTime;
    public static String expressTIme;
    public static String VISANAME;
    public static String NoOfVisa;
    public static String SelectedDate;
    public static String SelectedNationality;
    /**
     * Query key that getVisaActiveParams puts in front of the country id.
     */
    private static String TYPE_ID = "CountryId";
    public static int ClickedVisaPosition;
    public static int SelectedPosition;

    public static int isEditClicked = 0;

    public double visaFinalAmount;
    public double visaExpressAmount;
    public int visaID;
    public String visaName;
    public int selectedVisaImagePosition;


    private VisaManager() {
    }

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static VisaManager getInstance() {

        if (mInstance == null) {
            mInstance = new VisaManager();
        }
        return mInstance;
    }

    /**
     * Starts a visa-list session. It replaces mVisaList with a fresh empty list, registers this
     * manager with NetworkManager so VISA_LIST responses reach onNetworkResponseReceived, and
     * keeps the listener those responses go to. Call it before sendVisaRequest, or the response is
     * ignored because the listener slot is null.
     */
    public void registerListener(VisaListResponseListener mListener) {
        mVisaList = new ArrayList<>();
        NetworkManager.getInstance().registerListener(this);
        mVisaListResponseListener = mListener;
    }

    /**
     * After the listener is cleared, later VISA_LIST responses and failures are ignored. The
     * country listener slot is not touched.
     */
    public void deregisterListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mVisaListResponseListener = null;
    }

    /**
     * Works like registerListener but for VISA_COUNTRY_LIST responses, and it does not reset
     * mVisaList.
     */
    public void registerCountryListListener(VisaCountryListResponseListener mListener) {
        NetworkManager.getInstance().registerListener(this);
        mVisaCountryListResponseListener = mListener;
    }

    public void deregisterCountryListListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mVisaCountryListResponseListener = null;
    }

    /**
     * Builds the URL from NetworkManager's visa-list address plus a UTF-8 form-encoded query. For
     * example, the pairs from getVisaActiveParams("12") give base + "?CountryId=12"; with null
     * data the base address is used as is. The GET has no body and is tagged VISA_LIST, so its
     * result comes back through this manager's callbacks.
     */
    public void sendVisaRequest(Context mContext, ArrayList<NameValuePair> mData) {
        String mUrl = NetworkManager.getInstance().getVisaList();
        if (mData != null) {
            String paramString = URLEncodedUtils.format(mData, "utf-8");
            mUrl += "?" + paramString;
        }
        mUrl.replace("%252F", "/");
        NetworkManager.getInstance().sendJsonObjectRequest(mContext, Request.Method.GET, mUrl, null, NetworkManager.RequestType.VISA_LIST);
    }

    /**
     * Sends a body-less GET to the country-list address tagged VISA_COUNTRY_LIST; the second
     * branch of onNetworkResponseReceived handles the reply.
     */
    public void sendVisaCountryRequest(Context mContext) {
        String mUrl = NetworkManager.getInstance().getVisaCountryList();
        Log.d("test", "Visa url:" + mUrl);
        NetworkManager.getInstance().sendJsonObjectRequest(mContext, Request.Method.GET, mUrl, null, NetworkManager.RequestType.VISA_COUNTRY_LIST);
    }

    /**
     * Returns the last non-empty list stored by onNetworkResponseReceived, or null until one
     * arrives.
     */
    public VisaListObject getmVisaListObject() {
        return mVisaListObject;
    }

    /**
     * Returns the list created in registerListener, or null if registerListener has not been
     * called.
     */
    public ArrayList<VisaListObject> getVisaList() {
        return mVisaList;
    }

    public VisaCountryListObject getCountryList() {
        return mVisaCountryListObject;
    }

    @Override
    public void onNetworkResponseReceived(String mResponse, NetworkManager.RequestType requestType) {
        Log.d(TAG, "onNetworkResponseReceived");
        Gson gson = new Gson();

        // Responses are routed by request type and only when a listener for that type is still
        // registered, as in onNetworkResponseFailed.
        if (requestType == NetworkManager.RequestType.VISA_LIST && mVisaListResponseListener != null) {
            // A null parse result is reported as a failure. An empty lstVisa is reported as an
            // empty response without replacing the stored object, and only a non-empty result is
            // stored.
            VisaListObject mVisaObject = gson.fromJson(mResponse, VisaListObject.class);

            if (mVisaObject != null) {
                if ((mVisaObject.getLstVisa()).isEmpty()) {
                    mVisaListResponseListener.onEmptyResponseReceived();
                } else {
                    // Stored before the callback so the listener can already read it with
                    // getmVisaListObject inside onVisaListResponsereceived.
                    mVisaListObject = mVisaObject;
                    mVisaListResponseListener.onVisaListResponsereceived();
                }
            } else {
                mVisaListResponseListener.onVisaListResponseFailed();
            }

        } else if (requestType == NetworkManager.RequestType.VISA_COUNTRY_LIST && mVisaCountryListResponseListener != null) {
            VisaCountryListObject mVisaCountryObject = gson.fromJson(mResponse, VisaCountryListObject.class);

            if (mVisaCountryObject != null) {

                // Any non-null country object is stored and reported as received; unlike the visa
                // branch, this branch has no empty check.
                mVisaCountryListObject = mVisaCountryObject;
                Log.d(TAG, "Visa list size : " + mVisaCountryObject.getLstVisaCountry().size());
                mVisaCountryListResponseListener.onVisaCountryListResponseReceived();
            } else {
                mVisaCountryListResponseListener.onVisaCountryListResponseFailed();
            }

        }
    }


    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        Log.d(TAG, "onNetworkResponseFailed");


        if (requestType == NetworkManager.RequestType.VISA_LIST && mVisaListResponseListener != null) {
            mVisaListResponseListener.onVisaListResponseFailed();
        }
        if (requestType == NetworkManager.RequestType.VISA_COUNTRY_LIST && mVisaCountryListResponseListener != null) {
            mVisaCountryListResponseListener.onVisaCountryListResponseFailed();
        }

    }


    /**
     * Returns a one-pair list, CountryId set to the given id, ready to pass to sendVisaRequest. A
     * null id becomes the text "null" through String.valueOf.
     */
    public ArrayList<NameValuePair> getVisaActiveParams(String mCID) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair(TYPE_ID, String.valueOf(mCID)));
        return nameValuePairs;
    }
}
