/*
 * Holds one named hotel policy and its text as read from JSON, exposing both strings through plain
 * getters and setters.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelCommonPolicy {

    @SerializedName("CommonPolicyName")
    @Expose
    private String commonPolicyName;
    /**
     * The text is stored exactly as sent, with no trimming or formatting. A missing key leaves
     * null.
     */
    @SerializedName("CommonPolicyManagementText")
    @Expose
    private String commonPolicyManagementText;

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
