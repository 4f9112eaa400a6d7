/*
 * Checks that the terms screen fills its list after an asynchronous load. The test polls until an
 * adapter exists and holds three rows, then reads one rendered row's title.
 */
package com.valrilio.goa.checkout;

import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The checkout's terms, loaded by "gettermsandcondition" from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTermsActivityTest {

    @Test
    public void termsAreListed() {
        final CheckoutTermsActivity activity = Robolectric.buildActivity(CheckoutTermsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.terms_listview);
        // No adapter may exist yet when setup returns, so both the null check and the count are
        // polled rather than read once.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        }));
        // Renders the row at position 1 with no recycled view and reads its title field.
        TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.terms_title_text);
        assertEquals("Cancellation", first.getText().toString());
    }
}
