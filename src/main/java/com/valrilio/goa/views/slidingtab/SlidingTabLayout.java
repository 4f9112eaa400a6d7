/*
 * Builds one bold, centered TextView tab per adapter page inside a horizontal LinearLayout strip,
 * and keeps the pager and the strip in step both ways: a page-change listener calls
 * TabStrip.select, and each tab's click listener calls setCurrentItem. The strip draws the
 * underline itself, under the child index it last selected. setViewPager must be called after the
 * pager has its adapter, and setDistributeEvenly before setViewPager, because tabs are built only
 * at that moment.
 */
package com.valrilio.goa.views.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter's getPageTitle; the
 * selected tab is underlined and a tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * These are public and not final, so a change affects only tabs built by later setViewPager
     * calls.
     */
    public static int TAB_VIEW_PADDING_DIPS = 16;
    public static int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Read only in populateTabStrip, when the tabs are created.
     */
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroll view's width, which the
        // weighted tabs need in order to share that width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Only the first color is used for the underline, so at least one must be passed; invalidate
     * redraws the strip with it.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.indicatorPaint.setColor(colors[0]);
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped first so a repeated call does not add a second set; a null pager
        // leaves the strip empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mTabStrip.select(position);
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        // Padding is given in dp and converted to pixels, e.g. 16 dp at density 2.0 gives 32 px,
        // applied on all four sides.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setText(adapter.getPageTitle(i));
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the strip; otherwise the
                // tab keeps LinearLayout's default wrapping params.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // Marks the page the pager is on now, since the listener fires only for later page
        // changes.
        mTabStrip.select(mViewPager.getCurrentItem());
    }

    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        /**
         * Child index of the underlined tab; an index with no child makes onDraw draw nothing.
         */
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the underline
            // appears.
            setWillNotDraw(false);
            indicatorPaint.setColor(0xFF33B5E5);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).setSelected(i == position);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab != null) {
                // The underline is 3 dp thick, e.g. 6 px at density 2.0, spanning the selected
                // tab's left to right edge along the strip's bottom.
                int thickness = (int) (3 * getResources().getDisplayMetrics().density);
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
