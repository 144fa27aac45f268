/*
 * Works on ListCommentActivity's own progressDialog and loginDialog rather than keeping dialogs of
 * its own. It touches them only in the UI-thread callbacks, and success ends in a comment reload.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with the email and password through GameApi.loginUser on a background thread. A null
 * result counts as failure.
 */
class ListCommentLoginTask extends AsyncTask<Void, Void, String> {
    final ListCommentActivity activity;
    final String email;
    final String password;

    ListCommentLoginTask(final ListCommentActivity activity, final String email, final String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The activity itself is the context, held until the request returns.
        return GameApi.loginUser(activity, null, email, password);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed before branching, so the progress closes on both outcomes.
        activity.progressDialog.dismiss();
        if (result != null) {
            // loginDialog may be null here, so it is checked before dismissing.
            if (activity.loginDialog != null) {
                activity.loginDialog.dismiss();
            }
            activity.loadComments();
        } else {
            // On failure the activity's managed dialog with id 1 is shown and nothing reloads.
            activity.showDialog(1);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}
