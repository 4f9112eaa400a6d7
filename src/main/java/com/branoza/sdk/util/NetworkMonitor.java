/*
 * Turns connectivity changes into broadcasts with the action
 * "com.branoza.sdk.NETWORK_AVAILABILITY_ACTION", whose EXTRA_NO_CONNECTIVITY extra is true when no
 * network is available. register subscribes the caller's receiver to that action and starts
 * watching the network. Before Lollipop it watches with a CONNECTIVITY_ACTION receiver; otherwise
 * it uses a NetworkCallback stored in the singleton's fields. unregister undoes both, so it has to
 * run on the same instance that registered.
 */
package com.branoza.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.NonNull;

public class NetworkMonitor {

    private static NetworkMonitor instance;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    private NetworkMonitor() {
    }

    /**
     * Relays the system connectivity broadcast, copying only its no-connectivity flag, so
     * pre-Lollipop listeners get the same intent shape as on the callback path.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
            try {
                final boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (noConnection) {
                    context.sendBroadcast(createAvailabilityIntent(false));
                } else {
                    context.sendBroadcast(createAvailabilityIntent(true));
                }
            }catch (Exception e){}
        }
    };

    @NonNull
    private Intent createAvailabilityIntent(boolean status) {
        try {
            final Intent intent = new Intent("com.branoza.sdk.NETWORK_AVAILABILITY_ACTION");
            intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !status);
            return intent;
        } catch (Exception e){}
        return null;
    }

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static NetworkMonitor getInstance(){
        if(instance == null){
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * A network that is still connecting counts as connected; returns false when there is no
     * active network or any call throws.
     */
    public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
		} catch (Exception e){}
		return false;
    }

    public void register(final Context context, BroadcastReceiver broadcastReceiver) {

		try {
			context.registerReceiver(broadcastReceiver, new IntentFilter("com.branoza.sdk.NETWORK_AVAILABILITY_ACTION"));

			try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
				} else {
					this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

					final NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
					// Callbacks fire for any network matching an empty request, so losing one
					// network reports whether any network is still connected.
					networkCallback = new ConnectivityManager.NetworkCallback() {
						@Override
						public void onAvailable(Network network) {
							try {
								context.sendBroadcast(createAvailabilityIntent(true));
							} catch (Exception e) {
							}
						}

						@Override
						public void onLost(Network network) {
							try {
								context.sendBroadcast(createAvailabilityIntent(isNetworkConnected(context)));
							} catch (Exception e) {
							}
						}
					};
					connectivityManager.registerNetworkCallback(requestBuilder.build(), networkCallback);
					// Sends the current state once, right after registering, so the caller's
					// receiver gets an initial value without waiting for a change.
					if (!isNetworkConnected(context)) {
						context.sendBroadcast(createAvailabilityIntent(false));
					} else {
						context.sendBroadcast(createAvailabilityIntent(true));
					}
				}
			} catch (Exception e) {
			}
		}catch (Exception e){}
    }

    /**
     * Removes the watcher that register chose for this API level, then the caller's receiver; an
     * exception at either step is swallowed and ends the method.
     */
    public void unregister(Context context, BroadcastReceiver broadcastReceiver){

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                context.unregisterReceiver(connectivityReceiver);
            } else {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            context.unregisterReceiver(broadcastReceiver);
        }catch (Exception e){}
    }
}
