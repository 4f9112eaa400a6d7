/*
 * Holds one named common policy and its text for the hotel given by OwnsystemHotelId, as
 * Gson-mapped strings with plain accessors and no validation.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelCommonInfo {

    @SerializedName("CommonPolicyName")
    @Expose
    private String commonPolicyName;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * The text is kept exactly as received; nothing here trims, escapes or limits its length, so
     * any markup in it passes through unchanged.
     */
    @SerializedName("CommonPolicyManagementText")
    @Expose
    private String commonPolicyManagementText;

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getCommonPolicyName() {
        return commonPolicyName;
    }

    public void setCommonPolicyName(String commonPolicyName) {
        this.commonPolicyName = commonPolicyName;
    }

    public String getCommonPolicyManagementText() {
        return commonPolicyManagementText;
    }

    public void setCommonPolicyManagementText(String commonPolicyManagementText) {
        this.commonPolicyManagementText = commonPolicyManagementText;
    }

}
