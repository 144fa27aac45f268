/*
 * Swaps the fragment's photo view for a scaled snapshot of it. The snapshot is taken on the UI
 * thread before the task runs, the background step only hands it back, and the result step shows
 * it and hides the original.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameApi;

class BannerLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final PhotoDetailFragment owner;
	private Bitmap bitmap;
	
	BannerLoadTask(PhotoDetailFragment owner) {
		this.owner = owner;
	}
	
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.scaleImageView.setVisibility(View.VISIBLE);
        // The capture reads and may draw photoView, so it runs here on the UI thread.
        bitmap = GameApi.getViewBitmap(owner.photoView);
    }
	
	protected Bitmap loadImage(Void... params) {
		return bitmap;
	}
	
	/**
	 * When the capture returned null nothing changes here, so scaleImageView, already made
	 * visible, stays shown beside a still visible photoView.
	 */
	protected void showImage(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			owner.scaleImageView.setImageBitmap(bitmap);
			owner.photoView.setVisibility(View.GONE);
		}
	}
	
	protected Bitmap doInBackground(Void... params) {
		return loadImage(params);
	}
	
	protected void onPostExecute(Bitmap result) {
		showImage(result);
	};
	
}
