/*
 * Mutable holder for one visa option in a package: visa, country and processing type ids with
 * their names, plus a buying and a selling rate. The values move in and out through plain
 * accessors that neither check nor compute anything.
 */
package com.valrilio.goa.holiday.model;

public class lstPackageVisa {
	
	/**
	 * Int ids default to 0 when unset, so 0 also stands for a missing id.
	 */
	int VisaId  ;
    String VisaName;
    int CountryId ;
    String OptionName;
    int ProcessingTypeId ;
    String ProcessingTypeName;
    /**
     * Rates are boxed Double and null until set, so callers must check them before unboxing them
     * for arithmetic.
     */
    Double VisaBuyingRate;
    Double  VisaSellingRate;
    
    
	
	
	public int getVisaId() {
		return VisaId;
	}
	public void setVisaId(int visaId) {
		VisaId = visaId;
	}
	public String getVisaName() {
		return VisaName;
	}
	public void setVisaName(String visaName) {
		VisaName = visaName;
	}
	public int getCountryId() {
		return CountryId;
	}
	public void setCountryId(int countryId) {
		CountryId = countryId;
	}
	public String getOptionName() {
		return OptionName;
	}
	public void setOptionName(String optionName) {
		OptionName = optionName;
	}
	public int getProcessingTypeId() {
		return ProcessingTypeId;
	}
	public void setProcessingTypeId(int processingTypeId) {
		ProcessingTypeId = processingTypeId;
	}
	public String getProcessingTypeName() {
		return ProcessingTypeName;
	}
	public void setProcessingTypeName(String processingTypeName) {
		ProcessingTypeName = processingTypeName;
	}
	public Double getVisaBuyingRate() {
		return VisaBuyingRate;
	}
	public void setVisaBuyingRate(Double visaBuyingRate) {
		VisaBuyingRate = visaBuyingRate;
	}
	public Double getVisaSellingRate() {
		return VisaSellingRate;
	}
	public void setVisaSellingRate(Double visaSellingRate) {
		VisaSellingRate = visaSellingRate;
	}

	

}
