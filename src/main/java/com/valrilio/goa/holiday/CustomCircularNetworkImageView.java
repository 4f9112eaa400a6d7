/*
 * Clips the Volley image view to the largest circle centred in its bounds, then lets the normal
 * image drawing run inside it.
 */
package com.valrilio.goa.holiday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn inside a circle (itinerary hotel and tour icons).
 */
public class CustomCircularNetworkImageView extends NetworkImageView {
    /**
     * Reused on every draw so no Path is allocated per frame; reset clears the previous circle
     * first.
     */
    private final Path clip = new Path();

    public CustomCircularNetworkImageView(Context context) {
        super(context);
    }

    public CustomCircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCircularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side. A 200 by 120 view gets a circle of radius 60
        // centred at (100, 60), which cuts off its left and right ends.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
