/*
 * Drives a passenger-detail form in a RecyclerView from one shared SetterMainDetail model.
 * Position 0 is a header for the passenger's prefix, first name and last name. Each later position
 * maps to one entry of getListComboTours(), and index position minus one also selects the matching
 * LstPickup entry. A pickup row either builds dynamic fields through TourIndexing, or shows a
 * pickup text field. That field is fixed to "No Pick Up Provided" when the transfer is "Without
 * transfers". A remark view type edits the remark of the first SetterItem. Bound views write edits
 * back into the model through TextWatchers and the prefix spinner listener, so the model always
 * holds the latest input.
 */
package com.valrilio.goa.passengerdetail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.TourIndexing;
import com.valrilio.goa.passengerdetail.setters.LstPickup;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.tourmodule.setters.Tour;

public class AdapterTourPassengerDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each selects a layout and its ViewHolder class.
     */
    private static final int HEADER_DETAILS = 0;
    private static final int PICKUP_DETAILS = 1;
    private static final int REMARK_DETAILS = 2;
    private Context mContext;
    private SetterMainDetail setterMainDetail;
    /**
     * Holds the TourIndexing built in the most recent pickup bind that had cart index items; each
     * such bind replaces it.
     */
    private TourIndexing tourIndexing;
    int check = 0;
    /**
     * Index into getListSetterItems() used by the spinner listener; onBindViewHolder sets it to
     * the header position, 0, before any prefix choice is saved.
     */
    int selectedPos = -1;
    private String currentPrefix;
    /**
     * Choices shown by the prefix spinner; entry 0 is also the default written into a SetterItem
     * whose prefix is null.
     */
    private String[] prefix = {"Mr.", "Mrs.", "Ms."};
    /**
     * Shared by every header holder; set by a real touch and cleared after one selection, so only
     * selections that follow a touch reach the model.
     */
    private Boolean spinnerTouched = false;




    /**
     * Leaves the context and model unset, while getItemCount, getItemViewType and every bind path
     * read setterMainDetail.
     */
    public AdapterTourPassengerDetail() {
    }

    /**
     * The model is kept by reference, so edits made in the rows show up in the caller's
     * SetterMainDetail.
     */
    public AdapterTourPassengerDetail(Context context, SetterMainDetail mSetterMainDetail) {
        this.mContext = context;
        this.setterMainDetail = mSetterMainDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the type given by getItemViewType, passing attachToRoot false so
        // the RecyclerView attaches the view itself.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_DETAILS:
                view = inflater.inflate(R.layout.layout_header_passenger_detail, parent, false);
                holder = new ViewHolder0(view);
                break;
            case PICKUP_DETAILS:
                view = inflater.inflate(R.layout.layout_list_item_pickup_point, parent, false);
                holder = new ViewHolder1(view);
                break;
            case REMARK_DETAILS:
                view = inflater.inflate(R.layout.layout_bottom_passenger_detail, parent, false);
                holder = new ViewHolder2(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's view type. Each branch first copies model values into the views
        // and then attaches listeners that write later edits back into the same model objects.
        switch (holder.getItemViewType()) {
            case HEADER_DETAILS:
                final ViewHolder0 viewHolderHeader = (ViewHolder0)holder;
                viewHolderHeader.textView2.setText(setterMainDetail.getItemTitle());
                // Records the header position, always 0, so the spinner listener in ViewHolder0
                // knows which SetterItem receives a chosen prefix.
                selectedPos = position;
                // If no prefix is stored yet, shows "Mr." and also saves it into the SetterItem,
                // so the model never keeps a null prefix after the header has been bound once.
                if (setterMainDetail.getListSetterItems().get(position).getPrefix() != null) {
                    Log.d("test", "pre Selected : " + selectedPos + " : " + setterMainDetail.getListSetterItems().get(position).getPrefix());
                    viewHolderHeader.txtPrefix.setText(setterMainDetail.getListSetterItems().get(position).getPrefix());
                } else {
                    Log.d("test", "not Selected : " + selectedPos + " : " + prefix[0]);
                    viewHolderHeader.txtPrefix.setText(prefix[0]);
                    setterMainDetail.getListSetterItems().get(position).setPrefix(prefix[0]);
                }


                // A null name is shown as an empty string, so text left over from a recycled view
                // does not appear as this passenger's name.
                if (setterMainDetail.getListSetterItems().get(position).getFirstName() != null) {
                    viewHolderHeader.checkout_first_name_edittext.setText(setterMainDetail.getListSetterItems().get(position).getFirstName());
                } else {
                    viewHolderHeader.checkout_first_name_edittext.setText("");
                }
                // Stores the full field text into the SetterItem after each change; the position
                // is captured as final when the watcher is created.
                viewHolderHeader.checkout_first_name_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getListSetterItems().get(position).setFirstName(s.toString());
                    }
                });
                if (setterMainDetail.getListSetterItems().get(position).getLastname() != null) {
                    viewHolderHeader.checkout_last_name_edittext.setText(setterMainDetail.getListSetterItems().get(position).getLastname());
                } else {
                    viewHolderHeader.checkout_last_name_edittext.setText("");
                }
                viewHolderHeader.checkout_last_name_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getListSetterItems().get(position).setLastname(s.toString());
                    }
                });
                break;
            case PICKUP_DETAILS:
                final ViewHolder1 viewHolderPickup = (ViewHolder1)holder;
                // Stores the tour index as the EditText id so the pickup watchers can read it back
                // at edit time to pick the LstPickup entry.
                viewHolderPickup.checkout_pickup_point_edittext.setId(position - 1);
                viewHolderPickup.tourNameTV.setText(setterMainDetail.getListComboTours().get(position - 1).getTourName());
                // Row 1 maps to tour 0. With two combo tours, rows 1 and 2 bind tours 0 and 1 and
                // pickup entries 0 and 1.
                int tourIndex = position - 1;
                // For a combo booking each row names its tour. If that tour has cart index items,
                // the plain pickup view is hidden and dynamic fields are generated instead.
                if (setterMainDetail.isCombo()) {
                    if (setterMainDetail.getListComboTours().get(tourIndex).getCartIndexItemList() != null &&
                            setterMainDetail.getListComboTours().get(tourIndex).getCartIndexItemList().size() > 0) {
                        viewHolderPickup.tourNameTV.setVisibility(View.VISIBLE);
                        viewHolderPickup.linLay_pickup_view.setVisibility(View.GONE);
                        // Hands the five holder layouts to TourIndexing with the combo flag true
                        // and the tour's own shopping cart id; AddViews then fills those layouts.
                        tourIndexing = new TourIndexing(mContext, setterMainDetail, tourIndex, viewHolderPickup.spinnerLayout, viewHolderPickup.calendarLayout,
                                viewHolderPickup.checkboxLayout, viewHolderPickup.editTextLayout,
                                viewHolderPickup.radioLayout, true, setterMainDetail.getListComboTours().get(position - 1).getShoppingCartId());
                        tourIndexing.AddViews();
                    } else {
                        // The match ignores case. For a tour without transfers the field shows
                        // fixed text and cannot take focus or clicks.
                        if (setterMainDetail.getListComboTours().get(position - 1).getTransferName().equalsIgnoreCase("Without transfers")) {
                            viewHolderPickup.linLay_pickup_view.setVisibility(View.VISIBLE);
                            viewHolderPickup.checkout_pickup_point_edittext.setText("No Pick Up Provided");
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusable(false);
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusableInTouchMode(false);
                            viewHolderPickup.checkout_pickup_point_edittext.setClickable(false);
                            // Writes the fixed text into the pickup entry as well, so the model
                            // matches the screen even though the user never types here.
                            setterMainDetail.getLstPickupList().get(position - 1).setPickup("No Pick Up Provided");
                        } else {
                            viewHolderPickup.linLay_pickup_view.setVisibility(View.VISIBLE);
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusable(true);
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusableInTouchMode(true);
                            viewHolderPickup.checkout_pickup_point_edittext.setClickable(true);
                            // Editable pickup: focus and click are turned back on, which matters
                            // because a recycled holder may have been locked by the no-transfer
                            // branch.
                            if (setterMainDetail.getLstPickupList().get(position - 1).getPickup() != null) {
                                viewHolderPickup.checkout_pickup_point_edittext.setText(setterMainDetail.getLstPickupList().get(position - 1).getPickup());
                            } else {
                                viewHolderPickup.checkout_pickup_point_edittext.setText("");
                            }

                            viewHolderPickup.checkout_pickup_point_edittext.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Looks up the entry by the id stored on the EditText rather
                                    // than a captured index, writing the whole text after each
                                    // change.
                                    setterMainDetail.getLstPickupList().get(viewHolderPickup.checkout_pickup_point_edittext.getId()).setPickup(s.toString());
                                }
                            });
                        }
                    }
                } else {
                    // A single booking has no per-tour title. Its dynamic fields use the
                    // booking-level cart index list and the user's shopping cart id with the combo
                    // flag false.
                    viewHolderPickup.tourNameTV.setVisibility(View.GONE);
                    if (setterMainDetail.getCartIndexItemList() != null && setterMainDetail.getCartIndexItemList().size() > 0) {
                        // Removes the layMainPassngerDetailTour container from layHeadPickup
                        // before TourIndexing adds its views.
                        viewHolderPickup.layPickupHead.removeView(viewHolderPickup.layPickup);
                        tourIndexing = new TourIndexing(mContext, setterMainDetail, tourIndex, viewHolderPickup.spinnerLayout, viewHolderPickup.calendarLayout,
                                viewHolderPickup.checkboxLayout, viewHolderPickup.editTextLayout,
                                viewHolderPickup.radioLayout, false, setterMainDetail.getUserShoppingCartId());
                        tourIndexing.AddViews();
                    } else {
                        // Uses the booking-level transfer type instead of a per-tour transfer
                        // name; otherwise it follows the same fixed-text rule as the combo case.
                        if (setterMainDetail.getTransferType().equalsIgnoreCase("Without transfers")) {
                            viewHolderPickup.linLay_pickup_view.setVisibility(View.VISIBLE);
                            viewHolderPickup.checkout_pickup_point_edittext.setText("No Pick Up Provided");
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusable(false);
                            viewHolderPickup.checkout_pickup_point_edittext.setFocusableInTouchMode(false);
                            viewHolderPickup.checkout_pickup_point_edittext.setClickable(false);
                            setterMainDetail.getLstPickupList().get(position - 1).setPickup("No Pick Up Provided");
                        } else {
                            viewHolderPickup.linLay_pickup_view.setVisibility(View.VISIBLE);
                            if (setterMainDetail.getLstPickupList().get(position - 1).getPickup() != null) {
                                viewHolderPickup.checkout_pickup_point_edittext.setText(setterMainDetail.getLstPickupList().get(position - 1).getPickup());
                            } else {
                                viewHolderPickup.checkout_pickup_point_edittext.setText("");
                            }

                            viewHolderPickup.checkout_pickup_point_edittext.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Same write-back as the combo branch: the pickup entry is
                                    // chosen by the EditText id set earlier in this bind.
                                    setterMainDetail.getLstPickupList().get(viewHolderPickup.checkout_pickup_point_edittext.getId()).setPickup(s.toString());
                                }
                            });
                        }
                    }
                }
                break;
            case REMARK_DETAILS:
                final ViewHolder2 viewHolderRemark = (ViewHolder2)holder;
                // The remark always belongs to the first SetterItem, whatever the adapter position
                // of this row.
                if (setterMainDetail.getListSetterItems().get(0).getRemark() != null) {
                    viewHolderRemark.checkout_remarks_edittext.setText(setterMainDetail.getListSetterItems().get(0).getRemark());
                } else {
                    viewHolderRemark.checkout_remarks_edittext.setText("");
                }

                viewHolderRemark.checkout_remarks_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setterMainDetail.getListSetterItems().get(0).setRemark(s.toString());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per combo tour: with 3 combo tours the count is 4.
        return setterMainDetail.getListComboTours().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. With 3 combo tours, positions 1 to 3 satisfy position < 4 and
        // get PICKUP_DETAILS; REMARK_DETAILS would need position 4 or more.
        return position == 0 ? HEADER_DETAILS : position < setterMainDetail.getListComboTours().size() + 1 ? PICKUP_DETAILS : REMARK_DETAILS;
    }

    /**
     * Header holder. Its spinner listener writes into the outer adapter's model through
     * selectedPos, while txtPrefix shows the chosen prefix text.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {

        private TextView textView2;
        private TextView txtPrefix;
        private TextView tv_Prefix;
        private TextView checkout_last_name_text, checkout_first_name_text;
        private EditText checkout_last_name_edittext, checkout_first_name_edittext;
        private final Spinner spinnerPrefix;

        public ViewHolder0(View itemView) {
            super(itemView);
            tv_Prefix = (TextView) itemView.findViewById(R.id.Prefix_TV);
            textView2 = (TextView) itemView.findViewById(R.id.textView2);
            spinnerPrefix = (Spinner) itemView.findViewById(R.id.spinnerPreffix);
            txtPrefix = (TextView) itemView.findViewById(R.id.txtSpinnerPrefix);
            checkout_first_name_text = (TextView) itemView.findViewById(R.id.checkout_first_name_text);
            checkout_last_name_text = (TextView) itemView.findViewById(R.id.checkout_last_name_text);
            checkout_first_name_edittext = (EditText) itemView.findViewById(R.id.checkout_first_name_edittext);
            checkout_last_name_edittext = (EditText) itemView.findViewById(R.id.checkout_last_name_edittext);
            //Set Fonts
            Fonts.getInstance().setTextViewFont(tv_Prefix, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(checkout_last_name_text, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(checkout_first_name_text, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(checkout_first_name_edittext, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(checkout_last_name_edittext, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtPrefix, Fonts.MUSEO);
            // The spinner lists the same prefix array that the bind default and the selection
            // listener read, so a spinner index maps straight to a prefix string.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, prefix);
            spinnerPrefix.setAdapter(arrayAdapter);
            // A Spinner can call onItemSelected without user action when its adapter is set or
            // laid out; this touch flag lets the listener tell a real choice from such calls.
            spinnerPrefix.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("test", "Real touch felt.");
                    spinnerTouched = true;
                    // Returning false leaves the touch unconsumed, so the spinner still opens its
                    // dropdown normally.
                    return false;
                }
            });
            spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a selection that follows a touch updates the label and model; the flag
                    // is then cleared so a later automatic call is ignored.
                    if (spinnerTouched) {
                        Log.d("test", "onItemSelected : " + selectedPos + " : " + prefix[position]);
                        txtPrefix.setText(prefix[position]);
                        // Saves the prefix into the SetterItem at selectedPos, the header position
                        // recorded during binding.
                        setterMainDetail.getListSetterItems().get(selectedPos).setPrefix(prefix[position]);
                        spinnerTouched = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Pickup holder. The five dynamic-field layouts are handed to TourIndexing, while
     * linLay_pickup_view and its EditText serve the plain pickup case.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {

        private TextView tourNameTV = null;
        private LinearLayout linLay_pickup_view,calendarLayout, spinnerLayout, layPickup,layPickupHead, checkboxLayout, radioLayout, editTextLayout;
        private EditText checkout_pickup_point_edittext, checkout_pickup_point_more_edittext;

        public ViewHolder1(View itemView) {
            super(itemView);
            tourNameTV = (TextView) itemView.findViewById(R.id.tourNameTV);
            linLay_pickup_view = (LinearLayout) itemView.findViewById(R.id.linLay_pickup_view);
            checkout_pickup_point_edittext = (EditText) itemView.findViewById(R.id.checkout_pickup_point_edittext);
            checkout_pickup_point_more_edittext = (EditText) itemView.findViewById(R.id.checkout_pickup_point_more_edittext);
            // layPickup is the child that the single-booking bind removes from layPickupHead when
            // TourIndexing supplies the fields.
            layPickup=(LinearLayout)itemView.findViewById(R.id.layMainPassngerDetailTour);
            layPickupHead=(LinearLayout)itemView.findViewById(R.id.layHeadPickup);
            editTextLayout = (LinearLayout) itemView.findViewById(R.id.editTextLayout);
            calendarLayout = (LinearLayout) itemView.findViewById(R.id.calendarLayout);
            spinnerLayout = (LinearLayout) itemView.findViewById(R.id.spinnerLayout);
            checkboxLayout = (LinearLayout) itemView.findViewById(R.id.checkboxLayout);
            radioLayout = (LinearLayout) itemView.findViewById(R.id.radioLayout);


        }
    }

    /**
     * Remark holder; its EditText is filled and watched in the REMARK_DETAILS bind branch.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        private EditText checkout_remarks_edittext;

        public ViewHolder2(View itemView) {
            super(itemView);
            checkout_remarks_edittext = (EditText) itemView.findViewById(R.id.checkout_remarks_edittext);
        }
    }
}
