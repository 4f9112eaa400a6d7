/*
 * Opens the FAQ category list, waits for its asynchronously set adapter and taps one category. The
 * title is passed in the intent to the detail screen, whose expandable list holds the questions as
 * groups and the answers as children.
 */
package com.valrilio.goa.faq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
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
import static org.robolectric.Shadows.shadowOf;

/** FAQ categories from the stand-in, then one category's questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFaqTitleTest {

    @Test
    public void categoryOpensItsQuestionsAndAnswers() {
        ActivityFaqTitle activity = Robolectric.setupActivity(ActivityFaqTitle.class);
        final ListView list = (ListView) activity.findViewById(R.id.faq_list);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        // Three categories are expected, and row 1 is the second of them.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Visa", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The click goes on faq_layout inside the row rather than through the ListView's item
        // click.
        row.findViewById(R.id.faq_layout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Visa", intent.getStringExtra("FAQ_TITLE"));
        // The detail screen is built from the captured intent, so it gets the same FAQ_TITLE
        // extra.
        ActivityFaqDetailList detail = Robolectric.buildActivity(ActivityFaqDetailList.class, intent).setup().get();
        ExpandableListView questions = (ExpandableListView) detail.findViewById(R.id.faq_detail_exp_list);
        assertEquals(2, questions.getExpandableListAdapter().getGroupCount());
        assertEquals("How long does a visa take", questions.getExpandableListAdapter().getGroup(0).toString().trim());
        assertEquals("Usually 3 to 4 working days.", questions.getExpandableListAdapter().getChild(0, 0).toString().trim());
        // One answer open at a time.
        questions.expandGroup(1);
        // Expanding group 1 collapses group 0, so the screen keeps only one answer open.
        assertTrue(questions.isGroupExpanded(1));
        assertTrue(!questions.isGroupExpanded(0));
    }
}
