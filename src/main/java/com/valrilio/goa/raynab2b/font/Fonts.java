/*
 * Loads typefaces from the app's assets and applies them to text widgets. Callers pick a font by
 * one of five int codes. getTypeFace maps the code to an asset path and keeps each loaded Typeface
 * in a map keyed by that path, so each file is read from assets once and then reused. The widget
 * setters all route through getTypeFace, and setToolbarTypface shares the same map for callers
 * that pass a path directly.
 */
package com.valrilio.goa.raynab2b.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;

public class Fonts {
    /**
     * Asset paths, relative to the assets folder, which also serve as the cache keys.
     */
    private static final String FONT_ARIAL = "fonts/ARIAL.TTF";
    private static final String FONT_MUSEO = "fonts/MUSEOSANSCYRL.OTF";
    private static final String FONT_MUSEO_1 = "fonts/MUSEOSANSCYRL_1.OTF";
    private static final String FONT_MUSEO_2 = "fonts/MUSEOSANSCYRL_2.OTF";
    private static final String FONT_MUSEO_3 = "fonts/MUSEOSANSCYRL_3.OTF";
    /**
     * Codes accepted by getTypeFace; any other value yields a null typeface.
     */
    public static final int ARIAL = 1;
    public static final int MUSEO = 2;
    public static final int MUSEO_1 = 3;
    public static final int MUSEO_2 = 4;
    public static final int MUSEO_3 = 5;
    private static Fonts fonts = null;
    /**
     * Cache of loaded typefaces keyed by asset path; it is never cleared, so its entries live as
     * long as the singleton.
     */
    private HashMap<String, Typeface> mHashMap = new HashMap<>();

    private Fonts() {
    }

    /**
     * Lazily creates the one instance on the first call, so every caller shares the same cache.
     */
    public static Fonts getInstance() {
        if (fonts == null) {
            fonts = new Fonts();
            return fonts;
        }
        return fonts;
    }


    public void setTextInputEditTextFont(TextInputEditText textInputEditText, int fontType, boolean
            isBold) {

        // With isBold, the style argument asks for bold, which Android synthesizes when the loaded
        // face has no bold of its own.
        if (isBold) {
            textInputEditText.setTypeface(getTypeFace(
                    textInputEditText.getContext(), fontType), Typeface.BOLD);
        } else {
            textInputEditText.setTypeface(getTypeFace(
                    textInputEditText.getContext(), fontType));
        }
    }


    public void setTextViewFont(TextView v_tv, int fontType, boolean isBold) {

        if (isBold) {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType), Typeface.BOLD);
        } else {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType));
        }
    }


    public void setAutoCompleteTextViewFont(AutoCompleteTextView v_tv, int fontType, boolean isBold) {

        if (isBold) {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType), Typeface.BOLD);
        } else {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType));
        }
    }

    public void setEditTextFont(EditText v_tv, int fontType, boolean isBold) {

        if (isBold) {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType), Typeface.BOLD);
        } else {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType));
        }
    }

    public void setButtonFont(Button v_tv, int fontType, boolean isBold) {

        if (isBold) {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType), Typeface.BOLD);
        } else {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType));
        }
    }

    public void setCheckBoxFont(CheckBox v_tv, int fontType, boolean isBold) {

        if (isBold) {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType), Typeface.BOLD);
        } else {
            v_tv.setTypeface(getTypeFace(
                    v_tv.getContext(), fontType));
        }
    }

    /**
     * The two-argument setters are the same as the three-argument ones with isBold false; the
     * callers in com.valrilio.goa reach them through com.valrilio.goa.font.Fonts.
     */
    public void setTextViewFont(TextView v_tv, int fontType) {
        setTextViewFont(v_tv, fontType, false);
    }

    public void setEditTextFont(EditText v_tv, int fontType) {
        setEditTextFont(v_tv, fontType, false);
    }

    public void setButtonFont(Button v_tv, int fontType) {
        setButtonFont(v_tv, fontType, false);
    }

    public void setCheckBoxFont(CheckBox v_tv, int fontType) {
        setCheckBoxFont(v_tv, fontType, false);
    }

    public void setRadioButtonFont(RadioButton v_tv, int fontType) {
        // Radio buttons have no bold variant here; the typeface is always set with the plain
        // one-argument call.
        v_tv.setTypeface(getTypeFace(v_tv.getContext(), fontType));
    }

    /**
     * Loads the font at the given asset path, such as "fonts/MUSEOSANSCYRL_1.OTF", through the same
     * cache as getTypeFace, so a path shared with a font code is read only once.
     */
    public static Typeface setToolbarTypface(Context context, String fontPath) {
        Fonts fonts = getInstance();
        // The path is used as the key exactly as given, so it matches a font code's entry only if
        // it is spelled exactly like the constant, case included.
        Typeface typeface = fonts.mHashMap.get(fontPath);
        if (typeface == null) {
            // Typeface.createFromAsset throws a RuntimeException if no asset exists at the path,
            // and nothing is cached in that case.
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            fonts.mHashMap.put(fontPath, typeface);
        }
        return typeface;
    }

    /**
     * Returns the cached typeface for fontType, loading and caching it on the first request;
     * context is read only on a cache miss. For example, MUSEO_1 (3) reads
     * fonts/MUSEOSANSCYRL_1.OTF once, and later calls return that same object.
     */
    public Typeface getTypeFace(Context context, int fontType) {
        Typeface typeface = null;
        // An unknown code matches no case and returns null, which setTypeface treats as the
        // default typeface.
        switch (fontType) {
            case ARIAL:
                typeface = mHashMap.get(FONT_ARIAL);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_ARIAL);
                    mHashMap.put(FONT_ARIAL, typeface);
                }
                break;

            case MUSEO:
                typeface = mHashMap.get(FONT_MUSEO);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_MUSEO);
                    mHashMap.put(FONT_MUSEO, typeface);
                }
                break;
            case MUSEO_1:
                typeface = mHashMap.get(FONT_MUSEO_1);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_MUSEO_1);
                    mHashMap.put(FONT_MUSEO_1, typeface);
                }
                break;
            case MUSEO_2:
                typeface = mHashMap.get(FONT_MUSEO_2);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_MUSEO_2);
                    mHashMap.put(FONT_MUSEO_2, typeface);
                }
                break;
            case MUSEO_3:
                typeface = mHashMap.get(FONT_MUSEO_3);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_MUSEO_3);
                    mHashMap.put(FONT_MUSEO_3, typeface);
                }
                break;
        }
        return typeface;
    }
}
