/*
 * Keeps one shared search criteria payload, which is null until a caller stores one.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.payload.SetterSearchCriteria;

public class ModelSearchCriteria {

    private static ModelSearchCriteria ourInstance = new ModelSearchCriteria();

    private SetterSearchCriteria setterSearchCriteria;

    public static ModelSearchCriteria getInstance() {
        return ourInstance;
    }

    private ModelSearchCriteria() {
    }

    public SetterSearchCriteria getSetterSearchCriteria() {
        return setterSearchCriteria;
    }

    /**
     * Stores the caller's object by reference, so later changes to it are seen by every reader.
     */
    public void setSetterSearchCriteria(SetterSearchCriteria setterSearchCriteria) {
        this.setterSearchCriteria = setterSearchCriteria;
    }
}
