/*
 * Click handler that closes the InfoDialog it was created with; InfoDialog attaches it to its
 * close button.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;

class CloseListener implements View.OnClickListener {

    final InfoDialog infoDialog;

    CloseListener(InfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(View v) {
        infoDialog.dismiss();
    }
}
