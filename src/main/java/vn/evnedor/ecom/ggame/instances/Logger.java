/*
 * Thin wrappers over android.util.Log that write debug, error and info lines under one shared tag.
 */
package vn.evnedor.ecom.ggame.instances;

import android.util.Log;

public class Logger {
    public static void logDebug(Object text) {
	// text must be non-null, because toString is called on it before the concatenation.
	Log.d("---------------------", "" + text.toString());
    }

    public static void logError(Object text) {
	Log.e("---------------------", "" + text.toString());
    }

    public static void logInfo(Object text) {
	Log.i("---------------------", "" + text.toString());
    }

}
