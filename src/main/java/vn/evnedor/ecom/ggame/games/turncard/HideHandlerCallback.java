/*
 * Runs TurnCardGame.hideSystemUi for messages whose what is 1, which scheduleHide posts; any other
 * message returns false and is left to the Handler's own handling.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.os.Handler;
import android.os.Message;

class HideHandlerCallback implements Handler.Callback {
	
	final TurnCardGame activity;
	
	HideHandlerCallback(TurnCardGame activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.hideSystemUi();
			return true;
		}
		return false;
	}
}
