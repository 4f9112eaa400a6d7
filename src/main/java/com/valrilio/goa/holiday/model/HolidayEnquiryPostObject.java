/*
 * Carries one enquiry: the chosen service, a check-in date and start time, guest counts by type, a
 * booking status and total, and the enquirer's name, nationality, email, mobile and message. The
 * only constructor fills every field in one call, so Java gives the class no no-argument
 * constructor. Setters let a caller change any field afterwards. Counts, the service id and the
 * booking status are primitive ints. Every other value, including the total, is a String stored
 * exactly as passed.
 */
package com.valrilio.goa.holiday.model;

public class HolidayEnquiryPostObject {

    private String ServiceType;
    /**
     * This is a primitive int, so it can never be null, and it holds whatever number the
     * constructor or setter receives.
     */
    private int ServiceId;
    private String ServiceName;
    /**
     * The date is plain text, so its format is whatever the caller passes, and nothing here parses
     * or validates it.
     */
    private String CheckInDate;
    private int NoOfAdults;

    private int NoOfChild;
    /**
     * This count is kept apart from NoOfChild, and nothing here links the two, so whether one
     * includes the other is up to the caller.
     */
    private int NoOfChildWithoutBed;
    private int NoOfInfant;
    /**
     * The start time is a String like CheckInDate, and it is stored without any format check.
     */
    private String StartTime;
    private String ProductType;
    /**
     * The status is a raw int with no range check, so any value the caller supplies is kept as is.
     */
    private int BookingStatus;
    /**
     * The total is kept as text, so no rounding or number parsing happens here, and the amount
     * stays exactly as the caller formatted it.
     */
    private String ServiceTotal;
    private String FirstName;
    private String LastName;
    private String Nationality;
    private String Email;
    private String Mobile;
    private String Message;

    /**
     * Arguments map by position onto the fields in declaration order. Several String parameters
     * sit side by side, such as firstname and lastname. Swapping two of them still compiles and
     * silently stores each in the other's field. No argument is checked, so null Strings and
     * negative counts are stored unchanged.
     */
    public HolidayEnquiryPostObject(String servicetype, int serviceid, String servicename, String checkinDate, int noofAdults, int noofChild, int noofChildWithoutBed, int noofInfant, String starttime, String Producttype, int bookingstatus, String servicetotal, String firstname, String lastname, String nationality, String email, String mobile, String message) {

        this.ServiceType = servicetype;
        this.ServiceId = serviceid;
        this.ServiceName = servicename;
        this.CheckInDate = checkinDate;
        this.NoOfAdults = noofAdults;
        this.NoOfChild = noofChild;
        this.NoOfChildWithoutBed = noofChildWithoutBed;
        this.NoOfInfant = noofInfant;
        this.StartTime = starttime;
        this.ProductType = Producttype;
        this.BookingStatus = bookingstatus;
        this.ServiceTotal = servicetotal;
        this.FirstName = firstname;
        this.LastName = lastname;
        this.Nationality = nationality;
        this.Email = email;
        this.Mobile = mobile;
        this.Message = message;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public int getNoOfAdults() {
        return NoOfAdults;
    }

    public void setNoOfAdults(int noOfAdults) {
        NoOfAdults = noOfAdults;
    }

    public int getNoOfChild() {
        return NoOfChild;
    }

    public void setNoOfChild(int noOfChild) {
        NoOfChild = noOfChild;
    }

    public int getNoOfChildWithoutBed() {
        return NoOfChildWithoutBed;
    }

    public void setNoOfChildWithoutBed(int noOfChildWithoutBed) {
        NoOfChildWithoutBed = noOfChildWithoutBed;
    }

    public int getNoOfInfant() {
        return NoOfInfant;
    }

    public void setNoOfInfant(int noOfInfant) {
        NoOfInfant = noOfInfant;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public int getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(int bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getServiceTotal() {
        return ServiceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        ServiceTotal = serviceTotal;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
