/*
 * Carries one visa cart entry between JSON and Java through Gson, with each annotated field bound
 * to a fixed key. Counts and ids are Integer and money values are Double, so a missing key leaves
 * null, and unboxing such a null throws NullPointerException. The accessors only read or replace a
 * field.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaCart {
        /**
         * A JSON number with a fraction fails to deserialize into these Integer ids and counts,
         * while a numeric string such as "3" is accepted.
         */
        @SerializedName("ServiceID")
        @Expose
        private Integer serviceID;
        @SerializedName("OptionID")
        @Expose
        private Integer optionID;
        @SerializedName("NoOfAdult")
        @Expose
        private Integer noOfAdult;
        @SerializedName("CountryID")
        @Expose
        private Integer countryID;
        @SerializedName("VisaType")
        @Expose
        private String visaType;
        /**
         * A Double holds the JSON number as binary floating point, so a value such as 0.1 is
         * approximate and sums of totals and discounts can drift slightly.
         */
        @SerializedName("ServiceTotal")
        @Expose
        private Double serviceTotal;
        @SerializedName("Discount")
        @Expose
        private Double discount;
        /**
         * Typed Object, so Gson keeps a JSON string as a String, a number as a Double and an
         * object as a map.
         */
        @SerializedName("VisaDate")
        @Expose
        private Object visaDate;
        @SerializedName("Living")
        @Expose
        private Object living;
        private String UserCartId;

        public Integer getServiceID() {
                return serviceID;
        }

        public void setServiceID(Integer serviceID) {
                this.serviceID = serviceID;
        }

        public Integer getOptionID() {
                return optionID;
        }

        public void setOptionID(Integer optionID) {
                this.optionID = optionID;
        }

        public Integer getNoOfAdult() {
                return noOfAdult;
        }

        public void setNoOfAdult(Integer noOfAdult) {
                this.noOfAdult = noOfAdult;
        }

        public Integer getCountryID() {
                return countryID;
        }

        public void setCountryID(Integer countryID) {
                this.countryID = countryID;
        }

        public String getVisaType() {
                return visaType;
        }

        public void setVisaType(String visaType) {
                this.visaType = visaType;
        }

        public Double getServiceTotal() {
                return serviceTotal;
        }

        public void setServiceTotal(Double serviceTotal) {
                this.serviceTotal = serviceTotal;
        }

        public Double getDiscount() {
                return discount;
        }

        public void setDiscount(Double discount) {
                this.discount = discount;
        }

        public Object getVisaDate() {
                return visaDate;
        }

        public void setVisaDate(Object visaDate) {
                this.visaDate = visaDate;
        }

        public Object getLiving() {
                return living;
        }

        public void setLiving(Object living) {
                this.living = living;
        }

        public String getUserCartId() {
                return UserCartId;
        }

        public void setUserCartId(String userCartId) {
                UserCartId = userCartId;
        }
}
