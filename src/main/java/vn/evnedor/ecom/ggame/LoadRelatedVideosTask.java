/*
 * Fetches the related video list in the background and, back on the main thread, wraps it in a new
 * RelatedVideoAdapter that becomes videoList's adapter. A null result leaves the current adapter
 * in place; an empty list still replaces it, so the list then shows nothing.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.RelatedVideoAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NewsArticle;

class LoadRelatedVideosTask extends
        AsyncTask<Void, Void, List<NewsArticle>> {
    final VideoPlayActivity activity;

    LoadRelatedVideosTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    protected List<NewsArticle> fetchRelated(Void... params) {
        // Takes no input; the request depends only on the application context, not on the video
        // being played.
        return GameApi.getVideoRelations(activity.getApplicationContext());
    }

    protected void showRelated(List<NewsArticle> result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.videoAdapter = new RelatedVideoAdapter(activity.getApplicationContext(), result);
            activity.videoList.setAdapter(activity.videoAdapter);
        }
    }

    @Override
    protected List<NewsArticle> doInBackground(Void... params) {
        return fetchRelated(params);
    }

    @Override
    protected void onPostExecute(List<NewsArticle> result) {
        showRelated(result);
    }
}
