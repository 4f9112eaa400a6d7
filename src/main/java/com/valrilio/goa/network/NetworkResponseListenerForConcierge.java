/*
 * Both callbacks carry the request type, so one listener can tell several concierge requests
 * apart; the second one gets no reply text, only that type.
 */
package com.valrilio.goa.network;

/**
 * Callbacks of NetworkManager for the concierge log-in requests, kept apart from
 * NetworkResponseListener so that only concierge listeners get those replies.
 */
public interface NetworkResponseListenerForConcierge {
    void onNetworkResponseReceivedForConcierge(String response, NetworkManager.RequestType requestType);

    void onNetworkResponseForConcierge(NetworkManager.RequestType requestType);
}
