/*
 * Holds one child's age as a boxed Integer, which is null until setChildAge is called.
 */
package com.valrilio.goa.holiday.payloadSetter;

public class SetterChildren {
    private Integer childAge;

    public Integer getChildAge() {
        return childAge;
    }

    public void setChildAge(Integer childAge) {
        this.childAge = childAge;
    }
}
