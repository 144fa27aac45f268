/*
 * Fetches the update count from GameApi on a background thread and shows it on the main activity's
 * update-count view.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class AppUpdateCountTask extends AsyncTask<Void, Void, Integer> {
    final MainActivity activity;

    AppUpdateCountTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(final Void... params) {
        return GameApi.getUpdateCount(activity);
    }

    @Override
    protected void onPostExecute(final Integer numberAppUpdate) {
        // The view may not exist yet when the result arrives. In that case the count is dropped
        // and is not stored anywhere.
        if (activity.updateCountView != null) {
            activity.updateCountView.setNumberAppUpdate(numberAppUpdate);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
