/*
 * Creates and versions the SQLite file bodb.db that BODBContentProvider reads and writes.
 * SQLiteOpenHelper calls onCreate the first time the file is opened, and onUpgrade when the stored
 * version is below 15. onUpgrade drops all nine tables and runs onCreate again, so raising the
 * version discards every stored row instead of migrating it. All table and column names come from
 * BODBContract, so renaming a constant there changes the schema.
 */
package com.branoza.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoza.sdk.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // 15 is the schema version. A change to the CREATE statements reaches existing installs
        // only if this number is raised, which also wipes their data through onUpgrade.
        super(context, "bodb.db", null, 15);
    }

    // Called only once, first time the DB is created
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements share one try, so if one throws, the tables after it are not created and
        // only a log entry remains.
        try {
            // BODB's id is an integer primary key without autoincrement, so SQLite may reuse the
            // largest id after that row is deleted, while the other tables use autoincrement ids
            // that are never reused. This is the only statement without IF NOT EXISTS.
            db.execSQL("create table " + BODBContract.BODBEntry.TABLE_NAME + " (" + BODBContract.BODBEntry.KEY_ID + " integer primary key, " +
                    BODBContract.BODBEntry.KEY_NAME + " text, " + BODBContract.BODBEntry.KEY_LAT + " float, " + BODBContract.BODBEntry.KEY_LNG + " float, " +
                    BODBContract.BODBEntry.KEY_RADIUS + " float, " + BODBContract.BODBEntry.KEY_START_TRACKING_TIME + " integer, " +
                    BODBContract.BODBEntry.KEY_END_TRACKING_TIME + " integer, " + BODBContract.BODBEntry.KEY_REGISTERED_TIME + " integer, " +
                    BODBContract.BODBEntry.KEY_PAYLOAD + " text not null, " + BODBContract.BODBEntry.KEY_NID + " text not null, " +
                    BODBContract.BODBEntry.KEY_CREATE_DATE_TIME_STAMP + " integer not null, " + BODBContract.BODBEntry.KEY_CID + " text not null, " +
                    BODBContract.BODBEntry.KEY_PAYLOAD_ID + " text not null, " + BODBContract.BODBEntry.KEY_WIFI_ENABLED + " integer not null, " +
                    BODBContract.BODBEntry.KEY_GEOFENCE_ENABLED + " integer not null, " + BODBContract.BODBEntry.KEY_RETRY + " integer not null, " +
                    BODBContract.BODBEntry.KEY_DOWNLOAD_NOW + " integer not null, " + BODBContract.BODBEntry.KEY_CURRENTLY_SHOWN + " integer not null, " +
                    BODBContract.BODBEntry.KEY_SENT_TO_QUEUE + " integer not null, " + BODBContract.BODBEntry.KEY_COULD_BE_SHOWN + " integer not null, " +
                    BODBContract.BODBEntry.KEY_DOWNLOADED + " integer not null, " + BODBContract.BODBEntry.KEY_AVAILABLE_TO_EVENT_TRIGGERING_CONDITIONS + " integer, " +
                    BODBContract.BODBEntry.KEY_AVAILABLE_TO_DEVICE_UNLOCK_EVENT + " integer, " + BODBContract.BODBEntry.KEY_SHOW_LIMIT_PER_DAY + " text, " +
                    BODBContract.BODBEntry.KEY_EXPIRY + " integer);");

            // Every Pull column except the key is not null text, including exp and cdate.
            String pullTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.PullEntry.TABLE_NAME + "("
                    + BODBContract.PullEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.PullEntry.KEY_PAYLOAD + " text not null, " + BODBContract.PullEntry.KEY_NID + " text not null, "
                    + BODBContract.PullEntry.KEY_STATUS + " text not null, " + BODBContract.PullEntry.KEY_EXPIRY + " text not null, "
                    + BODBContract.PullEntry.KEY_CREATE_DATE + " text not null, " + BODBContract.PullEntry.KEY_CPID + " text not null" + ");";
            db.execSQL(pullTable);


            String sessionTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.SessionEntry.TABLE_NAME + "("
                    + BODBContract.SessionEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.SessionEntry.KEY_LAST_EVENT_TIME + " integer not null, "
                    + BODBContract.SessionEntry.KEY_SESSION_ID + " integer not null" + ");";
            db.execSQL(sessionTable);

            // Only payload and details are not null; type, timestamp, count and attempt may be
            // omitted on insert.
            String persistModuleTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.PersistModuleEntry.TABLE_NAME + "("
                    + BODBContract.PersistModuleEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.PersistModuleEntry.KEY_TYPE + " integer,"
                    + BODBContract.PersistModuleEntry.KEY_PAYLOAD + " text not null ,"
                    + BODBContract.PersistModuleEntry.KEY_TIMESTAMP + " integer,"
                    + BODBContract.PersistModuleEntry.KEY_COUNT + " integer,"
                    + BODBContract.PersistModuleEntry.KEY_DETAILS + " text not null,"
                    + BODBContract.PersistModuleEntry.KEY_DETAILS_ATTEMPT + " integer" + ");";
            db.execSQL(persistModuleTable);

            String persistTemporaryTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.PersistTemporaryEntry.TABLE_NAME + "("
                    + BODBContract.PersistTemporaryEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.PersistTemporaryEntry.KEY_TYPE + " integer,"
                    + BODBContract.PersistTemporaryEntry.KEY_PAYLOAD + " text not null ,"
                    + BODBContract.PersistTemporaryEntry.KEY_TIMESTAMP + " integer,"
                    + BODBContract.PersistTemporaryEntry.KEY_COUNT + " integer,"
                    + BODBContract.PersistTemporaryEntry.KEY_DETAILS + " text not null" + ");";
            db.execSQL(persistTemporaryTable);

            String ingestionPersistTemporaryTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME + "("
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_TYPE + " integer,"
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_PAYLOAD + " text not null ,"
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_TIMESTAMP + " integer,"
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_COUNT + " integer,"
                    + BODBContract.IngestionPersistTemporaryEntry.KEY_DETAILS + " text not null" + ");";
            db.execSQL(ingestionPersistTemporaryTable);

            String historyNIDTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.HistoryNIDEntry.TABLE_NAME + "("
                    + BODBContract.HistoryNIDEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.HistoryNIDEntry.KEY_NID + " text not null, "
                    + BODBContract.HistoryNIDEntry.KEY_STATUS + " text not null" + ");";
            // Both nid and status are required on every history row.
            db.execSQL(historyNIDTable);

            String historyCampaignTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.HistoryCampaignEntry.TABLE_NAME + "("
                    + BODBContract.HistoryCampaignEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.HistoryCampaignEntry.KEY_CPID + " text not null" + ");";
            db.execSQL(historyCampaignTable);

            String inAppTable = "CREATE TABLE IF NOT EXISTS " + BODBContract.InAppEntry.TABLE_NAME + "("
                    + BODBContract.InAppEntry.KEY_ENTRY_ID + " integer primary key autoincrement, "
                    + BODBContract.InAppEntry.KEY_PAYLOAD + " text not null ,"
                    + BODBContract.InAppEntry.KEY_TIMESTAMP + " integer" + ");";
            db.execSQL(inAppTable);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    // Called whenever newVersion != oldVersion
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.BODBEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.PullEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.SessionEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.PersistModuleEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.PersistTemporaryEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.HistoryNIDEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.HistoryCampaignEntry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BODBContract.InAppEntry.TABLE_NAME);
            // Create tables again
            onCreate(db);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

}
