/*
 * Holds one shared set of holiday package selections: the chosen hotels, tours, per-day itinerary,
 * hotel options, room and allocations. This lets separate steps read what an earlier step stored.
 * Callers reach it through getInstance, which builds the object on first use and then returns that
 * same object, so every setter changes state seen by all later readers. Most fields are plain
 * get/set pairs that stay null until set. The cart option list is the exception: it is created
 * empty in the constructor and only appended to, removed from by index, or cleared.
 */
package com.valrilio.goa.holiday.model;

import com.valrilio.goa.hotel.setters.RoomRateDetail;

import java.util.ArrayList;
import java.util.List;

public class HolidayTourModel {
  /**
   * The single shared instance, null until the first getInstance call creates it.
   */
  private static HolidayTourModel tourModel;
  public List<HotelDetail> selectedHotelList;
  private List<XmlHotelTourDetail> checkedTourList;
  private List<XmlHotelTourDetail> itinerayperdayList;
  private HotelDetail selectedhotelDetail;
  private int currentTour;
  private List<XmlHotelOptionDetail> currentOptionDetailList;
  private String packagepriceGrandotal;
  private List<XmlHotelOptionDetail> optionDetailListForCart;
  private XmlHotelOptionDetail xmlHotelOptionDetailSelected;
  private int currentRoomCancellationPostion;
  private int currentSelectedHotelPostion;
  private PkgRoomDetailList selectedRoom;
  private String PackageRoomNo;
  private List<RoomRateDetail> roomRateDetails = null;
  private List<PkgHotelAllocationList> selectedHotelallocatioList;

  /**
   * Private, so instances come only from getInstance. The cart list is created here so the add,
   * remove and clear methods never meet a null list, and the three position fields start at index
   * 0.
   */
  private HolidayTourModel() {
    optionDetailListForCart = new ArrayList<>();
    currentTour = 0;
    currentRoomCancellationPostion = 0;
    currentSelectedHotelPostion = 0;
  }

  /**
   * Lazy creation: the first call builds the model and later calls return it unchanged, so
   * selections persist until their fields are overwritten.
   */
  public static HolidayTourModel getInstance() {
    if (tourModel == null) {
      tourModel = new HolidayTourModel();
    }
    return tourModel;
  }

  public List<RoomRateDetail> getRoomRateDetails() {
    return roomRateDetails;
  }

  public void setRoomRateDetails(List<RoomRateDetail> roomRateDetails) {
    this.roomRateDetails = roomRateDetails;
  }

  public String getPackageRoomNo() {
    return PackageRoomNo;
  }

  public void setPackageRoomNo(String packageRoomNo) {
    PackageRoomNo = packageRoomNo;
  }

  public HotelDetail getSelectedhotelDetail() {
    return selectedhotelDetail;
  }

  public void setSelectedhotelDetail(HotelDetail selectedhotelDetail) {
    this.selectedhotelDetail = selectedhotelDetail;
  }

  public List<XmlHotelOptionDetail> getCurrentOptionDetailList() {
    return currentOptionDetailList;
  }

  public void setCurrentOptionDetailList(List<XmlHotelOptionDetail> currentOptionDetailList) {
    this.currentOptionDetailList = currentOptionDetailList;
  }

  public void setPackagepriceGrandotal(String packagepriceGrandotal) {
    this.packagepriceGrandotal = packagepriceGrandotal;
  }

  /**
   * Returns the live list rather than a copy, so changes made through it are seen by every user of
   * the singleton.
   */
  public List<XmlHotelOptionDetail> getOptionDetailListForCart() {
    return optionDetailListForCart;
  }

  public void clearOptionDetailListForCart() {
    optionDetailListForCart.clear();
  }

  /**
   * Appends every element of the given list to the existing cart list instead of replacing it, so
   * passing the same list twice stores its items twice. Passing null throws a NullPointerException
   * from addAll.
   */
  public void addOptionDetailListForCart(List<XmlHotelOptionDetail> optionDetailListForCart) {
    this.optionDetailListForCart.addAll(optionDetailListForCart);
  }

  /**
   * Because pos is an int, this is the index form of remove. It shifts later items down one place,
   * so an index taken before the call may point at a different item afterwards. A pos outside 0 to
   * size minus 1 throws IndexOutOfBoundsException.
   */
  public void RemoveElementOptionDetailListForCart(int pos) {
    this.optionDetailListForCart.remove(pos);
  }

  public XmlHotelOptionDetail getXmlHotelOptionDetailSelected() {
    return xmlHotelOptionDetailSelected;
  }

  public void setXmlHotelOptionDetailSelected(
      XmlHotelOptionDetail xmlHotelOptionDetailSelected) {
    this.xmlHotelOptionDetailSelected = xmlHotelOptionDetailSelected;
  }

  public int getCurrentRoomCancellationPostion() {
    return currentRoomCancellationPostion;
  }

  public void setCurrentRoomCancellationPostion(int currentRoomCancellationPostion) {
    this.currentRoomCancellationPostion = currentRoomCancellationPostion;
  }

  public int getCurrentSelectedHotelPostion() {
    return currentSelectedHotelPostion;
  }

  public void setCurrentSelectedHotelPostion(int currentSelectedHotelPostion) {
    this.currentSelectedHotelPostion = currentSelectedHotelPostion;
  }

  public List<XmlHotelTourDetail> getCheckedTourList() {
    return checkedTourList;
  }

  public void setCheckedTourList(List<XmlHotelTourDetail> checkedTourList) {
    this.checkedTourList = checkedTourList;
  }

  public List<XmlHotelTourDetail> getItinerayperdayList() {
    return itinerayperdayList;
  }

  public void setItinerayperdayList(List<XmlHotelTourDetail> itinerayperdayList) {
    this.itinerayperdayList = itinerayperdayList;
  }

  public int getCurrentTour() {
    return currentTour;
  }

  public void setCurrentTour(int currentTour) {
    this.currentTour = currentTour;
  }

  public List<HotelDetail> getSelectedHotelList() {
    return selectedHotelList;
  }

  public void setSelectedHotelList(List<HotelDetail> selectedHotelList) {
    this.selectedHotelList = selectedHotelList;
  }

  public PkgRoomDetailList getSelectedRoom() {
    return selectedRoom;
  }

  public void setSelectedRoom(PkgRoomDetailList selectedRoom) {
    this.selectedRoom = selectedRoom;
  }

  public List<PkgHotelAllocationList> getSelectedHotelallocatioList() {
    return selectedHotelallocatioList;
  }

  public void setSelectedHotelallocatioList(List<PkgHotelAllocationList> hotelAllocatioList) {
    this.selectedHotelallocatioList = hotelAllocatioList;
  }
}
