/*
 * Handles the victory screen's new-game button by calling startOrLogin, the same path as on the
 * game-over screen.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.view.View;

class VictoryNewGameListener implements View.OnClickListener {

    final VictoryView view;

    VictoryNewGameListener(VictoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        view.game.startOrLogin();
    }

}
