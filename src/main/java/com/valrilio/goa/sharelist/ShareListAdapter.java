/*
 * Lists the apps that can receive a plain-text share, one row per app with its icon and label. The
 * constructor asks the package manager for every activity that answers a text/plain ACTION_SEND
 * and keeps that result as the row source. getCount sizes the list from that result, and getView
 * reads the icon and label from the ResolveInfo at the row's position.
 */
package com.valrilio.goa.sharelist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to populate the list of the application capable of handling the
 * share intent
 *
 */
public class ShareListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ResolveInfo> list;

    /**
     * The list argument is stored first but then overwritten by the query result, so the rows
     * always reflect the apps installed when the adapter is built.
     */
    public ShareListAdapter(Context c, List<ResolveInfo> list) {
        this.mContext = c;
        this.list = list;
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND,null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        mApps  = mContext.getPackageManager().queryIntentActivities(intent, 0);
        this.list = mApps;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the ResolveInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call, and it is attached to the parent only by the list,
        // since the inflate call passes false.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creation of the View
        View row = inflater.inflate(R.layout.share_dialog_row, parent, false);
        // Putting the appropriate icon and text
        ImageView image = (ImageView) row.findViewById(R.id.shareimageView);
        // loadIcon and loadLabel both resolve through the package manager, so each row's icon and
        // text come from the same ResolveInfo entry.
        image.setImageDrawable(list.get(position).loadIcon(mContext.getPackageManager()));
        TextView text = (TextView) row.findViewById(R.id.shareText);
        text.setText(list.get(position).loadLabel(mContext.getPackageManager()));

        return row;
    }

}
