/*
 * Carries one hotel cancellation rule as Gson reads it: a date window, cancellation and no-show
 * duration ranges with their night counts and percentages, a non-refundable flag, the room type
 * name and a policy type code. The class only stores and returns these values and does no checking
 * or calculation.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelCancellationPolicy {

    /**
     * The Integer ids stay null when a key is missing, so callers must check them before unboxing.
     */
    @SerializedName("RaynaHotelCancellationId")
    @Expose
    private Integer raynaHotelCancellationId;
    @SerializedName("RaynaId")
    @Expose
    private Integer raynaId;
    /**
     * Both dates are kept as the raw JSON strings with no format enforced, so any comparison or
     * parsing depends on what the server sends.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Stored exactly as received. Nothing here checks that the from value is below the to value or
     * relates either one to CancellationNights.
     */
    @SerializedName("CancellationFromDuration")
    @Expose
    private Integer cancellationFromDuration;
    @SerializedName("CancellationToDuration")
    @Expose
    private Integer cancellationToDuration;
    @SerializedName("CancellationNights")
    @Expose
    private Integer cancellationNights;
    @SerializedName("NoShowFromDuration")
    @Expose
    private Integer noShowFromDuration;
    /**
     * The JSON key is spelled NoShowToduration with a lower-case d. Gson matches keys
     * case-sensitively, so a key written NoShowToDuration would leave this field null.
     */
    @SerializedName("NoShowToduration")
    @Expose
    private Integer noShowToduration;
    @SerializedName("NoShowNights")
    @Expose
    private Integer noShowNights;
    /**
     * A primitive double, unlike the boxed fields. A missing key yields 0.0, so an absent
     * percentage cannot be told apart from an explicit zero.
     */
    @SerializedName("CancellationPercentage")
    @Expose
    private double cancellationPercentage;
    /**
     * Behaves like CancellationPercentage: an absent key means 0.0.
     */
    @SerializedName("NoShowPercentage")
    @Expose
    private double noShowPercentage;
    /**
     * A boxed Boolean, so it can be true, false or null when the key is absent.
     */
    @SerializedName("NoRefundable")
    @Expose
    private Boolean noRefundable;
    @SerializedName("RaynaRoomTypeName")
    @Expose
    private String raynaRoomTypeName;
    /**
     * Left null when absent, and no set of allowed codes is checked here.
     */
    @SerializedName("PolicyType")
    @Expose
    private Integer policyType;

    public Integer getRaynaHotelCancellationId() {
        return raynaHotelCancellationId;
    }

    public void setRaynaHotelCancellationId(Integer raynaHotelCancellationId) {
        this.raynaHotelCancellationId = raynaHotelCancellationId;
    }

    public Integer getRaynaId() {
        return raynaId;
    }

    public void setRaynaId(Integer raynaId) {
        this.raynaId = raynaId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getCancellationFromDuration() {
        return cancellationFromDuration;
    }

    public void setCancellationFromDuration(Integer cancellationFromDuration) {
        this.cancellationFromDuration = cancellationFromDuration;
    }

    public Integer getCancellationToDuration() {
        return cancellationToDuration;
    }

    public void setCancellationToDuration(Integer cancellationToDuration) {
        this.cancellationToDuration = cancellationToDuration;
    }

    public Integer getCancellationNights() {
        return cancellationNights;
    }

    public void setCancellationNights(Integer cancellationNights) {
        this.cancellationNights = cancellationNights;
    }

    public Integer getNoShowFromDuration() {
        return noShowFromDuration;
    }

    public void setNoShowFromDuration(Integer noShowFromDuration) {
        this.noShowFromDuration = noShowFromDuration;
    }

    public Integer getNoShowToduration() {
        return noShowToduration;
    }

    public void setNoShowToduration(Integer noShowToduration) {
        this.noShowToduration = noShowToduration;
    }

    public Integer getNoShowNights() {
        return noShowNights;
    }

    public void setNoShowNights(Integer noShowNights) {
        this.noShowNights = noShowNights;
    }

    /**
     * Returns 0.0 rather than null when the JSON lacked the key.
     */
    public double getCancellationPercentage() {
        return cancellationPercentage;
    }

    public void setCancellationPercentage(double cancellationPercentage) {
        this.cancellationPercentage = cancellationPercentage;
    }

    public double getNoShowPercentage() {
        return noShowPercentage;
    }

    public void setNoShowPercentage(double noShowPercentage) {
        this.noShowPercentage = noShowPercentage;
    }

    public Boolean getNoRefundable() {
        return noRefundable;
    }

    public void setNoRefundable(Boolean noRefundable) {
        this.noRefundable = noRefundable;
    }

    public String getRaynaRoomTypeName() {
        return raynaRoomTypeName;
    }

    public void setRaynaRoomTypeName(String raynaRoomTypeName) {
        this.raynaRoomTypeName = raynaRoomTypeName;
    }

    public Integer getPolicyType() {
        return policyType;
    }

    public void setPolicyType(Integer policyType) {
        this.policyType = policyType;
    }
}
