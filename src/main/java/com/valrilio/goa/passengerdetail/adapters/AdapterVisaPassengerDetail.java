/*
 * Builds one editable form row per passenger for a visa booking, and writes each value the user
 * enters straight back into the shared SetterItem list, so that list holds the form's state. The
 * constructor works out a default passport expiry date six months after the first item's visa
 * date. That step also seeds the two millisecond fields that the date picker uses as its minimum
 * and its initial selection. getView reuses rows through a holder, attaches listeners keyed by row
 * position, then fills the views from the item. A date picked in the dialog is stored on the item,
 * and notifyDataSetChanged makes getView redraw it.
 */
package com.valrilio.goa.passengerdetail.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.ActivityVisaPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AdapterVisaPassengerDetail extends BaseAdapter {

    private Context context; //context
    private ArrayList<SetterItem> listSetterItems; //data source of the list adapter
    /**
     * Expiry text, in "EEE dd MMM yyyy" form, shown and stored for every passenger that has no
     * passport expiry date yet.
     */
    private String defaultDate;

    /**
     * One adapter shared by every row's spinner; only its drop-down rows get the MUSEO_1 font,
     * through the getDropDownView override.
     */
    private ArrayAdapter<String> arrayAdapter;
    /**
     * The spinner reports positions in this array, and setSelection receives indexes into it, so
     * its order must match what the rows show.
     */
    private String[]     prefix=new String[]{"Mr.","Mrs.","Ms."};
    /**
     * Milliseconds the picker opens on: first the default expiry date, then the last date picked
     * in any row, because one field serves all rows.
     */
    private long         mDate;
    /**
     * Earliest selectable date in the picker; set only in setDefaultDate, to the same value as the
     * default expiry date.
     */
    private long         minDate;

    //public constructor
    public AdapterVisaPassengerDetail(Context context, ArrayList<SetterItem> objects) {
        this.context = context;
        this.listSetterItems = objects;
        // Only objects.get(0) is read, so the list must hold at least one item. setDefaultDate
        // also sets mDate and minDate, so both are ready before any row can open the picker.
        defaultDate = setDefaultDate(RaynaUtils.displayDate(objects.get(0).getVisaDate()));
        arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, prefix){
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position,convertView,parent);
                Fonts.getInstance().setTextViewFont(tv,Fonts.MUSEO_1);
                return tv;
            }

        };
    }

    @Override
    public int getCount() {
        // One row per SetterItem; getItem and getItemId below are not used to find data, since
        // rows index listSetterItems by position.
        return listSetterItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The holder keeps the findViewById results in the row's tag, so a reused row skips the
        // lookups.
        HolderVisaPassengerDetail holder;
        if (view == null) {
            holder = new HolderVisaPassengerDetail();
            view = View.inflate(context, R.layout.item_passengerdetail_visa, null);
            holder.txtItemVisaPassengerDetailVisaName = (TextView) view.findViewById(R.id.txtItemVisaPassengerDetailVisaName);
            holder.edtItemVisaPassengerDetailFirstName = (EditText) view.findViewById(R.id.edtItemVisaPassengerDetailFirstName);
            holder.edtItemVisaPassengerDetailLastName = (EditText) view.findViewById(R.id.edtItemVisaPassengerDetailLastName);
            holder.edtItemVisaPassengerDetailPassportNo = (EditText) view.findViewById(R.id.edtItemVisaPassengerDetailPassportNo);
            holder.edtItemPassengerDetailExpiryDate = (TextView) view.findViewById(R.id.selected_date_textview);
            holder.checkoutEmailEdittext = (EditText) view.findViewById(R.id.checkout_email_edittext);
            holder.checkoutMobileEdittext = (EditText) view.findViewById(R.id.checkout_mobile_edittext);
            holder.checkoutRemarksEdittext = (EditText) view.findViewById(R.id.checkout_remarks_edittext);
            holder.checkoutRemarksMoreEdittext = (EditText) view.findViewById(R.id.checkout_remarks_more_edittext);
            holder.spinnerPrefix            = (Spinner) view.findViewById(R.id.spinnerPreffix);
            holder.txtPrefix=(TextView)view.findViewById(R.id.txtSpinnerPrefix);
            holder.imgCalender = (ImageView) view.findViewById(R.id.visa_calender_image);
            view.setTag(holder);
        } else {
            holder = (HolderVisaPassengerDetail) view.getTag();
        }

        holder.spinnerPrefix.setAdapter(arrayAdapter);
        // The stored prefix is selected before the listener is set: setAdapter selects "Mr.", and
        // the selection the spinner reports on its next layout is written back to the passenger.
        if (listSetterItems.get(position).getPrefix() != null) {
            holder.spinnerPrefix.setSelection(Arrays.asList(prefix).indexOf(listSetterItems.get(position).getPrefix()));
        }
        // Final copy of the holder so the anonymous listeners below can reach this row's views.
        final HolderVisaPassengerDetail detail=holder;
        holder.spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                detail.txtPrefix.setText(prefix[pos]);
                // position here is the row position captured when this listener was attached on
                // the latest bind.
                listSetterItems.get(position).setPrefix(prefix[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.txtItemVisaPassengerDetailVisaName.setText("Passenger " + (position + 1) + " Detail : " + listSetterItems.get(position).getItemName() + " (" + listSetterItems.get(position).getVisaoptionaName() + ")");

        // The view id is set to the row position, and afterTextChanged reads getId() when the text
        // changes rather than capturing position, so the write goes to the item this view was last
        // bound to.
        holder.edtItemVisaPassengerDetailFirstName.setId(position);
        holder.edtItemVisaPassengerDetailFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit stores the whole current text, not just the change.
                listSetterItems.get(detail.edtItemVisaPassengerDetailFirstName.getId()).setFirstName(editable.toString());
            }
        });

        holder.edtItemVisaPassengerDetailLastName.setId(position);
        holder.edtItemVisaPassengerDetailLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same id-keyed pattern as the first name, storing the last name.
                listSetterItems.get(detail.edtItemVisaPassengerDetailLastName.getId()).setLastname(editable.toString());
            }
        });

        holder.edtItemVisaPassengerDetailPassportNo.setId(position);
        holder.edtItemVisaPassengerDetailPassportNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern, storing the passport number.
                listSetterItems.get(detail.edtItemVisaPassengerDetailPassportNo.getId()).setPassportNumber(editable.toString());
            }
        });

        /*Email*/
        holder.checkoutEmailEdittext.setId(position);
        holder.checkoutEmailEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern, storing the email as typed.
                listSetterItems.get(detail.checkoutEmailEdittext.getId()).setEmail(editable.toString());
            }
        });

        /*Mobile*/
        holder.checkoutMobileEdittext.setId(position);
        holder.checkoutMobileEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the text from the view instead of the Editable; both hold the same content
                // at this point.
                listSetterItems.get(detail.checkoutMobileEdittext.getId()).setMobileNumber(detail.checkoutMobileEdittext.getText().toString());
            }
        });

        /*Remarks*/
        holder.checkoutRemarksEdittext.setId(position);
        holder.checkoutRemarksEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the first remarks field.
                listSetterItems.get(detail.checkoutRemarksEdittext.getId()).setRemark(editable.toString());
            }
        });

        /*RemarksMore*/
        holder.checkoutRemarksMoreEdittext.setId(position);
        holder.checkoutRemarksMoreEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the second remarks field.
                listSetterItems.get(detail.checkoutRemarksMoreEdittext.getId()).setRemarkMore(detail.checkoutRemarksMoreEdittext.getText().toString());
            }
        });

        // The expiry date is a TextView that acts as a button: a tap opens the picker for this
        // row, starting from the shared minDate and mDate.
        holder.edtItemPassengerDetailExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test","Onclick");
                showDatePickerDialog(position, minDate, mDate);
            }
        });

        // Fields are filled after the watchers are attached, so each setText fires them and writes
        // the value back to the item. A null field is therefore stored as "" once the row is
        // shown.
        if (listSetterItems.get(position).getFirstName() != null) {
            holder.edtItemVisaPassengerDetailFirstName.setText(listSetterItems.get(position).getFirstName());
        } else {
            holder.edtItemVisaPassengerDetailFirstName.setText("");
        }

        if (listSetterItems.get(position).getLastname() != null) {
            holder.edtItemVisaPassengerDetailLastName.setText(listSetterItems.get(position).getLastname());
        } else {
            holder.edtItemVisaPassengerDetailLastName.setText("");
        }

        if (listSetterItems.get(position).getPassportNumber() != null) {
            holder.edtItemVisaPassengerDetailPassportNo.setText(listSetterItems.get(position).getPassportNumber());
        } else {
            holder.edtItemVisaPassengerDetailPassportNo.setText("");
        }

        // With no stored expiry date, the default is both shown and saved, so the item has a date
        // even if the user never opens the picker.
        if (listSetterItems.get(position).getPassportExpiryDate() != null) {
            Log.d("test", "pos:" + position + "date:" + listSetterItems.get(position).getPassportExpiryDate());
            holder.edtItemPassengerDetailExpiryDate.setText(listSetterItems.get(position).getPassportExpiryDate());
        } else {
            holder.edtItemPassengerDetailExpiryDate.setText(defaultDate);
            listSetterItems.get(position).setPassportExpiryDate(defaultDate);
        }

        Log.d("test", "position of adapert:" + position);
        if (listSetterItems.get(position).getMobileNumber() != null) {
            holder.checkoutMobileEdittext.setText(listSetterItems.get(position).getMobileNumber());
        } else {
            holder.checkoutMobileEdittext.setText("");
        }

        if (listSetterItems.get(position).getEmail() != null) {
            // Email is trimmed for display; the watcher then stores the trimmed text back on the
            // item.
            holder.checkoutEmailEdittext.setText(listSetterItems.get(position).getEmail().trim());
        } else {
            holder.checkoutEmailEdittext.setText("");
        }

        if (listSetterItems.get(position).getRemark() != null) {
            holder.checkoutRemarksEdittext.setText(listSetterItems.get(position).getRemark());
        } else {
            holder.checkoutRemarksEdittext.setText("");
        }

        if (listSetterItems.get(position).getRemarkMore() != null) {
            holder.checkoutRemarksMoreEdittext.setText(listSetterItems.get(position).getRemarkMore());
        } else {
            holder.checkoutRemarksMoreEdittext.setText("");
        }
        // The label shows the stored prefix; the spinner listener overwrites it when it reports a
        // selection.
        if (listSetterItems.get(position).getPrefix() != null) {
            holder.txtPrefix.setText(listSetterItems.get(position).getPrefix());
        } else {
            holder.txtPrefix.setText("");
        }
        return view;
    }

    /**
     * Parses the visa date, adds six calendar months, and returns the result in "EEE dd MMM yyyy"
     * form. Both patterns use the default locale, so day and month names are read and written in
     * that locale.
     */
    private String setDefaultDate(String visaDate) {
        SimpleDateFormat simpleDateFormatDisplay = new SimpleDateFormat("EEE MMM dd yyyy");
        Date visaDates=null;
        try {
            // The parse needs the visa date in "EEE MMM dd yyyy" form, for example a three-letter
            // day name, a three-letter month name, a two-digit day and a four-digit year.
            visaDates = simpleDateFormatDisplay.parse(visaDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(visaDates);
        // Calendar.add clamps the day to the end of the target month. Day 31 of month 8 becomes
        // the last day of month 2 of the next year, while month 1 simply becomes month 7 of the
        // same year.
        calendar.add(Calendar.MONTH, 6);
        Date sixMonthsLater=calendar.getTime();
        DateFormat dateFormat=new SimpleDateFormat("EEE dd MMM yyyy");

        // The default date becomes both the picker's starting selection and its lower bound.
        mDate = calendar.getTimeInMillis();
        minDate = mDate;
        return dateFormat.format(sixMonthsLater);
    }

    /**
     * Opens a date picker for one row. The chosen date is saved on that row's item as formatted
     * text and also becomes the starting date for the next opening, in any row.
     */
    private void showDatePickerDialog(final int position, long min, long date) {

        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(min);

        Calendar cal_selection = Calendar.getInstance();
        cal_selection.setTimeInMillis(date);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();

                // set changes only year, month and day, so the time of day stays the current clock
                // time. monthOfYear is zero-based, as Calendar expects.
                calendar.set(year, monthOfYear, dayOfMonth);

                // Saved in the shared field, so the next opening in any row starts on this date.
                mDate = calendar.getTimeInMillis();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy");
                String formatedDate = simpleDateFormat.format(calendar.getTimeInMillis());
                Log.d("test", "postion:" + position);
                // position is the row that opened this dialog, captured as a final parameter.
                listSetterItems.get(position).setPassportExpiryDate(formatedDate);
                // Redraw the list so getView shows the new date; the stored expiry date is not
                // null, so it is displayed rather than the default.
                notifyDataSetChanged();

            }

        }, cal_selection.get(Calendar.YEAR), cal_selection.get(Calendar.MONTH), cal_selection.get(Calendar.DAY_OF_MONTH));

        // Days before minDate cannot be chosen in the picker.
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setStyle(DatePickerDialog.STYLE_NORMAL, R.style.DialogTheme);
        // The cast needs the adapter's context to be an ActivityVisaPassengerDetail; any other
        // context throws ClassCastException here.
        datePickerDialog.show(((ActivityVisaPassengerDetail) context).getFragmentManager(), "Datepicker");
    }

    /**
     * Holds the views of one inflated row, looked up once in getView and kept as the row's tag.
     */
    public class HolderVisaPassengerDetail
    {
        private TextView txtItemVisaPassengerDetailVisaName;
        private EditText edtItemVisaPassengerDetailFirstName;
        private EditText edtItemVisaPassengerDetailLastName;
        private EditText edtItemVisaPassengerDetailPassportNo;
        private TextView edtItemPassengerDetailExpiryDate;
        private EditText checkoutEmailEdittext;
        private EditText checkoutMobileEdittext;
        private EditText checkoutRemarksEdittext;
        private EditText checkoutRemarksMoreEdittext;
        private Spinner spinnerPrefix;
        private TextView txtPrefix;
        private ImageView imgCalender;
    }

}
