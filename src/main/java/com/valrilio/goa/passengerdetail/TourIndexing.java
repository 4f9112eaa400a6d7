/*
 * Builds passenger-detail input rows for one tour, or one entry of a combo tour, from that tour's
 * cart index items, and fills them from answers stored earlier. The constructor captures the
 * detail setter, the entry position and the five target layouts. AddViews then reads each item,
 * normalises its field name, collects its option names and dispatches by control type id to one of
 * five builders. Each builder inflates the shared tour_index_controls row, shows the widget for
 * its type, restores stored values matched by field name ignoring case, appends the row and
 * records its input views under the field name. When every item is done, AddViews hands that
 * field-name-to-views map back to the setter.
 */
package com.valrilio.goa.passengerdetail;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.shoppingcart.setters.CartIndexControl;
import com.valrilio.goa.shoppingcart.setters.CartIndexItem;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Builds the tour index controls (spinner, check boxes, radio buttons,
 * calendar and text fields) for the passenger details screen.
 */
public class TourIndexing {

    /**
     * mYear, mMonth and mDay are set from the current date each time a date field is tapped.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private Context mContext;
    private SetterMainDetail setterMainDetail;
    /**
     * Reset at the start of every builder; holds the input views of the control being built.
     */
    private List<View> addViewList;
    /**
     * Maps a normalised field name to its input views; built across all items and passed to the
     * setter at the end of AddViews.
     */
    private HashMap<String, List<View>> stringListHashMap = new HashMap<>();
    private boolean isCombo;
    private int position = 0, CartId;
    /**
     * Maps the parsed cart id to the same stringListHashMap instance, not a copy.
     */
    private SparseArray<HashMap<String, List<View>>> tourStringHasMap = new SparseArray<>();
    /**
     * Maps a field name to values entered earlier; builders use it to prefill or preselect their
     * controls.
     */
    private HashMap<String, List<String>> storedValueHasMap;
    /**
     * Set to true when an item has an unknown control type or when there are no items; nothing
     * here resets it to false.
     */
    public boolean NoView;
    /**
     * Each layout may be null, but the builders call addView on the layout for their type, so that
     * layout must be non-null if an item of that type exists.
     */
    @Nullable
    private LinearLayout spinnerLayout, calendarLayout, checkboxLayout, editTextLayout, radioLayout;

    /**
     * Stores the context, the detail setter and the layouts the controls are added to.
     */
    public TourIndexing(Context context, SetterMainDetail setterMain,
                        int position, @Nullable LinearLayout spinnerLayout, @Nullable LinearLayout calendarLayout,
            @Nullable LinearLayout checkboxLayout, @Nullable LinearLayout editTextLayout, @Nullable LinearLayout radioLayout,
            boolean isCombo, String CartId) {
        this.mContext = context;
        this.setterMainDetail = setterMain;
        this.position = position;
        this.spinnerLayout = spinnerLayout;
        this.calendarLayout = calendarLayout;
        this.checkboxLayout = checkboxLayout;
        this.editTextLayout = editTextLayout;
        this.radioLayout = radioLayout;
        this.isCombo = isCombo;
        // Throws NumberFormatException if the cart id string is not a decimal integer.
        this.CartId = Integer.parseInt(CartId);
    }

    /**
     * Adds a control for every cart index item of the tour (or combo tour)
     * and stores the created views back into the detail setter.
     */
    public void AddViews() {
        int controlTypeId;
        String fieldName = "";
        ArrayList<String> controlValues;
        // Combo entries take stored values from the combo tour at position, but only when that map
        // has entries; otherwise storedValueHasMap keeps its previous value, which is null on a
        // new instance.
        if (isCombo) {
            if (setterMainDetail.getListComboTours().get(position).getStringListHashMap() != null &&
                    !setterMainDetail.getListComboTours().get(position).getStringListHashMap().isEmpty()) {
                storedValueHasMap = setterMainDetail.getListComboTours().get(position).getStringListHashMap();
            }

        } else {
            // Single-tour entries take the setter's map as it is, which may be null or empty;
            // every builder checks for both before prefilling.
            storedValueHasMap = setterMainDetail.getStringListHashMap();
        }
        if (isCombo) {
            if (setterMainDetail.getListComboTours().get(position).getCartIndexItemList() != null && setterMainDetail.getListComboTours().get(position).getCartIndexItemList().size() != 0) {
                for (int i = 0; i < setterMainDetail.getListComboTours().get(position).getCartIndexItemList().size(); i++) {
                    controlValues = new ArrayList<>();
                    controlTypeId = setterMainDetail.getListComboTours().get(position).getCartIndexItemList().get(i).getControlTypeId();
                    // Lower-casing, trimming and then capitalizing normalises the label, so "
                    // PICKUP POINT " becomes "Pickup Point". This name is both the shown label and
                    // the key in stringListHashMap.
                    fieldName = WordUtils.capitalize(setterMainDetail.getListComboTours().get(position).getCartIndexItemList().get(i).getFieldName().toLowerCase().trim());

                    // A null option list leaves controlValues empty rather than null. The spinner
                    // then shows its placeholder, while the check box and radio builders add
                    // nothing.
                    if (setterMainDetail.getListComboTours().get(position).getCartIndexItemList().get(i).getCartIndexControlList() != null) {
                        for (int j = 0; j < setterMainDetail.getListComboTours().get(position).getCartIndexItemList().get(i).getCartIndexControlList().size(); j++) {
                            controlValues.add(setterMainDetail.getListComboTours().get(position).getCartIndexItemList().get(i).getCartIndexControlList().get(j).getFieldOptionName());
                        }
                    }
                    selecteControls(controlTypeId, fieldName, controlValues);
                }
            } else {
                // With no items, the call uses type 0, which reaches the default branch and only
                // sets NoView, so the null list is never dereferenced.
                controlValues = null;
                controlTypeId = 0;
                selecteControls(controlTypeId, fieldName, controlValues);
            }
        } else {
            if (setterMainDetail.getCartIndexItemList() != null && setterMainDetail.getCartIndexItemList().size() != 0) {
                for (int i = 0; i < setterMainDetail.getCartIndexItemList().size(); i++) {
                    controlValues = new ArrayList<>();
                    controlTypeId = setterMainDetail.getCartIndexItemList().get(i).getControlTypeId();
                    fieldName = WordUtils.capitalize(setterMainDetail.getCartIndexItemList().get(i).getFieldName().toLowerCase().trim());

                    if (setterMainDetail.getCartIndexItemList().get(i).getCartIndexControlList() != null) {
                        for (int j = 0; j < setterMainDetail.getCartIndexItemList().get(i).getCartIndexControlList().size(); j++) {
                            controlValues.add(setterMainDetail.getCartIndexItemList().get(i).getCartIndexControlList().get(j).getFieldOptionName());
                        }
                    }
                    selecteControls(controlTypeId, fieldName, controlValues);
                }
            } else {
                controlValues = null;
                controlTypeId = 0;
                selecteControls(controlTypeId, fieldName, controlValues);
            }
        }
        if (isCombo) {
            setterMainDetail.getListComboTours().get(position).setStringViewListHashMap(stringListHashMap);
        } else {
            setterMainDetail.setStringViewListHashMap(stringListHashMap);
        }
    }
    /**
     * Select one of the control according to the controlTypeId
     * @param controlTypeId Control Type Id.
     * @param fieldName     Name of the Field
     * @param controlValues Control Values
     */
    private void selecteControls(Integer controlTypeId, String fieldName, @Nullable ArrayList<String> controlValues) {
        // Types 1 to 3 use the option list and types 4 and 5 ignore it. Any other id, including 0,
        // adds no view.
        switch (controlTypeId) {
            case 1:
                addSpinnerLayout(spinnerLayout, fieldName, controlValues);
                break;
            case 2:
                addLayoutCheckBox(checkboxLayout, fieldName, controlValues);
                break;
            case 3:
                addRadioLayout(radioLayout, fieldName, controlValues);
                break;
            case 4:
                addCalenderLayout(calendarLayout, fieldName);
                break;
            case 5:
                addLayoutEditText(editTextLayout, fieldName);
                break;
            default:
                NoView = true;
                break;
        }
    }

    private void addSpinnerLayout(LinearLayout layPickupHead, String fieldName, ArrayList<String> spinnerList) {

        addViewList = new ArrayList<>();
        // Inflated without a parent so it can be set up first and added to layPickupHead
        // afterwards. The shared row holds hidden widgets for every control type, and each builder
        // makes only its own visible.
        final View view = View.inflate(mContext, R.layout.tour_index_controls, null);
        TextView fieldTV = view.findViewById(R.id.Tour_Index_Field_TextView);
        fieldTV.setText(fieldName);
        Fonts.getInstance().setTextViewFont(fieldTV, Fonts.MUSEO_1);
        Spinner spinner = view.findViewById(R.id.Tour_Index_Spinner);
        spinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> arrayAdapter;
        // An empty option list gets one placeholder entry shown in red. This changes the caller's
        // list in place and keeps its size above zero, so the row is still added below.
        if (spinnerList.size() == 0) {
            spinnerList.add(0, mContext.getResources().getString(R.string.UnDefined));
            arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_layout, spinnerList) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    Fonts.getInstance().setTextViewFont((TextView) v, Fonts.MUSEO);
                    ((TextView)v).setTextColor(Color.RED);
                    return v;
                }
                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    Fonts.getInstance().setTextViewFont((TextView) v, Fonts.MUSEO);
                    v.setBackgroundColor(Color.WHITE);
                    ((TextView)v).setTextColor(Color.RED);
                    return v;
                }
            };
        } else {

            // Real options keep the default text color in the closed spinner and show gray text on
            // white in the drop-down.
            arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_layout, spinnerList) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    Fonts.getInstance().setTextViewFont((TextView) v, Fonts.MUSEO);
                    return v;
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    Fonts.getInstance().setTextViewFont((TextView) v, Fonts.MUSEO);
                    v.setBackgroundColor(Color.WHITE);
                    ((TextView)v).setTextColor(Color.GRAY);
                    return v;
                }
            };
        }
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        if (storedValueHasMap != null && !storedValueHasMap.isEmpty()) {
            // Selects the options that match stored values for this field, ignoring case. For
            // example, with options ["Bus", "Taxi"] and stored ["taxi"], index 1 is selected. If
            // several stored values match, the highest matching index wins, because each
            // setSelection call overrides the one before. Only the first key that matches is used.
            for (HashMap.Entry<String, List<String>> listEntry : storedValueHasMap.entrySet()) {
                String fieldKey = listEntry.getKey();
                List<String> stringList = listEntry.getValue();
                if (fieldKey.equalsIgnoreCase(fieldName)) {
                    for (int k = 0; k < spinnerList.size(); k++) {
                        for (int j = 0; j < stringList.size(); j++) {
                            if (spinnerList.get(k).equalsIgnoreCase(stringList.get(j))) {
                                spinner.setSelection(k);
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Only the spinner is recorded, not the whole row. The first item to register a normalised
        // field name keeps its entry; a later item with the same name is still shown but not
        // recorded.
        if(spinnerList.size() > 0) {
            layPickupHead.addView(view);
            addViewList.add(spinner);
            if (!stringListHashMap.containsKey(fieldName)) {
                stringListHashMap.put(fieldName, addViewList);

            }
            if (stringListHashMap != null) {
                // Puts the same map reference under this cart id, so that entry always reflects
                // every field added so far.
                tourStringHasMap.put(CartId, stringListHashMap);
            }
        }

    }

    /**
     * Adds a group of check boxes to the layout.
     * @param layPickupHead LinearLayout in which we will add our view
     * @param fieldName     Field Type Name
     * @param controlName   Texts of the check boxes
     */
    private void addLayoutCheckBox(LinearLayout layPickupHead, String fieldName, ArrayList<String> controlName) {
        addViewList = new ArrayList<>();
        final View view = View.inflate(mContext, R.layout.tour_index_controls, null);
        TextView fieldTV = view.findViewById(R.id.Tour_Index_Field_TextView);
        fieldTV.setText(fieldName);
        fieldTV.setPadding(0, 10, 0, 0);
        Fonts.getInstance().setTextViewFont(fieldTV, Fonts.MUSEO_1);
        LinearLayout layout = view.findViewById(R.id.linLay_CheckBox_Radio);
        layout.setVisibility(View.VISIBLE);
        // One check box per option; an empty list creates none, and the row is then not added.
        for (int i = 0; i < controlName.size(); i++) {
            View v = View.inflate(mContext, R.layout.tour_index_checkbox, null);
            CheckBox checkBox = v.findViewById(R.id.Tour_Index_CheckBox_linLay);
            checkBox.setVisibility(View.VISIBLE);
            if (controlName.size() == 0) {
                checkBox.setText(mContext.getResources().getString(R.string.UnDefined));
                checkBox.setTextColor(Color.RED);
            } else {
                checkBox.setText(controlName.get(i));
            }
            Fonts.getInstance().setCheckBoxFont(checkBox, Fonts.MUSEO);
            // Ids are option indexes 0, 1, 2 and so on, so the same ids appear again in every
            // check box and radio field.
            checkBox.setId(i);
            checkBox.setSelected(true);
            // If stored values exist, each box whose text matches any stored value for this field,
            // ignoring case, is checked, so several boxes can start checked. If the map has
            // entries but none for this field, no box is checked. If there are no stored values at
            // all, only the first box starts checked.
            if (storedValueHasMap != null) {
                if (!storedValueHasMap.isEmpty()) {
                    for (HashMap.Entry<String, List<String>> listEntry : storedValueHasMap.entrySet()) {
                        String fieldKey = listEntry.getKey();
                        List<String> stringList = listEntry.getValue();
                        if (fieldKey.equalsIgnoreCase(fieldName)) {
                            for (int j = 0; j < stringList.size(); j++) {
                                if (checkBox.getText().toString().equalsIgnoreCase(stringList.get(j))) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                } else {
                    if (i == 0) {
                        checkBox.setChecked(true);
                    }
                }
            } else {
                if (i == 0) {
                    checkBox.setChecked(true);

                }
            }
            layout.addView(v);
            // Each check box is recorded separately, in option order, so all checked texts can be
            // collected from the list.
            addViewList.add(checkBox);
        }
        if (controlName.size() > 0) {
            layPickupHead.addView(view);
            if (!stringListHashMap.containsKey(fieldName)) {
                stringListHashMap.put(fieldName, addViewList);

            }
            if (stringListHashMap != null) {
                tourStringHasMap.put(CartId, stringListHashMap);
            }
        }

    }

    /**
     * Adds a radio group to the layout.
     *
     * @param layPickupHead       Linear Layout in which we will add our view
     * @param fieldName           Field Type Name
     * @param listOfRadioButton   Texts of the radio buttons
     */
    private void addRadioLayout(LinearLayout layPickupHead, String fieldName,
                                ArrayList<String> listOfRadioButton) {
        addViewList = new ArrayList<>();
        final View view = View.inflate(mContext, R.layout.tour_index_controls, null);
        TextView fieldTV = view.findViewById(R.id.Tour_Index_Field_TextView);
        fieldTV.setText(fieldName);
        fieldTV.setPadding(0, 10, 0, 0);
        Fonts.getInstance().setTextViewFont(fieldTV, Fonts.MUSEO_1);
        RadioGroup group = view.findViewById(R.id.Tour_Index_RadioGroup);
        group.setVisibility(View.VISIBLE);
        for (int i = 0; i < listOfRadioButton.size(); i++) {
            View v = View.inflate(mContext, R.layout.tour_index_radiobutton, null);
            RadioButton radioButton = v.findViewById(R.id.Tour_Index_RadioButton_linLay);
            radioButton.setVisibility(View.VISIBLE);
            Fonts.getInstance().setRadioButtonFont(radioButton, Fonts.MUSEO);
            // Using index i as the id lets the RadioGroup track the checked button by option
            // position.
            radioButton.setId(i);
            if (listOfRadioButton.size() == 0) {
                radioButton.setText(mContext.getResources().getString(R.string.UnDefined));
                radioButton.setTextColor(Color.RED);
            } else {
                radioButton.setText(listOfRadioButton.get(i));
            }
            radioButton.setSelected(true);
            // Adding every button to the same RadioGroup is what makes the buttons exclusive.
            group.addView(radioButton);

            // Restores the stored choice: a button whose text matches a stored value for this
            // field, ignoring case, is checked, and the search stops at the first match. Because
            // the group allows only one checked button, a later matching button replaces an
            // earlier one. Without stored values, the first option is checked by default.
            if (storedValueHasMap != null) {
                if (!storedValueHasMap.isEmpty()) {
                    for (HashMap.Entry<String, List<String>> listEntry : storedValueHasMap.entrySet()) {
                        String fieldKey = listEntry.getKey();
                        List<String> stringList = listEntry.getValue();
                        if (fieldKey.equalsIgnoreCase(fieldName)) {
                            for (int j = 0; j < stringList.size(); j++) {
                                if (radioButton.getText().toString().equalsIgnoreCase(stringList.get(j))) {
                                    radioButton.setChecked(true);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                } else {
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                }
            } else {
                if (i == 0) {
                    radioButton.setChecked(true);
                }
            }

        }
        if (listOfRadioButton.size() > 0) {
            layPickupHead.addView(view);
            // Only the RadioGroup is recorded, not the single buttons.
            addViewList.add(group);
            if (!stringListHashMap.containsKey(fieldName)) {
                stringListHashMap.put(fieldName, addViewList);

            }
            if (stringListHashMap != null) {
                tourStringHasMap.put(CartId, stringListHashMap);
            }
        }
    }

    /**
     * Adds a read-only date field that opens a date picker.
     *
     * @param layPickupHead Linear Layout in which we will add our view
     * @param fieldName     Field Type Name
     */
    private void addCalenderLayout(LinearLayout layPickupHead, String fieldName) {
        addViewList = new ArrayList<>();
        final View view = View.inflate(mContext, R.layout.tour_index_controls, null);
        TextView fieldTV = view.findViewById(R.id.Tour_Index_Field_TextView);
        fieldTV.setText(fieldName);
        Fonts.getInstance().setTextViewFont(fieldTV, Fonts.MUSEO_1);
        final EditText editTextView = view.findViewById(R.id.Tour_Index_EditText_Calender);
        editTextView.setVisibility(View.VISIBLE);
        // Not focusable, so a tap does not bring up the keyboard; the text can only come from the
        // date picker or from stored values.
        editTextView.setFocusable(false);
        editTextView.setFocusableInTouchMode(false);
        Fonts.getInstance().setEditTextFont(editTextView, Fonts.MUSEO);
        Drawable icon;
        // Context.getDrawable exists only from API 21, so older versions load the vector icon
        // through VectorDrawableCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon = VectorDrawableCompat.create(mContext.getResources(), R.drawable.ic_date_range_black_24dp, mContext.getTheme());
        } else {
            icon = mContext.getDrawable(R.drawable.ic_date_range_black_24dp);
        }
        editTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // The picker always opens on today's date, even if the field already holds a
                // chosen date.
                Calendar calendar = Calendar.getInstance();
                Date currentDate = new Date(calendar.getTimeInMillis());
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePickerDialog view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Calendar c = Calendar.getInstance();
                                // monthOfYear is zero-based like Calendar.MONTH, so it goes
                                // straight into set. The time of day stays at the current time and
                                // does not change the formatted text.
                                c.set(year, monthOfYear, dayOfMonth);
                                // Produces an abbreviated weekday, a two-digit day, an abbreviated
                                // month and a four-digit year, with English names whatever the
                                // device locale.
                                SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                                String formatedDate = sdf.format(c.getTimeInMillis());
                                editTextView.setText(formatedDate);

                            }
                        }, calendar.get(Calendar.YEAR), // Initial year selection
                        calendar.get(Calendar.MONTH), // Initial month selection
                        calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );
                dpd.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
                // The cast requires the context to be an ActivityTourPassengerDetail; any other
                // context throws ClassCastException when the field is tapped.
                dpd.show(((ActivityTourPassengerDetail) mContext).getFragmentManager(), "Datepicker");
            }
        });
        // Stored values for this field are joined without separators, so ["ab", "cd"] becomes
        // "abcd", and only the first key that matches is used.
        if (storedValueHasMap != null && !storedValueHasMap.isEmpty()) {
            String str = "";
            for (HashMap.Entry<String, List<String>> listEntry : storedValueHasMap.entrySet()) {
                String fieldKey = listEntry.getKey();
                List<String> stringList = listEntry.getValue();
                if (fieldKey.equalsIgnoreCase(fieldName)) {
                    for (int i = 0; i < stringList.size(); i++) {
                        str += stringList.get(i);
                    }
                    editTextView.setText(str);
                    break;
                }
            }
        }
        // Unlike the option builders, the date and text builders always add their row, even when
        // nothing is stored.
        layPickupHead.addView(view);
        addViewList.add(editTextView);
        if (!stringListHashMap.containsKey(fieldName)) {
            stringListHashMap.put(fieldName, addViewList);
        }
        if (stringListHashMap != null) {
            tourStringHasMap.put(CartId, stringListHashMap);
        }
    }

    /**
     * Adds a text box to the layout.
     *
     * @param layPickupHead Linear Layout in which we will add our view
     * @param fieldName     Field Type Name
     */
    private void addLayoutEditText(LinearLayout layPickupHead, String fieldName) {

        addViewList = new ArrayList<>();
        final View view = View.inflate(mContext, R.layout.tour_index_controls, null);
        TextView fieldTV = view.findViewById(R.id.Tour_Index_Field_TextView);
        fieldTV.setText(fieldName);
        Fonts.getInstance().setTextViewFont(fieldTV, Fonts.MUSEO_1);
        EditText editTextView = view.findViewById(R.id.Tour_Index_EditText);
        editTextView.setVisibility(View.VISIBLE);
        Fonts.getInstance().setEditTextFont(editTextView, Fonts.MUSEO);
        // Prefills the box with all stored values for this field, joined without separators, taken
        // from the first key that matches ignoring case.
        if (storedValueHasMap != null && !storedValueHasMap.isEmpty()) {
            String str = "";
            for (HashMap.Entry<String, List<String>> listEntry : storedValueHasMap.entrySet()) {
                String fieldKey = listEntry.getKey();
                List<String> stringList = listEntry.getValue();
                if (fieldKey.equalsIgnoreCase(fieldName)) {
                        for (int i = 0; i < stringList.size(); i++) {
                            str += stringList.get(i);
                        }
                        editTextView.setText(str);
                        break;

                }
            }
        }
        layPickupHead.addView(view);
        // The EditText is recorded so its typed text can be read back through stringListHashMap
        // under this field name.
        addViewList.add(editTextView);
        if (!stringListHashMap.containsKey(fieldName)) {
            stringListHashMap.put(fieldName, addViewList);
        }
        if (stringListHashMap != null) {
            tourStringHasMap.put(CartId, stringListHashMap);
        }
    }
}
