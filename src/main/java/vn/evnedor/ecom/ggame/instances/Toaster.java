/*
 * Shows any object's toString as a short Toast. text must not be null.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void showToast(Context context, Object text) {
	Toast.makeText(context, text.toString(), Toast.LENGTH_SHORT).show();
    }
}
