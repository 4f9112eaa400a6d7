/*
 * Tests the city list of a tour category. whiteLabel() parses the portal settings from a JSON
 * string with Gson into the white-label singleton and sets the current URL; every other tour test
 * calls it first. open() starts the screen with the category extra, the same extra the screen
 * later passes on to the city screen.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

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

/** The city list of a tour category, as the home screen's tour tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectTourCityTest {

    /** What the start-up leaves behind: the white-label settings of the portal. */
    static void whiteLabel() {
        // Gson fills SetterWhiteLableAPIDetails from the JSON keys that match its field names and
        // ignores any that do not, so the keys have to stay spelled as the setter expects.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"CDN_Path\":\"https://cdn.example/\",\"RateCategoryId\":1,\"Home\":[{\"AgentId\":11981,\"GuestUserId\":90001,\"CoupenCode\":false}]}",
                SetterWhiteLableAPIDetails.class));
        // The current URL is kept apart from the parsed details and has to be set on its own.
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2c-portal.example");
    }

    @Before
    public void setUp() {
        whiteLabel();
    }

    private ActivitySelectTourCity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectTourCity.class);
        intent.putExtra("category_for_tour", category);
        return Robolectric.buildActivity(ActivitySelectTourCity.class, intent).setup().get();
    }

    @Test
    public void citiesOfTheCategoryCheapestFirstAndTapOpensTheCity() {
        ActivitySelectTourCity activity = open("Activities");
        final ListView list = (ListView) activity.findViewById(R.id.listViewSelectCity);
        // The adapter only appears once the cities have loaded, so its presence marks the end of
        // loading.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        // Two cities for Activities, with Dubai in the first row.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Dubai", ((TextView) first.findViewById(R.id.txtTourCityName)).getText().toString());
        // An item click stores the tapped city in TourModel and starts the city screen with the
        // same category extra.
        list.performItemClick(first, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewCategory.class.getName(), next.getComponent().getClassName());
        assertEquals("Activities", next.getStringExtra("category_for_tour"));
        // 14644 is the same Dubai id the other tests put in TourModel by hand.
        assertEquals(Integer.valueOf(14644), TourModel.getInstance().getCurrentPrefferCity().getCityId());
    }

    @Test
    public void categoryWithoutToursSaysSo() {
        // "Transfers" has no tours, so instead of a list the screen shows the empty text, with the
        // category named in it.
        ActivitySelectTourCity activity = open("Transfers");
        final TextView none = (TextView) activity.findViewById(R.id.txt_no_item_available);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("No Transfers Available", none.getText().toString());
    }
}
