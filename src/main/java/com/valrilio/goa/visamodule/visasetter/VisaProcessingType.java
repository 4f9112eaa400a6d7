/*
 * Pairs a processing-type id with its label, both read by Gson from the JSON keys ProcessingTypeId
 * and ProcessingType.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaProcessingType {

    /**
     * The id is a String, not a number, so two ids must be compared with equals rather than ==,
     * and ordering them by number needs parsing first.
     */
    @SerializedName("ProcessingTypeId")
    @Expose
    private String processingTypeId;

    @SerializedName("ProcessingType")
    @Expose
    private String processingType;

    /**
     * @return The processingTypeId
     */
    public String getProcessingTypeId() {
        return processingTypeId;
    }

    /**
     * @param processingTypeId The ProcessingTypeId
     */
    public void setProcessingTypeId(String processingTypeId) {
        this.processingTypeId = processingTypeId;
    }

    /**
     * @return The processingType
     */
    public String getProcessingType() {
        return processingType;
    }

    /**
     * @param processingType The ProcessingType
     */
    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }
}
