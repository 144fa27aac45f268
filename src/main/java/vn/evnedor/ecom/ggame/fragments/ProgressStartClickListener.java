/*
 * Dialog button handler with the same steps as the restart listener: start the download for the
 * owner's game, show the progress panel instead of the buttons, and swap in a fresh poller thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.DialogInterface;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameApi;

class ProgressStartClickListener implements DialogInterface.OnClickListener {
  final GameInfoFragment owner;

  ProgressStartClickListener(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.downloadId =
        GameApi.startDownloadWithHash(owner.getActivity(),
            owner.game.getFileName(),
            owner.game.getApkUrl(),
            owner.gameInfo.getId(),
            owner.game.getVersionCode());

    owner.downloadProgressLayout.setVisibility(View.VISIBLE);
    owner.buttonLayout.setVisibility(View.GONE);

    // The old thread keeps reading owner.downloadId, so without this two pollers would update the
    // same views.
    if (owner.downloadThread != null) {
      owner.downloadThread.setRunning(false);
    }

    owner.downloadThread = new ProgressPollerThread(owner);
    owner.downloadThread.setRunning(true);
    owner.downloadThread.start();
  }
}
