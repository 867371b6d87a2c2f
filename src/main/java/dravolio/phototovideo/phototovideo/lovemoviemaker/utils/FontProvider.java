/*
 * Loads the fonts that styled text can use, one method per font. Each method reads
 * fonts/<name>.ttf from the app's assets through a single helper. Nothing is cached, so every call
 * builds a new Typeface, and callers that use one font often should keep the result.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts that styled text can use, each loaded from its own file in the assets.
 */
public class FontProvider {

    private static Typeface load(Context context, String name) {
        // The path is built from the name as it stands, so getHotPizza reads fonts/HotPizza.ttf.
        // The file name's case must match the asset exactly. A missing asset makes
        // Typeface.createFromAsset throw at runtime rather than return null.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    /**
     * The font names in this file are the asset file names, not the names shown to the user, so
     * any mapping from a shown name to a getter happens in the caller.
     */
    public static Typeface getBlackJar(Context context) {
        return load(context, "BlackJar");
    }

    public static Typeface getBlackCherry(Context context) {
        return load(context, "BlackCherry");
    }

    public static Typeface getConstanb(Context context) {
        return load(context, "Constanb");
    }

    public static Typeface getHemiHead(Context context) {
        return load(context, "HemiHead");
    }

    public static Typeface getHotPizza(Context context) {
        return load(context, "HotPizza");
    }

    public static Typeface getRingm(Context context) {
        return load(context, "Ringm");
    }

    public static Typeface getSportsNight(Context context) {
        return load(context, "SportsNight");
    }

    public static Typeface getShindler(Context context) {
        return load(context, "Shindler");
    }

    /**
     * getFontStyle1 through getFontStyle11 follow the same pattern, each reading
     * fonts/FontStyleN.ttf for its own N. Adding a font means adding the asset file and a getter
     * of the same form.
     */
    public static Typeface getFontStyle1(Context context) {
        return load(context, "FontStyle1");
    }

    public static Typeface getFontStyle2(Context context) {
        return load(context, "FontStyle2");
    }

    public static Typeface getFontStyle3(Context context) {
        return load(context, "FontStyle3");
    }

    public static Typeface getFontStyle4(Context context) {
        return load(context, "FontStyle4");
    }

    public static Typeface getFontStyle5(Context context) {
        return load(context, "FontStyle5");
    }

    public static Typeface getFontStyle6(Context context) {
        return load(context, "FontStyle6");
    }

    public static Typeface getFontStyle7(Context context) {
        return load(context, "FontStyle7");
    }

    public static Typeface getFontStyle8(Context context) {
        return load(context, "FontStyle8");
    }

    public static Typeface getFontStyle9(Context context) {
        return load(context, "FontStyle9");
    }

    public static Typeface getFontStyle10(Context context) {
        return load(context, "FontStyle10");
    }

    public static Typeface getFontStyle11(Context context) {
        return load(context, "FontStyle11");
    }
}
