/*
 * Holds a reference number, status and description as strings, with plain accessors and a toString
 * that prints all three.
 */
package com.valrilio.goa.holiday.shoppingcart;

public class ShoppingCartResponseObject {
	private String ReferenceNo;
	private String Status;
	private String Description;

	public String getReferenceNo() {
		return ReferenceNo;
	}
	public void setReferenceNo(String referenceNo) {
		ReferenceNo = referenceNo;
	}
	public String getStatus() {
		return Status;
	}
	
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * Returns the stored String typed as Object, so callers need a cast to use String methods on
	 * it.
	 */
	public Object getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	@Override
	public String toString() {
		return "ShoppingCartResponseObject [ReferenceNo=" + ReferenceNo
				+ ", Status=" + Status + ", Description=" + Description + "]";
	}	
	
	
}
