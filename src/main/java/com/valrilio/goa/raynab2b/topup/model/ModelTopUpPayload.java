/*
 * Keeps one lazily created ModelTopUpPayload for the whole process, which holds a
 * SetterTopUpPayload. One screen stores the payload here and another can fetch it without passing
 * it through an Intent.
 */
package com.valrilio.goa.raynab2b.topup.model;

import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPayload;

/**
 * ModelTopUpPayload is ModelClass Class for TopUpPayload
 */
public class ModelTopUpPayload
{
    //region Variable Declaration
    private static ModelTopUpPayload modelTopUpPayload;
    //endregion

    //region Public Variable declaration
    public SetterTopUpPayload setterTopUpPayload;
    //endregion

    private ModelTopUpPayload()
    {
    }

    /**
     * The first call creates the instance and every later call returns that same object, so the
     * payload lasts as long as the process.
     */
    public static ModelTopUpPayload getInstance()
    {
        if (modelTopUpPayload == null)
        {
            modelTopUpPayload = new ModelTopUpPayload();
            return modelTopUpPayload;
        } else
        {
            return modelTopUpPayload;
        }
    }

    /**
     * Returns null until a payload has been stored.
     */
    public SetterTopUpPayload getSetterTopUpPayload()
    {
        return setterTopUpPayload;
    }

    /**
     * Replaces any earlier payload instead of merging with it.
     */
    public void setSetterTopUpPayload(SetterTopUpPayload setterTopUpPayload)
    {
        this.setterTopUpPayload = setterTopUpPayload;
    }
}
