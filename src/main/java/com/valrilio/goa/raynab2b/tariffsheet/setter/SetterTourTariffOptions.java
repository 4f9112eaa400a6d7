/*
 * Holds the options for building a tour tariff sheet as plain mutable state: boolean flags, a
 * passenger range, a markup, and currency and city/country text. The two currency fields are read
 * from the login-details singleton when an instance is created. An instance must therefore be
 * built after those details are set, and it does not see later changes to them.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;

public class SetterTourTariffOptions {
    /**
     * Every flag starts false except tourtariff, which starts true. Setting all does not change
     * any other flag, so code that acts on it must check it separately.
     */
    private boolean description,pickupTime,withoutTransfer,sharingTransfer,privateTransfer,tourtariff=true,all,inclusions,duration,superSaverTariff;
    /**
     * The defaults give a range of 1 to 6 passengers and zero markup. The setters store values as
     * given, so nothing here keeps fromPax at or below toPax or above zero.
     */
    private int fromPax=1,toPax=6,markup=0;
    /**
     * Evaluated once for each construction; String.valueOf turns the selected currency ID into
     * text, so an ID of 3 becomes "3". If getSetterLoginDetails returns null, construction throws
     * NullPointerException.
     */
    private String currencyCode= String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getSelectCurrencyID());
    /**
     * Copied from the same login details at construction; setCurrencyShortName replaces only this
     * instance's copy.
     */
    private String currencyShortName= ModelLoginDetails.getInstance().getSetterLoginDetails().getCurrencyShortName();
    /**
     * Both stay null until their setters are called.
     */
    private String cityName,countryName;
    private boolean discountDealTariff;

    public boolean isSuperSaverTariff() {
        return superSaverTariff;
    }

    public void setSuperSaverTariff(boolean superSaverTariff) {
        this.superSaverTariff = superSaverTariff;
    }

    public boolean isDiscountDealTariff() {
        return discountDealTariff;
    }

    public void setDiscountDealTariff(boolean discountDealTariff) {
        this.discountDealTariff = discountDealTariff;
    }

    public boolean isTourtariff() {
        return tourtariff;
    }

    public void setTourtariff(boolean tourtariff) {
        this.tourtariff = tourtariff;
    }

    public int getMarkup() {
        return markup;
    }

    public void setMarkup(int markup) {
        this.markup = markup;
    }

    public boolean isWithoutTransfer() {
        return withoutTransfer;
    }

    public void setWithoutTransfer(boolean withoutTransfer) {
        this.withoutTransfer = withoutTransfer;
    }

    public boolean isSharingTransfer() {
        return sharingTransfer;
    }

    public void setSharingTransfer(boolean sharingTransfer) {
        this.sharingTransfer = sharingTransfer;
    }

    public boolean isPrivateTransfer() {
        return privateTransfer;
    }

    public void setPrivateTransfer(boolean privateTransfer) {
        this.privateTransfer = privateTransfer;
    }

    public boolean isPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(boolean pickupTime) {
        this.pickupTime = pickupTime;
    }

    public boolean isDuration() {
        return duration;
    }

    public void setDuration(boolean duration) {
        this.duration = duration;
    }

    public boolean isDescription() {

        return description;
    }

    public void setDescription(boolean description) {
        this.description = description;
    }

    public boolean isInclusions() {
        return inclusions;
    }

    public void setInclusions(boolean inclusions) {
        this.inclusions = inclusions;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public int getFromPax() {
        return fromPax;
    }

    public void setFromPax(int fromPax) {
        this.fromPax = fromPax;
    }

    public int getToPax() {
        return toPax;
    }

    public void setToPax(int toPax) {
        this.toPax = toPax;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Replaces the login-derived code for this instance only. It is not checked against
     * currencyShortName, so the two can disagree if only one is set.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public void setCurrencyShortName(String currencyShortName) {
        this.currencyShortName = currencyShortName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

}
