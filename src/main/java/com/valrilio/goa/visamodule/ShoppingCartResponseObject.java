/*
 * Carries the reference number, status and description of a cart response as plain strings, with a
 * toString for logging.
 */
package com.valrilio.goa.visamodule;

public class ShoppingCartResponseObject {
	private String ReferenceNo;
	private String Status;
	private String Description;

	public String getReferenceNo() {
		return ReferenceNo;
	}

	public void setReferenceNo(String ReferenceNo) {
		this.ReferenceNo = ReferenceNo;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	/**
	 * Returns the String field typed as Object, so callers must cast it or call toString to use it
	 * as text.
	 */
	public Object getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	@Override
	public String toString() {
		return "ShoppingCartResponseObject [ReferenceNo=" + ReferenceNo + ", Status="
				+ Status + ", Description=" + Description + "]";
	}

}
