/*
 * Has no setters, so the fields are filled by name from the reply, which is why Id, Status and
 * Hotelname keep their capitals.
 */
package com.valrilio.goa.login;

/**
 * A plain holder for the concierge sign-in reply; Status "1" means signed in.
 */
public class SignInResponseObjectConcierge {

    private int Id;
    private String Status;
    private String Hotelname;

    public int getId() {
        return Id;
    }

    public String getStatus() {
        return Status;
    }

    public String getHotelname() {
        return Hotelname;
    }
}
