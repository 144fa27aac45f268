/*
 * Posts a game error report through GameApi.notifyGameError on a background thread, with the
 * dialog's progress spinner shown meanwhile. onPreExecute shows progressDialog and doInBackground
 * sends the report. onPostExecute then closes the spinner and the form and opens SendSuccessDialog
 * with type 2, which selects the error wording.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class SendNotifyTask extends AsyncTask<Void, Void, Void>{
	final SendNotifyDialog dialog;
	final String phone;
	final String content;
	final int gameId;
	final String gameName;

	SendNotifyTask(SendNotifyDialog dialog, int gameId, String phone, String content, String gameName){
		super();
		this.dialog = dialog;
		this.gameId = gameId;
		this.phone = phone;
		this.content = content;
		this.gameName = gameName;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The outcome of the call is not checked: once it returns, success is shown unless the
		// dialog has been detached. getActivity() is read here on the worker thread.
		GameApi.notifyGameError(dialog.getActivity(), gameId, phone, content);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		// Dismissed or rotated away while sending: the detached dialog has no activity to show in.
		if (dialog.getActivity() == null) {
			return;
		}
		dialog.progressDialog.dismiss();
		dialog.dismiss();

		SendSuccessDialog successDialog = SendSuccessDialog.newInstance(gameId, gameName, 2);
		android.support.v4.app.FragmentManager fm = dialog.getActivity().getSupportFragmentManager();

		successDialog.show(fm, "send-game-update-success");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.progressDialog.show();
	}

}
