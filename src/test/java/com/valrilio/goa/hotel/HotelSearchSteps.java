/*
 * Sets the app-wide state the hotel screens read and fills in the hotel search screen. appStarted
 * seeds the preferences, the white-label details and the currency, and clears HotelModel. room()
 * builds rooms, and filledSearch launches ActivityHotel, writes the destination and rooms into
 * HotelModel, and drives the nationality and check-in dialogs. A final pause and resume lets the
 * screen pick up the model. next() checks which screen was started and builds it, so call
 * appStarted first in each test.
 */
package com.valrilio.goa.hotel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.setters.SetterChildren;
import com.valrilio.goa.hotel.setters.SetterDestination;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the hotel screens: the state the splash leaves, and a filled hotel search. */
public final class HotelSearchSteps {

    private HotelSearchSteps() {
    }

    /** What the splash leaves for the B2C portal: preferences, white-label details (agent 11981), AED. */
    public static void appStarted() {
        // Called only to create the preferences singleton with the application context; the result
        // is not used.
        Pref.getInstance(RuntimeEnvironment.getApplication());
        // The configuration is parsed from inline JSON, so unlike HolidayTestData.whiteLabel no
        // network call is made.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"Home\":[{\"AgentId\":11981,\"Hotel\":true}],\"CDN_Path\":\"https://cdn.example/\"}", SetterWhiteLableAPIDetails.class));
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl(ModelWhiteLableAPIDetails.B2C);
        RaynaCurrencyManager.currentCurrency = "AED";
        // HotelModel is cleared last, so the later getInstance calls in room() and filledSearch
        // work on a model with nothing left from an earlier test.
        HotelModel.clearInstance();
    }

    /**
     * Sets the adult count and appends one SetterChildren per given age. room(2) has no children,
     * and room(1, 6) has one child aged 6.
     */
    public static SetterRoom room(int adults, Integer... childAges) {
        SetterRoom room = HotelModel.getInstance().getInitialRoom();
        room.setNoOfAdults(adults);
        for (Integer age : childAges) {
            SetterChildren child = new SetterChildren();
            child.setChildAge(age);
            room.getListSetterChildren().add(child);
        }
        return room;
    }

    /**
     * The hotel search screen with Dubai (as the destination search leaves it), nationality "Indian"
     * picked in its dialog, check-in in ten days for one night, and the given rooms (as the room
     * picker leaves them).
     */
    public static ActivityController<ActivityHotel> filledSearch(SetterRoom... rooms) {
        return filledSearch(new Intent(), rooms);
    }

    /** The same with the caller's intent; an offer's intent (extra "hotel_city_ID") needs no destination. */
    public static ActivityController<ActivityHotel> filledSearch(Intent intent, SetterRoom... rooms) {
        // setup() runs the lifecycle before the model is filled, so the destination and rooms show
        // only after the resume at the end.
        ActivityController<ActivityHotel> controller = Robolectric.buildActivity(ActivityHotel.class, intent).setup();
        ActivityHotel activity = controller.get();
        // With hotel_city_ID present the destination is left unset, because the offer's intent
        // supplies the city.
        if (!intent.hasExtra("hotel_city_ID"))
            HotelModel.getInstance().setmDestination(new Gson().fromJson(
                    "{\"DetailId\":14644,\"CountryId\":13,\"Country\":\"AE\",\"Name\":\"Dubai, United Arab Emirates\"}", SetterDestination.class));
        // The rooms go into a new ArrayList, so the model's list can grow or shrink without
        // touching the varargs array.
        HotelModel.getInstance().setSetterRoomArrayList(new ArrayList<>(Arrays.asList(rooms)));

        activity.findViewById(R.id.linLay_nationality).performClick();
        Dialog nationality = ShadowDialog.getLatestDialog();
        ListView list = (ListView) nationality.findViewById(R.id.listViewSpinner);
        // The index is looked up by name, so the test does not depend on the order of the
        // nationality array. A missing entry gives -1, and getView then fails.
        int indian = Arrays.asList(activity.getResources().getStringArray(R.array.nationality)).indexOf("Indian");
        list.performItemClick(list.getAdapter().getView(indian, null, list), indian, indian);

        activity.findViewById(R.id.linLayHotelSearchCheckin).performClick();
        // Pending fragment transactions are run so the date picker's dialog fragment is showing
        // before the latest dialog is read.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar checkIn = Calendar.getInstance();
        // Ten days from today. Calendar.add rolls the month and year, so the 25th of a 30-day
        // month becomes the 5th of the next. Calendar.MONTH is 0-based, as updateDate expects.
        checkIn.add(Calendar.DATE, 10);
        picker.updateDate(checkIn.get(Calendar.YEAR), checkIn.get(Calendar.MONTH), checkIn.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive click, so the chosen date is
        // applied before returning.
        shadowOf(getMainLooper()).idle();

        // Pausing and resuming makes onResume run again, and the screen shows the destination and
        // rooms written into HotelModel after setup.
        controller.pause().resume();
        return controller;
    }

    /** Starts the activity the given one started last, with its intent. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // The intent is taken off the queue. A missing intent or one naming another class fails
        // with the intent printed, which is null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        return Robolectric.buildActivity(expected, intent).setup();
    }
}
