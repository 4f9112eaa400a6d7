/*
 * Data holder for one terms-and-conditions entry with an id, a description and a title, filled in
 * by Gson from a server response.
 */
package com.valrilio.goa.checkout.setters;

public class   SetterTermsAndConditions {
    /**
     * ParserTermsAndCondition uses a default Gson, so the JSON keys must match these field names
     * exactly, including their capital first letters and spelling.
     */
    Integer Id;
    String TermsAndConditionDescription;
    String TermsAndConditionTittle;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTermsAndConditionDescription() {
        return TermsAndConditionDescription;
    }

    public void setTermsAndConditionDescription(String termsAndConditionDescription) {
        TermsAndConditionDescription = termsAndConditionDescription;
    }

    public String getTermsAndConditionTittle() {
        return TermsAndConditionTittle;
    }

    public void setTermsAndConditionTittle(String termsAndConditionTittle) {
        TermsAndConditionTittle = termsAndConditionTittle;
    }
}
