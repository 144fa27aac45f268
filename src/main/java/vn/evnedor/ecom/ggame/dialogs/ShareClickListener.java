/*
 * Click handler for the photo dialog's share button; each tap forwards to
 * PhotoDetailDialog.onShareClick, which starts the share flow.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
	final PhotoDetailDialog dialog;

	ShareClickListener(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onShareClick();
	}

}
