/*
 * Click handler that closes a TurnCardTopScoreDialog; a tap on whatever view it is attached to
 * dismisses that dialog.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;

class TopScoreClickListener implements View.OnClickListener {
	final TurnCardTopScoreDialog dialog;

	TopScoreClickListener(TurnCardTopScoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
