/*
 * Builds the schedule screen over the first schedule of tour 501, loaded through the travellers
 * test's fixture, and checks its fields, the hidden meal row and where Next leads. The screen
 * reads TourModel's city tour time when it is created, so the test sets that value first and
 * rebuilds the activity after changing the meals.
 */
package com.valrilio.goa.tourmodule;

import android.view.View;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.setters.CityTourTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule screen. Nothing in the app starts it or sets the city tour time it reads (the tour detail
 * shows the schedule itself), so it is started as its own code allows: over a loaded tour's schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourScheduleTest {

    /**
     * Reads a TextView's text by id; the cast fails the test if the id belongs to another kind of
     * view.
     */
    private static String text(ActivityTourSchedule activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleOfTheTourIsShownAndNextOpensTheTravellers() {
        new ActivitySelectNoOfTravellerTest().setUp();
        ActivitySelectNoOfTravellerTest.open(TourModel.TOUR, 501, "Red Dunes Desert Safari");
        // The same object is kept and later changed in place, because the model holds it and the
        // next build reads it again.
        CityTourTime schedule = TourModel.getInstance().getSetterTourDetail().getTours().get(0).getCityTourTime().get(0);
        TourModel.getInstance().setCityTourTime(schedule);
        ActivityTourSchedule activity = Robolectric.buildActivity(ActivityTourSchedule.class).setup().get();
        assertEquals("6 Hours", text(activity, R.id.txtScheduleDuration));
        assertEquals("Hotel lobby", text(activity, R.id.txtScheduleDeparturePoint));
        assertEquals("15:00", text(activity, R.id.txtScheduleReportingTime));
        assertEquals("English", text(activity, R.id.txtScheduleTourLang));
        assertEquals("Dinner", text(activity, R.id.txtScheduleMeal));

        // A meal made of a single space counts as no meal: the rebuilt screen hides the meal title
        // rather than showing it over a blank.
        schedule.setMeals(" ");
        activity = Robolectric.buildActivity(ActivityTourSchedule.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.txtScheduleMealTitle).getVisibility());

        activity.findViewById(R.id.btnScheduleNext).performClick();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
