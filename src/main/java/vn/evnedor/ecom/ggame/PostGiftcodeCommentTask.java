/*
 * Posts the text from execute as a GIFTCODE comment on the activity's giftcode article.
 * onPreExecute clears commentInput before sending, so a failed post does not bring the typed text
 * back. On success a post_finished toast shows and a new LoadGiftcodeCommentsTask reloads the
 * list. On failure a post_unfinished toast shows, and a send_comment_limit alert is added when
 * stored preferences record recent repeated sends.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.Calendar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class PostGiftcodeCommentTask extends AsyncTask<String, Integer, Boolean> {

    final GiftcodeDetailActivity activity;

    PostGiftcodeCommentTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected Boolean postComment(String... params) {
        // execute needs at least one string; calling toString on a String returns the same text.
        return GameApi.sendComment(activity, activity.giftcode.getArticleId(), params[0].toString(),
                0, ContentType.GIFTCODE.name());
    }

    protected void handlePostResult(Boolean result) {
        // result is unboxed here, so sendComment must return a non-null Boolean.
        if (result) {
            Toaster.showToast(activity, activity.getString(R.string.post_finished));
            new LoadGiftcodeCommentsTask(activity).execute();
        } else {
            Toaster.showToast(activity, activity.getString(R.string.post_unfinished));

            AppPreferences prefs = new AppPreferences(activity);
            long now = Calendar.getInstance().getTimeInMillis();
            long send = prefs.getTimeSendComment();
            int sendcomment = prefs.getCommented();

            // This task only reads the send time and count; it never writes them. Example: last
            // send at 100000 ms, now at 120000 ms, count 3 gives 20000 < 30000 and 3 >= 3, so the
            // alert shows. At 131000 ms the gap is 31000 and no alert appears.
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
