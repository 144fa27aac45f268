/*
 * Callback holding the reply activity: b() calls activity.requestProfile(), and the four other
 * overrides have empty bodies, so the values passed to them are dropped.
 */
package vn.evnedor.ecom.ggame;

class ReplyCallback implements com.c.a.a.c.c_2 {
    final ReplyCommentActivity activity;

    ReplyCallback(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable throwable) {

    }

    @Override
    public void a(com.c.a.a.b_2 type) {

    }

    @Override
    public void b() {
        activity.requestProfile();
    }

    @Override
    public void a(String message) {

    }
}
