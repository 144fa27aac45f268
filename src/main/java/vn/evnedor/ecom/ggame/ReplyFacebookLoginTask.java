/*
 * Runs GameApi.loginFacebookWithSdk with the profile handed to execute() and shows the activity's
 * progressDialog while it runs. Afterwards it closes progressDialog and loginDialog and starts a
 * fresh comment load.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with the given profile in the background, then closes both dialogs and reloads the
 * comments.
 */
class ReplyFacebookLoginTask extends AsyncTask<com.c.a.a.b.s, Void, String> {

    final ReplyCommentActivity activity;

    ReplyFacebookLoginTask(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    protected String login(com.c.a.a.b.s... params) {
        // Only params[0] is used, so execute() must receive one profile.
        return GameApi.loginFacebookWithSdk(activity, null, params[0]);
    }

    protected void handleResult(String result) {
        // The result is not checked, so the dialogs close and the comments reload even when the
        // login returns null.
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        // Dismissed without a null check, so this task expects showLoginDialog to have run
        // earlier.
        activity.loginDialog.dismiss();
        activity.refreshComments();
    }

    @Override
    protected String doInBackground(com.c.a.a.b.s... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}
