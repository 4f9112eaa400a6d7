/*
 * Wraps BitmapFactory's file and resource decoding so that running out of memory on a large push
 * image gives null instead of an error, logged through Logger.
 */
package com.branoza.sdk.push;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.branoza.sdk.util.Logger;

/**
 * Decodes the cached push images and the SDK's drawables; a file or resource that cannot be
 * decoded gives null, which the callers set on their views as "no image".
 */
public class BitmapLoader {

    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            Logger.logError("BitmapLoader: " + e.toString());
            return null;
        }
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        try {
            return BitmapFactory.decodeResource(resources, id);
        } catch (OutOfMemoryError e) {
            Logger.logError("BitmapLoader: " + e.toString());
            return null;
        }
    }
}
