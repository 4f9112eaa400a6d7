/*
 * Holds two int values, gruop and child, each 0 until set; the class has no Gson annotations.
 */
package com.valrilio.goa.tourmodule.setters;

public class ExpPositon {

    int gruop;
    int child;

    public int getGruop() {
        return gruop;
    }

    public void setGruop(int gruop) {
        this.gruop = gruop;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }
}
