// Stand-in for Facebook SDK 3's Response: the Graph object a request got back, or none.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject graphObject;

    /**
     * Holds only the Graph object; the SDK's Response also reports a FacebookRequestError through
     * getError.
     */
    Response(GraphObject graphObject) {
        this.graphObject = graphObject;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }
}
