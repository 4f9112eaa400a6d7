/*
 * Builds the rows of the navigation drawer list from DrawerItem objects. An item with a title
 * becomes a heading row, and an item without one becomes an icon-and-name row. The row at
 * shoppingCartPosition also shows a badge with the summed cart counts, and the six positions
 * ending at lastPosition show their title in a plain text line instead of a heading. Rows are
 * recycled through a ViewHolder stored as the view's tag, so every branch sets the visibility of
 * each part it could have changed.
 */
package com.valrilio.goa.raynab2b.drawer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;

import java.util.ArrayList;
import java.util.List;

public class AdapterDrawer extends ArrayAdapter<DrawerItem> {

    Context context;
    List<DrawerItem> drawerItemList;
    private int layoutResID;

    /**
     * Position whose row shows the cart count badge; a value outside the list means no row shows
     * it.
     */
    private int shoppingCartPosition;
    /**
     * Last of the six positions, lastPosition - 5 to lastPosition, whose titles use the plain text
     * line; with lastPosition 12 these are positions 7 to 12.
     */
    private int lastPosition;

    public AdapterDrawer(Context mContext, int layoutResourceID, List<DrawerItem> listItems,
                         int mShoppingCartPosition, int mLastPosition) {
        super(mContext, layoutResourceID, listItems);
        this.context = mContext;
        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;
        this.shoppingCartPosition = mShoppingCartPosition;
        this.lastPosition = mLastPosition;

    }

    /**
     * Replaces the rows: the ArrayAdapter's own list (which gives the count and redraws the list)
     * and the list getView reads. The items are copied first, as the new list may be the one the
     * adapter already holds.
     */
    public void updateList(List<DrawerItem> listItems) {
        List<DrawerItem> items = new ArrayList<>(listItems);
        clear();
        addAll(items);
        // getView reads this list, which is the caller's own, while the row count comes from the
        // copy added above.
        this.drawerItemList = listItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // The item is read from drawerItemList, so position must lie within that list as well as
        // within the adapter's count.
        DrawerItem drawerItem = drawerItemList.get(position);
        if (convertView == null) {
            // The context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_adapter_drawer_item, parent, false);
            holder.itemNameTV = (TextView) view.findViewById(R.id.item_name_tv);
            holder.itemIcon = (ImageView) view.findViewById(R.id.item_icon_iv);
            holder.drawerTitleTV = (TextView) view.findViewById(R.id.drawer_title_tv);
            holder.divider = view.findViewById(R.id.drawer_divider);
            holder.countTV = (TextView) view.findViewById(R.id.count_tv);
            holder.drawerItemLayout = (RelativeLayout) view.findViewById(R.id.drawer_item_layout);
            holder.itemName1TV = (TextView) view.findViewById(R.id.item_name1_tv);

            // These fonts are set once per inflated view. The two calls below run on every bind
            // and switch itemNameTV and itemName1TV to MUSEO_1, so only drawerTitleTV keeps ARIAL.
            Fonts.getInstance().setTextViewFont(holder.itemNameTV, Fonts.ARIAL, true);
            Fonts.getInstance().setTextViewFont(holder.drawerTitleTV, Fonts.ARIAL, true);
            Fonts.getInstance().setTextViewFont(holder.itemName1TV, Fonts.ARIAL, true);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.itemNameTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(holder.itemName1TV, Fonts.MUSEO_1, true);

        // The badge is hidden on every other row because a recycled view may come from the cart
        // row with the badge still visible.
        if (position == shoppingCartPosition) {
            holder.countTV.setVisibility(View.VISIBLE);
            // Sums the tour, visa and hotel counts; for example, 2 tours, 0 visas and 1 hotel show
            // 3.
            int count = ShoppingCartManger.getShoppingCartManager().getTourCount() +
                    ShoppingCartManger.getShoppingCartManager().getVisaCount() +
                    ShoppingCartManger.getShoppingCartManager().getHotelCount();
            holder.countTV.setText(String.valueOf(count));
        } else {
            holder.countTV.setVisibility(View.GONE);
        }


        if (drawerItem.getTitle() != null) {
            // The stored login details and their user type must be set before the drawer is drawn,
            // or this call throws NullPointerException.
            if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase
                    ("Agent")) {
                // A title in the last six positions is drawn with itemName1TV alone, without the
                // heading or the divider.
                if (position == lastPosition - 5 || position == lastPosition - 4 ||
                        position == lastPosition - 3 || position == lastPosition - 2 ||
                        position == lastPosition - 1 || position == lastPosition
                        ) {
                    holder.drawerItemLayout.setVisibility(View.GONE);
                    holder.drawerTitleTV.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.itemName1TV.setVisibility(View.VISIBLE);
                    holder.itemName1TV.setText(drawerItem.getTitle());
                } else {
                    // Other titles show as a heading with its divider, while the item layout and
                    // the plain line are hidden.
                    holder.drawerItemLayout.setVisibility(View.GONE);
                    holder.drawerTitleTV.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.drawerTitleTV.setText(drawerItem.getTitle());
                    holder.itemName1TV.setVisibility(View.GONE);
                }
            } else {
                if (position == lastPosition - 5 || position == lastPosition - 4 ||
                        position == lastPosition - 3 || position == lastPosition - 2 ||
                        position == lastPosition - 1 || position == lastPosition
                        ) {
                    holder.drawerItemLayout.setVisibility(View.GONE);
                    holder.drawerTitleTV.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.itemName1TV.setVisibility(View.VISIBLE);
                    holder.itemName1TV.setText(drawerItem.getTitle());
                } else {
                    holder.drawerItemLayout.setVisibility(View.GONE);
                    holder.drawerTitleTV.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.drawerTitleTV.setText(drawerItem.getTitle());
                    holder.itemName1TV.setVisibility(View.GONE);
                }
            }
        } else {
            // Rows without a title come from the name-and-icon constructor. imageId must name a
            // drawable, since getDrawable throws Resources.NotFoundException for an unknown id
            // such as the default 0.
            holder.itemName1TV.setVisibility(View.GONE);
            holder.drawerItemLayout.setVisibility(View.VISIBLE);
            holder.drawerTitleTV.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.itemNameTV.setText(drawerItem.getItemName());
            holder.itemIcon.setImageDrawable(view.getResources()
                    .getDrawable(drawerItem.getImageId()));
        }
        return view;
    }

    /**
     * Caches the row's views so that findViewById runs only when a row is inflated, not on each
     * bind.
     */
    private static class ViewHolder {
        RelativeLayout drawerItemLayout;
        TextView drawerTitleTV, itemNameTV, countTV,itemName1TV;
        ImageView itemIcon;
        private View divider;
    }
}
