/*
 * Static helpers for a Uri picked through createGetContentIntent. getPath and getFileSize query
 * the content resolver for columns of the Uri's first row, and getFileSize falls back to getPath
 * plus File.length when the provider gives no size. getReadableFileSize formats the resulting byte
 * count for display. The private constructor keeps the class from being instantiated.
 */
package com.valrilio.goa.visamodule;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Helpers for files the user picks: a path for a picked Uri, its size, a readable size, and the
 * picker intent.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The file path of a "file" Uri, or of a "content" Uri whose provider gives the media "_data"
     * column. For a provider without it, the display name it gives (a name without folders).
     * Null when nothing is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // All columns are requested, and each one is then looked up by name; a column the
                // provider lacks gives index -1 and is skipped.
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0 && cursor.getString(data) != null) {
                        return cursor.getString(data);
                    }
                    int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0) {
                        return cursor.getString(name);
                    }
                }
            } finally {
                // Runs on every exit from the try block, including the early returns, so the
                // cursor is always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Size in bytes of the picked file: the provider's size column, else the length of the file at
     * its path; 0 when unknown.
     */
    public static long getFileSize(Context context, Uri uri) {
        // Unlike getPath, a null uri is not allowed here. Only content Uris are queried for a
        // size; file Uris go straight to the path fallback.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                    // A null size column falls through to the path lookup instead of being read as
                    // a number.
                    if (size >= 0 && !cursor.isNull(size)) {
                        return cursor.getLong(size);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        String path = getPath(context, uri);
        // File.length gives 0 when no file exists at that path, so an unknown size comes out as 0
        // either way.
        return path != null ? new File(path).length() : 0;
    }

    /**
     * Size in the largest unit that keeps it at least 1, e.g. 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = {"B", "KB", "MB", "GB", "TB"};
        // group is the whole part of log base 1024 of size, capped at the TB index: for 1536,
        // log10(1536)/log10(1024) is about 1.06, so group is 1. Sizes under 1024 give group 0, in
        // bytes.
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        // The pattern groups thousands and keeps at most one decimal, e.g. 1536/1024 = 1.5 gives
        // "1.5 KB", and 2097152 gives "2 MB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Picker for any openable file.
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

}
