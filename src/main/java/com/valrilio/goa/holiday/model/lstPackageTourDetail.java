/*
 * Carries one tour line of a package: tour, time option and transfer ids with their names, a
 * buying and a selling price for each of company, agent and sub-agent, and per-adult, per-child
 * and total amounts. The accessors only copy values in and out. Nothing here computes a final or
 * total amount from the others, so these values agree only if the caller sets them consistently.
 * The fields are package-private, so code in the same package can read and write them without the
 * accessors.
 */
package com.valrilio.goa.holiday.model;

public class lstPackageTourDetail {
	/**
	 * Primitive ids default to 0 when never set, so 0 cannot be told apart from a missing id.
	 */
	int CityTourID;
	int TourTimeOptionId;
	int TransferId;
	String TourName;
	String TourOptionName;
	String TransferName;
	/**
	 * These six prices are boxed Double and stay null until set; reading one into a double unboxes
	 * it and throws NullPointerException on null.
	 */
	Double CompanyBuyingPrice;
	Double CompanySellingPrice;
	Double AgentBuyingPrice;
	Double AgentSellingPrice;
	Double SubAgentBuyingPice;
	Double SubAgentSellingPrice;
	/**
	 * The amounts below are primitive float and default to 0.0f. A float keeps only about seven
	 * significant digits, so a value of 1234567.89 is held as 1234567.875.
	 */
	float AdultSellingPrice;
	float ChildSellingPrice;
	float FinalAdultAmount;
	float FinalChildAmount;
	/**
	 * This field is set on its own; the class never sums the adult and child amounts into it.
	 */
	float TotalPrice;
	
	
	
	public int getCityTourID() {
		return CityTourID;
	}
	public void setCityTourID(int cityTourID) {
		CityTourID = cityTourID;
	}
	public Double getCompanyBuyingPrice() {
		return CompanyBuyingPrice;
	}
	public void setCompanyBuyingPrice(Double companyBuyingPrice) {
		CompanyBuyingPrice = companyBuyingPrice;
	}
	public Double getCompanySellingPrice() {
		return CompanySellingPrice;
	}
	public void setCompanySellingPrice(Double companySellingPrice) {
		CompanySellingPrice = companySellingPrice;
	}
	public Double getAgentBuyingPrice() {
		return AgentBuyingPrice;
	}
	public void setAgentBuyingPrice(Double agentBuyingPrice) {
		AgentBuyingPrice = agentBuyingPrice;
	}
	public Double getAgentSellingPrice() {
		return AgentSellingPrice;
	}
	public void setAgentSellingPrice(Double agentSellingPrice) {
		AgentSellingPrice = agentSellingPrice;
	}
	public Double getSubAgentBuyingPice() {
		return SubAgentBuyingPice;
	}
	public void setSubAgentBuyingPice(Double subAgentBuyingPice) {
		SubAgentBuyingPice = subAgentBuyingPice;
	}
	public Double getSubAgentSellingPrice() {
		return SubAgentSellingPrice;
	}
	public void setSubAgentSellingPrice(Double subAgentSellingPrice) {
		SubAgentSellingPrice = subAgentSellingPrice;
	}
	public float getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(float totalPrice) {
		TotalPrice = totalPrice;
	}
	public float getFinalChildAmount() {
		return FinalChildAmount;
	}
	public void setFinalChildAmount(float finalChildAmount) {
		FinalChildAmount = finalChildAmount;
	}
	public int getTourTimeOptionId() {
		return TourTimeOptionId;
	}
	public void setTourTimeOptionId(int tourTimeOptionId) {
		TourTimeOptionId = tourTimeOptionId;
	}
	public String getTourName() {
		return TourName;
	}
	public void setTourName(String tourName) {
		TourName = tourName;
	}
	public String getTourOptionName() {
		return TourOptionName;
	}
	public void setTourOptionName(String tourOptionName) {
		TourOptionName = tourOptionName;
	}
	public int getTransferId() {
		return TransferId;
	}
	public void setTransferId(int transferId) {
		TransferId = transferId;
	}
	public String getTransferName() {
		return TransferName;
	}
	public void setTransferName(String transferName) {
		TransferName = transferName;
	}
	public float getAdultSellingPrice() {
		return AdultSellingPrice;
	}
	public void setAdultSellingPrice(float adultSellingPrice) {
		AdultSellingPrice = adultSellingPrice;
	}
	public float getChildSellingPrice() {
		return ChildSellingPrice;
	}
	public void setChildSellingPrice(float childSellingPrice) {
		ChildSellingPrice = childSellingPrice;
	}
	public float getFinalAdultAmount() {
		return FinalAdultAmount;
	}
	public void setFinalAdultAmount(float finalAdultAmount) {
		FinalAdultAmount = finalAdultAmount;
	}
	
	
	
	

}
