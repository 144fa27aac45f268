/*
 * Shows the game's shared score dialog with send and cancel buttons. Both listeners hold this
 * runnable to reach the game and the score, and both end on the victory screen.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import vn.ggame.R;

class GameOverDialogRunnable implements Runnable {

    final UndressMeGame game;
    final int score;

    GameOverDialogRunnable(UndressMeGame game, int score) {
        this.game = game;
        this.score = score;
    }

    @Override
    public void run() {
        game.scoreDialogBuilder.setPositiveButton(game.getString(R.string.send), new ResendScoreListener(this));
        game.scoreDialogBuilder.setNegativeButton(game.getString(R.string.user_cancel), new CancelScoreListener(this));
        game.scoreDialogBuilder.show();
    }

}
