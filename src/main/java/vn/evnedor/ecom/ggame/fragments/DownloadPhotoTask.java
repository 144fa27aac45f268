/*
 * Runs a photo download request off the main thread for a PhotoDetailFragment. The fragment's
 * progress dialog is shown first, the background step passes the photo argument to
 * GameApi.enqueueDownload, and afterwards the dialog is dismissed and a success toast shown.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class DownloadPhotoTask extends AsyncTask<Void, Void, Void>{
	
	final PhotoDetailFragment fragment;

	DownloadPhotoTask(PhotoDetailFragment photoDetail) {
		this.fragment = photoDetail;
	}
	
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// A missing dialog is skipped, and a dialog already on screen is left as is.
    	if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
    		fragment.progressDialog.show();
    	}
    }

	/**
	 * Reads the photo string stored under "arg_photo_detail", so the fragment must have been given
	 * arguments.
	 */
	protected Void downloadPhoto(Void... params) {
		GameApi.enqueueDownload(fragment.getActivity(), fragment.getArguments().getString("arg_photo_detail"));
        return null;
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (fragment.progressDialog != null)
        	fragment.progressDialog.dismiss();
        // The toast is shown once the enqueue call has returned, if the fragment is still on its
        // screen.
        if (fragment.getActivity() != null)
        	Toaster.showToast(fragment.getActivity(), fragment.getString(R.string.download_successful));
    }

	@Override
	protected Void doInBackground(Void... params) {
		return downloadPhoto(params);
	}
}
