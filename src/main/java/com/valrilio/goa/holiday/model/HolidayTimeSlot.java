/*
 * Holds five values for a supplier tour option: two Integer ids, a supplier name and two Boolean
 * flags. They are set either through the five-argument constructor or through the setters after
 * the empty one. There are no Gson annotations and no logic.
 */
package com.valrilio.goa.holiday.model;

public class HolidayTimeSlot {
    private Integer SupplierTourOptionId;
    private Integer ResourceId;
    private String SupplierName;
    /**
     * These are boxed Booleans, so after the no-argument constructor they are null. Unboxing one
     * in a condition such as if (slot.getMultipletimeslot()) throws NullPointerException.
     */
    private Boolean IsXMLSupplier;
    private Boolean Multipletimeslot;

    public HolidayTimeSlot(){}

    /**
     * Arguments are positional. The two Integers sit next to each other, as do the two Booleans,
     * so swapping either pair still compiles and stores values in the wrong fields.
     */
    public HolidayTimeSlot(Integer supplierTourOptionId, Integer resourceId, String supplierName, Boolean isXMLSupplier, Boolean multipletimeslot) {
        SupplierTourOptionId = supplierTourOptionId;
        ResourceId = resourceId;
        SupplierName = supplierName;
        IsXMLSupplier = isXMLSupplier;
        Multipletimeslot = multipletimeslot;
    }

    public Integer getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(Integer supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    public Integer getResourceId() {
        return ResourceId;
    }

    public void setResourceId(Integer resourceId) {
        ResourceId = resourceId;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * These accessors drop the field's Is prefix, so the bean property name is XMLSupplier.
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
