/*
 * Holds the data for one save-booking request as a tree of plain objects. At the top are a
 * shopping transaction number, a list of tour entries and a list of visa entries. Each tour entry
 * groups lists of OnlineBooking guest records and OnlineBookingDetail per-tour records, and each
 * visa entry groups lists of visa detail, online visa detail and passenger records. Callers build
 * the leaves with their all-argument constructors and add them to lists reached through the
 * getters or passed to the setters. No method validates, parses or computes anything: amounts,
 * counts, dates and flags all stay as the text given.
 */
package com.valrilio.goa.visamodule;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree; it only stores references, so whatever the caller builds is exactly what a
 * reader of this object sees.
 */
public class BookingData {

    /**
     * Starts null and changes only through setShoppingTransNo.
     */
    private String ShoppingTransNo;
    /**
     * Both lists start as empty ArrayLists rather than null, so a new object can be filled with
     * getSaveTourData().add(...) without calling a setter first.
     */
    private List<SaveTourDatum> SaveTourData = new ArrayList<SaveTourDatum>();
    /**
     * Visa entries live in their own list, separate from the tour list, and either list may stay
     * empty.
     */
    private List<SaveVisaDatum> SaveVisaData = new ArrayList<SaveVisaDatum>();

    /**
     * @return The ShoppingTransNo
     */
    public String getShoppingTransNo() {
        return ShoppingTransNo;
    }

    /**
     * @param ShoppingTransNo The ShoppingTransNo
     */
    public void setShoppingTransNo(String ShoppingTransNo) {
        // Overwrites any earlier number; a null argument is stored as given.
        this.ShoppingTransNo = ShoppingTransNo;
    }

    /**
     * @return The SaveTourData
     */
    public List<SaveTourDatum> getSaveTourData() {
        // Returns the stored list itself, not a copy, so adding to or clearing the result changes
        // this object.
        return SaveTourData;
    }

    /**
     * @param SaveTourData The SaveTourData
     */
    public void setSaveTourData(List<SaveTourDatum> SaveTourData) {
        // Replaces the list reference and drops the previous list; passing null makes the getter
        // return null instead of an empty list.
        this.SaveTourData = SaveTourData;
    }

    /**
     * @return The SaveVisaData
     */
    public List<SaveVisaDatum> getSaveVisaData() {
        // Same live-list rule as getSaveTourData: edits to the returned list change this object.
        return SaveVisaData;
    }

    /**
     * @param SaveVisaData The SaveVisaData
     */
    public void setSaveVisaData(List<SaveVisaDatum> SaveVisaData) {
        // Replaces the visa list outright; null is stored as given.
        this.SaveVisaData = SaveVisaData;
    }



    /**
     * One visa order line with contact and currency fields. Declaring the ten-argument constructor
     * means Java supplies no no-argument one, so every instance starts with all ten values.
     */
    public static class Visa_VisaDetail {

        private String VisaType;
        private String NoOfVisa;
        /**
         * Amounts such as TotalAED are plain text, and this class neither parses nor rounds them.
         */
        private String TotalAED;
        private String Mobile;
        private String Country;
        private String EmailId;
        private String CurrencyId;
        private String GuestUserId;
        /**
         * Kept as the exact string the caller passed, with no numeric check.
         */
        private String ConversionFactor;
        private String RandomId;

        /**
         *
         * @param visaType
         * @param noOfVisa
         * @param totalAED
         * @param mobile
         * @param country
         * @param emailId
         * @param currencyId
         * @param guestUserId
         * @param conversionFactor
         * @param randomId
         */
        public Visa_VisaDetail(String visaType, String noOfVisa, String totalAED, String mobile, String country, String emailId, String currencyId, String guestUserId, String conversionFactor, String randomId) {
            // Arguments are stored in parameter order. Because all ten are Strings, swapping two
            // at a call site still compiles and files the values under the wrong fields.
            this.VisaType = visaType;
            this.NoOfVisa = noOfVisa;
            this.TotalAED = totalAED;
            this.Mobile = mobile;
            this.Country = country;
            this.EmailId = emailId;
            this.CurrencyId = currencyId;
            this.GuestUserId = guestUserId;
            this.ConversionFactor = conversionFactor;
            this.RandomId = randomId;
        }

        /**
         *
         * @return
         * The VisaType
         */
        public String getVisaType() {
            return VisaType;
        }

        /**
         *
         * @param VisaType
         * The VisaType
         */
        public void setVisaType(String VisaType) {
            // Each setter overwrites one field alone; nothing here recomputes TotalAED when
            // VisaType or NoOfVisa changes.
            this.VisaType = VisaType;
        }

        /**
         *
         * @return
         * The NoOfVisa
         */
        public String getNoOfVisa() {
            // Gives back the stored text, e.g. "2", not a number.
            return NoOfVisa;
        }

        /**
         *
         * @param NoOfVisa
         * The NoOfVisa
         */
        public void setNoOfVisa(String NoOfVisa) {
            this.NoOfVisa = NoOfVisa;
        }

        /**
         *
         * @return
         * The TotalAED
         */
        public String getTotalAED() {
            return TotalAED;
        }

        /**
         *
         * @param TotalAED
         * The TotalAED
         */
        public void setTotalAED(String TotalAED) {
            this.TotalAED = TotalAED;
        }

        /**
         *
         * @return
         * The Mobile
         */
        public String getMobile() {
            return Mobile;
        }

        /**
         *
         * @param Mobile
         * The Mobile
         */
        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        /**
         *
         * @return
         * The Country
         */
        public String getCountry() {
            return Country;
        }

        /**
         *
         * @param Country
         * The Country
         */
        public void setCountry(String Country) {
            this.Country = Country;
        }

        /**
         *
         * @return
         * The EmailId
         */
        public String getEmailId() {
            return EmailId;
        }

        /**
         *
         * @param EmailId
         * The EmailId
         */
        public void setEmailId(String EmailId) {
            this.EmailId = EmailId;
        }

        /**
         *
         * @return
         * The CurrencyId
         */
        public String getCurrencyId() {
            return CurrencyId;
        }

        /**
         *
         * @param CurrencyId
         * The CurrencyId
         */
        public void setCurrencyId(String CurrencyId) {
            this.CurrencyId = CurrencyId;
        }

        /**
         *
         * @return
         * The GuestUserId
         */
        public String getGuestUserId() {
            return GuestUserId;
        }

        /**
         *
         * @param GuestUserId
         * The GuestUserId
         */
        public void setGuestUserId(String GuestUserId) {
            this.GuestUserId = GuestUserId;
        }

        /**
         *
         * @return
         * The ConversionFactor
         */
        public String getConversionFactor() {
            return ConversionFactor;
        }

        /**
         *
         * @param ConversionFactor
         * The ConversionFactor
         */
        public void setConversionFactor(String ConversionFactor) {
            this.ConversionFactor = ConversionFactor;
        }

        /**
         *
         * @return
         * The RandomId
         */
        public String getRandomId() {
            return RandomId;
        }

        /**
         *
         * @param RandomId
         * The RandomId
         */
        public void setRandomId(String RandomId) {
            // Changing RandomId here leaves the RandomId of every other record untouched, since
            // nothing in this class links them.
            this.RandomId = RandomId;
        }

    }

    /**
     * One traveller on a visa order: a name, a lead flag and a RandomId, all held as text.
     */
    public static class Visa_PassengerDetails {

        private String Name;
        /**
         * Held as text; this class accepts any string here and does not limit it to a fixed pair
         * of values.
         */
        private String IsLead;
        private String RandomId;

        /**
         *
         * @param name
         * @param isLead
         * @param randomId
         */
        public Visa_PassengerDetails(String name, String isLead, String randomId) {

            // Parameters map one to one onto the fields, in the order name, isLead, randomId.
            this.Name = name;
            this.IsLead = isLead;
            this.RandomId = randomId;

        }

        /**
         *
         * @return
         * The Name
         */
        public String getName() {
            return Name;
        }

        /**
         *
         * @param Name
         * The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         *
         * @return
         * The IsLead
         */
        public String getIsLead() {
            return IsLead;
        }

        /**
         *
         * @param IsLead
         * The IsLead
         */
        public void setIsLead(String IsLead) {
            this.IsLead = IsLead;
        }

        /**
         *
         * @return
         * The RandomId
         */
        public String getRandomId() {
            return RandomId;
        }

        /**
         *
         * @param RandomId
         * The RandomId
         */
        public void setRandomId(String RandomId) {
            this.RandomId = RandomId;
        }

    }

    /**
     * Per-visa pricing and date record, built from six strings.
     */
    public static class Visa_OnlineVisaDetail {

        private String VisaRate;
        /**
         * A date kept as text with no parsing or format check, so the caller decides the format.
         */
        private String VisaTravelDate;
        /**
         * Kept apart from VisaRate; nothing here checks that TotalAmount matches the rate or
         * recomputes it.
         */
        private String TotalAmount;
        /**
         * Stored as text like the other fields; this class gives it no boolean meaning.
         */
        private String ExpressVisa;
        private String VisaId;
        private String RandomId;

        /**
         *
         * @param visaRate
         * @param visaTravelDate
         * @param totalAmount
         * @param expressVisa
         * @param visaId
         * @param randomId
         */
        public Visa_OnlineVisaDetail(String visaRate, String visaTravelDate, String totalAmount, String expressVisa, String visaId, String randomId) {
            // Stored in parameter order: visaRate, visaTravelDate, totalAmount, expressVisa,
            // visaId, randomId. Swapping two of these Strings at a call site still compiles.
            this.VisaRate = visaRate;
            this.VisaTravelDate = visaTravelDate;
            this.TotalAmount = totalAmount;
            this.ExpressVisa = expressVisa;
            this.VisaId = visaId;
            this.RandomId = randomId;
        }

        /**
         *
         * @return
         * The VisaRate
         */
        public String getVisaRate() {
            return VisaRate;
        }

        /**
         *
         * @param VisaRate
         * The VisaRate
         */
        public void setVisaRate(String VisaRate) {
            this.VisaRate = VisaRate;
        }

        /**
         *
         * @return
         * The VisaTravelDate
         */
        public String getVisaTravelDate() {
            return VisaTravelDate;
        }

        /**
         *
         * @param VisaTravelDate
         * The VisaTravelDate
         */
        public void setVisaTravelDate(String VisaTravelDate) {
            this.VisaTravelDate = VisaTravelDate;
        }

        /**
         *
         * @return
         * The TotalAmount
         */
        public String getTotalAmount() {
            return TotalAmount;
        }

        /**
         *
         * @param TotalAmount
         * The TotalAmount
         */
        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        /**
         *
         * @return
         * The ExpressVisa
         */
        public String getExpressVisa() {
            return ExpressVisa;
        }

        /**
         *
         * @param ExpressVisa
         * The ExpressVisa
         */
        public void setExpressVisa(String ExpressVisa) {
            this.ExpressVisa = ExpressVisa;
        }

        /**
         *
         * @return
         * The VisaId
         */
        public String getVisaId() {
            return VisaId;
        }

        /**
         *
         * @param VisaId
         * The VisaId
         */
        public void setVisaId(String VisaId) {
            this.VisaId = VisaId;
        }

        /**
         *
         * @return
         * The RandomId
         */
        public String getRandomId() {
            return RandomId;
        }

        /**
         *
         * @param RandomId
         * The RandomId
         */
        public void setRandomId(String RandomId) {
            this.RandomId = RandomId;
        }

    }

    /**
     * Groups the three kinds of visa record for one visa entry. Each kind has its own list, so the
     * lists can differ in length.
     */
    public static class SaveVisaDatum {

        /**
         * The field shares its name with the nested class. Inside List<...> the name means the
         * type and elsewhere it means the field, because Java keeps type names and variable names
         * apart.
         */
        private List<Visa_VisaDetail> Visa_VisaDetail = new ArrayList<Visa_VisaDetail>();
        /**
         * Starts empty like its two siblings, so add() works on a fresh instance.
         */
        private List<Visa_OnlineVisaDetail> Visa_OnlineVisaDetail = new ArrayList<Visa_OnlineVisaDetail>();
        private List<Visa_PassengerDetails> Visa_PassengerDetails = new ArrayList<Visa_PassengerDetails>();

        /**
         *
         * @return
         * The Visa_VisaDetail
         */
        public List<Visa_VisaDetail> getVisaVisaDetail() {
            // Accessor names drop the underscore: getVisaVisaDetail returns the field
            // Visa_VisaDetail, the live list rather than a copy.
            return Visa_VisaDetail;
        }

        /**
         *
         * @param VisaVisaDetail
         * The Visa_VisaDetail
         */
        public void setVisaVisaDetail(List<Visa_VisaDetail> VisaVisaDetail) {
            // Replaces the list reference; a null argument is stored and later returned as null.
            this.Visa_VisaDetail = VisaVisaDetail;
        }

        /**
         *
         * @return
         * The Visa_OnlineVisaDetail
         */
        public List<Visa_OnlineVisaDetail> getVisaOnlineVisaDetail() {
            return Visa_OnlineVisaDetail;
        }

        /**
         *
         * @param VisaOnlineVisaDetail
         * The Visa_OnlineVisaDetail
         */
        public void setVisaOnlineVisaDetail(List<Visa_OnlineVisaDetail> VisaOnlineVisaDetail) {
            this.Visa_OnlineVisaDetail = VisaOnlineVisaDetail;
        }

        /**
         *
         * @return
         * The Visa_PassengerDetails
         */
        public List<Visa_PassengerDetails> getVisaPassengerDetails() {
            return Visa_PassengerDetails;
        }

        /**
         *
         * @param VisaPassengerDetails
         * The Visa_PassengerDetails
         */
        public void setVisaPassengerDetails(List<Visa_PassengerDetails> VisaPassengerDetails) {
            this.Visa_PassengerDetails = VisaPassengerDetails;
        }

    }

    /**
     * Groups the guest records and the per-tour records of one tour entry in two independent
     * lists.
     */
    public static class SaveTourDatum {

        /**
         * Both lists start empty, so a new entry can be filled by adding to what the getters
         * return.
         */
        private List<OnlineBooking> onlineBooking = new ArrayList<OnlineBooking>();
        private List<OnlineBookingDetail> onlineBookingDetails = new ArrayList<OnlineBookingDetail>();

        /**
         *
         * @return
         * The OnlineBooking
         */
        public List<OnlineBooking> getOnlineBooking() {
            // Returns the stored list, so changes made through it are changes to this entry.
            return onlineBooking;
        }

        /**
         *
         * @param onlineBooking
         * The OnlineBooking
         */
        public void setOnlineBooking(List<OnlineBooking> onlineBooking) {
            // Swaps in a new list; this entry no longer refers to the old one.
            this.onlineBooking = onlineBooking;
        }

        /**
         *
         * @return
         * The OnlineBookingDetails
         */
        public List<OnlineBookingDetail> getOnlineBookingDetails() {
            return onlineBookingDetails;
        }

        /**
         *
         * @param onlineBookingDetails
         * The OnlineBookingDetails
         */
        public void setOnlineBookingDetails(List<OnlineBookingDetail> onlineBookingDetails) {
            this.onlineBookingDetails = onlineBookingDetails;
        }

    }

    /**
     * Per-tour line of a booking: tour identity, passenger counts, selling rates, base, buying and
     * markup amounts, and dates, all kept as text and set together through one constructor.
     */
    public static class OnlineBookingDetail {

        private String CityTourId;
        private String TourName;
        private String Duration;
        /**
         * Passenger counts are stored as text, e.g. "2" and "0"; no rate field is multiplied by
         * them here.
         */
        private String Adult;
        private String Children;
        private String AdultRate;
        private String ChildRate;
        /**
         * TravelDate and TourTravelDate are two separate fields. The constructor fills each from
         * its own argument, and neither is derived from the other.
         */
        private String TravelDate;
        private String TotalAmount;
        private String TourStartTime;
        /**
         * The one field in this class with a lowercase initial; its accessors are getPickup and
         * setPickup.
         */
        private String pickup;
        private String TransferType;
        private String MaxOccupancy;
        /**
         * Base, buying and markup amounts sit side by side. No method adds them up or checks them
         * against TotalAmount, so changing one leaves the others as they were.
         */
        private String BaseTotalAmount;
        private String BaseAdultAmount;
        private String BaseChildAmount;
        private String AdultBuyingRate;
        private String ChildBuyingRate;
        private String AdultMarkupRate;
        private String ChildMarkupRate;
        private String TourTravelDate;

        public OnlineBookingDetail(String cityTourId, String tourName,
                                   String duration, String adult, String children, String adultRate,
                                   String childRate, String travelDate, String totalAmount,
                                   String tourStartTime, String pickup, String transferType,
                                   String max_Occupancy,
                                   String basetotal_Amount,
                                   String base_Adult_Amount,
                                   String base_Child_Amount,
                                   String adult_Buying_Rate,
                                   String child_Buying_Rate,
                                   String adult_Markup_Rate,
                                   String child_Markup_Rate,
                                   String tour_Travel_Date
        ) {
            // Twenty-one Strings are stored by position, so a call must follow this order exactly.
            // For example, the thirteenth argument, max_Occupancy, lands in MaxOccupancy and the
            // fourteenth, basetotal_Amount, in BaseTotalAmount.
            this.CityTourId = cityTourId;
            this.TourName = tourName;
            this.Duration = duration;
            this.Adult = adult;
            this.Children = children;
            this.AdultRate = adultRate;
            this.ChildRate = childRate;
            this.TravelDate = travelDate;
            this.TotalAmount = totalAmount;
            this.TourStartTime = tourStartTime;
            this.pickup = pickup;
            this.TransferType = transferType;
            this.MaxOccupancy = max_Occupancy;
            this.BaseTotalAmount = basetotal_Amount;
            this.BaseAdultAmount = base_Adult_Amount;
            this.BaseChildAmount = base_Child_Amount;
            this.AdultBuyingRate = adult_Buying_Rate;
            this.ChildBuyingRate = child_Buying_Rate;
            this.AdultMarkupRate = adult_Markup_Rate;
            this.ChildMarkupRate = child_Markup_Rate;
            this.TourTravelDate = tour_Travel_Date;
        }

        /**
         *
         * @return
         * The CityTourId
         */
        public String getCityTourId() {
            return CityTourId;
        }

        /**
         *
         * @param CityTourId
         * The CityTourId
         */
        public void setCityTourId(String CityTourId) {
            this.CityTourId = CityTourId;
        }

        /**
         *
         * @return
         * The TourName
         */
        public String getTourName() {
            return TourName;
        }

        /**
         *
         * @param TourName
         * The TourName
         */
        public void setTourName(String TourName) {
            this.TourName = TourName;
        }

        /**
         *
         * @return
         * The Duration
         */
        public String getDuration() {
            return Duration;
        }

        /**
         *
         * @param Duration
         * The Duration
         */
        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        /**
         *
         * @return
         * The Adult
         */
        public String getAdult() {
            return Adult;
        }

        /**
         *
         * @param Adult
         * The Adult
         */
        public void setAdult(String Adult) {
            this.Adult = Adult;
        }

        /**
         *
         * @return
         * The Children
         */
        public String getChildren() {
            return Children;
        }

        /**
         *
         * @param Children
         * The Children
         */
        public void setChildren(String Children) {
            this.Children = Children;
        }

        /**
         *
         * @return
         * The AdultRate
         */
        public String getAdultRate() {
            return AdultRate;
        }

        /**
         *
         * @param AdultRate
         * The AdultRate
         */
        public void setAdultRate(String AdultRate) {
            this.AdultRate = AdultRate;
        }

        /**
         *
         * @return
         * The ChildRate
         */
        public String getChildRate() {
            return ChildRate;
        }

        /**
         *
         * @param ChildRate
         * The ChildRate
         */
        public void setChildRate(String ChildRate) {
            this.ChildRate = ChildRate;
        }

        /**
         *
         * @return
         * The TravelDate
         */
        public String getTravelDate() {
            return TravelDate;
        }

        /**
         *
         * @param TravelDate
         * The TravelDate
         */
        public void setTravelDate(String TravelDate) {
            this.TravelDate = TravelDate;
        }

        /**
         *
         * @return
         * The TotalAmount
         */
        public String getTotalAmount() {
            return TotalAmount;
        }

        /**
         *
         * @param TotalAmount
         * The TotalAmount
         */
        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        /**
         *
         * @return
         * The TourStartTime
         */
        public String getTourStartTime() {
            return TourStartTime;
        }

        /**
         *
         * @param TourStartTime
         * The TourStartTime
         */
        public void setTourStartTime(String TourStartTime) {
            this.TourStartTime = TourStartTime;
        }

        /**
         *
         * @return
         * The pickup
         */
        public String getPickup() {
            return pickup;
        }

        /**
         *
         * @param pickup
         * The pickup
         */
        public void setPickup(String pickup) {
            this.pickup = pickup;
        }

        /**
         *
         * @return
         * The TransferType
         */
        public String getTransferType() {
            return TransferType;
        }

        /**
         *
         * @param transferType
         * The TransferType
         */
        public void setTransferType(String transferType) {
            this.TransferType = transferType;
        }

        /**
         * Returns the maximum occupancy as the stored string, with no numeric conversion.
         */
        public String getMaxOccupancy() {
            return MaxOccupancy;
        }

        /**
         *
         * @param max_Occupancy
         * The MaxOccupancy
         */
        public void setMaxOccupancy(String max_Occupancy) {
            this.MaxOccupancy = max_Occupancy;
        }

        public String getBaseTotalAmount() {
            return BaseTotalAmount;
        }

        /**
         *
         * @param basetotal_Amount
         * The BaseTotalAmount
         */
        public void setBaseTotalAmount(String basetotal_Amount) {
            this.BaseTotalAmount = basetotal_Amount;
        }

        public String getBaseAdultAmount() {
            return BaseAdultAmount;
        }

        /**
         *
         * @param base_Adult_Amount
         * The BaseAdultAmount
         */
        public void setBaseAdultAmount(String base_Adult_Amount) {
            this.BaseAdultAmount = base_Adult_Amount;
        }

        public String getBaseChildAmount() {
            return BaseChildAmount;
        }

        public void setBaseChildAmount(String base_Child_Amount) {
            this.BaseChildAmount = base_Child_Amount;
        }

        public String getAdultBuyingRate() {
            return AdultBuyingRate;
        }

        public void setAdultBuyingRate(String adult_Buying_Rate) {
            this.AdultBuyingRate = adult_Buying_Rate;
        }
        public String getChildBuyingRate() {
            return ChildBuyingRate;
        }

        public void setChildBuyingRate(String child_Buying_Rate) {
            this.ChildBuyingRate = child_Buying_Rate;
        }

        public String getAdultMarkupRate() {
            return AdultMarkupRate;
        }

        public void setAdultMarkupRate(String adult_Markup_Rate) {
            this.AdultMarkupRate = adult_Markup_Rate;
        }

        public String getChildMarkupRate() {
            return ChildMarkupRate;
        }

        public void setChildMarkupRate(String child_Markup_Rate) {
            this.ChildMarkupRate = child_Markup_Rate;
        }



        /**
         * Returns the constructor's last argument unless setTourTravelDate has replaced it.
         */
        public String getTourTravelDate() {
            return TourTravelDate;
        }

        public void setTourTravelDate(String tour_Travel_Date) {
            this.TourTravelDate = tour_Travel_Date;
        }



    }

    /**
     * Guest and payment record of a tour booking: currency, contact, amount and lead-guest fields,
     * set through a thirteen-argument constructor.
     */
    public static class OnlineBooking {

        private String CurrencyId;
        private String GuestUserId;
        private String Name;
        private String Email;
        private String Mobile;
        private String Country;
        private String TotalAmount;
        /**
         * LastName does not sit next to Name in the constructor. It is the eighth argument, after
         * totalAmount, and a call must put it there.
         */
        private String LastName;
        private String BaseCurrencyAmount;
        /**
         * Kept as text separate from BaseCurrencyAmount and TotalAmount; this class does not
         * multiply them together.
         */
        private String ConversionFactor;
        /**
         * Same kind of text flag as in Visa_PassengerDetails, stored without any check.
         */
        private String IsLead;
        private String ComboId;
        private String TourTimeOptionId;

        /**
         *
         * @param currencyId
         * @param guestUserId
         * @param name
         * @param email
         * @param mobile
         * @param country
         * @param totalAmount
         * @param lastName
         * @param baseCurrencyAmount
         * @param conversionFactor
         * @param isLead
         * @param comboId
         * @param TourTimeOptionId
         */
        public OnlineBooking(String currencyId, String guestUserId, String name, String email, String mobile, String country, String totalAmount, String lastName, String baseCurrencyAmount, String conversionFactor, String isLead, String comboId, String TourTimeOptionId) {
            // Writes the currency id and conversion factor to the debug log under tag "test" on
            // every construction. String concatenation turns a null into the text "null", so this
            // logging does not throw.
            Log.d("test","currancy id:"+currencyId);
            Log.d("test","conversion factor:"+conversionFactor);
            // Fields are assigned in parameter order, so arguments must follow the signature from
            // currencyId first to TourTimeOptionId last.
            this.CurrencyId = currencyId;
            this.GuestUserId = guestUserId;
            this.Name = name;
            this.Email = email;
            this.Mobile = mobile;
            this.Country = country;
            this.TotalAmount = totalAmount;
            this.LastName = lastName;
            this.BaseCurrencyAmount = baseCurrencyAmount;
            this.ConversionFactor = conversionFactor;
            this.IsLead = isLead;
            this.ComboId= comboId;
            // The parameter has the same name as the field. Without this., the parameter would be
            // assigned to itself and the field would stay null.
            this.TourTimeOptionId = TourTimeOptionId;
        }

        /**
         *
         * @return
         * The CurrencyId
         */
        public String getCurrencyId() {
            return CurrencyId;
        }

        /**
         *
         * @param CurrencyId
         * The CurrencyId
         */
        public void setCurrencyId(String CurrencyId) {
            this.CurrencyId = CurrencyId;
        }

        /**
         *
         * @return
         * The GuestUserId
         */
        public String getGuestUserId() {
            return GuestUserId;
        }

        /**
         *
         * @param GuestUserId
         * The GuestUserId
         */
        public void setGuestUserId(String GuestUserId) {
            this.GuestUserId = GuestUserId;
        }

        /**
         *
         * @return
         * The Name
         */
        public String getName() {
            return Name;
        }

        /**
         *
         * @param Name
         * The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         *
         * @return
         * The Email
         */
        public String getEmail() {
            return Email;
        }

        /**
         *
         * @param Email
         * The Email
         */
        public void setEmail(String Email) {
            this.Email = Email;
        }

        /**
         *
         * @return
         * The Mobile
         */
        public String getMobile() {
            return Mobile;
        }

        /**
         *
         * @param Mobile
         * The Mobile
         */
        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        /**
         *
         * @return
         * The Country
         */
        public String getCountry() {
            return Country;
        }

        /**
         *
         * @param Country
         * The Country
         */
        public void setCountry(String Country) {
            this.Country = Country;
        }

        /**
         *
         * @return
         * The TotalAmount
         */
        public String getTotalAmount() {
            return TotalAmount;
        }

        /**
         *
         * @param TotalAmount
         * The TotalAmount
         */
        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        /**
         *
         * @return
         * The LastName
         */
        public String getLastName() {
            return LastName;
        }

        /**
         *
         * @param LastName
         * The LastName
         */
        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        /**
         *
         * @return
         * The BaseCurrencyAmount
         */
        public String getBaseCurrencyAmount() {
            return BaseCurrencyAmount;
        }

        /**
         *
         * @param BaseCurrencyAmount
         * The BaseCurrencyAmount
         */
        public void setBaseCurrencyAmount(String BaseCurrencyAmount) {
            this.BaseCurrencyAmount = BaseCurrencyAmount;
        }

        /**
         *
         * @return
         * The ConversionFactor
         */
        public String getConversionFactor() {
            return ConversionFactor;
        }

        /**
         *
         * @param ConversionFactor
         * The ConversionFactor
         */
        public void setConversionFactor(String ConversionFactor) {
            this.ConversionFactor = ConversionFactor;
        }

        /**
         *
         * @return
         * The IsLead
         */
        public String getIsLead() {
            return IsLead;
        }

        /**
         *
         * @param IsLead
         * The IsLead
         */
        public void setIsLead(String IsLead) {
            this.IsLead = IsLead;
        }

        /**
         * Returns the twelfth constructor argument, or the value from the latest setComboId call.
         */
        public String getComboId() {
            return ComboId;
        }

        /**
         * Overwrites only ComboId and leaves the other booking fields unchanged.
         */
        public void setComboId(String comboId) {
            this.ComboId= comboId;
        }

    }

}
