package com.branoza.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOOrder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.model.BOProduct;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the SDK: created once by init from the host's Application, it keeps the context,
 * the config and the session, and turns the host's events into PayloadBuilder's payloads, queued
 * (PushHelper.storePayload) and uploaded by the sync service (bots).
 */
public class BranoZa {

    private static BranoZa instance = null;

    /**
     * A session ends after this many seconds without an event.
     */
    private static final long MIN_SESSION_DURATION = 30 * 60;

    private final Context context;
    private final String packageName;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private BranoZa(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }

    /**
     * Null before init.
     */
    public static BranoZa getInstance() {
        return instance;
    }

    public static synchronized BranoZa init(BranoZaConfig config, Application application) {
        if (config == null || application == null)
            return instance;
        if (instance == null || instance.context != application.getApplicationContext())
            instance = new BranoZa(application.getApplicationContext());
        BranoZaConfig stored = ConfigStore.getInstance(instance.context).getConfig();
        if (stored != null) {
            config.setCustomerEmail(stored.getCustomerEmail());
            config.setCustomerID(stored.getCustomerID());
            config.setCustomerPhone(stored.getCustomerPhone());
            config.setDeviceId(stored.getDeviceId());
        }
        ConfigStore.getInstance(instance.context).saveConfig(config);
        BranoZaActivityTracker.getInstance(application);
        instance.sendStored();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public ExecutorService getDefaultExecutorService() {
        return executorService;
    }

    public long getMinSessionDuration() {
        return MIN_SESSION_DURATION;
    }

    /**
     * The current session id (its start time in seconds); a new one is opened when create is set
     * and there is none or the last event is older than the session duration.
     */
    public synchronized String getSessionId(boolean create) {
        long now = PushHelper.currentTimeSeconds();
        String sessionId = "";
        Cursor cursor = context.getContentResolver().query(BODBContract.SESSION_URI, null, null, null,
                BODBContract.SessionEntry.KEY_ENTRY_ID + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long last = cursor.getLong(cursor.getColumnIndex(BODBContract.SessionEntry.KEY_LAST_EVENT_TIME));
                if (now - last < MIN_SESSION_DURATION || !create)
                    sessionId = cursor.getString(cursor.getColumnIndex(BODBContract.SessionEntry.KEY_SESSION_ID));
            }
            cursor.close();
        }
        if (sessionId.length() == 0 && !create)
            return sessionId;
        ContentValues values = new ContentValues();
        values.put(BODBContract.SessionEntry.KEY_LAST_EVENT_TIME, now);
        if (sessionId.length() == 0) {
            sessionId = String.valueOf(now);
            values.put(BODBContract.SessionEntry.KEY_SESSION_ID, now);
            context.getContentResolver().insert(BODBContract.SESSION_URI, values);
        } else {
            context.getContentResolver().update(BODBContract.SESSION_URI, values,
                    BODBContract.SessionEntry.KEY_SESSION_ID + "=?", new String[]{sessionId});
        }
        return sessionId;
    }

    public void setCustomerPhone(String phone) {
        setIdentity("ph", phone);
    }

    public void setCustomerEmail(String email) {
        setIdentity("em", email);
    }

    public void setCustomerId(String id) {
        setIdentity("id", id);
    }

    private void setIdentity(String key, String value) {
        if (value == null)
            return;
        ConfigStore store = ConfigStore.getInstance(context);
        BranoZaConfig config = store.getConfig();
        if (config != null) {
            if (key.equals("ph"))
                config.setCustomerPhone(value);
            else if (key.equals("em"))
                config.setCustomerEmail(value);
            else
                config.setCustomerID(value);
            store.saveConfig(config);
        }
        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE).edit().putString(key, value.trim()).commit();
    }

    public void logEvents(String eventName) {
        List<String> events = new ArrayList<String>();
        events.add(eventName);
        store(PayloadBuilder.buildAppEventsPayload(events));
    }

    /**
     * The callers' map holds the properties to update, so it goes in the "update" slot.
     */
    public void logEventsWithProperties(String eventName, Hashtable<String, String> customPropertiesToUpdate) {
        List<String> events = new ArrayList<String>();
        events.add(eventName);
        store(PayloadBuilder.buildAppEventsPayload(events, null, customPropertiesToUpdate));
    }

    public void logCampaign(String campaignCode) {
        store(PayloadBuilder.buildCampaignEventsPayload(campaignCode));
    }

    public void logCampaign(Hashtable<String, String> campaignProperties) {
        store(PayloadBuilder.buildCampaignPayload(campaignProperties));
    }

    /**
     * 1 subscribes the device to push messages, 0 unsubscribes it; the device properties carry it.
     */
    public void subscribeForPushMessages(int subscribe) {
        context.getSharedPreferences("unsubscribePushMessages", Context.MODE_PRIVATE).edit()
                .putInt("unsubscribePushMessages", subscribe).commit();
        sendStored();
    }

    /**
     * Subscribes again and, when the user has turned the app's notifications off, opens their
     * settings screen.
     */
    public void enablePushNotifications(Activity activity) {
        subscribeForPushMessages(1);
        if (activity != null && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            Intent settings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            settings.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(settings);
        }
    }

    /**
     * 0 unread, 1 read, 2 deleted: kept on the inbox row (PushHelper.getInboxStatus reads it) and
     * sent as an inbox event.
     */
    public void setStatusForInboxMessageWithId(int status, String nid) {
        ContentValues values = new ContentValues();
        values.put(BODBContract.PullEntry.KEY_STATUS, String.valueOf(status));
        context.getContentResolver().update(BODBContract.PULL_URI, values, BODBContract.PullEntry.KEY_NID + "=?", new String[]{nid});
        BOPayLoad payload = PayloadBuilder.buildInboxStatusPayload(status, nid, PushHelper.getInboxCpid(context, nid));
        if (payload != null) {
            PushHelper.storePermanentEvent(context, payload);
            sendStored();
        }
    }

    public void addProductsToCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent(Types.CartAction.ADD, single(product), cart, properties);
    }

    public void addProductsToCartWithProperties(List<BOProduct> products, BOCart cart, Hashtable<String, String> properties) {
        cartEvent(Types.CartAction.ADD, products, cart, properties);
    }

    public void updateProductsForCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent(Types.CartAction.UPDATED, single(product), cart, properties);
    }

    public void updateProductsForCartWithProperties(List<BOProduct> products, BOCart cart, Hashtable<String, String> properties) {
        cartEvent(Types.CartAction.UPDATED, products, cart, properties);
    }

    public void removeProductsForCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent(Types.CartAction.REMOVE, single(product), cart, properties);
    }

    public void viewProductsWithProperties(BOProduct product, Hashtable<String, String> properties) {
        if (product == null) {
            Logger.logError("No Product available for view");
            return;
        }
        store(PayloadBuilder.buildProductActivityPayload(Types.ProductAction.VIEW, single(product), properties, null));
    }

    public void orderPlacedWithProperties(BOOrder order, BOCart cart, List<BOProduct> products,
                                          Hashtable<String, String> customProperties, Hashtable<String, String> updateProperties) {
        if (order == null) {
            Logger.logError("No order available for order placed");
            return;
        }
        store(PayloadBuilder.buildOrderPayload(order, cart, products, customProperties, null, updateProperties));
    }

    public void completePurchaseOrderWithProperties(BOOrder order, BOCart cart, List<BOProduct> products,
                                                    Hashtable<String, String> customProperties, Hashtable<String, String> updateProperties) {
        if (order == null) {
            Logger.logError("No order available for purchase");
            return;
        }
        store(PayloadBuilder.buildPurchasePayload(order, cart, products, customProperties, null, updateProperties));
    }

    private void cartEvent(Types.CartAction action, List<BOProduct> productList, BOCart cart, Hashtable<String, String> properties) {
        if (productList == null || productList.size() == 0) {
            Logger.logError("No Product available for add/update/remove cart");
            return;
        }
        store(PayloadBuilder.buildCartPayload(action, productList, cart, properties, null));
    }

    private static List<BOProduct> single(BOProduct product) {
        List<BOProduct> list = new ArrayList<BOProduct>();
        if (product != null)
            list.add(product);
        return list;
    }

    /**
     * Queues the payload and starts the sync service, which uploads it.
     */
    private void store(BOPayLoad payload) {
        if (payload == null)
            return;
        PushHelper.storePayload(context, payload);
        sendStored();
    }

    private void sendStored() {
        context.startService(new Intent(context, bots.class));
    }
}
