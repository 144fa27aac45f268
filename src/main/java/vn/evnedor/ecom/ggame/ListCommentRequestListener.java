package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

/**
 * Every callback but b() is empty; b() fetches the signed-in profile for the app login.
 */
class ListCommentRequestListener implements c_2 {

    final ListCommentActivity activity;

    ListCommentRequestListener(ListCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(b_2 type) {
    }

    @Override
    public void a(String message) {
    }

    @Override
    public void a(Throwable error) {
    }

    @Override
    public void b() {
        activity.fetchProfile();
    }
}
