/*
 * Handles the start button by beginning a round directly through startGame, with no stored-user
 * check and no play check.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final StartView view;

    StartClickListener(StartView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        view.game.startGame();
    }

}
