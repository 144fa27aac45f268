/*
 * Implements c_2 for the news detail screen. Of its five methods only b() acts, by calling
 * publishFeed on the activity; all the other callbacks are ignored.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

class NewsDetailCallback implements c_2 {
    final NewsDetailActivity activity;

    NewsDetailCallback(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(b_2 type) {

    }

    @Override
    public void a(String debugMsg) {

    }

    @Override
    public void a(Throwable error) {

    }

    @Override
    public void b() {
        activity.publishFeed();
    }
}
