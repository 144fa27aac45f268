/*
 * Always returns the platform's default bold typeface; the context argument is never read.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typeface of the player's name and score.
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
