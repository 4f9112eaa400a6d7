package com.valrilio.goa.booking;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.CartFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1, B3-B9: a booking looked up by reference and e-mail, its vouchers, proforma, mails and cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookingDetailTest {

    private ActivityBookingDetail lookUp(String ref, String email) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", "7001");
        MyBookingActivity lookup = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ((EditText) lookup.findViewById(R.id.booking_status_editText)).setText(ref);
        ((EditText) lookup.findViewById(R.id.booking_email_editText)).setText(email);
        lookup.findViewById(R.id.booking_status_check_button).performClick();
        Intent next = shadowOf(lookup).getNextStartedActivity();
        assertEquals(ActivityBookingDetail.class.getName(), next.getComponent().getClassName());
        final ActivityBookingDetail detail = Robolectric.buildActivity(ActivityBookingDetail.class, next).setup().get();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing() || ((ListView) detail.findViewById(R.id.voucher_listview)).getAdapter() != null;
            }
        });
        return detail;
    }

    private View row(ActivityBookingDetail detail, int position) {
        ListView list = (ListView) detail.findViewById(R.id.voucher_listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void vouchersOfTheBookingAreShown() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", " Sara@Mail.example ");
        assertEquals("RT900001", ((TextView) detail.findViewById(R.id.booking_reference_no_tv)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.voucher_listview)).getAdapter().getCount());
        assertTrue(((TextView) detail.findViewById(R.id.grand_total_value_tv)).getText().toString().startsWith("AED"));
        assertEquals("Desert Safari with BBQ Dinner (City Tour)", ((TextView) row(detail, 0).findViewById(R.id.txtVoucherTitle)).getText().toString());
    }

    @Test
    public void wrongEmailOrEmptyReferenceIsRefused() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "other@mail.example");
        assertTrue(detail.isFinishing());
        assertEquals("Invalid Email Id", ShadowToast.getTextOfLatestToast());
        MyBookingActivity lookup = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        lookup.findViewById(R.id.booking_status_check_button).performClick();
        assertEquals("Please enter your reference number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proformaInvoiceAndVoucherDetail() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.view_proforma_tv).performClick();
        Intent proforma = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityProformaInvoice.class.getName(), proforma.getComponent().getClassName());
        Robolectric.buildActivity(ActivityProformaInvoice.class, proforma).setup();
        row(detail, 1).findViewById(R.id.btnVoucherView).performClick();
        Intent voucher = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityVoucherDetailNew.class.getName(), voucher.getComponent().getClassName());
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, voucher).setup().get();
        assertEquals("Reference Number RT900001", ((TextView) screen.findViewById(R.id.reference_number_tv)).getText().toString());
    }

    @Test
    public void proformaIsMailed() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.linLayVoucherSendEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.recipient_email_et)).setText("sara@mail.example");
        dialog.findViewById(R.id.btnDialogForgotOk).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Proforma sent to sara@mail.example".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
    }

    @Test
    public void cancellingAHotelChangesItsStatus() throws Exception {
        final ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        row(detail, 1).findViewById(R.id.btnVoucherCancel).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"RT900001\"}").contains("\"BookingStatus\": \"Cancelled\"");
            }
        }));
    }
}
