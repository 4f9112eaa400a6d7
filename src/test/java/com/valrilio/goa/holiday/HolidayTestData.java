package com.valrilio.goa.holiday;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomData;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Test helper: what the start-up leaves behind before a holiday screen opens (the white-label
 * details of the B2C agent from the stand-in) and what HolidaySearch stores for a search.
 */
public final class HolidayTestData {
    private HolidayTestData() {
    }

    public static void whiteLabel() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.urlCommonAPIWeb)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write("{\"apiname\":\"GetWhiteLabelConfigSetting\",\"payload\":{\"AgentId\":\"11981\"}}".getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(
                new Gson().fromJson(reply, SetterWhiteLableAPIDetails.class));
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /** A Dubai search for 2 adults in one room on 2026/12/20, all nights (as HolidaySearch stores it). */
    static void dubaiSearch() {
        PackagePref pref = PackagePref.getInstance(RuntimeEnvironment.getApplication());
        pref.setCOUNTRY_ID("13");
        pref.setCITY_ID("14644");
        pref.setCITY_Name("Dubai");
        pref.setPACKAE_CITY_NAME("Dubai");
        pref.setPackaeNationality("India");
        pref.setTRAVEL_DATE("2026/12/20");
        pref.setPACKAE_NUMBER_NIGHTS("0");
        pref.setPACKAE_TOTAL_ADULT("2");
        pref.setPACKAE_TOTAL_CHILD("0");
        pref.setPACKAE_TOTAL_ROOMS("1");
        ModelRoomData.getInstance().setRoomData(new RoomData());
        pref.setPACKAGE_ROOM_LIST("[{\"RoomNo\":1,\"RoomName\":\"Double\",\"RoomType\":\"Double\",\"NoofAdults\":2,\"NoofChild\":0,\"Child1Age\":0,\"Child2Age\":0}]");
    }
}
