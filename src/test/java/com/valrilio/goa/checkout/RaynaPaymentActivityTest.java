/*
 * Drives the payment screen's JavaScript bridge end to end. pay prepares a guest cart, resets the
 * passenger data and starts the screen, then returns the object the screen registered as "app", so
 * tests can call process as the payment page would. After a success the screen saves a booking and
 * starts the booking-detail screen. afterPayment waits for that start, and the tests then query
 * the server through CartFixture.post to confirm what was booked. The decline test uses the status
 * that the page at urlPaymentLive itself sends.
 */
package com.valrilio.goa.checkout;

import android.content.Intent;
import android.webkit.WebView;

import com.branoza.sdk.app.BranoZaTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment page cannot run under Robolectric, so the test does the page's part: it loads the
 * stand-in's page and answers the app's "app" interface with the status that page would send.
 */
@RunWith(RobolectricTestRunner.class)
public class RaynaPaymentActivityTest {

    /**
     * The guest id chooses whose cart CartFixture prepares. Order matters: fixture first, then the
     * cart screen, then the passenger model and cleared payment info, and only then the payment
     * screen.
     */
    private RaynaPaymentActivity.WebAppInterface pay(String guest) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", guest);
        // The cart screen comes first: it loads the guest's cart into the manager that payment reads.
        Robolectric.buildActivity(ActivityShoppingCart.class).setup();
        // The condition never becomes true, so this acts as a wait bounded by 1500 while the cart
        // screen's loading completes.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 1500);
        // Resets the passenger model singleton to an empty passenger list and one primary e-mail,
        // so nothing from an earlier test carries over.
        ModelPassengerDetail.getInstance().setListSetterMainDetails(new ArrayList<SetterMainDetail>());
        ModelPassengerDetail.getInstance().setPrimaryEmailID("sara@mail.example");
        // Clears any card saved by another test before the payment screen reads the manager.
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        RaynaPaymentActivity activity = Robolectric.buildActivity(RaynaPaymentActivity.class,
                new Intent().putExtra("ISPAYFORT", false)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        String url = activity.getString(R.string.urlPaymentLive);
        // Robolectric does not finish loading real pages, so onPageFinished is invoked by hand on
        // the screen's own client with the live payment URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // This is the bridge object the screen exposed to JavaScript under the name app. Tests
        // call its process method directly.
        return (RaynaPaymentActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("app");
    }

    /**
     * Fetches the page at urlPaymentLive as one string, since the \\A delimiter makes Scanner
     * return the whole stream. It then takes the third quoted argument of the page's app.process
     * call, which is the status that page reports.
     */
    private String standInStatus() throws Exception {
        InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.urlPaymentLive)).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        Matcher m = Pattern.compile("app\\.process\\('[^']*', '[^']*', '([^']*)'\\)").matcher(page);
        // Fails outright if the page contains no such call, rather than passing on a wrong status.
        assertTrue(m.find());
        return m.group(1);
    }

    /** The screen the payment page starts once the booking that follows a successful payment is saved. */
    static Intent afterPayment(final RaynaPaymentActivity.WebAppInterface app) {
        // Polls until the screen has started another activity. Peek leaves the intent queued so
        // that getNextStartedActivity below can take it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((RaynaPaymentActivity) app.mContext).peekNextStartedActivity() != null;
            }
        }));
        return shadowOf((RaynaPaymentActivity) app.mContext).getNextStartedActivity();
    }

    @Test
    public void declinedPaymentShowsItsMessageAndCloses() throws Exception {
        // Guest 8301 gets no added items before paying.
        RaynaPaymentActivity.WebAppInterface app = pay("8301");
        // Passes an empty payment id together with the page's own status, which this test expects
        // to be a decline.
        app.process("ORD1", "", standInStatus());
        // Waits up to 2000 for a toast, since the message may appear only after process returns.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 2000);
        assertEquals("Payment declined, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(((RaynaPaymentActivity) app.mContext).isFinishing());
    }

    @Test
    public void successfulPaymentSavesTheBookingAndOpensItsVouchers() throws Exception {
        // A tour is added to this guest's cart before pay runs the cart screen, so the booking has
        // an item to save.
        CartFixture.addTour("8302");
        final RaynaPaymentActivity.WebAppInterface app = pay("8302");
        app.process("ORD2", "PAY8302", "Success");
        Intent next = afterPayment(app);
        assertEquals(ActivityBookingDetail.class.getName(), next.getComponent().getClassName());
        // The booking reference passed to the detail screen starts with RT, and the payment id is
        // passed through unchanged.
        assertTrue(next.getStringExtra("REF").startsWith("RT"));
        assertEquals("PAY8302", next.getStringExtra("PAY_ID"));
        // Looks the new booking up on the server by that reference and checks that the tour was
        // saved.
        assertTrue(CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"" + next.getStringExtra("REF") + "\"}").contains("Red Dunes"));
        // the order placed with the SDK before the booking
        JSONObject order = BranoZaTest.lastPayload(2);
        assertEquals("op", order.getString("t"));
        assertEquals("PAY8302", order.getJSONObject("oi").getString("oid"));
        assertTrue(order.getJSONArray("pd").getJSONObject(0).getString("n").startsWith("Red Dunes"));
    }

    @Test
    public void aHotelAndAPackagePaidAreBooked() throws Exception {
        // The hotel and the package go into the same guest's cart, so one payment books both.
        CartFixture.addHotel("8303");
        CartFixture.addPackage("8303");
        final RaynaPaymentActivity.WebAppInterface app = pay("8303");
        app.process("ORD3", "PAY8303", "Success");
        String ref = afterPayment(app).getStringExtra("REF");
        // The booking comes back as raw text, so the check relies on the exact spacing of the
        // server's JSON.
        String booked = CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"" + ref + "\"}");
        // the hotel's stay (12-20 to 12-22) and the package's (12-20 to 12-23)
        assertTrue(booked.contains("\"CheckOutDate\": \"2026-12-22T00:00:00\"") && booked.contains("\"CheckOutDate\": \"2026-12-23T00:00:00\""));
    }
}
