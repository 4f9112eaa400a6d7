/*
 * Builds the row view for one category: a title, a "see all" label and a horizontal RecyclerView.
 * The constructor inflates the layout, applies fonts and prepares the horizontal list. Afterwards,
 * one of the two setters supplies either a tour adapter or a combo adapter for that same list.
 */
package com.valrilio.goa.tourmodule.categories.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.categories.AdapterHorizontaTours;
import com.valrilio.goa.tourmodule.categories.AdapterHorizontalTourCombo;

public class RowCategoriesView extends FrameLayout {

    public RowCategoriesView(Context context) {
        super(context);
        initializeView(context);
    }

    private void initializeView(final Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout. That is why findViewById on this view can find the IDs the adapter uses.
        LayoutInflater.from(context).inflate(R.layout.view_rowcategoryview, this);
        Fonts.getInstance().setTextViewFont((TextView) findViewById(R.id.txtCategoryName),Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont((TextView) findViewById(R.id.txtCategorySeeAll),Fonts.MUSEO);

        ((RecyclerView) findViewById(R.id.recyclerViewHorizontal)).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) findViewById(R.id.recyclerViewHorizontal)).addItemDecoration(new RecyclerViewListSeparator(10));
    }

    /**
     * Both setters target the same RecyclerView, so a call to either one replaces whatever adapter
     * the other set.
     */
    public void setAdapter(AdapterHorizontaTours adapter) {
        ((RecyclerView) findViewById(R.id.recyclerViewHorizontal)).setAdapter(adapter);
    }
    public void setAdapterCombo(AdapterHorizontalTourCombo adapter) {
        ((RecyclerView) findViewById(R.id.recyclerViewHorizontal)).setAdapter(adapter);
    }
}
