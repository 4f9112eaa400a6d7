/*
 * Covers the visa search screen, reached two ways: from the categories screen through openSearch,
 * and from a country link routed by the splash screen. Each test starts from Visas.reset in setUp,
 * opens the search and waits for the default Indian nationality. It then picks values in the
 * searchable picker dialogs or presses Next. Visas.next hands back the intent that Next started:
 * several matching options open the option list, while a single one opens that option's details
 * straight away and becomes the model's current option.
 */
package com.valrilio.goa.visamodule;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visa categories (or the /visa/countryList/ link), then destination / nationality / living in, then the option search. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVisaSearchTest {

    @Before
    public void setUp() {
        Visas.reset();
    }

    /** Taps the destination's card on the categories screen (as the home screen's visa button opens it) and opens the search it starts. */
    static ActivityVisaSearch openSearch(int position) {
        final ActivityVisaCategories categories = Robolectric.buildActivity(ActivityVisaCategories.class).setup().get();
        final ListView list = categories.findViewById(R.id.visa_categories_listview);
        // The categories arrive asynchronously; the wait holds until all three cards are listed,
        // so positions 0 and 1 exist to be tapped.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        }));
        // The card's image, not the row, carries the click that starts the search.
        list.getAdapter().getView(position, null, list).findViewById(R.id.visa_first_image).performClick();
        Intent search = shadowOf(categories).getNextStartedActivity();
        assertEquals(ActivityVisaSearch.class.getName(), search.getComponent().getClassName());
        ActivityVisaSearch activity = Robolectric.buildActivity(ActivityVisaSearch.class, search).setup().get();
        // The default nationality is filled in after creation, so the helper returns only once it
        // shows.
        assertTrue(Visas.shows((TextView) activity.findViewById(R.id.txt_nationality), "Indian"));
        return activity;
    }

    @Test
    public void destinationNationalityAndLivingInArePicked() {
        ActivityVisaSearch search = openSearch(1);
        assertEquals("Singapore", ((TextView) search.findViewById(R.id.txt_destination)).getText().toString());
        assertEquals("India", ((TextView) search.findViewById(R.id.txt_livingIn)).getText().toString());

        search.findViewById(R.id.txt_nationality).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edtPopupSearch)).setText("brit");
        ListView choices = picker.findViewById(R.id.listViewSpinner);
        assertEquals(1, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(0);
        assertEquals("British", ((TextView) search.findViewById(R.id.txt_nationality)).getText().toString());
        // Picking a nationality stores it on the model, with its id as a string.
        assertEquals("44", VisaModel.getInstance().getCurrentNationality().getNationalityId());
    }

    @Test
    public void countryDeepLinkSearchesThatCountry() {
        // Once signApp has prepared the app, the splash screen takes the country link and returns
        // the intent it started.
        ActivitySplashTest.signApp();
        Intent country = ActivitySplashTest.runSplash(Uri.parse("https://www.tripshop.example/visa/countryList/?CountryId=15480&CountryName=Thailand"));
        assertEquals(ActivityVisaSearch.class.getName(), country.getComponent().getClassName());
        ActivityVisaSearch search = Robolectric.buildActivity(ActivityVisaSearch.class, country).setup().get();
        assertTrue(Visas.shows((TextView) search.findViewById(R.id.txt_nationality), "Indian"));
        // The destination comes from the link's country name.
        assertEquals("Thailand", ((TextView) search.findViewById(R.id.txt_destination)).getText().toString());
    }

    @Test
    public void severalOptionsOpenTheOptionListCheapestFirst() {
        ActivityVisaSearch search = openSearch(0);
        assertEquals("Dubai", ((TextView) search.findViewById(R.id.txt_destination)).getText().toString());
        search.findViewById(R.id.btnNext).performClick();
        // Dubai has two options, so the list screen opens with the cheapest, the 30-day visa,
        // first.
        Intent next = Visas.next(search);
        assertEquals(VisaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dubai", next.getStringExtra("VISA_CATEGORY_NAME"));
        assertEquals(2, VisaModel.getInstance().getSetterVisaOptionArrayList().size());
        assertEquals("30 Days Tourist Visa", VisaModel.getInstance().getSetterVisaOptionArrayList().get(0).getVisaOptionName());
    }

    @Test
    public void oneOptionOpensItsDetails() {
        ActivityVisaSearch search = openSearch(1);
        search.findViewById(R.id.btnNext).performClick();
        Intent next = Visas.next(search);
        // Singapore has one option, so the details screen (VisaDetailsActivity, not the list)
        // opens with it as the current option.
        assertEquals(VisaDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Singapore 30 Days E-Visa", VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
    }

    @Test
    public void livingInNarrowsTheOptions() {
        ActivityVisaSearch search = openSearch(0);
        search.findViewById(R.id.txt_livingIn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edtPopupSearch)).setText("emirates");
        shadowOf((ListView) picker.findViewById(R.id.listViewSpinner)).performItemClick(0);
        search.findViewById(R.id.btnNext).performClick();
        Intent next = Visas.next(search);
        // Living in the UAE, only the 90-day option is open: it opens straight away.
        assertEquals(VisaDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("90 Days Tourist Visa", VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionName());
    }
}
