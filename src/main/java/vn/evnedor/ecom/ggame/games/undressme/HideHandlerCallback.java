/*
 * Hides the game's system UI when a message with what 1 arrives, and reports which messages it
 * handled.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.os.Handler;
import android.os.Message;

/**
 * Returns true only for what 1, the delayed hide queued by scheduleHide. Other messages go on to
 * the handler.
 */
class HideHandlerCallback implements Handler.Callback {

    final UndressMeGame game;

    HideHandlerCallback(UndressMeGame game) {
        this.game = game;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean result = false;

        // Any other what value, including 0, leaves the UI untouched and is reported as not
        // handled.
        if (message.what == 1) {
            game.hideSystemUi();
            result = true;
        }

        return result;
    }

}
