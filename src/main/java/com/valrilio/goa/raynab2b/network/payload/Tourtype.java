/*
 * Holds three independent tariff flags, each a primitive boolean that reads false until set;
 * nothing makes them exclusive, so all three may be true at once, and Payload keeps one instance
 * by reference.
 */
package com.valrilio.goa.raynab2b.network.payload;

public class Tourtype {
    private boolean SupperSaverTariff;

    public boolean isSupperSaverTariff() {
        return SupperSaverTariff;
    }

    public void setSupperSaverTariff(boolean supperSaverTariff) {
        SupperSaverTariff = supperSaverTariff;
    }

    public boolean isDiscountDealTariff() {
        return DiscountDealTariff;
    }

    public void setDiscountDealTariff(boolean discountDealTariff) {
        DiscountDealTariff = discountDealTariff;
    }

    public boolean isTourTariff() {
        return TourTariff;
    }

    public void setTourTariff(boolean tourTariff) {
        TourTariff = tourTariff;
    }

    private boolean DiscountDealTariff;
    private boolean TourTariff;
}
