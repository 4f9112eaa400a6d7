package com.valrilio.goa.holiday;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prices on a package tour's option list (HolidayActivityTourOptions), reached from the hotel screen's Book Now
 * and the tour's transfer screen: 3 adults and a child, the desert safari's Standard Camp with private transfer. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTourOptionsPricingTest {

    private Activity transfer;
    private ComboList comboBefore;
    private double comboDiscountBefore;

    @Before
    public void setUp() throws Exception {
        // the tours part's last card was a tour, not a combo
        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
        comboBefore = TourModel.getInstance().getCurrentComboNormal();
        comboDiscountBefore = TourModel.getInstance().getCurrentComboDiscount();
        Activity hotel = HolidayTestData.hotelScreen(true);
        ((View) HolidayTestData.roomAndTours(hotel).getParent()).findViewById(R.id.review_book_now).performClick();
        transfer = HolidayTestData.next(hotel);
    }

    @After
    public void tearDown() {
        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
        TourModel.getInstance().setCurrentComboNormal(comboBefore);
        TourModel.getInstance().setCurrentComboDiscount(comboDiscountBefore);
    }

    /** What a combo card with 10 % off leaves in TourModel. */
    private static void comboOpenedBefore() {
        ComboList combo = new ComboList();
        combo.setDiscount(10.0);
        TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
        TourModel.getInstance().setCurrentComboNormal(combo);
        TourModel.getInstance().setCurrentComboDiscount(10.0);
    }

    /** Taps the private transfer; returns the option row as the list shows it. */
    private View privateOption() {
        return firstOption(transfer, R.id.relayTransferPrivate);
    }

    /** Taps the given transfer on a transfer screen; returns the first option row as the list shows it. */
    private static View firstOption(Activity transferScreen, int transferId) {
        transferScreen.findViewById(transferId).performClick();
        Activity options = HolidayTestData.next(transferScreen);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((ListView) options.findViewById(R.id.listViewSelectOption)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDiscountedPrivateOptionKeepsItsMinimumPriceWhenDrawnAgain() {
        // the stand-in sends no minimum price: a per-person minimum of 50 with no minimum discount, and 10 off an adult
        for (XmlHotelOptionDetail option : HolidayTourModel.getInstance().getCheckedTourList().get(0).getPrivateoptionDetailList()) {
            option.setMinimumPrice("50");
            option.setOptionDiscount("10");
        }
        View row = privateOption();
        // the car's share (0) is under the minimum: 50 + 400 an adult, 50 + 300 the child; the discount takes 10 an adult
        assertEquals("3 x 450.0", text(row, R.id.txtAdultRate));
        assertEquals("1350.0", text(row, R.id.txtTourOptionAdultWithoutDiscount));
        assertEquals("1320.0", text(row, R.id.txtTourOptionAdultPrice));
        assertEquals("350.0", text(row, R.id.txtTourOptionChildPrice));
    }

    @Test
    public void aComboOpenedBeforeTakesItsDiscountOffThePrivateOption() {
        comboOpenedBefore();
        View row = privateOption();
        // 3 adults x 400 and a child x 300, less 10 %
        assertEquals("1200.0", text(row, R.id.txtTourOptionAdultWithoutDiscount));
        assertEquals("1080.0", text(row, R.id.txtTourOptionAdultPrice));
        assertEquals("270.0", text(row, R.id.txtTourOptionChildPrice));
    }

    @Test
    public void aComboOpenedBeforeTakesItsDiscountOffTheSharingOption() {
        comboOpenedBefore();
        View row = firstOption(transfer, R.id.relayTransferSharing);
        // 3 adults x 150 and a child x 120, less 10 %
        assertEquals("450.0", text(row, R.id.txtTourOptionAdultWithoutDiscount));
        assertEquals("405.0", text(row, R.id.txtTourOptionAdultPrice));
        assertEquals("108.0", text(row, R.id.txtTourOptionChildPrice));
    }

    @Test
    public void aComboOpenedBeforeTakesItsDiscountOffTheOptionWithoutTransfer() {
        comboOpenedBefore();
        // the desert safari's first sharing option, then the observation deck without transfer
        transfer.findViewById(R.id.relayTransferSharing).performClick();
        Activity options = HolidayTestData.next(transfer);
        ListView list = (ListView) options.findViewById(R.id.listViewSelectOption);
        list.performItemClick(list.getChildAt(0), 0, 0);
        View row = firstOption(HolidayTestData.next(options), R.id.relayTransferWithout);
        // 3 adults x 180 and a child x 140, less 10 %
        assertEquals("540.0", text(row, R.id.txtTourOptionAdultWithoutDiscount));
        assertEquals("486.0", text(row, R.id.txtTourOptionAdultPrice));
        assertEquals("126.0", text(row, R.id.txtTourOptionChildPrice));
    }

    @Test
    public void aComboOpenedFromALinkLeavesThePrivateOptionAtItsPrice() {
        // what a combo link (ActivitySplash) or a home offer leaves in TourModel: a combo with no discount of its own
        ComboList combo = new ComboList();
        combo.setComboId(801);
        combo.setComboName("Safari and City Saver");
        TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
        TourModel.getInstance().setCurrentComboNormal(combo);
        TourModel.getInstance().setCurrentComboDiscount(0);
        View row = privateOption();
        assertEquals("1200.0", text(row, R.id.txtTourOptionAdultPrice));
        assertEquals("300.0", text(row, R.id.txtTourOptionChildPrice));
    }
}
