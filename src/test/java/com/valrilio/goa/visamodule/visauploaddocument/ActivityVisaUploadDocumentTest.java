/*
 * Tests the document upload flow for a booked visa voucher. A passport image and a photo image are
 * attached for the voucher's passenger and sent, and the test follows the success,
 * temporary-issue, retry and skip screens that come after. Gallery is a content provider
 * registered under the authority that the picker results point at, and it produces small JPEG
 * files on demand. setUp gives each test a voucher with a fresh booking id from the static
 * counter, so the refusal case appears only where one test sends twice for the same booking.
 * attach reproduces the picker round trip by answering the started activity-for-result with a
 * gallery URI.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.booking.MyBookingActivity;
import com.valrilio.goa.booking.model.ModelVoucherDetailsNew;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.visamodule.PassengerDetail;
import com.valrilio.goa.visamodule.Visas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passport and photo uploaded for each passenger of a visa voucher, and the result screens (done, refused for now, the booking's next visa, skipped). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityVisaUploadDocumentTest {

    /** The gallery the picker returns images from. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as ready, so Robolectric's setup can attach it.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The query answers only the display name and size columns, the two a caller reads to
            // name and size a picked file. The name is the URI's last path segment, for example
            // "passport.jpg".
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{uri.getLastPathSegment(), file(uri).length()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * Creates the image in the app cache the first time a name is asked for: a 40x30 bitmap
         * compressed to JPEG at quality 90. Later calls reuse the file, so query and openFile
         * always see the same bytes and size.
         */
        static File file(Uri uri) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
            if (!f.exists()) {
                try {
                    FileOutputStream out = new FileOutputStream(f);
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }
            return f;
        }
    }

    /**
     * The counter starts at 900 and is pre-incremented, so the first test's voucher has booking id
     * 901, the next 902, and so on; no two tests in a run share a booking.
     */
    private static int bookings = 900;

    @Before
    public void setUp() {
        Visas.reset();
        // Registered under the authority that attach builds its content URIs with.
        Robolectric.setupContentProvider(Gallery.class, "visa.test.gallery");
        // Both storage permissions are granted up front, so the screen goes straight to the picker
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModelVoucherDetailsNew.getInstance().setSetterVoucher(voucher(++bookings));
    }

    /** A booked visa voucher with one passenger, as the booking screen keeps it. */
    static SetterVoucher voucher(int bookingId) {
        SetterVoucher voucher = new SetterVoucher();
        voucher.setBookingId(bookingId);
        voucher.setCountryId(13063);
        // The voucher carries the destination and nationality, and has a single visa service and a
        // single passenger, so the upload list has exactly one group.
        voucher.setNationality("41");
        TourBookingList visa = new TourBookingList();
        visa.setServiceName("Visa");
        visa.setProductName("Dubai Tourist Visa");
        voucher.setTourBookingList(new ArrayList<>(Collections.singletonList(visa)));
        PassengerDetail passenger = new PassengerDetail();
        passenger.setName("Asha Rao");
        // The passport number is derived from the booking id, so each voucher's passenger differs.
        passenger.setPassportNo("P" + bookingId);
        voucher.setPassengerDetails(new ArrayList<>(Collections.singletonList(passenger)));
        return voucher;
    }

    /** Taps a group button, and picks the named image in the picker it opens. */
    private static void attach(ActivityVisaUploadDocument upload, ExpandableListView list, int button, String image) {
        // The group view is built straight from the adapter with no convertView, and its button is
        // tapped there; the tap reaches the screen through the adapter's listener.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(button).performClick();
        // startActivityForResult records the intent in both shadow queues. Popping the plain queue
        // as well keeps the picker intent from being returned by later getNextStartedActivity or
        // Visas.next calls.
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://visa.test.gallery/" + image)));
    }

    @Test
    public void passportAndPhotoAreUploaded() {
        ActivityVisaUploadDocument upload = Robolectric.buildActivity(ActivityVisaUploadDocument.class).setup().get();
        ExpandableListView list = upload.findViewById(R.id.visa_document_recList);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        attach(upload, list, R.id.add_passport_btn, "passport.jpg");
        attach(upload, list, R.id.add_photo_btn, "photo.jpg");
        // One child row per attached document: passport and photo.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
        Intent result = Visas.next(upload);
        assertEquals(ActivityUploadSuccessfully.class.getName(), result.getComponent().getClassName());
        // A successful send marks the voucher held in ModelVoucherDetailsNew as done.
        assertTrue(ModelVoucherDetailsNew.getInstance().getSetterVoucher().isUploadDocumentDone());
    }

    @Test
    public void documentsSentTwiceForOneBookingAreRefusedForNow() {
        // setUp runs once for this test, so both rounds send for the same booking id. The first
        // send succeeds and the second leads to the temporary-issue screen.
        for (int i = 0; i < 2; i++) {
            ActivityVisaUploadDocument upload = Robolectric.buildActivity(ActivityVisaUploadDocument.class).setup().get();
            ExpandableListView list = upload.findViewById(R.id.visa_document_recList);
            attach(upload, list, R.id.add_passport_btn, "passport.jpg");
            attach(upload, list, R.id.add_photo_btn, "photo.jpg");
            upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
            Intent result = Visas.next(upload);
            assertEquals(i == 0 ? ActivityUploadSuccessfully.class.getName() : ActivityVisaUplaodDocumentTemprorayIssue.class.getName(),
                    result.getComponent().getClassName());
            if (i == 1) {
                ActivityVisaUplaodDocumentTemprorayIssue issue = Robolectric.buildActivity(ActivityVisaUplaodDocumentTemprorayIssue.class, result).setup().get();
                // Home on the temporary-issue screen goes back to the app's main activity.
                issue.findViewById(R.id.home_btn).performClick();
                assertEquals(RaynaToursActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** The connection lost at the first Send: a message asks to try again, and Send again sends each document once. */
    @Test
    public void sendAgainAfterALostConnectionSendsEachDocumentOnce() {
        ActivityVisaUploadDocument upload = Robolectric.buildActivity(ActivityVisaUploadDocument.class).setup().get();
        ExpandableListView list = upload.findViewById(R.id.visa_document_recList);
        attach(upload, list, R.id.add_passport_btn, "passport.jpg");
        attach(upload, list, R.id.add_photo_btn, "photo.jpg");
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) { return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))); }
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The failure is reported by toast after the asynchronous send, so the toast
                    // text is polled.
                    return "Unable to upload documents, please try again".equals(ShadowToast.getTextOfLatestToast());
                }
            }));
        } finally {
            ProxySelector.setDefault(network);
        }
        upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
        assertEquals(ActivityUploadSuccessfully.class.getName(), Visas.next(upload).getComponent().getClassName());
        List<String> sent = new ArrayList<>();
        // The upload logs its payload length under the tag "test" once per attempt. Exactly two
        // equal entries mean the retry sent the same payload as the failed attempt, without
        // documents added twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
            if (item.msg.startsWith("payload length:")) {
                sent.add(item.msg);
            }
        }
        assertEquals(2, sent.size());
        assertEquals(sent.get(0), sent.get(1));
    }

    @Test
    public void sendNeedsBothFiles() {
        ActivityVisaUploadDocument upload = Robolectric.buildActivity(ActivityVisaUploadDocument.class).setup().get();
        ExpandableListView list = upload.findViewById(R.id.visa_document_recList);
        attach(upload, list, R.id.add_passport_btn, "passport.jpg");
        upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
        // Only the passport is attached, so Send refuses with a toast and starts nothing.
        assertEquals("please attach document for all visa", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A booking of two visas looked up: the first row's "Upload documents", then "Home" offers the booking's other
     * visa (Next opens its upload); offered again and skipped, nothing is left and Home goes home.
     */
    @Test
    public void homeOffersTheNextPendingVisaVoucherOfTheBooking() throws Exception {
        // The fixture is started with an agent id and a guest id, and the booking lookup below is
        // answered through it.
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", "7005");
        MyBookingActivity lookup = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ((EditText) lookup.findViewById(R.id.booking_status_editText)).setText("RT900005");
        ((EditText) lookup.findViewById(R.id.booking_email_editText)).setText("lina@mail.example");
        lookup.findViewById(R.id.booking_status_check_button).performClick();
        ActivityBookingDetail booking = Robolectric.buildActivity(ActivityBookingDetail.class, shadowOf(lookup).getNextStartedActivity()).setup().get();
        final ListView vouchers = booking.findViewById(R.id.voucher_listview);
        // The voucher list fills after the booking detail loads, so it is polled until both of the
        // booking's vouchers are listed.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vouchers.getAdapter() != null && vouchers.getAdapter().getCount() == 2;
            }
        }));
        // The first row's upload button puts that voucher into the model and opens the upload
        // screen for it.
        vouchers.getAdapter().getView(0, null, vouchers).findViewById(R.id.btnVoucherUpload).performClick();
        Intent opened = shadowOf(booking).getNextStartedActivity();
        assertEquals(ActivityVisaUploadDocument.class.getName(), opened.getComponent().getClassName());

        ActivityVisaUploadDocument upload = Robolectric.buildActivity(ActivityVisaUploadDocument.class, opened).setup().get();
        ExpandableListView list = upload.findViewById(R.id.visa_document_recList);
        attach(upload, list, R.id.add_passport_btn, "passport.jpg");
        attach(upload, list, R.id.add_photo_btn, "photo.jpg");
        upload.findViewById(R.id.visa_addFiles_btnSend).performClick();
        Intent result = Visas.next(upload);
        assertEquals(ActivityUploadSuccessfully.class.getName(), result.getComponent().getClassName());

        ActivityUploadSuccessfully done = Robolectric.buildActivity(ActivityUploadSuccessfully.class, result).setup().get();
        // Home on the success screen looks for another voucher of the same booking that still
        // needs documents, and offers it in a dialog.
        done.findViewById(R.id.home_btn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please upload document for :Visa", ((TextView) dialog.findViewById(R.id.txtTitleUploadDocument)).getText().toString());
        dialog.findViewById(R.id.next_tv).performClick();
        assertEquals(ActivityVisaUploadDocument.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Next replaces the model's voucher with the booking's other voucher, so the upload screen
        // it opens works on that one.
        assertEquals(900502, (int) ModelVoucherDetailsNew.getInstance().getSetterVoucher().getBookingId());

        done.findViewById(R.id.home_btn).performClick();
        // The same voucher is offered again. Skip leads to the skip screen, and that screen's Home
        // returns to the main activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.skip_tv).performClick();
        Intent skipped = shadowOf(done).getNextStartedActivity();
        assertEquals(ActivityVisaSkipDocument.class.getName(), skipped.getComponent().getClassName());
        ActivityVisaSkipDocument skip = Robolectric.buildActivity(ActivityVisaSkipDocument.class, skipped).setup().get();
        skip.findViewById(R.id.home_btn).performClick();
        assertEquals(RaynaToursActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }
}
