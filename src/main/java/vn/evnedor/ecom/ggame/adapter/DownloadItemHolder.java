/*
 * Holds the views of one download row and the row's list position; GameInfoTask keeps a holder and
 * later writes its name, developer and icon views.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one DownloadAdapter row, and the row's position.
 */
public class DownloadItemHolder {
	public TextView nameView, developerView, percentView, currentDownloadView;
	public ImageView iconView, cancelView, pauseView, resumeView;
	public ProgressBar progressBar;
	public int position;
}
