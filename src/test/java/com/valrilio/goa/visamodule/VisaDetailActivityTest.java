/*
 * Drives the visa search through to its list of option types for one destination, then checks
 * three things: the list's title and first price, the share dialog's hand-off to a chosen app, and
 * that tapping a row opens the details screen with that option stored in the shared VisaModel.
 * Visas.reset runs before each test because that model is a static singleton, and a selection left
 * over from an earlier test would otherwise leak in.
 */
package com.valrilio.goa.visamodule;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The option types of a destination, shared; one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class VisaDetailActivityTest {

    @Before
    public void setUp() {
        Visas.reset();
    }

    @Test
    public void optionTypesAreListedSharedAndOneOpensItsDetails() throws Exception {
        ActivityVisaSearch search = ActivityVisaSearchTest.openSearch(0);
        search.findViewById(R.id.btnNext).performClick();
        // Visas.next polls until the search screen has actually started its next activity, so the
        // intent is read only after the search's asynchronous work has finished.
        VisaDetailActivity types = Robolectric.buildActivity(VisaDetailActivity.class, Visas.next(search)).setup().get();

        assertEquals("Dubai 2 Types", ((TextView) types.findViewById(R.id.toolbar_text)).getText().toString());
        ListView list = types.findViewById(R.id.visa_detail_listview);
        TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.visa_rate_final_value);
        assertEquals("325.00", price.getText().toString());

        // Share: the app link goes to the chosen app.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        // The share dialog lists only apps that answer ACTION_SEND for plain text. The fake chat
        // activity therefore needs this filter on the shadow package manager, or the list would be
        // empty and there would be no row 0 to tap.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(types.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(types.getPackageManager()).addIntentFilterForActivity(chat, filter);
        types.findViewById(R.id.search_image).performClick();
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.shareListView);
        apps.performItemClick(null, 0, 0);
        // The chosen app's component must come back unchanged in the started intent, which shows
        // that the dialog targets that app directly instead of a system chooser.
        Intent shared = shadowOf(types).getNextStartedActivity();
        assertEquals(chat, shared.getComponent());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.valrilio.goa"));

        // Row 1, not row 0, is tapped so that the option id checked below proves the tap stores
        // the row that was actually chosen before the details screen opens.
        shadowOf(list).performItemClick(1);
        Intent details = shadowOf(types).getNextStartedActivity();
        assertEquals(VisaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5021, VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId().intValue());
    }
}
