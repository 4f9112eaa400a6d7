/*
 * Supplies an expandable list with top-up records: each group row shows a parent's transaction
 * number, and the rows under it show date, agent, received amount and card type. Groups are read
 * from topUpParentList by position; children are found in the map using the parent object itself
 * as the key, so every listed parent needs an entry there. Both row kinds reuse recycled views
 * through holder objects stored in the view tag.
 */
package com.valrilio.goa.raynab2b.topup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpChild;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpParent;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTopUpDetails extends BaseExpandableListAdapter
{

    private Context context;
    private ArrayList<SetterTopUpParent> topUpParentList;
    private HashMap<SetterTopUpParent,ArrayList<SetterTopUpChild>> setterTopUpChildren;

    /**
     * Keeps references to the caller's list and map rather than copies, so changes to them show
     * once the list redraws or notifyDataSetChanged is called.
     */
    public AdapterTopUpDetails(Context mContext, ArrayList<SetterTopUpParent> mTopUpParentList,HashMap<SetterTopUpParent,ArrayList<SetterTopUpChild>> mSetterTopUpChildren)
    {
        this.context=mContext;
        topUpParentList=mTopUpParentList;
        setterTopUpChildren=mSetterTopUpChildren;
    }

    @Override
    public int getGroupCount()
    {
        return topUpParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // The HashMap lookup relies on the parent's equals and hashCode; a parent with no entry
        // makes get return null, and the size call then throws.
        return setterTopUpChildren.get(topUpParentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return topUpParentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return setterTopUpChildren.get(topUpParentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions; since hasStableIds returns false, the list does not depend on
        // them staying tied to a record after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // The child id is only the position inside its group, so children of different groups
        // share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupHolder groupHolder;
        // A row is inflated and its views are found only the first time; recycled rows get their
        // holder back from the tag.
        if(convertView==null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout_ attributes on the item's root element
            // are not applied.
            convertView=inflater.inflate(R.layout.layout_list_item_parent_top_up,null);

            groupHolder=new GroupHolder();

            groupHolder.rtTV=(TextView)convertView.findViewById(R.id.rt_number_tv);

            groupHolder.arrowDownIV=(ImageView)convertView.findViewById(R.id.arrow_down_iv);
            convertView.setTag(groupHolder);
        }
        else
        {
            groupHolder=(GroupHolder)convertView.getTag();
        }

        // The font is applied on every bind here, while child rows set their fonts only when first
        // inflated.
        Fonts.getInstance().setTextViewFont(groupHolder.rtTV, Fonts.MUSEO_1,false);
        // 180 degrees flips the arrow while expanded; 360 is the same as 0, so a recycled row that
        // was expanded gets its arrow back in the normal direction.
        if(isExpanded)
        {
            groupHolder.arrowDownIV.setRotation(180);
        }
        else
        {
            groupHolder.arrowDownIV.setRotation(360);
        }
        groupHolder.rtTV.setText(topUpParentList.get(groupPosition).getTranNo());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildHolder childHolder;
        if(convertView==null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.layout_list_item_child_top_up,null);
            childHolder=new ChildHolder();

            childHolder.dateTV=(TextView)convertView.findViewById(R.id.date_tv);
            childHolder.agentNameTV=(TextView)convertView.findViewById(R.id.agent_name_tv);
            childHolder.receivedAmountTV=(TextView)convertView.findViewById(R.id.received_amount_tv);
            childHolder.cardTypeTV=(TextView)convertView.findViewById(R.id.card_type_tv);

            childHolder.dateHeadingTV=(TextView)convertView.findViewById(R.id.date_heading_tv);
            childHolder.agentNameHeadingTV=(TextView)convertView.findViewById(R.id.agent_heading_tv);
            childHolder.receivedAmountHeadingTV=(TextView)convertView.findViewById(R.id.received_amount_heading_tv);
            childHolder.cardTypeHeadingTV=(TextView)convertView.findViewById(R.id.card_type_heading_tv);

            // Fonts are set once at inflation because a recycled child row keeps its typefaces.
            Fonts.getInstance().setTextViewFont(childHolder.dateTV, Fonts.MUSEO,false);
            Fonts.getInstance().setTextViewFont(childHolder.agentNameTV, Fonts.MUSEO,false);
            Fonts.getInstance().setTextViewFont(childHolder.receivedAmountTV, Fonts.MUSEO,false);
            Fonts.getInstance().setTextViewFont(childHolder.cardTypeTV, Fonts.MUSEO,false);

            Fonts.getInstance().setTextViewFont(childHolder.dateHeadingTV, Fonts.MUSEO_1,false);
            Fonts.getInstance().setTextViewFont(childHolder.agentNameHeadingTV, Fonts.MUSEO_1,false);
            Fonts.getInstance().setTextViewFont(childHolder.receivedAmountHeadingTV, Fonts.MUSEO_1,false);
            Fonts.getInstance().setTextViewFont(childHolder.cardTypeHeadingTV, Fonts.MUSEO_1,false);

            convertView.setTag(childHolder);
        }
        else
        {
            childHolder=(ChildHolder)convertView.getTag();
        }

        // Each field repeats the two-step lookup, parent by group position, then child by position
        // in that parent's list.
        childHolder.dateTV.setText(setterTopUpChildren.get(topUpParentList.get(groupPosition)).get(childPosition).getCheqDate());
        childHolder.agentNameTV.setText(setterTopUpChildren.get(topUpParentList.get(groupPosition)).get(childPosition).getAgentName());
        childHolder.receivedAmountTV.setText(setterTopUpChildren.get(topUpParentList.get(groupPosition)).get(childPosition).getOnAccountAmount());
        childHolder.cardTypeTV.setText(setterTopUpChildren.get(topUpParentList.get(groupPosition)).get(childPosition).getCardType());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows cannot be selected, so tapping one does nothing beyond what the list does on
        // its own.
        return false;
    }

    /**
     * Caches the views of a recycled group row so findViewById runs only when the row is inflated.
     */
    private class GroupHolder
    {
        TextView rtTV,statusTV;
        ImageView arrowDownIV;
    }

    /**
     * Holds both the value views and their headings; the headings are looked up only so the font
     * calls can reach them.
     */
    private class ChildHolder
    {
        TextView dateTV,agentNameTV,receivedAmountTV,cardTypeTV;
        TextView dateHeadingTV,agentNameHeadingTV,receivedAmountHeadingTV,cardTypeHeadingTV;
    }
}
