/*
 * Handles the send button of the dialog built by GameOverDialogRunnable. It starts the background
 * score upload, then shows the victory screen without waiting for the upload.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.content.DialogInterface;

class ResendScoreListener implements DialogInterface.OnClickListener {

    final GameOverDialogRunnable runnable;

    ResendScoreListener(GameOverDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.game.saveScore(runnable.score);
        runnable.game.showVictory();
    }

}
