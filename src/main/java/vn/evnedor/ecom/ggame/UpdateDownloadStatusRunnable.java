package vn.evnedor.ecom.ggame;

import android.view.View;
import android.widget.TextView;

import vn.ggame.R;

/**
 * Makes the same two text updates as UpdateDownloadProgressRunnable on one row view, without its
 * "paused " prefix. It has to run on the UI thread.
 */
class UpdateDownloadStatusRunnable implements Runnable {
	
	final DownloadManagerActivity activity;
	final View view;
	final int percent;
	final String currentDownload;
	
	UpdateDownloadStatusRunnable(DownloadManagerActivity activity, View view, int percent, String currentDownload) {
		this.activity = activity;
		this.view = view;
		this.percent = percent;
		this.currentDownload = currentDownload;
	}

	/**
	 * The percent is shown unclamped, so 80 shows "80%".
	 */
	@Override
	public void run() {
		((TextView) view
				.findViewById(R.id.download_manager_game_percent))
				.setText(percent + "%");
		((TextView) view
				.findViewById(R.id.download_manager_game_current_download))
				.setText(currentDownload);
	}
}
