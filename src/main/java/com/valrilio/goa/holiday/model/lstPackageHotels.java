/*
 * Plain mutable holder for one room option of a package: an id, room type, board type, surcharge
 * name and a price, read and written through pass-through accessors with no checks.
 */
package com.valrilio.goa.holiday.model;

public class lstPackageHotels {
      int RaynaId;
      String RaynaRoomTypeName;
      String BoardTypeName;
      String SurchargeName;
      /**
       * Boxed Double, so an unset price is null, while the int id defaults to 0.
       */
      Double Price;
      
      
      
      
	public int getRaynaId() {
		return RaynaId;
	}
	public void setRaynaId(int raynaId) {
		RaynaId = raynaId;
	}
	public String getRaynaRoomTypeName() {
		return RaynaRoomTypeName;
	}
	public void setRaynaRoomTypeName(String raynaRoomTypeName) {
		RaynaRoomTypeName = raynaRoomTypeName;
	}
	public String getBoardTypeName() {
		return BoardTypeName;
	}
	public void setBoardTypeName(String boardTypeName) {
		BoardTypeName = boardTypeName;
	}
	public String getSurchargeName() {
		return SurchargeName;
	}
	public void setSurchargeName(String surchargeName) {
		SurchargeName = surchargeName;
	}
	public Double getPrice() {
		return Price;
	}
	public void setPrice(Double price) {
		Price = price;
	}
      
      
      

}
