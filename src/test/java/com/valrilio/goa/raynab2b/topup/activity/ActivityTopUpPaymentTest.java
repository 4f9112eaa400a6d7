/*
 * Drives the top-up payment screen to its declined outcome. Setup leaves an amount in the
 * preferences and a card in the ModelTopUpPaymentInfo singleton, builds the screen, checks the
 * page it loads, then fakes the end of that load so the screen injects a ProcessPayment script
 * call carrying the card and the amount. The test then calls the page's JavaScript interface from
 * a separate thread, as the WebView would, and checks the toast and that the screen closes.
 */
package com.valrilio.goa.raynab2b.topup.activity;

import android.webkit.WebView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPaymentInfo;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.myreport.fragment.FragmentMyReportTest.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top-up's failure path: the payment page declines (the paid path runs from the Top Up page in FragmentTopUpTest). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTopUpPaymentTest {

    /**
     * The screen under test and the JavaScript interface it registered under the name "app"; both
     * are set in setup and used by pageAnswers.
     */
    private ActivityTopUpPayment activity;
    private ActivityTopUpPayment.WebAppInterface app;

    @Before
    public void openPaymentPage() throws Exception {
        agent();
        // what the card form and the Top Up page leave for this screen
        new RaynaB2BPreferences(RuntimeEnvironment.getApplication()).setTopUpAmount("103.50");
        SetterTopUpPaymentInfo card = new SetterTopUpPaymentInfo();
        card.setCardNo("4111111111111111");
        card.setNameOnCard("Ravi Menon");
        card.setExpMonth("12");
        card.setExpYear("29");
        card.setCvcNo("123");
        card.setCardType("visa");
        ModelTopUpPaymentInfo.getInstance().setSetterTopUpPaymentInfo(card);
        activity = Robolectric.buildActivity(ActivityTopUpPayment.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://testing.b2b-portal.example/PaymentFromMobSandbox.aspx", page.getLastLoadedUrl());
        // Robolectric loads no real page, so the WebViewClient's onPageFinished is called by hand
        // to trigger the script call the screen makes once the page has loaded.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        // The arguments go card number, name, CVC, month, year and amount; the stored "103.50"
        // reaches the page as 103.5.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:ProcessPayment('4111111111111111','Ravi Menon','123','12','29','103.5'"));
        app = (ActivityTopUpPayment.WebAppInterface) page.getJavascriptInterface("app");
    }

    /** The page answers on the WebView's JavaBridge thread, not the main one. */
    private void pageAnswers(final String payId, final String status) throws Exception {
        // Joining the thread makes sure process has returned before the test starts waiting for a
        // toast.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                app.process("ORD000001", payId, status);
            }
        });
        bridge.start();
        bridge.join();
        // The wait ends on the first toast of any text; the caller then checks which text it was.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
    }

    @Test
    public void declinedPaymentSavesNothing() throws Exception {
        // An empty payment id with the DECLINE status is the page's refusal; the screen must toast
        // and finish.
        pageAnswers("", "DECLINE");
        assertEquals("Payment declined, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
