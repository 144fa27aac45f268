/*
 * Fetches the turn-card winners in the background and, on the UI thread, shows them in the
 * dialog's score list through a ScoreListAdapter.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.ScoreListAdapter;
import vn.evnedor.ecom.ggame.instances.Attachment;
import vn.evnedor.ecom.ggame.instances.GameApi;

class TurnCardWinnersLoadTask extends AsyncTask<Void, Void, List<Attachment>> {
	final TurnCardTopScoreDialog dialog;

	TurnCardWinnersLoadTask(TurnCardTopScoreDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	protected List<Attachment> doInBackground(Void... params) {
		return GameApi.getTurncardWinners();
	}

	@Override
	protected void onPostExecute(List<Attachment> result) {
		super.onPostExecute(result);
		// A null result leaves the list without an adapter, so the dialog shows no scores.
		if (result != null) {
			dialog.scoreList.setAdapter(new ScoreListAdapter(dialog.getActivity(), result));
		}
	}
}
