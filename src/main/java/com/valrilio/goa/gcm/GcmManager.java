/*
 * Sends a push registration id to the server and reports the outcome to one registered listener. A
 * caller first registers its listener, which also subscribes this singleton to NetworkManager
 * responses. It then builds parameters with getRegistrationIdParam and passes them to
 * sendRegistrationIdRequest. NetworkManager calls back with the response tagged GCM_REGISTRATION,
 * where a status equal to 1 means success and any other value means failure. Deregistering drops
 * both subscriptions.
 */
package com.valrilio.goa.gcm;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.listners.RegistrationIdResponseListener;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class GcmManager implements NetworkResponseListener {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static GcmManager mGcmManager;
    private static final String REGISTRATION_ID = "RegistrationId";
    private static final String IS_APNS = "IsApns";
    private static String TAG = GcmManager.class.getSimpleName();
    private RegistrationIdResponseListener mRegistrationIdResponseListener;
    public static GcmManager getInstance() {
        if (mGcmManager == null) {
            mGcmManager = new GcmManager();
            return mGcmManager;
        }
        return mGcmManager;
    }

    public void registerRegistrationIdListener(RegistrationIdResponseListener mRegistrationIdResponseListener) {
        NetworkManager.getInstance().registerListener(this);
        this.mRegistrationIdResponseListener = mRegistrationIdResponseListener;
    }

    public void deregisterRegistrationIdListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mRegistrationIdResponseListener = null;
    }

    public void sendRegistrationIdRequest(Context context, ArrayList<NameValuePair> mNameValuePairs) {
        String URL = NetworkManager.getInstance().getRegistrationId();
        // With null params the bare URL is sent. An empty list, as getRegistrationIdParam returns
        // for an empty id, gives the base URL followed by a lone "?".
        if (mNameValuePairs != null) {
            // Example: the pairs RegistrationId=abc/1 and IsApns=0 encode as
            // "RegistrationId=abc%2F1&IsApns=0".
            String methodParams = URLEncodedUtils.format(mNameValuePairs, "utf-8");
            URL = URL + "?" + methodParams;
        }
        URL.replace("%252F", "/");
        NetworkManager.getInstance().sendJsonObjectRequest(context,
                Request.Method.GET, URL, null, NetworkManager.RequestType.GCM_REGISTRATION);

    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        Gson gson = new Gson();
        // Responses to other request types also arrive here because the listener is shared on
        // NetworkManager; only registration responses are handled.
        if (requestType == NetworkManager.RequestType.GCM_REGISTRATION) {
            GcmRegistrationResponseObject mGcmRegistrationResponseObject = gson.fromJson(response,
                    GcmRegistrationResponseObject.class);
            // Gson returns null for an empty response, and in that case no listener is notified.
            if (mGcmRegistrationResponseObject != null) {
                if (mGcmRegistrationResponseObject.getStatus().equals(1)) {
                    mRegistrationIdResponseListener.onRegistrationIdResponseReceived();
                } else {
                    mRegistrationIdResponseListener.onRegistrationIdResponseFailed();
                }
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        if (requestType == NetworkManager.RequestType.GCM_REGISTRATION) {
            // The null check covers a failure that arrives after deregisterRegistrationIdListener
            // has cleared the listener.
            if (mRegistrationIdResponseListener != null) {
                mRegistrationIdResponseListener.onRegistrationIdResponseFailed();
            }
        }
    }

    /**
     * A null or empty id yields an empty list, so the request carries no parameters. Otherwise
     * IsApns is always sent as "0" next to the id.
     */
    public ArrayList<NameValuePair> getRegistrationIdParam(String regsiterationId) {
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<>();
        if (regsiterationId != null && !regsiterationId.isEmpty()) {
            mNameValuePairs.add(new BasicNameValuePair(REGISTRATION_ID, regsiterationId));
            mNameValuePairs.add(new BasicNameValuePair(IS_APNS, "0"));
        }
        return mNameValuePairs;
    }
}
