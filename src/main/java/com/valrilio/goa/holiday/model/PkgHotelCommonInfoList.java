/*
 * Carries one named common policy and its text for a hotel, keyed by OwnsystemHotelId, as a
 * Gson-mapped object. All three values are plain Strings with no checks.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkgHotelCommonInfoList {

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }


    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;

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

    /**
     * Name and text arrive as separate keys; nothing pairs or validates them beyond sitting on the
     * same object.
     */
    @Expose
    @SerializedName("CommonPolicyName")
    private String commonPolicyName;

    @Expose
    @SerializedName("CommonPolicyManagementText")
    private String commonPolicyManagementText;
}
