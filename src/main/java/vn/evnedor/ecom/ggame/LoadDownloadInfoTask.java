/*
 * Looks up one game by id in the background and then, on the main thread, either shows the
 * activity's download area for that game or hides it when none is found. onPreExecute hides the
 * area so it stays hidden until a result arrives, and a found game is stored in activity.gameItem.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadDownloadInfoTask extends
        AsyncTask<Integer, Void, GameInfo> {
    final VideoPlayActivity activity;

    LoadDownloadInfoTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first id is used, wrapped in a one-element array; extra ids are ignored, and a call
     * with no id throws. Returns the first match, or null when the list is empty.
     */
    protected GameInfo fetchDownloadInfo(Integer... gameId) {
        List<GameInfo> gameItems = GameApi.getGamesByIds(
                this.activity, new int[] { gameId[0].intValue() });
        if (gameItems.size() > 0) {
            return gameItems.get(0);
        }
        return null;
    }

    protected void showDownloadInfo(GameInfo gameItem) {
        super.onPostExecute(gameItem);
        if (gameItem != null) {
            activity.gameItem = gameItem;
            activity.downloadLayout.setVisibility(View.VISIBLE);
            // The button gets the same fixed string resource whatever game was found.
            activity.downloadButton.setText(R.string.downloader_info);
        } else {
            activity.downloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected GameInfo doInBackground(Integer... params) {
        return fetchDownloadInfo(params);
    }

    @Override
    protected void onPostExecute(GameInfo result) {
        showDownloadInfo(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.downloadLayout.setVisibility(View.GONE);
    }
}
