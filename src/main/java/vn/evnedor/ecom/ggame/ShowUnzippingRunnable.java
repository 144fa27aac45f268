/*
 * Runnable that sets the current-download text of one download row view to the unzipping string.
 * It updates a TextView, so it has to run on the UI thread.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;
import android.widget.TextView;

import vn.ggame.R;

class ShowUnzippingRunnable implements Runnable {
	
	final DownloadManagerActivity activity;
	final View view;
	
	ShowUnzippingRunnable(DownloadManagerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		((TextView) view
				.findViewById(R.id.download_manager_game_current_download))
				.setText(activity.getString(R.string.unzipping));
	}
}
