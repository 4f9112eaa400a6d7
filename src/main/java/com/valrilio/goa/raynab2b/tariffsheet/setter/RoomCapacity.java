/*
 * Describes one room type's capacity as read by Gson. The name and capacity figures arrive as
 * strings, while the ranking, count and row number arrive as Integer wrappers that stay null when
 * their keys are missing. Values are stored as received, without parsing or checks.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomCapacity {

    @SerializedName("RoomName")
    @Expose
    private String roomName;
    /**
     * Capacities are text, so comparing them numerically needs parsing first; for example "10"
     * sorts before "9" as a string.
     */
    @SerializedName("RoomCapacity")
    @Expose
    private String roomCapacity;
    @SerializedName("ChildCapacity")
    @Expose
    private String childCapacity;
    @SerializedName("ExtraBed")
    @Expose
    private String extraBed;
    @SerializedName("Ranking")
    @Expose
    private Integer ranking;
    @SerializedName("CountRID")
    @Expose
    private Integer countRID;
    /**
     * The JSON key is lower-case rownum, unlike the other keys. Gson matches it exactly, so its
     * case must not change here.
     */
    @SerializedName("rownum")
    @Expose
    private Integer rownum;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(String roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public String getChildCapacity() {
        return childCapacity;
    }

    public void setChildCapacity(String childCapacity) {
        this.childCapacity = childCapacity;
    }

    public String getExtraBed() {
        return extraBed;
    }

    public void setExtraBed(String extraBed) {
        this.extraBed = extraBed;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getCountRID() {
        return countRID;
    }

    public void setCountRID(Integer countRID) {
        this.countRID = countRID;
    }

    public Integer getRownum() {
        return rownum;
    }

    public void setRownum(Integer rownum) {
        this.rownum = rownum;
    }

}
