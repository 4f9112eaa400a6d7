/*
 * Keeps one VisaListObject in a public static field, shared by all code in the process and null
 * until set.
 */
package com.valrilio.goa.visamodule.visaobject;

public class VisaDetails {

    public static VisaListObject object;

    public static VisaListObject getObject() {
        return object;
    }

    public static void setObject(VisaListObject object) {
        VisaDetails.object = object;
    }

}
