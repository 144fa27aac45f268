/*
 * Subclass of the f callback class used when a giftcode share finishes. a(Object) narrows the
 * result to String and passes it to showShareSuccess. That method runs the superclass a(Object)
 * first, then toasts through the activity's application context.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.c.f;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

class GiftcodeDetailShareCallback extends f {

    /**
     * Used only for its application context and string resources.
     */
    final GiftcodeDetailActivity activity;

    GiftcodeDetailShareCallback(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        // Casts the argument to String, so a non-String result throws ClassCastException.
        showShareSuccess((String) result);
    }

    public void showShareSuccess(String response) {
        super.a((Object) response);

        // The success toast follows the superclass handling.
        Toaster.showToast(activity.getApplicationContext(),
                activity.getString(R.string.share_successful));
    }
}
