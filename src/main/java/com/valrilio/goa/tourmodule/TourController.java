/*
 * Lazily created single instance registered as a network response listener, whose success and
 * failure callbacks both do nothing.
 */
package com.valrilio.goa.tourmodule;

import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

public class TourController implements NetworkResponseListener
{
    private static final String TAG = TourController.class.getSimpleName();

    private static TourController mInstance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TourController getInstance() {
        if (mInstance == null) {
            mInstance = new TourController();
        }
        return mInstance;
    }



    @Override
    public void onNetworkResponseReceived(String res, NetworkManager.RequestType requestType) {

    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {

    }
}
