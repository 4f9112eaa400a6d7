/*
 * Keeps one lazily created ModelTopUpPaymentInfo for the process, which holds a
 * SetterTopUpPaymentInfo. Any code that calls getInstance sees the same payment info, with no
 * Intent extras needed to pass it along.
 */
package com.valrilio.goa.raynab2b.topup.model;

import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPaymentInfo;

/**
 * ModelTopUpPaymentInfo is ModelClass Class for TopUpPaymentInfo
 */
public class ModelTopUpPaymentInfo
{
    //region Variable Declaration
    private static ModelTopUpPaymentInfo modelTopUpPaymentInfo;
    //endregion

    //region Public Variable declaration
    public SetterTopUpPaymentInfo setterTopUpPaymentInfo;
    //endregion

    private ModelTopUpPaymentInfo()
    {
    }

    /**
     * The instance is created on the first call and reused afterwards; the private constructor
     * leaves this method as the only way to get one.
     */
    public static ModelTopUpPaymentInfo getInstance()
    {
        if (modelTopUpPaymentInfo == null)
        {
            modelTopUpPaymentInfo = new ModelTopUpPaymentInfo();
            return modelTopUpPaymentInfo;
        } else
        {
            return modelTopUpPaymentInfo;
        }
    }

    /**
     * Returns null until setSetterTopUpPaymentInfo has been called.
     */
    public SetterTopUpPaymentInfo getSetterTopUpPaymentInfo()
    {
        return setterTopUpPaymentInfo;
    }

    /**
     * Overwrites the stored payment info, so the last caller's value is what later readers get.
     */
    public void setSetterTopUpPaymentInfo(SetterTopUpPaymentInfo setterTopUpPaymentInfo)
    {
        this.setterTopUpPaymentInfo = setterTopUpPaymentInfo;
    }
}
