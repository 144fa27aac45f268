/*
 * Subclass of e that GiftcodeDetailActivity passes to the profile request. It drives that
 * activity's loadingDialog and, on the a(s) outcome, starts the server step through the static
 * handleResponse.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

/**
 * Shows the loading dialog on a() and hides it on every other callback.
 */
class GiftcodeProfileListener extends e {

    final GiftcodeDetailActivity activity;

    GiftcodeProfileListener(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadingDialog.show();
    }

    @Override
    public void a(s profile) {
        // hide() keeps the dialog instance for reuse; the activity dismisses it in onDestroy.
        activity.loadingDialog.hide();
        // Only a(s) passes its argument on to handleResponse.
        GiftcodeDetailActivity.handleResponse(activity, profile);
    }

    @Override
    public void a(String message) {
        activity.loadingDialog.hide();
    }

    @Override
    public void a(Throwable e) {
        activity.loadingDialog.hide();
    }
}
