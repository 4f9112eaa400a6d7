/*
 * An interface declaring one method, getData, which returns an int.
 */
package com.valrilio.goa.Utils;

public interface myinterface {
    int   getData();
}
