package com.valrilio.goa.holiday;

import android.support.v7.app.AppCompatActivity;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.HolidayTourModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8: the package's hotels ("GetPackageHotelXmlDetails") and a hotel's rooms ("GetHotelRoomDetailsDataNew");
 * J9: a room's cancellation policy ("GetCancellationPolicyForHotelBedsAndTrvaco"). */
@RunWith(RobolectricTestRunner.class)
public class HolidayHotelActivityTest {

    private Activity activity;
    private ExpandableListView hotels;

    @Before
    public void setUp() throws Exception {
        HolidayTestData.whiteLabel();
        HolidayTestData.dubaiSearch();
        PackagePref.getInstance(RuntimeEnvironment.getApplication()).setNO_NIGHTS("3");
        PackagePref.getInstance(RuntimeEnvironment.getApplication()).setEND_DATE("2026/12/23");
        HolidayTourModel.getInstance().setSelectedRoom(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screens.of(Screens.HOTEL));
        intent.putExtra("PACKAGEID", 301);
        intent.putExtra("com.valrilio.goa", "Dubai City Break");
        intent.putExtra("TRAVELERES", "1");
        intent.putExtra("CITYID", 14644);
        intent.putExtra("COUNTRYID", 13);
        intent.putExtra("CITYNAME", "Dubai");
        intent.putExtra("COUNTRYCODE", "Indian");
        intent.putExtra("Date", "2026/12/20");
        activity = Robolectric.buildActivity(Screens.of(Screens.HOTEL), intent).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f.getView() != null && f.getView().findViewById(R.id.tours_review_reclistview) instanceof ExpandableListView) {
                        hotels = (ExpandableListView) f.getView().findViewById(R.id.tours_review_reclistview);
                    }
                }
                return hotels != null && hotels.getExpandableListAdapter() != null && hotels.getExpandableListAdapter().getGroupCount() == 2;
            }
        }));
    }

    private View openRoomsOfFirstHotel() {
        final ExpandableListAdapter adapter = hotels.getExpandableListAdapter();
        View hotel = adapter.getGroupView(0, false, null, hotels);
        assertEquals("Creek View Hotel", ((TextView) hotel.findViewById(R.id.txthotelTitle)).getText().toString());
        hotel.findViewById(R.id.hotel_added_image).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hotels.getExpandableListAdapter().getChildrenCount(0) == 2;
            }
        }));
        return hotels.getExpandableListAdapter().getChildView(0, 0, false, null, hotels);
    }

    @Test
    public void pickTheHotelRoom() {
        View room = openRoomsOfFirstHotel();
        assertEquals("Deluxe Room", ((TextView) room.findViewById(R.id.txtRoomCatagory)).getText().toString());
        room.findViewById(R.id.btnRoomSelect).performClick();
        assertEquals("1", HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void roomCancellationPolicy() {
        View room = openRoomsOfFirstHotel();
        room.findViewById(R.id.ivCancellationPolicy).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewSpinner);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
