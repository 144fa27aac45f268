/*
 * Loads an album's photo list off the UI thread, then fills AlbumDetailActivity's views with it.
 * onPreExecute shows the progress bar. doInBackground fetches photos for activity.albumInfo's id
 * through GameApi.getPhotos. onPostExecute hides the bar, passes the list to
 * AlbumDetailActivity.applyPhotos and builds a thumbnail adapter. The task reads and writes the
 * activity's fields directly, so those fields must exist before execute is called.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.PhotoThumbAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.ItemRef;

class AlbumLoadTask extends AsyncTask<Void, Void, List<ItemRef>> {

    final AlbumDetailActivity activity;

    AlbumLoadTask(AlbumDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected List<ItemRef> loadPhotos(Void... params) {
        return GameApi.getPhotos(activity.getApplicationContext(),
                activity.albumInfo.getId());
    }

    protected void showPhotos(List<ItemRef> result) {
        super.onPostExecute(result);

        activity.progressBar.setVisibility(View.GONE);
        AlbumDetailActivity.applyPhotos(activity, result);

        activity.thumbAdapter = new PhotoThumbAdapter(
                activity.getApplicationContext(), result);
        // Both the highlight and the scroll position use the pager's current page, so the
        // thumbnail strip opens on the page already shown.
        activity.thumbAdapter.setSelectedIndex(activity.photoPager
                .getCurrentItem());
        activity.thumbList.setAdapter(activity.thumbAdapter);
        activity.thumbList.setSelection(activity.photoPager.getCurrentItem());
    }

    @Override
    protected List<ItemRef> doInBackground(Void... params) {
        return loadPhotos(params);
    }

    @Override
    protected void onPostExecute(List<ItemRef> result) {
        showPhotos(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
