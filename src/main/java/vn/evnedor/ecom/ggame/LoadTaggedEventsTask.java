/*
 * Wraps one GameApi.getEvents call with TagListActivity's loading view. onPreExecute shows the
 * view; showTags hides it and then either installs a new EventListAdapter or reveals emptyLayout.
 * Each successful run replaces activity.eventListAdapter.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EventListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GamePost;

/**
 * Loads the first batch of events for activity.tag and fills listView, or shows the empty layout
 * when nothing comes back.
 */
class LoadTaggedEventsTask extends AsyncTask<Void, Void, List<GamePost>> {
    final TagListActivity activity;

    LoadTaggedEventsTask(TagListActivity activity) {
        this.activity = activity;
    }

    protected List<GamePost> fetchTags(Void... params) {
        // Runs on the worker thread with the application context; -1 and 0 are passed through
        // unchanged.
        return GameApi.getEvents(activity.getApplicationContext(), null, activity.tag, -1, 0);
    }

    protected void showTags(List<GamePost> result) {
        super.onPostExecute(result);
        activity.loadingView.setVisibility(View.GONE);
        // Both null and empty results fall through to the empty layout, and no adapter is set.
        if (result != null && result.size() > 0) {
            // A new adapter for each result replaces any earlier one.
            activity.eventListAdapter = new EventListAdapter(activity.getApplicationContext(), result);
            // configure receives the same tag and -1 as the fetch, with 1 as its last argument.
            activity.eventListAdapter.configure(null, activity.tag,
                    -1,
                    1);
            activity.listView.setAdapter(activity.eventListAdapter);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            // The text is set every time, so emptyText must be present whenever emptyLayout is.
            activity.emptyText.setText(activity.getString(R.string.empty_data));
        }
    }

    @Override
    protected List<GamePost> doInBackground(Void... params) {
        return fetchTags(params);
    }

    @Override
    protected void onPostExecute(List<GamePost> result) {
        showTags(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // loadingView is null-checked here but used directly in showTags, so it must exist by the
        // time results arrive.
        if (activity.loadingView != null) {
            // Only GONE is switched to VISIBLE; an INVISIBLE view is left as it is.
            if (activity.loadingView.getVisibility() == View.GONE) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
