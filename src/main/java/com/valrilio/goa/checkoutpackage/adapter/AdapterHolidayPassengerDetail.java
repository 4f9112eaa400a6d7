/*
 * Builds a checkout form in a RecyclerView from three shared sources: the package tour list in
 * HolidayManager, the passenger and pickup lists in the PassangerHolidayMainDetail given to the
 * constructor, and the hotel selection in ModelCustomHotelTourSelection. Row positions are split
 * into a header row, then one pickup row per tour, then one row per passenger, and getItemCount,
 * getItemViewType and the offsets in onBindViewHolder must all agree on that split. Each bind
 * first copies the stored value into its field and then attaches listeners that write edits
 * straight back into setterMainDetail. The form's state therefore lives in that object rather than
 * in the views, which are recycled between rows.
 */
package com.valrilio.goa.checkoutpackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;

public class AdapterHolidayPassengerDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; onCreateViewHolder and onBindViewHolder switch on these, and every value
     * getItemViewType returns is one of them.
     */
    private static final int HEADER_DETAILS = 0;
    private static final int PICKUP_DETAILS = 1;
    private static final int HOTEL_DETAIL = 2;
    private static final int REMARK_DETAILS = 3;

    private Context mContext;
    private String currentPrefix;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Spinner choices in index order; a stored prefix is matched against these strings exactly by
     * ArrayAdapter.getPosition, and a selected index is turned back into a string through this
     * same array.
     */
    private String[] prefix = new String[]{"Mr.", "Mrs.", "Ms."};
    /**
     * Shared model that every field listener writes into; its passenger list is indexed by
     * passenger row and its pickup list by tour index, so the pickup list needs at least one entry
     * per tour.
     */
    private PassangerHolidayMainDetail setterMainDetail;

    public AdapterHolidayPassengerDetail(Context context, PassangerHolidayMainDetail mSetterMainDetail) {
        this.mContext = context;
        this.setterMainDetail = mSetterMainDetail;
    }

    @Override
    public int getItemCount() {
        // The room data sizes are only logged; the returned count uses the passenger list instead.
        Log.d("testRoom", String.valueOf(ModelRoomData.getInstance().getRoomData().getRoomData().size()));
        Log.d("testRoom", String.valueOf(1 + HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size() + ModelRoomData.getInstance().getRoomData().getRoomData().size()));
        // One header, one pickup row per tour and one row per passenger; for example 2 tours and 3
        // passengers give 6 rows.
        return 1 + HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size() + setterMainDetail.getPassengerList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 tours and 3 passengers: position 0 is the header, 1 to 2 are pickup rows,
        // 3 to 5 are passenger rows, and only a position of 6 or more would be a remark row. The
        // passenger bound is cumulative, so it must use the same tour count that onBindViewHolder
        // subtracts.
        return position == 0 ? HEADER_DETAILS : (position <= HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size() ? PICKUP_DETAILS : (position <= (HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size() + setterMainDetail.getPassengerList().size()) ? HOTEL_DETAIL : REMARK_DETAILS));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four codes.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_DETAILS:
                view = layoutInflater.inflate(R.layout.layout_header_holiday_passenger_detail, parent, false);
                viewHolder = new ViewHolder0(view);
                break;
            case PICKUP_DETAILS:
                view = layoutInflater.inflate(R.layout.layout_list_holiday_item_pickup_point, parent, false);
                viewHolder = new ViewHolder1(view);
                break;
            case HOTEL_DETAIL:
                // Passenger rows reuse the header layout; ViewHolder2 differs from ViewHolder0 in
                // also holding the text watchers it attaches.
                view = layoutInflater.inflate(R.layout.layout_header_holiday_passenger_detail, parent, false);
                viewHolder = new ViewHolder2(view);
                break;
            case REMARK_DETAILS:
                view = layoutInflater.inflate(R.layout.layout_holiday_bottom_passenger_detail, parent, false);
                viewHolder = new ViewHolder3(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_DETAILS:
                ViewHolder0 viewHolder0 = (ViewHolder0) holder;
                // The header fills the shared layout with the package name from PackagePref and
                // hides the hotel-name line that passenger rows may show.
                viewHolder0.textView2.setText(PackagePref.getInstance(mContext).getPACKAGE_NAME());
                viewHolder0.txtHotelName.setVisibility(View.GONE);
                // A new adapter on each bind keeps the spinner's entries equal to prefix.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, prefix);
                viewHolder0.spinnerPrefix.setAdapter(arrayAdapter);
                // position is 0 here, so the header reads and writes the first passenger entry.
                if (setterMainDetail.getPassengerList().get(position).getPrefix() != null) {
                    // The selection is restored before the listener is attached; if no prefix is
                    // stored the spinner stays at index 0, and when the spinner reports its
                    // initial selection the listener stores prefix[0] in the model.
                    viewHolder0.spinnerPrefix.setSelection(arrayAdapter.getPosition(setterMainDetail.getPassengerList().get(position).getPrefix()));
                }
                viewHolder0.spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        // Mirrors the choice in the label and stores the chosen string, not the
                        // index, in the passenger entry.
                        viewHolder0.txtPrefix.setText(prefix[pos]);
                        setterMainDetail.getPassengerList().get(position).setPrefix(prefix[pos]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Text is set before the watcher is added so that restoring the stored name is not
                // echoed back as an edit; a null name becomes an empty field so a recycled view
                // shows no leftover text.
                if (setterMainDetail.getPassengerList().get(position).getFirstName() != null) {
                    viewHolder0.checkout_first_name_edittext.setText(setterMainDetail.getPassengerList().get(position).getFirstName());
                } else {
                    viewHolder0.checkout_first_name_edittext.setText("");
                }
                viewHolder0.checkout_first_name_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change overwrites the whole first name with the field's current
                        // text.
                        setterMainDetail.getPassengerList().get(position).setFirstName(s.toString());
                    }
                });

                if (setterMainDetail.getPassengerList().get(position).getLastname() != null) {
                    viewHolder0.checkout_last_name_edittext.setText(setterMainDetail.getPassengerList().get(position).getLastname());
                } else {
                    viewHolder0.checkout_last_name_edittext.setText("");
                }
                viewHolder0.checkout_last_name_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getPassengerList().get(position).setLastname(s.toString());
                    }
                });
                break;
            case PICKUP_DETAILS:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                // The tour index is stored as the EditText's id so the watcher below can look it
                // up when the text changes; for example position 2 gives tour index 1.
                viewHolder1.checkout_pickup_point_edittext.setId(position - 1);
                Log.d("Sam test", "pickup pos " + (position - 1));
                // Pickup rows are offset by one for the header, so tour i sits at position i + 1.
                viewHolder1.tourNameTV.setText("Tour Name : " + HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().get(position - 1).getTourName());
                // Reads the pickup entry at the same index as the tour; getLstPickupList() must
                // hold an entry for every tour, or get throws IndexOutOfBoundsException.
                if (setterMainDetail.getLstPickupList().get(position-1).getPickup() != null) {
                    viewHolder1.checkout_pickup_point_edittext.setText(setterMainDetail.getLstPickupList().get(position - 1).getPickup());
                } else {
                    viewHolder1.checkout_pickup_point_edittext.setText("");
                }
                viewHolder1.checkout_pickup_point_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Indexes the pickup list by the id read from the view at edit time, not
                        // by the position captured when the row was bound.
                        setterMainDetail.getLstPickupList().get(viewHolder1.checkout_pickup_point_edittext.getId()).setPickup(s.toString());

                    }
                });
                break;
            case HOTEL_DETAIL:
                // Converts the adapter position to a passenger index by removing the header and
                // pickup rows; for example with 2 tours, position 3 gives 0 and position 5 gives
                // 2.
                int pos = position - (1 + HolidayManager.getInstance().getPackageTourObject().getLstPackageTour().size());
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                // Only the first passenger row shows the hotel name, taken from the first selected
                // hotel entry; other rows hide it explicitly because a recycled holder may still
                // be showing it.
                if (pos == 0) {
                    viewHolder2.txtHotelName.setText(ModelCustomHotelTourSelection.getInstance().getCustomHotelTourSelection().getCustomHotelTourDatum().get(0).getHotelName());
                    viewHolder2.txtHotelName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.txtHotelName.setVisibility(View.GONE);
                }
                // Numbered from 1 for display, so pos 0 reads as "Passenger 1 details".
                viewHolder2.textView2.setText("Passenger " + (pos + 1) + " details");
                Log.d("Test Sam", "Passanger " + pos);
                ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, prefix);
                viewHolder2.spinnerPrefix.setAdapter(arrayAdapter2);
                // Restores the stored prefix before the listener is set, as the header row does.
                if (setterMainDetail.getPassengerList().get(pos).getPrefix() != null) {
                    viewHolder2.spinnerPrefix.setSelection(arrayAdapter2.getPosition(setterMainDetail.getPassengerList().get(pos).getPrefix()));
                }
                viewHolder2.spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                        viewHolder2.txtPrefix.setText(prefix[index]);
                        // pos is captured by this listener, so it writes to the passenger this
                        // holder was bound for.
                        setterMainDetail.getPassengerList().get(pos).setPrefix(prefix[index]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The watcher from this holder's previous bind is detached first; otherwise the
                // setText below would write this row's name into the previously bound passenger,
                // and watchers would pile up on a recycled field.
                if (viewHolder2.firstNameWatcher != null) {
                    viewHolder2.checkout_first_name_edittext.removeTextChangedListener(viewHolder2.firstNameWatcher);
                }
                if (setterMainDetail.getPassengerList().get(pos).getFirstName() != null) {
                    viewHolder2.checkout_first_name_edittext.setText(setterMainDetail.getPassengerList().get(pos).getFirstName());
                } else {
                    viewHolder2.checkout_first_name_edittext.setText("");
                }
                // Kept on the holder so the next bind of this holder can remove it.
                viewHolder2.firstNameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getPassengerList().get(pos).setFirstName(s.toString());
                    }
                };
                viewHolder2.checkout_first_name_edittext.addTextChangedListener(viewHolder2.firstNameWatcher);

                // Same detach, restore and reattach order as for the first name, for the same
                // reasons.
                if (viewHolder2.lastNameWatcher != null) {
                    viewHolder2.checkout_last_name_edittext.removeTextChangedListener(viewHolder2.lastNameWatcher);
                }
                if (setterMainDetail.getPassengerList().get(pos).getLastname() != null) {
                    viewHolder2.checkout_last_name_edittext.setText(setterMainDetail.getPassengerList().get(pos).getLastname());
                } else {
                    viewHolder2.checkout_last_name_edittext.setText("");
                }
                viewHolder2.lastNameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getPassengerList().get(pos).setLastname(s.toString());
                    }
                };
                viewHolder2.checkout_last_name_edittext.addTextChangedListener(viewHolder2.lastNameWatcher);
                break;
            case REMARK_DETAILS:
                ViewHolder3 viewHolder3 = (ViewHolder3) holder;
                // The remarks field is emptied on every bind.
                viewHolder3.checkout_remarks_edittext.setText("");
                viewHolder3.checkout_remarks_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
        }
    }

    /**
     * Holds the header row's views, looked up once when the row is inflated.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {

        private TextView textView2, txtPrefix, txtHotelName;
        private Spinner spinnerPrefix;
        private EditText txtname;
        private EditText checkout_first_name_edittext, checkout_last_name_edittext;

        public ViewHolder0(View itemView) {
            super(itemView);
            textView2 = itemView.findViewById(R.id.textView2);
            spinnerPrefix = itemView.findViewById(R.id.spinnerPreffix);
            txtPrefix = itemView.findViewById(R.id.txtSpinnerPrefix);
            checkout_first_name_edittext = itemView.findViewById(R.id.checkout_first_name_edittext);
            checkout_last_name_edittext = itemView.findViewById(R.id.checkout_last_name_edittext);
            txtHotelName = itemView.findViewById(R.id.txthotelNameHeader);
        }
    }

    /**
     * Holds one pickup row's views, looked up once per inflated row.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {

        private EditText checkout_pickup_point_edittext;
        private EditText checkout_pickup_point_more_edittext;
        private TextView tourNameTV;

        public ViewHolder1(View itemView) {
            super(itemView);
            tourNameTV = itemView.findViewById(R.id.tourNameTV);
            checkout_pickup_point_edittext = itemView.findViewById(R.id.checkout_pickup_point_edittext);
            checkout_pickup_point_more_edittext = itemView.findViewById(R.id.checkout_pickup_point_more_edittext);
        }
    }

    /**
     * Holds one passenger row's views plus the watchers currently attached to its name fields.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        private TextView textView2, txtPrefix, txtHotelName;
        private Spinner spinnerPrefix;
        private EditText checkout_first_name_edittext, checkout_last_name_edittext;
        /**
         * Null until the first bind; after that each refers to the watcher onBindViewHolder last
         * added to its field.
         */
        private TextWatcher firstNameWatcher, lastNameWatcher;

        public ViewHolder2(View itemView) {
            super(itemView);
            textView2 = itemView.findViewById(R.id.textView2);
            spinnerPrefix = itemView.findViewById(R.id.spinnerPreffix);
            txtPrefix = itemView.findViewById(R.id.txtSpinnerPrefix);
            txtHotelName = itemView.findViewById(R.id.txthotelNameHeader);
            checkout_first_name_edittext = itemView.findViewById(R.id.checkout_first_name_edittext);
            checkout_last_name_edittext = itemView.findViewById(R.id.checkout_last_name_edittext);
        }
    }

    /**
     * Holds the remarks row's field.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {

        private EditText checkout_remarks_edittext;

        public ViewHolder3(View itemView) {
            super(itemView);
            checkout_remarks_edittext = itemView.findViewById(R.id.checkout_remarks_edittext);
        }
    }
}
