/*
 * Drives the card-details form under Robolectric: fields are filled, Apply is clicked, and the
 * outcome is read back from the shared ShoppingCartManager singleton. Each test first sets the
 * stored payment info to null. The singleton outlives a single test, so an object left over from
 * an earlier test could hide a refusal.
 */
package com.valrilio.goa.checkout;

import android.widget.EditText;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Card details are checked and kept for the payment page; an incomplete form is refused. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPaymentInfoTest {

    @Test
    public void cardDetailsAreKept() {
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        CheckoutPaymentInfo activity = Robolectric.buildActivity(CheckoutPaymentInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.checkout_payment_card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.payment_card_name)).setText("Sara Khan");
        ((EditText) activity.findViewById(R.id.expiry_value)).setText("12/28");
        ((EditText) activity.findViewById(R.id.cvv_value)).setText("123");
        // Confirms that the apply id resolves to the button labelled Apply before it is clicked.
        assertEquals("Apply", ((TextView) activity.findViewById(R.id.checkout_userinfo_apply)).getText().toString());
        ((TextView) activity.findViewById(R.id.checkout_userinfo_apply)).performClick();
        // The card number is stored exactly as typed.
        assertEquals("4111111111111111", ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
        // The expiry 12/28 is split at the slash, and the year part, 28, is what ends up in
        // getExpiryYear.
        assertEquals("28", ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryYear());
        // A complete form closes itself once it has saved.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        CheckoutPaymentInfo activity = Robolectric.buildActivity(CheckoutPaymentInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.checkout_payment_card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.expiry_value)).setText("12/28");
        ((TextView) activity.findViewById(R.id.checkout_userinfo_apply)).performClick();
        // The name is left empty and no CVV is given. The generic message is shown and nothing is
        // saved, so the manager still holds the null set at the start of the test.
        assertEquals("Please fill all the data", ShadowToast.getTextOfLatestToast());
        assertNull(ShoppingCartManager.getInstance().getPaymentInfoObject());
    }

    @Test
    public void expiryWithoutSlashIsRefused() {
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        CheckoutPaymentInfo activity = Robolectric.buildActivity(CheckoutPaymentInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.checkout_payment_card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.payment_card_name)).setText("Sara Khan");
        ((EditText) activity.findViewById(R.id.expiry_value)).setText("12345");
        ((TextView) activity.findViewById(R.id.checkout_userinfo_apply)).performClick();
        // Five digits with no slash fail the expiry check even though the card number and name are
        // present.
        assertEquals("Please fill proper expiry date", ShadowToast.getTextOfLatestToast());
        assertNull(ShoppingCartManager.getInstance().getPaymentInfoObject());
        // A refused form stays open so the user can correct it.
        assertTrue(!activity.isFinishing());
    }
}
