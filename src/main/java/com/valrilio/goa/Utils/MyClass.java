/*
 * Declares a single abstract int-returning method for subclasses to supply.
 */
package com.valrilio.goa.Utils;

public abstract class MyClass {

    public abstract int getData();
}
