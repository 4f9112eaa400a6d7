/*
 * Checks the blog screen's two levels inside one `ListView`. Categories load first; clicking a row
 * replaces them with that category's posts, and back press returns to categories without
 * finishing. The white-label config singleton is set before the activity starts and cleared after
 * each test.
 */
package com.valrilio.goa.blogs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blog categories from the stand-in, then one category's posts, and back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBlogTest {

    @After
    public void forgetTheConfig() {
        // The config lives in a static singleton; left set, its CDN path and home flags would
        // carry into later tests in the same process.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(null);
    }

    @Test
    public void categoryListsItsPosts() {
        // The white-label config the splash loads (its CDN path names the category images).
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"CDN_Path\":\"https://cdn.example/\",\"Home\":[{\"Blog\":true}]}", SetterWhiteLableAPIDetails.class));
        ActivityBlog activity = Robolectric.setupActivity(ActivityBlog.class);
        final ListView list = (ListView) activity.findViewById(R.id.listViewBlog);
        // A non-null adapter is taken as the sign that the category list has loaded.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dubai", ((TextView) row.findViewById(R.id.txtTourCityName)).getText().toString());
        // Count and word are separated by a tab, so the expected text keeps it.
        assertEquals("2\tBlogs", ((TextView) row.findViewById(R.id.txtTourCitySubText)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the count and a `blog_title` view are checked, because the category list
                // also has at least two rows; only post rows have that view.
                return list.getAdapter().getCount() == 2 && list.getAdapter().getView(0, null, list).findViewById(R.id.blog_title) != null;
            }
        }));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("A day at the Dubai Marina", ((TextView) row.findViewById(R.id.blog_title)).getText().toString());

        activity.onBackPressed();
        // The same `ListView` is reused: back puts categories back in its adapter, so position 1
        // is again a city row.
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Abu Dhabi", ((TextView) row.findViewById(R.id.txtTourCityName)).getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
