/*
 * Implemented by screens that send requests through NetworkManager. On failure no text comes back,
 * only the type of the request that failed.
 */
package com.valrilio.goa.network;

/**
 * Callbacks of NetworkManager: every registered listener gets every reply, with the request type
 * that tells them apart.
 */
public interface NetworkResponseListener {
    void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType);

    void onNetworkResponseFailed(NetworkManager.RequestType requestType);
}
