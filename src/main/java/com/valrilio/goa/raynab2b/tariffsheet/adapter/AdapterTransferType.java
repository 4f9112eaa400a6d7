/*
 * Shows each TransferType as a checkbox row and remembers which rows are checked. The checked
 * state lives in a SparseBooleanArray keyed by list position rather than in the row views, so it
 * survives row recycling. getView restores the state and tags each checkbox with its position.
 * onCheckedChanged, the single listener shared by all rows, uses that tag to write each change
 * back.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.tariffsheet.setter.TransferType;

import java.util.List;

public class AdapterTransferType extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
    Context context;
    List<TransferType> transferTypeList;
    /**
     * Positions that have never been toggled read as false. Because the key is the position,
     * stored states stay with positions and do not follow items if the list is reordered.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    public AdapterTransferType(Context context, List<TransferType> mTransferTypeList) {
        this.context = context;
        this.transferTypeList = mTransferTypeList;


    }

    @Override
    public int getCount() {
        return transferTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return transferTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_list_item_transfer_type, null);
            convertView.setTag(vh);

            vh.transferTypeCB = (CheckBox) convertView.findViewById(R.id.transfer_type_cb);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.transferTypeCB.setText(transferTypeList.get(position).getTransferType());

        // The listener is cleared before the stored checked state is applied, so rebinding a
        // reused row does not change another item's stored state.
        vh.transferTypeCB.setOnCheckedChangeListener(null);
        vh.transferTypeCB.setChecked(checkedStates.get(position));
        // onCheckedChanged reads this tag to know which item changed. It is refreshed on every
        // bind because a reused checkbox may last have shown another position.
        vh.transferTypeCB.setTag(position);
        vh.transferTypeCB.setOnCheckedChangeListener(this);

        return convertView;
    }

    private class ViewHolder {
        CheckBox transferTypeCB;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is set in getView before this listener is attached, so it is always an Integer
        // and the cast holds.
        checkedStates.put((Integer) buttonView.getTag(), isChecked);
    }
}
