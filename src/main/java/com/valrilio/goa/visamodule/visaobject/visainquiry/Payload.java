/*
 * Request body that Gson serializes inside SetterVisaEnquiry. It has setters only, because it is
 * built on the client and never read back here. Each field is mapped to its JSON key through
 * @SerializedName, so renaming a Java field keeps the wire format, but changing an annotation
 * changes the key the server receives.
 */
package com.valrilio.goa.visamodule.visaobject.visainquiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.visamodule.visasetter.VisaDatum;

import java.util.List;

/**
 * The enquiry form. The general enquiry fills Mobile, CountryName and TravelDate (dd/MM/yyyy); the
 * visa enquiry fills MobileNo, Date (MM/dd/yyyy), the visa and the currency fields. Gson leaves out
 * the fields a form did not set.
 */
public class Payload {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("LocalCurrencySymbol")
    @Expose
    private String localCurrencySymbol;
    @SerializedName("LocalCurrencyFactor")
    @Expose
    private Double localCurrencyFactor;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("VisaData")
    @Expose
    private List<VisaDatum> visaData;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setLocalCurrencySymbol(String localCurrencySymbol) {
        this.localCurrencySymbol = localCurrencySymbol;
    }

    public void setLocalCurrencyFactor(Double localCurrencyFactor) {
        this.localCurrencyFactor = localCurrencyFactor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setVisaData(List<VisaDatum> visaData) {
        this.visaData = visaData;
    }
}
