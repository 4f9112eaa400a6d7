/*
 * Lists the checkout cart entries as rows, one per SetterMainDetail in the list the caller passed,
 * which is kept by reference rather than copied. Each row shows a numbered label, the entry's
 * title and a name field holding the first stored passenger's name. Tapping that field stores the
 * row's entry in the shared ModelPassengerDetail singleton and then opens the passenger-detail
 * screen that matches the entry's item type.
 */
package com.valrilio.goa.checkout.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.ActivityHotelPassengerDetail;
import com.valrilio.goa.passengerdetail.ActivityTourPassengerDetail;
import com.valrilio.goa.passengerdetail.ActivityVisaPassengerDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterCheckout extends BaseAdapter {
    private Context context;
    private List<SetterMainDetail> listMainDetails;
    private String Name;
    /**
     * Obtained once in the constructor from the context's layout inflater service and reused for
     * every row.
     */
    private LayoutInflater mInflater;
    private int flagTour,flagVisa;

    public AdapterCheckout(Context context, ArrayList<SetterMainDetail> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        listMainDetails = list;
    }

    @Override
    public int getCount() {
        return listMainDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return listMainDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it changes whenever entries are inserted or
        // removed before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entry is read once here, but the switch and the click listener below look it up
        // again by position.
        final SetterMainDetail cartObject = listMainDetails.get(position);

        final ViewHolder holder;
        // A new row inflates the layout and caches its three views in a ViewHolder stored as the
        // tag. A recycled row gets the holder back from the tag, so findViewById runs once per row
        // view rather than on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's own layout params apply
            // while the ListView attaches the row itself.
            convertView = mInflater.inflate(R.layout.checkout_adapter_activity, parent, false);
            convertView.setTag(holder);

            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
            holder.nameEditText = (EditText) convertView.findViewById(R.id.name_editText);
            holder.txt_tour_name = (TextView) convertView.findViewById(R.id.txt_tour_name);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fonts are applied again on every bind, including for recycled rows.
        Fonts.getInstance().setTextViewFont(holder.nameTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txt_tour_name, Fonts.MUSEO_1);
        Fonts.getInstance().setEditTextFont(holder.nameEditText, Fonts.MUSEO);

        String name = cartObject.getItemTitle();

        // Numbering is one-based: position 0 shows "Activity 1:".
        holder.nameTextView.setText("Activity " + (position + 1) + ":");
        holder.txt_tour_name.setText(name);
        // A TextView must be selected for a marquee ellipsis to scroll, if its layout uses one.
        holder.txt_tour_name.setSelected(true);
        // Types 1 and 2 read the first passenger from the item list, type 3 from the first hotel
        // item's first detail entry; type 4 leaves the field empty.
        holder.nameEditText.setText("");
        // The field was cleared just above, so a recycled row that showed another entry's
        // passenger does not keep that name when this entry has none.
        switch (listMainDetails.get(position).getItemType()) {
            case ModelPassengerDetail.ItemTypeTour:
                // Only the first entry in the item list is read. With an empty list the field
                // stays empty.
                if (cartObject.getListSetterItems().size() > 0) {

                    // First and last name are joined with a space and trimmed, so an empty first
                    // name still shows only the last name, without a leading space.
                    String personName = cartObject.getListSetterItems().get(0).getFirstName() + " " +
                            cartObject.getListSetterItems().get(0).getLastname();

                    if (personName != null)
                        if (!personName.isEmpty())
                            holder.nameEditText.setText(personName.trim());
                }
                break;
            case ModelPassengerDetail.ItemTypeVisa:
                if (cartObject.getListSetterItems().size() > 0) {

                    // Same first-passenger rule as the tour case, applied to the visa entry's item
                    // list.
                    String personName = cartObject.getListSetterItems().get(0).getFirstName() + " " +
                            cartObject.getListSetterItems().get(0).getLastname();

                    if (personName != null)
                        if (!personName.isEmpty())
                            holder.nameEditText.setText(personName.trim());
                }
                break;
            case ModelPassengerDetail.ItemTypeHotel:
                // Both the hotel item list and the first hotel item's detail list are size-checked.
                if (cartObject.getSetterHotelItems().size() > 0
                        && cartObject.getSetterHotelItems().get(0).getParentsItemDetailList().size() > 0) {

                    // Only the first hotel item's first detail entry is used; no other names in
                    // the hotel items are shown here.
                    String personName = cartObject.getSetterHotelItems().get(0).getParentsItemDetailList().get(0).getFirstName() + " " +
                            cartObject.getSetterHotelItems().get(0).getParentsItemDetailList().get(0).getLastname();

                    if (personName != null)
                        if (!personName.isEmpty())
                            holder.nameEditText.setText(personName.trim());
                }
                break;
            case 4:
                // Rows that set no text show an empty field.
                break;
        }


        // A new listener is attached on every bind, replacing the one a recycled row carried, so
        // the captured position always matches the row now shown.
        holder.nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intents below carry no extras, so the tapped entry is handed over only
                // through this shared singleton, written before any launch.
                ModelPassengerDetail.getInstance().setCurrentMainDetail(listMainDetails.get(position));
                switch (listMainDetails.get(position).getItemType()) {
                    case ModelPassengerDetail.ItemTypeTour:
                        // The context must be an Activity, because starting an activity from a
                        // non-activity context without FLAG_ACTIVITY_NEW_TASK fails.
                        Intent anotherIntent = new Intent(context, ActivityTourPassengerDetail.class);
                        context.startActivity(anotherIntent);
                        break;
                    case ModelPassengerDetail.ItemTypeVisa:
                        Intent intent = new Intent(context, ActivityVisaPassengerDetail.class);
                        context.startActivity(intent);
                        break;
                    case ModelPassengerDetail.ItemTypeHotel:
                        context.startActivity(new Intent(context, ActivityHotelPassengerDetail.class));
                        break;
                    // Type 4 still stores the entry in the singleton above, but opens no screen.
                    case 4:
                        break;
                }
            }
        });

        return convertView;

    }

    /**
     * Caches the row's label, name field and title views so each is looked up only once per
     * inflated row.
     */
    private class ViewHolder {
        private TextView nameTextView;
        private EditText nameEditText;
        private TextView txt_tour_name;
    }

}
