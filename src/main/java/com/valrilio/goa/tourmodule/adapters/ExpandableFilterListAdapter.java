/*
 * Drives the tour filter screen as an expandable list: group 0 holds two price-sort options and
 * group 1 holds three transfer-type options, each shown as a checkbox. Each click writes the
 * choice into the static SetterTourFilterPreference flags and into this adapter's fields, then
 * calls notifyDataSetChanged. The rebind in getChildView reads those flags back to set each
 * checkbox and to resync the fields. Callers read the result through isSharing, isPrivate,
 * isTicket and getSortType, where sort type "0" means low to high and "1" means high to low.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.TourManager;
import com.valrilio.goa.tourmodule.setters.SetterTourFilterPreference;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFilterListAdapter extends BaseExpandableListAdapter {

    public Context mContext;
    private List<String> mParentList;
    private List<ArrayList<String>> mChildList;


    private static final String TAG = ExpandableFilterListAdapter.class.getSimpleName();

    public boolean isPrivate;
    public boolean isTicket;
    public boolean isSharing;

    public boolean sortLtoH, sortHtoL;
    /**
     * Stays empty until a price row is bound or clicked, or clearAllFilters runs.
     */
    public String mSortType = "";


    public ExpandableFilterListAdapter(final Context context, List<String> mParent,
                                       List<ArrayList<String>> mChild) {
        mContext = context;
        mParentList = mParent;
        mChildList = mChild;


        Log.d(TAG, "Current tour type : " + TourManager.currentTourType);

        // These starting values come from TourManager; once the transfer rows are bound, they are
        // overwritten from SetterTourFilterPreference.
        isPrivate = TourManager.isPrivate;
        isSharing = TourManager.isSharing;
        isTicket = TourManager.isTicket;

    }


    @Override
    public int getGroupCount() {
        return mParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child lists are matched to groups by index, so mChildList needs one entry per parent
        // title.
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to keep state when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String listTitle = (String) getGroup(groupPosition);

        GruopHolder holderGroup = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means the layout params on the XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_group, null);


            holderGroup = new GruopHolder();
            holderGroup.title = (TextView) convertView.findViewById(R.id.listTitle);
            holderGroup.gruopIndicater = (ImageView) convertView.findViewById(R.id.indicater);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (GruopHolder) convertView.getTag();
        }

        // The indicator is set on every bind, because group views are recycled between expanded
        // and collapsed groups.
        if (isExpanded) {
            holderGroup.gruopIndicater.setImageResource(R.drawable.chup);
        } else {
            holderGroup.gruopIndicater.setImageResource(R.drawable.chdown);
        }

        holderGroup.title.setTypeface(null, Typeface.BOLD);
        holderGroup.title.setText(listTitle);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(groupPosition, childPosition);
        ChildHolder hoderChild = null;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.list_item, null);

            hoderChild = new ChildHolder();

            hoderChild.subTitle = (TextView) convertView.findViewById(R.id.expandedListItem);
            hoderChild.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(hoderChild);
        } else {
            hoderChild = (ChildHolder) convertView.getTag();
        }

        hoderChild.subTitle.setText(expandedListText);


        // The listener is replaced on each bind and captures this row's group and child positions,
        // so a recycled checkbox acts for the row it now shows.
        hoderChild.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "isClicked : ");
                // The positions are hard-coded: group 0 is price sort and group 1 is transfer
                // type. The order of mParentList and mChildList must match this.
                switch (groupPosition) {
                    case 0: {
                        if (childPosition == 0) {
                            // The two price options are kept opposite: unchecking one selects the
                            // other, so one sort is always set. Example: tapping an unchecked row
                            // 1 sets HtoL to true and LtoH to false, and the rebind after
                            // notifyDataSetChanged then unchecks row 0.
                            if(((CheckBox) v).isChecked()){
                                mSortType = "0";
                                SetterTourFilterPreference.setPriceLtoH(true);
                                SetterTourFilterPreference.setPriceHtoL(false);
                                notifyDataSetChanged();
                            }else{
                                mSortType = "1";
                                SetterTourFilterPreference.setPriceLtoH(false);
                                SetterTourFilterPreference.setPriceHtoL(true);
                                notifyDataSetChanged();
                            }
                        } else if (childPosition == 1) {
                            if(((CheckBox) v).isChecked()){
                                mSortType = "1";
                                SetterTourFilterPreference.setPriceHtoL(true);
                                SetterTourFilterPreference.setPriceLtoH(false);
                                notifyDataSetChanged();
                            }else{
                                mSortType = "0";
                                SetterTourFilterPreference.setPriceHtoL(false);
                                SetterTourFilterPreference.setPriceLtoH(true);
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    case 1:
                        if (childPosition == 0) {
                            // Transfer options are independent of each other. Each click copies
                            // the checkbox state into its field and into the matching preference
                            // flag.
                            isSharing = ((CheckBox) v).isChecked();
                            SetterTourFilterPreference.setTransferSharing(isSharing);
                            notifyDataSetChanged();
                        } else if (childPosition == 1) {
                            isPrivate = ((CheckBox) v).isChecked();
                            SetterTourFilterPreference.setTransferPrivate(isPrivate);
                            notifyDataSetChanged();
                        } else if (childPosition == 2) {
                            isTicket = ((CheckBox) v).isChecked();
                            SetterTourFilterPreference.setTransferWithout(isTicket);
                            notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "Tour sort type : " + mSortType);
                Log.d(TAG, "isSharing : " + isSharing);
                Log.d(TAG, "isPrivate : " + isPrivate);
                Log.d(TAG, "isTicket : " + isTicket);
            }
        });

        // apply already selected filters
        switch (groupPosition) {
            // setChecked does not fire the OnClickListener set above, which reacts only to user
            // clicks, so restoring state here causes no feedback loop.
            case 0: {
                // Each bound price row also rewrites mSortType, so it holds what the last bound
                // price row set. When exactly one price flag is true, both rows give the same
                // value.
                if (childPosition == 0) {
                    if(SetterTourFilterPreference.isPriceLtoH()){
                        hoderChild.checkBox.setChecked(true);
                        mSortType = "0";
                    }else{
                        hoderChild.checkBox.setChecked(false);
                        mSortType = "1";
                    }
                } else if (childPosition == 1) {
                    if(SetterTourFilterPreference.isPriceHtoL()){
                        hoderChild.checkBox.setChecked(true);
                        mSortType = "1";
                    }else{
                        hoderChild.checkBox.setChecked(false);
                        mSortType = "0";
                    }
                }
            }
            break;
            case 1:
                // Binding a transfer row resyncs its field from the static flag, so the getters
                // follow SetterTourFilterPreference after each bind.
                if (childPosition == 0) {
                    if(SetterTourFilterPreference.isTransferSharing()){
                        hoderChild.checkBox.setChecked(true);
                        isSharing = true;
                    }else{
                        hoderChild.checkBox.setChecked(false);
                        isSharing = false;
                    }

                } else if (childPosition == 1) {
                    if(SetterTourFilterPreference.isTransferPrivate()){
                        hoderChild.checkBox.setChecked(true);
                        isPrivate = true;
                    }else{
                        hoderChild.checkBox.setChecked(false);
                        isPrivate = false;
                    }

                } else if (childPosition == 2) {
                    if(SetterTourFilterPreference.isTransferWithout()){
                        hoderChild.checkBox.setChecked(true);
                        isTicket = true;
                    }else{
                        hoderChild.checkBox.setChecked(false);
                        isTicket = false;
                    }

                }
                break;
            default:
                break;
        }

        return convertView;
    }


    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isTicket() {
        return isTicket;
    }

    public boolean isSharing() {
        return isSharing;
    }

    public String getSortType() {
        return mSortType;
    }

    /**
     * Only this adapter's fields are reset; SetterTourFilterPreference is left unchanged, so a
     * later rebind of the child rows restores the stored selections. The sort type returns to "0",
     * low to high.
     */
    public void clearAllFilters() {
        Log.d(TAG, "clearing all filters");
        isSharing = false;
        isPrivate = false;
        isTicket = false;
        mSortType = "0";
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click and selection events from the list.
        return true;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    /**
     * Holds a group row's title and expand indicator in the view tag.
     */
    static class GruopHolder {
        TextView title;
        ImageView gruopIndicater;
    }

    static class ChildHolder {
        TextView subTitle;
        CheckBox checkBox;
    }
}
