/*
 * Fills in the package enquiry form and sends it. A valid enquiry must lead to the thank-you
 * screen carrying an enquiry number, and a short mobile number must be stopped before any screen
 * starts. setUp prepares the white-label and Dubai search state through HolidayTestData and starts
 * the enquiry screen with the package's extras. It fills every field except the mobile number,
 * which each test supplies itself through the text helper.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.toast.ToastConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package enquiry ("SavePackageInquiry") ending on the thank-you screen with the enquiry number. */
@RunWith(RobolectricTestRunner.class)
public class HolidayEnquieryActvityTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // This state must exist before the activity is built, because setup() runs the screen's
        // creation straight away.
        HolidayTestData.whiteLabel();
        HolidayTestData.dubaiSearch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolidayEnquieryActvity.class);
        intent.putExtra("PACKAGEID", 303);
        // The package name is passed under the key "com.valrilio.goa".
        intent.putExtra("com.valrilio.goa", "Dubai Luxury Escape");
        intent.putExtra("COUNTRYID", 13);
        intent.putExtra("CITYID", 14644);
        intent.putExtra("Duration", "4 Nights");
        intent.putExtra("Price", "0");
        activity = Robolectric.buildActivity(HolidayEnquieryActvity.class, intent).setup().get();
        text(R.id.enquiry_first_name, "Asha");
        text(R.id.enquiry_last_name, "Rao");
        text(R.id.enquiry_email, "asha.rao@mail.example");
        text(R.id.enquiry_message, "Sea view please");
        // The date is typed into the field as text, not chosen in a picker.
        text(R.id.enquiry_select_date, "December 20, 2026");
    }

    /**
     * Casts to EditText, so every id passed here must name an EditText view.
     */
    private void text(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void enquiryEndsOnTheThankYouScreen() {
        text(R.id.enquiry_mobile, "9800000001");
        // "Please wait" takes the send button's place only while the enquiry is sent
        assertEquals(View.GONE, activity.findViewById(R.id.send_enquiry_wait).getVisibility());
        activity.findViewById(R.id.send_enquiry_btn1).performClick();
        // A one-element holder lets the polled Callable pass the started intent out to the
        // asserts.
        final Intent[] next = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals("com.valrilio.goa.toast.ActivityToast", next[0].getComponent().getClassName());
        // The thank-you screen is expected with toast type 2, an enquiry number starting with
        // "PE", and the first name typed in setUp.
        assertEquals(2, next[0].getIntExtra(ToastConstant.TOAST_TYPE, 0));
        assertTrue(next[0].getStringExtra(ToastConstant.TOAST_RT_NUMBER).startsWith("PE"));
        assertEquals("Asha", next[0].getStringExtra(ToastConstant.TOAST_USER_NAME));
    }

    @Test
    public void shortMobileNumberIsRefused() {
        text(R.id.enquiry_mobile, "98000");
        activity.findViewById(R.id.send_enquiry_btn1).performClick();
        // The toast is read straight after the click with no wait, so the five-digit number must
        // be refused synchronously, and no screen may start.
        assertEquals("Please enter proper mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
