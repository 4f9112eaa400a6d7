/*
 * Runs the app screen by screen under Robolectric. `start` picks the activity named by the
 * activity property or the package's launch intent. It then loops: it builds each activity from
 * its intent, waits for a newly started intent, prints and draws the screen through `show`, and
 * follows that intent. The loop ends when a screen starts nothing or the budget from the seconds
 * property runs out. `show` walks the view tree with `collect` for visible texts, and numbers the
 * printout and the PNG name from a shared counter.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the manifest's launcher activity (or -Dactivity=<class>) under Robolectric,
 * with the server stand-in running; waits as a user would, follows each screen it opens, prints each screen
 * (activity and visible texts) and writes a PNG of it under target/screens/. Run only when named:
 * mvn -q test -Dtest=StartApp [-Dactivity=com.valrilio.goa.SplashScreenActivity] [-Dseconds=20]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Incremented once per shown screen, so the first screen is 1; it numbers both the console
     * header and the file name.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // An installed app is signed: the start screens log their signing certificates.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("0102")};
        Intent intent;
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        long seconds = Long.parseLong(System.getProperty("seconds", "20"));
        // One deadline covers the whole run, not each screen. With the default 20 seconds, a first
        // screen that waits 15 leaves 5 for all the rest.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (intent != null && System.currentTimeMillis() < end) {
            // `asSubclass` throws `ClassCastException` at once if the named class is not an
            // `Activity`.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A one-element array lets the anonymous `Callable` hand the found intent back out,
            // since it may only capture final locals.
            final Intent[] next = new Intent[1];
            Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                    if (next[0] == null) {
                        // Starts made through the application context are queued on the
                        // application's shadow, not the activity's, so both are checked.
                        next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    }
                    return next[0] != null;
                }
            }, Math.max(0, end - System.currentTimeMillis()));
            // The screen is shown whether or not a next one appeared, so the last screen reached
            // is still printed and saved.
            show(activity);
            intent = next[0];
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println(texts);
        // A decor view never laid out reports zero size; 480 by 800 is used then, so
        // `createBitmap` gets positive dimensions.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names like 3-SplashScreenActivity.png keep screens in visiting order, even when one
        // activity appears twice.
        FileOutputStream out = new FileOutputStream(new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private void collect(View view, StringBuilder texts) {
        // `isShown` is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
