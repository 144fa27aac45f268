/*
 * Holds the activity for the whole request. a() shows the progress dialog, and only one of a(s),
 * a(String) or a(Throwable) arriving closes it again.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

/**
 * Shows the activity's progress dialog while the request runs and hides it on every outcome. Only
 * a success result goes on to postComment (the LOGIN_FACEBOOK login).
 */
class ListCommentProfileListener extends e {
    final ListCommentActivity activity;

    ListCommentProfileListener(final ListCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.progressDialog.show();
    }

    @Override
    public void a(s profile) {
        activity.progressDialog.dismiss();
        activity.postComment(profile);
    }

    @Override
    public void a(String debugMsg) {
        // a(String) and a(Throwable) only close the dialog; no message is shown and nothing is
        // posted.
        activity.progressDialog.dismiss();
    }

    @Override
    public void a(Throwable error) {
        activity.progressDialog.dismiss();
    }
}
