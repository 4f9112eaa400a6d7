package com.branoza.sdk.app;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOOrder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.model.BOProduct;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the SDK: created once by init from the host's Application, it keeps the context,
 * the config and the session, and turns the host's events into payloads queued for upload
 * (PushHelper.storePayload). The payloads have the non-batch shape of PayloadBuilder's builders
 * ("t", "ts", "sid", "_b", "pd", "ci", "oi", "ep" with "append"/"update").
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
        if (instance == null)
            instance = new BranoZa(application.getApplicationContext());
        BranoZaConfig stored = ConfigStore.getInstance(instance.context).getConfig();
        if (stored != null) {
            config.setCustomerEmail(stored.getCustomerEmail());
            config.setCustomerID(stored.getCustomerID());
            config.setCustomerPhone(stored.getCustomerPhone());
            config.setDeviceId(stored.getDeviceId());
        }
        ConfigStore.getInstance(instance.context).saveConfig(config);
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
        logEventsWithProperties(eventName, null);
    }

    /**
     * The callers' map holds the properties to update, so it goes in the "update" slot.
     */
    public void logEventsWithProperties(String eventName, Hashtable<String, String> customPropertiesToUpdate) {
        try {
            JSONObject event = new JSONObject();
            event.put("n", eventName);
            event.put("t", PushHelper.currentTimeSeconds());
            putSession(event);
            putProperties(event, null, customPropertiesToUpdate);
            JSONObject userEvent = new JSONObject();
            userEvent.put("e", new JSONArray().put(event));
            store(3, userEvent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public void addProductsToCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent("a", single(product), cart, properties);
    }

    public void addProductsToCartWithProperties(List<BOProduct> products, BOCart cart, Hashtable<String, String> properties) {
        cartEvent("a", products, cart, properties);
    }

    public void updateProductsForCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent("u", single(product), cart, properties);
    }

    public void updateProductsForCartWithProperties(List<BOProduct> products, BOCart cart, Hashtable<String, String> properties) {
        cartEvent("u", products, cart, properties);
    }

    public void removeProductsForCartWithProperties(BOProduct product, BOCart cart, Hashtable<String, String> properties) {
        cartEvent("r", single(product), cart, properties);
    }

    public void viewProductsWithProperties(BOProduct product, Hashtable<String, String> properties) {
        try {
            JSONObject view = new JSONObject();
            view.put("t", "v");
            view.put("ts", PushHelper.currentTimeSeconds());
            putSession(view);
            view.put("pd", products(single(product)));
            putProperties(view, properties, null);
            store(2, view);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public void orderPlacedWithProperties(BOOrder order, BOCart cart, List<BOProduct> products,
                                          Hashtable<String, String> customProperties, Hashtable<String, String> updateProperties) {
        orderEvent("op", order, cart, products, customProperties, updateProperties);
    }

    public void completePurchaseOrderWithProperties(BOOrder order, BOCart cart, List<BOProduct> products,
                                                    Hashtable<String, String> customProperties, Hashtable<String, String> updateProperties) {
        orderEvent("p", order, cart, products, customProperties, updateProperties);
    }

    private void orderEvent(String type, BOOrder order, BOCart cart, List<BOProduct> products,
                            Hashtable<String, String> ep, Hashtable<String, String> up) {
        if (order == null) {
            Logger.logError("No order available for " + type);
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("t", type);
            event.put("oi", order.getBOFormat());
            event.put("pd", products(products));
            if (cart != null)
                event.put("ci", cart.getBOFormat());
            putSession(event);
            putProperties(event, ep, up);
            store(2, event);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private void cartEvent(String type, List<BOProduct> productList, BOCart cart, Hashtable<String, String> properties) {
        if (productList == null || productList.size() == 0) {
            Logger.logError("No Product available for add/update/remove cart");
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("t", type);
            event.put("ts", PushHelper.currentTimeSeconds());
            putSession(event);
            event.put("pd", products(productList));
            if (cart != null)
                event.put("ci", cart.getBOFormat());
            putProperties(event, properties, null);
            store(2, event);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private static List<BOProduct> single(BOProduct product) {
        List<BOProduct> list = new ArrayList<BOProduct>();
        if (product != null)
            list.add(product);
        return list;
    }

    private static JSONArray products(List<BOProduct> productList) {
        JSONArray products = new JSONArray();
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++)
                products.put(productList.get(i).getBOFormat());
        }
        return products;
    }

    private void putSession(JSONObject event) throws Exception {
        event.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
        event.put("sid", getSessionId(true));
    }

    private static void putProperties(JSONObject event, Hashtable<String, String> ep, Hashtable<String, String> up) throws Exception {
        JSONObject eventProperties = new JSONObject();
        if (ep != null)
            eventProperties.put("append", toJson(ep));
        if (up != null)
            eventProperties.put("update", toJson(up));
        if (eventProperties.length() > 0)
            event.put("ep", eventProperties);
    }

    private static JSONObject toJson(Hashtable<String, String> map) throws Exception {
        JSONObject json = new JSONObject();
        Enumeration<String> keys = map.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            json.put(key, map.get(key));
        }
        return json;
    }

    private void store(int activityType, JSONObject event) {
        PushHelper.storePayload(context, new BOPayLoad(activityType, event.toString()));
    }
}
