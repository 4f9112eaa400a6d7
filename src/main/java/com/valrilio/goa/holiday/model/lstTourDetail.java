/*
 * Describes one tour booked on a given day of a package: package and day, tour, tour option and
 * transfer ids with their names, adult and child amounts, and a total price. All accessors are
 * plain pass-throughs, and nothing derives the total from the amounts.
 */
package com.valrilio.goa.holiday.model;

public class lstTourDetail {
	
	
    int PackageId;
    int Day;
    int TourId;
    String TourName;
    int TourOptionId;
    String TourOptionName;
    int   TransferId;
    String TransferName;
    /**
     * These amounts are whole numbers. Copying in a float amount such as 12.75f needs an explicit
     * cast, which truncates it to 12.
     */
    int FinalAdultAmount;
    int FinalChildAmount;
    /**
     * Boxed Double, null until set, unlike the int fields above, which default to 0.
     */
    Double TotalPrice;
    
    
	
	
	public Double getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		TotalPrice = totalPrice;
	}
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
	public int getTourId() {
		return TourId;
	}
	public void setTourId(int tourId) {
		TourId = tourId;
	}
	
	public String getTourName() {
		return TourName;
	}
	public void setTourName(String tourName) {
		TourName = tourName;
	}
	public int getTourOptionId() {
		return TourOptionId;
	}
	public void setTourOptionId(int tourOptionId) {
		TourOptionId = tourOptionId;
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
	public int getTransferId() {
		return TransferId;
	}
	public void setTransferId(int transferId) {
		TransferId = transferId;
	}
	public int getFinalAdultAmount() {
		return FinalAdultAmount;
	}
	public void setFinalAdultAmount(int finalAdultAmount) {
		FinalAdultAmount = finalAdultAmount;
	}
	public int getFinalChildAmount() {
		return FinalChildAmount;
	}
	public void setFinalChildAmount(int finalChildAmount) {
		FinalChildAmount = finalChildAmount;
	}
	
	

}
