/*
 * Gson model of a package voucher reply: six top-level lists, each mapped from its SerializedName
 * key into one of the static nested row types. All lists start empty, so a key missing from the
 * reply leaves an empty list and callers can iterate without a null check. A key sent as JSON null
 * does replace its list with null. Getters hand out the live lists, not copies, and there are no
 * setters. Numbers are boxed, so any absent amount or count reads as null.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "GetVoucherDetailsPackage" / "GetVoucherDetailsPackageB2B": the booked package, its hotels
 * and tours, the passengers and the cancellation policy. Amounts are in AED; CurrencyFactor is the
 * AED value of one unit of the booking currency (CurrencyId).
 */
public class SetterVoucherDetails {
    /**
     * Initialised here so the default constructor, which Gson uses for this class, leaves a
     * non-null list when the key is absent.
     */
    @SerializedName("PackageDetails")
    @Expose
    private List<PackageDetail> packageDetails = new ArrayList<>();
    @SerializedName("HotelDetail")
    @Expose
    private List<HotelDetail> hotelDetail = new ArrayList<>();
    @SerializedName("TourDetail")
    @Expose
    private List<TourDetail> tourDetail = new ArrayList<>();
    @SerializedName("PassengerName")
    @Expose
    private List<PassengerName> passengerName = new ArrayList<>();
    /**
     * Unlike passengerName, each entry here carries a service id, which lets passengers be listed
     * per service.
     */
    @SerializedName("PackagePaymentPassenger")
    @Expose
    private List<PackagePaymentPassenger> packagePaymentPassenger = new ArrayList<>();
    @SerializedName("CancellationPolicy")
    @Expose
    private List<CancellationPolicyV2> cancellationPolicy = new ArrayList<>();

    /**
     * Returns the live list, so changes made by a caller are seen by every other reader of this
     * object.
     */
    public List<PackageDetail> getPackageDetails() {
        return packageDetails;
    }

    public List<HotelDetail> getHotelDetail() {
        return hotelDetail;
    }

    public List<TourDetail> getTourDetail() {
        return tourDetail;
    }

    public List<PassengerName> getPassengerName() {
        return passengerName;
    }

    public List<PackagePaymentPassenger> getPackagePaymentPassenger() {
        return packagePaymentPassenger;
    }

    public List<CancellationPolicyV2> getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * The booked package: reference, status, travellers and amounts.
     */
    public static class PackageDetail {
        /**
         * Ids, dates and contact details arrive as raw strings; no date or number parsing happens
         * here.
         */
        @SerializedName("PackageId")
        @Expose
        private String packageId;
        @SerializedName("PackageName")
        @Expose
        private String packageName;
        @SerializedName("ShortDesc")
        @Expose
        private String shortDesc;
        /**
         * imagePath is stored exactly as sent; this class does not build a URL from it.
         */
        @SerializedName("ImagePath")
        @Expose
        private String imagePath;
        @SerializedName("ReferenceNo")
        @Expose
        private String referenceNo;
        /**
         * Status values are free strings, so compare them with equals and allow for null when the
         * key is missing.
         */
        @SerializedName("BookingStatus")
        @Expose
        private String bookingStatus;
        @SerializedName("TravelDate")
        @Expose
        private String travelDate;
        @SerializedName("EmailId")
        @Expose
        private String emailId;
        @SerializedName("MobileNo")
        @Expose
        private String mobileNo;
        @SerializedName("CompanyName")
        @Expose
        private String companyName;
        @SerializedName("BookingDate")
        @Expose
        private String bookingDate;
        @SerializedName("PayId")
        @Expose
        private String payId;
        @SerializedName("CurrencyId")
        @Expose
        private String currencyId;
        /**
         * Amounts are Double, so sums and conversions carry binary rounding; round only when
         * formatting for display.
         */
        @SerializedName("BaseAmount")
        @Expose
        private Double baseAmount;
        /**
         * totalAmount sits beside baseAmount, and nothing here checks how the two relate.
         */
        @SerializedName("TotalAmount")
        @Expose
        private Double totalAmount;
        /**
         * Boxed, so a reply without CurrencyFactor gives null, and multiplying or dividing by it
         * unchecked would throw NullPointerException on unboxing.
         */
        @SerializedName("CurrencyFactor")
        @Expose
        private Double currencyFactor;
        @SerializedName("PackageBookingId")
        @Expose
        private Integer packageBookingId;
        /**
         * Adult and Child are boxed counts that are null when absent, so adding them without null
         * checks throws on unboxing.
         */
        @SerializedName("Adult")
        @Expose
        private Integer adult;
        @SerializedName("Child")
        @Expose
        private Integer child;

        public String getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getTravelDate() {
            return travelDate;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBookingDate() {
            return bookingDate;
        }

        public String getPayId() {
            return payId;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public Double getBaseAmount() {
            return baseAmount;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public Double getCurrencyFactor() {
            return currencyFactor;
        }

        public Integer getPackageBookingId() {
            return packageBookingId;
        }

        public Integer getAdult() {
            return adult;
        }

        public Integer getChild() {
            return child;
        }
    }

    /**
     * A booked hotel of the package.
     */
    public static class HotelDetail {
        /**
         * Integer, so matching it to a PackagePaymentPassenger's serviceTypeId must use equals; ==
         * compares boxed objects and fails for values outside -128 to 127.
         */
        @SerializedName("HotelId")
        @Expose
        private Integer hotelId;
        @SerializedName("HotelName")
        @Expose
        private String hotelName;
        @SerializedName("Status")
        @Expose
        private String status;
        /**
         * Dates stay strings in whatever format the reply sends; nothing here parses or validates
         * them.
         */
        @SerializedName("FromDate")
        @Expose
        private String fromDate;
        @SerializedName("ToDate")
        @Expose
        private String toDate;
        @SerializedName("RoomTypeName")
        @Expose
        private String roomTypeName;
        @SerializedName("MealName")
        @Expose
        private String mealName;
        /**
         * Boxed room count, null when absent.
         */
        @SerializedName("NoofRooms")
        @Expose
        private Integer noofRooms;
        /**
         * The hotel's own total, separate from the package totalAmount in PackageDetail.
         */
        @SerializedName("TotalAmount")
        @Expose
        private Double totalAmount;
        /**
         * Free text returned as sent; any markup in it is not stripped here.
         */
        @SerializedName("UseFulInformation")
        @Expose
        private String useFulInformation;
        @SerializedName("CityName")
        @Expose
        private String cityName;
        @SerializedName("Address")
        @Expose
        private String address;
        /**
         * Coordinates arrive as text and must be parsed, with null or non-numeric values handled
         * by the caller.
         */
        @SerializedName("Latitude")
        @Expose
        private String latitude;
        @SerializedName("Longitude")
        @Expose
        private String longitude;
        @SerializedName("HotelContactNo")
        @Expose
        private String hotelContactNo;

        public Integer getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getStatus() {
            return status;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public String getMealName() {
            return mealName;
        }

        public Integer getNoofRooms() {
            return noofRooms;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getUseFulInformation() {
            return useFulInformation;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getHotelContactNo() {
            return hotelContactNo;
        }
    }

    /**
     * A passenger of the booking.
     */
    public static class PassengerName {
        /**
         * The only field, so a missing FullName leaves null.
         */
        @SerializedName("FullName")
        @Expose
        private String fullName;

        public String getFullName() {
            return fullName;
        }
    }

    /**
     * A passenger of one service (ServiceTypeId is the hotel id for hotels).
     */
    public static class PackagePaymentPassenger {
        @SerializedName("FullName")
        @Expose
        private String fullName;
        /**
         * Boxed and null when absent, so grouping passengers by service needs an equals call that
         * tolerates null.
         */
        @SerializedName("ServiceTypeId")
        @Expose
        private Integer serviceTypeId;

        public String getFullName() {
            return fullName;
        }

        public Integer getServiceTypeId() {
            return serviceTypeId;
        }
    }
}
