/*
 * Gson target for one country's nationality and living choices. It holds an Integer CountryId plus
 * lists of LstNationlity and LstLiving entries under the keys lstNationlity and lstLiving.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterVisaNationality {

    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * Both lists start as empty ArrayLists, so a freshly built object returns empty lists rather
     * than null. A JSON null for either key, or a null passed to a setter, still replaces the list
     * with null.
     */
    @SerializedName("lstNationlity")
    @Expose
    private List<LstNationlity> lstNationlity = new ArrayList<LstNationlity>();
    @SerializedName("lstLiving")
    @Expose
    private List<LstLiving> lstLiving = new ArrayList<LstLiving>();

    public List<LstNationlity> getLstNationlity() {
        return lstNationlity;
    }

    public void setLstNationlity(List<LstNationlity> lstNationlity) {
        this.lstNationlity = lstNationlity;
    }

    public List<LstLiving> getLstLiving() {
        return lstLiving;
    }

    public void setLstLiving(List<LstLiving> lstLiving) {
        this.lstLiving = lstLiving;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

}
