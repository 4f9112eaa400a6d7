package com.valrilio.goa.visamodule;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V6, V7: a visa added to the cart with its travellers, and a visa in the cart edited. */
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

        traveller.findViewById(R.id.adult_plus_image).performClick();
        traveller.findViewById(R.id.expressCheckbox).performClick();
        assertEquals("2", ((TextView) traveller.findViewById(R.id.express_count_textView)).getText().toString());
        traveller.findViewById(R.id.traveler_btn_next).performClick();

        Intent cart = Visas.next(traveller);
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("IS_FROM_VISA", false));
        assertEquals("Visa added to your cart", ShadowToast.getTextOfLatestToast());
        JSONObject line = sent("SaveShoppingCartv1");
        assertEquals("1", line.getString("ExpressVisa"));
        assertEquals("2", line.getString("NumbersOfVisa"));
        assertEquals("41", line.getString("Nationality"));
    }

    @Test
    public void visaInTheCartIsEdited() throws Exception {
        // A visa added on an earlier visit: two normal 30-day Dubai visas for a British national living in India.
        HttpURLConnection add = (HttpURLConnection) new URL("https://webapi.example/api/Common/GetCommonAPIDetails").openConnection();
        add.setDoOutput(true);
        add.setRequestProperty("Content-Type", "application/json");
        OutputStream out = add.getOutputStream();
        out.write(("{\"apiname\":\"SaveShoppingCartv1\",\"token\":\"\",\"payload\":{\"lstShoppingCart\":[{\"ServiceType\":\"Visa\","
                + "\"VisaOptionId\":5011,\"ExpressVisa\":\"0\",\"NumbersOfVisa\":\"2\",\"GuestUserId\":\"0\",\"Nationality\":\"44\","
                + "\"LivingId\":\"1\",\"TravelDate\":\"2027/01/10/00/00\"}]}}").getBytes("UTF-8"));
        out.close();
        int userCartId = new JSONObject(new Scanner(add.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getInt("UserCartId");

        // What the cart row's edit (AdapterVisaShoppingCart) puts in VisaModel before it opens this screen.
        LstVisaCart item = new LstVisaCart();
        item.setUserCartId(userCartId);
        VisaModel.getInstance().setCurrentVisaCart(item);
        SetterVisaOption option = new SetterVisaOption();
        option.setVisaOptionId(5011);
        option.setVisaOptionName("30 Days Tourist Visa");
        VisaModel.getInstance().setCurrentSetterVisaOption(option);
        Listofvisa country = new Listofvisa();
        country.setCountryId(13063);
        country.setCountryName("Dubai");
        VisaModel.getInstance().setCurrentVisaCountry(country);
        LstLiving living = new LstLiving();
        living.setLivingId("1");
        VisaModel.getInstance().setCurrentLiving(living);
        VisaModel.getInstance().setUpdateNationlity("44");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 30);
        VisaModel.getInstance().setSelectedDate(date.getTime());
        VisaModel.getInstance().setNumberOfVisa(2);
        VisaModel.getInstance().setExpressVisa(false);
        VisaModel.getInstance().setCurrentMode(VisaModel.EDIT);

        VisaTravellerDetailActivity traveller = Robolectric.buildActivity(VisaTravellerDetailActivity.class).setup().get();
        assertTrue(Visas.shows((TextView) traveller.findViewById(R.id.normal_amount_textView), "325.00"));
        assertEquals("2", ((TextView) traveller.findViewById(R.id.adult_editText)).getText().toString());
        assertTrue(((CheckBox) traveller.findViewById(R.id.normalCheckbox)).isChecked());

        traveller.findViewById(R.id.adult_plus_image).performClick();
        traveller.findViewById(R.id.traveler_btn_next).performClick();
        Intent cart = Visas.next(traveller);
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertEquals("Visa updated in your cart", ShadowToast.getTextOfLatestToast());
        JSONObject line = sent("UpdateUserShoppingCartItemv1");
        assertEquals(String.valueOf(userCartId), line.getString("UserCartId"));
        assertEquals("3", line.getString("NumbersOfVisa"));
        assertEquals("44", line.getString("Nationality"));
        assertEquals(0, VisaModel.getInstance().getCurrentMode());
    }
}
