package com.valrilio.goa.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The font loader under the name the B2C screens import. It holds no fonts of its own: the one
 * loader, with its asset paths, font codes and cache, is com.valrilio.goa.raynab2b.font.Fonts.
 */
public class Fonts {

    private Fonts() {
    }

    public static com.valrilio.goa.raynab2b.font.Fonts getInstance() {
        return com.valrilio.goa.raynab2b.font.Fonts.getInstance();
    }

    public static Typeface setToolbarTypface(Context context, String fontPath) {
        return com.valrilio.goa.raynab2b.font.Fonts.setToolbarTypface(context, fontPath);
    }
}
