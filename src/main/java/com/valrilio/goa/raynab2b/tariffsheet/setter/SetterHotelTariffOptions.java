/*
 * Collects the options for a hotel tariff request: a hotel id, a from and to date, a region,
 * several string flags that default to "0", and an int extra markup that defaults to 0. Callers
 * set what they need and leave the rest at those defaults. All values other than the markup are
 * strings, so the flags are compared and sent as text.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

public class SetterHotelTariffOptions {
    private String RaynaId;
    private String FromDate;
    private String ToDate;
    private String Region;
    /**
     * Each flag starts as the string "0", not null, so an untouched options object still carries a
     * value for every flag.
     */
    private String Rateonly = "0";
    private String Hoteldesc = "0";
    private String Offers = "0";
    private String Occupancy = "0";
    private String Cancelpolicy = "0";
    private String Stopsales = "0";
    private int Extramarkup;

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getRateonly() {
        return Rateonly;
    }

    public void setRateonly(String rateonly) {
        Rateonly = rateonly;
    }

    public String getHoteldesc() {
        return Hoteldesc;
    }

    public void setHoteldesc(String hoteldesc) {
        Hoteldesc = hoteldesc;
    }

    public String getOffers() {
        return Offers;
    }

    public void setOffers(String offers) {
        Offers = offers;
    }

    public String getOccupancy() {
        return Occupancy;
    }

    public void setOccupancy(String occupancy) {
        Occupancy = occupancy;
    }

    public String getCancelpolicy() {
        return Cancelpolicy;
    }

    public void setCancelpolicy(String cancelpolicy) {
        Cancelpolicy = cancelpolicy;
    }

    public String getStopsales() {
        return Stopsales;
    }

    public void setStopsales(String stopsales) {
        Stopsales = stopsales;
    }

    public int getExtramarkup() {
        return Extramarkup;
    }

    public void setExtramarkup(int extramarkup) {
        Extramarkup = extramarkup;
    }
}
