/*
 * Shows the shared score dialog after a game over, with send and share buttons. Both listeners
 * hold this runnable for the game and score, and setCancelable(false) makes the player pick one of
 * them.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import vn.ggame.R;

class ScoreDialogRunnable implements Runnable {

    final UndressMeGame game;
    final int score;

    ScoreDialogRunnable(UndressMeGame game, int score) {
        this.game = game;
        this.score = score;
    }

    @Override
    public void run() {
        game.scoreDialogBuilder.setPositiveButton(game.getString(R.string.send), new SendScoreListener(this));
        game.scoreDialogBuilder.setNegativeButton(game.getString(R.string.user_share_score), new ShareScoreListener(this));
        game.scoreDialogBuilder.setCancelable(false);
        game.scoreDialogBuilder.show();
    }

}
