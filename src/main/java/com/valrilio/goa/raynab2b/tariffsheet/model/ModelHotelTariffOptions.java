/*
 * Keeps one lazily created holder for the hotel tariff options object. A value set once through
 * the setter can be read back from anywhere through getInstance.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffOptions;

public class ModelHotelTariffOptions {

    private static ModelHotelTariffOptions modelHotelTariffOptions;

    private SetterHotelTariffOptions setterHotelTariffOptions;

    /**
     * Private, so getInstance is the only way to obtain the holder.
     */
    private ModelHotelTariffOptions() {

    }

    public static ModelHotelTariffOptions getInstance() {
        if (modelHotelTariffOptions == null) {
            modelHotelTariffOptions = new ModelHotelTariffOptions();
        }
        return modelHotelTariffOptions;
    }

    public SetterHotelTariffOptions getSetterHotelTariffOptions() {
        return setterHotelTariffOptions;
    }

    public void setSetterHotelTariffOptions(SetterHotelTariffOptions setterHotelTariffOptions) {
        this.setterHotelTariffOptions = setterHotelTariffOptions;
    }
}
