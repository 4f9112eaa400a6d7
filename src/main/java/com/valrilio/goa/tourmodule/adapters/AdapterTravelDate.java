/*
 * Shows one row per tour with its name and chosen travel date, and opens a date picker when the
 * row is tapped. getView binds the row and installs a click listener that calls
 * showTravellDateDilog for that position. The picker's callback writes both a Date and a formatted
 * string back into the same Tour in the shared list, then calls notifyDataSetChanged so the row
 * redraws. The earliest selectable day comes from the tour's rate options. The context must be an
 * Activity, because the picker is shown through its fragment manager.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterTravelDate extends BaseAdapter {


    private Context context;
    /**
     * The list is kept by reference, so date changes written here land in the caller's Tour
     * objects.
     */
    private List<Tour> list;

    public AdapterTravelDate(Context context, List<Tour> tour) {
        this.context = context;
        list = tour;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflated rows cache their two TextViews in a holder stored as the view tag, so recycled
        // rows skip findViewById.
        HolderTravelDate holderTravelDate;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_traveldate, null);
            holderTravelDate = new HolderTravelDate();
            holderTravelDate.txtTourName = (TextView) convertView.findViewById(R.id.txtTravelDateTourName);
            holderTravelDate.txtDate = (TextView) convertView.findViewById(R.id.txtTravelDate);
            convertView.setTag(holderTravelDate);
        } else {
            holderTravelDate = (HolderTravelDate) convertView.getTag();
        }

        // Text and font are set on every bind, because a recycled row may still show another tour.
        holderTravelDate.txtTourName.setText(list.get(position).getTourName());
        Fonts.getInstance().setTextViewFont(holderTravelDate.txtTourName, Fonts.MUSEO_1);

        holderTravelDate.txtDate.setText(list.get(position).getTravellDate());
        Fonts.getInstance().setTextViewFont(holderTravelDate.txtDate, Fonts.MUSEO);

        // A new listener is attached on each bind, so a recycled row opens the picker for its
        // current position rather than the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTravellDateDilog(list.get(position), position);
            }
        });
        return convertView;
    }

    private void showCheckInDialog(final Tour tour, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_datepicker);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        final Date date = new Date(calendar.getTimeInMillis());
        Log.d("test", "date" + date.toString());
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        materialCalendarView.setMinimumDate(date);
        if (tour.getDateForTravellDate() != null) {
            Log.d("test", "date" + tour.getDateForTravellDate());
            if (tour.getDateForTravellDate().getTime() >= date.getTime()) {
                materialCalendarView.setCurrentDate(tour.getDateForTravellDate());
                materialCalendarView.setSelectedDate(tour.getDateForTravellDate());
            } else {
                materialCalendarView.setCurrentDate(date);
                materialCalendarView.setSelectedDate(date);
            }
        } else {
            materialCalendarView.setCurrentDate(date);
            materialCalendarView.setSelectedDate(date);
        }
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                list.get(position).setDateForTravellDate(date.getCalendar().getTime());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy");
                String formatedDate = simpleDateFormat.format(date.getCalendar().getTimeInMillis());
                list.get(position).setTravellDate(formatedDate);
                list.get(position).setDateForTravellDate(date.getCalendar().getTime());
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The position must index the same tour in list, because the callback writes to
     * list.get(position) rather than to the tour argument.
     */
    public void showTravellDateDilog(Tour tour, final int position) {
        // The minimum selectable date starts at now and is moved forward by at most one rate
        // option's day count.
        final Calendar minDateCalendar = Calendar.getInstance();
        // Only the first rate option that either allows same-day booking or has a day count
        // decides the minimum, and options with neither are skipped. Example: if the first option
        // allows no same-day booking and has an empty count, and the second has count "2", the
        // minimum becomes two days from now. If no option qualifies, or the list is empty, the
        // minimum stays today.
        for (int rateIndex = 0; rateIndex < tour.getTourRateOptions().size(); rateIndex++) {
            TourRateOption tourRateOption = tour.getTourRateOptions().get(rateIndex);
            // Only the first entry of each rate list (sharing, private, without transfer) is
            // checked. A "1" in any of them, compared ignoring case, keeps today selectable.
            if ((tourRateOption.getSharingRate().size() > 0
                    && tourRateOption.getSharingRate().get(0).getAllowTodaysBooking().equalsIgnoreCase("1"))
                    || (tourRateOption.getPrivateRate().size() > 0
                    && tourRateOption.getPrivateRate().get(0).getAllowTodaysBooking().equalsIgnoreCase("1"))
                    || (tourRateOption.getWithoutTransfer().size() > 0
                    && tourRateOption.getWithoutTransfer().get(0).getAllowTodaysBooking().equalsIgnoreCase("1"))) {
                break;
            } else {
                if (!Strings.isNullOrEmpty(tour.getTourRateOptions().get(rateIndex).getDateFlagCount())) {
                    // Adding to DAY_OF_WEEK moves the date by whole days, rolling into later weeks
                    // and months. A count that is not an integer makes parseInt throw
                    // NumberFormatException.
                    minDateCalendar.add(Calendar.DAY_OF_WEEK, Integer.parseInt(tour.getTourRateOptions().get(rateIndex).getDateFlagCount()));
                    break;
                }
            }
        }
        // The picker opens on today, unless the tour already has a stored date that is not earlier
        // than this moment.
        Calendar calendar = Calendar.getInstance();
        final Date date = new Date(calendar.getTimeInMillis());
        if (tour.getDateForTravellDate() != null && tour.getDateForTravellDate().getTime() >= date.getTime()) {
            calendar.setTime(tour.getDateForTravellDate());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The new Calendar keeps the current time of day; only year, month and day
                        // come from the picker. The month uses the same zero-based numbering that
                        // was passed in from Calendar.MONTH.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(year, monthOfYear, dayOfMonth);
                        list.get(position).setDateForTravellDate(calendar1.getTime());
                        // Locale.ENGLISH keeps the weekday and month abbreviations in English
                        // whatever the device language is.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
                        String formatedDate = simpleDateFormat.format(calendar1.getTimeInMillis());
                        list.get(position).setTravellDate(formatedDate);
                        list.get(position).setDateForTravellDate(calendar1.getTime());
                        notifyDataSetChanged();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Days before the computed minimum cannot be chosen in the picker.
        dpd.setMinDate(minDateCalendar);
        dpd.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        // Both screens that list travel dates (ActivitySelectNoOfTraveller, ActivitySelectTravelDate) host the picker.
        dpd.show(((Activity) context).getFragmentManager(), "Datepicker");

    }


    private class HolderTravelDate {
        TextView txtTourName, txtDate;
    }


}
