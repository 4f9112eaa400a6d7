/*
 * Gathers the lists that describe one visa as Gson fills them from their JSON keys: detail rows,
 * arrival and restricted country lists, reviews, rates, processing types and documents, plus a
 * nested VisaAllDescription. Setters replace a whole list at once. Getters return the stored list
 * itself, so changes made through a returned list show up in this object. Any list whose key is
 * absent from the JSON stays null.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.visamodule.visaobject.VisaRate;
import com.valrilio.goa.visamodule.visaobject.VisaReview;

import java.util.List;

public class SetterVisaDetail {

    /**
     * The explicit null initializer equals the default for a reference field. visaDetails and
     * visaDocuments therefore behave exactly like the other lists and stay null until set.
     */
    @SerializedName("VisaDetails")
    @Expose
    private List<VisaDetail> visaDetails = null;
    @SerializedName("ArrivalCountryList")
    @Expose
    private List<ArrivalCountryList> arrivalCountryList;
    @SerializedName("RestrictedCountryList")
    @Expose
    private List<RestrictedCountryList> restrictedCountryList;

    @SerializedName("VisaReview")
    @Expose
    private List<VisaReview> visaReview;

    @SerializedName("VisaRates")
    @Expose
    private List<VisaRate> visaRates;
    @SerializedName("VisaProcessingType")
    @Expose
    private List<VisaProcessingType> visaProcessingType;

    @SerializedName("VisaDocuments")
    @Expose
    private List<VisaDocument> visaDocuments = null;

    /**
     * This key starts lowercase while the sibling keys start uppercase. Gson matches names
     * case-sensitively, so the string must equal the JSON key exactly for this object to be
     * filled.
     */
    @SerializedName("visaAllDescription")
    @Expose
    private VisaAllDescription visaAllDescription;

    /**
     * Returns the field's own list, not a copy.
     */
    public List<VisaDocument> getVisaDocuments() {
        return visaDocuments;
    }

    public void setVisaDocuments(List<VisaDocument> visaDocuments) {
        this.visaDocuments = visaDocuments;
    }

    public List<VisaDetail> getVisaDetails() {
        return visaDetails;
    }

    public void setVisaDetails(List<VisaDetail> visaDetails) {
        this.visaDetails = visaDetails;
    }

    public List<ArrivalCountryList> getArrivalCountryList() {
        return arrivalCountryList;
    }

    public void setArrivalCountryList(List<ArrivalCountryList> arrivalCountryList) {
        this.arrivalCountryList = arrivalCountryList;
    }

    public List<VisaProcessingType> getVisaProcessingType() {
        return visaProcessingType;
    }

    public void setVisaProcessingType(List<VisaProcessingType> visaProcessingType) {
        this.visaProcessingType = visaProcessingType;
    }

    public List<RestrictedCountryList> getRestrictedCountryList() {
        return restrictedCountryList;
    }

    public void setRestrictedCountryList(List<RestrictedCountryList> restrictedCountryList) {
        this.restrictedCountryList = restrictedCountryList;
    }

    public List<VisaReview> getVisaReview() {
        return visaReview;
    }

    public void setVisaReview(List<VisaReview> visaReview) {
        this.visaReview = visaReview;
    }

    public List<VisaRate> getVisaRates() {
        return visaRates;
    }

    public void setVisaRates(List<VisaRate> visaRates) {
        this.visaRates = visaRates;
    }

    public VisaAllDescription getVisaAllDescription() {
        return visaAllDescription;
    }

    public void setVisaAllDescription(VisaAllDescription visaAllDescription) {
        this.visaAllDescription = visaAllDescription;
    }
}
