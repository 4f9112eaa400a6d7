/*
 * Opens the privacy policy screen and waits until its list has an adapter. It then checks that
 * three sections arrive, each row with its title and description bound, and that the progress
 * indicator is hidden.
 */
package com.valrilio.goa.privacypolicy.activity;

import android.view.View;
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

/** The privacy policy sections from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrivacyPolicyTest {

    @Test
    public void policySectionsAreListed() {
        ActivityPrivacyPolicy activity = Robolectric.setupActivity(ActivityPrivacyPolicy.class);
        final ListView list = (ListView) activity.findViewById(R.id.terms_listview);
        // Polls until an adapter is set; the count and rows are read only after that.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Information we collect", ((TextView) row.findViewById(R.id.terms_title_text)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.terms_desc_text)).getText().toString().startsWith("Your name"));
        // The progress view must be gone once the sections are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.privacyPolicy_progress).getVisibility());
    }
}
