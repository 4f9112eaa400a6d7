/*
 * Exercises the details screen for one visa option. It covers the screen's prices, review count
 * and restricted nationality, and the Enquire and Apply hand-offs. It also covers the header
 * collapse on a swipe, the detail deep link routed through the splash, and the taps that must do
 * nothing while the detail request is still pending. openDetails and detailsIntent are shared with
 * the traveller tests, so every file reaches this screen by the same search, type list and row
 * tap. VisaModel is a static singleton that carries the country, nationality and option between
 * screens, so each test starts from Visas.reset.
 */
package com.valrilio.goa.visamodule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.EnquireNowActivity;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One option's details (also from the /visa/detail/ deep link), its texts, holidays and reviews, and Apply with the restricted-nationality check. */
@RunWith(RobolectricTestRunner.class)
public class VisaDetailsActivityTest {

    @Before
    public void setUp() {
        Visas.reset();
    }

    /** The 30-day Dubai visa opened from the option list, for an Indian living in India. */
    static VisaDetailsActivity openDetails() {
        // The price is polled, not read at once, because the detail arrives asynchronously. If the
        // wait fails, the assertion fails here instead of handing callers a half-filled screen.
        VisaDetailsActivity details = Robolectric.buildActivity(VisaDetailsActivity.class, detailsIntent()).setup().get();
        assertTrue(Visas.shows((TextView) details.findViewById(R.id.holiday_detail_price_text), "325.0"));
        return details;
    }

    /** The option list's intent for that visa's details. */
    private static Intent detailsIntent() {
        ActivityVisaSearch search = ActivityVisaSearchTest.openSearch(0);
        search.findViewById(R.id.btnNext).performClick();
        VisaDetailActivity types = Robolectric.buildActivity(VisaDetailActivity.class, Visas.next(search)).setup().get();
        // Row 0 of the type list is the option whose details show 325.0 once loaded; the other
        // tests depend on this choice.
        shadowOf((ListView) types.findViewById(R.id.visa_detail_listview)).performItemClick(0);
        // The started intent is consumed here, so it can be used to build the details screen only
        // once.
        return shadowOf(types).getNextStartedActivity();
    }

    @Test
    public void detailsShowAndApplyPassesTheRatesOn() {
        VisaDetailsActivity details = openDetails();
        assertEquals("350.00", ((TextView) details.findViewById(R.id.holiday_detail_price_text_strike)).getText().toString());
        assertEquals("2 Reviews", ((TextView) details.findViewById(R.id.holiday_review_text_from)).getText().toString());
        assertEquals("Pakistan", ((TextView) details.findViewById(R.id.visa_restricted_value_text)).getText().toString());
        details.findViewById(R.id.visa_enquire_now_button).performClick();
        Intent enquiry = shadowOf(details).getNextStartedActivity();
        assertEquals(EnquireNowActivity.class.getName(), enquiry.getComponent().getClassName());
        // The same 501 appears as the enquiry's VisaId and, below, as the traveller's VISA_ID.
        // Both hand-offs therefore take the id from the same loaded detail.
        assertEquals(501, enquiry.getIntExtra("VisaId", 0));

        details.findViewById(R.id.apply_now_btn_next).performClick();
        Intent traveller = shadowOf(details).getNextStartedActivity();
        assertEquals(VisaTravellerDetailActivity.class.getName(), traveller.getComponent().getClassName());
        // The normal and express amounts travel as double extras. A 0.001 tolerance keeps the
        // comparison free of floating-point representation noise.
        assertEquals(325.0, traveller.getDoubleExtra("VISA_AMOUNT", 0), 0.001);
        assertEquals(450.0, traveller.getDoubleExtra("VISA_EXPRESS_AMOUNT", 0), 0.001);
        assertEquals(501, traveller.getIntExtra("VISA_ID", 0));
    }

    /** At 360x640 a finger's swipe up the details collapses the header picture into the pinned toolbar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipingTheDetailsUpCollapsesTheHeader() {
        VisaDetailsActivity details = openDetails();
        // Idling the main looper lets the coordinator layout finish, so the header starts at top 0
        // and the visible rect measured below has real bounds.
        shadowOf(Looper.getMainLooper()).idle();
        AppBarLayout header = (AppBarLayout) details.findViewById(R.id.MyAppbar);
        assertEquals(0, header.getTop());
        Rect seen = new Rect();
        // The drag starts at the bottom edge of the visible description block, so the finger goes
        // down inside the scrolling content rather than on the header.
        details.findViewById(R.id.visa_description_layout).getGlobalVisibleRect(seen);
        View screen = details.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = seen.centerX(), y = seen.bottom;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px each, 16 ms apart, drag the finger 400 px up. The UP event at y -
        // 400 ends the gesture there, which gives the nested scroll enough distance to push the
        // header fully off.
        for (int i = 1; i <= 20; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Requiring a positive scroll range first stops the next assertion from passing trivially
        // when the header cannot collapse at all, since range 0 and top 0 would match.
        assertTrue(header.getTotalScrollRange() > 0);
        assertEquals(-header.getTotalScrollRange(), header.getTop());
    }

    @Test
    public void detailDeepLinkAsksNationalityThenShowsTheLastVisitedVisa() {
        // A visa is opened first so the singleton already holds a visited visa. The deep link
        // later shows that visa's 325.0 price once the nationality popup is confirmed.
        openDetails();
        ActivitySplashTest.signApp();
        // The splash routes the link and returns the intent of the screen it would start; that
        // intent is then checked and built.
        Intent link = ActivitySplashTest.runSplash(Uri.parse("https://www.tripshop.example/visa/detail/?CountryId=13063&CountryName=Dubai&LivingId=1&VisaOptionId=5011"));
        assertEquals(VisaDetailsActivity.class.getName(), link.getComponent().getClassName());
        VisaDetailsActivity details = Robolectric.buildActivity(VisaDetailsActivity.class, link).setup().get();
        final Dialog[] popup = new Dialog[1];
        // The nationality popup appears only after the link's asynchronous lookups. The latest
        // dialog is therefore polled until it is showing and contains the OK button, so an
        // unrelated earlier dialog is never accepted.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                popup[0] = ShadowDialog.getLatestDialog();
                return popup[0] != null && popup[0].isShowing() && popup[0].findViewById(R.id.btnNationalityAndLivingOk) != null;
            }
        }));
        // No nationality names the device's country (United States): the first one is offered.
        assertEquals("BRITISH", ((TextView) popup[0].findViewById(R.id.txtSpinnerVisaTraveller)).getText().toString());
        popup[0].findViewById(R.id.btnNationalityAndLivingOk).performClick();
        assertTrue(Visas.shows((TextView) details.findViewById(R.id.holiday_detail_price_text), "325.0"));
    }

    @Test
    public void restrictedNationalityCannotApply() {
        VisaDetailsActivity details = openDetails();
        // Index 2 of the destination's nationality list is the one the restricted check rejects.
        // The assertion right after pins its name, so a reordered list fails here instead of
        // quietly testing an allowed nationality.
        VisaModel.getInstance().setCurrentNationality(VisaModel.getInstance().getCurrentVisaCountry().getLstNationlity().get(2));
        assertEquals("Pakistani", VisaModel.getInstance().getCurrentNationality().getNationality());
        details.findViewById(R.id.apply_now_btn_next).performClick();
        assertEquals("This Country is Restricted.", ShadowToast.getTextOfLatestToast());
        // Null means Apply started no activity at all, so the toast is the screen's only response.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void descriptionAndHolidaysOpen() {
        VisaDetailsActivity details = openDetails();
        details.findViewById(R.id.visa_description_layout).performClick();
        // The started intent is built into a real description screen, so its title and text are
        // checked as shown, not only the intent's target.
        ActivityVisaDescription description = Robolectric.buildActivity(ActivityVisaDescription.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Visa Description", ((TextView) description.findViewById(R.id.toolbar_text)).getText().toString());
        assertTrue(((TextView) description.findViewById(R.id.visa_description_text)).getText().toString().contains("30 days"));

        details.findViewById(R.id.visa_detail_holidays_list).performClick();
        ActivityHolidayList holidays = Robolectric.buildActivity(ActivityHolidayList.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ListView list = holidays.findViewById(R.id.visa_holiday_listview);
        // The holiday screen lists both holidays of the destination, with the first one named in
        // its row view.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("National Day", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.holiday_list_holidayname)).getText().toString());
    }

    @Test
    public void reviewsAreReadAndBookNowApplies() {
        VisaDetailsActivity details = openDetails();
        details.findViewById(R.id.visa_review_layout).performClick();
        VisaReviewActivity reviews = Robolectric.buildActivity(VisaReviewActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ListView list = reviews.findViewById(R.id.tours_review_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Asha Rao", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_name)).getText().toString());

        // Book now on the reviews screen leads to the traveller screen with the same 325.0 normal
        // amount that Apply passes from the details screen.
        reviews.findViewById(R.id.review_book_now).performClick();
        Intent traveller = shadowOf(reviews).getNextStartedActivity();
        assertEquals(VisaTravellerDetailActivity.class.getName(), traveller.getComponent().getClassName());
        assertEquals(325.0, traveller.getDoubleExtra("VISA_AMOUNT", 0), 0.001);
    }

    /** Tapped while the detail's reply is on its way (a first open: no detail yet), Enquire, the description and how to apply open nothing; after it they open. */
    @Test
    public void tapsBeforeTheDetailArrivesOpenNothing() {
        Intent open = detailsIntent();
        final List<Runnable> onTheWay = new ArrayList<>();
        // Every AsyncTask runnable is parked in onTheWay instead of run, so the detail request is
        // held and the screen is created without a detail.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable request) {
                onTheWay.add(request);
            }
        });
        VisaDetailsActivity details;
        try {
            details = Robolectric.buildActivity(VisaDetailsActivity.class, open).setup().get();
        } finally {
            // The executor is restored in finally, so a failure while building the screen cannot
            // leave later tests with their tasks parked.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The empty detail in the model confirms that the request really is still held when the
        // taps happen.
        assertNull(VisaModel.getInstance().getSetterVisaDetail());
        details.findViewById(R.id.visa_enquire_now_button).performClick();
        details.findViewById(R.id.visa_description_layout).performClick();
        details.findViewById(R.id.visa_inclusion_layout).performClick();
        // A single null check covers all three taps, because each one would have queued an intent.
        assertNull(shadowOf(details).getNextStartedActivity());

        for (Runnable request : onTheWay) {
            // Releasing the parked runnables on the real pool lets the detail load; Visas.shows
            // then waits for its price.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
        }
        assertTrue(Visas.shows((TextView) details.findViewById(R.id.holiday_detail_price_text), "325.0"));
        details.findViewById(R.id.visa_inclusion_layout).performClick();
        assertEquals(ActivityVisaDescription.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The inclusion layout opens the same description activity as the description block, with
        // its title taken from the model.
        assertEquals("How To Apply", VisaModel.getInstance().getVisaDescriptionTitle());
    }
}
