/*
 * Posts the text from execute as a comment of activity.commentType on activity.gameId.
 * onPreExecute clears commentInput before sending, so a failed post does not bring the typed text
 * back. On success a post_finished toast shows and the activity's loadComments refreshes the list.
 * On failure a post_unfinished toast shows, and a send_comment_limit alert is added when stored
 * preferences record recent repeated sends.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.Calendar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class PostListCommentTask extends AsyncTask<String, Integer, Boolean> {

    final ListCommentActivity activity;

    PostListCommentTask(ListCommentActivity activity) {
        super();

        this.activity = activity;
    }

    protected Boolean postComment(String... params) {
        // execute needs at least one string; calling toString on a String returns the same text.
        return GameApi.sendComment(activity, activity.gameId,
                params[0].toString(), 0, activity.commentType);
    }

    protected void handlePostResult(Boolean result) {
        // result is unboxed here, so sendComment must return a non-null Boolean.
        if (result) {
            Toaster.showToast(activity, activity.getString(R.string.post_finished));
            activity.loadComments();
        } else {
            Toaster.showToast(activity, activity.getString(R.string.post_unfinished));

            AppPreferences prefs = new AppPreferences(activity);
            long now = Calendar.getInstance().getTimeInMillis();
            long send = prefs.getTimeSendComment();
            int sendcomment = prefs.getCommented();

            // The send time and count are only read here, never written. Example: last send at
            // 50000 ms, now at 75000 ms, count 4 gives 25000 < 30000 and 4 >= 3, so the alert
            // shows. With count 2 the alert does not show at any gap.
            if (now - send < 30 * 1000 && sendcomment >= 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.notify));
                builder.setMessage(activity.getString(R.string.send_comment_limit));
                builder.setNegativeButton(activity.getString(R.string.ok), null);
                AlertDialog dialog = builder.create();

                dialog.show();
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handlePostResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.commentInput.setText("");
        super.onPreExecute();
    }
}
