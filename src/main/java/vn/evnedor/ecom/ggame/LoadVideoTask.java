/*
 * Fetches download information for one game id in the background. Before the request it shows
 * downloadLoading and hides downloadLayout, and afterwards it hides the loading indicator again. A
 * non-null result is stored in activity.downloadInfo and then updateDownloadButton runs; a null
 * result leaves downloadLayout hidden and downloadInfo unchanged.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoadVideoTask extends AsyncTask<Integer, Void, DownloadInfo> {

    final VideoPlayActivity activity;

    LoadVideoTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected DownloadInfo doInBackground(Integer... gameId) {
        return fetchVideo(gameId);
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        showVideo(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Both views are null-checked here, but showVideo uses downloadLoading without a check.
        if (activity.downloadLoading != null) {
            if (activity.downloadLoading.getVisibility() == View.GONE) {
                activity.downloadLoading.setVisibility(View.VISIBLE);
            }
        }
        if (activity.downloadLayout != null) {
            if (activity.downloadLayout.getVisibility() == View.VISIBLE) {
                activity.downloadLayout.setVisibility(View.GONE);
            }
        }
    }

    protected DownloadInfo fetchVideo(Integer... gameId) {
        // Only the first id is used; executing with no argument throws on the background thread.
        return GameApi.getGameInfo(activity.getApplicationContext(), gameId[0].intValue());
    }

    protected void showVideo(DownloadInfo info) {
        super.onPostExecute(info);
        activity.downloadLoading.setVisibility(View.GONE);
        if (info != null) {
            activity.downloadInfo = info;
            // downloadInfo is assigned first because updateDownloadButton is called right after it
            // is set.
            activity.updateDownloadButton();
        }
    }
}
