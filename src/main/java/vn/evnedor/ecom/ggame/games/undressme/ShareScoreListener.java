/*
 * Handles the share button of the game-over score dialog. It passes the held score to shareScore,
 * which either submits it at once or waits on a LoginCallback.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.content.DialogInterface;

class ShareScoreListener implements DialogInterface.OnClickListener {

    final ScoreDialogRunnable runnable;

    ShareScoreListener(ScoreDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.game.shareScore(runnable.score);
    }

}
