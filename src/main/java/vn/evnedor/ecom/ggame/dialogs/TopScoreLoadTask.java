/*
 * Fetches the top scores off the main thread with GameApi.getTopScores and hands them to the
 * dialog's list through a ScoreAdapter.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.ScoreAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Progress;

class TopScoreLoadTask extends AsyncTask<Void, Void, List<Progress>> {
    final TopScoreDialog owner;

    TopScoreLoadTask(TopScoreDialog topScoreDialog) {
        this.owner = topScoreDialog;
    }

    @Override
    protected List<Progress> doInBackground(Void... params) {
        return GameApi.getTopScores();
    }

    @Override
    protected void onPostExecute(List<Progress> scores) {
        super.onPostExecute(scores);
        // A null result leaves the list without an adapter, so it stays empty.
        if (scores != null) {
            owner.listView.setAdapter(new ScoreAdapter(owner.getActivity(), scores));
        }
    }
}
