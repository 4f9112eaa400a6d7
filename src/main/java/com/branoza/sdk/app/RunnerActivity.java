/*
 * Starts PushMessageService when created and finishes itself on resume, so the activity stays
 * alive only long enough to launch the service.
 */
package com.branoza.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branoza.sdk.push.PushMessageService;

public class RunnerActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent i = new Intent(this, PushMessageService.class);
            this.startService(i);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * finish only requests teardown, so super.onResume still runs afterwards as the lifecycle
     * requires.
     */
    protected void onResume() {
        try {
            this.finish();
        } catch (Exception e) {
            ;
        }

        super.onResume();
    }
}
