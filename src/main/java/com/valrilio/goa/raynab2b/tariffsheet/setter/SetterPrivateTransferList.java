/*
 * Holds the price grid for a private transfer as twelve strings: one adult and one child price for
 * each of the pax1 to pax6 positions. The only constructor requires all twelve at creation, and
 * setters replace single cells later. Prices are kept as text exactly as given, with no parsing,
 * so any sums or comparisons need conversion by the caller.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

public class SetterPrivateTransferList {
    /**
     * The adult fields for pax1 to pax6 come first and the child fields follow in the same order.
     * The constructor takes its arguments in this same layout.
     */
    private String txt_pax1_adult;
    private String txt_pax2_adult;
    private String txt_pax3_adult;
    private String txt_pax4_adult;
    private String txt_pax5_adult;
    private String txt_pax6_adult;
    private String txt_pax1_child;
    private String txt_pax2_child;
    private String txt_pax3_child;
    private String txt_pax4_child;
    private String txt_pax5_child;
    private String txt_pax6_child;

    /**
     * Argument order is all six adult prices, pax1 to pax6, then all six child prices in the same
     * order; for example, the seventh argument becomes txt_pax1_child. Every parameter is a
     * String, so a misordered call still compiles and fills the wrong cells without any error.
     */
    public SetterPrivateTransferList(String txt_pax1_adult, String txt_pax2_adult, String txt_pax3_adult, String txt_pax4_adult, String txt_pax5_adult, String txt_pax6_adult, String txt_pax1_child, String txt_pax2_child, String txt_pax3_child, String txt_pax4_child, String txt_pax5_child, String txt_pax6_child) {
        this.txt_pax1_adult = txt_pax1_adult;
        this.txt_pax2_adult = txt_pax2_adult;
        this.txt_pax3_adult = txt_pax3_adult;
        this.txt_pax4_adult = txt_pax4_adult;
        this.txt_pax5_adult = txt_pax5_adult;
        this.txt_pax6_adult = txt_pax6_adult;
        this.txt_pax1_child = txt_pax1_child;
        this.txt_pax2_child = txt_pax2_child;
        this.txt_pax3_child = txt_pax3_child;
        this.txt_pax4_child = txt_pax4_child;
        this.txt_pax5_child = txt_pax5_child;
        this.txt_pax6_child = txt_pax6_child;
    }

    /**
     * The getters and setters below read and write single cells directly, with no checks, so
     * setting one cell never touches its adult or child counterpart.
     */
    public String getTxt_pax1_adult() {
        return txt_pax1_adult;
    }

    public void setTxt_pax1_adult(String txt_pax1_adult) {
        this.txt_pax1_adult = txt_pax1_adult;
    }

    public String getTxt_pax2_adult() {
        return txt_pax2_adult;
    }

    public void setTxt_pax2_adult(String txt_pax2_adult) {
        this.txt_pax2_adult = txt_pax2_adult;
    }

    public String getTxt_pax3_adult() {
        return txt_pax3_adult;
    }

    public void setTxt_pax3_adult(String txt_pax3_adult) {
        this.txt_pax3_adult = txt_pax3_adult;
    }

    public String getTxt_pax4_adult() {
        return txt_pax4_adult;
    }

    public void setTxt_pax4_adult(String txt_pax4_adult) {
        this.txt_pax4_adult = txt_pax4_adult;
    }

    public String getTxt_pax5_adult() {
        return txt_pax5_adult;
    }

    public void setTxt_pax5_adult(String txt_pax5_adult) {
        this.txt_pax5_adult = txt_pax5_adult;
    }

    public String getTxt_pax6_adult() {
        return txt_pax6_adult;
    }

    public void setTxt_pax6_adult(String txt_pax6_adult) {
        this.txt_pax6_adult = txt_pax6_adult;
    }

    public String getTxt_pax1_child() {
        return txt_pax1_child;
    }

    public void setTxt_pax1_child(String txt_pax1_child) {
        this.txt_pax1_child = txt_pax1_child;
    }

    public String getTxt_pax2_child() {
        return txt_pax2_child;
    }

    public void setTxt_pax2_child(String txt_pax2_child) {
        this.txt_pax2_child = txt_pax2_child;
    }

    public String getTxt_pax3_child() {
        return txt_pax3_child;
    }

    public void setTxt_pax3_child(String txt_pax3_child) {
        this.txt_pax3_child = txt_pax3_child;
    }

    public String getTxt_pax4_child() {
        return txt_pax4_child;
    }

    public void setTxt_pax4_child(String txt_pax4_child) {
        this.txt_pax4_child = txt_pax4_child;
    }

    public String getTxt_pax5_child() {
        return txt_pax5_child;
    }

    public void setTxt_pax5_child(String txt_pax5_child) {
        this.txt_pax5_child = txt_pax5_child;
    }

    public String getTxt_pax6_child() {
        return txt_pax6_child;
    }

    public void setTxt_pax6_child(String txt_pax6_child) {
        this.txt_pax6_child = txt_pax6_child;
    }
}
