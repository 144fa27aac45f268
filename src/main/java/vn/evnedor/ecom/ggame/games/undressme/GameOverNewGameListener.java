/*
 * Handles the game-over screen's new-game button by calling startOrLogin, so a stored user is
 * required before a round starts.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.view.View;

class GameOverNewGameListener implements View.OnClickListener {

    final GameOverView view;

    GameOverNewGameListener(GameOverView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        view.game.startOrLogin();
    }

}
