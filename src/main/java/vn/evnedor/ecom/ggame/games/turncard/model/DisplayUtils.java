/*
 * Passes screen width and height queries straight through to GameApi and adds nothing of its own.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

import android.content.Context;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Screen size in pixels, as GameApi reads it.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return GameApi.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return GameApi.getScreenHeight(context);
    }
}
