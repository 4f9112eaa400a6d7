/*
 * Pairs a list of LstRoomDetail entries with one LstRoomDetail kept apart in currenRoomDetail.
 * Both start null and each setter stores the given reference as is, so nothing here checks that
 * the single entry belongs to the list.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;

public class SetterCommonRoomDetails {
    private ArrayList<LstRoomDetail> listRoomDetail;
    private LstRoomDetail currenRoomDetail;

    public ArrayList<LstRoomDetail> getListRoomDetail() {
        return listRoomDetail;
    }

    public void setListRoomDetail(ArrayList<LstRoomDetail> listRoomDetail) {
        this.listRoomDetail = listRoomDetail;
    }

    public LstRoomDetail getCurrenRoomDetail() {
        return currenRoomDetail;
    }

    public void setCurrenRoomDetail(LstRoomDetail currenRoomDetail) {
        this.currenRoomDetail = currenRoomDetail;
    }
}
