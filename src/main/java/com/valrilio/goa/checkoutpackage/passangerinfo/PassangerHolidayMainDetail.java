/*
 * A plain data holder for one holiday booking's passenger details: adult and child SetterItem
 * lists, pick-up entries, tours, a single room-data object, a single custom hotel and tour
 * selection, and a hotel title. ModelPassangerDetailHoliday keeps one of these as its current
 * detail. The setters store the given objects as they are, without copying.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import com.valrilio.goa.passengerdetail.setters.SetterItem;

import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;

import java.util.List;

public class PassangerHolidayMainDetail {
    /**
     * This field starts as an empty string rather than null, unlike the other fields, which stay
     * null until set.
     */
    private String ItemTitleHotel="";
    private List<SetterItem> passengerList;
    private List<SetterItem> passengerChildList;
    private List<LstPickupHoliday> lstPickupList;
    private List<LstTour> lstTours;
    /**
     * This holds one ModelRoomData, whereas SetterHolidayMainDetail keeps a list of them, so
     * moving data between the two types needs a conversion at this point.
     */
    private ModelRoomData roomDatas;
    private ModelCustomHotelTourSelection lstcustoHotelTourSelection;

    public List<SetterItem> getPassengerChildList() {
        return passengerChildList;
    }

    public void setPassengerChildList(List<SetterItem> passengerChildList) {
        this.passengerChildList = passengerChildList;
    }

    public void setItemTitleHotel(String itemTitleHotel) {
        ItemTitleHotel = itemTitleHotel;
    }

    public List<LstTour> getLstTours() {
        return lstTours;
    }

    public void setLstTours(List<LstTour> lstTours) {
        this.lstTours = lstTours;
    }

    public ModelRoomData getRoomDatas() {
        return roomDatas;
    }

    public void setRoomDatas(ModelRoomData roomDatas) {
        this.roomDatas = roomDatas;
    }

    public ModelCustomHotelTourSelection getLstcustoHotelTourSelection() {
        return lstcustoHotelTourSelection;
    }

    public void setLstcustoHotelTourSelection(ModelCustomHotelTourSelection lstcustoHotelTourSelection) {
        this.lstcustoHotelTourSelection = lstcustoHotelTourSelection;
    }

    public List<SetterItem> getPassengerList() {

        return passengerList;
    }

    public void setPassengerList(List<SetterItem> passengerList) {
        this.passengerList = passengerList;
    }

    public List<LstPickupHoliday> getLstPickupList() {
        return lstPickupList;
    }

    public void setLstPickupList(List<LstPickupHoliday> lstPickupList) {
        this.lstPickupList = lstPickupList;
    }
}
