/*
 * Adds no behaviour of its own: the constructor passes the context, result handler, URL and JSON
 * body unchanged to WebServicePOST, so its request and reply handling are exactly those of that
 * class.
 */
package com.valrilio.goa.thread;

import android.content.Context;
import android.os.Handler;

import com.valrilio.goa.raynab2b.network.WebServicePOST;

/**
 * The JSON POST task under the name the enquiry and forgot-password screens use; the work is done
 * by WebServicePOST.
 */
public class ThreadLoadHotelFromSearch extends WebServicePOST {

    public ThreadLoadHotelFromSearch(Context context, Handler handler, String url, String jsonBody) {
        super(context, handler, url, jsonBody);
    }
}
