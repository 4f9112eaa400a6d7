/*
 * Single-method callback interface; implementers supply callOffer, taking no arguments.
 */
package com.valrilio.goa.tourmodule.interfaces;

public interface OfferCodeCaller {
    void callOffer();
}
