/*
 * Sets the wallpaper from PhotoDetailFragment's scaleImageView on a worker thread, with the
 * fragment's progressDialog shown meanwhile. Afterwards it reports success or failure in a toast.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
	final PhotoDetailFragment fragment;
	
	SetWallpaperTask(PhotoDetailFragment f) {
		this.fragment = f;
	}
	
	protected Boolean doInBackground(Void... params) {
		Boolean result = GameApi.setWallpaper(this.fragment.getActivity(), this.fragment.scaleImageView);
		return result;
	}
	
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Dismissed ahead of the activity check, so the progress dialog closes even when no toast
		// can be shown.
		this.fragment.progressDialog.dismiss();
		// A fragment that left its screen during the task has no activity: nothing more is shown.
		if (this.fragment.getActivity() == null) {
			return;
		}
		
		if(result) {
			Toaster.showToast(this.fragment.getActivity(), fragment.getString(R.string.set_wallpaper_successful));
		} else {
			Toaster.showToast(this.fragment.getActivity(), fragment.getString(R.string.set_wallpaper_fail));
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.progressDialog.show();
	}
}
