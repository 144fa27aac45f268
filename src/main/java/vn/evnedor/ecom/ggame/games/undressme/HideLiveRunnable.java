/*
 * Greys out one life icon on the UI thread. live indexes liveViews directly, so only 0 to 2 are
 * valid.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import vn.ggame.R;

class HideLiveRunnable implements Runnable {

    final int live;
    final UndressMeGame game;

    HideLiveRunnable(UndressMeGame game, int live) {
        this.game = game;
        this.live = live;
    }

    @Override
    public void run() {
        game.liveViews[live].setImageResource(R.drawable.live_none);
    }


}
