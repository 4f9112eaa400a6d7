/*
 * Gson data class for one room type's cancellation entry. It maps the JSON keys Select,
 * RoomTypeName and PolicyText1 onto fields with plain getters and setters.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CancellationRate {

    private ArrayList<String> cancelPolicyList;

    /**
     * A boxed Boolean, so a missing key leaves null rather than false.
     */
    @SerializedName("Select")
    @Expose
    private Boolean select;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    @SerializedName("PolicyText1")
    @Expose
    private String policyText1;

    public ArrayList<String> getCancelPolicyList() {
        return cancelPolicyList;
    }

    public void setCancelPolicyList(ArrayList<String> cancelPolicyList) {
        this.cancelPolicyList = cancelPolicyList;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getPolicyText1() {
        return policyText1;
    }

    public void setPolicyText1(String policyText1) {
        this.policyText1 = policyText1;
    }

}
