/*
 * Gives every item the same four offsets, whatever its position, so the outer edges of the list
 * also get half a gap. RecyclerView calls getItemOffsets for each item while laying out.
 */
package com.valrilio.goa.raynab2b.offer.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space around each item of a list or grid: half the given horizontal and vertical gaps on
 * each side, so two neighbours are a full gap apart.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public ItemSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = horizontalSpacing / 2;
        // Subtracting the halved value keeps odd gaps whole: a gap of 5 gives left 2 and right 3,
        // so neighbours sit 2 + 3 = 5 apart.
        outRect.right = horizontalSpacing - horizontalSpacing / 2;
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing - verticalSpacing / 2;
    }
}
