/*
 * Checks on a background thread whether the game may be played, with the fragment's loading dialog
 * shown meanwhile. Afterwards the dialog is dismissed; a true result starts UndressMeGame, and a
 * false one shows the fragment's update warning dialog.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.games.undressme.UndressMeGame;
import vn.evnedor.ecom.ggame.instances.GameApi;

class UndressMeCheckTask extends AsyncTask<Void, Void, Boolean> {
	final UndressMeIntroFragment fragment;
	
	UndressMeCheckTask(UndressMeIntroFragment fragment) {
		this.fragment = fragment;
	}

	protected Boolean checkGameAccess(Void... params) {
		// Runs on the worker thread through doInBackground.
		return GameApi.checkGamePlayValid(fragment.getActivity(), 1);
	}

	protected void handleCheckResult(Boolean result) {
		super.onPostExecute(result);
		// Dismissed before the activity check, so the dialog closes even when the fragment has
		// left its screen.
		fragment.loadingDialog.dismiss();
		// A fragment that left its screen during the check has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		if(result){
			fragment.startActivity(new Intent(fragment.getActivity(), UndressMeGame.class));
		} else {
			fragment.updateWarningDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkGameAccess(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleCheckResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}

}
