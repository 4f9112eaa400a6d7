/*
 * Lets one part of the process store a tour tariff options object and another read it back,
 * through a single instance that getInstance creates on its first call.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffOptions;

/**
 * Process-wide holder for the current tour tariff options.
 */
public class ModelTourTariffOptions {

    private static ModelTourTariffOptions modelTourTariffOptions;

    private SetterTourTariffOptions setterTourTariffOptions;

    private ModelTourTariffOptions()
    {

    }

    public static ModelTourTariffOptions getInstance()
    {
        // Later calls skip construction and return the existing instance, so every caller shares
        // one stored value.
        if(modelTourTariffOptions==null)
        {
            modelTourTariffOptions=new ModelTourTariffOptions();
        }
        return modelTourTariffOptions;
    }

    public SetterTourTariffOptions getSetterTourTariffOptions() {
        return setterTourTariffOptions;
    }

    public void setSetterTourTariffOptions(SetterTourTariffOptions setterTourTariffOptions) {
        this.setterTourTariffOptions = setterTourTariffOptions;
    }
}
