/*
 * Walks a view tree depth-first, parent before children, and joins every TextView's text with a
 * trailing newline. Starting from the window's decor view takes in the whole window. Visibility is
 * not checked, so hidden texts are included too.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: the texts a screen shows, joined by new lines. */
public final class StartText {
    private StartText() {
    }

    public static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static String of(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews, so their texts appear as well. An empty view
            // adds a blank line.
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
