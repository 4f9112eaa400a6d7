/*
 * Keeps one eagerly created, shared list of complementary details, which callers either replace
 * outright with the setter or grow with addMoreComplementaryDetails.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.ComplementaryDetail;

import java.util.ArrayList;

public class ModelComplementaryDetail {

    private static ModelComplementaryDetail ourInstance = new ModelComplementaryDetail();

    private ArrayList<ComplementaryDetail> complementaryDetails;

    public static ModelComplementaryDetail getInstance() {
        return ourInstance;
    }

    private ModelComplementaryDetail() {
    }

    public ArrayList<ComplementaryDetail> getComplementaryDetails() {
        return complementaryDetails;
    }

    public void setComplementaryDetails(ArrayList<ComplementaryDetail> complementaryDetails) {
        this.complementaryDetails = complementaryDetails;
    }

    /**
     * Creates the list on the first append so later batches add to it, and a null argument makes
     * addAll throw NullPointerException. If the list came from the setter, this appends into the
     * caller's own list object.
     */
    public void addMoreComplementaryDetails(ArrayList<ComplementaryDetail> complementaryDetails){

        if (this.complementaryDetails == null){
            this.complementaryDetails = new ArrayList<>();
        }
        this.complementaryDetails.addAll(complementaryDetails);
    }
}
