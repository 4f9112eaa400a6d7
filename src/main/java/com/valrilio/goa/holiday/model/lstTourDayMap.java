/*
 * Groups the tours of one day of a package: a package id, a day number, a tour count and a list of
 * lstTourDetail entries.
 */
package com.valrilio.goa.holiday.model;

import java.util.ArrayList;
import java.util.List;

public class lstTourDayMap {

	
    int PackageId;
    int Day;
    /**
     * This count is stored separately from the list; nothing here keeps it equal to the list's
     * size.
     */
    int NoofTours;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless the setter is
     * given null. The getter and the setter share the list by reference, so changes made to it
     * elsewhere show up in this object.
     */
    List<lstTourDetail> lstTourDetail = new ArrayList<>();
	
	
	public int getPackageId() {
		return PackageId;
	}
	public void setPackageId(int packageId) {
		PackageId = packageId;
	}
	public int getDay() {
		return Day;
	}
	public void setDay(int day) {
		Day = day;
	}
	public int getNoofTours() {
		return NoofTours;
	}
	public void setNoofTours(int noofTours) {
		NoofTours = noofTours;
	}
	public List<lstTourDetail> getLstTourDetail() {
		return lstTourDetail;
	}
	public void setLstTourDetail(List<lstTourDetail> lstTourDetail) {
		this.lstTourDetail = lstTourDetail;
	}
    
    
    
}
