/*
 * Loads news items for the activity's current tag in the background and shows them through a
 * NewsLoadMoreAdapter, or shows the empty-state text when nothing comes back. It follows the same
 * steps as the tagged feed task. getNews is called with null and -1 beside the tag and 0, and
 * configure then gets the same null, tag and -1 together with 1 and false.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class LoadTaggedNewsTask extends AsyncTask<Void, Void, List<GiftCodeGame>> {
    final TagListActivity activity;

    LoadTaggedNewsTask(TagListActivity activity) {
        this.activity = activity;
    }

    protected List<GiftCodeGame> fetchTags(Void... params) {
        return GameApi.getNews(activity.getApplicationContext(), null, activity.tag, -1, 0);
    }

    protected void showTags(List<GiftCodeGame> result) {
        super.onPostExecute(result);
        // loadingView is used here without the null check done in onPreExecute, so it must exist
        // when the result arrives.
        activity.loadingView.setVisibility(View.GONE);
        // A null result and an empty list both lead to the empty_data text.
        if (result != null && result.size() > 0) {
            // A new adapter replaces any earlier one on each run.
            activity.newsLoadMoreAdapter = new NewsLoadMoreAdapter(activity.getApplicationContext(), result);
            activity.newsLoadMoreAdapter
                    .configure(null, activity.tag, -1, 1,
                            false);
            activity.listView.setAdapter(activity.newsLoadMoreAdapter);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText(activity.getString(R.string.empty_data));
        }
    }

    @Override
    protected List<GiftCodeGame> doInBackground(Void... params) {
        return fetchTags(params);
    }

    @Override
    protected void onPostExecute(List<GiftCodeGame> result) {
        showTags(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingView != null) {
            // Only a GONE indicator is made visible; an INVISIBLE one stays hidden.
            if (activity.loadingView.getVisibility() == View.GONE) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
