package com.valrilio.goa.checkout;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1: the white label's payment options; the credit-limit option checks "GetCreditLimit" against the cart total. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPaymentOptionsTest {

    private ActivityPaymentOptions choose(String agent, double cartTotal) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), agent, "8201");
        ShoppingCartManger.getShoppingCartManager().setTotalTourPrice(cartTotal);
        ActivityPaymentOptions activity = Robolectric.buildActivity(ActivityPaymentOptions.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listPaymentOptions);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.btnpaymentOptionSelect).performClick();
        return activity;
    }

    @Test
    public void creditCardOpensCheckout() throws Exception {
        ActivityPaymentOptions activity = choose("11981", 300);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ModelCheckout.getInstance().getCurrentPaymentType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditLimitBelowTheCartTotalIsRefused() throws Exception {
        SetterLoginDetails agent = new SetterLoginDetails();
        agent.setUserType("Agent");
        ModelLoginDetails.getInstance().setSetterLoginDetails(agent);
        final ActivityPaymentOptions activity = choose("12085", 900);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertEquals("In your credit limit not enghouh balance", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
