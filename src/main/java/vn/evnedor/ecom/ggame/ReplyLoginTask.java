/*
 * Sends the stored userName and password through GameApi.loginUser on the background thread. On
 * the UI thread it dismisses the progress dialog before branching on the result. The activity
 * supplies progressDialog, loginDialog, refreshComments and the handling of dialog id 1.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with a user name and password off the UI thread, then reloads comments or shows an error
 * dialog.
 */
class ReplyLoginTask extends AsyncTask<Void, Void, String> {
    final ReplyCommentActivity activity;
    /**
     * Captured at construction, so the task sends the values the login dialog reported, even if
     * the dialog changes afterwards.
     */
    final String userName, password;

    ReplyLoginTask(ReplyCommentActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    protected String login(Void... params) {
        return GameApi.loginUser(activity, null, userName, password);
    }

    @SuppressLint("NewApi")
    protected void handleResult(String result) {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        // Any non-null result counts as success.
        if (result != null) {
            // Unlike ReplyFacebookLoginTask, this tolerates a null loginDialog.
            if (activity.loginDialog != null) {
                activity.loginDialog.dismiss();
            }
            activity.refreshComments();
        } else {
            // showDialog routes id 1 to the activity's onCreateDialog, which must handle it.
            activity.showDialog(1);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before doInBackground starts; handleResult dismisses it on both branches.
        activity.progressDialog.show();
    }
}
