/*
 * Holds one visa booking's values as plain fields with getter and setter pairs, and has no logic
 * of its own. Fields that carry @SerializedName map to the named JSON keys when Gson converts the
 * object; the others are keyed by their field names. If the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, only the @Expose fields take part. Wrapper-typed fields
 * start as null until set, so unboxing an unset Integer or Double throws NullPointerException.
 */
package com.valrilio.goa.visamodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visa {


        /**
         * Stored as a String, not a number; nothing in this class parses or checks it.
         */
        private String NumbersOfVisa;

        private String CountryId;

        private String Living;

        private String Nationality;

        /**
         * Returns the package-private primitive flag, which is false until setCoupenCodeApply is
         * called.
         */
        public boolean isCoupenCodeApply() {
                return isCoupenCodeApply;
        }

        public void setCoupenCodeApply(boolean coupenCodeApply) {
                isCoupenCodeApply = coupenCodeApply;
        }

        /**
         * Has no Gson annotations, so it is serialized under the key isCoupenCodeApply unless
         * Expose-only filtering is on.
         */
        boolean isCoupenCodeApply ;

        public String getGuestUserId() {
                return guestUserId;
        }

        public void setGuestUserId(String guestUserId) {
                this.guestUserId = guestUserId;
        }

        /**
         * Serialized as GuestUserId. It stays null until set, and Gson leaves null fields out of
         * its output unless serializeNulls is enabled.
         */
        @Expose
        @SerializedName("GuestUserId")
        private String guestUserId;

        public String getVisaName() {
                return visaName;
        }

        public void setVisaName(String visaName) {
                this.visaName = visaName;
        }

        @Expose
        @SerializedName("VisaName")
        private String visaName;

        /**
         * Integer rather than int, so a missing NoOfAdults key in the JSON leaves this null
         * instead of 0.
         */
        @Expose
        @SerializedName("NoOfAdults")
        private Integer noOfAdults;

        @Expose
        @SerializedName("NoOfChilds")
        private Integer noOfChilds;

        @Expose
        @SerializedName("VisaId")
        private String visaId;

        /**
         * Double wrapper, so getTotalAED returns null when the TotalAED key was missing or null;
         * arithmetic on it needs a null check first.
         */
        @Expose
        @SerializedName("TotalAED")
        private Double totalAED;

        /**
         * Kept apart from totalAED; nothing in this class subtracts one from the other.
         */
        @Expose
        @SerializedName("Discount")
        private Double discount;

        /**
         * Kept as raw text in whatever format the JSON or the caller supplies; no parsing happens
         * here.
         */
        @Expose
        @SerializedName("VisaDate")
        private String visaDate;

        @Expose
        @SerializedName("VisaOptionId")
        private Integer visaOptionId;

        @Expose
        @SerializedName("VisaOptionName")
        private String visaOptionName;

        @Expose
        @SerializedName("ProcessingType")
        private String processingType;

        /**
         * Unannotated, so without Expose-only filtering Gson uses the capitalised field name
         * itself as the key.
         */
        private Integer ShoppingCartId;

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

        public String getVisaId() {
                return visaId;
        }

        public void setVisaId(String visaId) {
                this.visaId = visaId;
        }

        public Double getTotalAED() {
                return totalAED;
        }

        public void setTotalAED(Double totalAED) {
                this.totalAED = totalAED;
        }

        public Double getDiscount() {
                return discount;
        }

        public void setDiscount(Double discount) {
                this.discount = discount;
        }

        public String getVisaDate() {
                return visaDate;
        }

        public void setVisaDate(String visaDate) {
                this.visaDate = visaDate;
        }

        public Integer getVisaOptionId() {
                return visaOptionId;
        }

        public void setVisaOptionId(Integer visaOptionId) {
                this.visaOptionId = visaOptionId;
        }

        public String getVisaOptionName() {
                return visaOptionName;
        }

        public void setVisaOptionName(String visaOptionName) {
                this.visaOptionName = visaOptionName;
        }

        public String getProcessingType() {
                return processingType;
        }

        public void setProcessingType(String processingType) {
                this.processingType = processingType;
        }



        /**
         *
         * @return
         * The NumbersOfVisa
         */
        public String getNumbersOfVisa() {
                return NumbersOfVisa;
        }

        /**
         *
         * @param NumbersOfVisa
         * The NumbersOfVisa
         */
        public void setNumbersOfVisa(String NumbersOfVisa) {
                this.NumbersOfVisa = NumbersOfVisa;
        }

        /**
         *
         * @return
         * The CountryId
         */
        public String getCountryId() {
                return CountryId;
        }

        /**
         *
         * @param CountryId
         * The CountryId
         */
        public void setCountryId(String CountryId) {
                this.CountryId = CountryId;
        }

        /**
         *
         * @return
         * The Living
         */
        public String getLiving() {
                return Living;
        }

        /**
         *
         * @param Living
         * The Living
         */
        public void setLiving(String Living) {
                this.Living = Living;
        }

        /**
         *
         * @return
         * The Nationality
         */
        public String getNationality() {
                return Nationality;
        }

        /**
         *
         * @param Nationality
         * The Nationality
         */
        public void setNationality(String Nationality) {
                this.Nationality = Nationality;
        }

        /**
         *
         * @return
         * The ShoppingCartId
         */
        public Integer getShoppingCartId() {
                return ShoppingCartId;
        }

        /**
         *
         * @param ShoppingCartId
         * The ShoppingCartId
         */
        public void setShoppingCartId(Integer ShoppingCartId) {
                this.ShoppingCartId = ShoppingCartId;
        }

}
