/*
 * Holds one cancellation-policy row as nine strings: a date range, a room type, a duration range,
 * and the percentage and nights charged for cancellation and for no-show. The class has no
 * constructor or Gson annotations, so every field starts null and is filled through its setters.
 * Values are kept as text with no parsing, so date order, duration bounds and percentage ranges
 * are the caller's concern.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

public class SetterHotelCancellationPolicy {
    /**
     * The from and to dates pair up as a range, but nothing here checks that the start precedes
     * the end or that either is a valid date.
     */
    private String txt_fromDate_value;
    private String txt_toDate_value;
    private String txt_roomType_value;
    private String txt_fromDuration_value;
    private String txt_toDuration_value;
    /**
     * The cancellation and no-show charges each come as a percentage and a nights-charged count,
     * both strings. For example, "50" and "1" are stored exactly as typed, not as numbers.
     */
    private String txt_cancellationPer_value;
    private String txt_cancellationNightsCharged_value;
    private String txt_noShowPer_value;
    private String txt_noShowNightsCharged_value;

    public String getTxt_cancellationNightsCharged_value() {
        return txt_cancellationNightsCharged_value;
    }

    public void setTxt_cancellationNightsCharged_value(String txt_cancellationNightsCharged_value) {
        this.txt_cancellationNightsCharged_value = txt_cancellationNightsCharged_value;
    }

    public String getTxt_cancellationPer_value() {
        return txt_cancellationPer_value;
    }

    public void setTxt_cancellationPer_value(String txt_cancellationPer_value) {
        this.txt_cancellationPer_value = txt_cancellationPer_value;
    }

    public String getTxt_fromDate_value() {
        return txt_fromDate_value;
    }

    public void setTxt_fromDate_value(String txt_fromDate_value) {
        this.txt_fromDate_value = txt_fromDate_value;
    }

    public String getTxt_fromDuration_value() {
        return txt_fromDuration_value;
    }

    public void setTxt_fromDuration_value(String txt_fromDuration_value) {
        this.txt_fromDuration_value = txt_fromDuration_value;
    }

    public String getTxt_noShowNightsCharged_value() {
        return txt_noShowNightsCharged_value;
    }

    public void setTxt_noShowNightsCharged_value(String txt_noShowNightsCharged_value) {
        this.txt_noShowNightsCharged_value = txt_noShowNightsCharged_value;
    }

    public String getTxt_noShowPer_value() {
        return txt_noShowPer_value;
    }

    public void setTxt_noShowPer_value(String txt_noShowPer_value) {
        this.txt_noShowPer_value = txt_noShowPer_value;
    }

    public String getTxt_roomType_value() {
        return txt_roomType_value;
    }

    public void setTxt_roomType_value(String txt_roomType_value) {
        this.txt_roomType_value = txt_roomType_value;
    }

    public String getTxt_toDate_value() {
        return txt_toDate_value;
    }

    public void setTxt_toDate_value(String txt_toDate_value) {
        this.txt_toDate_value = txt_toDate_value;
    }

    public String getTxt_toDuration_value() {
        return txt_toDuration_value;
    }

    public void setTxt_toDuration_value(String txt_toDuration_value) {
        this.txt_toDuration_value = txt_toDuration_value;
    }

}
