/*
 * Extends com.c.a.a.c.e and ties its four a(...) callbacks to ReplyCommentActivity's
 * progressDialog. A received profile goes to handleLoginResult, which starts
 * ReplyFacebookLoginTask.
 */
package vn.evnedor.ecom.ggame;

/**
 * Shows the progress dialog at the start and hides it on every outcome; only a(progress) passes
 * its argument on to handleLoginResult.
 */
class ReplyProfileListener extends com.c.a.a.c.e {

    final ReplyCommentActivity activity;

    ReplyProfileListener(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.progressDialog.show();
    }

    @Override
    public void a(com.c.a.a.b.s profile) {
        // hide() keeps the dialog, so ReplyFacebookLoginTask can show it again in its
        // onPreExecute.
        activity.progressDialog.hide();
        activity.handleLoginResult(profile);
    }

    @Override
    public void a(Throwable e) {
        // The error is dropped after hiding, so the user sees no message.
        activity.progressDialog.hide();
    }

    @Override
    public void a(String message) {
        activity.progressDialog.hide();
    }
}
