package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Posts content and author through GameApi.login on a background thread. A null result counts as
 * failure.
 */
class SendCommentTask extends AsyncTask<Void, Void, String> {
    final ListCommentActivity activity;
    final String content;
    final String author;

    SendCommentTask(final ListCommentActivity activity, final String content, final String author) {
        this.activity = activity;
        this.content = content;
        this.author = author;
    }

    @Override
    protected String doInBackground(Void... params) {
        return GameApi.loginUser(activity, null, content, author);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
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
