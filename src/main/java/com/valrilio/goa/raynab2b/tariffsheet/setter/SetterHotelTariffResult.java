/*
 * Wraps the single TariffList object that Gson reads from the TariffList key; it is null when that
 * key is absent.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterHotelTariffResult {

    @SerializedName("TariffList")
    @Expose
    private TariffList tariffList;

    public TariffList getTariffList() {
        return tariffList;
    }

    public void setTariffList(TariffList tariffList) {
        this.tariffList = tariffList;
    }

}
