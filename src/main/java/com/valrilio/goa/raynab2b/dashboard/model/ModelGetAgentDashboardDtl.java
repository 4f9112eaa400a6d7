/*
 * Holds one shared dashboard result in memory. getInstance lazily creates the single instance, and
 * whatever a caller stores with setSetterGetAgentDashboardDtl is what the getter returns until it
 * is replaced. Before the first store the getter returns null.
 */
package com.valrilio.goa.raynab2b.dashboard.model;

import com.valrilio.goa.raynab2b.dashboard.setter.SetterGetAgentDashboardDtl;

public class ModelGetAgentDashboardDtl {

    private static ModelGetAgentDashboardDtl modelGetAgentDashboardDtl;
    private SetterGetAgentDashboardDtl setterGetAgentDashboardDtl;

    private ModelGetAgentDashboardDtl() {
    }

    /**
     * Creates the instance on the first call only; later calls return the same object, so every
     * caller shares one stored value.
     */
    public static ModelGetAgentDashboardDtl getInstance() {
        if (modelGetAgentDashboardDtl == null) {
            modelGetAgentDashboardDtl = new ModelGetAgentDashboardDtl();
        }
        return modelGetAgentDashboardDtl;
    }

    public SetterGetAgentDashboardDtl getSetterGetAgentDashboardDtl() {
        return setterGetAgentDashboardDtl;
    }

    public void setSetterGetAgentDashboardDtl(SetterGetAgentDashboardDtl setterGetAgentDashboardDtl) {
        this.setterGetAgentDashboardDtl = setterGetAgentDashboardDtl;
    }
}
