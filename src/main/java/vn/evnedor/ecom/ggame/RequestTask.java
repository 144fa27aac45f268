package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Sends one item, given by id and type, and shows the progress dialog while the request runs.
 */
class RequestTask extends AsyncTask<Void, Void, String> {
	final CommunicationDetailActivity activity;
	final String itemId;
	final String itemType;

	RequestTask(CommunicationDetailActivity activity, String itemId,
			String itemType) {
		this.activity = activity;
		this.itemId = itemId;
		this.itemType = itemType;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return GameApi.loginUser(activity.getApplicationContext(), null,
				itemId, itemType);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// The progress dialog always closes, but the share dialog closes only on a non-null
		// result.
		if (result != null && activity.shareDialog != null) {
			activity.shareDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
