/*
 * Holds one row of tour pricing and booking data as Gson maps it to and from JSON. Each annotated
 * field is bound to a fixed key through @SerializedName, so the Java name and its case do not
 * matter for those fields. Every field is a reference type and the class has only the implicit
 * no-argument constructor, so any key missing from the JSON leaves its field null rather than zero
 * or empty. Prices, discounts and pax figures are kept as text, and five fields are typed Object,
 * so their shape depends on what the JSON carried. Every method only reads or replaces a single
 * field; none of them validates, converts or copies anything.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tourdatum {

        @SerializedName("TourTimeOptionId")
        @Expose
        private String tourTimeOptionId;
        @SerializedName("TourOptionName")
        @Expose
        private String tourOptionName;
        /**
         * Typed Object, so Gson picks the runtime type from the JSON token: a string stays a
         * String, a number becomes a Double, an object becomes a map, an array becomes a list, and
         * null stays null. Callers must check the type before casting.
         */
        @SerializedName("TourDate")
        @Expose
        private Object tourDate;
        @SerializedName("TourOptionId")
        @Expose
        private String tourOptionId;
        @SerializedName("TourId")
        @Expose
        private String tourId;
        /**
         * Uses the same Object mapping as tourDate, so a cast to a concrete type fails at runtime
         * if the JSON shape differs from the one expected.
         */
        @SerializedName("PickUp")
        @Expose
        private Object pickUp;
        @SerializedName("TransferType")
        @Expose
        private String transferType;
        @SerializedName("ComboId")
        @Expose
        private String comboId;
        /**
         * Kept as a String, so a JSON number such as 3 is read as the text "3" and written back as
         * a JSON string, not as a number.
         */
        @SerializedName("srno")
        @Expose
        private String srno;
        @SerializedName("CityTourID")
        @Expose
        private String cityTourID;
        @SerializedName("TourName")
        @Expose
        private String tourName;
        /**
         * Amounts are text here, so any sum or comparison has to parse them first. A null or
         * non-numeric value makes that parse throw, while text such as "12.5" parses to 12.5.
         */
        @SerializedName("FinalAdultAmount")
        @Expose
        private String finalAdultAmount;
        @SerializedName("FinalChildAmount")
        @Expose
        private String finalChildAmount;
        @SerializedName("TransferId")
        @Expose
        private String transferId;
        /**
         * Typed Object like tourDate, so a numeric rate arrives as a Double: 10 in the JSON comes
         * back as 10.0.
         */
        @SerializedName("DefaultRate")
        @Expose
        private Object defaultRate;
        /**
         * Also typed Object, so an occupancy of 4 is read as the Double 4.0. It needs a cast to
         * Number and then intValue() to be used as a count.
         */
        @SerializedName("MaxOccupancy")
        @Expose
        private Object maxOccupancy;
        /**
         * Typed Object, so a nested JSON object lands here as a map keyed by its property names,
         * not as a typed class.
         */
        @SerializedName("Vehicle")
        @Expose
        private Object vehicle;
        /**
         * Selling and service prices for adults and children are held in separate text fields, and
         * nothing in this class derives one from another.
         */
        @SerializedName("AdultSellingPrice")
        @Expose
        private String adultSellingPrice;
        @SerializedName("ChildSellingPrice")
        @Expose
        private String childSellingPrice;
        /**
         * Bound to its own key, separate from ChildSellingPrice, so both values are kept side by
         * side and setting one leaves the other unchanged.
         */
        @SerializedName("ChildSellingPrice1")
        @Expose
        private String childSellingPrice1;
        @SerializedName("TransferMinPax")
        @Expose
        private String transferMinPax;
        @SerializedName("AdultServicePrice")
        @Expose
        private String adultServicePrice;
        @SerializedName("ChildServicePrice")
        @Expose
        private String childServicePrice;
        /**
         * Weekday and weekend discounts for the option and for the transfer are stored as separate
         * text fields, and nothing in this class picks between them.
         */
        @SerializedName("OptionDiscountWeek")
        @Expose
        private String optionDiscountWeek;
        @SerializedName("OptionDiscountWeekend")
        @Expose
        private String optionDiscountWeekend;
        @SerializedName("TransferDiscountWeek")
        @Expose
        private String transferDiscountWeek;
        @SerializedName("TransferDiscountWeekend")
        @Expose
        private String transferDiscountWeekend;
        @SerializedName("OptionDiscount")
        @Expose
        private String optionDiscount;
        @SerializedName("TransferDiscount")
        @Expose
        private String transferDiscount;
        /**
         * A flag stored as a String. Gson's string handling also accepts a JSON boolean and turns
         * true into the text "true", so checks must compare against the text form.
         */
        @SerializedName("IsPercentage")
        @Expose
        private String isPercentage;
        @SerializedName("IsDiscount")
        @Expose
        private String isDiscount;
        /**
         * Both bounds are text, so comparing them as strings puts "10" before "9"; parse them
         * before comparing numerically.
         */
        @SerializedName("FromPax")
        @Expose
        private String fromPax;
        @SerializedName("ToPax")
        @Expose
        private String toPax;
        @SerializedName("MinimumPrice")
        @Expose
        private String minimumPrice;

        /**
         * Integer rather than int, so a missing key leaves null, and unboxing it, as in int n =
         * getNoOfAdults(), throws NullPointerException. A JSON value with a fraction, such as 2.5,
         * fails to deserialize instead of being truncated.
         */
        @SerializedName("NoOfAdults")
        @Expose
        private Integer noOfAdults;
        @SerializedName("NoOfChilds")
        @Expose
        private Integer noOfChilds;

        @SerializedName("OptionChildDiscount")
        @Expose
        private String OptionChildDiscount;

        @SerializedName("TransferChildDiscount")
        @Expose
        private String TransferChildDiscount;

        /**
         * Kept apart from minimumPrice under its own key, so the base minimum and its discount are
         * stored and set independently.
         */
        @SerializedName("MinimumPriceDiscount")
        @Expose
        private String MinimumPriceDiscount;


        private String UserCartId;

        /**
         * Read from its own key, separate from transferMinPax, and held as text like the other pax
         * values.
         */
        @SerializedName("TransferPax")
        @Expose
        private String TransferPax;


        public String getTransferPax() {
                return TransferPax;
        }

        /**
         * Unlike the other setters, this one returns the same instance, so another setter can be
         * called directly on its result.
         */
        public Tourdatum setTransferPax(String transferPax) {
                TransferPax = transferPax; return this;
        }

        public String getMinimumPriceDiscount() {
                return MinimumPriceDiscount;
        }

        public void setMinimumPriceDiscount(String minimumPriceDiscount) {
                MinimumPriceDiscount = minimumPriceDiscount;
        }

        public String getOptionChildDiscount() {
                return OptionChildDiscount;
        }

        public void setOptionChildDiscount(String optionChildDiscount) {
                OptionChildDiscount = optionChildDiscount;
        }

        public String getTransferChildDiscount() {
                return TransferChildDiscount;
        }

        public void setTransferChildDiscount(String transferChildDiscount) {
                TransferChildDiscount = transferChildDiscount;
        }

        /**
         * Returns the boxed value as stored, null included, with no default applied.
         */
        public Integer getNoOfAdults() {
                return noOfAdults;
        }

        public void setNoOfAdults(Integer noOfAdults) {
                this.noOfAdults = noOfAdults;
        }

        public Integer getNoOfChilds() {
                return noOfChilds;
        }

        public void setNoOfChilds(Integer noOfChilds) {
                this.noOfChilds = noOfChilds;
        }

        public String getTourOptionName() {
                return tourOptionName;
        }

        public void setTourOptionName(String tourOptionName) {
                this.tourOptionName = tourOptionName;
        }

        /**
         * Returns the raw deserialized object unchanged, so the caller sees whatever type Gson
         * chose for the token.
         */
        public Object getTourDate() {
                return tourDate;
        }

        /**
         * Accepts any object. On serialization Gson writes it with the adapter for its runtime
         * type, so a String set here is written as a JSON string.
         */
        public void setTourDate(Object tourDate) {
                this.tourDate = tourDate;
        }

        public String getTourOptionId() {
                return tourOptionId;
        }

        public void setTourOptionId(String tourOptionId) {
                this.tourOptionId = tourOptionId;
        }

        public String getTourId() {
                return tourId;
        }

        public void setTourId(String tourId) {
                this.tourId = tourId;
        }

        public Object getPickUp() {
                return pickUp;
        }

        public void setPickUp(Object pickUp) {
                this.pickUp = pickUp;
        }

        public String getTransferType() {
                return transferType;
        }

        public void setTransferType(String transferType) {
                this.transferType = transferType;
        }

        public String getComboId() {
                return comboId;
        }

        public void setComboId(String comboId) {
                this.comboId = comboId;
        }

        public String getSrno() {
                return srno;
        }

        public void setSrno(String srno) {
                this.srno = srno;
        }

        public String getCityTourID() {
                return cityTourID;
        }

        public void setCityTourID(String cityTourID) {
                this.cityTourID = cityTourID;
        }

        public String getTourName() {
                return tourName;
        }

        public void setTourName(String tourName) {
                this.tourName = tourName;
        }

        public String getFinalAdultAmount() {
                return finalAdultAmount;
        }

        public void setFinalAdultAmount(String finalAdultAmount) {
                this.finalAdultAmount = finalAdultAmount;
        }

        public String getFinalChildAmount() {
                return finalChildAmount;
        }

        public void setFinalChildAmount(String finalChildAmount) {
                this.finalChildAmount = finalChildAmount;
        }

        public String getTransferId() {
                return transferId;
        }

        public void setTransferId(String transferId) {
                this.transferId = transferId;
        }

        public Object getDefaultRate() {
                return defaultRate;
        }

        public void setDefaultRate(Object defaultRate) {
                this.defaultRate = defaultRate;
        }

        public Object getMaxOccupancy() {
                return maxOccupancy;
        }

        public void setMaxOccupancy(Object maxOccupancy) {
                this.maxOccupancy = maxOccupancy;
        }

        public Object getVehicle() {
                return vehicle;
        }

        public void setVehicle(Object vehicle) {
                this.vehicle = vehicle;
        }

        public String getTourTimeOptionId() {
                return tourTimeOptionId;
        }

        public void setTourTimeOptionId(String tourTimeOptionId) {
                this.tourTimeOptionId = tourTimeOptionId;
        }

        /**
         * Declared among the accessors but mapped like the fields above, because where it sits in
         * the class has no effect on its JSON key.
         */
        @SerializedName("TransferName")
        @Expose
        private String transferName;

        public String getTransferName() {
                return transferName;
        }

        public void setTransferName(String transferName) {
                this.transferName = transferName;
        }

        public String getAdultSellingPrice() {
                return adultSellingPrice;
        }

        public void setAdultSellingPrice(String adultSellingPrice) {
                this.adultSellingPrice = adultSellingPrice;
        }

        public String getChildSellingPrice() {
                return childSellingPrice;
        }

        public void setChildSellingPrice(String childSellingPrice) {
                this.childSellingPrice = childSellingPrice;
        }

        public String getChildSellingPrice1() {
                return childSellingPrice1;
        }

        public void setChildSellingPrice1(String childSellingPrice1) {
                this.childSellingPrice1 = childSellingPrice1;
        }

        public String getTransferMinPax() {
                return transferMinPax;
        }

        public void setTransferMinPax(String transferMinPax) {
                this.transferMinPax = transferMinPax;
        }

        public String getAdultServicePrice() {
                return adultServicePrice;
        }

        public void setAdultServicePrice(String adultServicePrice) {
                this.adultServicePrice = adultServicePrice;
        }

        public String getChildServicePrice() {
                return childServicePrice;
        }

        public void setChildServicePrice(String childServicePrice) {
                this.childServicePrice = childServicePrice;
        }

        public String getOptionDiscountWeek() {
                return optionDiscountWeek;
        }

        public void setOptionDiscountWeek(String optionDiscountWeek) {
                this.optionDiscountWeek = optionDiscountWeek;
        }

        public String getOptionDiscountWeekend() {
                return optionDiscountWeekend;
        }

        public void setOptionDiscountWeekend(String optionDiscountWeekend) {
                this.optionDiscountWeekend = optionDiscountWeekend;
        }

        public String getTransferDiscountWeek() {
                return transferDiscountWeek;
        }

        public void setTransferDiscountWeek(String transferDiscountWeek) {
                this.transferDiscountWeek = transferDiscountWeek;
        }

        public String getTransferDiscountWeekend() {
                return transferDiscountWeekend;
        }

        public void setTransferDiscountWeekend(String transferDiscountWeekend) {
                this.transferDiscountWeekend = transferDiscountWeekend;
        }

        public String getOptionDiscount() {
                return optionDiscount;
        }

        public void setOptionDiscount(String optionDiscount) {
                this.optionDiscount = optionDiscount;
        }

        public String getTransferDiscount() {
                return transferDiscount;
        }

        public void setTransferDiscount(String transferDiscount) {
                this.transferDiscount = transferDiscount;
        }

        public String getIsPercentage() {
                return isPercentage;
        }

        public void setIsPercentage(String isPercentage) {
                this.isPercentage = isPercentage;
        }

        public String getIsDiscount() {
                return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
        }

        public String getFromPax() {
                return fromPax;
        }

        public void setFromPax(String fromPax) {
                this.fromPax = fromPax;
        }

        public String getToPax() {
                return toPax;
        }

        public void setToPax(String toPax) {
                this.toPax = toPax;
        }

        /**
         * Returns the text as stored; it is never combined with MinimumPriceDiscount here.
         */
        public String getMinimumPrice() {
                return minimumPrice;
        }

        public void setMinimumPrice(String minimumPrice) {
                this.minimumPrice = minimumPrice;
        }

        public String getUserCartId() {
                return UserCartId;
        }

        public void setUserCartId(String userCartId) {
                UserCartId = userCartId;
        }

}
