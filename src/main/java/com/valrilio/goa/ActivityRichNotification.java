/*
 * An activity that only runs the base onCreate and sets no layout or views.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.os.Bundle;

public class ActivityRichNotification extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
