/*
 * Sends a reply through GameApi.sendComment, using the item id, item type and parent post id read
 * from ReplyCommentActivity, and then reacts on the UI thread. On success it toasts and calls
 * refreshComments to reload the replies. On failure it toasts and, from the send time and comment
 * count stored in AppPreferences, may show the send_comment_limit dialog. onPreExecute empties the
 * input before any of this.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.Calendar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Posts a reply to activity.parentComment in the background and reports the outcome with a toast
 * on the UI thread.
 */
class PostReplyTask extends AsyncTask<String, Void, Boolean> {
    final ReplyCommentActivity activity;

    PostReplyTask(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    protected Boolean postComment(String ... commentContent) {
        // Only the first argument is sent, so execute() must get at least one string.
        return GameApi.sendComment(activity, activity.itemId, commentContent[0].toString(), activity.parentComment.getPostId(), activity.itemType);
    }

    protected void showPostResult(Boolean postSuccess) {
        if (postSuccess) {
            Toaster.showToast(activity, activity.getString(R.string.post_finished));
            // refreshComments starts a new CommentLoadTask, so the list reloads from the first
            // page and includes the new reply.
            activity.refreshComments();
        } else {
            Toaster.showToast(activity, activity.getString(R.string.post_unfinished));
            // The stored time and count are only read here; this class never updates them.
            AppPreferences prefs = new AppPreferences(activity);
            long commentTime = prefs.getTimeSendComment();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Elapsed milliseconds since the stored send time; for example 12000 means 12 seconds.
            long minute = currentTime - commentTime;
            // Warn when at least 3 comments were sent within the last 30 seconds
            if (minute < 30000L && prefs.getCommented() >= 3) {
                // Example: a send 12000 ms ago with a count of 3 shows the dialog, but 31000 ms
                // ago, or a count of 2, shows only the toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.notify));
                builder.setMessage(activity.getString(R.string.send_comment_limit));
                // A null listener means the OK button only closes the dialog.
                builder.setNegativeButton(activity.getString(R.string.ok), null);
                builder.create().show();
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showPostResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The input is cleared before the request starts, so the typed text is gone even if
        // posting fails.
        activity.commentInput.setText("");
        super.onPreExecute();
    }
}
