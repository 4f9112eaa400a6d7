/*
 * Checks a tour's share sheet. A chat activity accepting a plain-text send is registered with
 * Robolectric's package manager, the first home offer is opened into the tour detail screen, and
 * once the detail has loaded the share menu item opens a dialog listing the apps. Its one row must
 * carry the package manager's label for that activity and, when tapped, start a send aimed at it
 * with the app's store entry in the text.
 */
package com.valrilio.goa.sharelist;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.RaynaToursActivityTest;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a tour (reached from a home offer) lists the apps that take text and sends the link to the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class ShareListAdapterTest {

    @Test
    public void shareSheetListsTextAppsAndSendsToTheChosenOne() throws Exception {
        // The filter gives the activity the SEND action, the DEFAULT category and the text/plain
        // type, so a query for a plain-text send resolves to it.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        RaynaToursActivity home = ActivitySplashTest.startHome();
        // The activity must exist in the package manager before a filter can be attached to it.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(chat, filter);

        // Tapping the first offer starts the tour detail screen, which is built from that very
        // intent so it gets the offer's extras.
        RaynaToursActivityTest.offers(home).getChildAt(0).findViewById(R.id.main_layout).performClick();
        final ActivityTourDetail tour = Robolectric.buildActivity(ActivityTourDetail.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the price reply too, so none is left to arrive in a later test
                return TourModel.getInstance().getSetterTourDetailv2() != null && tour.findViewById(R.id.linlay_nested_view).getVisibility() == View.VISIBLE;
            }
        }));
        // The action_settings menu item is the one that opens the share dialog.
        shadowOf(tour).clickMenuItem(R.id.action_settings);
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.shareListView);
        // Exactly one row means only the registered chat activity takes a plain-text send.
        assertEquals(1, apps.getAdapter().getCount());
        TextView label = (TextView) apps.getAdapter().getView(0, null, apps).findViewById(R.id.shareText);
        // The expected label is read back from the package manager for the same query, so the test
        // holds whatever label Robolectric gives the activity.
        assertEquals(tour.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0)
                .get(0).loadLabel(tour.getPackageManager()).toString(), label.getText().toString());
        shadowOf(apps).performItemClick(0);
        Intent shared = shadowOf(tour).getNextStartedActivity();
        assertEquals(chat, shared.getComponent());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.valrilio.goa"));
    }
}
