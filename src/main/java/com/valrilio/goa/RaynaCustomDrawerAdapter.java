/*
 * Fills the navigation drawer's list rows from DrawerItem objects. getView inflates a row once,
 * stores its child views in a DrawerItemHolder tag and reuses them when a row view is recycled.
 * Each item is drawn as one of three kinds: a spinner row, a title header with a divider line, or
 * an icon-and-name entry. Row 2 can also show a shopping cart count read from Pref. updateList
 * keeps the adapter's own list, which gives the count, in step with drawerItemList, which getView
 * reads.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;

import java.util.List;

/**
 * Class used to set up data to listView
 *
 */
public class RaynaCustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
    Context context;
    /**
     * getView reads rows from this reference rather than through getItem.
     */
    List<DrawerItem> drawerItemList;
    int layoutResID;

    public RaynaCustomDrawerAdapter(Context raynatoursActivity,
                                    int layoutResourceID, List<DrawerItem> listItems) {
        super(raynatoursActivity, layoutResourceID, listItems);
        this.context = raynatoursActivity;
        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;

    }


    /**
     * Replaces the rows: the adapter's own list (which gives the count) and the list getView reads.
     */
    public void updateList(List<DrawerItem> listItems) {
        clear();
        addAll(listItems);
        this.drawerItemList = listItems;
    }

    /**
     * Binds the row at position from drawerItemList, reusing convertView and its holder when one
     * is given. Every branch sets all the visibilities it relies on, because recycled views carry
     * the previous row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        DrawerItem dItem = this.drawerItemList.get(position);

        if (view == null) {
            // context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(R.layout.activity_custom_drawer_item, parent, false);
            drawerHolder.ItemName = (TextView) view.findViewById(R.id.drawer_txt_Name);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);
            drawerHolder.title = (TextView) view.findViewById(R.id.txt_drawerTitle);
            drawerHolder.itemLayout = (LinearLayout) view.findViewById(R.id.img_txt_drawerLayout);
            drawerHolder.drawerLine = (View) view.findViewById(R.id.drawer_line);
            drawerHolder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();

        }
        // Only row 2 shows the cart badge, and only when the stored count is neither blank nor "0".
        // Every other path hides the badge because row views are recycled between positions.
        if(position == 2){
            String count = Pref.getInstance(context).getShoppinCartCount();
            Log.d("test","count of cart items :"+count);
            if(!count.toString().trim().equalsIgnoreCase("") && !count.trim().equals("0")){
                drawerHolder.txtCount.setVisibility(View.VISIBLE);
                drawerHolder.txtCount.setText(count);
            }else {
                drawerHolder.txtCount.setVisibility(View.GONE);
            }
        }else {
            drawerHolder.txtCount.setVisibility(View.GONE);
        }
        // A spinner row keeps its item layout's space but hides it. A non-null title makes the row
        // a header. Any other item shows its icon and name.
        if (dItem.isSpinner()) {
            drawerHolder.itemLayout.setVisibility(View.INVISIBLE);
        } else if (dItem.getTitle() != null) {
            drawerHolder.itemLayout.setVisibility(View.GONE);
            drawerHolder.title.setVisibility(View.VISIBLE);
            drawerHolder.drawerLine.setVisibility(View.VISIBLE);
            drawerHolder.title.setText(dItem.getTitle());

        } else {
            drawerHolder.itemLayout.setVisibility(View.VISIBLE);
            drawerHolder.title.setVisibility(View.GONE);
            drawerHolder.drawerLine.setVisibility(View.GONE);
            drawerHolder.icon.setImageResource(dItem.getImageId());
            drawerHolder.ItemName.setText(dItem.getItemName());
        }

        // Fonts are applied on every bind, for new and recycled views alike.
        Fonts.getInstance().setTextViewFont(drawerHolder.ItemName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(drawerHolder.title, Fonts.MUSEO);
        return view;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is first inflated.
     */
    private static class DrawerItemHolder {
        TextView ItemName, title,txtCount,drawerShoppingCount;
        ImageView icon;
        LinearLayout itemLayout,headerLayout,spinnerLayout;
        private View drawerLine;
    }
}
