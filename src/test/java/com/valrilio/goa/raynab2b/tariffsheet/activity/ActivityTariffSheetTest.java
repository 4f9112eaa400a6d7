/*
 * Exercises the tariff sheet activity under Robolectric. Pager position 0 holds the tour tariff
 * page and position 1 the hotel tariff page; the tests cover their pickers and dialogs and the
 * result activities built from the intent a search fires. Each test starts from openTourTariff,
 * which sets up a logged-in agent through agent(), builds the activity and waits for the country
 * list. search clicks a page's search and polls the shadow for the started intent, which the tests
 * hand to Robolectric.buildActivity. The layout tests run on a fixed 360x640 screen with native
 * graphics, so sizes, scroll positions and visibility in the window are real. swipeUp and tap send
 * raw touch events through the decor view.
 */
package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.tariffsheet.setter.TariffSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.popupList;
import static com.valrilio.goa.raynab2b.myreport.fragment.FragmentMyReportTest.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tour and hotel tariff sheets, from the B2B drawer's "Tariff Sheet": search items, rate,
 * tariff, result; hotels and regions, hotel tariff, result tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTariffSheetTest {

    /**
     * The result screens are built separately from their intents, so this stays the sheet activity
     * throughout.
     */
    private Activity sheet;
    /**
     * The view of the tour tariff page, captured once in setup. Every lookup on the tour page goes
     * through it.
     */
    private View page;

    @Before
    public void openTourTariff() throws Exception {
        // agent() fills the login details and currency directly, so no login screen runs before
        // the sheet.
        agent();
        sheet = Robolectric.buildActivity(ActivityTariffSheet.class).setup().get();
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.home_view_pager);
        // The tests read the page from getItem(0) on the pager adapter.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one entry means the country reply has arrived. The tests then pick
                // position 1, the first entry after position 0.
                return ((Spinner) page.findViewById(R.id.spinner_country)).getCount() > 1;
            }
        }));
    }

    private View hotelPage() {
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.home_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /** A cell of the first slab's table in a rates section. */
    private static String cell(View section, int row, int column) {
        // Child 0 of the section is the first slab's table. Rows and columns are zero-based, so
        // cell(section, 2, 0) is the third row's first cell.
        TableLayout table = (TableLayout) ((ViewGroup) section).getChildAt(0).findViewById(R.id.tableLayout);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private void pick(int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // The condition never holds, so this call serves only as the wait bounded by 200, letting
        // replies the selection triggered come in before the next pick.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 200);
    }

    /** Search on a page, and the result screen it starts once the tariff has arrived. */
    private Intent search(View from) {
        from.findViewById(R.id.search_tv).performClick();
        // A one-element array lets the anonymous Callable store the intent it polled, since a
        // captured local must be final.
        final Intent[] next = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept here rather
                // than read again after the loop.
                next[0] = shadowOf(sheet).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        return next[0];
    }

    @Test
    public void desertSafariTariffOpensItsTable() {
        // Country, city, tour type and markup are set in this order, each followed by pick's
        // pause, always at position 1.
        pick(R.id.spinner_country, 1);
        pick(R.id.spinner_city, 1);
        pick(R.id.spinner_tour_type, 1);
        pick(R.id.spinner_markup, 1);
        ((CheckBox) page.findViewById(R.id.cb_all)).setChecked(true);
        page.findViewById(R.id.tariff_type_et).performClick();
        // The tariff type dialog is taken as the latest dialog; its OK button, btn_ok1, applies
        // the tick.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_tourtariff)).setChecked(true);
        dialog.findViewById(R.id.btn_ok1).performClick();
        Intent next = search(page);
        // The tour search must open the tour result activity, not the hotel one.
        assertEquals(ActivityTourTariffResult.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ActivityTourTariffResult.class, next).setup().get();
        // the two options of the city's desert safari
        assertEquals(2, ((ListView) result.findViewById(R.id.list_nonPrivateTransfer)).getAdapter().getCount());
        // The private transfer list must hold the same two options.
        assertEquals(2, ((ListView) result.findViewById(R.id.list_privateTransfer)).getAdapter().getCount());
    }

    /** Sharing transfer alone (the sheet then sends FromPax "0"): the tariff opens with the options' rates. */
    @Test
    public void sharingTransferAloneOpensItsTable() {
        pick(R.id.spinner_country, 1);
        pick(R.id.spinner_city, 1);
        pick(R.id.spinner_tour_type, 1);
        // Only the sharing transfer is ticked, so no pax range is chosen in the transfer dialog.
        page.findViewById(R.id.transfer_type_et).performClick();
        Dialog transfers = ShadowDialog.getLatestDialog();
        ((CheckBox) transfers.findViewById(R.id.cb_sharingTransfer)).setChecked(true);
        transfers.findViewById(R.id.btn_ok).performClick();
        page.findViewById(R.id.tariff_type_et).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((CheckBox) types.findViewById(R.id.cb_tourtariff)).setChecked(true);
        types.findViewById(R.id.btn_ok1).performClick();
        Activity result = Robolectric.buildActivity(ActivityTourTariffResult.class, search(page)).setup().get();
        // Both options must still list in the non-private table.
        assertEquals(2, ((ListView) result.findViewById(R.id.list_nonPrivateTransfer)).getAdapter().getCount());
    }

    @Test
    public void privateTransferRatesAreForThePaxChosen() {
        pick(R.id.spinner_country, 1);
        pick(R.id.spinner_city, 1);
        pick(R.id.spinner_tour_type, 1);
        page.findViewById(R.id.transfer_type_et).performClick();
        Dialog transfers = ShadowDialog.getLatestDialog();
        ((CheckBox) transfers.findViewById(R.id.cb_sharingTransfer)).setChecked(true);
        ((CheckBox) transfers.findViewById(R.id.cb_privateTransfer)).setChecked(true);
        // 1 to 6, then 3 to 8
        transfers.findViewById(R.id.txt_fromPax_plus).performClick();
        transfers.findViewById(R.id.txt_fromPax_plus).performClick();
        // Each plus click moves both ends, keeping a span of six: to pax reads 8 after two clicks.
        assertEquals("8", ((TextView) transfers.findViewById(R.id.txt_toPax_value)).getText().toString());
        transfers.findViewById(R.id.btn_ok).performClick();
        page.findViewById(R.id.tariff_type_et).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((CheckBox) types.findViewById(R.id.cb_tourtariff)).setChecked(true);
        types.findViewById(R.id.btn_ok1).performClick();
        Activity result = Robolectric.buildActivity(ActivityTourTariffResult.class, search(page)).setup().get();
        ListView rows = (ListView) result.findViewById(R.id.list_privateTransfer);
        TariffSheet row = (TariffSheet) rows.getAdapter().getItem(0);
        // The private groups hold the pax counts of the chosen range, so group 1 is the from pax,
        // 3, and group 6 the to pax, 8.
        assertEquals("3", row.getPrivateGroup1());
        assertEquals("8", row.getPrivateGroup6());
    }

    /** Picks the Creek View Hotel among the suggestions for "Creek" and its region. */
    private View pickCreekView() {
        final View hotel = hotelPage();
        final AutoCompleteTextView name = (AutoCompleteTextView) hotel.findViewById(R.id.hotel_name_actv);
        // Suggestions can only filter once the hotel list has arrived and the adapter is set.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getAdapter() != null;
            }
        }));
        name.setText("Creek");
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait lasts until typing leaves a single suggestion. Its result is not
                // asserted, so the item click below is what shows whether a hotel was picked.
                return name.getAdapter().getCount() == 1;
            }
        });
        name.showDropDown();
        ListView suggestions = popupList();
        // Row 0's view is built through the adapter and passed with its position, as a tap on the
        // suggestion would.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        final Spinner region = (Spinner) hotel.findViewById(R.id.spinner_region);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two entries mean the regions of the chosen hotel have loaded. Position 1 is then
                // chosen, and the page copies it into the region field.
                return region.getCount() == 2;
            }
        }));
        region.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bur Dubai", ((EditText) hotel.findViewById(R.id.region_et)).getText().toString());
        return hotel;
    }

    @Test
    public void creekViewTariffOpensItsTabs() {
        View hotel = pickCreekView();
        ((Spinner) hotel.findViewById(R.id.spinner_markup)).setSelection(6);
        // Idling applies the markup choice before the search reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = search(hotel);
        assertEquals(ActivityHotelTariffResult.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ActivityHotelTariffResult.class, next).setup().get();
        assertEquals("Creek View Hotel", ((TextView) result.findViewById(R.id.txt_hotelName)).getText().toString());
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tabLayout);
        // The result screen lays out eight information tabs for the hotel.
        assertEquals(8, tabs.getTabCount());
        // Tab 4 is the cancellation policy.
        assertEquals("CANCELLATION POLICY", tabs.getTabAt(4).getText().toString());
        // contract rate x 1.1 (the period of these dates) + 5 % markup: Deluxe Room RO 400 and BB 450, Family Suite RO 700 only
        View rates = ((FragmentPagerAdapter) ((ViewPager) result.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        // This is the weekday section. Table row 1 holds the meal plan headings and row 2 the
        // first room's rates.
        View weekDays = rates.findViewById(R.id.linLay_privateTransfer_data);
        assertEquals("RO", cell(weekDays, 1, 0));
        // Worked: 400 × 1.1 × 1.05 = 462.
        assertEquals("462", cell(weekDays, 2, 0));
        // Worked: 450 × 1.1 × 1.05 = 519.75, shown rounded as 520.
        assertEquals("520", cell(weekDays, 2, 1));
        // Row 3 is the suite, which has no BB rate, so its second cell is N/A. Below, the weekend
        // rate is 400 × 1.1 × 1.2 × 1.05 = 554.4, shown as 554.
        assertEquals("N/A", cell(weekDays, 3, 1));
        // weekend: x 1.2
        assertEquals("554", cell(rates.findViewById(R.id.linLay_privateTransfer_data_weekend), 2, 0));
    }

    private static void pickDate(View hotel, int field, int year, int month, int day) {
        hotel.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based. The OK button applies the date, and idling lets the page show
        // it.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Creek View Hotel's tariff from 29/11/2030 to 02/12/2030: the last days of one tariff period, the first of the next. */
    private Activity creekViewAcrossTwoPeriods() {
        View hotel = pickCreekView();
        // The two dates cross a month end, and with it the border between two tariff periods.
        pickDate(hotel, R.id.txt_fromDate, 2030, 10, 29);
        pickDate(hotel, R.id.txt_toDate, 2030, 11, 2);
        return Robolectric.buildActivity(ActivityHotelTariffResult.class, search(hotel)).setup().get();
    }

    private static View tab(Activity result, int position) {
        // The view of the result pager's page at a position, or null until that page is created.
        return ((FragmentPagerAdapter) ((ViewPager) result.findViewById(R.id.viewpager)).getAdapter()).getItem(position).getView();
    }

    /** A finger's swipe up the screen from a point of the view, held still before it lifts (no fling). */
    private static void swipeUp(Activity activity, View from) {
        Rect seen = new Rect();
        from.getGlobalVisibleRect(seen);
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The swipe starts at the centre of the view's visible part, 20 px above its visible
        // bottom, so it begins on the view itself.
        float x = seen.centerX(), y = seen.bottom - 20;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 35 px up every 16 ms, carry the finger 700 px up in 320 ms.
        for (int i = 1; i <= 20; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 35, 0));
        }
        // The finger then holds still at the same point until 800 ms, so the speed at lift is near
        // zero and the scroll does not fling.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y - 700, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y - 700, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room rates' Next shows the last tariff period's table, Prev the first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextShowsTheLastPeriodOfTheRoomRates() {
        Activity result = creekViewAcrossTwoPeriods();
        View rates = tab(result, 0);
        // The week days header is clicked first, before the period tables are read.
        rates.findViewById(R.id.week_days_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final HorizontalScrollView periods = (HorizontalScrollView) rates.findViewById(R.id.hscroll_privateTransfer);
        final ViewGroup tables = (ViewGroup) rates.findViewById(R.id.linLay_privateTransfer_data);
        // One table for each tariff period the chosen dates cross.
        assertEquals(2, tables.getChildCount());
        rates.findViewById(R.id.btn_next).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Next scrolls smoothly. computeScroll advances the animation on each poll.
                periods.computeScroll();
                // The rightmost position is the tables' width minus the window's width. Requiring
                // scrollX above 0 rules out the case where both widths are equal and no scroll
                // happened.
                return periods.getScrollX() > 0 && periods.getScrollX() == tables.getWidth() - periods.getWidth();
            }
        }));
        // the whole of the last period's table in the window: Deluxe Room RO 400 x 1.3
        View last = tables.getChildAt(1);
        Rect seen = new Rect();
        // The visible part of the table is exactly as wide as the table, so none of it is cut off.
        assertTrue(last.getGlobalVisibleRect(seen) && seen.width() == last.getWidth());
        TableRow deluxe = (TableRow) ((TableLayout) last.findViewById(R.id.tableLayout)).getChildAt(2);
        // Worked: 400 × 1.3 = 520, with no markup chosen in this test.
        assertEquals("520", ((TextView) deluxe.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, rates.findViewById(R.id.btn_previous).getVisibility());
        rates.findViewById(R.id.btn_previous).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                periods.computeScroll();
                // Prev has to bring the scroll back to the first period, at scrollX 0.
                return periods.getScrollX() == 0;
            }
        }));
    }

    /** At 360x640 each meal type's name reads on one line and each row of meal rates stands whole beside its room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mealRatesStandBesideTheirRooms() {
        Activity result = creekViewAcrossTwoPeriods();
        ((TabLayout) result.findViewById(R.id.tabLayout)).getTabAt(1).select();
        final ViewPager pager = (ViewPager) result.findViewById(R.id.viewpager);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager.computeScroll();
                // The meal tab is fully shown once the pager has scrolled by exactly one page
                // width.
                return pager.getScrollX() == pager.getWidth();
            }
        }));
        View meals = tab(result, 1);
        TableLayout table = (TableLayout) meals.findViewById(R.id.tableLayout);
        // Table row 1 holds the meal headings, with Breakfast first.
        TableRow heads = (TableRow) table.getChildAt(1);
        assertEquals("Breakfast", ((TextView) heads.getChildAt(0)).getText().toString());
        for (int j = 0; j < heads.getChildCount(); j++) {
            // A single line per heading shows that no name wraps at this width.
            assertEquals(1, ((TextView) heads.getChildAt(j)).getLineCount());
        }
        // The swipe starts on the week days label and scrolls the meal page up before the rows are
        // compared.
        swipeUp(result, meals.findViewById(R.id.week_days_tv));
        ListView rooms = (ListView) meals.findViewById(R.id.room_rates_lv);
        // Four rooms are listed. Their rate rows are table rows 2 to 5, hence k + 2 below.
        assertEquals(4, rooms.getChildCount());
        int[] room = new int[2], rates = new int[2];
        Rect seen = new Rect();
        for (int k = 0; k < 4; k++) {
            View row = table.getChildAt(k + 2);
            rooms.getChildAt(k).getLocationInWindow(room);
            row.getLocationInWindow(rates);
            // The same y position in the window means the rate row stands level with its room.
            assertEquals(room[1], rates[1]);
            // The rate row's visible height must equal the room row's full height, so the row is
            // neither cut nor taller.
            assertTrue(row.getGlobalVisibleRect(seen) && seen.height() == rooms.getChildAt(k).getHeight());
        }
    }

    /** At 360x640 the discount policy's card is laid out, and swipes up the screen bring its last line into the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void discountPolicyCardReadsToItsEnd() {
        Activity result = creekViewAcrossTwoPeriods();
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tabLayout);
        assertEquals("DISCOUNT POLICY", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        final ViewPager pager = (ViewPager) result.findViewById(R.id.viewpager);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager.computeScroll();
                // The discount tab has settled once scrollX reaches three page widths.
                return pager.getScrollX() == 3 * pager.getWidth();
            }
        }));
        // The first card in the recycler, checked to have been laid out with a height.
        View card = ((RecyclerView) tab(result, 3).findViewById(R.id.recView_discountPolicy)).getChildAt(0);
        assertTrue(card.getHeight() > 0);
        swipeUp(result, card);
        // Two swipes of 700 px are what this test gives to bring the card's end into view.
        swipeUp(result, card);
        TextView last = (TextView) card.findViewById(R.id.txt_offerDescription_value);
        Rect seen = new Rect();
        // The last line counts as read when its whole height lies in the window.
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        assertEquals("10% off on every room of Creek View Hotel", last.getText().toString());
    }

    @Test
    public void hotelSearchNeedsAHotelAndItsRegionAndATariffPeriod() {
        View hotel = hotelPage();
        // The search is tried with nothing chosen: both the hotel field and the region field must
        // carry their errors, and no result screen may start.
        hotel.findViewById(R.id.search_tv).performClick();
        assertEquals(sheet.getString(R.string.error_hotel), ((EditText) hotel.findViewById(R.id.hotel_name_actv)).getError().toString());
        assertEquals(sheet.getString(R.string.error_region), ((EditText) hotel.findViewById(R.id.region_et)).getError().toString());
        assertNull(shadowOf(sheet).getNextStartedActivity());

        // dates after the last tariff period: the server has no tariff
        pickCreekView().findViewById(R.id.txt_fromDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based. This date lies after the hotel's last tariff period.
        dialog.updateDate(2031, 0, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking only the from date moves the to date to the day after it.
        assertEquals("11/01/2031", ((TextView) hotel.findViewById(R.id.txt_toDate)).getText().toString());
        hotel.findViewById(R.id.search_tv).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal comes as a toast after the server's reply, so the test polls for it.
                return "No Records Found".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(shadowOf(sheet).getNextStartedActivity());
    }

    /** Another hotel's name typed over the chosen one, no suggestion tapped: the search asks for a hotel, not the first one's tariff. */
    @Test
    public void hotelNameTypedOverTheChosenOneIsRefused() {
        View hotel = pickCreekView();
        ((AutoCompleteTextView) hotel.findViewById(R.id.hotel_name_actv)).setText("Marina Sands Resort");
        hotel.findViewById(R.id.search_tv).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition never holds, so this is only the wait bounded by 600, enough for
                // any search reply to have started a screen.
                return false;
            }
        }, 600);
        assertNull(shadowOf(sheet).getNextStartedActivity());
        // The hotel field carries its error again, showing the search was refused and no stale
        // choice was used.
        assertEquals(sheet.getString(R.string.error_hotel), ((EditText) hotel.findViewById(R.id.hotel_name_actv)).getError().toString());
    }

    /** A finger's tap on a view: its window enters touch mode (as a touch screen's first touch makes it), then the touch goes down and up on the view. */
    private static void tap(Activity activity, View view) {
        // touchModeChanged is not public API, so ReflectionHelpers calls it on the view root, the
        // parent of the root view, to put the window into touch mode first.
        ReflectionHelpers.callInstanceMethod(view.getRootView().getParent(), "touchModeChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // The view must have a visible part, or the touch at its centre would land on some other
        // view.
        assertTrue(view.getGlobalVisibleRect(seen));
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
        // Down and up 100 ms apart at the same point, well short of a long press, so it counts as
        // a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seen.centerX(), seen.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One tap on the Country field opens the country picker, not only focuses the field. */
    @Test
    public void oneTapOnCountryOpensItsPicker() {
        tap(sheet, page.findViewById(R.id.country_et));
        // One tap has to open a popup window, not just focus the field.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Item 1 of the picker is the first country after position 0.
        assertEquals("United Arab Emirates", popupList().getAdapter().getItem(1));
    }

    @Test
    public void searchWithoutAChoiceIsRefused() {
        page.findViewById(R.id.search_tv).performClick();
        // A search with nothing chosen is refused by a toast at once, with no wait and no screen
        // started.
        assertEquals("Please Provide All Information (Correctly).", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sheet).getNextStartedActivity());
    }
}
