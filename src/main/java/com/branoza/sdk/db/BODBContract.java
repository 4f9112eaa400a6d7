package com.branoza.sdk.db;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Authority, content URIs, MIME types and table definitions of the BODB content provider.
 */
@SuppressWarnings("WeakerAccess")
public class BODBContract {

    // The content authority is built from the package name of the app.
    public static final String AUTHORITY = "com.branoza.sdk." + BODBContentProvider.resolvePackageName();

    // Use AUTHORITY to create the base of all URI's which apps will use to contact the content provider.
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    // MIME types
    public static final String BODB_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodb";
    /**
     * Item types use the vnd.android.cursor.item prefix for a single row, and directory types use
     * vnd.android.cursor.dir for a set of rows. Each subtype is the authority followed by the
     * table's path, for example vnd.android.cursor.item/com.branoza.sdk.com.example.app/bodb.
     */
    public static final String BODB_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodb";
    public static final String PULL_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbPull";
    public static final String PULL_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbPull";
    public static final String SESSION_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbSession";
    public static final String SESSION_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbSession";
    public static final String PERSIST_MODULE_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbPersistModule";
    public static final String PERSIST_MODULE_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbPersistModule";
    public static final String PERSIST_TEMPORARY_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbPersistModuleTemporary";
    public static final String PERSIST_TEMPORARY_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbPersistModuleTemporary";

    /**
     * The ingestion types follow the same pattern for the table reached through code 108 in the
     * provider.
     */
    public static final String INGESTION_PERSIST_TEMPORARY_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbIngestionPersistModuleTemporary";
    public static final String INGESTION_PERSIST_TEMPORARY_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbIngestionPersistModuleTemporary";

    public static final String HISTORY_NID_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbHistoryNID";
    public static final String HISTORY_NID_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbHistoryNID";
    public static final String HISTORY_CAMPAIGN_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbHistoryCampaign";
    public static final String HISTORY_CAMPAIGN_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbHistoryCampaign";
    public static final String IN_APP_CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/bodbInApp";
    public static final String IN_APP_ITEM_TYPE = "vnd.android.cursor.item/" + AUTHORITY + "/bodbInApp";

    // constants for Paths
    private static final String BODB_PATH = "bodb";
    /**
     * Path segments appended to CONTENT_URI; BODBContentProvider.buildUriMatcher registers the
     * same strings as literals, so both places must change together.
     */
    private static final String BODB_PULL_PATH = "bodbPull";
    private static final String BODB_SESSION_PATH = "bodbSession";
    private static final String BODB_PERSIST_MODULE_PATH = "bodbPersistModule";
    private static final String BODB_PERSIST_TEMPORARY_PATH = "bodbPersistModuleTemporary";

    private static final String BODB_INGESTION_PERSIST_TEMPORARY_PATH = "bodbIngestionPersistModuleTemporary";

    private static final String BODB_HISTORY_NID_PATH = "bodbHistoryNID";
    private static final String BODB_HISTORY_CAMPAIGN_PATH = "bodbHistoryCampaign";
    private static final String BODB_IN_APP_PATH = "bodbInApp";

    public static final Uri BODB_URI = CONTENT_URI.buildUpon().appendPath(BODB_PATH).build();
    /**
     * Column names of the BODB table, from which DatabaseHelper builds its CREATE statement. The
     * key column is id, not _id as in the other tables, and many columns are declared not null, so
     * an insert through the provider that omits one of them fails and returns null.
     */
    public static final class BODBEntry {

        // name of table for bodb
        public static final String TABLE_NAME = "BODB";

        // column names
        public static final String KEY_ID = "id";
        public static final String KEY_NAME = "name";
        public static final String KEY_LAT = "lat";
        public static final String KEY_LNG = "lng";
        public static final String KEY_RADIUS = "radius";
        public static final String KEY_START_TRACKING_TIME = "start_tracking_time";
        public static final String KEY_END_TRACKING_TIME = "end_tracking_time";
        public static final String KEY_REGISTERED_TIME = "registered_time";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_NID = "nid";
        public static final String KEY_CREATE_DATE_TIME_STAMP = "create_date_timestamp";

        public static final String KEY_CID = "cid";
        public static final String KEY_PAYLOAD_ID = "payload_id";

        public static final String KEY_WIFI_ENABLED = "wifi_enabled";
        public static final String KEY_GEOFENCE_ENABLED = "geofence_enabled";
        public static final String KEY_RETRY = "retry";

        public static final String KEY_DOWNLOAD_NOW = "download_now";
        public static final String KEY_CURRENTLY_SHOWN = "currently_shown";
        public static final String KEY_SENT_TO_QUEUE = "sent_to_queue";
        public static final String KEY_COULD_BE_SHOWN = "could_be_shown";
        public static final String KEY_DOWNLOADED = "downloaded";

        /**
         * The column strings differ from the constant names, so queries should use the constants.
         * Both of the first two are nullable integers, and KEY_SHOW_LIMIT_PER_DAY is stored as
         * nullable text.
         */
        public static final String KEY_AVAILABLE_TO_EVENT_TRIGGERING_CONDITIONS = "available_to_be_shown_on_screen_state_change";
        public static final String KEY_AVAILABLE_TO_DEVICE_UNLOCK_EVENT = "available_to_be_shown_on_device_unlock_state";
        public static final String KEY_SHOW_LIMIT_PER_DAY = "show_geofence_per_day_maximum";

        /**
         * Nullable integer column, unlike the not null flags above.
         */
        public static final String KEY_EXPIRY = "expiry_time";
    }

    public static final Uri PULL_URI = CONTENT_URI.buildUpon().appendPath(BODB_PULL_PATH).build();
    /**
     * KEY_EXPIRY and KEY_CREATE_DATE name the short columns exp and cdate. Like every column in
     * this table except the key, they are not null text, so their values are kept as strings
     * rather than numbers.
     */
    public static final class PullEntry {

        // name of table for pull response data
        public static final String TABLE_NAME = "BODBPull";

        // column names for PULL Table
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_NID = "nid";
        public static final String KEY_STATUS = "status";
        public static final String KEY_EXPIRY = "exp";
        public static final String KEY_CREATE_DATE = "cdate";
        public static final String KEY_CPID = "cpid";
    }

    public static final Uri SESSION_URI = CONTENT_URI.buildUpon().appendPath(BODB_SESSION_PATH).build();
    /**
     * Each row pairs a session id with the time of its last event; both are not null integer
     * columns.
     */
    public static final class SessionEntry {

        // name of table for session IDs
        public static final String TABLE_NAME = "BODBSession";

        // column names for session
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_LAST_EVENT_TIME = "last_event_timestamp";
        public static final String KEY_SESSION_ID = "sessionId";
    }

    public static final Uri PERSIST_MODULE_URI = CONTENT_URI.buildUpon().appendPath(BODB_PERSIST_MODULE_PATH).build();
    /**
     * The type, payload, timestamp, count and details columns are the same as in
     * PersistTemporaryEntry and IngestionPersistTemporaryEntry; this table adds attempt. Only
     * payload and details are not null.
     */
    public static final class PersistModuleEntry {

        // name of table
        public static final String TABLE_NAME = "BODBPersist";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_TYPE = "type";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_COUNT = "count";
        public static final String KEY_DETAILS = "details";
        public static final String KEY_DETAILS_ATTEMPT = "attempt";
    }

    public static final Uri PERSIST_TEMPORARY_URI = CONTENT_URI.buildUpon().appendPath(BODB_PERSIST_TEMPORARY_PATH).build();
    public static final class PersistTemporaryEntry {

        // name of table
        public static final String TABLE_NAME = "BODBPersistTemporary";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_TYPE = "type";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_COUNT = "count";
        public static final String KEY_DETAILS = "details";

    }

    public static final Uri HISTORY_NID_URI = CONTENT_URI.buildUpon().appendPath(BODB_HISTORY_NID_PATH).build();
    /**
     * Each row holds a nid and a status, both not null text.
     */
    public static final class HistoryNIDEntry {

        // name of table
        public static final String TABLE_NAME = "BODBHistoryNID";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_NID = "nid";
        public static final String KEY_STATUS = "status";

    }

    public static final Uri HISTORY_CAMPAIGN_URI = CONTENT_URI.buildUpon().appendPath(BODB_HISTORY_CAMPAIGN_PATH).build();
    /**
     * Each row holds a single not null cpid.
     */
    public static final class HistoryCampaignEntry {

        // name of table
        public static final String TABLE_NAME = "BODBHistoryCampaign";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_CPID = "cpid";

    }

    public static final Uri IN_APP_URI = CONTENT_URI.buildUpon().appendPath(BODB_IN_APP_PATH).build();
    /**
     * payload is not null; timestamp may be omitted.
     */
    public static final class InAppEntry {

        // name of table
        public static final String TABLE_NAME = "BODBInApp";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_TIMESTAMP = "timestamp";
    }

    public static final Uri INGESTION_PERSIST_TEMPORARY_URI = CONTENT_URI.buildUpon().appendPath(BODB_INGESTION_PERSIST_TEMPORARY_PATH).build();
    /**
     * Same columns as PersistTemporaryEntry, kept in a separate table and reached through code
     * 108.
     */
    public static final class IngestionPersistTemporaryEntry {
        // name of table
        public static final String TABLE_NAME = "BODBIngestionPersistTemporary";
        /* column names */
        public static final String KEY_ENTRY_ID = "_id";
        public static final String KEY_TYPE = "type";
        public static final String KEY_PAYLOAD = "payload";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_COUNT = "count";
        public static final String KEY_DETAILS = "details";
    }

    // URIs of single rows, built from an inserted row id
    public static Uri bodbUriWithId(long id) {
        return ContentUris.withAppendedId(BODB_URI, id);
    }

    public static Uri pullUriWithId(long id) {
        return ContentUris.withAppendedId(PULL_URI, id);
    }

    public static Uri sessionUriWithId(long id) {
        return ContentUris.withAppendedId(SESSION_URI, id);
    }

    public static Uri persistModuleUriWithId(long id) {
        return ContentUris.withAppendedId(PERSIST_MODULE_URI, id);
    }

    public static Uri persistTemporaryUriWithId(long id) {
        return ContentUris.withAppendedId(PERSIST_TEMPORARY_URI, id);
    }

    public static Uri ingestionPersistTemporaryUriWithId(long id) {
        return ContentUris.withAppendedId(INGESTION_PERSIST_TEMPORARY_URI, id);
    }

    public static Uri historyNidUriWithId(long id) {
        return ContentUris.withAppendedId(HISTORY_NID_URI, id);
    }

    public static Uri historyCampaignUriWithId(long id) {
        return ContentUris.withAppendedId(HISTORY_CAMPAIGN_URI, id);
    }

    public static Uri inAppUriWithId(long id) {
        return ContentUris.withAppendedId(IN_APP_URI, id);
    }
}
