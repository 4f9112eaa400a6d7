/*
 * Holds one child's age as a boxed Integer, which is null until set.
 */
package com.valrilio.goa.hotel.setters;

public class SetterChildren {

    public Integer getChildAge() {
        return childAge;
    }

    public void setChildAge(Integer childAge) {
        this.childAge = childAge;
    }

    private Integer childAge;
}
