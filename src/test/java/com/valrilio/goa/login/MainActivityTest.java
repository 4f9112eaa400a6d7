/*
 * Puts a user name in the preferences and builds MainActivity, then checks that the name appears
 * in the header. It also checks that drawer entry 10, "Rate Us", starts ActivityFeedBack while the
 * home stays open and the stored name is unchanged.
 */
package com.valrilio.goa.login;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivityFeedBack;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older home with a drawer of fixed entries and the signed-in user's name. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void rateUsOpensTheRatingsAndKeepsTheUserSignedIn() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserName("Noor");
        // setup() runs the activity through create, start and resume, so the header text and
        // drawer adapter exist before the asserts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Noor", ((TextView) main.findViewById(R.id.userNameTxt)).getText().toString());
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_list);
        assertEquals("Rate Us", ((DrawerItem) drawer.getAdapter().getItem(10)).getItemName());
        // The click uses position 10, the same index whose name was just checked, so a reordered
        // drawer fails on the name rather than opening a different screen.
        shadowOf(drawer).performItemClick(10);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFeedBack.class.getName(), next.getComponent().getClassName());
        // The home must not be finishing and the stored name must be unchanged, showing that the
        // rating entry neither closes the home nor signs the user out.
        assertFalse(main.isFinishing());
        assertEquals("Noor", new AppPreference(main).getUserName());
    }
}
