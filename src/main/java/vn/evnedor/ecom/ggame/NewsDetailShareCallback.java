/*
 * Passed to f.a() by publishFeed. Its a(Object) override casts the result to String and routes it
 * to onShareSuccess, which calls the superclass a and then shows the share-successful toast.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.c.f;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Register to receive the share result
 */
class NewsDetailShareCallback extends f {
    final NewsDetailActivity activity;

    NewsDetailShareCallback(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        // The result is cast to String, so any other type throws ClassCastException.
        onShareSuccess((String) result);
    }

    public void onShareSuccess(final String result) {
        // The superclass handler runs before the success toast is shown.
        super.a((Object) result);
        Toaster.showToast(activity.getApplicationContext(), activity.getString(R.string.share_successful));
    }
}
