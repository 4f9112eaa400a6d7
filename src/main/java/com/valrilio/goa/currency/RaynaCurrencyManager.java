/*
 * Singleton that holds the current currency in static fields and passes exchange-rate requests
 * between screens and NetworkManager. A screen registers as a response listener and calls
 * sendCurrencyRequest. Once the manager is a NetworkManager listener, the reply comes to
 * onNetworkResponseReceived, which stores the rate and calls each response listener, or to
 * onNetworkResponseFailed. A separate list of change listeners is called through
 * sendCurrencyChangeCallBack after a screen has saved a new currency.
 */
package com.valrilio.goa.currency;

import android.content.Context;
import android.util.Log;

import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaynaCurrencyManager implements NetworkResponseListener {

    private static RaynaCurrencyManager mInstance = null;
    private ArrayList<RaynaCurrencyResponseListener> mCurrencyResponseListener = new ArrayList<>();
    private static final String TAG = RaynaCurrencyManager.class.getSimpleName();
    /**
     * Defaults used until a currency is saved: code AED, the symbol below, and a rate of 1.0.
     */
    public static String currentCurrency = "AED";
    public static String currentCurrencySymbol = "د.إ";
    public static Double currentCurrencyExchangeValue = 1.0;
    public static Double currentCurrencyExchangeValueTariff = 1.0;
    private ArrayList<RaynaCurrencyChangeListener> mActivityCurrencyChangeListener = new ArrayList<>();



    private RaynaCurrencyManager() {
    }

    public static RaynaCurrencyManager getInstance() {
        // Created on the first call and shared afterwards; the private constructor leaves this as
        // the only way to get an instance.
        if (null == mInstance)
            mInstance = new RaynaCurrencyManager();
        return mInstance;
    }

    public void registerListener(RaynaCurrencyResponseListener currencyResponseListener) {
        // deregisterListener may have set the list to null, so it is recreated here.
        if (null == mCurrencyResponseListener)
            mCurrencyResponseListener = new ArrayList<>();
        this.mCurrencyResponseListener.add(currencyResponseListener);
    }
    public void deRegisterListener(RaynaCurrencyResponseListener currencyResponseListener) {
        if (null != mCurrencyResponseListener)
            mCurrencyResponseListener.remove(currencyResponseListener);
    }
    public void registerNetworkListener() {
        NetworkManager.getInstance().registerListener(this);
    }
    /**
     * Stops network replies and drops every response listener; a later registerListener call
     * starts a new list.
     */
    public void deregisterListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        if (null != mCurrencyResponseListener)
            mCurrencyResponseListener.clear();
        mCurrencyResponseListener = null;
    }



    public void registerCurrencyChangeListener(RaynaCurrencyChangeListener currencyChangeListener)
    {
        // Unlike response listeners, change listeners are added only once.
        if (!mActivityCurrencyChangeListener.contains(currencyChangeListener)) {
            mActivityCurrencyChangeListener.add(currencyChangeListener);
        }
    }
    public void deRegisterListener(RaynaCurrencyChangeListener currencyChangeListener) {
        mActivityCurrencyChangeListener.remove(currencyChangeListener);
    }
    public void sendCurrencyChangeCallBack()
    {

        // Iterates the list directly, so a listener that registers or deregisters inside its
        // callback makes the loop throw ConcurrentModificationException.
        for (RaynaCurrencyChangeListener listener : mActivityCurrencyChangeListener) {
            listener.onCurrencyChangeListener();
        }
    }




    public void sendCurrencyRequest(Context context, String code) {
        Log.d("test","url:" +NetworkManager.getInstance().getCurrencyUrl(code));
        // The request is tagged CURRENCY so onNetworkResponseReceived can tell its reply apart
        // from other requests.
        NetworkManager.getInstance().sendJsonArrayRequest(context, NetworkManager.getInstance().getCurrencyUrl(code), NetworkManager.RequestType.CURRENCY);
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        Log.d(TAG,"onNetworkResponseReceived");
        Log.d(TAG,"test");
        Log.d("TAG","manager="+requestType);
        // Only the first element's AmtToExch is used. An empty array or a missing field throws
        // JSONException, which is logged and reported to listeners as a failure.
        if (requestType == NetworkManager.RequestType.CURRENCY) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Both the rate and the tariff rate take AmtToExch; for example,
                    // [{"AmtToExch":0.27}] sets both to 0.27.
                    currentCurrencyExchangeValue = jsonObject.getDouble("AmtToExch");
                    currentCurrencyExchangeValueTariff = jsonObject.getDouble("AmtToExch");

                    // Listeners are called in registration order, and one added twice is called
                    // twice.
                    if (mCurrencyResponseListener != null) {
                        for (int i = 0; i < mCurrencyResponseListener.size(); i++)
                            mCurrencyResponseListener.get(i).onCurrencyResponsReceived();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported like a network failure, so screens restore their
                    // list.
                    onNetworkResponseFailed(requestType);
                }

        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        // Failures of any request type are passed on, while successful replies are handled only
        // for CURRENCY.
        if (mCurrencyResponseListener != null) {
            for (int i = 0; i < mCurrencyResponseListener.size(); i++)
                mCurrencyResponseListener.get(i).onCurrencyResponseFailed();
        }

    }
}
