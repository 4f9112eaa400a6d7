/*
 * Tests the package details screen opened with package id, price, city and country extras. start
 * builds the screen and waits until the subtitle from the detail reply has text. Each test then
 * clicks one section or button: a nonzero price allows booking online, and a zero price leads to
 * the enquiry screen. The FAQ and terms checks read the text that the screen, or the info activity
 * it starts, shows.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package's details ("GetPackageDetail") opened from the list's "more"; its additional info tabs. */
@RunWith(RobolectricTestRunner.class)
public class HolidayDetailActivityTest {

    /**
     * Runs before each test, so the shared white-label and search data and a 3-night stay in
     * PackagePref are in place before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        HolidayTestData.whiteLabel();
        HolidayTestData.dubaiSearch();
        com.valrilio.goa.holiday.PackagePref.PackagePref.getInstance(RuntimeEnvironment.getApplication()).setNO_NIGHTS("3");
    }

    /**
     * The price goes in as a string extra while city and country ids are ints. The wait ends once
     * the subtitle has text, meaning the detail reply has been shown.
     */
    private Activity start(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolidayDetailActivity.class);
        intent.putExtra("PACKAGEID", "301");
        intent.putExtra("PACKAGE_PRICE", price);
        intent.putExtra("CITYID", 14644);
        intent.putExtra("COUNTRYID", 13);
        final Activity activity = Robolectric.buildActivity(HolidayDetailActivity.class, intent).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.textSubTitle)).getText().length() > 0;
            }
        }));
        return activity;
    }

    @Test
    public void detailsThenBookOnline() {
        Activity activity = start("3000.0");
        assertEquals("Three nights in Dubai with a desert safari and a city tour.",
                ((TextView) activity.findViewById(R.id.textSubTitle)).getText().toString());
        // The price extra "3000.0" is shown with two decimals.
        assertEquals("3000.00", ((TextView) activity.findViewById(R.id.holiday_detail_price_text)).getText().toString());

        activity.findViewById(R.id.book_online_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayHotelActivity.class.getName(), next.getComponent().getClassName());
        // Book online passes the package id on as an int, though it arrived as a string extra.
        assertEquals(301, next.getIntExtra("PACKAGEID", 0));
    }

    @Test
    public void destinationDetailsOpen() {
        Activity activity = start("3000.0");
        activity.findViewById(R.id.holiday_destination_detail_layout).performClick();
        String shown = StartText.of(activity);
        assertTrue(shown, shown.contains("Best time to visit:") && shown.contains("November to March"));
    }

    @Test
    public void additionalInfoShowsTheFaq() {
        Activity activity = start("3000.0");
        activity.findViewById(R.id.holiday_info_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayDetailAdditionalInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(HolidayDetailAdditionalInfoActivity.class, next).setup().get();
        // Idling the main looper runs the info screen's posted work before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(StartText.of(info).contains("Is breakfast included?"));
    }

    @Test
    public void additionalInfoShowsBothItemsOfATwoItemFaqBlock() {
        Activity activity = start("3000.0");
        // The FAQ text in the held detail object is replaced before the info screen opens, so that
        // screen is built from this two-question value.
        HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().get(0)
                .setFAQDetail("Is breakfast included?:Yes, daily breakfast.@@@@@Is a visa included?@@@No, apply for it separately.");
        activity.findViewById(R.id.holiday_info_layout).performClick();
        Activity info = Robolectric.buildActivity(HolidayDetailAdditionalInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String shown = StartText.of(info);
        // Both the second question and its answer must appear, not only the first pair.
        assertTrue(shown, shown.contains("Is a visa included?") && shown.contains("No, apply for it separately."));
    }

    @Test
    public void noPriceMeansEnquiryOnly() {
        // A price of 0 is the enquiry case, so the enquiry button is the one clicked.
        Activity activity = start("0");
        activity.findViewById(R.id.send_enquiry_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayEnquieryActvity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("PACKAGEID", 0));
    }

    @Test
    public void inclusionThenTermsShowsTheTermsOnce() {
        Activity activity = start("3000.0");
        activity.findViewById(R.id.holiday_inclusion_layout).performClick();
        activity.findViewById(R.id.holiday_additional_info_relative_layout).performClick();
        String shown = StartText.of(activity);
        // Equal first and last positions mean the terms sentence does not appear twice after
        // inclusion and then terms are opened.
        assertEquals(shown, shown.indexOf("Prices are per person."), shown.lastIndexOf("Prices are per person."));
    }
}
