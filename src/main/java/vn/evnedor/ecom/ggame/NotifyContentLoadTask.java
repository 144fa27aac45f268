/*
 * Loads notification content for the list screen in the background, starting from the activity's
 * startNewId, with a loading bar visible meanwhile. When it finishes it either fills the list
 * through a new adapter or shows the empty-data message.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NotifyListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyContent;
import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

/**
 * Load notify content on a background task.
 */
class NotifyContentLoadTask extends AsyncTask<Void, Void, List<NotifyContent>> {
    final ListNotifyContentActivity activity;

    NotifyContentLoadTask(final ListNotifyContentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<NotifyContent> doInBackground(final Void... params) {
        final NotifyContentUpdateResult result = GameApi.getNotifyContent(activity.getApplicationContext(), activity.startNewId);
        // getNotifyContent must return a non-null result here. A null list inside that result is
        // handled in onPostExecute.
        return result.getNotifyContents();
    }

    @Override
    protected void onPostExecute(final List<NotifyContent> notifyContents) {
        super.onPostExecute(notifyContents);
        // The loading bar is hidden in both outcomes below.
        activity.loadingBar.setVisibility(View.GONE);
        // Null and empty lists both count as no data. The adapter is replaced only when there are
        // items, so otherwise the list keeps whatever adapter it already had.
        if (notifyContents != null && notifyContents.size() > 0) {
            activity.adapter = new NotifyListAdapter(activity.getApplicationContext(), notifyContents);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.checkLayout.setVisibility(View.VISIBLE);
            activity.checkText.setText(activity.getString(R.string.empty_data));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
