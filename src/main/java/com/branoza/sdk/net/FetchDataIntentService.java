/*
 * Runs on the IntentService worker thread: when ConfigStore holds a configuration, it logs the
 * "init" extra with the configured debug flag, then sends a request with no body to USER_TAGS_URL
 * through HttpClient.postForBytes, with the project id and api key of that configuration as
 * headers. Any failure is logged and swallowed, so a failed fetch just ends the run.
 */
package com.branoza.sdk.net;

import android.app.IntentService;
import android.content.Intent;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;

import java.util.HashMap;

/**
 * Fetches the user's tags from the SDK's server (a GET; HttpClient applies the commands of the
 * reply). "init" says why it was started.
 */
public class FetchDataIntentService extends IntentService {

    public static final String USER_TAGS_URL = "https://pusrtags.vendor.example/usrtags/inb0x";

    public FetchDataIntentService() {
        super("FetchDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Without a configuration there are no credentials to send.
            if (ConfigStore.getInstance(this).getConfig() == null)
                return;
            Logger.logDebug("FetchDataIntentService: " + (intent == null ? "" : intent.getStringExtra("init")),
                    ConfigStore.getInstance(this).getConfig().isDebug());
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("Accept", "application/json");
            header.put("projectId", ConfigStore.getInstance(this).getConfig().getProjectId());
            header.put("apiKey", ConfigStore.getInstance(this).getConfig().getApiKey());
            HttpClient.postForBytes(this, USER_TAGS_URL, null, header);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }
}
