/*
 * Runs the Facebook login call on a background thread using the s value passed to execute, with
 * the progress dialog shown meanwhile. Afterwards it dismisses both dialogs and reloads the
 * comments.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

class ListCommentLoadTask extends AsyncTask<s, Void, String> {
    final ListCommentActivity activity;

    ListCommentLoadTask(final ListCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(s... params) {
        // Only the first argument is used, so execute must be given at least one.
        return GameApi.loginFacebookWithSdk(activity, null, params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        activity.loginDialog.dismiss();
        // This runs whatever string the login returned, so comments reload after every attempt.
        activity.loadComments();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}
