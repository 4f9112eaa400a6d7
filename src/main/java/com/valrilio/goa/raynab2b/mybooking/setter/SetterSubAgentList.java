/*
 * Data holder for one sub-agent, filled by Gson when ParserMyBooking.getSubAgentListResponses
 * reads the SubAgentList array inside each SetterSubAgentListResponse.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

public class SetterSubAgentList {
    /**
     * ActiveSuspendDate and RegistrationDate are plain strings, not parsed dates.
     */
    private String ActiveSuspendDate;
    private String AgentCode;
    /**
     * Unlike the other fields this is a primitive int, so a missing or null key leaves it at 0
     * rather than null. Callers cannot tell an absent ID from a real 0.
     */
    private int AgentID;
    private String AgentName;
    private String PhoneNo;
    private String RegistrationDate;

    public String getActiveSuspendDate() {
        return ActiveSuspendDate;
    }

    public void setActiveSuspendDate(String activeSuspendDate) {
        ActiveSuspendDate = activeSuspendDate;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public int getAgentID() {
        return AgentID;
    }

    public void setAgentID(int agentID) {
        AgentID = agentID;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }
}
