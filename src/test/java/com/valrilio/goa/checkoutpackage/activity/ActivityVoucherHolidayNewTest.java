/*
 * Tests the package voucher list built from a RecyclerView: a header row, then one row per booked
 * service, which for these bookings is a hotel and then a tour. Each test opens the screen with
 * open, which waits for the adapter, and then reads rows through row, which binds a holder
 * directly instead of relying on on-screen layout. The tests cover dates, totals, folding, PDF
 * download, cancel with reload, and entry from My Bookings with the proforma's cancellation
 * charges.
 */
package com.valrilio.goa.checkoutpackage.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.booking.MyBookingListActivity;
import com.valrilio.goa.holiday.StartText;
import com.valrilio.goa.holiday.HolidayTestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A booked package's voucher from My Bookings ("GetVoucherDetailsPackage") and cancelling its hotel ("CancelPackage"). */
@RunWith(RobolectricTestRunner.class)
public class ActivityVoucherHolidayNewTest {

    /**
     * Set by open and used by row, shownIn callers and the intent checks; a test must call open
     * before any of them.
     */
    private Activity activity;
    private RecyclerView rows;

    /**
     * Applies the shared holiday test configuration before each test.
     */
    @Before
    public void setUp() throws Exception {
        HolidayTestData.whiteLabel();
    }

    /**
     * Builds the same intent a caller would, with "REF" as the booking reference and "FROM" as the
     * string "0".
     */
    private void open(String reference) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVoucherHolidayNew.class);
        intent.putExtra("REF", reference);
        intent.putExtra("FROM", "0");
        open(intent);
    }

    /**
     * Returns only once the RecyclerView has an adapter, since the voucher data loads
     * asynchronously.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ActivityVoucherHolidayNew.class, intent).setup().get();
        rows = (RecyclerView) activity.findViewById(R.id.voucher_rv);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        }));
    }

    /**
     * Creates and binds a new holder for the position on every call, so any row can be inspected
     * whatever the screen size. Clicks act on that copy alone, and a later row call returns a
     * freshly bound view.
     */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Row 1 is the hotel row. An empty reason is passed through unchanged so cancelNeedsAReason
     * can check the screen's validation.
     */
    private void cancelHotel(String reason) {
        View hotel = row(1);
        hotel.findViewById(R.id.cancelBookingLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_edittext)).setText(reason);
        dialog.findViewById(R.id.btnDialogForgotOk).performClick();
    }

    @Test
    public void voucherThenCancelTheHotel() {
        open("PKG-1002");
        View header = row(0);
        assertTrue(((TextView) header.findViewById(R.id.holiday_name_tv)).getText().toString().startsWith("Dubai City Break"));
        assertEquals("Booking Reference PKG-1002", ((TextView) header.findViewById(R.id.booking_reference_no_tv)).getText().toString());
        // One header row plus two service rows.
        assertEquals(3, rows.getAdapter().getItemCount());

        // the stay and the tour (day 2) from the travel date 2026/12/20 and the package's 3 nights
        assertEquals("2026/12/23", ((TextView) row(1).findViewById(R.id.check_out_date_tv)).getText().toString());
        assertTrue(StartText.of(row(2)).contains("2026/12/21"));

        cancelHotel("Change of plans");
        // getNextStartedActivity removes the intent it returns, so the poll keeps it in this array
        // for the REF check after the wait.
        final Intent[] reload = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                reload[0] = shadowOf(activity).getNextStartedActivity();
                return reload[0] != null;
            }
        }));
        assertEquals("Your cancellation request is received for PKG-1002", ShadowToast.getTextOfLatestToast().trim());
        // After a cancel, the screen restarts the voucher for the same reference.
        assertEquals("PKG-1002", reload[0].getStringExtra("REF"));
    }

    @Test
    public void fromMyBookingsWithItsCancellationCharges() {
        // My Bookings lists bookings for the stored user id, so it is set first.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("501");
        MyBookingListActivity bookings = Robolectric.buildActivity(MyBookingListActivity.class).setup().get();
        final ListView list = (ListView) bookings.findViewById(R.id.my_booking_list);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        }));
        // Both rows are scanned and the PKG-1001 one is clicked, so the test does not depend on
        // the list's order.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("PKG-1001".equals(((TextView) row.findViewById(R.id.reference_value)).getText().toString())) {
                row.performClick();
            }
        }
        // The intent started by the row click is opened as the voucher screen, which also resets
        // activity and rows.
        open(shadowOf(bookings).getNextStartedActivity());
        row(0).findViewById(R.id.view_proforma_tv).performClick();
        Activity proforma = Robolectric.buildActivity(ActivityProformaHoliday.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView lines = (RecyclerView) proforma.findViewById(R.id.proforma_rv);
        // Position 3 of the proforma list is the footer that holds the cancellation charges. It is
        // bound directly, as in row.
        RecyclerView.ViewHolder footer = lines.getAdapter().createViewHolder(lines, lines.getAdapter().getItemViewType(3));
        lines.getAdapter().bindViewHolder(footer, 3);
        // Creek View charges from 7 days before the 2026/12/20 check-in
        assertTrue(StartText.of(footer.itemView).contains("13/12/2026 TO 20/12/2026"));
    }

    @Test
    public void hotelVoucherPdfIsDownloadedAndOpened() throws Exception {
        // each test has its own external storage directory, but FileProvider keeps the first one it saw
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The static cache is cleared so the provider uses this test's external storage directory.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Without this permission the download does not happen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("PKG-1002");
        row(1).findViewById(R.id.downloadPdfLayout).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued. The poll waits specifically
                // for the view intent that opens the PDF.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        }));
        // ISO-8859-1 maps each byte to one character, so the PDF's text operators survive the
        // conversion and can be searched.
        String pdf = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Voucher7002.pdf").toPath()), "ISO-8859-1");
        assertTrue(pdf.contains("(hotel voucher PKG-1002)"));
    }

    @Test
    public void theHotelRowNamesThePackageTotalApartFromItsOwn() {
        open("PKG-1001");
        TextView packageTotal = (TextView) row(1).findViewById(R.id.grand_total_value1_tv);
        ViewGroup block = (ViewGroup) packageTotal.getParent();
        // The label is the sibling just before the package total, which keeps it distinct from the
        // row's own total.
        assertEquals("Package total (all services)", ((TextView) block.getChildAt(block.indexOfChild(packageTotal) - 1)).getText().toString());
        // The hotel row's package total must match the header's grand total.
        assertEquals(((TextView) row(0).findViewById(R.id.grand_total_value_tv)).getText().toString(), packageTotal.getText().toString());
        // a tour row has no package total to show
        assertEquals(View.GONE, ((View) row(2).findViewById(R.id.grand_total_value1_tv).getParent()).getVisibility());
    }

    /** v shows within container: it and each group up to container are visible. */
    private static boolean shownIn(View v, View container) {
        // Walks up the parent chain from v. Reaching null before container means v is not inside
        // container, and any non-VISIBLE view on the way means it is hidden.
        for (; v != container; v = (View) v.getParent()) {
            if (v == null || v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void tappingARowsSummaryFoldsAndUnfoldsItsDetails() {
        open("PKG-1001");
        View hotel = row(1);
        View summary = hotel.findViewById(R.id.item_layout);
        View checkIn = hotel.findViewById(R.id.check_in_date_tv);
        // In the unfolded state, the name and the arrow inside the summary are visible, and so is
        // the check-in date below it.
        assertTrue(shownIn(hotel.findViewById(R.id.tour_name_tv), summary) && shownIn(hotel.findViewById(R.id.imageVoucherDown), summary));
        assertTrue(shownIn(checkIn, hotel));
        summary.performClick();
        // One tap on the summary hides the details but keeps the booking status visible; a second
        // tap shows them again.
        assertFalse(shownIn(checkIn, hotel));
        assertTrue(shownIn(hotel.findViewById(R.id.bookingStatusTV), hotel));
        summary.performClick();
        assertTrue(shownIn(checkIn, hotel));
    }

    @Test
    public void cancelNeedsAReason() {
        open("PKG-1001");
        // An empty reason is rejected with a toast, and no request is sent.
        cancelHotel("");
        assertEquals("Please Enter Reason For Cancel Booking!", ShadowToast.getTextOfLatestToast());
    }
}
