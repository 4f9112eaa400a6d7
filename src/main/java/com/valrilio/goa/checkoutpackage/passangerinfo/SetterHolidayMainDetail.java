/*
 * A data holder for one holiday item as a set of lists: passenger SetterItems, per-hotel groups of
 * parents and children (SetterHotelItemHoliday), pick-ups, tours, room data and custom hotel-tour
 * selections, plus an item title and a hotel title. ModelHolidayPassengers keeps one of these as
 * current and also a list of them. The setters keep the caller's list objects, so edits to those
 * lists show through the getters.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import com.valrilio.goa.passengerdetail.setters.SetterItem;

import com.valrilio.goa.holiday.payloadSetter.LstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;

import java.util.ArrayList;
import java.util.List;

public class SetterHolidayMainDetail {
    private ArrayList<SetterItem> listSetterItems;
    /**
     * Each entry splits one hotel's occupants into a parents list and a children list.
     */
    private ArrayList<SetterHotelItemHoliday> setterHotelItems;
    private List<LstPickupHoliday> lstPickupList;
    private List<LstTour> lstTours;
    /**
     * This is a list here, unlike the single ModelRoomData in PassangerHolidayMainDetail.
     */
    private List<ModelRoomData> roomDatas;
    private List<ModelCustomHotelTourSelection> lstcustoHotelTourSelection;
    /**
     * Both titles start as empty strings, so the getters return "" rather than null until a setter
     * runs; a setter given null still stores null.
     */
    private String ItemTitle="";
    private String ItemTitleHotel="";

    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String itemTitle) {
        ItemTitle = itemTitle;
    }

    public String getItemTitleHotel() {
        return ItemTitleHotel;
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

    public List<ModelRoomData> getRoomDatas() {
        return roomDatas;
    }

    public void setRoomDatas(List<ModelRoomData> roomDatas) {
        this.roomDatas = roomDatas;
    }

    public List<ModelCustomHotelTourSelection> getLstcustoHotelTourSelection() {
        return lstcustoHotelTourSelection;
    }

    public void setLstcustoHotelTourSelection(List<ModelCustomHotelTourSelection> lstcustoHotelTourSelection) {
        this.lstcustoHotelTourSelection = lstcustoHotelTourSelection;
    }

    public ArrayList<SetterItem> getListSetterItems() {
        return listSetterItems;
    }

    public void setListSetterItems(ArrayList<SetterItem> listSetterItems) {
        this.listSetterItems = listSetterItems;
    }

    public ArrayList<SetterHotelItemHoliday> getSetterHotelItems() {
        return setterHotelItems;
    }

    public void setSetterHotelItems(ArrayList<SetterHotelItemHoliday> setterHotelItems) {
        this.setterHotelItems = setterHotelItems;
    }

    public List<LstPickupHoliday> getLstPickupList() {
        return lstPickupList;
    }

    public void setLstPickupList(List<LstPickupHoliday> lstPickupList) {
        this.lstPickupList = lstPickupList;
    }
}
