/*
 * Sends the comment for the activity's post through GameApi.sendComment off the UI thread and
 * reports the outcome with a toast; on success LoadRelatedTask runs again, and on failure the send
 * limit may also be shown.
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

/**
 * Posts args[0] as a COMMUNICATION comment and reloads the comment list when the post succeeds.
 */
class CommunicationDetailPostCommentTask extends AsyncTask<String, Void, Boolean> {

	final CommunicationDetailActivity activity;

	CommunicationDetailPostCommentTask(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... args) {
		// 0 goes as sendComment's fourth argument and the COMMUNICATION name as the type; execute
		// must get at least one string.
		return GameApi.sendComment(activity, activity.communication.getId(), args[0]
				.toString(), 0, ContentType.COMMUNICATION.name());
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			Toaster.showToast(activity,
					activity.getString(R.string.post_finished));
			new LoadRelatedTask(activity).execute();
		} else {
			Toaster.showToast(activity,
					activity.getString(R.string.post_unfinished));
			AppPreferences preferences = new AppPreferences(activity);
			// The limit dialog appears only after a failed post, when the last send was under
			// 30,000 ms ago and the stored comment count is at least 3.
			if (Calendar.getInstance().getTimeInMillis()
					- preferences.getTimeSendComment() < 30 * 1000
					&& preferences.getCommented() >= 3) {

				// For example, a failure 10,000 ms after the stored send time with a count of 3
				// shows the alert; 40,000 ms or a count of 2 does not.
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				alert.setTitle(activity.getString(R.string.notify));
				alert.setMessage(activity.getString(R.string.send_comment_limit));

				// Its only button has no listener, so it just closes the alert.
				alert.setNegativeButton(activity.getString(R.string.ok), null);
				alert.create().show();
			}

		}
	}

	@Override
	protected void onPreExecute() {
		// The input is cleared before sending, so the text reaches the task only through its
		// execute argument.
		activity.commentInput.setText("");
		super.onPreExecute();
	}

}
