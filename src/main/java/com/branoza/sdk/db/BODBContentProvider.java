/*
 * Exposes the SDK's SQLite tables to the host app through an Android ContentProvider. onCreate
 * stores the provider's Context in appContext, builds the URI matcher, and creates the
 * DatabaseHelper that owns the database file. The matcher's authority comes from BODBContract,
 * which gets it from resolvePackageName. insert, query, update and delete each map the URI to one
 * of nine codes, 100 to 108, and run the matching statement on that code's table. insert, update
 * and delete notify observers of the URI when rows change. Every operation catches any exception,
 * logs it and returns null or 0, so an unknown URI and a failed statement look the same to the
 * caller.
 */
package com.branoza.sdk.db;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.util.Logger;

import java.lang.reflect.Method;

public class BODBContentProvider extends ContentProvider {

    /**
     * Shared by all instances and assigned only in onCreate. Before that, or when buildUriMatcher
     * fails, it is null, so every dispatch throws a NullPointerException that the method's own
     * catch turns into null or 0.
     */
    private static UriMatcher uriMatcher = null;

    static UriMatcher buildUriMatcher() {
        UriMatcher matcher = null;
        try {
            matcher = new UriMatcher(UriMatcher.NO_MATCH);

            // Reading AUTHORITY initializes BODBContract if nothing has done so yet, which runs
            // resolvePackageName; the value found then is fixed for the rest of the process.
            final String authority = BODBContract.AUTHORITY;

            matcher.addURI(authority, "bodb", 100);
            matcher.addURI(authority, "bodbPull", 101);
            matcher.addURI(authority, "bodbSession", 102);
            matcher.addURI(authority, "bodbPersistModule", 103);
            matcher.addURI(authority, "bodbPersistModuleTemporary", 104);

            // Code 108 is added out of numeric order; the numbers are only labels, so the order of
            // these calls has no effect.
            matcher.addURI(authority, "bodbIngestionPersistModuleTemporary", 108);

            matcher.addURI(authority, "bodbHistoryNID", 105);
            matcher.addURI(authority, "bodbHistoryCampaign", 106);
            matcher.addURI(authority, "bodbInApp", 107);

        } catch (Exception e) {
            matcher = null;
        }
        return matcher;
    }

    /**
     * Filled only as a side effect of the reflection fallback in resolvePackageName; it stays null
     * when appContext or BranoZa supplied the name.
     */
    public static Application currentApplication;

    /**
     * Returns the host app's package name, trying appContext, then BranoZa's stored name, then the
     * current Application found through android.app.ActivityThread by reflection. Returns "" if
     * every source fails.
     */
    public static String resolvePackageName() {
        String packageName = "";
        try {
            // appContext is set in onCreate, so once a provider has been created this first branch
            // is the one taken.
            if (appContext != null) {
                packageName = appContext.getPackageName();
            } else {
                // BranoZa.getInstance() is called twice per check, so its result can differ
                // between the null check and the use.
                if (BranoZa.getInstance() != null && !BranoZa.getInstance().getPackageName().equals("")) {
                    packageName = BranoZa.getInstance().getPackageName();
                } else {
                    try {
                        // ActivityThread.currentApplication is a static platform method looked up
                        // by name and invoked with a null receiver. If the class or method is
                        // missing, or the call or its result fails, the catch below leaves the
                        // name empty.
                        Class activityThreadClass = Class.forName("android.app.ActivityThread");
                        Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                        currentApplication = (Application) method.invoke(null);
                        packageName = currentApplication.getApplicationContext().getPackageName();
                    } catch (Exception e) {
                        packageName = "";
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the branches above throw, for example if getPackageName() on BranoZa
            // returns null. It retries only the reflection path.
            try {
                // Same reflection lookup as the inner fallback, used when the first attempt threw
                // outside that fallback's own catch.
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                currentApplication = (Application) method.invoke(null);
                packageName = currentApplication.getApplicationContext().getPackageName();
            } catch (Exception e1) {
                packageName = "";
            }
        }
        return packageName;
    }

    /**
     * Static so that resolvePackageName, and through it BODBContract's authority, can read a
     * Context without a provider instance. It is null until a provider's onCreate runs, and each
     * onCreate overwrites it.
     */
    public static Context appContext = null;
    /**
     * Opens bodb.db lazily: the file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call, not in onCreate.
     */
    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        try {
            appContext = getContext();

            // the authority is resolved from appContext, so the matcher is built after it is set
            uriMatcher = buildUriMatcher();

            // initialize the DatabaseHelper
            dbHelper = new DatabaseHelper(getContext());

            // Returning true reports a successful load. On any exception false is returned and
            // dbHelper may stay null, so later calls fail inside their catch blocks and return
            // null or 0.
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type = null;
        try {
            // Returns the directory MIME type of the matched table. For example, code 101 gives
            // PULL_CONTENT_TYPE, vnd.android.cursor.dir/<authority>/bodbPull. Item types are never
            // returned here because no row URIs are matched.
            switch (uriMatcher.match(uri)) {
                case 100:
                    type = BODBContract.BODB_CONTENT_TYPE;
                    break;

                case 101:
                    type = BODBContract.PULL_CONTENT_TYPE;
                    break;

                case 102:
                    type = BODBContract.SESSION_CONTENT_TYPE;
                    break;

                case 103:
                    type = BODBContract.PERSIST_MODULE_CONTENT_TYPE;
                    break;

                case 104:
                    type = BODBContract.PERSIST_TEMPORARY_CONTENT_TYPE;
                    break;

                case 105:
                    type = BODBContract.HISTORY_NID_CONTENT_TYPE;
                    break;

                case 106:
                    type = BODBContract.HISTORY_CAMPAIGN_CONTENT_TYPE;
                    break;

                case 107:
                    type = BODBContract.IN_APP_CONTENT_TYPE;
                    break;

                case 108:
                    type = BODBContract.INGESTION_PERSIST_TEMPORARY_CONTENT_TYPE;
                    break;

                default:
                    // Thrown only to reach the catch below, which logs it and returns null;
                    // insert, query, update and delete use the same pattern, so callers never see
                    // this exception.
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            type = null;
        }
        return type;
    }

    /**
     * Method to include a record
     */
    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri returnUri = null;
        try {
            // Create and/or open a database that will be used for reading and writing.
            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            // The database is opened before the URI is checked, so even an unknown URI creates or
            // upgrades bodb.db first.
            switch (uriMatcher.match(uri)) {
                case 100: {
                    long _id = db.insert(BODBContract.BODBEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.bodbUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 101: {
                    long _id = db.insert(BODBContract.PullEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.pullUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 102: {
                    long _id = db.insert(BODBContract.SessionEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.sessionUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 103: {
                    long _id = db.insert(BODBContract.PersistModuleEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.persistModuleUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 104: {
                    long _id = db.insert(BODBContract.PersistTemporaryEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.persistTemporaryUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 105: {
                    long _id = db.insert(BODBContract.HistoryNIDEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.historyNidUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 106: {
                    long _id = db.insert(BODBContract.HistoryCampaignEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.historyCampaignUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 107: {
                    long _id = db.insert(BODBContract.InAppEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.inAppUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                case 108: {
                    long _id = db.insert(BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME, null, values);
                    if (_id > 0)
                        returnUri = BODBContract.ingestionPersistTemporaryUriWithId(_id);
                    else
                        throw new SQLException("Failed to insert row into " + uri);
                    break;
                }

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
            // Reached only when the case finished without throwing. It notifies observers of the
            // table URI, not of the row URI being returned, so cursors registered by query on that
            // table are told to reload.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            // Covers the thrown SQLException, an unknown URI and a database that could not be
            // opened; each returns null with no notification sent.
            Logger.logError(e.toString());
            returnUri = null;
        }

        return returnUri;
    }

    /**
     * Method to retrieve data from corresponding tables
     */

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor retCursor = null;
        try {
            switch (uriMatcher.match(uri)) {

                case 100: {
                    // Each case reads one table with no GROUP BY or HAVING. Projection, selection,
                    // arguments and sort order pass through unchanged, and a null projection
                    // selects all columns.
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.BODBEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 101: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.PullEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 102: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.SessionEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 103: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.PersistModuleEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 104: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.PersistTemporaryEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 105: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.HistoryNIDEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 106: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.HistoryCampaignEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 107: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.InAppEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                case 108: {
                    retCursor = dbHelper.getReadableDatabase().query(
                            BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder
                    );
                    break;
                }

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

            // Registers the cursor on the request URI, so a later notifyChange from insert, update
            // or delete on the same table URI marks it as changed. An unknown URI never gets here
            // because the default case throws first.
            retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            Logger.logError(e.toString());
            retCursor = null;
        }
        return retCursor;
    }

    /**
     * Method to update a record
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updatedRow = 0;
        try {

            // Create and/or open a database that will be used for reading and writing.
            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 100: {
                    // db.update returns the number of rows changed; a null selection updates every
                    // row in the table.
                    updatedRow = db.update(BODBContract.BODBEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 101: {
                    updatedRow = db.update(BODBContract.PullEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 102: {
                    updatedRow = db.update(BODBContract.SessionEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 103: {
                    updatedRow = db.update(BODBContract.PersistModuleEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 104: {
                    updatedRow = db.update(BODBContract.PersistTemporaryEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 105: {
                    updatedRow = db.update(BODBContract.HistoryNIDEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 106: {
                    updatedRow = db.update(BODBContract.HistoryCampaignEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 107: {
                    updatedRow = db.update(BODBContract.InAppEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                case 108: {
                    updatedRow = db.update(BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME, values, selection, selectionArgs);
                    break;
                }

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

            // Observers are notified only when at least one row changed, so an update that matches
            // nothing triggers no reload.
            if (updatedRow != 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            updatedRow = 0;
        }

        return updatedRow;
    }

    /**
     * Method to delete a record
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deletedRow = 0;
        try {
            // Create and/or open a database that will be used for reading and writing.
            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 100: {
                    // A null selection becomes "1", a condition every row meets, so the whole
                    // table is cleared and the call returns the number of rows removed. The other
                    // cases repeat this step.
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.BODBEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 101: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.PullEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 102: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.SessionEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 103: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.PersistModuleEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 104: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.PersistTemporaryEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 105: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.HistoryNIDEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 106: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.HistoryCampaignEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 107: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.InAppEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                case 108: {
                    if (null == selection) selection = "1";
                    deletedRow = db.delete(BODBContract.IngestionPersistTemporaryEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                }

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

            // if the number of rows deleted is not 0 then notify all the observers
            if (deletedRow != 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            // Any failure, including an unset matcher or helper, reports 0 rows deleted and sends
            // no notification.
            Logger.logError(e.toString());
            deletedRow = 0;
        }
        return deletedRow;
    }
}
