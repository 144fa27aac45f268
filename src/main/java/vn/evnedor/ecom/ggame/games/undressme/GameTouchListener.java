package vn.evnedor.ecom.ggame.games.undressme;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the system bars hidden from the decor view's touches: a finger down either restarts the
 * delayed hide or hides the bars at once.
 */
class GameTouchListener implements View.OnTouchListener {

    final UndressMeGame game;

    GameTouchListener(UndressMeGame game) {
        this.game = game;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;

        // Only ACTION_DOWN is consumed; returning true there keeps the rest of that gesture coming
        // to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            result = true;

            if (game.immersiveMode) {
                game.scheduleHide(3000);
            } else {
                game.hideSystemUi();
            }
        }

        return result;
    }

}
