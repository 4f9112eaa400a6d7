// Stand-in for Facebook SDK 3's GraphUser: a Graph API user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
    /**
     * The SDK's GraphUser also has getName, getFirstName and more; only these two are here.
     */
    String getId();

    String getUsername();
}
