package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

/**
 * Hides the download progress panel and shows the action buttons again, labelled for what is now
 * on the device (a finished download offers Install).
 */
class SwitchPanelRunnable implements Runnable {
  final GameInfoFragment owner;

  SwitchPanelRunnable(GameInfoFragment owner) {
    this.owner = owner;
  }

  public void run() {
    owner.downloadProgressLayout.setVisibility(View.GONE);
    owner.buttonLayout.setVisibility(View.VISIBLE);
    owner.updateActionButtons();
  }
}
