/*
 * Drives the holiday itinerary, built from HolidayTestData's hotel screen, into the screen for one
 * day, then checks that day's header, rows and add-to-cart request. The booking test stores a user
 * id and checks the complete-itinerary link's extras. It then opens the day row at position 1,
 * waits for its title, binds its first row by hand and taps book online. Finally it waits for the
 * cart activity and reads the cart request body back from the captured log. The locale test opens
 * the day at position 0 under a comma-decimal default locale and restores the previous locale
 * afterwards.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One day of the itinerary ("GetItenararyDetailByDay") opened from the itinerary, and adding the package to the cart from there. */
@RunWith(RobolectricTestRunner.class)
public class HolidayItinerayPerDayDetailsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void dayByDayThenBookOnline() throws Exception {
        // Both tests start from the same itinerary data, so the day positions, titles, hotel name
        // and prices asserted below all depend on HolidayTestData.
        Activity itinerary = HolidayTestData.toursToItinerary(HolidayTestData.hotelScreen());
        // The user id goes into the app preferences before any tap, so it is already stored when
        // the booking step further down runs.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("7703");
        itinerary.findViewById(R.id.txt_complete_itirnery).performClick();
        // getIntExtra falls back to 0 when the extra is missing or stored under another type, so
        // the 30102 check also fails in those cases.
        Intent complete = shadowOf(itinerary).getNextStartedActivity();
        assertEquals("0", complete.getStringExtra("position"));
        assertEquals(30102, complete.getIntExtra("itineraryId", 0));

        ListView days = (ListView) itinerary.findViewById(R.id.holiday_itinerary_listview);
        // The row is built through getView with no convert view and its inner layout is clicked.
        // Position 1 opens the day titled "Day 3", while position 0 in the other test gives "Day
        // 2".
        days.getAdapter().getView(1, null, days).findViewById(R.id.linear_layout_list_item).performClick();
        final Activity day = HolidayTestData.next(itinerary);
        final CollapsingToolbarLayout header = (CollapsingToolbarLayout) day.findViewById(R.id.collapsing_toolbar);
        // The title is polled instead of read once, and assertTrue fails the test if Idle.until
        // gives up.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a null title into "null", so the comparison stays false
                // instead of throwing while the title is unset.
                return "Day 3 in Dubai".equals(String.valueOf(header.getTitle()));
            }
        }));
        // the day's hotel row and its one chosen tour; no next day after the last
        RecyclerView rows = (RecyclerView) day.findViewById(R.id.tours_review_listview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Creating and binding a holder for view type 0 at position 0 gives the hotel row without
        // measuring or laying out the RecyclerView.
        RecyclerView.ViewHolder hotel = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(hotel, 0);
        assertEquals("Creek View Hotel", ((TextView) hotel.itemView.findViewById(R.id.txthotelName)).getText().toString());
        assertEquals(View.GONE, day.findViewById(R.id.review_book_now).getVisibility());

        // Clearing the log first means only messages written after the book-online tap are
        // searched for the cart request.
        ShadowLog.clear();
        day.findViewById(R.id.book_online_btn).performClick();
        // The one-element array lets the anonymous Callable hand back the intent it finds, because
        // getNextStartedActivity removes each intent it returns.
        final Intent[] cart = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                cart[0] = shadowOf(day).getNextStartedActivity();
                return cart[0] != null;
            }
        }));
        assertEquals("com.valrilio.goa.shoppingcart.ActivityShoppingCart", cart[0].getComponent().getClassName());
        assertTrue(cart[0].getBooleanExtra("IS_FROM_HOLIDAY", false));
        // each tour goes to the cart at its option's price: the safari 2 x 150, the deck 2 x 180
        String body = "";
        // The last message containing "saveshoppingcartpackage" wins. If there is none, body stays
        // empty and the assert below fails with the empty string as its message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (String.valueOf(item.msg).contains("saveshoppingcartpackage")) {
                body = item.msg;
            }
        }
        // 2 x 150 gives 300.0 and 2 x 180 gives 360.0, written with one decimal as Double's string
        // form. Both totals must appear in the same request body.
        assertTrue(body, body.contains("\"ServiceTotal\":\"300.0\",\"ServiceType\":\"City Tour\"")
                && body.contains("\"ServiceTotal\":\"360.0\",\"ServiceType\":\"City Tour\""));
    }

    @Test
    public void dayOpensWithACommaDecimalLocale() throws Exception {
        Activity itinerary = HolidayTestData.toursToItinerary(HolidayTestData.hotelScreen());
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY decimals format with a comma, so this checks that the day screen
        // still reaches its title with that default.
        Locale.setDefault(Locale.GERMANY);
        try {
            ListView days = (ListView) itinerary.findViewById(R.id.holiday_itinerary_listview);
            days.getAdapter().getView(0, null, days).findViewById(R.id.linear_layout_list_item).performClick();
            final Activity day = HolidayTestData.next(itinerary);
            final CollapsingToolbarLayout header = (CollapsingToolbarLayout) day.findViewById(R.id.collapsing_toolbar);
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Day 2 in Dubai".equals(String.valueOf(header.getTitle()));
                }
            }));
        } finally {
            // Restoring in finally stops the German default from leaking into later tests, even
            // when the wait fails.
            Locale.setDefault(locale);
        }
    }
}
