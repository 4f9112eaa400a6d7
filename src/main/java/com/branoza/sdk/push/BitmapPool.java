/*
 * Delays recycling of the bitmaps handed to recycle, holding them in arrival order with a running
 * byte total that the static, synchronized method keeps consistent across threads.
 */
package com.branoza.sdk.push;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * Takes the bitmaps the SDK has just set on a view or a RemoteViews. They may still be drawn (a
 * RemoteViews is parcelled only when it is posted), so a bitmap is recycled only once
 * MAX_BYTES of newer ones have been handed in after it.
 */
public class BitmapPool {

    private static final long MAX_BYTES = 16L * 1024 * 1024;
    private static final LinkedList<Bitmap> released = new LinkedList<Bitmap>();
    private static long bytes = 0;

    public static synchronized void recycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || released.contains(bitmap))
            return;
        released.addLast(bitmap);
        bytes += bitmap.getByteCount();
        // The newest bitmap is always kept, even when it alone exceeds MAX_BYTES; e.g. three 8 MiB
        // bitmaps total 24 MiB, so the first is recycled and 16 MiB remain.
        while (bytes > MAX_BYTES && released.size() > 1) {
            Bitmap oldest = released.removeFirst();
            bytes -= oldest.getByteCount();
            oldest.recycle();
        }
    }
}
