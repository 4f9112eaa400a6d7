/*
 * Bundles supplier, resource and transfer identifiers plus two Boolean flags for a time slot.
 * These are set either all at once through the six-argument constructor or one by one through
 * setters, and the class has no Gson annotations and no logic.
 */
package com.valrilio.goa.tourmodule.setters.tour;

public class TimeSlot {

    private Integer SupplierTourOptionId;
    private String ResourceId;
    private String transferId;
    private String SupplierName;
    private Boolean IsXMLSupplier;
    private Boolean Multipletimeslot;


    /**
     * Argument order matters here: resourceId, transferId and supplierName are consecutive
     * Strings, so swapping any of them compiles silently and stores values in the wrong fields.
     */
    public TimeSlot(Integer supplierTourOptionId, String resourceId,String transferId, String supplierName, Boolean isXMLSupplier, Boolean multipletimeslot) {
        SupplierTourOptionId = supplierTourOptionId;
        ResourceId = resourceId;
        this.transferId = transferId;
        SupplierName = supplierName;
        IsXMLSupplier = isXMLSupplier;
        Multipletimeslot = multipletimeslot;
    }

    /**
     * Leaves every field null, including both Boolean flags, so unboxing getXMLSupplier() or
     * getMultipletimeslot() in an if test throws NullPointerException until they are set.
     */
    public TimeSlot() {

    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public Integer getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(Integer supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * This getter is named getXMLSupplier, not after the field IsXMLSupplier, so bean
     * introspection sees the property as XMLSupplier.
     */
    public Boolean getXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setXMLSupplier(Boolean XMLSupplier) {
        IsXMLSupplier = XMLSupplier;
    }

    public Boolean getMultipletimeslot() {
        return Multipletimeslot;
    }

    public void setMultipletimeslot(Boolean multipletimeslot) {
        Multipletimeslot = multipletimeslot;
    }
}
