/*
 * Gson target for one element of the agent-profile response array, holding four lists keyed
 * CreditLimit, ProfileDetails, SubAgentList and SubUserList. Each list starts as an empty
 * ArrayList, so a key missing from the JSON leaves an empty list rather than null, while an
 * explicit JSON null replaces it with null. @Expose has effect only on a Gson built to require it;
 * ParserMyProfile uses a plain new Gson(), which ignores it.
 */
package com.valrilio.goa.raynab2b.myprofile.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterGetAgentProfileResponse {

    /**
     * Gson matches the annotation string, not the field name, against the JSON key, and the match
     * is case-sensitive.
     */
    @SerializedName("CreditLimit")
    @Expose
    private List<CreditLimit> creditLimit = new ArrayList<CreditLimit>();
    @SerializedName("ProfileDetails")
    @Expose
    private List<ProfileDetail> profileDetails = new ArrayList<ProfileDetail>();
    @SerializedName("SubAgentList")
    @Expose
    private List<SubAgentList> subAgentList = new ArrayList<SubAgentList>();
    @SerializedName("SubUserList")
    @Expose
    private List<SubUserList> subUserList = new ArrayList<SubUserList>();

    /**
     *
     * @return
     * The creditLimit
     */
    public List<CreditLimit> getCreditLimit() {
        return creditLimit;
    }

    /**
     *
     * @param creditLimit
     * The CreditLimit
     */
    public void setCreditLimit(List<CreditLimit> creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     *
     * @return
     * The profileDetails
     */
    public List<ProfileDetail> getProfileDetails() {
        return profileDetails;
    }

    /**
     *
     * @param profileDetails
     * The ProfileDetails
     */
    public void setProfileDetails(List<ProfileDetail> profileDetails) {
        this.profileDetails = profileDetails;
    }

    /**
     *
     * @return
     * The subAgentList
     */
    public List<SubAgentList> getSubAgentList() {
        return subAgentList;
    }

    /**
     *
     * @param subAgentList
     * The SubAgentList
     */
    public void setSubAgentList(List<SubAgentList> subAgentList) {
        this.subAgentList = subAgentList;
    }

    /**
     *
     * @return
     * The subUserList
     */
    public List<SubUserList> getSubUserList() {
        return subUserList;
    }

    /**
     *
     * @param subUserList
     * The SubUserList
     */
    public void setSubUserList(List<SubUserList> subUserList) {
        // Setters store the given list as passed, so a null or shared list is kept without
        // copying.
        this.subUserList = subUserList;
    }

}
