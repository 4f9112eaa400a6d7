/*
 * Read-only Gson model with no setters: every value comes from deserialising the message data. The
 * capitalised keys in the annotations must appear spelled exactly so, and any string whose key is
 * absent stays null.
 */
package com.valrilio.goa.settersnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of a push message: what the notification shows and the ids the splash routes on.
 */
public class SetterNotification {

    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * The key is read as "SubTitel", spelled as here.
     */
    @SerializedName("SubTitel")
    @Expose
    private String subTitel;
    /**
     * A primitive int, so a message without NotificationType reads as 0, not null.
     */
    @SerializedName("NotificationType")
    @Expose
    private int notificationType;
    /**
     * The field and getter say cityid, but the key read is "CityId".
     */
    @SerializedName("CityId")
    @Expose
    private String cityid;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("TourId")
    @Expose
    private String tourId;
    @SerializedName("ComboId")
    @Expose
    private String comboId;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    /**
     * The key is "ImagUrl" as spelled; a message without it leaves getImagUrl returning null.
     */
    @SerializedName("ImagUrl")
    @Expose
    private String imagUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitel() {
        return subTitel;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getTourId() {
        return tourId;
    }

    public String getComboId() {
        return comboId;
    }

    public String getTourName() {
        return tourName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getImagUrl() {
        return imagUrl;
    }
}
