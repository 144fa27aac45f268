/*
 * Handles a dialog button by ignoring the held score and moving the game straight to the victory
 * screen through the runnable's game.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.content.DialogInterface;

class CancelScoreListener implements DialogInterface.OnClickListener {

    final GameOverDialogRunnable runnable;

    CancelScoreListener(GameOverDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.game.showVictory();
    }

}
