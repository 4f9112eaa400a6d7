/*
 * onHandleIntent runs on the IntentService worker thread, and the service stops itself once the
 * token has been read and stored.
 */
package com.valrilio.goa.Utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valrilio.goa.pref.Pref;

/**
 * Started by the splash: fetches the device's push (instance id) token off the main thread and
 * keeps it in Pref, where the splash and the push registration read it.
 */
public class MyIntentenService extends IntentService {

    private static final String TAG = MyIntentenService.class.getSimpleName();

    public MyIntentenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Push token: " + token);
        // getToken can return null before a token exists; the stored token then keeps its earlier
        // value.
        if (token != null) {
            Pref.getInstance(this).setMoEngageToken(token);
        }
    }
}
