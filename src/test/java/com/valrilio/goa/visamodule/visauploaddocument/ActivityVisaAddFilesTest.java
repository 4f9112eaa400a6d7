/*
 * Checks that a file picked through the system picker is listed with its name and a readable size.
 * The test writes a 1536-byte file to the cache dir and clicks the add button, expecting an
 * ACTION_GET_CONTENT picker started for a result. It answers that picker with the file's Uri and
 * RESULT_OK, then lays out the RecyclerView by hand so its single row exists to read.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Files picked one by one and listed with their name and size. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVisaAddFilesTest {

    @Test
    public void aPickedFileIsListedWithItsNameAndSize() throws Exception {
        File passport = new File(RuntimeEnvironment.getApplication().getCacheDir(), "passport.pdf");
        FileOutputStream out = new FileOutputStream(passport);
        // 1536 zero bytes are 1536 / 1024 = 1.5 KB, the exact size text asserted for the row.
        out.write(new byte[1536]);
        out.close();

        ActivityVisaAddFiles activity = Robolectric.setupActivity(ActivityVisaAddFiles.class);
        activity.findViewById(R.id.visa_addFiles_btnAddFiles).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // receiveResult delivers the Uri to the activity's onActivityResult with the request code
        // of the captured picker intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(passport)));

        RecyclerView files = (RecyclerView) activity.findViewById(R.id.visa_addFiles_recList);
        // Without a measure and layout pass the RecyclerView creates no child views. A 480 px
        // exact width and up to 800 px of height is enough room for the one row.
        files.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        files.layout(0, 0, 480, 800);
        assertEquals(1, files.getChildCount());
        ViewGroup row = (ViewGroup) files.getChildAt(0);
        assertEquals("passport.pdf", ((TextView) row.findViewById(R.id.visaAddFiles_filename)).getText().toString());
        assertEquals("1.5 KB", ((TextView) row.findViewById(R.id.visaAddFiles_fileSize)).getText().toString());
    }
}
