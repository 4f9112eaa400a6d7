/*
 * Adds animated expand and collapse calls that fade the whole list in before changing the group.
 * Also provides an abstract adapter whose child methods forward to the getReal pair, so subclasses
 * implement only those.
 */
package com.valrilio.goa.holiday.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with a short fade of the list. The adapter builds
 * its child rows in getChildView/getChildrenCount; by default those hand on to getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Fade length in milliseconds.
     */
    private static final long ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        fade();
        // Returns expandGroup's own result, which is false when the group was already expanded.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        fade();
        return collapseGroup(groupPos);
    }

    private void fade() {
        // The list starts at 40% opacity and returns to full over the duration. The group change
        // happens at once, so the whole list fades rather than just the opening rows.
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Forwarding lets subclasses override only getRealChildView; overriding this method
            // instead would bypass that hook.
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
