package vn.evnedor.ecom.ggame.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts the game update (updateGame).
 */
class RetryClickListener implements DialogInterface.OnClickListener {
  final GameInfoFragment owner;

  RetryClickListener(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.updateGame();
  }
}
