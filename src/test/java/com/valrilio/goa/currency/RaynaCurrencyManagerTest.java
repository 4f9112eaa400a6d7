/*
 * Sends one currency-rate request through the currency manager singleton and waits for its
 * listener callback. The static exchange value is reset first, so the final check proves the
 * response overwrote it. The network listener is registered before the request is sent.
 */
package com.valrilio.goa.currency;

import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start's currency-rate call, through the app's network manager and Volley queue, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RaynaCurrencyManagerTest {

    @Test
    public void currencyRateArrivesFromTheServer() {
        final boolean[] received = new boolean[1];
        // Resetting to 1.0 means a result of 3.6725 can only come from the response.
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        // This registration has to happen before sendCurrencyRequest in this test.
        RaynaCurrencyManager.getInstance().registerNetworkListener();
        RaynaCurrencyManager.getInstance().registerListener(new RaynaCurrencyResponseListener() {
            @Override
            public void onCurrencyResponsReceived() {
                received[0] = true;
            }

            // The failure callback does nothing, so a failed request shows up as a timeout in
            // Idle.until.
            @Override
            public void onCurrencyResponseFailed() {
            }
        });
        RaynaCurrencyManager.getInstance().sendCurrencyRequest(RuntimeEnvironment.getApplication(), "USD");
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received[0];
            }
        }));
        // The comparison uses a 1e-9 tolerance for the parsed double.
        assertEquals(3.6725, RaynaCurrencyManager.currentCurrencyExchangeValue, 1e-9);
    }
}
