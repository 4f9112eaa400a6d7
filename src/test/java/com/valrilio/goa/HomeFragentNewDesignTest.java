/*
 * Checks that the new-design home page can be placed in the home activity's frame while the shared
 * white-label config is null, and that it still shows its activity button and a five-page banner
 * pager.
 */
package com.valrilio.goa;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The home page of the new design (service buttons over a banner pager), held in the home's frame. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragentNewDesignTest {

    @Test
    public void opensBeforeTheConfigIsLoaded() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        SetterWhiteLableAPIDetails details = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails();
        // The config lives in a process-wide singleton, so it is cleared here and restored in
        // finally, even when an assertion fails, for the tests that run after this one.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(null);
        try {
            HomeFragentNewDesign page = new HomeFragentNewDesign();
            // commitNow attaches the fragment synchronously, so getView is ready on the next line.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, page).commitNow();
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.linLay_Activity_btn).getVisibility());
            assertEquals(5, ((ViewPager) page.getView().findViewById(R.id.pager)).getAdapter().getCount());
        } finally {
            ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(details);
        }
    }
}
