/*
 * Resets the owner's download panel to an indeterminate bar with blank percent text, showing
 * Cancel and hiding Resume. It changes views, so it must run on the UI thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

class ClearProgressRunnable implements Runnable {
  final GameInfoFragment owner;

  ClearProgressRunnable(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.downloadPercentText.setText("");
    owner.downloadProgressBar.setIndeterminate(true);
    owner.cancelDownloadButton.setVisibility(View.VISIBLE);
    owner.resumeDownloadButton.setVisibility(View.GONE);
  }
}
