/*
 * Receives the result of the share request made by shareVideo in VideoPlayActivity. a(Object)
 * passes it to onShareSuccess, which runs the superclass a(Object) first and then shows the
 * share_successful toast with the application context.
 */
package vn.evnedor.ecom.ggame;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

class VideoPlayShareCallback extends com.c.a.a.c.f {
    final VideoPlayActivity activity;

    VideoPlayShareCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * The result is cast to String, so any other type throws before the toast is shown.
     */
    @Override
    public void a(Object result) {
        onShareSuccess((String) result);
    }

    public void onShareSuccess(String result) {
        // The cast picks the superclass a(Object) explicitly.
        super.a((Object) result);
        Toaster.showToast(activity.getApplicationContext(),
                activity.getString(R.string.share_successful));
    }
}
