/*
 * Loads articles for the activity's current tag and either fills the list with a load-more adapter
 * or shows the empty-state text. onPreExecute shows the loading indicator, and it is hidden again
 * when the result arrives, whichever branch follows. activity.tag is read on the background thread
 * and again when the result is shown.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.LoadMoreListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameArticle;

class LoadTaggedFeedTask extends AsyncTask<Void, Void, List<GameArticle>> {

    final TagListActivity activity;

    LoadTaggedFeedTask(TagListActivity activity) {
        this.activity = activity;
    }

    protected List<GameArticle> fetchTags(Void... params) {
        // Passes 0 as the last argument here, while setSearchParams below receives the same tag
        // with 1.
        return GameApi.getCommunicationItems(activity.getApplicationContext(), activity.tag, 0);
    }

    protected void showTags(List<GameArticle> result) {
        super.onPostExecute(result);
        // Unlike onPreExecute, this uses loadingView without a null check, so the view must exist
        // by the time the result arrives.
        activity.loadingView.setVisibility(View.GONE);
        // A null result and an empty list are handled the same way: both show the empty_data text.
        if (result != null && result.size() > 0) {
            // Each run builds a fresh adapter that replaces any earlier one.
            activity.loadMoreListAdapter = new LoadMoreListAdapter(activity.getApplicationContext(), result);
            activity.loadMoreListAdapter
                    .setSearchParams(activity.tag, 1);
            activity.listView.setAdapter(activity.loadMoreListAdapter);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText(activity.getString(R.string.empty_data));
        }
    }

    @Override
    protected List<GameArticle> doInBackground(Void... params) {
        return fetchTags(params);
    }

    @Override
    protected void onPostExecute(List<GameArticle> result) {
        showTags(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingView != null) {
            // Only a GONE indicator is made visible; an INVISIBLE one is left as it is.
            if (activity.loadingView.getVisibility() == View.GONE) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
