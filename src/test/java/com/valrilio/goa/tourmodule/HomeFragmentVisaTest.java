/*
 * Checks the home screen's visa page: its default destination, nationality and living in, the Next
 * search, the enquiry button and the live chat. homePage is shared with other tests. It prepares
 * the white-label details and the launch preference, builds the home activity, taps the named
 * drawer entry and runs the main looper so the page is shown before it returns. setUp then waits
 * until the default nationality appears on screen, since it arrives after the page is built.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.EnquireNowActivity;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.livechat.LiveChat;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;
import com.valrilio.goa.visamodule.VisaDetailActivity;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.Visas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visa search page of the home screen (drawer "Visa"): Dubai with the default nationality and living in; Next, enquiry, live chat. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentVisaTest {

    private RaynaToursActivity home;

    /** The home screen as a returning user reaches it, with that page chosen in its drawer. */
    static RaynaToursActivity homePage(String page) {
        // Called first so that each home screen starts from the same visa state, as the visa
        // search tests also do in their setUp.
        Visas.reset();
        // The parsed white-label details are put on their singleton before the activity is built,
        // with every module flag set to true.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"CDN_Path\":\"https://cdn.example/\",\"RateCategoryId\":1,\"Home\":[{\"AgentId\":11981,\"GuestUserId\":90001,"
                        + "\"MyBooking\":true,\"Tour\":true,\"Hotel\":true,\"Holidays\":true,\"Visa\":true,\"Blog\":true,\"CoupenCode\":true}]}",
                SetterWhiteLableAPIDetails.class));
        new AppPreference(RuntimeEnvironment.getApplication()).setFIRST_TIME_APP_LAUCH(1);
        RaynaToursActivity home = Robolectric.buildActivity(RaynaToursActivity.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer_list);
        // Drawer entries are matched by their shown name, and the first match is tapped.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((DrawerItem) drawer.getAdapter().getItem(i)).getItemName().equals(page)) {
                shadowOf(drawer).performItemClick(i);
                // Idling the main looper runs the work the tap posted, so the chosen page is in
                // place when the activity is returned.
                shadowOf(Looper.getMainLooper()).idle();
                return home;
            }
        }
        // Reached only when no entry has that name, which fails the caller's test at once.
        throw new AssertionError("no drawer item " + page);
    }

    @Before
    public void setUp() {
        home = homePage("Visa");
        assertTrue(Visas.shows((TextView) home.findViewById(R.id.txt_nationality), "Indian"));
    }

    @Test
    public void dubaiWithIndianDefaultsAndNextOpensItsOptions() {
        assertEquals("Dubai", ((TextView) home.findViewById(R.id.txt_destination)).getText().toString());
        assertEquals("India", ((TextView) home.findViewById(R.id.txt_livingIn)).getText().toString());
        home.findViewById(R.id.btnNext).performClick();
        // Visas.next supplies the intent that the Next press started; the visa list screen
        // receives the destination's name as its category extra, and the model holds both options.
        Intent next = Visas.next(home);
        assertEquals(VisaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dubai", next.getStringExtra("VISA_CATEGORY_NAME"));
        assertEquals(2, VisaModel.getInstance().getSetterVisaOptionArrayList().size());
    }

    @Test
    public void enquiryAndLiveChatOpenTheirScreens() {
        home.findViewById(R.id.visa_enquire_now_button).performClick();
        Intent enquiry = shadowOf(home).getNextStartedActivity();
        assertEquals(EnquireNowActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry screen is told that it was opened from home.
        assertTrue(enquiry.getBooleanExtra("ISFROMHOME", false));

        home.findViewById(R.id.float_chat).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveChat.class.getName(), chat.getComponent().getClassName());
        LiveChat liveChat = Robolectric.buildActivity(LiveChat.class, chat).setup().get();
        // The chat page is loaded with Guest as the name and an empty email.
        assertEquals("https://webapi.example/LiveChat/Chat?name=Guest&email=",
                shadowOf((android.webkit.WebView) liveChat.findViewById(R.id.webViewLiveChat)).getLastLoadedUrl());
    }
}
