// Stand-in for material-calendarview's MaterialCalendarView: a frame around the platform's android.widget.CalendarView (single selection).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Date;

public class MaterialCalendarView extends FrameLayout {

    public static final int SELECTION_MODE_SINGLE = 1;

    private final CalendarView calendarView;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // Selected is always true here; material-calendarview passes false when a day
                    // is deselected.
                    listener.onDateSelected(MaterialCalendarView.this, new CalendarDay(year, month, dayOfMonth), true);
                }
            }
        });
    }

    /** Only single selection is offered, which is the platform view's own. */
    public void setSelectionMode(int mode) {
    }

    public void setMinimumDate(Date date) {
        if (date != null) {
            calendarView.setMinDate(date.getTime());
        }
    }

    /** Shows the month of this date. */
    public void setCurrentDate(Date date) {
        if (date != null) {
            // The platform setDate also selects this day, unlike material-calendarview, where
            // setCurrentDate only changes the shown month.
            calendarView.setDate(clamp(date.getTime()), false, true);
        }
    }

    /** Selects this date without telling the listener. */
    public void setSelectedDate(Date date) {
        if (date != null) {
            calendarView.setDate(clamp(date.getTime()), false, false);
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private long clamp(long time) {
        return Math.max(calendarView.getMinDate(), Math.min(calendarView.getMaxDate(), time));
    }
}
