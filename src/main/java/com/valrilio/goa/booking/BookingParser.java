/*
 * Converts a JSON array response into an ArrayList of booking list objects with Gson, copying out
 * of the fixed-size Arrays.asList view so callers can change the list.
 */
package com.valrilio.goa.booking;

import com.google.gson.Gson;
import com.valrilio.goa.booking.setters.BookingListObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookingParser {
    public static ArrayList<BookingListObject> getBookingList(String response) {
        Gson gson = new Gson();
        List<BookingListObject> bookings = Arrays.asList(gson.fromJson(response, BookingListObject[].class));
        ArrayList<BookingListObject> listBookings = new ArrayList<>();
        listBookings.addAll(bookings);
        return listBookings;

    }
}
