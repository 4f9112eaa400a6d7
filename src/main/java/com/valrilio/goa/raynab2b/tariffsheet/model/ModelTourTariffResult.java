/*
 * Keeps one lazily created instance holding the tour tariff result. A value stored through the
 * setter is visible to any caller of getInstance.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffResult;

public class ModelTourTariffResult {

    private static ModelTourTariffResult modelTourTariffResult;

    /**
     * Null until set, and setting it again overwrites the earlier result.
     */
    private SetterTourTariffResult setterTourTariffResult;

    private ModelTourTariffResult()
    {

    }

    public static ModelTourTariffResult getInstance()
    {
        if(modelTourTariffResult==null)
        {
            modelTourTariffResult=new ModelTourTariffResult();
        }
        return modelTourTariffResult;
    }

    public SetterTourTariffResult getSetterTourTariffResult() {
        return setterTourTariffResult;
    }

    public void setSetterTourTariffResult(SetterTourTariffResult setterTourTariffResult) {
        this.setterTourTariffResult = setterTourTariffResult;
    }
}
