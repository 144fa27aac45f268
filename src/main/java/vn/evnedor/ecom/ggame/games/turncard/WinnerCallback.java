/*
 * OK handler for the winner dialog: it passes control to TurnCardGame.shareOrLogin, which either
 * shares at once or logs in first.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import vn.evnedor.ecom.ggame.dialogs.OnOkListener;

class WinnerCallback implements OnOkListener {
	final TurnCardGame activity;
	
	WinnerCallback(TurnCardGame activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOkClicked() {
		activity.shareOrLogin();
	}
}
