/*
 * Runs a game keyword search in the background and puts the results in GameSearchActivity's list.
 * The string passed to execute becomes params[0] for GameApi.getGamesByCategory. The keyword given
 * to the constructor is stored separately in the adapter. onPreExecute shows the progress bar.
 * onPostExecute hides it and always replaces resultAdapter, even when the search returned null.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class GameSearchTask extends AsyncTask<String, Integer, List<GameInfo>> {

    final String keyword;
    final GameSearchActivity activity;

    GameSearchTask(GameSearchActivity activity, String keyword) {
        super();

        this.activity = activity;
        this.keyword = keyword;
    }

    protected List<GameInfo> search(String... params) {
        // Only params[0] is read, so execute must get at least one string or the array access
        // throws.
        return GameApi.getGamesByCategory(activity.getApplicationContext(),
                -1, params[0], null, 0);
    }

    protected void showResults(List<GameInfo> results) {
        super.onPostExecute(results);

        activity.progressBar.setVisibility(View.GONE);
        // A successful search passes 1 as setParams' third value. A null result passes 0 with an
        // empty list, so the list view still gets a fresh adapter rather than keeping earlier
        // results.
        if (results != null) {
            activity.resultAdapter = new PagedGameList(activity.getApplicationContext(), results, 0);
            activity.resultAdapter.setParams(keyword, -1, 1, null);
        } else {
            activity.resultAdapter = new PagedGameList(activity.getApplicationContext(),
                    new ArrayList<GameInfo>(), 0);
            activity.resultAdapter.setParams(keyword, -1, 0, null);
        }

        activity.resultList.setAdapter(activity.resultAdapter);
    }

    @Override
    protected List<GameInfo> doInBackground(String... params) {
        return search(params);
    }

    @Override
    protected void onPostExecute(List<GameInfo> results) {
        showResults(results);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The bar is only changed when it is GONE, so a bar that is already showing is left as it
        // is.
        if (activity.progressBar.getVisibility() == View.GONE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
