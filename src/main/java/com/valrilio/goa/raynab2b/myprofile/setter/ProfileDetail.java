package com.valrilio.goa.raynab2b.myprofile.setter;

/**
 * The agent's own profile ("ProfileDetails" of GetAgentProfileDtl). The server sends it with the
 * same keys as a sub-agent row, so it is read with SubAgentList's fields.
 */
public class ProfileDetail extends SubAgentList {
}
