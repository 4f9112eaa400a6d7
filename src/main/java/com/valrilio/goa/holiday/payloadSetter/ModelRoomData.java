/*
 * Keeps one shared RoomData. getInstance creates the holder on its first call and returns the same
 * one afterwards, and roomData stays null until it is set.
 */
package com.valrilio.goa.holiday.payloadSetter;

public class ModelRoomData {
    private void ModelRoomData(){

    }
    public static ModelRoomData getInstance(){
        if(modelRoomData==null){
            modelRoomData=new ModelRoomData();
        }
        return modelRoomData;
    }
    public RoomData roomData;

    public RoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(RoomData roomData) {
        this.roomData = roomData;
    }
    private static ModelRoomData modelRoomData;
}
