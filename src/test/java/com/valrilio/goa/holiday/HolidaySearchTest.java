/*
 * Drives the holiday search screen for Dubai: stepping the nights, choosing a nationality, picking
 * check-in and check-out dates in their dialogs, opening the room picker, and reaching the screen
 * from a package deep link through the splash screen. A search writes its choices into PackagePref
 * and starts the package list, and HolidayListActivityTest reads those values back. setUp clears
 * the SetterModel room list, so no test inherits rooms left in the singleton by another.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.SetterModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A holiday search for the city a tile or the /package/detail/ deep link passes (nights, rooms), which opens the package list. */
@RunWith(RobolectricTestRunner.class)
public class HolidaySearchTest {

    @Before
    public void setUp() {
        SetterModel.getInstance().setListSettRooms(null);
    }

    private Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolidaySearch.class);
        intent.putExtra("COUNTRYID", 13);
        intent.putExtra("CITYID", 14644);
        intent.putExtra("CITYNAME", "Dubai");
        return Robolectric.buildActivity(HolidaySearch.class, intent).setup().get();
    }

    @Test
    public void searchThreeNightsOpensTheList() {
        Activity activity = start();
        assertEquals("Dubai", ((TextView) activity.findViewById(R.id.txt_destination)).getText().toString());
        // Three presses of the right arrow must read as 3 Night(s).
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.img_rightarrow).performClick();
        }
        TextView nights = (TextView) activity.findViewById(R.id.txtHotelSearchNoOfNights);
        assertEquals("3 Night(s)", nights.getText().toString());

        activity.findViewById(R.id.txt_nationality).performClick();
        // The nationality list opens in the latest dialog. The loop clicks Indian by its position
        // and stops at the first match; if Indian is missing, nothing is clicked and the next
        // assert fails.
        ListView nationalities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewSpinner);
        for (int i = 0; i < nationalities.getAdapter().getCount(); i++) {
            if ("Indian".equals(nationalities.getAdapter().getItem(i))) {
                nationalities.performItemClick(null, i, i);
                break;
            }
        }
        assertEquals("Indian", ((TextView) activity.findViewById(R.id.txt_nationality)).getText().toString());

        activity.findViewById(R.id.btnSearch).performClick();
        // Search starts the list synchronously and saves the city id, nights and city name in
        // PackagePref as Strings.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayListActivity.class.getName(), next.getComponent().getClassName());
        PackagePref pref = PackagePref.getInstance(activity);
        assertEquals("14644", pref.getCITY_ID());
        assertEquals("3", pref.getPACKAE_NUMBER_NIGHTS());
        assertEquals("Dubai", pref.getPACKAE_CITY_NAME());
        // The room list is stored as JSON text; with the SetterModel list cleared in setUp, it
        // must hold a room with two adults.
        assertTrue(pref.getPACKAGE_ROOM_LIST().contains("\"NoofAdults\":2"));
    }

    @Test
    public void checkInPickedInItsBox() {
        Activity activity = start();
        View box = activity.findViewById(R.id.linLayHotelSearchCheckin);
        box.performClick();
        // The main looper is idled so that the date dialog is showing before it is read.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // The date is moved one month ahead of today and confirmed with the positive button, as a
        // user would do it.
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), month.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The check-in box shows the day and the English short month name.
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(month.getTime()),
                ((TextView) box.findViewById(R.id.txtHotelSearchCheckInDate1)).getText().toString());
        activity.findViewById(R.id.txt_nationality).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewSpinner)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.btnSearch).performClick();
        // The travel date is saved in yyyy/MM/dd form with US digits.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(month.getTime()), PackagePref.getInstance(activity).getTRAVEL_DATE());
    }

    @Test
    public void roomBoxOpensTheRoomPicker() {
        Activity activity = start();
        activity.findViewById(R.id.linLayHotelSearchRoomPick).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayActivityRoomPicker.class.getName(), next.getComponent().getClassName());
        // The extra's default in this call is true, so a false result proves the screen set
        // addRoom to false.
        assertEquals(false, next.getBooleanExtra("addRoom", true));
    }

    @Test
    public void packageDeepLinkOpensTheSearch() {
        // The app is signed before the splash screen runs the deep link, and the splash screen
        // must route to HolidaySearch with the city id as an int.
        ActivitySplashTest.signApp();
        Intent next = ActivitySplashTest.runSplash(Uri.parse("https://www.tripshop.example/package/detail/?CountryId=13&CityId=14644&CityName=Dubai"));
        assertEquals(HolidaySearch.class.getName(), next.getComponent().getClassName());
        assertEquals(14644, next.getIntExtra("CITYID", 0));
        // The deep-link intent builds the search screen directly, and the screen must show the
        // city name taken from the link.
        Activity search = Robolectric.buildActivity(HolidaySearch.class, next).setup().get();
        assertEquals("Dubai", ((TextView) search.findViewById(R.id.txt_destination)).getText().toString());
    }

    @Test
    public void checkOutPickedInItsBoxCountsTheNights() {
        Activity activity = start();
        activity.findViewById(R.id.linLayCheckOutDate).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's calendarView id names a container, and its first child is the CalendarView
        // itself.
        CalendarView calendar = (CalendarView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.calendarView)).getChildAt(0);
        Calendar checkOut = Calendar.getInstance();
        checkOut.add(Calendar.DATE, 4);
        // No day is tapped. Instead, the listener is taken from the private fields mDelegate and
        // mOnDateChangeListener and called directly, so this step depends on those platform field
        // names.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        pick.onSelectedDayChange(calendar, checkOut.get(Calendar.YEAR), checkOut.get(Calendar.MONTH), checkOut.get(Calendar.DAY_OF_MONTH));
        ShadowLooper.idleMainLooper();
        // A check-out four days after today must count as 3 nights.
        assertEquals("3 Night(s)", ((TextView) activity.findViewById(R.id.txtHotelSearchNoOfNights)).getText().toString());
    }
}
