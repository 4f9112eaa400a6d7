/*
 * Holds, in one shared instance, the selection itself, the package hotel selling price and the
 * tour and hotel cancel-policy lists. getInstance creates the instance on its first call and
 * returns that same object afterwards. Every caller that goes through getInstance therefore reads
 * and writes the same fields for as long as the static field holds that object.
 */
package com.valrilio.goa.holiday.payloadSetter;

import java.util.ArrayList;
import java.util.List;

public class ModelCustomHotelTourSelection {

    /**
     * The tour policy list starts empty, but the hotel policy list below starts null until
     * setLstPackageHotelCancelpolicies is called. Callers must check it before iterating.
     */
    private List<com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy> lstPackageTourCancelpolicies = new ArrayList<>();
    private List<com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;

    public String getPackageHotelSellingPrice() {
        return PackageHotelSellingPrice;
    }

    public void setPackageHotelSellingPrice(String packageHotelSellingPrice) {
        PackageHotelSellingPrice = packageHotelSellingPrice;
    }

    private String PackageHotelSellingPrice;

    public List<com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy> getLstPackageTourCancelpolicies() {
        return lstPackageTourCancelpolicies;
    }

    public void setLstPackageTourCancelpolicies(List<com.valrilio.goa.holiday.model.LstPackageTourCancelpolicy> lstPackageTourCancelpolicies) {
        this.lstPackageTourCancelpolicies = lstPackageTourCancelpolicies;
    }

    public List<com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy> getLstPackageHotelCancelpolicies() {
        return lstPackageHotelCancelpolicies;
    }

    public void setLstPackageHotelCancelpolicies(List<com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies) {
        this.lstPackageHotelCancelpolicies = lstPackageHotelCancelpolicies;
    }
    public static ModelCustomHotelTourSelection getInstance() {
        if (modelCustomHotelTourSelection == null) {
            modelCustomHotelTourSelection = new ModelCustomHotelTourSelection();
        }
        return modelCustomHotelTourSelection;
    }
    private void ModelCustomHotelTourSelection() {

    }
    /**
     * Public and null at first; it is filled by setCustomHotelTourSelection or by direct
     * assignment.
     */
    public CustomHotelTourSelection customHotelTourSelection;
    private static ModelCustomHotelTourSelection modelCustomHotelTourSelection;

    public CustomHotelTourSelection getCustomHotelTourSelection() {
        return customHotelTourSelection;
    }

    public void setCustomHotelTourSelection(CustomHotelTourSelection customHotelTourSelection) {
        this.customHotelTourSelection = customHotelTourSelection;
    }
}
