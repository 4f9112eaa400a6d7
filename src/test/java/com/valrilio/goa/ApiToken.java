/*
 * Fetches a session token the same way the splash does. It posts fixed credentials as JSON to the
 * token URL from the app's string resources, reads the Token field of the JSON reply and stores it
 * in Pref, where screens built afterwards will find it.
 */
package com.valrilio.goa;

import com.valrilio.goa.pref.Pref;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Test helper: a session token from the stand-in's token call, stored where the splash stores it (Pref). */
public final class ApiToken {
    private ApiToken() {
    }

    public static String fetch() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.urlGetTokenWeb)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write("{\"UserName\":\"DubaiVisa\",\"Password\":\"DUBAI_VISA_PASSWORD\"}".getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter makes Scanner return the whole stream as one token; getString throws if
        // the reply has no Token field, and that fails the calling test.
        String token = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("Token");
        in.close();
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        return token;
    }
}
