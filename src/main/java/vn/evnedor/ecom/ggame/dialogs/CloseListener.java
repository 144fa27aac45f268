package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;

class CloseListener implements View.OnClickListener {

    final InfoDialog infoDialog;

    CloseListener(InfoDialog infoDialog2) {
        infoDialog = infoDialog2;
    }

    @Override
    public void onClick(View v) {
        infoDialog.dismiss();
    }
}
