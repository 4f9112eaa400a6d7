/*
 * Turns SDK activity (session end, inbox and push status changes, errors, cart, product, order and
 * purchase actions, user properties, custom and app-lifecycle events, campaigns and device data)
 * into BOPayLoad objects that carry a JSON string and an integer type code. Most builders first
 * read the int "batch" preference. A value above 1 selects a long-key format: the event gets an
 * md5 "hKey", a millisecond "timestamp", "project_id" and an "identifiers" block, and is wrapped
 * as {"data":[event], "_b", "sid"}. Otherwise the builder emits a single short-key event with
 * "ts". Shared state lives in SharedPreferences files (the "_b" value, stored user fields, device
 * id, dismissal counters, click markers, nid-to-cpid maps) and in the BranoZa singleton's session
 * id. mergePayloads later joins two batched envelopes by concatenating their "data" arrays.
 */
package com.branoza.sdk.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOOrder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.model.BOProduct;
import com.branoza.sdk.push.BOInboxMessage;
import com.branoza.sdk.push.PushMessage;
import com.branoza.sdk.push.PushMessageService;
import com.branoza.sdk.util.DeviceId;
import com.branoza.sdk.util.DeviceProperties;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static builders and no fields. Every value comes at call time from preferences,
 * ConfigStore, the BranoZa singleton or the running PushMessageService instance. Each build method
 * catches its own exceptions, logs them and returns null, so every caller must accept a null
 * payload.
 */
public class PayloadBuilder {

    // Uses the SDK context when available, otherwise the current application context.
    private static Context getContext() throws Exception {
        // Prefers the context held by the BranoZa singleton. The fallback reaches the running
        // Application by reflection on the framework's ActivityThread.currentApplication. If that
        // lookup fails or returns no application, the exception propagates, and each builder then
        // logs it and returns null.
        if (BranoZa.getInstance() != null && BranoZa.getInstance().getContext() != null) {
            return BranoZa.getInstance().getContext();
        }
        return ((Application) Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("currentApplication").invoke(null)).getApplicationContext();
    }

    // ============================================================
    // SESSION EVENTS
    // ============================================================

    public static BOPayLoad buildSessionEndPayload() {

        try {

            // Session-end event, sent with type code 10. It has no batched variant, so the "batch"
            // preference is not read here.
            JSONObject sessionDetails = new JSONObject();

            if (BranoZa.getInstance() != null) {
                // The session id and the minimum session duration ("st") are added only while the
                // singleton exists. Without it the payload still goes out with just "_b" and "ts".
                sessionDetails.put("sid", BranoZa.getInstance().getSessionId(true));
                sessionDetails.put("st", BranoZa.getInstance().getMinSessionDuration());
            }

            Context context = getContext();

            // Reads the "_b" string from the "_b" preference file, falling back to an empty string
            // when nothing is stored. Nearly every builder below repeats this exact read, so the
            // file and key names must stay in step across all of them.
            sessionDetails.put("_b",
                    context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                            .getString("_b", ""));

            // "ts" takes PushHelper.currentTimeSeconds(). The batched formats elsewhere put
            // System.currentTimeMillis() under "timestamp" instead, so the two key names carry
            // different units.
            sessionDetails.put("ts", PushHelper.currentTimeSeconds());

            return new BOPayLoad(10, sessionDetails.toString());

        } catch (Exception e) {

            // Catches every failure, including getContext failing, and logs it under an older tag
            // name. Control then falls through to the null return.
            Logger.logError("ObjectFormatter:SessionEnd :" + e.toString());

        }

        return null;
    }

    // ============================================================
    // INBOX STATUS PAYLOAD
    // ============================================================

    public static BOPayLoad buildInboxStatusPayload(int status, String nid, String cpid) {

        try {

            // Inbox read-state event, returned with type code 4 and the stored user id attached as
            // the payload's third argument.
            JSONObject json = new JSONObject();
            Context context = getContext();

            // Event type
            json.put("event", "inbox");

            // Maps status codes 0, 1 and 2 to unread, read and delete, each written as
            // "<nid>|<state>". For example, nid "n7" with status 1 gives "notifySt":"n7|read". Any
            // other status leaves out both "status" and "notifySt" but still builds the payload. A
            // null nid turns into the text "null|read" through string concatenation.
            if (status == 0) {
                json.put("status", 0);
                json.put("notifySt", nid + "|unread");
            } else if (status == 1) {
                json.put("status", 1);
                json.put("notifySt", nid + "|read");
            } else if (status == 2) {
                json.put("status", 2);
                json.put("notifySt", nid + "|delete");
            }

            // cpid is added only when it is non-null and non-empty, so an empty string is treated
            // the same as absent.
            if (cpid != null && cpid.length() > 0) {
                json.put("cpid", cpid);
            }

            // Location support
            if (PushMessageService.getInstance() != null) {

                // Coordinates are attempted only while a PushMessageService instance exists,
                // because its getSystemService supplies the LocationManager. Unlike the push
                // builders, this method does not consult the "enableDeviceLocationReporting"
                // preference.
                LocationManager locationManager = (LocationManager)
                        PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);

                try {

                    // Looks only when the GPS provider is enabled. It then walks the enabled
                    // providers in the order returned and takes the first non-null last-known fix.
                    // No fresh fix is requested, so the coordinates can be stale, and with no
                    // cached fix the keys are left out.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        List<String> list = locationManager.getProviders(true);

                        Location location = null;

                        for (int i = 0; i < list.size(); i++) {
                            location = locationManager.getLastKnownLocation(list.get(i));
                            if (location != null) break;
                        }

                        if (location != null) {
                            json.put("latitude_i", location.getLatitude());
                            json.put("longitude_i", location.getLongitude());
                        }
                    }

                } catch (SecurityException sc) {
                    // A SecurityException, for example when location permission is not granted, is
                    // logged and the payload is still built without coordinates.
                    Logger.logError(sc.toString());
                }
            }

            // A null nid is stored as an empty "id" string. notifySt above still used the raw
            // value.
            json.put("id", (nid == null ? "" : nid));
            // This event uses a millisecond "timestamp" even though it is in the short format,
            // unlike "ts" in the other single-event builders.
            json.put("timestamp", System.currentTimeMillis());
            json.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());

            SharedPreferences userSharedPreferences =
                    context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

            if (BranoZa.getInstance() != null) {
                json.put("sid", BranoZa.getInstance().getSessionId(true));
            }

            json.put("_b",
                    context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                            .getString("_b", ""));

            // The user id saved under "id" in the "id_ph_em" preferences, or null if none was
            // stored, travels with the payload as its identity argument.
            String identity = userSharedPreferences.getString("id", null);

            return new BOPayLoad(4, json.toString(), identity);

        } catch (Exception e) {

            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());

        }

        return null;
    }


    // ============================================================
    // ERROR PAYLOAD
    // ============================================================

    public static BOPayLoad buildErrorPayload(Context context,
                                              Throwable exception,
                                              StringWriter stringWriter,
                                              String lastRequest,
                                              JSONObject lastResponse,
                                              int responseCode,
                                              Types.ErrorType errorType) {

        // The tree stays null unless both the throwable and the StringWriter are supplied. The
        // guard further down then replaces it with a placeholder.
        JSONObject exceptionTree = null;

        try {

            // Configuration is read before anything else. If ConfigStore fails, the outer catch
            // logs the failure and the method returns null without any error payload.
            BranoZaConfig config = ConfigStore.getInstance(context).getConfig();

            if (exception != null && stringWriter != null) {

                exceptionTree = new JSONObject();

                try {
                    // Stores the Class object, which JSONObject writes out through its toString,
                    // for example "class java.lang.IllegalStateException". This key is put first
                    // so that it survives a failure in the later puts.
                    exceptionTree.put("Exception_Class_Name", exception.getClass());

                    // The throwing class, method, line and file all come from the cause's top
                    // stack frame. A cause with an empty stack trace throws
                    // ArrayIndexOutOfBoundsException at index 0. The inner catch swallows it,
                    // leaving a tree with only the class name and no message or trace.
                    if (exception.getCause() != null) {

                        exceptionTree.put("Throwing_Class_Name",
                                exception.getCause().getStackTrace()[0].getClassName());

                        exceptionTree.put("Throwing_Method_Name",
                                exception.getCause().getStackTrace()[0].getMethodName());

                        exceptionTree.put("Throwing_Line_Number",
                                exception.getCause().getStackTrace()[0].getLineNumber());

                        exceptionTree.put("Throwing_File_Name",
                                exception.getCause().getStackTrace()[0].getFileName());

                        exceptionTree.put("Cause", exception.getCause());
                    }

                    exceptionTree.put("ExceptionMessage", exception.getMessage());
                    exceptionTree.put("Localized_Message", exception.getLocalizedMessage());
                    // The writer object itself is stored. JSONObject serialises it through
                    // toString, which yields whatever text the caller printed into it, normally
                    // the stack trace.
                    exceptionTree.put("Stack_Trace", stringWriter);

                } catch (Exception ignored) {}
            }

            // Guarantees that "e" carries an Exception_Class_Name. A tree missing the key, or no
            // tree at all because the throwable or writer was null, gets the placeholder
            // "DummyExceptionName".
            if (exceptionTree != null &&
                    !exceptionTree.has("Exception_Class_Name")) {

                exceptionTree.put("Exception_Class_Name", "DummyExceptionName");

            } else if (exceptionTree == null) {

                exceptionTree = new JSONObject();
                exceptionTree.put("Exception_Class_Name", "DummyExceptionName");
            }

            try {

                JSONObject error = new JSONObject();

                // lastRequest must be the text of a JSON object. If it is not, the constructor
                // throws, the inner catch logs it, and the method returns null, so a malformed
                // request suppresses the whole error report.
                if (lastRequest != null) {
                    JSONObject request = new JSONObject(lastRequest);
                    error.put("Request", request);
                }

                // A missing response is written as the literal string "null" rather than being
                // left out, so the key is present in every report.
                if (lastResponse != null) {
                    error.put("Response", lastResponse);
                } else {
                    error.put("Response", "null");
                }

                // After the guard above, exceptionTree cannot be null here, so "e" is always
                // written as an object.
                if (exceptionTree != null) {
                    error.put("e", exceptionTree);
                } else {
                    error.put("e", "null");
                }

                error.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                // "s" is a fixed value of 1 on every error payload.
                error.put("s", 1);

                DeviceProperties deviceProperties = new DeviceProperties(context);
                // Device properties are collected through DeviceProperties with the argument true,
                // at the moment the report is built.
                error.put("d", deviceProperties.getDeviceProperties(true));

                // Joins the app label, the error type's string form and the project id with
                // colons. For example, label "Shop", type X and project "p1" give "Shop:X:p1".
                error.put("t",
                        PushHelper.getAppLabel(context) + ":" +
                                errorType + ":" +
                                config.getProjectId());

                if (BranoZa.getInstance() != null) {
                    error.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                error.put("ts", PushHelper.currentTimeSeconds());
                error.put("pid", config.getProjectId());

                // The report is logged pretty-printed with an indent of 2. The config's debug flag
                // is passed along as the gate for that output.
                Logger.logDebug(error.toString(2),
                        ConfigStore.getInstance(context).getConfig().isDebug());

                // Error reports use type code 8 and have no batched form.
                return new BOPayLoad(8, error.toString());

            } catch (Exception e) {
                // Failures while assembling the report body, such as bad request JSON, are logged
                // under this tag. Control then reaches the final null return.
                Logger.logError("ObjectFormatter:ErrorReporting :" + e.toString());
            }

        } catch (Exception e) {
            // Failures before the body is built, such as config lookup or the placeholder puts,
            // land here and also end in null.
            Logger.logError(e.toString());
        }

        return null;
    }

    // ============================================================
    // CART PAYLOAD
    // ============================================================

    static BOPayLoad buildCartPayload(Types.CartAction cartAction,
                                      List<BOProduct> productList,
                                      BOCart cart,
                                      Hashtable<String, String> ep,
                                      Hashtable<String, String> up) {

        try {

            // Cart event builder. It returns type 16 wrapped in a batch envelope when "batch" is
            // above 1, and type 2 as a single event otherwise.
            JSONObject cartEvent = new JSONObject();

            Context context = getContext();

            // A stored batch value above 1 switches to the batched payload format.
            boolean isBatch = context
                    .getSharedPreferences("batch", Context.MODE_PRIVATE)
                    .getInt("batch", 0) > 1;

            // Filled with each product's batched or short JSON form, chosen by the mode read just
            // above. For example, a stored batch value of 1 or 0 picks getBOFormat, while 2 picks
            // getBOFormatExternalEvent.
            JSONArray products = new JSONArray();

            if (productList != null) {

                // Products are required for add, update and remove: an empty list logs an error
                // and returns null. CLEAR accepts both an empty list and a null list.
                if (cartAction != Types.CartAction.CLEAR && productList.size() == 0) {
                    Logger.logError("No Product available for add/update/remove cart");
                    return null;
                }

                if (isBatch) {

                    for (int i = 0; i < productList.size(); i++) {
                        products.put(productList.get(i).getBOFormatExternalEvent());
                    }

                } else {

                    for (int i = 0; i < productList.size(); i++) {
                        products.put(productList.get(i).getBOFormat());
                    }

                }

            } else if (cartAction != Types.CartAction.CLEAR) {

                Logger.logError("No Product available for add/update/remove cart");
                return null;
            }

            /* ---------- PAYLOAD ---------- */

            if (!isBatch) {

                // Short action codes: a = add, u = updated, r = remove, c = clear. An action
                // outside these four leaves "t" unset.
                if (cartAction == Types.CartAction.ADD)
                    cartEvent.put("t", "a");

                else if (cartAction == Types.CartAction.UPDATED)
                    cartEvent.put("t", "u");

                else if (cartAction == Types.CartAction.REMOVE)
                    cartEvent.put("t", "r");

                else if (cartAction == Types.CartAction.CLEAR)
                    cartEvent.put("t", "c");

                cartEvent.put("ts", PushHelper.currentTimeSeconds());
                cartEvent.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    cartEvent.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                // A CLEAR event never carries "pd", even when the caller passed products. Those
                // products are converted but then dropped.
                if (cartAction != Types.CartAction.CLEAR) {
                    cartEvent.put("pd", products);
                }

                // Cart-level info is optional and is added only when a cart object is given.
                if (cart != null) {
                    cartEvent.put("ci", cart.getBOFormat());
                }

            } else {

                // The batched format names the activity in full words instead of single-letter
                // codes. The same CLEAR rule drops the "products" array below.
                if (cartAction == Types.CartAction.ADD)
                    cartEvent.put("activity_type", "add_to_cart");

                else if (cartAction == Types.CartAction.UPDATED)
                    cartEvent.put("activity_type", "update_cart");

                else if (cartAction == Types.CartAction.REMOVE)
                    cartEvent.put("activity_type", "remove_from_cart");

                else if (cartAction == Types.CartAction.CLEAR)
                    cartEvent.put("activity_type", "clear_cart");

                if (cartAction != Types.CartAction.CLEAR) {
                    cartEvent.put("products", products);
                }

                if (cart != null) {
                    cartEvent.put("cart_info", cart.getBOFormatBatch());
                }

            }


            /* ---------- EVENT PROPERTIES ---------- */

            JSONObject eventProperties = new JSONObject();

            // ep goes under "append" and up goes under "update". An empty but non-null Hashtable
            // still produces an empty object, so ep = {} yields "ep":{"append":{}}. Hashtable
            // forbids null keys and values, so every get here returns a value.
            if (ep != null) {

                Enumeration<String> keys = ep.keys();
                JSONObject append = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    append.put(key, ep.get(key));
                }

                eventProperties.put("append", append);
            }

            if (up != null) {

                Enumeration<String> keys = up.keys();
                JSONObject update = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    update.put(key, up.get(key));
                }

                eventProperties.put("update", update);
            }

            // The same properties object is stored as "ep" in the short format and as
            // "event_property" in the batched one. It is added only when at least one of ep or up
            // was given.
            if (!isBatch) {

                if (eventProperties.length() > 0) {
                    cartEvent.put("ep", eventProperties);
                }

            } else {

                if (eventProperties.length() > 0) {
                    cartEvent.put("event_property", eventProperties);
                }

            }

            /* ---------- BATCH ---------- */

            if (isBatch) {

                // A single clock read feeds both the hash and the "timestamp" field, so the two
                // stay consistent.
                long timestamp = System.currentTimeMillis();

                // Request signature over api key, salt, project id and time offset.
                cartEvent.put("hKey",
                        PushHelper.md5Hex(
                                ConfigStore.getInstance(context).getConfig().getApiKey()
                                        + PushHelper.getSecretSalt()
                                        + ConfigStore.getInstance(context).getConfig().getProjectId()
                                        + (1514000000000L - timestamp)
                        )
                );

                // The hKey input ends with the constant minus this timestamp, concatenated as a
                // long. A timestamp 1000 ms past the constant appends "-1000". The same
                // millisecond value is written here unmodified.
                cartEvent.put("timestamp", timestamp);
                cartEvent.put("project_id",
                        ConfigStore.getInstance(context).getConfig().getProjectId());

                // Each stored user field is copied only if it is non-blank after trimming. A phone
                // saved as "  " is skipped, and "ph", "id" and "em" map to phone, customer_id and
                // email.
                JSONObject identifiers = new JSONObject();

                SharedPreferences sharedPreferences =
                        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

                if (sharedPreferences.getString("ph", "").trim().length() > 0)
                    identifiers.put("phone",
                            sharedPreferences.getString("ph", ""));

                if (sharedPreferences.getString("id", "").trim().length() > 0)
                    identifiers.put("customer_id",
                            sharedPreferences.getString("id", null));

                if (sharedPreferences.getString("em", "").trim().length() > 0)
                    identifiers.put("email",
                            sharedPreferences.getString("em", null));

                SharedPreferences deviceIdPref =
                        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                // Uses the device id stored in "device_id.xml". When it is absent, a DeviceId is
                // built to compute one on the spot, and nothing here writes it back.
                identifiers.put("device_id",
                        deviceIdPref.getString("device_id", null) == null
                                ? new DeviceId(context).getId()
                                : deviceIdPref.getString("device_id", null));

                cartEvent.put("identifiers", identifiers);

                // The event goes into a one-element "data" array. This is the shape mergePayloads
                // appends to when it combines envelopes.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(cartEvent);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);

                jsonObject.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                // Session id and "_b" sit on the envelope in batch mode, not on the event itself.
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                // 16 is the batched type code used by the cart, product, order, purchase,
                // custom-event and app-event builders.
                return new BOPayLoad(16, jsonObject.toString());

            } else {

                return new BOPayLoad(2, cartEvent.toString());
            }

        } catch (Exception e) {

            // Exceptions, such as a product whose formatter throws, are logged and the method
            // returns null.
            Logger.logError("ObjectFormatter:processCartEvent :" + e.toString());

        }

        return null;
    }
    // ============================================================
    // PRODUCT ACTIVITY PAYLOAD
    // ============================================================

    static BOPayLoad buildProductActivityPayload(
            Types.ProductAction action,
            List<BOProduct> productList,
            Hashtable<String, String> ep,
            Hashtable<String, String> up) {

        // A null list returns null before any context lookup. An empty list is only caught after
        // conversion, below.
        if (productList == null) {
            return null;
        }

        try {

            Context context = getContext();

            boolean isBatch =
                    context.getSharedPreferences("batch", Context.MODE_PRIVATE)
                            .getInt("batch", 0) > 1;

            // The product activity object becomes the whole event in short mode, or the single
            // element of "data" in batch mode.
            JSONObject view = new JSONObject();
            JSONArray products = new JSONArray();

            /* ---------- PRODUCTS ---------- */

            if (isBatch) {
                for (BOProduct p : productList) {
                    products.put(p.getBOFormatExternalEvent());
                }
            } else {
                for (BOProduct p : productList) {
                    products.put(p.getBOFormat());
                }
            }

            // Returns null when no product was supplied, whatever the action.
            if (products.length() == 0) {
                Logger.logError("No Product available for view");
                return null;
            }

            /* ---------- PAYLOAD ---------- */

            if (!isBatch) {

                // Short codes: v view, w add to wishlist, rv review, rw remove from wishlist, s
                // share. Any other action leaves "t" unset.
                if (action == Types.ProductAction.VIEW)
                    view.put("t", "v");

                else if (action == Types.ProductAction.ADD_WISHLIST)
                    view.put("t", "w");

                else if (action == Types.ProductAction.REVIEW)
                    view.put("t", "rv");

                else if (action == Types.ProductAction.REMOVE_WISHLIST)
                    view.put("t", "rw");

                else if (action == Types.ProductAction.SHARE_PRODUCT)
                    view.put("t", "s");

                view.put("ts", PushHelper.currentTimeSeconds());
                view.put("pd", products);
                view.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    view.put("sid", BranoZa.getInstance().getSessionId(true));
                }

            } else {

                // Only VIEW gets an "activity_type" in batch mode. Wishlist, review and share
                // events go out batched with "products" but no activity type.
                if (action == Types.ProductAction.VIEW) {
                    view.put("activity_type", "view");
                }

                view.put("products", products);
            }


            /* ---------- EVENT PROPERTIES ---------- */

            JSONObject eventProperties = new JSONObject();

            // Event properties are assembled exactly as in the cart builder, and an empty but
            // supplied table still produces an empty "append" or "update" object.
            if (ep != null) {

                Enumeration<String> keys = ep.keys();
                JSONObject append = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    append.put(key, ep.get(key));
                }

                eventProperties.put("append", append);
            }

            if (up != null) {

                Enumeration<String> keys = up.keys();
                JSONObject update = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    update.put(key, up.get(key));
                }

                eventProperties.put("update", update);
            }

            if (!isBatch) {

                if (eventProperties.length() > 0) {
                    view.put("ep", eventProperties);
                }

            } else {

                if (eventProperties.length() > 0) {
                    view.put("event_property", eventProperties);
                }
            }


            /* ---------- BATCH ---------- */

            if (isBatch) {

                // hKey, "timestamp" and "project_id" are built from one clock read, so the hashed
                // value and the sent timestamp agree.
                long timestamp = System.currentTimeMillis();

                view.put("hKey",
                        PushHelper.md5Hex(
                                ConfigStore.getInstance(context).getConfig().getApiKey()
                                        + PushHelper.getSecretSalt()
                                        + ConfigStore.getInstance(context).getConfig().getProjectId()
                                        + (1514000000000L - timestamp)
                        ));

                view.put("timestamp", timestamp);
                view.put("project_id",
                        ConfigStore.getInstance(context).getConfig().getProjectId());

                // Identifiers follow the same non-blank rule as the cart builder. The device id
                // comes from preferences or is computed fresh.
                JSONObject identifiers = new JSONObject();

                SharedPreferences userPref =
                        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

                if (userPref.getString("ph", "").trim().length() > 0)
                    identifiers.put("phone",
                            userPref.getString("ph", ""));

                if (userPref.getString("id", "").trim().length() > 0)
                    identifiers.put("customer_id",
                            userPref.getString("id", null));

                if (userPref.getString("em", "").trim().length() > 0)
                    identifiers.put("email",
                            userPref.getString("em", null));

                SharedPreferences deviceIdPref =
                        context.getSharedPreferences("device_id.xml",
                                Context.MODE_PRIVATE);

                identifiers.put("device_id",
                        deviceIdPref.getString("device_id", null) == null
                                ? new DeviceId(context).getId()
                                : deviceIdPref.getString("device_id", null));

                view.put("identifiers", identifiers);

                JSONArray data = new JSONArray();
                data.put(view);

                JSONObject eventData = new JSONObject();
                eventData.put("data", data);

                eventData.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    eventData.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                // Batched product activity uses type 16; the single event below uses type 2, the
                // same codes as the cart builder.
                return new BOPayLoad(16, eventData.toString());

            } else {

                return new BOPayLoad(2, view.toString());
            }

        } catch (Exception e) {

            // Any failure, for example a product formatter throwing, is logged here and the method
            // returns null.
            Logger.logError("ObjectFormatter:processECommerceActivity :" + e.toString());
        }

        return null;
    }

    // ============================================================
    // IN-APP PAYLOAD
    // ============================================================

    public static BOPayLoad buildPushEventPayload(Types.PushEvent pushEvent,
                                                  String nid,
                                                  Types.ActionType actionType,
                                                  String et,
                                                  String cid) {

        try {

            // In-app message event builder. It maps the message's nid to a stored cpid, may
            // broadcast the status to the host app, and returns type 4 in single mode or type
            // 18/20 in batch mode.
            JSONObject pushDetails = new JSONObject();

            Context context = getContext();

            // Batch mode is chosen exactly as elsewhere: a stored "batch" int above 1.
            boolean isBatch = false;
            if (context.getSharedPreferences("batch", Context.MODE_PRIVATE)
                    .getInt("batch", 0) > 1) {
                isBatch = true;
            }

            String mappedCpid = null;
            // The cpid is looked up by nid as the preference key in the "cpidNidMapping" file
            // first.
            SharedPreferences nidSharedPreferences = context.getSharedPreferences("cpidNidMapping", Context.MODE_PRIVATE);

            //Getting CPID from cpidnid file
            mappedCpid = nidSharedPreferences.getString(nid, "");
            // If the primary map lacks the nid, the secondary map is read and then cleared
            // entirely. For example, n1 → c5 found only in the secondary map yields "c5" and
            // empties that file, dropping any other nids it held. A nid found in neither map gives
            // "".
            if (!nidSharedPreferences.contains(nid)) {
                nidSharedPreferences = context.getSharedPreferences("cpidNidMapping2", Context.MODE_PRIVATE);
                mappedCpid = nidSharedPreferences.getString(nid, "");
                SharedPreferences.Editor editor = nidSharedPreferences.edit();
                editor.clear();
                editor.commit();
            }
            // cpid is always written, and can be an empty string when no mapping was found.
            pushDetails.put("cpid", mappedCpid);

            // Set only in batch mode for click, dismissal and failure events. It picks type 20
            // over 18 at the end.
            boolean clickTrigger = false;
            String notificationStatus = null;

            // Each branch sets a DeliveryStatus name for the broadcast, a short "e" or long
            // "event" code, and "<cpid>|<state>". For example, mapped cpid "c5" on RECEIVE gives
            // "notifySt":"c5|delivered_inapp".
            if (pushEvent == Types.PushEvent.RECEIVE) {

                notificationStatus = Types.DeliveryStatus.DELIVERED.name();

                if (!isBatch) pushDetails.put("e", "r");
                else pushDetails.put("event", "delivered_inapp");

                pushDetails.put("notifySt", mappedCpid + "|delivered_inapp");

            } else if (pushEvent == Types.PushEvent.RECEIVED_VIA_PULL) {

                notificationStatus = Types.DeliveryStatus.DELIVERED.name();

                if (!isBatch) pushDetails.put("e", "rp");
                else pushDetails.put("event", "pull_inapp");

                // A pulled message reports its delivery with an extra segment, such as
                // "c5|delivered|pull_inapp", instead of the plain delivered state.
                pushDetails.put("notifySt", mappedCpid + "|delivered|pull_inapp");

            } else if (pushEvent == Types.PushEvent.ACTION) {

                notificationStatus = Types.DeliveryStatus.CLICKED.name();

                if (!isBatch) {
                    pushDetails.put("e", "a");
                } else {
                    pushDetails.put("event", "clicked_inapp");
                    clickTrigger = true;
                }

                // The clicked nid and cpid are saved to "lastClicked" with commit, which writes
                // synchronously before the payload is returned.
                SharedPreferences.Editor editor =
                        context.getSharedPreferences("lastClicked", Context.MODE_PRIVATE).edit();

                editor.putString("nid", nid);
                editor.putString("cpid", mappedCpid);
                editor.commit();

                pushDetails.put("notifySt", mappedCpid + "|clicked_inapp");

            } else if (pushEvent == Types.PushEvent.SHOW) {

                notificationStatus = Types.DeliveryStatus.VIEWED.name();

                if (!isBatch) pushDetails.put("e", "s");
                else pushDetails.put("event", "viewed_inapp");

                pushDetails.put("notifySt", mappedCpid + "|viewed_inapp");

            } else if (pushEvent == Types.PushEvent.CANCELLED) {

                // Counts repeat dismissals per nid under the key "<nid>inapp". The first dismissal
                // stores 0 and each later one adds 1. The fifth dismissal reaches 4, so the method
                // returns null, as does every one after it.
                notificationStatus = Types.DeliveryStatus.DISMISSED.name();
                boolean isEventToBeSent = true;

                SharedPreferences countDismissal = context.getSharedPreferences("dismissedCounter", Context.MODE_PRIVATE);

                // A null or empty nid skips counting entirely. The event is then still sent and
                // labelled as a repeat ("c+").
                if (nid != null && nid.length() > 0) {

                    if (countDismissal.contains(nid + "inapp")) {

                        SharedPreferences.Editor edit = countDismissal.edit();
                        edit.putInt(nid + "inapp", countDismissal.getInt(nid + "inapp", 0) + 1);
                        // commit runs before the re-read below, so the check sees the incremented
                        // value.
                        edit.commit();

                        if (countDismissal.getInt(nid + "inapp", 0) >= 4) {
                            isEventToBeSent = false;
                        }

                    } else {
                        SharedPreferences.Editor edit = countDismissal.edit();
                        edit.putInt(nid + "inapp", 0);
                        edit.commit();
                    }
                }

                if (!isEventToBeSent) return null;

                if (!isBatch) {

                    // Only a first dismissal, where the counter was just set to 0, is sent as "c".
                    // Later ones, or those without a nid, are sent as "c+". The batched branch
                    // uses "dismissed_inapp" and "dismissed_inapp+".
                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid + "inapp", 0) == 0)
                        pushDetails.put("e", "c");
                    else
                        pushDetails.put("e", "c+");

                } else {

                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid + "inapp", 0) == 0)
                        pushDetails.put("event", "dismissed_inapp");
                    else
                        pushDetails.put("event", "dismissed_inapp+");

                    clickTrigger = true;
                }

                pushDetails.put("notifySt", mappedCpid + "|dismissed_inapp");

            } else if (pushEvent == Types.PushEvent.FAILED) {

                // A failure carries the caller's error text under "er" or "error". It sets no
                // delivery status, so it skips the broadcast and click-marker logic below.
                if (!isBatch) {
                    pushDetails.put("e", "f");
                    pushDetails.put("er", et);
                } else {
                    pushDetails.put("event", "interrupted_inapp");
                    pushDetails.put("error", et);
                    clickTrigger = true;
                }

                pushDetails.put("notifySt", mappedCpid + "|failed_inapp");
            }


            // In single mode "_b" goes on the event. In batch mode it goes on the envelope
            // instead.
            if (!isBatch) {
                pushDetails.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));
            }


            // Broadcast the status to the host app when custom keys are stored.
            if (notificationStatus != null && notificationStatus.length() > 0) {

                // Custom keys are the "ext" string in the "delay.db" preference file. Without
                // them, no broadcast is sent.
                SharedPreferences delay =
                        context.getSharedPreferences("delay.db", Context.MODE_PRIVATE);

                // The broadcast action is the fixed "beta_out_events." prefix followed by the
                // project id, so receivers in the host app must register for that exact string.
                Intent i = new Intent("beta_out_events." +
                        ConfigStore.getInstance(context).getConfig().getProjectId());

                SharedPreferences files =
                        context.getSharedPreferences("sentClicked", Context.MODE_PRIVATE);

                // A click marks the nid as true in "sentClicked". A later dismissal of the same
                // nid checks this mark.
                if (notificationStatus.equals(Types.DeliveryStatus.CLICKED.name())) {

                    SharedPreferences.Editor clicked = files.edit();
                    clicked.putBoolean(nid, true);
                    clicked.commit();
                }

                i.putExtra("beta_out_push_custom_keys", delay.getString("ext", ""));
                i.putExtra("package", PushHelper.getAppPackage(context));
                i.putExtra("nid", nid);
                i.putExtra("status", notificationStatus);
                i.putExtra("inApp", true);
                i.putExtra("cid", cid);
                i.putExtra("cpid", mappedCpid);

                // Broadcasts only when custom keys are non-empty. A dismissal is broadcast only if
                // the nid was not marked as clicked.
                if (i.getStringExtra("beta_out_push_custom_keys") != null &&
                        i.getStringExtra("beta_out_push_custom_keys").length() > 0) {

                    if (!notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name())) {
                        context.sendBroadcast(i);

                    } else if (!files.contains(nid)) {
                        context.sendBroadcast(i);
                    }
                }

                // A dismissal that follows a click is swallowed: no broadcast, and null is
                // returned. The dismissal counter has already been incremented by this point.
                boolean isEventToBeSent = true;

                if (notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name()) &&
                        files.contains(nid)) {

                    isEventToBeSent = false;
                }

                // The click mark is removed on any dismissal, so only the first dismissal after a
                // click is dropped. For example: click n1, dismiss n1 (dropped), dismiss n1 again
                // (sent as "c+"). apply writes asynchronously.
                if (notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name())) {

                    SharedPreferences.Editor clickedEditor = files.edit();
                    clickedEditor.remove(nid);
                    clickedEditor.apply();
                }

                if (!isEventToBeSent) return null;
            }


            // =========================
            // Location Capture
            // =========================

            if (PushMessageService.getInstance() != null &&
                    context.getSharedPreferences("enableDeviceLocationReporting",
                            Context.MODE_PRIVATE)
                            .getBoolean("enableDeviceLocationReporting", true)) {

                // Coordinates require a running PushMessageService and the
                // "enableDeviceLocationReporting" flag. The flag defaults to true when it has
                // never been stored.
                LocationManager locationManager = (LocationManager)
                        PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);

                try {

                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        Location location = null;

                        List<String> list = locationManager.getProviders(true);

                        for (int i = 0; i < list.size(); i++) {

                            location = locationManager
                                    .getLastKnownLocation(list.get(i));

                            if (location != null) break;
                        }

                        if (location != null) {

                            // Short keys lat/lng are used in single mode and
                            // latitude_i/longitude_i in batch mode. The values are the first
                            // non-null last-known fix among the enabled providers.
                            if (!isBatch) {
                                pushDetails.put("lat", location.getLatitude());
                                pushDetails.put("lng", location.getLongitude());
                            } else {
                                pushDetails.put("latitude_i", location.getLatitude());
                                pushDetails.put("longitude_i", location.getLongitude());
                            }
                        }
                    }

                } catch (SecurityException sc) {
                    Logger.logError(sc.toString());
                }
            }

            SharedPreferences nidDummyPrefs =
                    context.getSharedPreferences("nidDummy", Context.MODE_PRIVATE);

            // The id is blanked when nid is null or when the "nidDummy" preference flags that nid
            // as true. The null check comes first, so getBoolean never receives a null key.
            if (nid == null || nidDummyPrefs.getBoolean(nid, false)) {

                pushDetails.put("id", "");

            } else {

                pushDetails.put("id", (nid == null ? "" : nid));
            }

            // "ts" and "sid" go on the event only in single mode. Batch mode relies on "timestamp"
            // and the envelope's "sid".
            if (!isBatch) {

                pushDetails.put("ts", PushHelper.currentTimeSeconds());

                if (BranoZa.getInstance() != null) {
                    pushDetails.put("sid", BranoZa.getInstance().getSessionId(true));
                }
            }

            // Maps the action type to a short code such as "d" or "l", or a long name such as
            // "deeplinked" or "landingpage". All five landing page variants collapse to one value,
            // and a null or unlisted type adds no action key.
            if (actionType != null) {

                if (actionType == Types.ActionType.DEEP_LINK) {

                    if (!isBatch) pushDetails.put("a", "d");
                    else pushDetails.put("action", "deeplinked");

                } else if (actionType == Types.ActionType.LANDING_PAGE ||
                        actionType == Types.ActionType.LANDING_PAGE_URL_TOP ||
                        actionType == Types.ActionType.LANDING_PAGE_URL_BOTTOM ||
                        actionType == Types.ActionType.LANDING_PAGE_URL_LEFT ||
                        actionType == Types.ActionType.LANDING_PAGE_URL_RIGHT) {

                    if (!isBatch) pushDetails.put("a", "l");
                    else pushDetails.put("action", "landingpage");

                } else if (actionType == Types.ActionType.URL) {

                    if (!isBatch) pushDetails.put("a", "u");
                    else pushDetails.put("action", "url");

                } else if (actionType == Types.ActionType.SHARE) {

                    if (!isBatch) pushDetails.put("a", "sh");
                    else pushDetails.put("action", "shared");

                } else if (actionType == Types.ActionType.PLAY) {

                    if (!isBatch) pushDetails.put("a", "p");
                    else pushDetails.put("action", "play");

                } else if (actionType == Types.ActionType.MAP) {

                    if (!isBatch) pushDetails.put("a", "mp");
                    else pushDetails.put("action", "navigate");

                } else if (actionType == Types.ActionType.CALL) {

                    if (!isBatch) pushDetails.put("a", "cl");
                    else pushDetails.put("action", "call");

                } else if (actionType == Types.ActionType.API) {

                    if (!isBatch) pushDetails.put("a", "api");
                    else pushDetails.put("action", "api");

                } else if (actionType == Types.ActionType.UNRESTRICT) {

                    if (!isBatch) pushDetails.put("a", "unrestrict");
                    else pushDetails.put("action", "unrestrict");
                }
            }

            if (isBatch) {

                // Batch fields use a fresh millisecond clock read, shared between the hash and
                // "timestamp".
                long timestamp = System.currentTimeMillis();

                pushDetails.put("hKey",
                        PushHelper.md5Hex(
                                ConfigStore.getInstance(context).getConfig().getApiKey()
                                        + PushHelper.getSecretSalt()
                                        + ConfigStore.getInstance(context).getConfig().getProjectId()
                                        + (1514000000000L - timestamp)));

                pushDetails.put("timestamp", timestamp);
                pushDetails.put("project_id",
                        ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifiers = new JSONObject();

                SharedPreferences userSharedPreferences =
                        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

                // When cid differs from the stored "id", only cid is sent as customer_id and
                // stored phone and email are left out. For example, stored "u1" with cid "u2"
                // gives {customer_id:u2, device_id}. A cid of "" also differs from "u1", so then
                // no customer_id is sent at all.
                if ((cid != null) &&
                        (!cid.equals(userSharedPreferences.getString("id", "")))) {

                    if (cid != null && cid.trim().length() > 0) {
                        identifiers.put("customer_id", cid);
                    }

                } else {

                    if (userSharedPreferences.getString("ph", "").trim().length() > 0)
                        identifiers.put("phone",
                                userSharedPreferences.getString("ph", ""));

                    if (userSharedPreferences.getString("id", "").trim().length() > 0)
                        identifiers.put("customer_id",
                                userSharedPreferences.getString("id", null));

                    if (userSharedPreferences.getString("em", "").trim().length() > 0)
                        identifiers.put("email",
                                userSharedPreferences.getString("em", null));
                }

                SharedPreferences deviceIdPref =
                        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                // The device id is read from "device_id.xml" or computed by DeviceId when absent,
                // as in the other batched builders.
                identifiers.put("device_id",
                        deviceIdPref.getString("device_id", null) == null
                                ? new DeviceId(context).getId()
                                : deviceIdPref.getString("device_id", null));

                pushDetails.put("identifiers", identifiers);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(pushDetails);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);

                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                jsonObject.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                // Click, dismissal and failure batches return type 20; deliveries and views return
                // type 18. Both carry cid as the identity argument.
                if (clickTrigger) {
                    return new BOPayLoad(20, jsonObject.toString(), cid);
                }

                return new BOPayLoad(18, jsonObject.toString(), cid);
            }

            else {

                // Single mode returns type 4 with cid, matching the inbox status builder's type.
                return new BOPayLoad(4,
                        pushDetails.toString(),
                        cid);
            }

        } catch (Exception e) {

            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());
        }

        return null;
    }

/**
 * In-app builder for callers that already know the cpid. It does no nid-to-cpid lookup, sends no
 * broadcast and performs no click-then-dismiss suppression. A null cpid leaves out "cpid" and
 * every "notifySt".
 */
public static BOPayLoad buildPushEventPayload(Types.PushEvent pushEvent, String nid, Types.ActionType actionType, String et, String cid,String cpid) {
        try {
            boolean isBatch=false;
            JSONObject pushDetails = new JSONObject();
            Context context=getContext();
           if(context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1){
           isBatch=true;
           }

            if (cpid != null) {
                pushDetails.put("cpid", cpid);
            }

            boolean clickTrigger=false;
            if (pushEvent == Types.PushEvent.RECEIVE) {

                if (!isBatch) {
                    pushDetails.put("e", "r");
                } else {
                    pushDetails.put("event", "delivered_inapp");
                }

                        // notifySt is written only when a cpid was given, so a null cpid sends no
                        // delivered state text.
                        if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|delivered_inapp");
                }

            } else if (pushEvent == Types.PushEvent.RECEIVED_VIA_PULL) {

                if (!isBatch) {
                    pushDetails.put("e", "rp");
                } else {
                    pushDetails.put("event", "pull_inapp");
                }

                if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|delivered|pull_inapp");
                }


            } else if (pushEvent == Types.PushEvent.ACTION) {

                if (!isBatch) {
                    pushDetails.put("e", "a");
                } else {
                    pushDetails.put("event", "clicked_inapp");
                    clickTrigger=true;
                }



                // Only keys that are put get overwritten. If the cpid is null, an earlier click's
                // cpid stays in "lastClicked" next to the new nid, so an earlier "c1" would remain
                // paired with the new nid.
                SharedPreferences.Editor editor = context.getSharedPreferences("lastClicked", Context.MODE_PRIVATE).edit();
                editor.putString("nid", nid);
                if (cpid!=null){
                    editor.putString("cpid", cpid);
                }
                editor.commit();
                if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|clicked_inapp");
                }

            } else if (pushEvent == Types.PushEvent.SHOW) {

                if (!isBatch) {
                    pushDetails.put("e", "s");
                } else {
                    pushDetails.put("event", "viewed_inapp");
                }

                if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|viewed_inapp");
                }

            } else if (pushEvent == Types.PushEvent.CANCELLED) {

                // Uses the same "<nid>inapp" counter as the overload above, so dismissals from
                // both overloads add up toward the limit of 4.
                boolean isEventToBeSent = true;
                SharedPreferences countDismissal = context.getSharedPreferences("dismissedCounter", Context.MODE_PRIVATE);
                if (nid != null && nid.length() > 0) {
                    if (!countDismissal.contains(nid + "inapp")) {
                        // A first dismissal creates the counter at 0, which makes the event below
                        // a plain "c" or "dismissed_inapp".
                        countDismissal.edit().putInt(nid + "inapp", 0).commit();

                    } else {

                        int newCount = countDismissal.getInt(nid + "inapp", 0) + 1;
                        SharedPreferences.Editor edit = countDismissal.edit();
                        edit.putInt(nid + "inapp", newCount);
                        edit.commit();
                        // The fifth and later dismissals of one nid return null before any fields
                        // are added.
                        if (countDismissal.getInt(nid + "inapp", 0) >= 4) {
                            isEventToBeSent = false;
                        }
                    }
                }

                if (!isEventToBeSent) {
                    return null;
                }
                if (!isBatch) {
                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid + "inapp", 0) == 0) {
                        pushDetails.put("e", "c");
                    } else {
                        pushDetails.put("e", "c+");
                    }
                } else {
                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid + "inapp", 0) == 0) {
                        pushDetails.put("event", "dismissed_inapp");
                    } else {
                        pushDetails.put("event", "dismissed_inapp+");
                    }
                    clickTrigger=true;
                }
                if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|dismissed_inapp");
                }

            } else if (pushEvent == Types.PushEvent.FAILED) {

                if (!isBatch) {
                    pushDetails.put("e", "f");
                    pushDetails.put("er", et);
                } else {
                    pushDetails.put("event", "interrupted_inapp");
                    pushDetails.put("error", et);
                    clickTrigger=true;
                }

                if (cpid != null) {
                    pushDetails.put("notifySt", cpid+"|failed_inapp");
                }

            }

            // "_b" goes on the event only in single mode. Batch mode puts it on the envelope.
            if (!isBatch) {
                pushDetails.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
            }

            // Location gating and key names match the first in-app overload.
            if (PushMessageService.getInstance() != null) {
                SharedPreferences enableDeviceLocationSharedPreferences = context.getSharedPreferences("enableDeviceLocationReporting", Context.MODE_PRIVATE);
                if (enableDeviceLocationSharedPreferences.getBoolean("enableDeviceLocationReporting", true)) {
                    LocationManager locationManager = (LocationManager) PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Location location = null;
                            List<String> list = locationManager.getProviders(true);
                            for (int i = 0; i < list.size(); i++) {
                                location = locationManager.getLastKnownLocation(list.get(i));//return null when gps is off
                                if (location != null) {

                                    break;
                                }
                            }
                            if (location != null) {
                                if (!isBatch) {
                                    pushDetails.put("lat", location.getLatitude());
                                    pushDetails.put("lng", location.getLongitude());
                                } else {
                                    pushDetails.put("latitude_i", location.getLatitude());
                                    pushDetails.put("longitude_i", location.getLongitude());
                                }
                            }
                        }
                    } catch (SecurityException sc) {
                        Logger.logError(sc.toString());
                    }
                }
            }

            SharedPreferences nidDummyPrefs = context.getSharedPreferences("nidDummy", Context.MODE_PRIVATE);
            // A nid flagged in "nidDummy", or a null nid, is sent as an empty id.
            if ((nid == null) || (nidDummyPrefs.getBoolean(nid, false) == true)) {
                pushDetails.put("id", "");
            } else {
                pushDetails.put("id", (nid == null ? "" : nid));
            }

            if (!isBatch) {
                pushDetails.put("ts", PushHelper.currentTimeSeconds());
                if (BranoZa.getInstance() != null) {
                    pushDetails.put("sid", BranoZa.getInstance().getSessionId(true));
                }
            }
            // Action codes are the same mapping as the first overload. A null action adds nothing.
            if (actionType != null) {
                if (actionType == Types.ActionType.DEEP_LINK) {
                    if (!isBatch) {
                        pushDetails.put("a", "d");
                    } else {
                        pushDetails.put("action", "deeplinked");
                    }
                } else if (actionType == Types.ActionType.LANDING_PAGE || actionType == Types.ActionType.LANDING_PAGE_URL_TOP
                        || actionType == Types.ActionType.LANDING_PAGE_URL_BOTTOM || actionType == Types.ActionType.LANDING_PAGE_URL_LEFT
                        || actionType == Types.ActionType.LANDING_PAGE_URL_RIGHT) {
                    if (!isBatch) {
                        pushDetails.put("a", "l");
                    } else {
                        pushDetails.put("action", "landingpage");
                    }
                }else if (actionType == Types.ActionType.URL) {
                    if (!isBatch) {
                        pushDetails.put("a", "u");
                    } else {
                        pushDetails.put("action", "url");
                    }
                } else if (actionType == Types.ActionType.SHARE) {
                    if (!isBatch) {
                        pushDetails.put("a", "sh");
                    } else {

                        pushDetails.put("action", "shared");
                    }

                } else if (actionType == Types.ActionType.PLAY) {
                    if (!isBatch) {
                        pushDetails.put("a", "p");
                    } else {
                        pushDetails.put("action", "play");
                    }

                } else if (actionType == Types.ActionType.MAP) {
                    if (!isBatch) {
                        pushDetails.put("a", "mp");
                    } else {
                        pushDetails.put("action", "navigate");
                    }

                } else if (actionType == Types.ActionType.CALL) {
                    if (!isBatch) {
                        pushDetails.put("a", "cl");
                    } else {
                        pushDetails.put("action", "call");
                    }

                } else if (actionType == Types.ActionType.API) {
                    if (!isBatch) {
                        pushDetails.put("a", "api");
                    } else {
                        pushDetails.put("action", "api");
                    }

                } else if (actionType == Types.ActionType.UNRESTRICT) {
                    if (!isBatch) {
                        pushDetails.put("a", "unrestrict");
                    } else {
                        pushDetails.put("action", "unrestrict");
                    }

                }
            }
            if(isBatch) {
                long unixTime= System.currentTimeMillis();
                // The hash uses the same inputs and the same single clock read as the other
                // batched builders.
                pushDetails.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                pushDetails.put("timestamp",unixTime);
                pushDetails.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifiers=new JSONObject();
                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);

                // The same cid override applies. A cid that differs from the stored id, even a
                // blank one, suppresses the stored phone and email.
                if((cid!=null)&&(!cid.equals(userSharedPreferences.getString("id","")))) {
                    if (cid!=null && cid.trim().length() > 0) {
                        identifiers.put("customer_id", cid);
                    }
                }else{
                    if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                        identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                    }
                    if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                        identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                    }
                    if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                        identifiers.put("email", userSharedPreferences.getString("em", null));
                    }
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));


                pushDetails.put("identifiers",identifiers);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(pushDetails);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
               // 20 for click, dismissal and failure; 18 otherwise.
               if(clickTrigger) {
                   return new BOPayLoad(20, jsonObject.toString(),cid);
               }
                return new BOPayLoad(18, jsonObject.toString(),cid);
            }else {
                return new BOPayLoad(4, pushDetails.toString(), cid);
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());
        }
        return null;
    }


    // ============================================================
    // USER PROPERTIES PAYLOAD
    // ============================================================

    static BOPayLoad buildUserPropertiesPayload(Types.UpdateMode updateMode,
                                                Hashtable<String, String> userProperties) {

        // A null table returns null. An empty table still yields a payload with an empty property
        // object.
        if (userProperties == null) {
            return null;
        }

        try {

            Context context = getContext();
            boolean isBatch = false;

            // The batch mode check is spelled out, but its rule is unchanged: a stored value above
            // 1.
            int batchValue = context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0);

            if (batchValue > 1) {
                isBatch = true;
            }

            JSONObject userPropertyValues = new JSONObject();
            JSONObject userData = new JSONObject();

            Enumeration<String> keys = userProperties.keys();

            while (keys.hasMoreElements()) {

                String key = keys.nextElement();
                String value = userProperties.get(key);

                // In increment mode, each value is parsed as an int, and anything unparsable
                // counts as 1. "5" gives 5, while "abc" and "2.5" both give 1, and "-3" gives -3.
                if (updateMode == Types.UpdateMode.INCREMENT) {
                    // Non-numeric values increment by 1.
                    int increment;
                    try {
                        increment = Integer.parseInt(value);
                    } catch (NumberFormatException nfe) {
                        increment = 1;
                    }
                    userPropertyValues.put(key, increment);
                } else {
                    userPropertyValues.put(key, value);
                }
            }


            // Supported updates

            if (!isBatch) {

                // Short group keys a, u and i hold the values for append, update and increment. An
                // update mode other than these three leaves the group out and sends only "_b" and
                // "sid".
                if (updateMode == Types.UpdateMode.APPEND) {
                    userData.put("a", userPropertyValues);

                } else if (updateMode == Types.UpdateMode.UPDATE) {
                    userData.put("u", userPropertyValues);

                } else if (updateMode == Types.UpdateMode.INCREMENT) {
                    userData.put("i", userPropertyValues);
                }

            } else {

                // Batch mode uses the full words "append", "update" and "increment" as group keys,
                // around the same value object.
                if (updateMode == Types.UpdateMode.APPEND) {
                    userData.put("append", userPropertyValues);

                } else if (updateMode == Types.UpdateMode.UPDATE) {
                    userData.put("update", userPropertyValues);

                } else if (updateMode == Types.UpdateMode.INCREMENT) {
                    userData.put("increment", userPropertyValues);
                }
            }


            // The short format carries "_b" and the session id on the properties object itself.
            // Unlike the other single events, it has no "ts".
            if (!isBatch) {

                userData.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    userData.put("sid",
                            BranoZa.getInstance().getSessionId(true));
                }
            }


            // Return payload

            if (isBatch) {

                JSONObject jsonObject = new JSONObject();

                // In this builder "timestamp" is set before hKey, but both use this same value.
                long timestamp = System.currentTimeMillis();

                jsonObject.put("timestamp", timestamp);

                jsonObject.put(
                        "hKey",
                        PushHelper.md5Hex(
                                ConfigStore.getInstance(context).getConfig().getApiKey()
                                        + PushHelper.getSecretSalt()
                                        + ConfigStore.getInstance(context).getConfig().getProjectId()
                                        + (1514000000000L - timestamp)
                        )
                );

                jsonObject.put(
                        "project_id",
                        ConfigStore.getInstance(context).getConfig().getProjectId()
                );

                // Stored phone, id and email are included only when non-blank. The device id comes
                // from preferences or is computed fresh.
                JSONObject identifier = new JSONObject();

                SharedPreferences sharedPreferences =
                        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

                if (sharedPreferences.getString("ph", "").trim().length() > 0)
                    identifier.put("phone",
                            sharedPreferences.getString("ph", ""));

                if (sharedPreferences.getString("id", "").trim().length() > 0)
                    identifier.put("customer_id",
                            sharedPreferences.getString("id", null));

                if (sharedPreferences.getString("em", "").trim().length() > 0)
                    identifier.put("email",
                            sharedPreferences.getString("em", null));

                SharedPreferences sh =
                        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                identifier.put(
                        "device_id",
                        sh.getString("device_id", null) == null
                                ? new DeviceId(context).getId()
                                : sh.getString("device_id", null)
                );

                // The batched record nests the mode-keyed object under "properties", beside
                // "identifiers", "timestamp", "hKey" and "project_id".
                jsonObject.put("properties", userData);
                jsonObject.put("identifiers", identifier);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);

                JSONObject jsonData = new JSONObject();
                jsonData.put("data", jsonArray);

                jsonData.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                // The envelope carries "user_properties":true, and the batched type is 15 rather
                // than 16. The single form below uses type 1.
                jsonData.put("user_properties", true);

                if (BranoZa.getInstance() != null) {
                    jsonData.put("sid",
                            BranoZa.getInstance().getSessionId(true));
                }

                return new BOPayLoad(15, jsonData.toString());
            }

            return new BOPayLoad(1, userData.toString());

        } catch (Exception e) {

            Logger.logError("ObjectFormatter:processUserProperties :" + e.toString());
        }

        return null;
    }
    // ============================================================
    // ORDER PLACED PAYLOAD
    // ============================================================

    static BOPayLoad buildOrderPayload(BOOrder order,
                                       BOCart cart,
                                       List<BOProduct> products,
                                       Hashtable<String, String> customProperty,
                                       Hashtable<String, String> ep,
                                       Hashtable<String, String> up) {

        try {

            // Order-placed builder. It needs a non-null order and a non-empty product list, and
            // returns type 16 batched or type 2 single.
            JSONObject orderEvent = new JSONObject();

            Context context = getContext();
            boolean isBatch = false;

            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("batch", Context.MODE_PRIVATE);

            int batchValue = sharedPrefs.getInt("batch", 0);

            if (batchValue > 1) {
                isBatch = true;
            }


            // Convert Products to JSON

            JSONArray product = new JSONArray();

            if (isBatch) {

                // A null product list throws here, which the catch turns into a logged error and a
                // null result.
                for (int i = 0; i < products.size(); i++) {
                    product.put(products.get(i).getBOFormatExternalEvent());
                }

            } else {

                for (int i = 0; i < products.size(); i++) {
                    product.put(products.get(i).getBOFormat());
                }
            }

            // An empty product list gives no order event.
            if (product.length() == 0) {
                Logger.logError("No Product available for placing order");
                return null;
            }


            if (!isBatch) {

                // "op" marks the order-placed event. A null order makes getBOFormat throw, which
                // also ends in null.
                orderEvent.put("t", "op");
                orderEvent.put("oi", order.getBOFormat());
                orderEvent.put("pd", product);

                if (cart != null) {
                    orderEvent.put("ci", cart.getBOFormat());
                }

                orderEvent.put("_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    orderEvent.put("sid",
                            BranoZa.getInstance().getSessionId(true));
                }

            } else {

                // In batch mode, the order, cart and product data use their batched formatters
                // under full-word keys.
                orderEvent.put("activity_type", "order_placed");
                orderEvent.put("order_info", order.getBOFormatBatch());

                if (cart != null) {
                    orderEvent.put("cart_info", cart.getBOFormatBatch());
                }

                orderEvent.put("products", product);
            }


            // Custom Properties

            if (customProperty != null) {

                // Custom properties are copied as strings into "cp" in short mode and
                // "custom_properties" in batch mode. They are added only when a table was given,
                // even an empty one.
                Enumeration<String> keys = customProperty.keys();
                JSONObject customData = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    customData.put(key, customProperty.get(key));
                }

                if (!isBatch) {
                    orderEvent.put("cp", customData);

                } else {

                    orderEvent.put("custom_properties", customData);
                }
            }


            // Event Properties

            JSONObject eventProperty = new JSONObject();

            // Event properties follow the shared rule: ep under "append", up under "update", and
            // "ep" or "event_property" is added only when at least one was given.
            if (ep != null) {

                Enumeration<String> keys = ep.keys();
                JSONObject append = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    append.put(key, ep.get(key));
                }

                eventProperty.put("append", append);
            }


            if (up != null) {

                Enumeration<String> keys = up.keys();
                JSONObject update = new JSONObject();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    update.put(key, up.get(key));
                }

                eventProperty.put("update", update);
            }


            if (!isBatch) {

                if (eventProperty.length() > 0) {
                    orderEvent.put("ep", eventProperty);
                }

                // "ts" is set after the properties in single mode. Batch mode uses the millisecond
                // "timestamp" added below.
                orderEvent.put("ts",
                        PushHelper.currentTimeSeconds());

            } else {

                if (eventProperty.length() > 0) {
                    orderEvent.put("event_property", eventProperty);
                }
            }


            // Batch Mode

            if (isBatch) {

                // The hash, "timestamp" and "project_id" share one clock read, as in the other
                // batched builders.
                long timestamp = System.currentTimeMillis();

                orderEvent.put(
                        "hKey",
                        PushHelper.md5Hex(
                                ConfigStore.getInstance(context)
                                        .getConfig()
                                        .getApiKey()
                                        + PushHelper.getSecretSalt()
                                        + ConfigStore.getInstance(context)
                                        .getConfig()
                                        .getProjectId()
                                        + (1514000000000L - timestamp)
                        )
                );

                orderEvent.put("timestamp", timestamp);

                orderEvent.put(
                        "project_id",
                        ConfigStore.getInstance(context)
                                .getConfig()
                                .getProjectId()
                );

                // Identifiers use the stored user fields only when non-blank, plus the stored or
                // freshly computed device id.
                JSONObject identifier = new JSONObject();

                SharedPreferences userSharedPreferences =
                        context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

                if (userSharedPreferences.getString("ph", "").trim().length() > 0)
                    identifier.put("phone",
                            userSharedPreferences.getString("ph", ""));

                if (userSharedPreferences.getString("id", "").trim().length() > 0)
                    identifier.put("customer_id",
                            userSharedPreferences.getString("id", null));

                if (userSharedPreferences.getString("em", "").trim().length() > 0)
                    identifier.put("email",
                            userSharedPreferences.getString("em", null));

                SharedPreferences sh =
                        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                identifier.put(
                        "device_id",
                        sh.getString("device_id", null) == null
                                ? new DeviceId(context).getId()
                                : sh.getString("device_id", null)
                );

                orderEvent.put("identifiers", identifier);

                JSONArray eventArray = new JSONArray();
                eventArray.put(orderEvent);

                JSONObject eventData = new JSONObject();
                eventData.put("data", eventArray);

                eventData.put(
                        "_b",
                        context.getSharedPreferences("_b", Context.MODE_PRIVATE)
                                .getString("_b", "")
                );

                if (BranoZa.getInstance() != null) {
                    eventData.put(
                            "sid",
                            BranoZa.getInstance().getSessionId(true)
                    );
                }

                // Batched orders share type 16 with cart and product events; single orders share
                // type 2.
                return new BOPayLoad(
                        16,
                        eventData.toString()
                );

            } else {

                return new BOPayLoad(
                        2,
                        orderEvent.toString()
                );
            }

        } catch (Exception e) {

            Logger.logError(
                    "ObjectFormatter:processCartEventWithOrder :" + e.toString()
            );
        }

        return null;
    }


    /**
     * CampaignEvents
     */
    static BOPayLoad buildCampaignEventsPayload(String campaignCode) {
        try {
            // The campaign time is the current seconds minus 15. For example, a clock at 1000 s
            // stores "t":985. This builder has no batched variant and returns type 7.
            long changedDate= PushHelper.currentTimeSeconds()-15;
            JSONObject campaignDetails = new JSONObject();
            campaignDetails.put("t", changedDate);
            campaignDetails.put("c", campaignCode);
            // The context is fetched inline, so a getContext failure goes to the catch and the
            // method returns null.
            campaignDetails.put("_b", getContext().getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
            if (BranoZa.getInstance() != null) {
                campaignDetails.put("sid", BranoZa.getInstance().getSessionId(true));
            }
            return new BOPayLoad(7, campaignDetails.toString());
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processCampaignEvents :" + e.toString());
        }
        return null;
    }
//End of processCampaignEvents

    /**
     * UserEvent
     */
    static BOPayLoad buildUserEventPayload(String nid, long unixTime) {
        try {
            // Custom named event built from a caller-supplied name and millisecond time. It
            // returns type 3 single or type 16 batched.
            boolean isBatch = false;
            Context context = getContext();
            int batchValue = context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0);
            if (batchValue > 1) {
                isBatch = true;
            }
            JSONObject userEvent = new JSONObject();
            JSONArray userEventArray = new JSONArray();
            JSONObject eventObject = new JSONObject();
            if (!isBatch) {
                // In single mode, the name and seconds go into a one-element "e" array. For
                // example, unixTime 5123 gives "t":5.
                eventObject.put("n", nid);
                eventObject.put("t", unixTime / 1000);
                eventObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    eventObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                userEventArray.put(eventObject);
                userEvent.put("e", userEventArray);
            } else {
                // In batch mode the caller's millisecond time is kept unchanged as the event
                // "timestamp", inside an "events" array.
                eventObject.put("name", nid);
                eventObject.put("timestamp", unixTime);
                userEventArray.put(eventObject);
                userEvent.put("events", userEventArray);
            }
            if (isBatch) {
                // Unlike the other batched builders, the hash and the outer "timestamp" use the
                // caller's unixTime rather than a fresh clock read, so the event and record times
                // match.
                userEvent.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L - unixTime)));
                userEvent.put("timestamp", unixTime);
                userEvent.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());
                // Identifiers are filled from the stored user fields and the device id, as in the
                // other batched builders.
                JSONObject identifiers = new JSONObject();
                SharedPreferences userSharedPreferences = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);
                if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                    identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                }
                if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                    identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                }
                if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                    identifiers.put("email", userSharedPreferences.getString("em", null));
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                userEvent.put("identifiers", identifiers);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(userEvent);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                return new BOPayLoad(16, jsonObject.toString());
            } else {
                // Single custom events use type 3, the same code as the app lifecycle events
                // below.
                return new BOPayLoad(3, userEvent.toString());
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processUserEvent :" + e.toString());
        }
        return null;
    }
//End of processUserEvents


    public static BOPayLoad buildPushEventPayload(String pushEvent, String nid, String actionType, String cid,String cpid) {
        // Push status builder that takes the event, action and cpid as raw strings and sends them
        // without any mapping. It returns type 4 single or always type 20 batched.
        try {
            boolean isBatch=false;
            JSONObject pushDetails = new JSONObject();
            Context context=getContext();
            if(context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1){
                isBatch=true;
            }

            // "_b" goes on the event only in single mode, as the other push builders do.
            if(!isBatch){
                pushDetails.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b",""));
            }
            // The event string is written unchanged, "event" in batch mode and "e" otherwise, and
            // only when it is non-null.
            if(isBatch){
                if (pushEvent != null) {
                    pushDetails.put("event", pushEvent);
                }
            }else{
                if (pushEvent != null) {
                    pushDetails.put("e", pushEvent);
                }
            }
            // Built by plain concatenation, so null parts appear as text. A null cpid with event
            // "clicked" gives "null|clicked".
            pushDetails.put("notifySt", cpid+"|"+pushEvent);
            // JSONObject.put with a null value removes the mapping, so a null cpid leaves out the
            // "cpid" key even though notifySt mentions it.
            pushDetails.put("cpid",cpid);

            // Location gating and keys are the same as in the typed push builders.
            if(PushMessageService.getInstance()!=null) {
                SharedPreferences enableDeviceLocationSharedPreferences=context.getSharedPreferences("enableDeviceLocationReporting",Context.MODE_PRIVATE);
                if (enableDeviceLocationSharedPreferences.getBoolean("enableDeviceLocationReporting",true)) {
                    LocationManager locationManager = (LocationManager) PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Location location=null;
                            List<String> list=locationManager.getProviders(true);
                            for(int i=0;i<list.size();i++){
                                location=locationManager.getLastKnownLocation(list.get(i));//return null when gps is off
                                if(location!=null){
                                    break;
                                }
                            }
                            if(location!=null){
                                if(!isBatch){
                                    pushDetails.put("lat",location.getLatitude());
                                    pushDetails.put("lng",location.getLongitude());
                                }else{
                                    pushDetails.put("latitude_i",location.getLatitude());
                                    pushDetails.put("longitude_i",location.getLongitude());
                                }
                            }
                        }
                    }catch (SecurityException sc){
                        Logger.logError(sc.toString());
                    }
                }
            }

            SharedPreferences nidDummyPrefs = context.getSharedPreferences("nidDummy", Context.MODE_PRIVATE);
            // A null nid or a nid flagged in "nidDummy" gives an empty "id".
            if((nid==null) || (nidDummyPrefs.getBoolean(nid, false)==true)){
                pushDetails.put("id", "");
            }else{
                pushDetails.put("id", (nid == null ? "" : nid));
            }

            if(!isBatch){
                pushDetails.put("ts", PushHelper.currentTimeSeconds());
                if (BranoZa.getInstance() != null) {
                    // Passes false to getSessionId here, while every other session id lookup in
                    // this class passes true.
                    pushDetails.put("sid", BranoZa.getInstance().getSessionId(false));
                }
            }

            // The action string is sent unchanged under "action" or "a", and left out when null.
            if(isBatch){
                if (actionType != null) {
                    pushDetails.put("action", actionType);
                }
            }else{
                if (actionType != null) {
                    pushDetails.put("a", actionType);
                }
            }

            if(isBatch){
                long unixTime=System.currentTimeMillis();
                pushDetails.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                pushDetails.put("timestamp",unixTime);
                pushDetails.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());
                JSONObject identifiers=new JSONObject();
                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);

                // The cid override of stored identifiers works the same way as in the typed push
                // builders.
                if((cid!=null)&&(!cid.equals(userSharedPreferences.getString("id","")))) {
                    if (cid!=null && cid.trim().length() > 0) {
                        identifiers.put("customer_id", cid);
                    }
                }else{
                    if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                        identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                    }
                    if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                        identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                    }
                    if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                        identifiers.put("email", userSharedPreferences.getString("em", null));
                    }
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));


                pushDetails.put("identifiers",identifiers);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(pushDetails);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                // This batched result is always type 20, whatever the event, because there is no
                // click-trigger check.
                return new BOPayLoad(20, jsonObject.toString(),cid);
            }else {
                return new BOPayLoad(4, pushDetails.toString(), cid);
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());
        }
        return null;
    }
    static BOPayLoad buildCampaignPayload(Hashtable<String, String> extraProperties){
        try {
            // Campaign attribution builder. It always produces the batched envelope, ignores the
            // "batch" preference, and returns type 15.
            Context context=getContext();
            JSONObject campaignObject=new JSONObject();
            JSONObject payloadObject = new JSONObject();
            // Copies every extra property as a string into the campaign object.
            if(extraProperties!=null) {
                for (Enumeration<String> e = extraProperties.keys(); e.hasMoreElements(); ) {
                    String key = e.nextElement();
                    campaignObject.put(key, extraProperties.get(key));
                }
            }
            // campaignObject is never null here. A null or empty table gives no payload.
            if(campaignObject!=null&&campaignObject.length()==0){
                return null;
            }else{
                JSONArray jsonArray=new JSONArray();
                JSONObject campaignPayload=new JSONObject();
                // The timestamp, hash and project id are taken from one clock read, as in the
                // other batched builders.
                long unixTime=System.currentTimeMillis();
                campaignPayload.put("timestamp",unixTime);
                campaignPayload.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                campaignPayload.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifier=new JSONObject();

                // Stored phone, id and email are included only when non-blank, alongside the
                // stored or computed device id.
                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);
                if(userSharedPreferences.getString("ph","").trim().length()>0){
                    identifier.put("phone",userSharedPreferences.getString("ph",""));
                }
                if(userSharedPreferences.getString("id","").trim().length()>0){
                    identifier.put("customer_id",userSharedPreferences.getString("id",null));
                }
                if(userSharedPreferences.getString("em","").trim().length()>0){
                    identifier.put("email",userSharedPreferences.getString("em",null));
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifier.put("device_id",sh.getString("device_id",null)==null?new DeviceId(context).getId():sh.getString("device_id",null));
                // The campaign properties sit under "campaign" next to the identifiers in the
                // single record.
                campaignPayload.put("campaign", campaignObject);
                campaignPayload.put("identifiers",identifier);

                jsonArray.put(campaignPayload);

                payloadObject.put("data",jsonArray);

                payloadObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b",""));

                // The envelope is flagged with "campaign":true, and type 15 is shared with the
                // batched user-properties payload.
                payloadObject.put("campaign",true);

                if(BranoZa.getInstance()!=null){
                    payloadObject.put("sid",BranoZa.getInstance().getSessionId(true));
                }
                return new BOPayLoad(15, payloadObject.toString());
            }
        }catch (Exception e){
            Logger.logError("ObjectFormatter:processCampaignEvents :"+e.toString());
        }
        return null;
    }

    /*
   *This function for InstallRelatedEvents
    */
    static BOPayLoad buildAppEventsPayload(List<String> eventList) {
        try {
            boolean isBatch=false;
            // App lifecycle event builder for a list of names. It back-dates some names by fixed
            // offsets and returns type 3 single or type 16 batched. A null list throws and ends in
            // null; an empty list sends an empty array.
            Context context = getContext();
            int batchValue = context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0);
            if (batchValue > 1) {
                isBatch = true;
            }
            // One base time serves the whole list, unless a terminate event replaces it partway
            // through.
            long at= System.currentTimeMillis();
            JSONObject userEvent = new JSONObject();
            JSONArray userEventArray = new JSONArray();
            if (!isBatch) {
                for (int i = 0; i < eventList.size(); i++) {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("n", eventList.get(i));
                    // Offsets in single mode are in seconds. With a base of 100000 ms, Install or
                    // ReInstall gives 85, launch, suspend, resume and terminate give 96, and any
                    // other name gives 100.
                    if(eventList.get(i).equals("ReInstall")||eventList.get(i).equals("Install") ){
                        eventObject.put("t", at/1000-15);
                    } else if(eventList.get(i).equals("mobile_app_launched")){
                        eventObject.put("t", at/1000-4);
                    } else if(eventList.get(i).equals("mobile_app_terminated")){
                        // A stored nonzero "stoppedTS" replaces the base time for the terminate
                        // event and for every event after it in the list. For example,
                        // [terminated, launched] with stoppedTS 90000 gives 86 for both.
                        SharedPreferences sharedPreferences=context.getSharedPreferences("stoppedTS", Context.MODE_PRIVATE);
                        if(sharedPreferences.getLong("stoppedTS",0)!=0){
                            at=sharedPreferences.getLong("stoppedTS",0);
                        }
                        eventObject.put("t", at/1000-4);
                    } else if(eventList.get(i).equals("mobile_app_suspend")){
                        eventObject.put("t", at/1000-4);
                    } else if(eventList.get(i).equals("mobile_app_resume")){
                        eventObject.put("t", at/1000-4);
                    }else{
                        eventObject.put("t", at/1000);
                    }
                    // The session id and "_b" are repeated on every event object in single mode.
                    if (BranoZa.getInstance() != null) {
                        eventObject.put("sid", BranoZa.getInstance().getSessionId(true));
                    }
                    eventObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                    userEventArray.put(eventObject);
                }
                userEvent.put("e", userEventArray);
            } else {
                // The batched offsets are the same in milliseconds: 15000 for Install and
                // ReInstall, 4000 for launch, suspend, resume and terminate, and none for other
                // names.
                for (int i = 0; i < eventList.size(); i++) {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", eventList.get(i));
                    if(eventList.get(i).equals("ReInstall")||eventList.get(i).equals("Install") ){
                        eventObject.put("timestamp", at-15000);
                    } else if(eventList.get(i).equals("mobile_app_launched")){
                        eventObject.put("timestamp", at-4000);
                    } else if(eventList.get(i).equals("mobile_app_terminated")){
                        SharedPreferences sharedPreferences=context.getSharedPreferences("stoppedTS", Context.MODE_PRIVATE);
                        if(sharedPreferences.getLong("stoppedTS",0)!=0){
                            at=sharedPreferences.getLong("stoppedTS",0);
                        }
                        eventObject.put("timestamp", at-4000);
                    } else if(eventList.get(i).equals("mobile_app_suspend")){
                        eventObject.put("timestamp", at-4000);
                    } else if(eventList.get(i).equals("mobile_app_resume")){
                        eventObject.put("timestamp", at-4000);
                    }else{
                        eventObject.put("timestamp", at);
                    }
                    userEventArray.put(eventObject);
                }
                userEvent.put("events", userEventArray);
            }
            if (isBatch) {
                // The hash and outer "timestamp" use a fresh clock read, which can differ from the
                // base time used for the events.
                long unixTime=System.currentTimeMillis();
                userEvent.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                userEvent.put("timestamp", unixTime);
                userEvent.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());
                // Identifiers are built from the stored user fields and device id, as in the other
                // batched builders.
                JSONObject identifiers = new JSONObject();
                SharedPreferences userSharedPreferences = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);
                if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                    identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                }
                if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                    identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                }
                if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                    identifiers.put("email", userSharedPreferences.getString("em", null));
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                userEvent.put("identifiers", identifiers);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(userEvent);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                // Batched lifecycle events return type 16; single ones below return type 3.
                return new BOPayLoad(16, jsonObject.toString());
            } else {
                return new BOPayLoad(3, userEvent.toString());
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processUserEvent :" + e.toString());
        }

        return null;
    }
//End of processInstallEvents

    /*
   * InstallRelatedEvents
    */
    static BOPayLoad buildAppEventsPayload(List<String> eventList, Hashtable<String,String> ep,Hashtable<String,String> up) {
        try {
            boolean isBatch=false;
            // Same as the overload above, but copies the given event properties onto every event
            // in the list.
            Context context = getContext();
            int batchValue = context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0);
            if (batchValue > 1) {
                isBatch = true;
            }
            // The base time can again be replaced by "stoppedTS" for the terminate event and
            // everything after it.
            long at = System.currentTimeMillis();
            JSONObject userEvent = new JSONObject();
            JSONArray userEventArray = new JSONArray();
            if (!isBatch) {
                for (int i = 0; i < eventList.size(); i++) {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("n", eventList.get(i));
                    if (eventList.get(i).equals("ReInstall") || eventList.get(i).equals("Install")) {
                        eventObject.put("t", at / 1000-15);
                    } else if (eventList.get(i).equals("mobile_app_launched")) {
                        eventObject.put("t", at/1000-4);
                    } else if (eventList.get(i).equals("mobile_app_terminated")) {
                        SharedPreferences sharedPreferences=context.getSharedPreferences("stoppedTS", Context.MODE_PRIVATE);
                        if(sharedPreferences.getLong("stoppedTS",0)!=0){
                            at=sharedPreferences.getLong("stoppedTS",0);
                        }
                        eventObject.put("t", at/1000-4);
                    } else if (eventList.get(i).equals("mobile_app_suspend")) {
                        eventObject.put("t", at/1000-4);
                    } else if (eventList.get(i).equals("mobile_app_resume")) {
                        eventObject.put("t", at/1000-4);
                    }  else {
                        eventObject.put("t", at/1000);
                    }
                    eventObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                    if (BranoZa.getInstance() != null) {
                        eventObject.put("sid", BranoZa.getInstance().getSessionId(true));
                    }
                    // The property object is rebuilt for each event, so every event gets its own
                    // copy of the same "append"/"update" contents.
                    JSONObject eventProperties = new JSONObject();
                    if (ep != null) {
                        Enumeration<String> eps = ep.keys();
                        JSONObject eproperties = new JSONObject();
                        while (eps.hasMoreElements()) {
                            String key = eps.nextElement();
                            eproperties.put(key, ep.get(key));
                        }
                        eventProperties.put("append", eproperties);
                    }
                    if (up != null) {
                        Enumeration<String> ups = up.keys();
                        JSONObject uproperties = new JSONObject();
                        while (ups.hasMoreElements()) {
                            String key = ups.nextElement();
                            uproperties.put(key, up.get(key));
                        }
                        eventProperties.put("update", uproperties);
                    }
                    // Properties are added only when ep or up was given, under "ep" in single
                    // mode.
                    if (eventProperties.length() > 0) {
                        eventObject.put("ep", eventProperties);
                    }
                    userEventArray.put(eventObject);
                }
                userEvent.put("e", userEventArray);
            } else {
                for (int i = 0; i < eventList.size(); i++) {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", eventList.get(i));
                    if (eventList.get(i).equals("ReInstall") || eventList.get(i).equals("Install")) {
                        eventObject.put("timestamp", at-15000);
                    } else if (eventList.get(i).equals("mobile_app_launched")) {
                        eventObject.put("timestamp", at-4000);
                    } else if (eventList.get(i).equals("mobile_app_terminated")) {
                        SharedPreferences sharedPreferences=context.getSharedPreferences("stoppedTS", Context.MODE_PRIVATE);
                        if(sharedPreferences.getLong("stoppedTS",0)!=0){
                            at=sharedPreferences.getLong("stoppedTS",0);
                        }
                        eventObject.put("timestamp", at-4000);
                    } else if (eventList.get(i).equals("mobile_app_suspend")) {
                        eventObject.put("timestamp", at-4000);
                    } else if (eventList.get(i).equals("mobile_app_resume")) {
                        eventObject.put("timestamp", at-4000);
                    } else {
                        eventObject.put("timestamp", at);
                    }
                    // In batch mode each event repeats the same properties under "event_property".
                    JSONObject eventProperties = new JSONObject();
                    if (ep != null) {
                        Enumeration<String> eps = ep.keys();
                        JSONObject eproperties = new JSONObject();
                        while (eps.hasMoreElements()) {
                            String key = eps.nextElement();
                            eproperties.put(key, ep.get(key));
                        }
                        eventProperties.put("append", eproperties);
                    }
                    if (up != null) {
                        Enumeration<String> ups = up.keys();
                        JSONObject uproperties = new JSONObject();
                        while (ups.hasMoreElements()) {
                            String key = ups.nextElement();
                            uproperties.put(key, up.get(key));
                        }
                        eventProperties.put("update", uproperties);
                    }
                    if (eventProperties.length() > 0) {
                        eventObject.put("event_property", eventProperties);
                    }
                    userEventArray.put(eventObject);
                }
                userEvent.put("events", userEventArray);
            }

            if (isBatch) {
                // The envelope timestamp and hash use a new clock read, separate from the event
                // base time.
                long unixTime = System.currentTimeMillis();
                userEvent.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                userEvent.put("timestamp", unixTime);
                userEvent.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifiers = new JSONObject();

                SharedPreferences userSharedPreferences = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);
                if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                    identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                }
                if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                    identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                }
                if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                    identifiers.put("email", userSharedPreferences.getString("em", null));
                }
                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                userEvent.put("identifiers", identifiers);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(userEvent);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));

                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                // Type codes match the overload above: 16 batched, 3 single.
                return new BOPayLoad(16, jsonObject.toString());
            } else {
                return new BOPayLoad(3, userEvent.toString());
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processUserEvent :" + e.toString());
        }
        return null;
    }

    public static BOPayLoad buildDeviceEventPayload(JSONObject payload, String group, String init) {
        try {
            // Device data builder around a caller-supplied JSON object. It returns type 5 single
            // or type 19 batched.
            JSONObject deviceActivity = new JSONObject();
            Context context=getContext();
            boolean isBatch=false;
            SharedPreferences sharedPrefs = context.getSharedPreferences("batch", Context.MODE_PRIVATE);
            int batchValue = sharedPrefs.getInt("batch", 0);
            if(batchValue>1){
                isBatch=true;
            }
            if(!isBatch) {
                // In single mode the caller's object is nested under "p" with "init", "_b", the
                // session id and a group "g" when one is given.
                deviceActivity.put("ts", PushHelper.currentTimeSeconds());
                deviceActivity.put("init",init);
                deviceActivity.put("p", payload);
                SharedPreferences sp=context.getSharedPreferences("_b", Context.MODE_PRIVATE);
                deviceActivity.put("_b", sp.getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    deviceActivity.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                // "did" is computed by DeviceId each time, not read from the "device_id.xml"
                // preference the batched builders use.
                deviceActivity.put("did", new DeviceId(context).getId());
                if (group != null) {
                    deviceActivity.put("g", group);
                }
                return new BOPayLoad(5, deviceActivity.toString());
            }else{
                // In batch mode the caller's object becomes the single "data" element with no hKey
                // or identifiers. The group is ignored, while "init" is kept on the envelope.
                JSONArray jsonArray= new JSONArray();
                jsonArray.put(payload);
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("data",jsonArray);
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                jsonObject.put("init",init);
                return new BOPayLoad(19, jsonObject.toString());
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processDeviceEvent :" + e.toString());
        }
        return null;
    }

    static BOInboxMessage toInboxMessage(PushMessage notificationPayload)
    {
        BOInboxMessage inboxMessage=null;

        try{
            // Returns null when BOInboxMessage.create throws; the exception is discarded without
            // logging.
            inboxMessage=BOInboxMessage.create(notificationPayload);
        }catch (Exception e)
        {
        }

        return inboxMessage;


    }

    /**
     * Appends the new payload's "data" items after the old payload's items, keeping every other
     * field of the old envelope. For example, old [A] and new [B,C] give [A,B,C]. Returns null if
     * either string is not JSON or lacks a "data" array.
     */
    public static String mergePayloads(String previousPayload, BOPayLoad payLoad) {
        JSONObject objectOld;
        String payloadMerged=null;
        try {
            objectOld = new JSONObject(previousPayload);
            JSONObject objectNew=new JSONObject(payLoad.getPayLoad());
            JSONArray jsonArrayOld=objectOld.getJSONArray("data");
            JSONArray jsonArrayNew=objectNew.getJSONArray("data");
            // Items are appended one at a time, so their order within the new payload is kept.
            for(int i=0;i<jsonArrayNew.length();i++){
                jsonArrayOld.put(jsonArrayNew.get(i));
            }
            objectOld.put("data",jsonArrayOld);
            payloadMerged=objectOld.toString();
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processCartEvent :" + e.toString());
        }
        return payloadMerged;
    }

    public static BOPayLoad buildStoredPushPayload(Types.PushEvent pushEvent, String nid, Types.ActionType actionType, String et, String cid) {
        // Builds status events for notifications stored through the content provider. It mirrors
        // the first in-app builder with unsuffixed state names, takes its custom keys and extra
        // text from the stored row, and returns type 4 single or type 18/20 batched.
        try {
            boolean isBatch=false;
            JSONObject pushDetails = new JSONObject();
            Context context=getContext();
            if(context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1){
                isBatch=true;
            }
            String mappedCpid = null;
            // The cpid lookup, including clearing the whole secondary map after a fallback hit,
            // matches the in-app builder.
            SharedPreferences nidSharedPreferences = context.getSharedPreferences("cpidNidMapping", Context.MODE_PRIVATE);

            //Getting CPID from cpidnid file
            mappedCpid = nidSharedPreferences.getString(nid, "");
            if (!nidSharedPreferences.contains(nid)) {
                nidSharedPreferences = context.getSharedPreferences("cpidNidMapping2", Context.MODE_PRIVATE);
                mappedCpid = nidSharedPreferences.getString(nid, "");
                SharedPreferences.Editor editor = nidSharedPreferences.edit();
                editor.clear();
                editor.commit();
            }
            pushDetails.put("cpid", mappedCpid);
            boolean clickTrigger=false;
            String notificationStatus = null;
            // States here have no suffix, for example "c5|delivered", "c5|clicked" or
            // "c5|delivered|pull", and the batched event names follow the same plain form.
            if (pushEvent == Types.PushEvent.RECEIVE) {
                notificationStatus = Types.DeliveryStatus.DELIVERED.name();
                if(!isBatch) {
                    pushDetails.put("e", "r");
                }else{
                    pushDetails.put("event", "delivered");
                }
                pushDetails.put("notifySt", mappedCpid+"|delivered");
            } else if (pushEvent == Types.PushEvent.RECEIVED_VIA_PULL) {
                notificationStatus = Types.DeliveryStatus.DELIVERED.name();
                if(!isBatch) {
                    pushDetails.put("e", "rp");
                }else{
                    pushDetails.put("event", "pull");
                }
                pushDetails.put("notifySt", mappedCpid+"|delivered|pull");
            } else if (pushEvent == Types.PushEvent.ACTION) {
                notificationStatus = Types.DeliveryStatus.CLICKED.name();
                if(!isBatch) {
                    pushDetails.put("e", "a");
                }else{
                    pushDetails.put("event", "clicked");
                    clickTrigger=true;
                }
                // As for in-app clicks, the nid and cpid are committed to "lastClicked" before the
                // payload is returned.
                SharedPreferences.Editor editor = context.getSharedPreferences("lastClicked", Context.MODE_PRIVATE).edit();
                editor.putString("nid", nid);
                editor.putString("cpid", mappedCpid);
                editor.commit();
                pushDetails.put("notifySt", mappedCpid+"|clicked");
            } else if (pushEvent == Types.PushEvent.SHOW) {
                notificationStatus = Types.DeliveryStatus.VIEWED.name();
                if(!isBatch) {
                    pushDetails.put("e", "s");
                }else{
                    pushDetails.put("event", "viewed");
                }
                pushDetails.put("notifySt", mappedCpid+"|viewed");
            }  else if (pushEvent == Types.PushEvent.CANCELLED) {
                notificationStatus = Types.DeliveryStatus.DISMISSED.name();
                boolean isEventToBeSent = true;
                // Counts dismissals under the bare nid key, separately from the "<nid>inapp"
                // counters. An in-app and a stored dismissal of the same nid do not add together.
                // The fifth dismissal of one nid returns null.
                SharedPreferences countDismissal = context.getSharedPreferences("dismissedCounter", Context.MODE_PRIVATE);
                if (nid != null && nid.length() > 0) {
                    if (!countDismissal.contains(nid)) {
                        countDismissal.edit().putInt(nid, 0).commit();
                    }else {
                        int newCount = countDismissal.getInt(nid, 0) + 1;
                        SharedPreferences.Editor edit = countDismissal.edit();
                        edit.putInt(nid, newCount);
                        edit.commit();
                        if (countDismissal.getInt(nid, 0) >= 4) {
                            isEventToBeSent = false;
                        }
                    }
                }
                if (!isEventToBeSent) {
                    return null;
                }
                if(!isBatch) {
                    // Only the first dismissal, with the counter at 0, is sent as "c" or
                    // "dismissed". Later ones and those without a nid get the "+" variants.
                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid, 0) == 0) {
                        pushDetails.put("e", "c");
                    } else {
                        pushDetails.put("e", "c+");
                    }
                }else{
                    if (nid != null && nid.length() > 0 && countDismissal.getInt(nid, 0) == 0) {
                        pushDetails.put("event", "dismissed");
                    } else {
                        pushDetails.put("event", "dismissed+");
                    }
                    clickTrigger=true;
                }
                pushDetails.put("notifySt", mappedCpid+"|dismissed");
            } else if (pushEvent == Types.PushEvent.FAILED) {
                if(!isBatch) {
                    pushDetails.put("e", "f");
                    pushDetails.put("er", et);
                }else{
                    pushDetails.put("event", "interrupted");
                    pushDetails.put("error", et);
                    clickTrigger=true;
                }
                pushDetails.put("notifySt", mappedCpid+"|failed");
            }

            if(!isBatch){
                pushDetails.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b",""));
            }

            if (notificationStatus != null && notificationStatus.length() > 0) {
                // The same "sentClicked" file links clicks to later dismissals, as in the in-app
                // builder.
                SharedPreferences files = context.getSharedPreferences("sentClicked", Context.MODE_PRIVATE);
                Intent i=new Intent("beta_out_events."+ ConfigStore.getInstance(context).getConfig().getProjectId());

                // Custom keys come from the stored notification row.
                Cursor cursor = context.getContentResolver().query(BODBContract.BODB_URI, new String[]{"nid","payload",
                        "payload_id","create_date_timestamp"},"nid=?",new String[]{nid},null);
                // Only the first matching row is read. With no row, the intent gets no custom
                // keys, so nothing is broadcast and no "etc" is added.
                if(cursor!=null&&cursor.getCount()>0){
                    cursor.moveToNext();
                    String json=cursor.getString(cursor.getColumnIndex("payload"));
                    JSONObject jo = new JSONObject(json);
                    // The stored create timestamp has its last three characters cut off before
                    // parsing, so "123456" becomes "123". A value shorter than three characters
                    // throws, and the whole method returns null.
                    PushMessage notificationPayload=PushMessage.fromJson(jo,cursor.getString(cursor.getColumnIndex("create_date_timestamp")).substring(0,cursor.getString(cursor.getColumnIndex("create_date_timestamp")).length()-3));
                    // A non-numeric payload_id makes parseInt throw, which also ends in a null
                    // result.
                    notificationPayload.payloadId=Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                    i.putExtra("beta_out_push_custom_keys",notificationPayload.extras);
                    if (notificationStatus.equals(Types.DeliveryStatus.CLICKED.name())) {
                        SharedPreferences.Editor clicked = files.edit();
                        // The click mark is keyed by the stored payload's notificationId, while
                        // the dismissal check below uses the nid parameter. Both must be the same
                        // string for suppression to happen.
                        clicked.putBoolean(notificationPayload.notificationId, true);
                        clicked.commit();
                    }
                    // The stored extra text is sent as "etc" only when it is non-empty.
                    if(notificationPayload.extraText!=null&&notificationPayload.extraText.length()>0){
                        pushDetails.put("etc",notificationPayload.extraText);
                    }

                }
                if(cursor!=null){
                    cursor.close();
                }


                i.putExtra("package", PushHelper.getAppPackage(context));
                i.putExtra("nid", nid);
                i.putExtra("status", notificationStatus);
                i.putExtra("cid", cid);
                i.putExtra("cpid", mappedCpid);
                // The broadcast needs non-empty custom keys from the stored row. Dismissals are
                // broadcast only when no click mark exists, and this intent has no "inApp" extra.
                if (i.getStringExtra("beta_out_push_custom_keys") != null && i.getStringExtra("beta_out_push_custom_keys").length() > 0) {
                    if (!notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name())) {
                        context.sendBroadcast(i);
                    } else {
                        if (!files.contains(nid)) {
                            context.sendBroadcast(i);
                        }
                    }
                }
                // A dismissal after a marked click returns null, and the mark is then cleared
                // asynchronously. Only the first dismissal after a click is dropped.
                boolean isEventToBeSent = true;
                if (notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name()) && files.contains(nid)) {
                    isEventToBeSent = false;
                }
                if (notificationStatus.equals(Types.DeliveryStatus.DISMISSED.name())) {
                    SharedPreferences.Editor clicked = files.edit();
                    clicked.remove(nid);
                    clicked.apply();
                }
                if (!isEventToBeSent) {
                    return null;
                }

            }

            // Location is added on the same conditions and under the same keys as the in-app
            // builders.
            if (PushMessageService.getInstance() != null) {
                SharedPreferences enableDeviceLocationSharedPreferences = context.getSharedPreferences("enableDeviceLocationReporting", Context.MODE_PRIVATE);
                if (enableDeviceLocationSharedPreferences.getBoolean("enableDeviceLocationReporting", true)) {
                    LocationManager locationManager = (LocationManager) PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Location location = null;
                            List<String> list = locationManager.getProviders(true);
                            for (int i = 0; i < list.size(); i++) {
                                location = locationManager.getLastKnownLocation(list.get(i));//return null when gps is off
                                if (location != null) {

                                    break;
                                }
                            }
                            if (location != null) {
                                if(!isBatch){
                                    pushDetails.put("lat",location.getLatitude());
                                    pushDetails.put("lng",location.getLongitude());
                                }else{
                                    pushDetails.put("latitude_i",location.getLatitude());
                                    pushDetails.put("longitude_i",location.getLongitude());
                                }
                            }
                        }
                    } catch (SecurityException sc) {
                        Logger.logError(sc.toString());
                    }
                }
            }

            SharedPreferences nidDummyPrefs = context.getSharedPreferences("nidDummy", Context.MODE_PRIVATE);
            // The id is blanked for a null nid or a nid flagged in "nidDummy".
            if((nid==null) || (nidDummyPrefs.getBoolean(nid, false)==true)){
                pushDetails.put("id", "");
            }else{
                pushDetails.put("id", (nid == null ? "" : nid));
            }

            if(!isBatch){
                pushDetails.put("ts", PushHelper.currentTimeSeconds());
                if (BranoZa.getInstance() != null) {
                    pushDetails.put("sid", BranoZa.getInstance().getSessionId(true));
                }
            }
            // Action codes use the same mapping as the in-app builders.
            if (actionType != null) {
                if (actionType == Types.ActionType.DEEP_LINK) {
                    if(!isBatch) {
                        pushDetails.put("a", "d");
                    }else{
                        pushDetails.put("action", "deeplinked");
                    }
                } else if (actionType == Types.ActionType.LANDING_PAGE || actionType == Types.ActionType.LANDING_PAGE_URL_TOP
                        || actionType == Types.ActionType.LANDING_PAGE_URL_BOTTOM || actionType == Types.ActionType.LANDING_PAGE_URL_LEFT
                        || actionType == Types.ActionType.LANDING_PAGE_URL_RIGHT) {
                    if(!isBatch) {
                        pushDetails.put("a", "l");
                    } else{
                        pushDetails.put("action", "landingpage");
                    }
                }else if (actionType == Types.ActionType.URL) {
                    if(!isBatch) {
                        pushDetails.put("a", "u");
                    }else{
                        pushDetails.put("action", "url");
                    }
                } else if (actionType == Types.ActionType.SHARE) {
                    if(!isBatch) {
                        pushDetails.put("a", "sh");
                    }else{

                        pushDetails.put("action", "shared");
                    }

                } else if (actionType == Types.ActionType.PLAY) {
                    if(!isBatch) {
                        pushDetails.put("a", "p");
                    }else{
                        pushDetails.put("action", "play");
                    }

                } else if (actionType == Types.ActionType.MAP) {
                    if(!isBatch) {
                        pushDetails.put("a", "mp");
                    }else{
                        pushDetails.put("action", "navigate");
                    }

                } else if (actionType == Types.ActionType.CALL) {
                    if(!isBatch) {
                        pushDetails.put("a", "cl");
                    }else{
                        pushDetails.put("action", "call");
                    }

                } else if (actionType == Types.ActionType.API) {
                    if(!isBatch) {
                        pushDetails.put("a", "api");
                    }else{
                        pushDetails.put("action", "api");
                    }

                } else if (actionType == Types.ActionType.UNRESTRICT) {
                    if(!isBatch) {
                        pushDetails.put("a", "unrestrict");
                    }else{
                        pushDetails.put("action", "unrestrict");
                    }

                }
            }
            if(isBatch){
                long unixTime1=System.currentTimeMillis();
                pushDetails.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime1)));
                pushDetails.put("timestamp",unixTime1);
                pushDetails.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifiers=new JSONObject();

                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);

                // The cid override of stored identifiers is the same as in the push builders
                // above.
                if((cid!=null)&&(!cid.equals(userSharedPreferences.getString("id","")))) {
                    if (cid != null && cid.trim().length() > 0) {
                        identifiers.put("customer_id", cid);
                    }
                }else{
                    if (userSharedPreferences.getString("ph", "").trim().length() > 0) {
                        identifiers.put("phone", userSharedPreferences.getString("ph", ""));
                    }
                    if (userSharedPreferences.getString("id", "").trim().length() > 0) {
                        identifiers.put("customer_id", userSharedPreferences.getString("id", null));
                    }
                    if (userSharedPreferences.getString("em", "").trim().length() > 0) {
                        identifiers.put("email", userSharedPreferences.getString("em", null));
                    }
                }

                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                pushDetails.put("identifiers",identifiers);


                JSONArray jsonArray = new JSONArray();
                jsonArray.put(pushDetails);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                // 20 for click, dismissal and failure batches; 18 for delivery and view.
                if(clickTrigger){
                return new BOPayLoad(20, jsonObject.toString(), cid);
                }
                return new BOPayLoad(18, jsonObject.toString(), cid);
            }else{
                return new BOPayLoad(4, pushDetails.toString(), cid);
            }

        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());
        }
        return null;
    }

    public static BOPayLoad buildInboxPayload(Types.PushEvent pushEvent, String nid, Types.ActionType actionType, String et, String cid,String cpid) {
        // Inbox event builder with "_inbox" state names. It has no dismissal counter, no
        // "lastClicked" record and no broadcast, and returns type 4 single or type 18/20 batched.
        try {
            boolean isBatch=false;
            JSONObject pushDetails = new JSONObject();
            Context context=getContext();
            if(context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1){
                isBatch=true;
            }

            String mappedCpid = null;
            // The cpid comes from the nid maps, and a secondary-map hit clears that file as in the
            // other builders.
            SharedPreferences nidSharedPreferences = context.getSharedPreferences("cpidNidMapping", Context.MODE_PRIVATE);

            //Getting CPID from cpidnid file
            mappedCpid = nidSharedPreferences.getString(nid, "");
            if (!nidSharedPreferences.contains(nid)) {
                nidSharedPreferences = context.getSharedPreferences("cpidNidMapping2", Context.MODE_PRIVATE);
                mappedCpid = nidSharedPreferences.getString(nid, "");
                SharedPreferences.Editor editor = nidSharedPreferences.edit();
                editor.clear();
                editor.commit();
            }
            pushDetails.put("cpid", mappedCpid);

            boolean clickTrigger=false;
            // Every inbox dismissal is sent as plain "c" or "dismissed_inbox", with no repeat
            // counting.
            if (pushEvent == Types.PushEvent.RECEIVE) {
                if(!isBatch) {
                    pushDetails.put("e", "r");
                }else{
                    pushDetails.put("event", "delivered_inbox");
                }
                pushDetails.put("notifySt", mappedCpid+"|delivered_inbox");
            } else if (pushEvent == Types.PushEvent.RECEIVED_VIA_PULL) {
                if(!isBatch) {
                    pushDetails.put("e", "rp");
                }else{
                    pushDetails.put("event","pull_inbox");
                }
                pushDetails.put("notifySt", mappedCpid+"|delivered|pull_inbox");
            } else if (pushEvent == Types.PushEvent.ACTION) {
                if(!isBatch) {
                    pushDetails.put("e", "a");
                }else{
                    pushDetails.put("event", "clicked_inbox");
                    clickTrigger=true;
                }
                pushDetails.put("notifySt", mappedCpid+"|clicked_inbox");
            } else if (pushEvent == Types.PushEvent.SHOW) {
                if(!isBatch) {
                    pushDetails.put("e", "s");
                }else{
                    pushDetails.put("event", "viewed_inbox");
                }
                pushDetails.put("notifySt", mappedCpid+"|viewed_inbox");
            }  else if (pushEvent == Types.PushEvent.CANCELLED) {
                if(!isBatch) {
                    pushDetails.put("e", "c");
                }else{
                    pushDetails.put("event", "dismissed_inbox");
                    clickTrigger=true;
                }
                pushDetails.put("notifySt", mappedCpid+"|dismissed_inbox");
            } else if (pushEvent == Types.PushEvent.FAILED) {
                if(!isBatch) {
                    pushDetails.put("e", "f");
                    pushDetails.put("er", et);
                }else{
                    pushDetails.put("event", "interrupted_inbox");
                    pushDetails.put("error", et);
                    clickTrigger=true;
                }
                pushDetails.put("notifySt", mappedCpid+"|failed_inbox");
            }

            // A non-null cpid argument replaces the mapped "cpid", but notifySt keeps the mapped
            // one. For example, mapped "m1" and argument "c9" give "cpid":"c9" and
            // "notifySt":"m1|clicked_inbox".
            if (cpid != null) {
                pushDetails.put("cpid", cpid);
            }

            if(!isBatch){
                pushDetails.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b",""));
            }
            // Location gating and keys are the same as in the push builders.
            if(PushMessageService.getInstance()!=null) {
                SharedPreferences enableDeviceLocationSharedPreferences=context.getSharedPreferences("enableDeviceLocationReporting",Context.MODE_PRIVATE);
                if (enableDeviceLocationSharedPreferences.getBoolean("enableDeviceLocationReporting",true)) {
                    LocationManager locationManager = (LocationManager) PushMessageService.getInstance().getSystemService(Context.LOCATION_SERVICE);
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Location location=null;
                            List<String> list=locationManager.getProviders(true);
                            for(int i=0;i<list.size();i++){
                                location=locationManager.getLastKnownLocation(list.get(i));//return null when gps is off
                                if(location!=null){
                                    break;
                                }
                            }
                            if(location!=null){
                                if(!isBatch){
                                    pushDetails.put("lat",location.getLatitude());
                                    pushDetails.put("lng",location.getLongitude());
                                }else{
                                    pushDetails.put("latitude_i",location.getLatitude());
                                    pushDetails.put("longitude_i",location.getLongitude());
                                }
                            }
                        }
                    }catch (SecurityException sc){
                        Logger.logError(sc.toString());
                    }
                }
            }

            SharedPreferences nidDummyPrefs = context.getSharedPreferences("nidDummy", Context.MODE_PRIVATE);
            // A null nid or a flagged nid sends an empty id.
            if((nid==null) || (nidDummyPrefs.getBoolean(nid, false)==true)){
                pushDetails.put("id", "");
            }else{
                pushDetails.put("id", (nid == null ? "" : nid));
            }

            if(!isBatch){
                pushDetails.put("ts", PushHelper.currentTimeSeconds());
                if (BranoZa.getInstance() != null) {
                    pushDetails.put("sid", BranoZa.getInstance().getSessionId(true));
                }
            }

            if (actionType != null) {
                if (actionType == Types.ActionType.DEEP_LINK) {
                    if(!isBatch) {
                        pushDetails.put("a", "d");
                    }else{
                        pushDetails.put("action", "deeplinked");
                    }
                } else if (actionType == Types.ActionType.LANDING_PAGE || actionType == Types.ActionType.LANDING_PAGE_URL_TOP
                        || actionType == Types.ActionType.LANDING_PAGE_URL_BOTTOM || actionType == Types.ActionType.LANDING_PAGE_URL_LEFT
                        || actionType == Types.ActionType.LANDING_PAGE_URL_RIGHT) {
                    if(!isBatch) {
                        pushDetails.put("a", "l");
                    } else{
                        pushDetails.put("action", "landingpage");
                    }
                }else if (actionType == Types.ActionType.URL) {
                    if(!isBatch) {
                        pushDetails.put("a", "u");
                    }else{
                        pushDetails.put("action", "url");
                    }
                } else if (actionType == Types.ActionType.SHARE) {
                    if(!isBatch) {
                        pushDetails.put("a", "sh");
                    }else{

                        pushDetails.put("action", "shared");
                    }

                } else if (actionType == Types.ActionType.PLAY) {
                    if(!isBatch) {
                        pushDetails.put("a", "p");
                    }else{
                        pushDetails.put("action", "play");
                    }

                } else if (actionType == Types.ActionType.MAP) {
                    if(!isBatch) {
                        pushDetails.put("a", "mp");
                    }else{
                        pushDetails.put("action", "navigate");
                    }

                } else if (actionType == Types.ActionType.CALL) {
                    if(!isBatch) {
                        pushDetails.put("a", "cl");
                    }else{
                        pushDetails.put("action", "call");
                    }

                } else if (actionType == Types.ActionType.API) {
                    if(!isBatch) {
                        pushDetails.put("a", "api");
                    }else{
                        pushDetails.put("action", "api");
                    }

                } else if (actionType == Types.ActionType.UNRESTRICT) {
                    if(!isBatch) {
                        pushDetails.put("a", "unrestrict");
                    }else{
                        pushDetails.put("action", "unrestrict");
                    }

                }
            }
            if(isBatch){
                long unixTime=System.currentTimeMillis();
                pushDetails.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                pushDetails.put("timestamp",unixTime);
                pushDetails.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());

                JSONObject identifiers=new JSONObject();

                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);

                // A cid that differs from the stored id replaces the stored phone, id and email
                // with that cid alone, and with nothing when the cid is blank.
                if((cid!=null)&&(!cid.equals(userSharedPreferences.getString("id","")))) {
                    if (cid != null && cid.trim().length() > 0) {
                        identifiers.put("customer_id", cid);
                    }
                } else{
                    if(userSharedPreferences.getString("ph","").trim().length()>0){
                        identifiers.put("phone",userSharedPreferences.getString("ph",""));
                    }
                    if(userSharedPreferences.getString("id","").trim().length()>0){
                        identifiers.put("customer_id",userSharedPreferences.getString("id",null));
                    }
                    if(userSharedPreferences.getString("em","").trim().length()>0){
                        identifiers.put("email",userSharedPreferences.getString("em",null));
                    }
                }

                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                pushDetails.put("identifiers",identifiers);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(pushDetails);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                // Click, dismissal and failure batches return 20; delivery and view return 18.
                if(clickTrigger){
                    return new BOPayLoad(20, jsonObject.toString(), cid);
                }else{
                    return new BOPayLoad(18, jsonObject.toString(), cid);
                }
            }else{
                return new BOPayLoad(4, pushDetails.toString(), cid);
            }
        } catch (Exception e) {
            Logger.logError("ObjectFormatter:processPushEvent :" + e.toString());
        }
        return null;
    }
//End of processPushEvent


    static BOPayLoad buildPurchasePayload(BOOrder order,BOCart cart,List<BOProduct> products,Hashtable<String,String> customProperty,Hashtable<String,String> ep,Hashtable<String,String> up) {
        try {
            // Purchase builder, parallel to the order builder. It uses "p"/"purchase" and also
            // requires a non-null order and a non-empty product list.
            boolean isBatch=false;
            JSONObject orderedObject = new JSONObject();
            Context context=getContext();
            if(context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1){
                isBatch=true;
            }
            if(!isBatch){
                orderedObject.put("t", "p");
            }else{
                orderedObject.put("activity_type","purchase");
            }
            JSONArray productArray=new JSONArray();
            if(isBatch){
                // A null product list throws here. The catch logs it and returns null directly.
                for(int i=0;i<products.size();i++){
                    productArray.put(products.get(i).getBOFormatExternalEvent());
                }
            }else {
                for (int i = 0; i < products.size(); i++) {
                    productArray.put(products.get(i).getBOFormat());
                }
            }
            // Returns null, without building the event, when the product list is empty.
            if(productArray.length()==0){
                Logger.logError("No Product available for purchase");
                return null;
            }
            if(!isBatch) {
                orderedObject.put("pd", productArray);
                if (cart != null) {
                    orderedObject.put("ci", cart.getBOFormat());
                }
                // A null order throws here and ends in a logged error and a null result.
                orderedObject.put("oi", order.getBOFormat());
            } else{
                orderedObject.put("products", productArray);
                if (cart != null) {
                    orderedObject.put("cart_info", cart.getBOFormatBatch());
                }
                orderedObject.put("order_info", order.getBOFormatBatch());
            }
            // Custom properties go under "cp" or "custom_properties", only when a table was given.
            if (customProperty != null) {
                Enumeration<String> correlated = customProperty.keys();
                JSONObject corProperty = new JSONObject();
                while (correlated.hasMoreElements()) {
                    String key = correlated.nextElement();
                    corProperty.put(key, customProperty.get(key));
                }
                if(!isBatch) {
                    orderedObject.put("cp", corProperty);
                }else{
                    orderedObject.put("custom_properties", corProperty);
                }
            }
            JSONObject eventProperties=new JSONObject();
            // Event properties use the shared append/update layout. They are attached only when ep
            // or up is non-null.
            if(ep!=null) {
                Enumeration<String> eps = ep.keys();
                JSONObject eproperties = new JSONObject();
                while (eps.hasMoreElements()) {
                    String key = eps.nextElement();
                    eproperties.put(key, ep.get(key));
                }
                eventProperties.put("append", eproperties);
            }
            if(up!=null) {
                Enumeration<String> ups = up.keys();
                JSONObject uproperties = new JSONObject();
                while (ups.hasMoreElements()) {
                    String key = ups.nextElement();
                    uproperties.put(key, up.get(key));
                }
                eventProperties.put("update", uproperties);
            }
            if(!isBatch) {
                if(eventProperties.length()>0){
                    orderedObject.put("ep",eventProperties);
                }
                // In single mode "_b", the session id and "ts" go directly on the purchase object.
                orderedObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    orderedObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                orderedObject.put("ts", PushHelper.currentTimeSeconds());
            }else{
                if(eventProperties.length()>0){
                    orderedObject.put("event_property",eventProperties);
                }
            }
            if(isBatch){
                // The batch record gets its hash, "timestamp" and "project_id" from one clock
                // read.
                long unixTime=System.currentTimeMillis();
                orderedObject.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + (1514000000000L-unixTime)));
                orderedObject.put("timestamp",unixTime);
                orderedObject.put("project_id",ConfigStore.getInstance(context).getConfig().getProjectId());
                // Stored phone, id and email are added only when non-blank, with the device id
                // from preferences or computed fresh.
                JSONObject identifiers=new JSONObject();
                SharedPreferences userSharedPreferences=context.getSharedPreferences("id_ph_em",Context.MODE_PRIVATE);
                if(userSharedPreferences.getString("ph","").trim().length()>0){
                    identifiers.put("phone",userSharedPreferences.getString("ph",""));
                }
                if(userSharedPreferences.getString("id","").trim().length()>0){
                    identifiers.put("customer_id",userSharedPreferences.getString("id",null));
                }
                if(userSharedPreferences.getString("em","").trim().length()>0){
                    identifiers.put("email",userSharedPreferences.getString("em",null));
                }

                SharedPreferences sh = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                identifiers.put("device_id", sh.getString("device_id", null) == null ? new DeviceId(context).getId() : sh.getString("device_id", null));
                orderedObject.put("identifiers",identifiers);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(orderedObject);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                jsonObject.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
                if (BranoZa.getInstance() != null) {
                    jsonObject.put("sid", BranoZa.getInstance().getSessionId(true));
                }
                // Batched purchases use type 16; single ones use type 2, the same as orders.
                return new BOPayLoad(16, jsonObject.toString());
            }else{
                return new BOPayLoad(2, orderedObject.toString());
            }
        } catch (Exception e) {
            // Unlike the other builders, this one returns null inside the catch instead of falling
            // through.
            Logger.logError("ObjectFormatter:completePurchaseCartEventWithOrder :" + e.toString());
            return null;
        }
    }


}
