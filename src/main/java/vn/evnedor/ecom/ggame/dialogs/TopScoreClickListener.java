package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;

class TopScoreClickListener implements View.OnClickListener {
	final TopScoreDialog2 dialog;

	TopScoreClickListener(TopScoreDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
