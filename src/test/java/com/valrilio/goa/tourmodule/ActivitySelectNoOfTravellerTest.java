/*
 * Tests the traveller-count screen, opened the way a card tap opens it. open() puts a TourList
 * holding only an id and a name into TourModel as the current tour or combo, sets the tour type,
 * and starts the screen with the name as "tourName". It then waits until the progress bar is gone
 * or the screen is finishing, because an unknown tour closes the screen instead of loading it. The
 * date-screen, detail and options tests call setUp and open() too, so they build on the state
 * these leave in TourModel.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import org.junit.Before;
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

/** Travellers, travel date and transfer of a tour or combo, opened from its card. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectNoOfTravellerTest {

    @Before
    public void setUp() {
        // The same white-label settings and preferred Dubai city as the city screen's tests.
        ActivitySelectTourCityTest.whiteLabel();
        SetterPrefferdCity dubai = new SetterPrefferdCity();
        dubai.setCityId(14644);
        dubai.setCityName("Dubai");
        dubai.setCountryId("13");
        TourModel.getInstance().setCurrentPrefferCity(dubai);
        // The mode is set explicitly on the shared TourModel so that a mode left by another test
        // cannot carry over.
        TourModel.getInstance().setCurrentMode(TourModel.NORMAL);
    }

    /** What a card tap leaves in TourModel before it opens the screen. */
    static ActivitySelectNoOfTraveller open(int type, int id, String name) {
        // Only the id and the name are filled in; the tests show that the dates and transfers
        // depend on the id alone, and id 999 yields "not active".
        TourList card = new TourList();
        card.setCityTourID(id);
        card.setTourName(name);
        TourModel.getInstance().setSelectedTourType(type);
        // TOUR fills the current normal tour; any other type fills the combo slot.
        if (type == TourModel.TOUR)
            TourModel.getInstance().setCurrentTourNormal(card);
        else
            TourModel.getInstance().setCurrentComboNormalv2(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectNoOfTraveller.class);
        intent.putExtra("tourName", name);
        final ActivitySelectNoOfTraveller activity = Robolectric.buildActivity(ActivitySelectNoOfTraveller.class, intent).setup().get();
        // Either outcome ends the wait; asserting it makes open() fail if the screen is still
        // loading.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.progressBar).getVisibility() == View.GONE || activity.isFinishing();
            }
        }));
        return activity;
    }

    @Test
    public void tourTransfersShownAndSharingOpensTheOptionsWithTheTravellers() {
        // Tour 501 has one date row and offers sharing and private transfers, but not the
        // without-transfer row.
        ActivitySelectNoOfTraveller activity = open(TourModel.TOUR, 501, "Red Dunes Desert Safari");
        assertEquals("Red Dunes Desert Safari", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        ListView dates = (ListView) activity.findViewById(R.id.listViewTravellDate);
        assertEquals(1, dates.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relayTransferSharing).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relayTransferPrivate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relayTransferWithout).getVisibility());

        // The counts start at 2 adults and 0 children, so one tap on each plus gives the "3"
        // adults and "1" child asserted below.
        activity.findViewById(R.id.plusimageView).performClick();
        activity.findViewById(R.id.plusChildImageView).performClick();
        // Tapping a transfer row stores the counts as strings, records transfer type 1 for sharing
        // and starts the options screen.
        activity.findViewById(R.id.relayTransferSharing).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTourOptions.class.getName(), next.getComponent().getClassName());
        assertEquals("3", TourModel.getInstance().getNoOfAdult());
        assertEquals("1", TourModel.getInstance().getNoOfChild());
        assertEquals(1, TourModel.getInstance().getCurrentSelectedTransferType());
    }

    @Test
    public void privateTransferNeedsItsMinimumAdults() {
        // Tour 503 needs 3 adults for a private transfer; with the default 2 the tap only shows a
        // toast and starts nothing.
        ActivitySelectNoOfTraveller activity = open(TourModel.TOUR, 503, "Dubai City Tour");
        activity.findViewById(R.id.relayTransferPrivate).performClick();
        assertEquals("Select minimum 3 adults for this tour.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One more adult reaches the minimum, and btnPrivateTransfer then starts the options
        // screen.
        activity.findViewById(R.id.plusimageView).performClick();
        activity.findViewById(R.id.btnPrivateTransfer).performClick();
        assertEquals(ActivityTourOptions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comboHasADateRowPerTourAndNextOpensTheTransfers() {
        // Combo 801 has a date row for each of its two tours, and its Next button leads to the
        // transfers screen rather than to the options.
        ActivitySelectNoOfTraveller activity = open(TourModel.COMBO, 801, "Safari and City Saver");
        ListView dates = (ListView) activity.findViewById(R.id.listViewTravellDate);
        assertEquals(2, dates.getAdapter().getCount());
        activity.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTourTransfers.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownTourIsNotActive() {
        // For the unknown id 999 the screen shows the not-active toast and finishes itself.
        ActivitySelectNoOfTraveller activity = open(TourModel.TOUR, 999, "Gone");
        assertEquals("This tour not active", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
