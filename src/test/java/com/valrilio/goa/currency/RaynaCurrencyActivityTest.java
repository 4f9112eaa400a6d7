/*
 * Covers the currency chooser and how a choice reaches the home screen. The static helpers open
 * the chooser once its list exists, pick a row by currency code, read the first offer price in a
 * given currency, and wait for a screen to finish. They are package-visible so other tests can
 * reuse them. Saving a currency finishes the chooser and restarts the home with a cleared task; it
 * also stores the code in AppPreference and ends the first launch.
 */
package com.valrilio.goa.currency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.RaynaToursActivityTest;
import com.valrilio.goa.Utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The display currency, chosen from the home's drawer or at first launch, and the home's prices following it. */
@RunWith(RobolectricTestRunner.class)
public class RaynaCurrencyActivityTest {

    /**
     * Waits for currency_list to exist, since the chooser may build its list only after its data
     * arrives.
     */
    static RaynaCurrencyActivity open(Intent intent) {
        final RaynaCurrencyActivity screen = Robolectric.buildActivity(RaynaCurrencyActivity.class, intent).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.currency_list) != null;
            }
        }));
        return screen;
    }

    /**
     * Matches rows by the code shown in each row rather than by position, and fails with
     * AssertionError when no row shows that code.
     */
    static void pick(RaynaCurrencyActivity screen, String code) {
        ListView list = (ListView) screen.findViewById(R.id.currency_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (code.equals(((TextView) row.findViewById(R.id.currency_abbrevations)).getText().toString())) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no currency " + code);
    }

    /** The first offer's price on the home's offers page, once it shows in that currency. */
    static String offerPrice(final RaynaToursActivity home, final String currency) {
        final String[] price = new String[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerViewHoemeNew);
                if (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0) {
                    return false;
                }
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 480, 4000);
                price[0] = ((TextView) grid.getChildAt(0).findViewById(R.id.afterDiscountPrice)).getText().toString();
                return price[0].startsWith(currency + " ");
            }
        }));
        return price[0].substring(currency.length() + 1);
    }

    /**
     * Reports whether Idle.until saw the activity start finishing.
     */
    static boolean finished(final Activity activity) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void changedCurrencyReachesTheHomesPrices() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        RaynaToursActivityTest.drawer(home, "Offers");
        double aed = Double.parseDouble(offerPrice(home, "AED"));

        // The drawer entry shows the current code, so this label also confirms AED before the
        // change.
        RaynaToursActivityTest.drawer(home, "Currency (AED)");
        RaynaCurrencyActivity screen = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Select Currency", ((TextView) screen.findViewById(R.id.toolbar_text)).getText().toString());
        pick(screen, "USD");
        assertTrue(finished(screen));
        assertEquals("Currency is set to USD", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RaynaToursActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the restarted home replaces the existing back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("USD", new AppPreference(screen).getCurrentCurrency());

        // the home heard the change: its offers are drawn again at the new rate, and the drawer names it
        assertEquals(Math.round(aed / 3.6725), Double.parseDouble(offerPrice(home, "USD")), 1.0);
        RaynaToursActivityTest.drawer(home, "Currency (USD)");
    }

    @Test
    public void firstLaunchAsksForTheCurrencyBeforeAnythingElse() {
        ActivitySplashTest.signApp();
        // Running the splash with the app signed gives the intent that opens the home on first
        // launch, and the home then starts the chooser itself.
        Intent fromSplash = ActivitySplashTest.runSplash(null);
        RaynaToursActivity home = Robolectric.buildActivity(RaynaToursActivity.class, fromSplash).setup().get();
        RaynaCurrencyActivity screen = open(shadowOf(home).getNextStartedActivity());
        // no way back but leaving the app
        assertEquals(View.GONE, screen.findViewById(R.id.sliding_drawer).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // the next start asks again; a choice, even the default one, ends the first launch
        home = Robolectric.buildActivity(RaynaToursActivity.class, fromSplash).setup().get();
        screen = open(shadowOf(home).getNextStartedActivity());
        pick(screen, "AED");
        assertTrue(finished(screen));
        // The first-launch flag becomes 1 once any currency is chosen, even the default AED.
        assertEquals(1, new AppPreference(screen).getFIRST_TIME_APP_LAUCH());

        // later the current currency only says so
        RaynaToursActivityTest.drawer(home, "Currency (AED)");
        RaynaCurrencyActivity again = open(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.sliding_drawer).getVisibility());
        pick(again, "AED");
        // Picking the current currency only shows a toast and finishes, without restarting the
        // home.
        assertEquals("AED currency is already set!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
