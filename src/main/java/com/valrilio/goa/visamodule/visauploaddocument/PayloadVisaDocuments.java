/*
 * Request element for one visa file, built through setters and turned into JSON by Gson, where
 * each field goes out under its SerializedName key; there are no getters, so the object is set up
 * and then serialised.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One uploaded file of a visa passenger (an element of "lstVisa" in "SaveUserVisaDocumentNew"):
 * the file as a Base64 string, whether it is the passport or the photo, and the booking it
 * belongs to.
 */
public class PayloadVisaDocuments {

    /**
     * Every field carries Expose, so a Gson built to skip fields without it still writes all of
     * them; for example, passportNo "A1" becomes "PassportNo":"A1".
     */
    @SerializedName("PassportNo")
    @Expose
    private String passportNo;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("ByteString")
    @Expose
    private String byteString;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("BookingId")
    @Expose
    private String bookingId;
    /**
     * A primitive boolean, so it is always written, as false (the photo) when it was never set.
     */
    @SerializedName("Passport")
    @Expose
    private boolean passport;

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setByteString(String byteString) {
        this.byteString = byteString;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setPassport(boolean passport) {
        this.passport = passport;
    }

}
