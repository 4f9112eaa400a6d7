/*
 * RecyclerView asks getItemOffsets about each item. Only the right edge is set, to space, and only
 * when the item's adapter position is before the last; with 4 items, positions 0 to 2 get the gap
 * and position 3 does not.
 */
package com.valrilio.goa.tourmodule.categories.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given number of pixels after every item of a horizontal list except the last.
 */
public class RecyclerViewListSeparator extends RecyclerView.ItemDecoration {

    private int space;

    public RecyclerViewListSeparator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1)
            outRect.right = space;
    }
}
