/*
 * Wraps GameApi.registerUser in a background task, showing the caller's progress dialog before it
 * and dismissing it after. Only null counts as failure; any returned string closes the register
 * dialog. On failure showDialog(2) is called, so the activity must build that dialog in
 * onCreateDialog.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers the account typed in a comment, detail or game screen's register dialog (fullName, userName,
 * password, email, phone); success closes the dialog, failure shows the activity's dialog 2.
 */
public class CommentRegisterTask extends AsyncTask<String, Void, String> {
	final Activity activity;
	final ProgressDialog progressDialog;
	final RegisterDialog registerDialog;

	public CommentRegisterTask(Activity activity, ProgressDialog progressDialog,
			RegisterDialog registerDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.registerDialog = registerDialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// execute must get all five strings; fewer makes this line throw
		// ArrayIndexOutOfBoundsException.
		return GameApi.registerUser(activity, null, params[0], params[1], params[2], params[3],
				params[4]);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result != null) {
			registerDialog.dismiss();
		} else {
			activity.showDialog(2);
		}
	}
}
