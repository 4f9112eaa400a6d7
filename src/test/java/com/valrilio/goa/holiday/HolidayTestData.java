/*
 * Puts the app into the state the holiday booking screens expect, then drives those screens under
 * Robolectric. whiteLabel fetches the white-label configuration over HTTP and fills app-wide
 * singletons and static currency fields. dubaiSearch writes the search into PackagePref and
 * ModelRoomData. hotelScreen runs both, adds the package details, launches HolidayHotelActivity
 * and waits for its hotel list. firstRoom, roomAndTours and toursToItinerary then click onward,
 * each step using next() to build the screen the previous one started. All of this state is
 * global, so whiteLabel and a search must run before the hotel screen is built.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: what the start-up leaves behind before a holiday screen opens (the white-label
 * details of the B2C agent from the stand-in) and what HolidaySearch stores for a search.
 */
public final class HolidayTestData {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private HolidayTestData() {
    }

    /**
     * Posts a GetWhiteLabelConfigSetting request to the URL in the urlCommonAPIWeb string resource
     * and parses the JSON reply with Gson into the white-label singleton. It then sets the current
     * URL, the key URL preference and the currency. A network or HTTP failure throws, so the test
     * fails rather than running without configuration.
     */
    public static void whiteLabel() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.urlCommonAPIWeb)).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput(true) must come before getOutputStream, or the connection refuses to send a
        // request body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write("{\"apiname\":\"GetWhiteLabelConfigSetting\",\"payload\":{\"AgentId\":\"11981\"}}".getBytes("UTF-8"));
        // The body is closed before getInputStream, which completes the request and reads the
        // response.
        out.close();
        InputStream in = c.getInputStream();
        // The "\\A" delimiter makes Scanner return the whole stream as one token. An empty reply
        // makes next() throw NoSuchElementException.
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(
                new Gson().fromJson(reply, SetterWhiteLableAPIDetails.class));
        // the consumer portal, as ActivitySplash.callServer(1) sets it
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.tripshop.example");
        Pref.getInstance(RuntimeEnvironment.getApplication()).setKeyUrl("raynab2c");
        // These are static fields assigned directly, not preferences, so they stay set for
        // whatever runs later in the same class loader.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /** A Dubai search for 2 adults in one room on 2026/12/20, all nights (as HolidaySearch stores it). */
    public static void dubaiSearch() {
        // The adult and child totals passed here (2 and 0) must match the single room in the JSON.
        dubaiSearch("[{\"RoomNo\":1,\"RoomName\":\"Double\",\"RoomType\":\"Double\",\"NoofAdults\":2,\"NoofChild\":0,\"Child1Age\":0,\"Child2Age\":0}]", 2, 0);
    }

    /** The same search for two rooms: 2 adults with a child of 7, and 1 adult. */
    static void dubaiSearchTwoRooms() {
        // The totals 3 and 1 are the sums of NoofAdults (2 + 1) and NoofChild (1 + 0). The callee
        // stores them without recomputing them, so keep them in step when editing the JSON.
        dubaiSearch("[{\"RoomNo\":1,\"RoomName\":\"Double\",\"RoomType\":\"Double\",\"NoofAdults\":2,\"NoofChild\":1,\"Child1Age\":7,\"Child2Age\":0},"
                + "{\"RoomNo\":2,\"RoomName\":\"Single\",\"RoomType\":\"Single\",\"NoofAdults\":1,\"NoofChild\":0,\"Child1Age\":0,\"Child2Age\":0}]", 3, 1);
    }

    /**
     * Writes the place, nationality, date and guest totals into PackagePref. It parses the room
     * JSON into RoomDatum objects, stores them in ModelRoomData, and also stores the raw JSON as
     * the room list. The room count comes from the parsed list, so the two-room JSON gives "2".
     */
    private static void dubaiSearch(String rooms, int adults, int children) {
        PackagePref pref = PackagePref.getInstance(RuntimeEnvironment.getApplication());
        pref.setCOUNTRY_ID("13");
        pref.setCITY_ID("14644");
        pref.setCITY_Name("Dubai");
        pref.setPACKAE_CITY_NAME("Dubai");
        pref.setPackaeNationality("India");
        pref.setTRAVEL_DATE("2026/12/20");
        // Nights stay "0" here. hotelScreen sets NO_NIGHTS and END_DATE separately afterwards.
        pref.setPACKAE_NUMBER_NIGHTS("0");
        pref.setPACKAE_TOTAL_ADULT("" + adults);
        pref.setPACKAE_TOTAL_CHILD("" + children);
        RoomData roomData = new RoomData();
        // Arrays.asList is fixed-size, so it is copied into an ArrayList; code that adds or
        // removes rooms would otherwise throw UnsupportedOperationException.
        roomData.setRoomData(new ArrayList<RoomDatum>(Arrays.asList(new Gson().fromJson(rooms, RoomDatum[].class))));
        pref.setPACKAE_TOTAL_ROOMS("" + roomData.getRoomData().size());
        ModelRoomData.getInstance().setRoomData(roomData);
        // Both the parsed model and the raw JSON are stored, so readers of either see the same
        // rooms.
        pref.setPACKAGE_ROOM_LIST(rooms);
    }

    /** HolidayHotelActivity for package 301 with the extras a priced list row passes and the values it stores; waits for the two hotels. */
    static Activity hotelScreen() throws Exception {
        return hotelScreen(false);
    }

    /**
     * The order matters: the configuration comes first, then the search, then the package details,
     * then the cleared selections, and only then is the activity built. setup() runs the whole
     * lifecycle. The poll then waits until the newest tab page's expandable list has exactly two
     * groups, and assertTrue fails the test if Idle.until gives up.
     */
    static Activity hotelScreen(boolean twoRooms) throws Exception {
        whiteLabel();
        if (twoRooms) {
            dubaiSearchTwoRooms();
        } else {
            dubaiSearch();
        }
        Context context = RuntimeEnvironment.getApplication();
        // Three nights, with END_DATE three days after the travel date so the two values agree.
        PackagePref.getInstance(context).setNO_NIGHTS("3");
        PackagePref.getInstance(context).setEND_DATE("2026/12/23");
        PackagePrefPassingDeatail passing = PackagePrefPassingDeatail.getInstance(context);
        passing.setPACKAGE_ID("301");
        passing.setPACKAGE_NAME("Dubai City Break");
        passing.setCITY_ID("14644");
        passing.setCITY_Name("Dubai");
        passing.setCOUNTRY_ID("13");
        passing.setCOUNTRY_Name("Indian");
        passing.setKEY_TRAVEL_DATE_a("2026/12/20");
        // what a priced list row clears before it starts the hotel screen
        HolidayTourModel.getInstance().setSelectedHotelList(null);
        HolidayTourModel.getInstance().setSelectedRoom(null);
        HolidayManager.getInstance().setmPackageXmlHotelRoomSerarchbject(null);
        Intent intent = new Intent(context, HolidayHotelActivity.class);
        // PACKAGEID, CITYID and COUNTRYID are put as int while the rest are strings. A Bundle
        // getter of the other type returns its default, so the extra types must match how the
        // activity reads them.
        intent.putExtra("PACKAGEID", 301);
        intent.putExtra("com.valrilio.goa", "Dubai City Break");
        intent.putExtra("TRAVELERES", "1");
        intent.putExtra("CITYID", 14644);
        intent.putExtra("COUNTRYID", 13);
        intent.putExtra("CITYNAME", "Dubai");
        intent.putExtra("COUNTRYCODE", "Indian");
        intent.putExtra("Date", "2026/12/20");
        final Activity activity = Robolectric.buildActivity(HolidayHotelActivity.class, intent).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Before the fragments have views, fragmentView returns null, so null is checked
                // first.
                ExpandableListView hotels = fragmentView(activity, ExpandableListView.class);
                return hotels != null && hotels.getExpandableListAdapter() != null && hotels.getExpandableListAdapter().getGroupCount() == 2;
            }
        }));
        return activity;
    }

    /** The tab page of the hotel screen whose list (tours_review_reclistview) is of the given class: the newest
     * such page, the one the holiday manager answers (the pages are made again when the sorted hotels arrive). */
    @SuppressWarnings("unchecked")
    static <T extends View> T fragmentView(Activity activity, Class<T> type) {
        // Keeps overwriting found, so the last match in getFragments() order wins. It returns null
        // when no page matches. Fragments without a view are skipped, and pages lacking the list
        // id give null, which isInstance rejects.
        T found = null;
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            View list = f.getView() == null ? null : f.getView().findViewById(R.id.tours_review_reclistview);
            if (type.isInstance(list)) {
                found = (T) list;
            }
        }
        return found;
    }

    /** The screen the given one has just started, built with the intent it passed. */
    static Activity next(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent from the queue, so a second call
        // on the same screen returns the intent started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        return start(intent);
    }

    /** Builds the screen an intent names, as the system would start it. */
    static Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component. An intent without a component
            // throws NullPointerException, and a non-Activity class fails in asSubclass.
            // ClassNotFoundException becomes an AssertionError so the test fails with its cause.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the rooms of the first hotel (Creek View) and returns its first room row (Deluxe). */
    static View firstRoom(Activity hotelScreen) {
        final ExpandableListView hotels = fragmentView(hotelScreen, ExpandableListView.class);
        // getGroupView with a null convertView builds a fresh row for group 0. Clicking its image
        // goes through the adapter's own listener, which loads the rooms later, so the code then
        // polls until group 0 has two children.
        hotels.getExpandableListAdapter().getGroupView(0, false, null, hotels).findViewById(R.id.hotel_added_image).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hotels.getExpandableListAdapter().getChildrenCount(0) == 2;
            }
        }));
        // A freshly built row view for group 0, child 0; clicks on it reach the adapter's
        // listeners.
        return hotels.getExpandableListAdapter().getChildView(0, 0, false, null, hotels);
    }

    /**
     * From the hotel screen to the itinerary: the Deluxe room, both tours (listed checked), Book Now; the desert
     * safari with sharing transfer, its first option; the observation deck without transfer, its option, and
     * the first time slot ("gettourtimeslot"). Returns the itinerary screen the last slot tap starts.
     */
    static Activity toursToItinerary(Activity hotelScreen) {
        return toursToItinerary(hotelScreen, 0);
    }

    /** The same with the deck's time slot at the given place (0 09:00, 1 11:00, 2 13:00). */
    static Activity toursToItinerary(Activity hotelScreen, int slot) {
        ((View) roomAndTours(hotelScreen).getParent()).findViewById(R.id.review_book_now).performClick();
        // Book Now is found through the tour list's parent. From here each next() takes one
        // started intent: the transfer screen, then the option list after the sharing transfer,
        // then the second transfer screen after the first option, then the options again, and then
        // the time slot screen.
        Activity transfer = next(hotelScreen);
        transfer.findViewById(R.id.relayTransferSharing).performClick();
        Activity transfer2 = next(pickFirstOption(next(transfer)));
        transfer2.findViewById(R.id.relayTransferWithout).performClick();
        final Activity slots = next(pickFirstOption(next(transfer2)));
        final GridView grid = (GridView) slots.findViewById(R.id.gridView);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        }));
        // The slot's view is built with a null convertView, and the position doubles as the item
        // id.
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        // The slot tap is what starts the itinerary screen.
        return next(slots);
    }

    /** Selects the Deluxe room, which opens the Activities tab; returns its tour list once both tours are listed. */
    static RecyclerView roomAndTours(Activity hotelScreen) {
        // Selecting the room opens the Activities tab on new pages, so fragmentView picks the
        // newest RecyclerView. The poll waits for both tours.
        firstRoom(hotelScreen).findViewById(R.id.btnRoomSelect).performClick();
        final RecyclerView tours = fragmentView(hotelScreen, RecyclerView.class);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tours.getAdapter() != null && tours.getAdapter().getItemCount() == 2;
            }
        }));
        return tours;
    }

    /**
     * Taps row 0 and returns the same screen, so the call can be nested inside next().
     */
    private static Activity pickFirstOption(Activity options) {
        ListView list = (ListView) options.findViewById(R.id.listViewSelectOption);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return options;
    }
}
