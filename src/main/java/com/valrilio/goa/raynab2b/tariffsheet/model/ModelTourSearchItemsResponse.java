package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourSearchItemsResponse;

/**
 * Holds the latest tour search items response for the whole process. The field and accessor names
 * say "TariffResult", but the stored type is SetterTourSearchItemsResponse.
 */
@SuppressWarnings("ALL")
public class ModelTourSearchItemsResponse {

    private static ModelTourSearchItemsResponse modelTourSearchItemsResponse;

    private SetterTourSearchItemsResponse setterTourTariffResult;

    private ModelTourSearchItemsResponse() {

    }

    public static ModelTourSearchItemsResponse getInstance() {
        // There is no locking here, so concurrent first calls could create separate instances.
        if (modelTourSearchItemsResponse == null) {
            modelTourSearchItemsResponse = new ModelTourSearchItemsResponse();
        }
        return modelTourSearchItemsResponse;
    }

    public SetterTourSearchItemsResponse getSetterTourTariffResult() {
        return setterTourTariffResult;
    }

    public void setSetterTourTariffResult(SetterTourSearchItemsResponse setterTourTariffResult) {
        this.setterTourTariffResult = setterTourTariffResult;
    }
}
