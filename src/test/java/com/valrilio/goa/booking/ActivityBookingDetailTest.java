/*
 * Exercises the booking lookup and detail screens against the responses `CartFixture` serves.
 * `lookUp` seeds the fixture, types reference and e-mail on `MyBookingActivity` and clicks check.
 * It then builds `ActivityBookingDetail` from the started intent and waits until that screen
 * finishes or fills its voucher list; `row` inflates one voucher row from that list's adapter.
 * `opened` waits for a view intent, checks its PDF type and provider authority, and reads the file
 * back from external storage. `book` saves a guest's cart as a booking and returns its reference,
 * so several tests create their own booking before looking it up.
 */
package com.valrilio.goa.booking;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.CartFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A booking looked up by reference and e-mail, its vouchers, proforma, downloads, mails and cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookingDetailTest {

    private ActivityBookingDetail lookUp(String ref, String email) throws Exception {
        // In `lookUp(book(...))`, `book` runs first, so the booking it saved must still be found
        // after `start` is called here.
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", "7001");
        MyBookingActivity lookup = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ((EditText) lookup.findViewById(R.id.booking_status_editText)).setText(ref);
        ((EditText) lookup.findViewById(R.id.booking_email_editText)).setText(email);
        lookup.findViewById(R.id.booking_status_check_button).performClick();
        // The intent is taken straight after the click with no wait, so the lookup screen must
        // start the detail within the click itself.
        Intent next = shadowOf(lookup).getNextStartedActivity();
        assertEquals(ActivityBookingDetail.class.getName(), next.getComponent().getClassName());
        final ActivityBookingDetail detail = Robolectric.buildActivity(ActivityBookingDetail.class, next).setup().get();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Finishing also ends the wait, so a refused lookup returns at once; the refusal
                // test then asserts `isFinishing`.
                return detail.isFinishing() || ((ListView) detail.findViewById(R.id.voucher_listview)).getAdapter() != null;
            }
        });
        return detail;
    }

    private View row(ActivityBookingDetail detail, int position) {
        ListView list = (ListView) detail.findViewById(R.id.voucher_listview);
        // Each call inflates a fresh row with no recycled view; clicks on it reach the listeners
        // the adapter attached.
        return list.getAdapter().getView(position, null, list);
    }

    /** Each test has its own external storage directory, but FileProvider keeps the first one it saw in a static cache. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so reflection opens it; clearing the map makes the next
        // `FileProvider` lookup rebuild its roots from this test's storage directory.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The PDF the screen downloaded and handed to a viewer through its FileProvider, as text. */
    private String opened(final ActivityBookingDetail detail, String file) throws Exception {
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first queued start must be the view intent. Peek removes nothing, so any
                // other intent ahead of it keeps this check false.
                Intent next = shadowOf(detail).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        }));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals("com.valrilio.goa.provider", view.getData().getAuthority());
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes become a string without loss
        // and text markers can be searched.
        String pdf = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), file).toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF"));
        return pdf;
    }

    @Test
    public void proformaItineraryAndVoucherAreDownloadedAndOpened() throws Exception {
        // The permission is granted before any download; the zip test instead marks storage
        // mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.linLayVoucherDownloadProforma).performClick();
        assertTrue(opened(detail, "Proforma.pdf").contains("(Proforma RT900001)"));
        detail.findViewById(R.id.linearLytItinerary).performClick();
        assertTrue(opened(detail, "Itinerary.pdf").contains("(Itinerary RT900001)"));
        // a voucher mailed first is still downloaded afterwards
        row(detail, 0).findViewById(R.id.btnVoucherMail).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Voucher sent to sara@mail.example".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
        // The row is inflated again after the mail, so the download click goes through a new row
        // from the adapter.
        row(detail, 0).findViewById(R.id.btnVoucherDownload).performClick();
        String voucher = opened(detail, "Voucher900101.pdf");
        assertTrue(voucher.contains("(Voucher RT900001)") && voucher.contains("Desert Safari with BBQ Dinner | 2026-12-20 | Vouchered"));
    }

    @Test
    public void ticketShowsItsValidityBeforeDownloading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherTicket).performClick();
        // The ticket button first opens a confirmation dialog showing validity; only its yes
        // button starts the download.
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout validity = (LinearLayout) dialog.findViewById(R.id.lytValidity);
        assertEquals("No of Tickets: 3 Valid Till: 2026-12-20", ((TextView) validity.getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.textPdfDialogYes).performClick();
        assertTrue(opened(detail, "Ticket900101.pdf").contains("(Ticket RT900001)"));
    }

    @Test
    public void generalTicketsComeAsAZip() throws Exception {
        // This test grants no permission and instead marks external storage mounted before the zip
        // is written under Trip Downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityBookingDetail detail = lookUp("RT900003", "omar@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherTicket).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Download Completed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
        // The zip name joins the booking reference and voucher id with an underscore, and the
        // entry inside is Ticket plus the same pair.
        ZipFile zip = new ZipFile(new File(Environment.getExternalStorageDirectory(), "Trip Downloads/RT900003_900301.zip"));
        assertNotNull(zip.getEntry("TicketRT900003_900301.pdf"));
        zip.close();
    }

    @Test
    public void vouchersOfTheBookingAreShown() throws Exception {
        // The e-mail carries surrounding spaces and mixed case, so the lookup must trim it and
        // compare it case-insensitively to find the booking.
        ActivityBookingDetail detail = lookUp("RT900001", " Sara@Mail.example ");
        assertEquals("RT900001", ((TextView) detail.findViewById(R.id.booking_reference_no_tv)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.voucher_listview)).getAdapter().getCount());
        assertTrue(((TextView) detail.findViewById(R.id.grand_total_value_tv)).getText().toString().startsWith("AED"));
        assertEquals("Desert Safari with BBQ Dinner (City Tour)", ((TextView) row(detail, 0).findViewById(R.id.txtVoucherTitle)).getText().toString());
        // the list and the booking's actions take room on the screen
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.voucher_listview, R.id.view_proforma_tv, R.id.linLayVoucherDownloadProforma, R.id.linearLytItinerary, R.id.linLayVoucherSendEmail}) {
            assertTrue(detail.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void wrongEmailOrEmptyReferenceIsRefused() throws Exception {
        // A wrong e-mail still starts the detail screen, which then finishes itself with a toast;
        // `lookUp` returns as soon as it sees finishing.
        ActivityBookingDetail detail = lookUp("RT900001", "other@mail.example");
        assertTrue(detail.isFinishing());
        assertEquals("Invalid Email Id", ShadowToast.getTextOfLatestToast());
        MyBookingActivity lookup = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        // No reference is typed, so the check is refused on the lookup screen itself with its own
        // toast.
        lookup.findViewById(R.id.booking_status_check_button).performClick();
        assertEquals("Please enter your reference number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proformaInvoiceAndVoucherDetail() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.view_proforma_tv).performClick();
        Intent proforma = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityProformaInvoice.class.getName(), proforma.getComponent().getClassName());
        ActivityProformaInvoice invoice = Robolectric.buildActivity(ActivityProformaInvoice.class, proforma).setup().get();
        // the tour (2026-12-20) is free to cancel from a month before, at midnight
        assertEquals("20/11/2026 00:00:00 AM", ((TextView) invoice.findViewById(R.id.cancellation_date_tv_fromTour)).getText().toString());
        // Row 1 is the booking's second service, the same row the hotel cancellation test uses.
        row(detail, 1).findViewById(R.id.btnVoucherView).performClick();
        Intent voucher = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityVoucherDetailNew.class.getName(), voucher.getComponent().getClassName());
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, voucher).setup().get();
        assertEquals("Reference Number RT900001", ((TextView) screen.findViewById(R.id.reference_number_tv)).getText().toString());
    }

    @Test
    public void aTourVoucherShowsNoHotelOrVisaLines() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherView).performClick();
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.ratingBarHotel, R.id.text_hotel_name, R.id.check_in_heading_tv, R.id.txtVisaVoucherNationalityHeading, R.id.imgXmlCode}) {
            assertFalse(screen.findViewById(id).isShown());
        }
    }

    @Test
    public void proformaRowsShowTheirLabelsAboveTheirValuesAndOnlyTheirService() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.view_proforma_tv).performClick();
        ActivityProformaInvoice invoice = Robolectric.buildActivity(ActivityProformaInvoice.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) invoice.findViewById(R.id.ticketsAndExcursionsLayout);
        View tour = rows.getChildAt(0);
        // A tour row keeps the check-in and visa headings hidden, while the second row, another
        // service, shows check-in.
        assertFalse(tour.findViewById(R.id.txt_chechIn).isShown());
        assertFalse(tour.findViewById(R.id.txtVisaHeadingTvProcessingTypeHeading).isShown());
        assertTrue(rows.getChildAt(1).findViewById(R.id.txt_chechIn).isShown());
        View heading = tour.findViewById(R.id.tour_date_heading_tv);
        ViewGroup block = (ViewGroup) heading.getParent();
        // Each label must sit directly before its value in the same parent: label at index n,
        // value at n + 1.
        assertEquals(block.indexOfChild(heading) + 1, block.indexOfChild(tour.findViewById(R.id.tour_date_tv)));
    }

    @Test
    public void proformaCancellationRowsShowTheLinesOfTheirService() throws Exception {
        // Tour and hotel go into one guest's cart, so the booking holds both and its cancellation
        // cards come tour first, then hotel.
        CartFixture.addTour("8704");
        CartFixture.addHotel("8704");
        ActivityBookingDetail detail = lookUp(book("8704"), "sara@mail.example");
        detail.findViewById(R.id.view_proforma_tv).performClick();
        ActivityProformaInvoice invoice = Robolectric.buildActivity(ActivityProformaInvoice.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup cards = (ViewGroup) invoice.findViewById(R.id.cancellationChargesLayout);
        View tour = ((ViewGroup) cards.getChildAt(0).findViewById(R.id.cancellationLayout)).getChildAt(0);
        View hotel = ((ViewGroup) cards.getChildAt(1).findViewById(R.id.cancellationLayout)).getChildAt(0);
        // Tour lines use the `_Tour` and `_fromTour` views and the hotel line the plain date view;
        // each hides the other's.
        assertFalse(tour.findViewById(R.id.cancellation_date_tv).isShown() || tour.findViewById(R.id.cancellation_amount_tv).isShown());
        assertFalse(hotel.findViewById(R.id.cancellation_date_tv_Tour).isShown());
        assertTrue(hotel.findViewById(R.id.cancellation_date_tv).isShown());
        View label = tour.findViewById(R.id.cancellation_date_tv_Tour);
        ViewGroup block = (ViewGroup) label.getParent();
        assertTrue(label.isShown());
        assertEquals(block.indexOfChild(label) + 1, block.indexOfChild(tour.findViewById(R.id.cancellation_date_tv_fromTour)));
    }

    @Test
    public void proformaIsMailed() throws Exception {
        ActivityBookingDetail detail = lookUp("RT900001", "sara@mail.example");
        detail.findViewById(R.id.linLayVoucherSendEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.recipient_email_et)).setText("sara@mail.example");
        // The recipient is typed into the dialog before OK, and the success toast must name that
        // address.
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
        // The cancel button asks first through a support `AlertDialog`; its positive button sends
        // the cancellation.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Status is read from the fixture's booking details rather than from the screen.
                // The match needs the exact spacing after the colon as the reply writes it.
                return CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"RT900001\"}").contains("\"BookingStatus\": \"Cancelled\"");
            }
        }));
    }

    /** The guest's cart booked as the payment saves it; answers the booking's reference. */
    private String book(String guest) throws Exception {
        // The transaction number is PAY plus the guest id, so guest 8701 gives PAY8701; the
        // reply's `ReferenceNo` is what `lookUp` needs.
        String reply = CartFixture.post("SaveShoppingCartBookingCommonXMLV1", "{\"GuestUserId\":\"" + guest + "\",\"ShoppingTransNo\":\"PAY" + guest
                + "\",\"PrimaryMailId\":\"sara@mail.example\",\"AgentId\":\"11981\"}");
        return new org.json.JSONObject(reply).getString("ReferenceNo");
    }

    @Test
    public void aTourBookedFromTheCartIsCancelled() throws Exception {
        CartFixture.addTour("8701");
        final String ref = book("8701");
        ActivityBookingDetail detail = lookUp(ref, "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherCancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"" + ref + "\"}").contains("\"BookingStatus\": \"Cancelled\"");
            }
        }));
    }

    /** A combo's voucher cancelled: each of its tours is, so nothing of the booking is left to pay. */
    @Test
    public void cancellingAComboCancelsEachOfItsTours() throws Exception {
        CartFixture.addCombo("8705", "2026/12/16", "2026/12/18");
        final ActivityBookingDetail detail = lookUp(book("8705"), "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherCancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait reads the total shown on screen, so the detail screen must refresh
                // itself after the cancel.
                return "AED 0.00".equals(((TextView) detail.findViewById(R.id.grand_total_value_tv)).getText().toString());
            }
        }));
    }

    @Test
    public void aHotelBookedFromTheCartShowsItsRoomType() throws Exception {
        CartFixture.addHotel("8703");
        ActivityBookingDetail detail = lookUp(book("8703"), "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherView).performClick();
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The voucher joins room type and board with a hyphen in its tour date field.
        assertEquals("Deluxe Room-Room Only", ((TextView) screen.findViewById(R.id.tour_date_tv)).getText().toString());
    }

    /** A tour booked with an infant (as the options screen adds it): its voucher counts the infant, under its transfer. */
    @Test
    public void aTourBookedWithAnInfantShowsItOnItsVoucher() throws Exception {
        // The cart line is posted directly, with one infant and the transfer type given, instead
        // of through a `CartFixture` add helper.
        CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"lstShoppingCart\":[{\"ServiceType\":\"Tour\",\"TourOptionId\":\"7001\",\"TransferType\":\"41\","
                + "\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\",\"Infant\":\"1\",\"TravelDate\":\"2026/12/20/00/00\",\"CityId\":\"14644\",\"ComboId\":\"0\",\"GuestUserId\":\"9102\"}]}");
        ActivityBookingDetail detail = lookUp(book("9102"), "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherView).performClick();
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Children and infants are counted in one text, children first.
        assertEquals("0 Child 1 Infant", ((TextView) screen.findViewById(R.id.child_tv)).getText().toString());
        assertEquals("Sharing Transfers", ((TextView) screen.findViewById(R.id.transfer_type_name_tv)).getText().toString());
    }

    @Test
    public void aVisaBookedFromTheCartShowsItsProcessing() throws Exception {
        CartFixture.addVisa("8702");
        ActivityBookingDetail detail = lookUp(book("8702"), "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherView).performClick();
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Normal", ((TextView) screen.findViewById(R.id.txtVisaVoucherProcessingType)).getText().toString());
        assertEquals("4 Days", ((TextView) screen.findViewById(R.id.txtVisaVoucherProcessingTime)).getText().toString());
    }

    /** A booked visa names the nationality chosen in the cart, and its proforma keeps the cart's policy: not refundable. */
    @Test
    public void aVisaBookedFromTheCartNamesItsNationalityAndIsNotRefundable() throws Exception {
        CartFixture.addVisa("8706");
        ActivityBookingDetail detail = lookUp(book("8706"), "sara@mail.example");
        row(detail, 0).findViewById(R.id.btnVoucherView).performClick();
        ActivityVoucherDetailNew screen = Robolectric.buildActivity(ActivityVoucherDetailNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Indian", ((TextView) screen.findViewById(R.id.txtVisaVoucherNationalityType)).getText().toString());
        detail.findViewById(R.id.view_proforma_tv).performClick();
        ActivityProformaInvoice invoice = Robolectric.buildActivity(ActivityProformaInvoice.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Only the first card's cancellation layout is read; a non-refundable visa yields exactly
        // one policy line there.
        ViewGroup policy = (ViewGroup) ((ViewGroup) invoice.findViewById(R.id.cancellationChargesLayout)).getChildAt(0).findViewById(R.id.cancellationLayout);
        assertEquals(1, policy.getChildCount());
        assertEquals("AED 650.00", ((TextView) policy.getChildAt(0).findViewById(R.id.cancellation_amount_tv)).getText().toString());
    }
}
