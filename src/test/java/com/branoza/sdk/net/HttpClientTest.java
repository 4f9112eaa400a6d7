/*
 * Calls HttpClient's static request helpers against plain http URLs and reads the JSON replies.
 * postForBytes returns the reply body and postForStatus returns a status word. hitApi followed by
 * fetchBytes on the same URL reads back a hit counter.
 */
package com.branoza.sdk.net;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/**
 * The SDK's POST helper against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void plainHttpPostCarriesItsBody() throws Exception {
        String body = "{\"pid\":\"raynaproject\",\"apiKey\":\"raynaapikey\",\"events\":[{\"type\":\"SHOW\",\"payload\":\"h1\"}]}";
        byte[] reply = HttpClient.postForBytes(RuntimeEnvironment.getApplication(), "http://pnotify.vendor.example/user/events",
                body.getBytes("UTF-8"), new HashMap<String, String>());
        // The reply must decode as UTF-8 JSON whose "received" count is 1 for the single event in
        // the body.
        assertEquals(1, new JSONObject(new String(reply, "UTF-8")).getInt("received"));
    }

    @Test
    public void plainHttpPostForStatusCarriesItsBody() throws Exception {
        String body = "{\"pid\":\"raynaproject\",\"apiKey\":\"raynaapikey\",\"events\":[]}";
        assertEquals("SUCCESS", HttpClient.postForStatus(RuntimeEnvironment.getApplication(), "http://pnotify.vendor.example/user/events",
                body.getBytes("UTF-8"), new HashMap<String, String>()));
    }

    @Test
    public void plainHttpHitApiReachesTheServer() throws Exception {
        HttpClient.hitApi(RuntimeEnvironment.getApplication(), "http://pnotify.vendor.example/user/action?nid=h35");
        byte[] count = HttpClient.fetchBytes(RuntimeEnvironment.getApplication(), "http://pnotify.vendor.example/user/action?nid=h35");
        // The counter must show exactly one hit after the single hitApi call.
        assertEquals(1, new JSONObject(new String(count, "UTF-8")).getInt("hits"));
    }
}
