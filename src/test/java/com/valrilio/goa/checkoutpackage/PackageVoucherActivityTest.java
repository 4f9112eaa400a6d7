/*
 * Opens an agent's voucher screen with the reference and FROM extras the B2B bookings list passes,
 * and waits for the voucher reply. It then checks the shown package, reference and check-out date,
 * and which lines the hotel and tour rows show. Next it opens the cancellation policy screen, and
 * finally sends the voucher by e-mail and cancels through dialogs. answer fills and confirms the
 * dialog a button opens, and toast waits for the delayed result.
 */
package com.valrilio.goa.checkoutpackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.HolidayTestData;
import com.valrilio.goa.holiday.HolidayCancellationPolicyActivity;
import com.valrilio.goa.holiday.StartText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agent's holiday booking from the B2B bookings ("GetVoucherDetailsPackageB2B"), its cancellation policy,
 * e-mailing the voucher ("SendPackageVoucherToUser") and cancelling ("CancelPackage"). */
@RunWith(RobolectricTestRunner.class)
public class PackageVoucherActivityTest {

    /**
     * Clicks the button, fills the newest dialog's text field and presses its OK. The same field
     * takes the e-mail address and the cancellation reason.
     */
    private void answer(Activity activity, int button, String text) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_edittext)).setText(text);
        dialog.findViewById(R.id.btnDialogForgotOk).performClick();
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so the containment check fails
     * and Idle.until keeps polling instead of throwing.
     */
    private void toast(final String text) {
        assertTrue(text, Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
            }
        }));
    }

    @Test
    public void agentVoucherPolicyEmailAndCancel() throws Exception {
        HolidayTestData.whiteLabel();
        // as the B2B bookings' "view voucher" of a holiday booking starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageVoucherActivity.class);
        intent.putExtra("REF", "B2B-1005");
        intent.putExtra("FROM", "0");
        final Activity activity = Robolectric.buildActivity(PackageVoucherActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.package_name_text);
        // The package name appears once the voucher reply has been shown, so the test polls for it
        // before reading the other fields.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Dubai Family Week".equals(name.getText().toString());
            }
        }));
        assertEquals("B2B-1005", ((TextView) activity.findViewById(R.id.voucher_refeNo)).getText().toString());
        // five nights from the 30-10-2026 travel date
        assertEquals("04-11-2026", ((TextView) activity.findViewById(R.id.voucher_checkout)).getText().toString());
        // the hotel row shows only its hotel lines, the tour row only its tour lines
        View hotel = ((ViewGroup) activity.findViewById(R.id.linLayVoucherHotelTourData)).getChildAt(0);
        View tour = ((ViewGroup) activity.findViewById(R.id.linLayVoucherHotelTourData2)).getChildAt(0);
        assertTrue(hotel.findViewById(R.id.roomTypeText).isShown());
        // isShown is false when the view or any ancestor is hidden, so these checks follow what
        // the user sees rather than each view's own flag.
        assertFalse(hotel.findViewById(R.id.tourDateText).isShown());
        assertTrue(tour.findViewById(R.id.tourDateText).isShown());
        assertFalse(tour.findViewById(R.id.hotel_header_text).isShown());
        assertFalse(tour.findViewById(R.id.roomTypeText).isShown());

        activity.findViewById(R.id.send_cancellation_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        Activity policyScreen = Robolectric.buildActivity(HolidayCancellationPolicyActivity.class, policy).setup().get();
        String shown = StartText.of(policyScreen);
        // Creek View charges from 7 days before the 30-10-2026 check-in
        assertTrue(shown, shown.contains("23-10-2026") && shown.contains("30-10-2026"));

        // Each dialog's toast is awaited before the next dialog opens, so the cancel toast cannot
        // be mistaken for the e-mail one.
        answer(activity, R.id.book_email_voucher, "agent@mail.example");
        toast("Voucher sent to agent@mail.example");
        answer(activity, R.id.book_cancel_booking, "Guest changed plans");
        toast("Your cancellation request is received for B2B-1005");
        // The final check compares the whole toast text after trimming, where toast only required
        // it to contain the text.
        assertEquals("Your cancellation request is received for B2B-1005", ShadowToast.getTextOfLatestToast().trim());
    }
}
