package com.valrilio.goa.visamodule;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** V3: the option types of a destination; one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class VisaDetailActivityTest {

    @Before
    public void setUp() {
        Visas.reset();
    }

    @Test
    public void optionTypesAreListedAndOneOpensItsDetails() {
        ActivityVisaSearch search = ActivityVisaSearchTest.openSearch(0);
        search.findViewById(R.id.btnNext).performClick();
        VisaDetailActivity types = Robolectric.buildActivity(VisaDetailActivity.class, Visas.next(search)).setup().get();

        assertEquals("Dubai 2 Types", ((TextView) types.findViewById(R.id.toolbar_text)).getText().toString());
        ListView list = types.findViewById(R.id.visa_detail_listview);
        TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.visa_rate_final_value);
        assertEquals("325.00", price.getText().toString());

        shadowOf(list).performItemClick(1);
        Intent details = shadowOf(types).getNextStartedActivity();
        assertEquals(VisaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5021, VisaModel.getInstance().getCurrentSetterVisaOption().getVisaOptionId().intValue());
    }
}
