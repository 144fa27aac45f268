/*
 * Shows a running download's text and percent, with Cancel visible and Resume hidden. For example,
 * 42 sets the bar to 42 and the label to "42 %". Must run on the UI thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

class ProgressShowRunnable implements Runnable {
  final GameInfoFragment owner;
  final int percent;
  final String message;

  ProgressShowRunnable(GameInfoFragment owner, String message, int percent) {
    this.owner = owner;
    this.message = message;
    this.percent = percent;
  }

  public void run() {
    owner.downloadProgressText.setText(message);
    owner.downloadProgressBar.setProgress(percent);
    owner.downloadPercentText.setText(percent + " %");
    owner.cancelDownloadButton.setVisibility(View.VISIBLE);
    owner.resumeDownloadButton.setVisibility(View.GONE);
  }
}
