/*
 * Drives the package checkout screen under Robolectric from passenger entry to payment and
 * booking. The @Before method writes one package selection into the shared singletons
 * (PackagePref, HolidayManager, ModelCustomHotelTourSelection, ShoppingCartManager) and then
 * builds the checkout activity. Tests call the helpers in order: travellers, then card, then pay,
 * because pay's assertions depend on the passenger and card data already applied. Each form helper
 * clicks a checkout field, pauses the checkout controller, builds the started activity through
 * next, fills and applies the form, and resumes the checkout. The payment page's answer is given
 * by calling its JavaScript bridge directly, and a paid booking is read back by posting to the
 * package service.
 */
package com.valrilio.goa.checkoutpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.checkoutpackage.activity.ActivityVoucherHolidayNew;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.HolidayTestData;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;
import com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.lstPackageTour;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourDatum;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.network.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Package checkout, payment and booking ("SavePackageShopCartItem"). Nothing in the app starts
 * PackageCheckoutActivity: it reads the older package flow's selection (ModelCustomHotelTourSelection and
 * PackageTourObject.lstPackageTour, filled only by PackageHotelIncludedAdapter2, which no screen uses), while
 * the screens in use add the package to the shared cart, whose checkout pays it. So it is started with what it
 * reads: package 301 for 2 adults, the Creek View Deluxe room for 3 nights and both tours, stored as
 * PackageHotelIncludedAdapter2 and the itinerary store them.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageCheckoutActivityTest {

    /**
     * The controller is kept alongside the activity so the helpers can pause and resume checkout
     * around each sub-form, as a real switch of screens would.
     */
    private ActivityController<PackageCheckoutActivity> screen;
    private Activity checkout;

    /**
     * Runs before every test. The managers are singletons that outlive a test, so everything the
     * checkout reads is written fresh here, before the activity is built.
     */
    @Before
    public void selection() throws Exception {
        HolidayTestData.whiteLabel();
        HolidayTestData.dubaiSearch();
        Context context = RuntimeEnvironment.getApplication();
        PackagePref pref = PackagePref.getInstance(context);
        pref.setPACKAGE_ID("301");
        pref.setPACKAGE_NAME("Dubai City Break");
        pref.setNO_NIGHTS("3");
        pref.setEND_DATE("2026/12/23");
        // Deluxe Room 3 x 300; safari 2 x 150 + deck 2 x 180
        pref.setPACKAE_HOTEL_PRICE("900.00");
        // With the 900 hotel price this gives 1560, the grand total the first test reads on screen
        // and pay expects as the TotalAmount extra.
        pref.setPACKAE_TOUR_PRICE("660.0");
        PackageTourObject tours = new PackageTourObject();
        ArrayList<lstPackageTour> packageTours = new ArrayList<>();
        ArrayList<LstTour> chosen = new ArrayList<>();
        // Each row holds tour id, name, itinerary day, option id, transfer id, adult price and
        // total price. One row feeds both the package tour list and the chosen tour list, so their
        // ids line up.
        String[][] rows = {{"501", "Red Dunes Desert Safari", "Day2", "7001", "41", "150", "300"}, {"502", "Burj Tower Observation Deck", "Day3", "7011", "43", "180", "360"}};
        for (String[] row : rows) {
            lstPackageTour t = new lstPackageTour();
            t.setTourId(row[0]);
            t.setTourName(row[1]);
            t.setItenararyDay(row[2]);
            packageTours.add(t);
            LstTour tour = new LstTour();
            // LstTour takes the tour id as an Integer while lstPackageTour takes the string, hence
            // the conversion of the same value.
            tour.setTourId(Integer.valueOf(row[0]));
            tour.setTourName(row[1]);
            tour.setTourOptionId(row[3]);
            tour.setTransferId(row[4]);
            tour.setAdultPrice(row[5]);
            tour.setChildPrice("0");
            tour.setTotalTourPrice(row[6]);
            chosen.add(tour);
        }
        tours.setLstPackageTour(packageTours);
        HolidayManager.getInstance().setPackageTourObject(tours);
        ArrayList<CustomHotelTourDatum> days = new ArrayList<>();
        // Four day entries for the 3 nights set above, each with the same hotel and room and the
        // same chosen tour list object.
        for (int day = 0; day < 4; day++) {
            CustomHotelTourDatum datum = new CustomHotelTourDatum();
            datum.setHotelId("9801");
            datum.setHotelName("Creek View Hotel");
            datum.setRoomTypeId("1");
            datum.setRoomType("Deluxe Room");
            datum.setMealId("1");
            datum.setMealType("Breakfast");
            datum.setBoardTypeId("1");
            datum.setLstTour(chosen);
            days.add(datum);
        }
        CustomHotelTourSelection selection = new CustomHotelTourSelection();
        selection.setCustomHotelTourDatum(days);
        ModelCustomHotelTourSelection.getInstance().setCustomHotelTourSelection(selection);
        ModelCustomHotelTourSelection.getInstance().setPackageHotelSellingPrice("900");
        LstPackageHotelCancelpolicy hotelPolicy = new LstPackageHotelCancelpolicy();
        // The hotel policy's ids match the day entries' hotel id and room type id, and the tour
        // policy's ids match the safari's tour id and option id.
        hotelPolicy.setServiceTypeId("9801");
        hotelPolicy.setServiceDetailId(1);
        ModelCustomHotelTourSelection.getInstance().setLstPackageHotelCancelpolicies(Arrays.asList(hotelPolicy));
        LstPackageTourCancelpolicy tourPolicy = new LstPackageTourCancelpolicy();
        tourPolicy.setServiceTypeId("501");
        tourPolicy.setServiceDetailId(7001);
        ModelCustomHotelTourSelection.getInstance().setLstPackageTourCancelpolicies(Arrays.asList(tourPolicy));
        // Emptying the cart and payment info keeps an earlier test's singleton state from leaking
        // into this checkout.
        ShoppingCartManager.getInstance().getShoppingCartList().clear();
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        // setup() runs create, start and resume, so the activity has been created and resumed
        // after everything above was stored, before any test touches it.
        screen = Robolectric.buildActivity(PackageCheckoutActivity.class).setup();
        checkout = screen.get();
    }

    /** The passenger form the package row opens: the lead's names and a pick-up per tour, then Apply (or back). */
    private void travellers(String first, String last) throws Exception {
        // The first list row is the package's row; asserting its name confirms the seeded package
        // reached the screen.
        ListView list = (ListView) checkout.findViewById(R.id.checkout_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Package Name : Dubai City Break", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        row.findViewById(R.id.name_editText).performClick();
        // Pausing the checkout mirrors it going behind the passenger form; the matching resume at
        // the end runs its onResume once the form has finished.
        screen.pause();
        Activity form = next(checkout);
        // Rows are bound by hand through the adapter rather than laid out: position 0 carries the
        // lead's name fields, and positions 1 and 2 are the two tours' pick-up rows.
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.passengerDetailRV);
        ((EditText) bind(rows, 0).findViewById(R.id.checkout_first_name_edittext)).setText(first);
        ((EditText) bind(rows, 0).findViewById(R.id.checkout_last_name_edittext)).setText(last);
        // Both tours get the same pick-up point; each pickup call creates and binds its own
        // holder.
        pickup(rows, 1).setText("Deira City Centre");
        pickup(rows, 2).setText("Deira City Centre");
        form.findViewById(R.id.checkout_userinfo_apply).performClick();
        // Only an empty last name takes the refusal path and presses back, so the isFinishing
        // check below holds on both paths.
        if (last.isEmpty()) {
            // Apply refuses; the back arrow leaves what was typed in the passenger list
            assertEquals("please enter last name", ShadowToast.getTextOfLatestToast());
            form.findViewById(R.id.sliding_drawer).performClick();
        }
        assertTrue(form.isFinishing());
        screen.resume();
    }

    /** A tour's pick-up field (binding renumbers its id to the tour's index). */
    @SuppressWarnings("unchecked")
    private static EditText pickup(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        // The field is found before binding because binding renumbers its id, after which a lookup
        // by the layout id would miss it.
        EditText field = (EditText) holder.itemView.findViewById(R.id.checkout_pickup_point_edittext);
        adapter.bindViewHolder(holder, position);
        return field;
    }

    /**
     * Creates and binds a holder for one position without attaching it to the RecyclerView,
     * returning its views for a test to fill. Each call returns a new view, so the lead's first
     * and last names are typed into two separately bound rows.
     */
    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The card form the payment field opens. */
    private void card() throws Exception {
        // This follows the same pause, next, apply and resume steps as the passenger form.
        // Afterwards the checkout's payment field shows the card's last four digits, 1111.
        checkout.findViewById(R.id.edtPaymentInfo).performClick();
        screen.pause();
        Activity form = next(checkout);
        ((EditText) form.findViewById(R.id.checkout_payment_card_number)).setText("4111111111111111");
        ((EditText) form.findViewById(R.id.payment_card_name)).setText("Sara Khan");
        ((EditText) form.findViewById(R.id.expiry_value)).setText("12/29");
        ((EditText) form.findViewById(R.id.cvv_value)).setText("123");
        ((EditText) form.findViewById(R.id.biling_address_edittext)).setText("Deira, Dubai");
        ((EditText) form.findViewById(R.id.postal_code_edittext)).setText("00000");
        form.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(form.isFinishing());
        screen.resume();
    }

    /** Primary e-mail and mobile, then Pay: the payment page, once loaded, is sent the card. */
    private PackageRaynaPaymentActivity pay() throws Exception {
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryEmaiId)).setText("sara@mail.example");
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryMobile)).setText("0501234567");
        // Pay is expected to start the payment activity with the total as a double extra: 900
        // hotel plus 660 tours gives 1560.0.
        checkout.findViewById(R.id.checkout_pay_now_btn).performClick();
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PackageRaynaPaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1560.0, intent.getDoubleExtra("TotalAmount", 0), 0.001);
        // The payment activity is built from the started intent, so it sees the extras the
        // checkout put in it.
        PackageRaynaPaymentActivity payment = Robolectric.buildActivity(PackageRaynaPaymentActivity.class, intent).setup().get();
        WebView web = (WebView) payment.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand.
        // That makes the activity load the javascript: ProcessPayment call that the next line
        // checks, with the expiry split into month and year.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:ProcessPayment('Sara Khan','12', '29','4111111111111111','123','1560.0'"));
        return payment;
    }

    /**
     * Returns the object the payment activity registered under the name app, so a test can call
     * process as the page's script would.
     */
    private static PackageRaynaPaymentActivity.WebAppInterface app(PackageRaynaPaymentActivity payment) {
        return (PackageRaynaPaymentActivity.WebAppInterface) shadowOf((WebView) payment.findViewById(R.id.webView)).getJavascriptInterface("app");
    }

    /** The status the stand-in's payment page answers ProcessPayment with. */
    private static String standInStatus() throws Exception {
        // Fetches the page at the live payment URL resource and returns the status argument of its
        // app.process call, so the test's outcome follows what that page reports.
        InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.urlPaymentLive)).openStream();
        // The \A delimiter makes Scanner return the whole body as one token; the group captures
        // the third quoted argument of the first app.process call found.
        Matcher m = Pattern.compile("app\\.process\\('[^']*', '[^']*', '([^']*)'\\)").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Takes the next intent the given activity started and sets up an activity of that class, so a
     * test can work the screen a click opened. If nothing was started, it fails with the starting
     * activity in the message.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The status the payment page reports leads to a decline: a toast, the payment screen
     * finishing, and no voucher started.
     */
    @Test
    public void checkoutToPaymentPageDeclinedByDefault() throws Exception {
        // The total is shown before any passenger data is entered: the 900 hotel plus 660 tours.
        assertEquals("AED 1560.00", ((TextView) checkout.findViewById(R.id.checkout_grant_total_value)).getText().toString());
        travellers("Sara", "Khan");
        card();
        assertEquals("Card No - 1111", ((EditText) checkout.findViewById(R.id.edtPaymentInfo)).getText().toString());
        PackageRaynaPaymentActivity payment = pay();
        app(payment).process("ORD1", "", standInStatus());
        // The decline toast is not there at once, so the test polls until a toast exists before
        // reading its text.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Payment declined, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    /**
     * A Success status from the page leads to the voucher screen. The booking saved on the server
     * is then read back by its reference to check the amount, travel date, lead name and payment
     * id.
     */
    @Test
    public void paidPackageIsBookedAndItsVoucherOpens() throws Exception {
        travellers("Sara", "Khan");
        card();
        final PackageRaynaPaymentActivity payment = pay();
        app(payment).process("ORD2", "PAY-PKG-1", "Success");
        final Intent[] voucher = new Intent[1];
        // Polls until the payment activity starts something. The intent is kept in a one-element
        // array because the anonymous Callable can only capture final locals.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                voucher[0] = shadowOf(payment).getNextStartedActivity();
                return voucher[0] != null;
            }
        }));
        assertEquals(ActivityVoucherHolidayNew.class.getName(), voucher[0].getComponent().getClassName());
        assertEquals("1", voucher[0].getStringExtra("FROM"));
        // Posts to NetworkManager's package detail URL with the reference the voucher intent
        // carries; the agent id and a zero booking id are sent as fixed values.
        String booking = post("{\"apiname\":\"GetVoucherDetailsPackage\",\"payload\":{\"AgentId\":\"11981\",\"ReferenceNo\":\""
                + voucher[0].getStringExtra("REF") + "\",\"BookingId\":\"0\"}}");
        // 2 adults at the package rate, on the travel date, the lead from the passenger form
        assertTrue(booking, booking.contains("\"TotalAmount\": 2400.0") && booking.contains("\"TravelDate\": \"2026/12/20\"")
                && booking.contains("Sara Khan") && booking.contains("\"PayId\": \"PAY-PKG-1\""));
    }

    /**
     * Pay is refused in turn for missing person info, a missing last name, an invalid e-mail and a
     * short mobile number, each with its own toast.
     */
    @Test
    public void payNeedsTheLeadNameAndAValidPrimaryContact() throws Exception {
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryEmaiId)).setText("sara@mail.example");
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryMobile)).setText("0501234567");
        checkout.findViewById(R.id.checkout_pay_now_btn).performClick();
        assertEquals("please enter person Information", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        // The form refuses a missing last name, and what was typed still leaves the checkout short
        // of person information, as the repeated toast shows.
        travellers("Sara", "");
        checkout.findViewById(R.id.checkout_pay_now_btn).performClick();
        assertEquals("please enter person Information", ShadowToast.getTextOfLatestToast());
        travellers("Sara", "Khan");
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryEmaiId)).setText("sara@mail");
        checkout.findViewById(R.id.checkout_pay_now_btn).performClick();
        assertEquals("please enter valid primary email.", ShadowToast.getTextOfLatestToast());
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryEmaiId)).setText("sara@mail.example");
        ((EditText) checkout.findViewById(R.id.edtCheckoutPrimaryMobile)).setText("0501");
        checkout.findViewById(R.id.checkout_pay_now_btn).performClick();
        assertEquals("please enter valid primary mobile number.", ShadowToast.getTextOfLatestToast());
        // The forms opened by travellers were already consumed by next, so this checks that the
        // e-mail and mobile refusals started nothing.
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    /**
     * A prefix chosen in a passenger row's spinner survives the row being bound again and is
     * stored in the passenger model.
     */
    @Test
    public void aPickedPrefixStaysWhenItsRowIsBoundAgain() throws Exception {
        ListView list = (ListView) checkout.findViewById(R.id.checkout_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.name_editText).performClick();
        Activity form = next(checkout);
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.passengerDetailRV);
        // the second passenger's row (after the header and the two tours) picks "Mrs."
        rows.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.spinnerPreffix)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the row bound again, as when it comes back into view
        rows.getAdapter().notifyItemChanged(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again, since rebinding may hand back a different one.
        View row = rows.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Mrs.", ((TextView) row.findViewById(R.id.txtSpinnerPrefix)).getText().toString());
        // Index 1 in the passenger list is the second passenger, the one shown at adapter position
        // 4.
        assertEquals("Mrs.", ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail().getPassengerList().get(1).getPrefix());
    }

    /**
     * Posts the JSON body to the package detail URL and returns the whole response as text; an I/O
     * failure, including an error status when the response is read, surfaces as an exception and
     * fails the calling test.
     */
    private static String post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(NetworkManager.getInstance().getPackageDetail()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
