/*
 * Helpers that put a cart in a known state over HTTP before a cart test looks at it. Every call
 * builds a JSON body by string concatenation and goes through post, which wraps it in the common
 * API envelope, and then send, which POSTs it and returns the reply as text. start must run first:
 * it loads the config into the shared model singleton and stores the guest id as the user id. The
 * guest id must then be passed to each add method so that their lines go into that same guest's
 * cart.
 */
package com.valrilio.goa.shoppingcart;

import android.content.Context;

import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The cart tests' own calls to the stand-in: the white-label config the start loads, a guest of its own, cart lines as the add-to-cart screens save them. */
public final class CartFixture {
    private CartFixture() {
    }

    /**
     * Wraps the body in the envelope with an empty token and returns the raw reply; payload goes
     * in unquoted, so it must already be valid JSON, and apiname is not escaped.
     */
    public static String post(String apiname, String payload) throws Exception {
        return send("https://webapi.example/api/Common/GetCommonAPIDetails", "{\"token\":\"\",\"apiname\":\"" + apiname + "\",\"payload\":" + payload + "}");
    }

    /** Sets the adult rate of a tour option's transfer on the stand-in (in memory); answers the old one. */
    public static String setTourRate(String optionId, String transferId, String adult) throws Exception {
        String reply = send("https://webapi.example/__tour_rate", "{\"TourOptionId\":\"" + optionId + "\",\"TransferId\":\"" + transferId + "\",\"Adult\":\"" + adult + "\"}");
        // Reads the previous rate from the reply's "Adult" field; a reply without that field
        // throws a JSONException instead of returning null.
        return new org.json.JSONObject(reply).get("Adult").toString();
    }

    private static String send(String url, String request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST rather than a GET.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(request.getBytes("UTF-8"));
        out.close();
        // getInputStream throws an IOException on an error status, so a rejected call fails the
        // test here rather than returning an error body.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; the whole body is
        // buffered before it is decoded as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    /** The config of agent 11981 as the splash stores it, and a guest id of the test's own. */
    public static void start(Context context, String agentId, String guestId) throws Exception {
        String config = post("GetWhiteLabelConfigSetting", "{\"AgentId\":\"" + agentId + "\"}");
        // Gson maps the config reply onto the setter, and the singleton holds it for the screens
        // that later read it.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(config, SetterWhiteLableAPIDetails.class));
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2c-portal.example");
        // Storing the guest id as the user id is what ties the app's own cart calls to the lines
        // the add methods save.
        new AppPreference(context).setUserId(guestId);
    }

    public static void addTour(String guestId) throws Exception {
        // Adds a single tour line for 2 adults, with no combo (ComboId "0"); TravelDate is the day
        // followed by "/00/00".
        post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"lstShoppingCart\":[{\"ServiceType\":\"Tour\",\"TourOptionId\":\"7001\",\"TransferType\":\"41\","
                + "\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\",\"TravelDate\":\"2026/12/20/00/00\",\"CityId\":\"14644\",\"ComboId\":\"0\",\"GuestUserId\":\"" + guestId + "\"}]}");
    }

    /** One booking of combo 801 as its screen adds it: Red Dunes on day1, the city tour on day2 ("yyyy/MM/dd"), 2 adults. */
    public static void addCombo(String guestId, String day1, String day2) throws Exception {
        // %s slots are filled in order: the tour option id, then a "yyyy/MM/dd" day that the
        // template extends with "/00/00".
        String line = "{\"ServiceType\":\"Tour\",\"TourOptionId\":\"%s\",\"TransferType\":\"41\",\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\","
                + "\"TravelDate\":\"%s/00/00\",\"CityId\":\"14644\",\"ComboId\":\"801\",\"GuestUserId\":\"" + guestId + "\"}";
        // Sends both lines in one request flagged IsCombo, both carrying ComboId 801, so they are
        // saved as one booking and not as two separate tours.
        post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"IsCombo\":true,\"lstShoppingCart\":["
                + String.format(line, "7001", day1) + "," + String.format(line, "7021", day2) + "]}");
    }

    /** Package 301 as the holiday itinerary adds it ("saveshoppingcartpackage"): its hotel (3 nights, AED 900) and a tour for 2 (the stand-in prices it from the rate: AED 300). */
    public static void addPackage(String guestId) throws Exception {
        Calendar checkIn = Calendar.getInstance();
        // Calendar months are zero-based, hence the constant; the time of day from getInstance is
        // kept but never formatted.
        checkIn.set(2026, Calendar.DECEMBER, 20);
        addPackage(guestId, checkIn);
    }

    /** The same from a check-in day: 3 nights, the tour on the second day. */
    public static void addPackage(String guestId, Calendar checkIn) throws Exception {
        SimpleDateFormat cart = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        // Works on a clone so the caller's Calendar is left unchanged.
        Calendar day = (Calendar) checkIn.clone();
        String in = cart.format(day.getTime());
        // Advancing by 1 and then by 2 puts the tour on the second day and check-out 3 days after
        // check-in; a check-in on the 30th of a 31-day month gives the tour on the 31st and
        // check-out on the 2nd of the next month.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The hotel dates use "MM-dd-yyyy" and the tour uses "yyyy/MM/dd"; Locale.ENGLISH keeps
        // the digits ASCII whatever the default locale is.
        String tourDay = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        String out = cart.format(day.getTime());
        // The hotel's ServiceTotal equals its single room's FinalSellingPrice, 900.0, and both
        // lines carry PackageId 301 through the package endpoint.
        post("saveshoppingcartpackage", "{\"PackageId\":\"301\",\"AgentId\":\"11981\",\"GuestUserId\":\"" + guestId + "\",\"lstShoppingCartData\":["
                + "{\"ServiceType\":\"Hotel\",\"ServiceId\":\"9801\",\"ServiceName\":\"Creek View Hotel\",\"CheckInDate\":\"" + in + "\",\"CheckOutDate\":\"" + out + "\","
                + "\"NoOfAdults\":\"2\",\"NoOfChild\":\"0\",\"ServiceTotal\":\"900.0\",\"ShoppingCartDetails\":[{\"RoomNo\":\"1\",\"RoomType\":\"Deluxe Room-1\","
                + "\"RoomTypeId\":\"1\",\"MealPlanCode\":\"1\",\"NoofAdults\":\"2\",\"NoofChild\":\"0\",\"FinalSellingPrice\":\"900.0\"}]},"
                + "{\"ServiceType\":\"City Tour\",\"ServiceId\":\"501\",\"ServiceName\":\"Standard Camp\",\"TravelDate\":\"" + tourDay + "/00/00\",\"NoOfAdults\":\"2\","
                + "\"NoOfChilds\":\"0\",\"ServiceTotal\":\"100.0\",\"TourOptionId\":\"7001\",\"TransferType\":\"41\",\"ComboId\":\"0\"}]}");
    }

    /** Two nights in a Creek View Hotel deluxe room for 2 adults, room only (AED 400 a night less 10%). */
    public static void addHotel(String guestId) throws Exception {
        // Unlike the other adds, this endpoint takes no AgentId; check-out two days after check-in
        // makes two nights.
        post("SaveHotelShoppingInCartXMLV1", "{\"lstShoppingCartData\":[{\"GuestUserId\":\"" + guestId + "\",\"ServiceId\":\"7001\",\"CheckInDate\":\"12-20-2026\","
                + "\"CheckOutDate\":\"12-22-2026\",\"ShoppingCartDetails\":[{\"RoomNo\":\"1\",\"RoomTypeId\":\"101\",\"MealPlanCode\":\"RO\",\"NoofAdults\":\"2\",\"NoofChild\":\"0\"}]}]}");
    }

    public static void addVisa(String guestId) throws Exception {
        // NumbersOfVisa matches NoOfAdults (2), and LivingId sits beside the list rather than on
        // the line.
        post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"LivingId\":\"1\",\"lstShoppingCart\":[{\"ServiceType\":\"Visa\",\"VisaOptionId\":\"5011\",\"ExpressVisa\":\"0\","
                + "\"NumbersOfVisa\":\"2\",\"NoOfAdults\":\"2\",\"Nationality\":\"41\",\"TravelDate\":\"2026/12/18/00/00\",\"GuestUserId\":\"" + guestId + "\"}]}");
    }
}
