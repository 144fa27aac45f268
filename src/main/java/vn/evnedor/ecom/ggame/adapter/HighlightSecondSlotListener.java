/*
 * Click handler for a highlight row's second slot. It keeps the adapter and game passed at
 * construction and hands that game to openGameDetail.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Opens the detail screen for the game in a row's second slot.
 */
class HighlightSecondSlotListener implements View.OnClickListener {
    final HighlightAdapter adapter;
    final GameInfo game;

    HighlightSecondSlotListener(HighlightAdapter adapter, GameInfo game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        // The game is fixed in the constructor, so rebinding the slot needs a new listener.
        adapter.openGameDetail(game);
    }
}
