/*
 * Keeps tour filter choices in static fields shared by the whole process: two price sort flags and
 * three transfer flags. They are read and written through static accessors, and resetPreference
 * restores the defaults. Because the state is static, a change is seen by every later reader in
 * the same process until it is reset or changed again.
 */
package com.valrilio.goa.tourmodule.setters;

public class SetterTourFilterPreference {
    /**
     * The defaults are priceLtoH true and the other four false. resetPreference sets the same five
     * values, so both places must change together.
     */
    private static boolean priceLtoH=true;
    private static boolean priceHtoL=false;
    private static boolean transferSharing=false;
    private static boolean transferPrivate=false;
    private static boolean transferWithout=false;

    /**
     * Each setter changes only its own flag. Turning priceLtoH on does not turn priceHtoL off, so
     * callers set both sort flags themselves.
     */
    public static void resetPreference(){
        setPriceLtoH(true);
        setPriceHtoL(false);
        setTransferSharing(false);
        setTransferPrivate(false);
        setTransferWithout(false);
    }

    public static boolean isPriceLtoH() {
        return priceLtoH;
    }

    public static void setPriceLtoH(boolean priceLtoH) {
        SetterTourFilterPreference.priceLtoH = priceLtoH;
    }

    public static boolean isPriceHtoL() {
        return priceHtoL;
    }

    public static void setPriceHtoL(boolean priceHtoL) {
        SetterTourFilterPreference.priceHtoL = priceHtoL;
    }

    public static boolean isTransferSharing() {
        return transferSharing;
    }

    public static void setTransferSharing(boolean transferSharing) {
        SetterTourFilterPreference.transferSharing = transferSharing;
    }

    public static boolean isTransferPrivate() {
        return transferPrivate;
    }

    public static void setTransferPrivate(boolean transferPrivate) {
        SetterTourFilterPreference.transferPrivate = transferPrivate;
    }

    public static boolean isTransferWithout() {
        return transferWithout;
    }

    public static void setTransferWithout(boolean transferWithout) {
        SetterTourFilterPreference.transferWithout = transferWithout;
    }
}
