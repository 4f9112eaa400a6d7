/*
 * Fetches a currency exchange rate through the shared NetworkManager and passes the outcome to two
 * separate listener lists. A caller first calls registerNetworkListener so this singleton receives
 * network callbacks, then sendCurrencyRequest. When a CURRENCY response arrives, the ExchangeRate
 * of the first array element goes into the static currentCurrencyExchangeValue and each registered
 * response listener is told. Change listeners are notified only when sendCurrencyChangeCallBack is
 * called. The currency code, symbol and rate are public statics shared by all code.
 */
package com.valrilio.goa.visamodule;

import android.content.Context;
import android.util.Log;

import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RaynaCurrencyManager implements NetworkResponseListener {

    private static final String TAG = RaynaCurrencyManager.class.getSimpleName();
    private static RaynaCurrencyManager mInstance = null;
    /**
     * Null until the first CURRENCY response parses, so unboxing it before then throws
     * NullPointerException.
     */
    public static Double currentCurrencyExchangeValue;
    /**
     * The default code. Nothing in this class assigns a new one.
     */
    public static String currentCurrency = "AED";
    public static String currentCurrencySymbol = "د.إ";
    private ArrayList<RaynaCurrencyResponseListener> mCurrencyResponseListener = new ArrayList<RaynaCurrencyResponseListener>();
    private ArrayList<RaynaCurrencyChangeListener> mActivityCurrencyChangeListener = new ArrayList<RaynaCurrencyChangeListener>();

    private RaynaCurrencyManager() {

    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static RaynaCurrencyManager getInstance() {
        if (mInstance == null) {
            mInstance = new RaynaCurrencyManager();
            return mInstance;
        } else {
            return mInstance;
        }
    }


    /**
     * Adds without a duplicate check, so a listener added twice is called twice. Rebuilds the list
     * if deregisterListener has set it to null.
     */
    public void registerListener(RaynaCurrencyResponseListener currencyResponseListener) {

        if (mCurrencyResponseListener == null) {
            mCurrencyResponseListener = new ArrayList<RaynaCurrencyResponseListener>();
        }
        mCurrencyResponseListener.add(currencyResponseListener);
    }

    public void registerNetworkListener() {
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Unhooks from NetworkManager and drops every response listener. Change listeners are left in
     * place.
     */
    public void deregisterListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        if (mCurrencyResponseListener != null)
            mCurrencyResponseListener.clear();
        mCurrencyResponseListener = null;

    }

    /**
     * Duplicates are skipped, so each listener is called once per broadcast.
     */
    public void registerCurrencyChangeListener(RaynaCurrencyChangeListener activityCurrencyChangeListener) {
        if (!mActivityCurrencyChangeListener.contains(activityCurrencyChangeListener)) {
            mActivityCurrencyChangeListener.add(activityCurrencyChangeListener);
        }
    }

    public void deRegisterListener(RaynaCurrencyChangeListener currencyChangeListener) {

        mActivityCurrencyChangeListener.remove(currencyChangeListener);
    }

    public void sendCurrencyChangeCallBack() {
        // Iterates the live list. A listener that registers or deregisters during its callback
        // changes the list mid-loop, and the for-each then throws ConcurrentModificationException.
        for (RaynaCurrencyChangeListener currencyChangeListener : mActivityCurrencyChangeListener) {
            currencyChangeListener.onCurrencyChangeListener();
        }
    }

    public void sendCurrencyRequest(Context context, String currencyCode) {
        // The URL is built from the requested currency code.
        String url = NetworkManager.getInstance().getCurrencyUrl(currencyCode);
        NetworkManager.getInstance().sendJsonArrayRequest(context, url, NetworkManager.RequestType.CURRENCY);
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        Log.d(TAG,"onNetworkResponseReceived");
        Log.d(TAG,"test123visa");
        // Responses for other request types are ignored.
        if (requestType == NetworkManager.RequestType.CURRENCY) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Only index 0 is read. An empty array, or text that is not a JSON array, raises
                // JSONException, which is caught below, so no listener is notified and the old
                // rate stays.
                currentCurrencyExchangeValue = jsonArray.getJSONObject(0).getDouble("ExchangeRate");
                // This check is needed because deregisterListener sets the list to null.
                if (mCurrencyResponseListener != null) {
                    for (int i = 0; i < mCurrencyResponseListener.size(); i++) {
                        mCurrencyResponseListener.get(i).onCurrencyResponsReceived();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {

    }

}
