package vn.evnedor.ecom.ggame;

import android.view.View;
import android.widget.TextView;

import vn.ggame.R;

/**
 * Writes the percent and current-download text into one row view. It touches views, so it has to
 * run on the UI thread.
 */
class UpdateDownloadProgressRunnable implements Runnable {
	
	final DownloadManagerActivity activity;
	final View view;
	final int percent;
	final String currentDownload;
	
	UpdateDownloadProgressRunnable(DownloadManagerActivity activity, View view, int percent, String currentDownload) {
		this.activity = activity;
		this.view = view;
		this.percent = percent;
		this.currentDownload = currentDownload;
	}

	/**
	 * The percent is shown as given after "paused " with a "%" suffix, so 45 shows "paused 45%". It
	 * is not clamped here.
	 */
	@Override
	public void run() {
		((TextView) view
				.findViewById(R.id.download_manager_game_percent))
				.setText("paused " + percent + "%");
		((TextView) view
				.findViewById(R.id.download_manager_game_current_download))
				.setText(currentDownload);
	}
}
