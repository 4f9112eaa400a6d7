/*
 * Carries the display details of one tour in an itinerary: the tour, option and transfer names, an
 * image string, a location and an int ItenararyId, all behind plain accessors.
 */
package com.valrilio.goa.holiday.model;

public class lsttour {
	
	String TourName;
	/**
	 * This field is primitive, so it reads 0 when unset, while the String fields read null.
	 */
	int ItenararyId;
    String TourOptionName; 
    String TransferName;
    /**
     * Kept as the given text; nothing here checks its form.
     */
    String TourImage;
    String Location;
	
	
	public String getTourName() {
		return TourName;
	}
	public void setTourName(String tourName) {
		TourName = tourName;
	}
	public int getItenararyId() {
		return ItenararyId;
	}
	public void setItenararyId(int itenararyId) {
		ItenararyId = itenararyId;
	}
	public String getTourOptionName() {
		return TourOptionName;
	}
	public void setTourOptionName(String tourOptionName) {
		TourOptionName = tourOptionName;
	}
	public String getTransferName() {
		return TransferName;
	}
	public void setTransferName(String transferName) {
		TransferName = transferName;
	}
	public String getTourImage() {
		return TourImage;
	}
	public void setTourImage(String tourImage) {
		TourImage = tourImage;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	
	

}
