/*
 * Holds one row of tour pricing: an option name, a duration, and adult and child prices both
 * without and with transfer, all as strings. Its only constructor takes all six values, so there
 * is no no-argument form and each row is built with every value supplied. Setters can change
 * single values afterwards.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

public class SetterNonPrivateTransferList {
    private String tourOptionName;
    private String duration;
    private String withoutTransferAdult;
    private String withoutTransferChild;
    private String withTransferAdult;
    private String withTransferChild;

    /**
     * Parameters run name, duration, then without-transfer adult and child, then with-transfer
     * adult and child. All six are strings, so swapping two still compiles but stores prices in
     * the wrong fields; for example, passing the with-transfer adult price third puts it in the
     * without-transfer adult slot.
     */
    public SetterNonPrivateTransferList(String tourOptionName, String duration, String withoutTransferAdult, String withoutTransferChild, String withTransferAdult, String withTransferChild) {
        this.tourOptionName = tourOptionName;
        this.duration = duration;
        this.withoutTransferAdult = withoutTransferAdult;
        this.withoutTransferChild = withoutTransferChild;
        this.withTransferAdult = withTransferAdult;
        this.withTransferChild = withTransferChild;
    }

    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        this.tourOptionName = tourOptionName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWithoutTransferAdult() {
        return withoutTransferAdult;
    }

    public void setWithoutTransferAdult(String withoutTransferAdult) {
        this.withoutTransferAdult = withoutTransferAdult;
    }

    public String getWithoutTransferChild() {
        return withoutTransferChild;
    }

    public void setWithoutTransferChild(String withoutTransferChild) {
        this.withoutTransferChild = withoutTransferChild;
    }

    public String getWithTransferAdult() {
        return withTransferAdult;
    }

    public void setWithTransferAdult(String withTransferAdult) {
        this.withTransferAdult = withTransferAdult;
    }

    public String getWithTransferChild() {
        return withTransferChild;
    }

    public void setWithTransferChild(String withTransferChild) {
        this.withTransferChild = withTransferChild;
    }
}
