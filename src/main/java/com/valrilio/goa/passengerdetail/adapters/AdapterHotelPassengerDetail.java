/*
 * Turns each room in a list of hotel booking items into a list row with a "Room N" heading and one
 * passenger form per adult and per child in that room. getView rebuilds every form from the shared
 * hotelItems list on each call, and the TextWatchers and spinner listeners write each edit
 * straight back into that same list. Each form's index in its adult or child list is stored as the
 * view id of its fields, and the listeners read that id to find the entry to update. One prefix
 * ArrayAdapter, built once in the constructor, feeds every spinner.
 */
package com.valrilio.goa.passengerdetail.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;

import java.util.ArrayList;
import java.util.Arrays;

public class AdapterHotelPassengerDetail extends BaseAdapter {

    /**
     * Used to get the layout inflater and to inflate the per-passenger forms.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy: the listeners below write names, remarks and prefixes
     * into its entries, so the caller reads the entered data from its own list.
     */
    private ArrayList<SetterHotelItem> hotelItems;
    /**
     * Each title keeps its trailing space, and that exact string is what gets stored as a
     * passenger prefix.
     */
    private final String[] prefix = {"Mr. ", "Mrs. ", "Ms. "};
    /**
     * List form of prefix, used only for indexOf when a stored prefix is mapped back to a spinner
     * position; the match is exact, so "Mr." without the space is not found.
     */
    private final ArrayList<String> prefixlist = new ArrayList<>(Arrays.asList(prefix));
    private ArrayAdapter<String> arrayAdapter;

    /**
     * Keeps the given list by reference and builds the shared spinner adapter once, so no adapter
     * is created per row.
     */
    public AdapterHotelPassengerDetail(Context context, ArrayList<SetterHotelItem> hotelItems) {
        this.context = context;
        this.hotelItems = hotelItems;
        // One adapter is shared by every prefix spinner in every row. Its drop-down rows get font
        // MUSEO_1 each time they are drawn, because recycled drop-down views keep whatever font
        // they were last given.
        arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, prefix) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

                // simple_list_item_1 has a TextView as its root, so the cast holds for the view
                // the base class returns.
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                Fonts.getInstance().setTextViewFont(textView, Fonts.MUSEO_1);

                return textView;
            }
        };

    }

    @Override
    public int getCount() {
        // One list row per room item.
        return hotelItems.size();
    }

    @Override
    public Object getItem(int position) {
        return hotelItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are just positions; the adapter does not report stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Captured as final so the per-form code below can read this room's adult and child lists.
        final SetterHotelItem hotelItem = hotelItems.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the row shell is recycled through ViewHolder; the passenger forms inside it are
        // rebuilt on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_passengerdetail_hotel, parent, false);

            holder.linLay_passenger = (LinearLayout) convertView.findViewById(R.id.linLay_passenger);
            holder.txt_roomType = (TextView) convertView.findViewById(R.id.txt_roomType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Font is applied on every bind, not only on inflation, so recycled rows get it too.
        Fonts.getInstance().setTextViewFont(holder.txt_roomType, Fonts.MUSEO_2);

        // Heading uses the text before the first colon in the first adult's item name, e.g.
        // position 1 with name "Deluxe:King" gives "Room 2 : Deluxe". A name with no colon is used
        // whole; an empty adult list makes get(0) throw.
        holder.txt_roomType.setText("Room " + (position + 1) + " : " + hotelItem.getParentsItemDetailList().get(0).getItemName().split(":")[0]);

        // A recycled row still holds the previous room's forms; clearing them first stops forms
        // from stacking up or showing another room's passengers.
        holder.linLay_passenger.removeAllViews();

        // One form per adult; i is copied into position1 so the anonymous listeners can capture
        // it.
        for (int i = 0; i < hotelItem.getParentsItemDetailList().size(); i++) {
            final int position1 = i;
            // Each form is inflated fresh, so its fields start empty and carry no earlier
            // listeners.
            View parentlist = View.inflate(context, R.layout.item_passengerdetail_hotel1, null);
            final TextView textView2 = (TextView) parentlist.findViewById(R.id.textView2);
            final TextView txt_firstName_parent = (TextView) parentlist.findViewById(R.id.txt_firstName);
            final EditText edTxt_firstName_parent = (EditText) parentlist.findViewById(R.id.edTxt_firstName);
            final TextView txt_lastName_parent = (TextView) parentlist.findViewById(R.id.txt_lastName);
            final EditText edTxt_lastName_parent = (EditText) parentlist.findViewById(R.id.edTxt_lastName);
            final TextView txt_email_parent = (TextView) parentlist.findViewById(R.id.txt_email);
            final EditText edTxt_email_parent = (EditText) parentlist.findViewById(R.id.edTxt_email);
            TextView txt_mobile_parent = (TextView) parentlist.findViewById(R.id.txt_mobile);
            final EditText edTxt_mobile_parent = (EditText) parentlist.findViewById(R.id.edTxt_mobile);
            TextView txt_remark_parent = (TextView) parentlist.findViewById(R.id.txt_remark);
            final EditText edTxt_remark_parent = (EditText) parentlist.findViewById(R.id.edTxt_remark);
            final TextView txt_prefix_parent = (TextView) parentlist.findViewById(R.id.txt_prefix);
            final TextView txtSpinnerPrefix_parent = (TextView) parentlist.findViewById(R.id.txtSpinnerPrefix);
            final Spinner spinnerPreffix_parent = (Spinner) parentlist.findViewById(R.id.spinnerPreffix);
            // Email and mobile sections are hidden, but their EditTexts are still filled and
            // watched below.
            parentlist.findViewById(R.id.linLay_email).setVisibility(View.GONE);
            parentlist.findViewById(R.id.linLay_mobile).setVisibility(View.GONE);

            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_prefix_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtSpinnerPrefix_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_firstName_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_lastName_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_email_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_mobile_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_remark_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_firstName_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_lastName_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_email_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_mobile_parent, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_remark_parent, Fonts.MUSEO_1);

            // The view id doubles as this adult's index in getParentsItemDetailList(); the
            // watchers and spinner listener read it back with getId(). Siblings share the id
            // because each looks only at itself.
            edTxt_firstName_parent.setId(position1);
            edTxt_lastName_parent.setId(position1);
            edTxt_email_parent.setId(position1);
            edTxt_mobile_parent.setId(position1);
            edTxt_remark_parent.setId(position1);
            txtSpinnerPrefix_parent.setId(position1);
            spinnerPreffix_parent.setId(position1);

            // Tapping the visible prefix label opens the spinner's drop-down.
            txtSpinnerPrefix_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinnerPreffix_parent.performClick();
                }
            });

            // All spinners share the one adapter; only the selection differs per spinner.
            spinnerPreffix_parent.setAdapter(arrayAdapter);

            spinnerPreffix_parent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {

                    int pos = parent.getId();
                    hotelItems.get(position).getParentsItemDetailList().get(pos).setPrefix((String) parent.getAdapter().getItem(itemPosition));
                    txtSpinnerPrefix_parent.setText((String) parent.getAdapter().getItem(itemPosition));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Labels are 1-based: index 0 shows "Adult 1 Details".
            textView2.setText("Adult " + (position1 + 1) + " Details");

            // A null field shows as an empty box; the model value stays null until the user types.
            if (hotelItem.getParentsItemDetailList().get(position1).getFirstName() != null) {
                edTxt_firstName_parent.setText(hotelItem.getParentsItemDetailList().get(position1).getFirstName());
            } else {
                edTxt_firstName_parent.setText("");
            }
            if (hotelItem.getParentsItemDetailList().get(position1).getLastname() != null) {
                edTxt_lastName_parent.setText(hotelItem.getParentsItemDetailList().get(position1).getLastname());
            } else {
                edTxt_lastName_parent.setText("");
            }
            if (hotelItem.getParentsItemDetailList().get(position1).getMobileNumber() != null) {
                edTxt_mobile_parent.setText(hotelItem.getParentsItemDetailList().get(position1).getMobileNumber());
            } else {
                edTxt_mobile_parent.setText("");
            }
            if (hotelItem.getParentsItemDetailList().get(position1).getEmail() != null) {
                edTxt_email_parent.setText(hotelItem.getParentsItemDetailList().get(position1).getEmail());
            } else {
                edTxt_email_parent.setText("");
            }
            if (hotelItem.getParentsItemDetailList().get(position1).getRemark() != null) {
                edTxt_remark_parent.setText(hotelItem.getParentsItemDetailList().get(position1).getRemark());
            } else {
                edTxt_remark_parent.setText("");
            }
            // A stored prefix is mapped back to its position in prefixlist; a null prefix shows
            // the first title, "Mr. ".
            if (hotelItem.getParentsItemDetailList().get(position1).getPrefix() != null) {
                spinnerPreffix_parent.setSelection(prefixlist.indexOf(hotelItem.getParentsItemDetailList().get(position1).getPrefix()), true);

            } else {
                spinnerPreffix_parent.setSelection(0);

            }


            // Watchers are added only after the fields are filled above, so loading stored values
            // does not trigger writes back into the model.
            edTxt_firstName_parent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    hotelItems.get(position).getParentsItemDetailList().get(edTxt_firstName_parent.getId()).setFirstName(editable.toString());
                }
            });

            edTxt_lastName_parent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same write-back as the first name, into this adult's last name.
                    hotelItems.get(position).getParentsItemDetailList().get(edTxt_lastName_parent.getId()).setLastname(editable.toString());
                }
            });

            edTxt_email_parent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes to the hidden email field's model entry; it fires only when the text
                    // changes.
                    hotelItems.get(position).getParentsItemDetailList().get(edTxt_email_parent.getId()).setEmail(editable.toString());

                }
            });

            edTxt_mobile_parent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same pattern for the hidden mobile field.
                    hotelItems.get(position).getParentsItemDetailList().get(edTxt_mobile_parent.getId()).setMobileNumber(editable.toString());

                }
            });

            edTxt_remark_parent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Remark is visible, and every edit replaces the stored remark.
                    hotelItems.get(position).getParentsItemDetailList().get(edTxt_remark_parent.getId()).setRemark(editable.toString());

                }
            });


            // Adult forms are added first, so every adult appears above the children in the row.
            holder.linLay_passenger.addView(parentlist);
        }

        // Children use the same form layout and wiring as adults, but index into
        // getChildrenItemDetailList() instead.
        for (int i = 0; i < hotelItem.getChildrenItemDetailList().size(); i++) {
            final int position2 = i;
            View childlist = View.inflate(context, R.layout.item_passengerdetail_hotel1, null);
            final TextView textView2 = (TextView) childlist.findViewById(R.id.textView2);
            final TextView txt_firstName_child = (TextView) childlist.findViewById(R.id.txt_firstName);
            final EditText edTxt_firstName_child = (EditText) childlist.findViewById(R.id.edTxt_firstName);
            final TextView txt_lastName_child = (TextView) childlist.findViewById(R.id.txt_lastName);
            final EditText edTxt_lastName_child = (EditText) childlist.findViewById(R.id.edTxt_lastName);
            final TextView txt_email_child = (TextView) childlist.findViewById(R.id.txt_email);
            final EditText edTxt_email_child = (EditText) childlist.findViewById(R.id.edTxt_email);
            final TextView txt_mobile_child = (TextView) childlist.findViewById(R.id.txt_mobile);
            final EditText edTxt_mobile_child = (EditText) childlist.findViewById(R.id.edTxt_mobile);
            // Children's email and mobile sections are hidden too.
            LinearLayout linLay_email = (LinearLayout) childlist.findViewById(R.id.linLay_email);
            linLay_email.setVisibility(View.GONE);
            LinearLayout linLay_mobile = (LinearLayout) childlist.findViewById(R.id.linLay_mobile);
            linLay_mobile.setVisibility(View.GONE);
            final TextView txt_remark_child = (TextView) childlist.findViewById(R.id.txt_remark);
            final EditText edTxt_remark_child = (EditText) childlist.findViewById(R.id.edTxt_remark);
            final TextView txt_prefix_child = (TextView) childlist.findViewById(R.id.txt_prefix);
            final TextView txtSpinnerPrefix_child = (TextView) childlist.findViewById(R.id.txtSpinnerPrefix);
            final Spinner spinnerPreffix_child = (Spinner) childlist.findViewById(R.id.spinnerPreffix);

            Fonts.getInstance().setTextViewFont(textView2, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_firstName_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_lastName_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_email_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_mobile_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_remark_child, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_firstName_child, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_lastName_child, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_email_child, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_mobile_child, Fonts.MUSEO_1);
            Fonts.getInstance().setEditTextFont(edTxt_remark_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_prefix_child, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtSpinnerPrefix_child, Fonts.MUSEO_1);

            // As with adults, the id is the child's index in the children list; it is read back by
            // the listeners below.
            edTxt_firstName_child.setId(position2);
            edTxt_lastName_child.setId(position2);
            edTxt_email_child.setId(position2);
            edTxt_mobile_child.setId(position2);
            edTxt_remark_child.setId(position2);
            txtSpinnerPrefix_child.setId(position2);
            spinnerPreffix_child.setId(position2);

            txtSpinnerPrefix_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinnerPreffix_child.performClick();
                }
            });

            // Same shared prefix adapter as the adult spinners.
            spinnerPreffix_child.setAdapter(arrayAdapter);

            spinnerPreffix_child.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {

                    int pos = parent.getId();
                    hotelItems.get(position).getChildrenItemDetailList().get(pos).setPrefix((String) parent.getAdapter().getItem(itemPosition));
                    txtSpinnerPrefix_child.setText((String) parent.getAdapter().getItem(itemPosition));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Child numbering restarts at 1 and is separate from adult numbering, e.g. two adults
            // then "Child 1 Details".
            textView2.setText("Child " + (position2 + 1) + " Details");

            if (hotelItem.getChildrenItemDetailList().get(position2).getFirstName() != null) {
                edTxt_firstName_child.setText(hotelItem.getChildrenItemDetailList().get(position2).getFirstName());
            } else {
                edTxt_firstName_child.setText("");
            }
            if (hotelItem.getChildrenItemDetailList().get(position2).getLastname() != null) {
                edTxt_lastName_child.setText(hotelItem.getChildrenItemDetailList().get(position2).getLastname());
            } else {
                edTxt_lastName_child.setText("");
            }
            if (hotelItem.getChildrenItemDetailList().get(position2).getMobileNumber() != null) {
                edTxt_mobile_child.setText(hotelItem.getChildrenItemDetailList().get(position2).getMobileNumber());
            } else {
                edTxt_mobile_child.setText("");
            }
            if (hotelItem.getChildrenItemDetailList().get(position2).getEmail() != null) {
                edTxt_email_child.setText(hotelItem.getChildrenItemDetailList().get(position2).getEmail());
            } else {
                edTxt_email_child.setText("");
            }
            if (hotelItem.getChildrenItemDetailList().get(position2).getRemark() != null) {
                edTxt_remark_child.setText(hotelItem.getChildrenItemDetailList().get(position2).getRemark());
            } else {
                edTxt_remark_child.setText("");
            }
            // Same reverse lookup as for adults; a null prefix shows the first title.
            if (hotelItem.getChildrenItemDetailList().get(position2).getPrefix() != null) {
                spinnerPreffix_child.setSelection(prefixlist.indexOf(hotelItem.getChildrenItemDetailList().get(position2).getPrefix()), true);
            } else {
                spinnerPreffix_child.setSelection(0);
            }

            // Child watchers are also added only after the initial fill, so loading stored values
            // is not written back.
            edTxt_firstName_child.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit stores the full first name on the child at this field's id.
                    hotelItems.get(position).getChildrenItemDetailList().get(edTxt_firstName_child.getId()).setFirstName(editable.toString());

                }
            });

            edTxt_lastName_child.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit stores the full last name on the child at this field's id.
                    hotelItems.get(position).getChildrenItemDetailList().get(edTxt_lastName_child.getId()).setLastname(editable.toString());
                }
            });

            edTxt_email_child.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes to the hidden email field's model entry for this child.
                    hotelItems.get(position).getChildrenItemDetailList().get(edTxt_email_child.getId()).setEmail(editable.toString());

                }
            });

            edTxt_mobile_child.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes to the hidden mobile field's model entry for this child.
                    hotelItems.get(position).getChildrenItemDetailList().get(edTxt_mobile_child.getId()).setMobileNumber(editable.toString());

                }
            });

            edTxt_remark_child.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit replaces the child's stored remark.
                    hotelItems.get(position).getChildrenItemDetailList().get(edTxt_remark_child.getId()).setRemark(editable.toString());

                }
            });

            // Child forms follow the adult forms in the same container.
            holder.linLay_passenger.addView(childlist);
        }

        // The same row view is returned whether it was inflated or recycled, now holding freshly
        // built forms.
        return convertView;
    }

    /**
     * Holds the two views every row reuses: the passenger form container and the room heading.
     */
    private class ViewHolder {
        private LinearLayout linLay_passenger;
        private TextView txt_roomType;
    }
}
