/*
 * Shows a download's text and percent like ProgressShowRunnable but hides Cancel and shows Resume.
 * For example, 42 gives bar 42 and the label "42 %". Must run on the UI thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

class ProgressUpdateRunnable implements Runnable {
  final int percent;
  final String message;
  final GameInfoFragment owner;

  ProgressUpdateRunnable(GameInfoFragment owner, String message, int percent) {
    this.owner = owner;
    this.message = message;
    this.percent = percent;
  }

  public void run() {
    owner.downloadProgressText.setText(message);
    owner.downloadProgressBar.setProgress(percent);
    owner.downloadPercentText.setText(percent + " %");
    owner.cancelDownloadButton.setVisibility(View.GONE);
    owner.resumeDownloadButton.setVisibility(View.VISIBLE);
  }
}
