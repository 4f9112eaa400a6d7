/*
 * One traveller's name, passport number and Lead value. Lead is a boxed Integer that stays null
 * until set. CityTourDetail holds a list of these.
 */
package com.valrilio.goa.visamodule;

public class PassengerDetail {
    private String Name;
    private Integer Lead;
    private String PassportNo;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getLead() {
        return Lead;
    }

    public void setLead(Integer Lead) {
        this.Lead = Lead;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    public void setPassportNo(String passportNo) {
        PassportNo = passportNo;
    }

}
