/*
 * Handles the send button of the game-over score dialog. It starts the background upload of the
 * held score and, without waiting for it, shows the game-over screen.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.content.DialogInterface;

class SendScoreListener implements DialogInterface.OnClickListener {

    final ScoreDialogRunnable runnable;

    SendScoreListener(ScoreDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.game.saveScore(runnable.score);
        runnable.game.showGameOver();
    }

}
