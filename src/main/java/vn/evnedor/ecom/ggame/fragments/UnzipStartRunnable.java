/*
 * Switches the download panel to an indeterminate bar labelled with the unzipping string, keeping
 * Cancel visible and Resume hidden. It changes views, so it belongs on the UI thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

import vn.ggame.R;

class UnzipStartRunnable implements Runnable {
  final GameInfoFragment owner;

  UnzipStartRunnable(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.downloadPercentText.setText(owner.getString(R.string.unzipping));
    owner.downloadProgressBar.setIndeterminate(true);
    owner.cancelDownloadButton.setVisibility(View.VISIBLE);
    owner.resumeDownloadButton.setVisibility(View.GONE);
  }
}
