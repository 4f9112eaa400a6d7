/*
 * Holds the app-wide network and image objects: one Volley request queue that every request joins
 * with the same tag, and an ImageLoader backed by an in-memory bitmap cache. getInstance hands out
 * the object set in onCreate. onCreate also initialises an SDK from three string resources. The
 * class also offers a helper that makes a TextView scroll.
 */
package com.valrilio.goa.Utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.BranoZaConfig;
import com.valrilio.goa.R;

/**
 * The application class (android:name in the manifest). It is created before any activity, so the
 * request queue and the image loader it builds in onCreate are ready for the field initialisers of
 * activities and adapters.
 */
public class RaynaController extends Application {

    public static final String TAG = RaynaController.class.getSimpleName();
    /**
     * When true, screens install DefaultExceptionHandler for the whole process. Nothing in the app
     * sets it, so it stays false and crashes reach the platform's own handler.
     */
    public static boolean isHandleException = false;
    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static RaynaController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
        BranoZa.init(BranoZaConfig.init(getString(R.string.branoza_api_key), getString(R.string.branoza_project_id),
                getString(R.string.branoza_sender_id)), this);
    }

    public static synchronized RaynaController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so a single cancelAll(TAG) on the queue would stop all
        // of them.
        req.setTag(TAG);
        mRequestQueue.add(req);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * One line that scrolls sideways without end while the view is selected.
     */
    public void marqueeTextView(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /**
     * Bitmaps kept in memory by URL, up to an eighth of the memory the process may use.
     */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache() {
            // The limit is in kilobytes: with a 256 MB heap limit, 268435456 / 1024 / 8 = 32768
            // KB, about 32 MB of bitmaps.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Must use the same unit as the limit, kilobytes; e.g. a 1000x500 ARGB_8888 bitmap is
            // 2,000,000 bytes and counts as 1953.
            return bitmap.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which tells ImageLoader to fetch the image from the network.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
