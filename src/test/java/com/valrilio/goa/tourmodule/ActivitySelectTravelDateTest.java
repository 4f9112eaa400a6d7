/*
 * Tests the travel-date screen over a combo. The travellers test's setUp and open(COMBO, 801)
 * leave the combo's tour detail in TourModel, and this screen is then built with no intent,
 * reading everything it needs from there. Each tour of the combo gets a date row that defaults to
 * tomorrow. A row tap shows a date-picker fragment, and the picked date is written back to that
 * tour's detail and to its row. Next starts the options screen at the first tour.
 */
package com.valrilio.goa.tourmodule;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel-date screen. Nothing in the app starts it (the traveller screen lists the dates itself), so it
 * is started as its own code allows: over the tour detail the traveller screen leaves in TourModel.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectTravelDateTest {

    @Test
    public void eachTourOfTheComboGetsTomorrowAndAPickedDateThenNextOpensTheOptions() {
        // setUp is an instance method, so a new instance of the other test class runs it.
        new ActivitySelectNoOfTravellerTest().setUp();
        // The traveller screen this opens is not used again; it is needed only for the tour detail
        // it loads into TourModel.
        ActivitySelectNoOfTravellerTest.open(TourModel.COMBO, 801, "Safari and City Saver");
        ActivitySelectTravelDate activity = Robolectric.buildActivity(ActivitySelectTravelDate.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listViewTravellDate);
        assertEquals(2, list.getAdapter().getCount());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Row 1 is the combo's second tour; its default date is tomorrow, in the "EEE dd MMM yyyy"
        // pattern.
        TextView date = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtTravelDate);
        assertEquals(new SimpleDateFormat("EEE dd MMM yyyy").format(day.getTime()), date.getText().toString());

        list.getAdapter().getView(1, null, list).performClick();
        // Fragment transactions run on the main looper, so it is idled before the "Datepicker"
        // fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("Datepicker")).getDialog();
        // Twenty days after tomorrow, so the picked date is 21 days from today.
        day.add(Calendar.DAY_OF_MONTH, 20);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the picker's callback update the model and the row before they are
        // read.
        ShadowLooper.idleMainLooper();
        String picked = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH).format(day.getTime());
        // The picked date is stored on the second tour of the detail, in English day and month
        // names.
        assertEquals(picked, TourModel.getInstance().getSetterTourDetail().getTours().get(1).getTravellDate());
        assertEquals(picked, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtTravelDate)).getText().toString());

        activity.findViewById(R.id.btnSelectTravellerNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTourOptions.class.getName(), next.getComponent().getClassName());
        // Next resets the current tour index to 0, so the options screen begins with the combo's
        // first tour.
        assertEquals(0, TourModel.getInstance().getCurrentTour());
    }
}
