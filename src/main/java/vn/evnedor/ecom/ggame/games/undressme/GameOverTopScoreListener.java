/*
 * Handles the game-over screen's top-score button by opening a TopScoreDialog through the game's
 * support fragment manager, under the tag undressme-top-score.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.view.View;

import vn.evnedor.ecom.ggame.dialogs.TopScoreDialog;

class GameOverTopScoreListener implements View.OnClickListener {

    final GameOverView view;

    GameOverTopScoreListener(GameOverView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        (new TopScoreDialog()).show(view.game.getSupportFragmentManager(), "undressme-top-score");
    }

}
