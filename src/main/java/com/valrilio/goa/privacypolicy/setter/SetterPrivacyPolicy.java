/*
 * Holds one privacy-policy entry filled by Gson. Gson matches the capitalized field names to the
 * JSON keys by default, so renaming a field stops its value from being read.
 */
package com.valrilio.goa.privacypolicy.setter;

public class SetterPrivacyPolicy {
    /**
     * Stays 0 when the JSON has no matching key.
     */
    private int Id;
    private String PrivacyPolicyDescription;
    private String PrivacyPolicyTitle;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPrivacyPolicyDescription() {
        return PrivacyPolicyDescription;
    }

    public void setPrivacyPolicyDescription(String privacyPolicyDescription) {
        PrivacyPolicyDescription = privacyPolicyDescription;
    }

    public String getPrivacyPolicyTitle() {
        return PrivacyPolicyTitle;
    }

    public void setPrivacyPolicyTitle(String privacyPolicyTitle) {
        PrivacyPolicyTitle = privacyPolicyTitle;
    }
}
