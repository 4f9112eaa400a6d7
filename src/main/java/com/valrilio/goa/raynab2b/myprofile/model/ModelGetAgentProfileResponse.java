/*
 * Holds one process-wide list of parsed agent-profile responses, so every caller of getInstance
 * reads and replaces the same list. The instance is created lazily on the first getInstance call
 * and kept in a static field. The list starts null and stays null until the setter runs or the
 * public field is assigned.
 */
package com.valrilio.goa.raynab2b.myprofile.model;

import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;

import java.util.ArrayList;

public class ModelGetAgentProfileResponse {
    private static ModelGetAgentProfileResponse modelGetAgentProfileResponse;

    private ModelGetAgentProfileResponse() {

    }

    public static ModelGetAgentProfileResponse getInstance() {
        if (modelGetAgentProfileResponse == null) {
            modelGetAgentProfileResponse = new ModelGetAgentProfileResponse();
        }
        return modelGetAgentProfileResponse;
    }

    public ArrayList<SetterGetAgentProfileResponse> setterGetAgentProfileResponseArrayList;

    public ArrayList<SetterGetAgentProfileResponse> getSetterGetAgentProfileResponseArrayList() {
        return setterGetAgentProfileResponseArrayList;
    }

    public void setSetterGetAgentProfileResponseArrayList(ArrayList<SetterGetAgentProfileResponse> setterGetAgentProfileResponseArrayList) {
        this.setterGetAgentProfileResponseArrayList = setterGetAgentProfileResponseArrayList;
    }
}
