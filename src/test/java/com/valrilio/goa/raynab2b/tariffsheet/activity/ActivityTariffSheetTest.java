package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.myreport.fragment.FragmentMyReportTest.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the tour tariff sheet, from the B2B drawer's "Tariff Sheet": search items, rate, tariff, result. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTariffSheetTest {

    private Activity sheet;
    private View page;

    @Before
    public void openTourTariff() throws Exception {
        agent();
        sheet = Robolectric.buildActivity(ActivityTariffSheet.class).setup().get();
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.home_view_pager);
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Spinner) page.findViewById(R.id.spinner_country)).getCount() > 1;
            }
        }));
    }

    private void pick(int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 200);
    }

    @Test
    public void desertSafariTariffOpensItsTable() {
        pick(R.id.spinner_country, 1);
        pick(R.id.spinner_city, 1);
        pick(R.id.spinner_tour_type, 1);
        pick(R.id.spinner_markup, 1);
        ((CheckBox) page.findViewById(R.id.cb_all)).setChecked(true);
        page.findViewById(R.id.tariff_type_et).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_tourtariff)).setChecked(true);
        dialog.findViewById(R.id.btn_ok1).performClick();
        page.findViewById(R.id.search_tv).performClick();

        final Intent[] next = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(sheet).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(ActivityTourTariffResult.class.getName(), next[0].getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ActivityTourTariffResult.class, next[0]).setup().get();
        // the two options of the city's desert safari
        assertEquals(2, ((ListView) result.findViewById(R.id.list_nonPrivateTransfer)).getAdapter().getCount());
        assertEquals(2, ((ListView) result.findViewById(R.id.list_privateTransfer)).getAdapter().getCount());
    }

    @Test
    public void searchWithoutAChoiceIsRefused() {
        page.findViewById(R.id.search_tv).performClick();
        assertEquals("Please Provide All Information (Correctly).", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sheet).getNextStartedActivity());
    }
}
