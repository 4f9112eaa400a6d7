// Stand-in for Facebook SDK 3's GraphObject: the fields of a Graph API object.
package com.facebook.model;

import java.util.Map;

public interface GraphObject {
    /**
     * Only asMap here; the SDK's GraphObject also has getProperty, setProperty and cast.
     */
    Map<String, Object> asMap();
}
