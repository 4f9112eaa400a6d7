/*
 * Holds a single lazily created instance that carries the latest hotel tariff result. Each setter
 * call replaces the previous result, and the getter returns null until a result has been stored.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffResult;

public class ModelHotelTariffResult {

    private static ModelHotelTariffResult modelHotelTariffResult;

    private SetterHotelTariffResult setterHotelTariffResult;

    private ModelHotelTariffResult() {

    }

    public static ModelHotelTariffResult getInstance() {
        // The instance is created on the first request and reused after that.
        if (modelHotelTariffResult == null) {
            modelHotelTariffResult = new ModelHotelTariffResult();
        }
        return modelHotelTariffResult;
    }

    public SetterHotelTariffResult getSetterHotelTariffResult() {
        return setterHotelTariffResult;
    }

    public void setSetterHotelTariffResult(SetterHotelTariffResult setterHotelTariffResult) {
        this.setterHotelTariffResult = setterHotelTariffResult;
    }
}
