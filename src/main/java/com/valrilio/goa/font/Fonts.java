/*
 * Static pass-through to the B2B font loader. getInstance and setToolbarTypface simply forward, so
 * both screen families use the same loader object.
 */
package com.valrilio.goa.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The font loader under the name the B2C screens import. It holds no fonts of its own: the one
 * loader, with its asset paths, font codes and cache, is com.valrilio.goa.raynab2b.font.Fonts;
 * the codes are repeated here for the B2C callers.
 */
public class Fonts {

    /**
     * Copies of the B2B codes, so a caller may pass either class's constant to setTextViewFont and
     * get the same font.
     */
    public static final int ARIAL = com.valrilio.goa.raynab2b.font.Fonts.ARIAL;
    public static final int MUSEO = com.valrilio.goa.raynab2b.font.Fonts.MUSEO;
    public static final int MUSEO_1 = com.valrilio.goa.raynab2b.font.Fonts.MUSEO_1;
    public static final int MUSEO_2 = com.valrilio.goa.raynab2b.font.Fonts.MUSEO_2;
    public static final int MUSEO_3 = com.valrilio.goa.raynab2b.font.Fonts.MUSEO_3;

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private Fonts() {
    }

    public static com.valrilio.goa.raynab2b.font.Fonts getInstance() {
        return com.valrilio.goa.raynab2b.font.Fonts.getInstance();
    }

    public static Typeface setToolbarTypface(Context context, String fontPath) {
        return com.valrilio.goa.raynab2b.font.Fonts.setToolbarTypface(context, fontPath);
    }
}
