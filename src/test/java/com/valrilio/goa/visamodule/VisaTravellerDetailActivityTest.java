/*
 * Covers the traveller screen's two paths into the cart: a new visa added from the details screen,
 * and a visa already in the cart reopened from its cart row and updated. Each test reads the
 * request body back from the WebServicePOST log through sent, so it checks exactly what the app
 * posted and not only what the screen shows. CartFixture stands in for the cart service. It is
 * started with an agent id and a guest id, and it can post a cart line directly to seed an earlier
 * visit. The French-locale test adds the same visa twice to show that the travel date is formatted
 * the same way for the default and for a picked day.
 */
package com.valrilio.goa.visamodule;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.visamodule.visauploaddocument.ActivityVisaUploadDocument;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visa added to the cart with its travellers, and a visa in the cart edited from its cart row. */
@RunWith(RobolectricTestRunner.class)
public class VisaTravellerDetailActivityTest {

    @Before
    public void setUp() {
        Visas.reset();
    }

    /** The body the app last posted with this api name. */
    private static JSONObject sent(String apiname) throws Exception {
        JSONObject body = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebServicePOST")) {
            if (item.msg.startsWith("Body: ") && item.msg.contains(apiname)) {
                body = new JSONObject(item.msg.substring(6));
            }
        }
        return body.getJSONObject("payload").getJSONArray("lstShoppingCart").getJSONObject(0);
    }

    @Test
    public void visaIsAddedToTheCartAndTheCartOpens() throws Exception {
        VisaDetailsActivity details = VisaDetailsActivityTest.openDetails();
        details.findViewById(R.id.apply_now_btn_next).performClick();
        VisaTravellerDetailActivity traveller = Robolectric.buildActivity(VisaTravellerDetailActivity.class, Visas.next(details)).setup().get();
        assertEquals("450.00", ((TextView) traveller.findViewById(R.id.express_amount_textView)).getText().toString());

        // The adult plus raises the count from 1 to 2. Ticking express then makes the express
        // count follow the adults, shown as 2.
        traveller.findViewById(R.id.adult_plus_image).performClick();
        traveller.findViewById(R.id.expressCheckbox).performClick();
        assertEquals("2", ((TextView) traveller.findViewById(R.id.express_count_textView)).getText().toString());
        // Attach docs only starts the upload screen. Its intent is consumed here, so the later
        // Visas.next call picks up the cart intent rather than this one.
        traveller.findViewById(R.id.visa_attach_docs_btn).performClick();
        assertEquals(ActivityVisaUploadDocument.class.getName(), shadowOf(traveller).getNextStartedActivity().getComponent().getClassName());
        traveller.findViewById(R.id.traveler_btn_next).performClick();

        Intent cart = Visas.next(traveller);
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("IS_FROM_VISA", false));
        assertEquals("Visa added to your cart", ShadowToast.getTextOfLatestToast());
        // The cart line posted by SaveShoppingCartv1 carries the choices made on this screen.
        JSONObject line = sent("SaveShoppingCartv1");
        assertEquals("1", line.getString("ExpressVisa"));
        assertEquals("2", line.getString("NumbersOfVisa"));
        // 900.0 is two travellers times the 450.00 express amount shown on the screen.
        assertEquals(900.0, line.getDouble("ServiceTotal"), 0.001);
        assertEquals("41", line.getString("Nationality"));
    }

    @Test
    public void visaInTheCartIsEdited() throws Exception {
        // A visa added on an earlier visit: two normal 30-day Dubai visas for a British national living in India.
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", "8801");
        // Seeds the cart the way an earlier visit would: two normal visas (ExpressVisa "0") for
        // option 5011. The UserCartId the fixture returns is the one the update must carry back.
        String added = CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"LivingId\":\"1\",\"lstShoppingCart\":[{\"ServiceType\":\"Visa\","
                + "\"VisaOptionId\":5011,\"ExpressVisa\":\"0\",\"NumbersOfVisa\":\"2\",\"NoOfAdults\":\"2\",\"GuestUserId\":\"8801\",\"Nationality\":\"44\","
                + "\"LivingId\":\"1\",\"TravelDate\":\"2027/01/10/00/00\"}]}");
        int userCartId = new JSONObject(added).getInt("UserCartId");

        // The cart's visa row: edit.
        ShoppingCartManger.getShoppingCartManager().setListVisaShoopingCart(null);
        final ActivityShoppingCart cart = Robolectric.buildActivity(ActivityShoppingCart.class, new Intent().putExtra("IS_FROM_VISA", true)).setup().get();
        final ListView[] rows = new ListView[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows[0] = (ListView) cart.findViewById(R.id.listViewVisa);
                if (rows[0] == null)
                    return false;
                // Robolectric gives the list no size by itself. Measuring and laying it out at
                // exactly 480x1600 makes the adapter create row views, so getChildCount can reach
                // 1.
                rows[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                rows[0].layout(0, 0, 480, 1600);
                return rows[0].getChildCount() == 1;
            }
        }));
        rows[0].getChildAt(0).findViewById(R.id.shopping_cart_edit_image).performClick();
        // The edit icon opens a dialog, and its edit-details entry starts the traveller screen for
        // the existing line.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_details_text).performClick();
        Intent edit = shadowOf(cart).getNextStartedActivity();
        assertEquals(VisaTravellerDetailActivity.class.getName(), edit.getComponent().getClassName());

        VisaTravellerDetailActivity traveller = Robolectric.buildActivity(VisaTravellerDetailActivity.class, edit).setup().get();
        assertTrue(Visas.shows((TextView) traveller.findViewById(R.id.normal_amount_textView), "325.00"));
        assertEquals("2", ((TextView) traveller.findViewById(R.id.adult_editText)).getText().toString());
        // The normal box is ticked because the seeded line has ExpressVisa "0".
        assertTrue(((CheckBox) traveller.findViewById(R.id.normalCheckbox)).isChecked());

        // One more adult turns 2 into 3, which the update carries as NumbersOfVisa.
        traveller.findViewById(R.id.adult_plus_image).performClick();
        traveller.findViewById(R.id.traveler_btn_next).performClick();
        assertEquals(ActivityShoppingCart.class.getName(), Visas.next(traveller).getComponent().getClassName());
        assertEquals("Visa updated in your cart", ShadowToast.getTextOfLatestToast());
        JSONObject line = sent("UpdateUserShoppingCartItemv1");
        assertEquals(String.valueOf(userCartId), line.getString("UserCartId"));
        assertEquals("3", line.getString("NumbersOfVisa"));
        // The seeded nationality "44" is sent back unchanged; this test never reset it from the
        // details screen.
        assertEquals("44", line.getString("Nationality"));
        // Once the update is done, the shared model's mode is back at 0.
        assertEquals(0, VisaModel.getInstance().getCurrentMode());
    }

    /** On a French phone the cart line carries the travel date: tomorrow as offered, then a day picked in the calendar. */
    @Test
    @Config(qualifiers = "fr")
    public void travelDateReachesTheCartOnAFrenchPhone() throws Exception {
        // The JVM default locale is switched as well as the resource qualifier, so code that
        // formats with Locale.getDefault also runs in French. The finally block restores it so
        // that later tests keep their own locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            VisaDetailsActivity details = VisaDetailsActivityTest.openDetails();
            details.findViewById(R.id.apply_now_btn_next).performClick();
            VisaTravellerDetailActivity traveller = Robolectric.buildActivity(VisaTravellerDetailActivity.class, Visas.next(details)).setup().get();
            // The expected string is built with an English formatter, so it uses Latin digits and
            // the year/month/day layout with "/00/00" regardless of the phone's locale.
            SimpleDateFormat asSent = new SimpleDateFormat("yyyy/MM/dd/00/00", Locale.ENGLISH);
            Calendar day = Calendar.getInstance();
            // The screen offers tomorrow as the travel date when none is picked.
            day.add(Calendar.DATE, 1);
            traveller.findViewById(R.id.traveler_btn_next).performClick();
            assertEquals(ActivityShoppingCart.class.getName(), Visas.next(traveller).getComponent().getClassName());
            assertEquals(asSent.format(day.getTime()), sent("SaveShoppingCartv1").getString("TravelDate"));

            // Back on the traveller screen, a day three weeks on is picked and added too.
            traveller.findViewById(R.id.relaySelectDateCalender).performClick();
            // The date picker is shown through a fragment. Running the pending transactions makes
            // its dialog exist before getLatestDialog is called.
            traveller.getFragmentManager().executePendingTransactions();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Tomorrow plus 20 days is 21 days from today, three weeks on.
            day.add(Calendar.DATE, 20);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the positive button's callback store the picked date on the screen
            // before Next is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            traveller.findViewById(R.id.traveler_btn_next).performClick();
            assertEquals(ActivityShoppingCart.class.getName(), Visas.next(traveller).getComponent().getClassName());
            assertEquals(asSent.format(day.getTime()), sent("SaveShoppingCartv1").getString("TravelDate"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
