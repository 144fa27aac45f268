/*
 * Click handler for GiftCodeDialog's copy button. It puts the code on the clipboard through
 * GameApi, then relabels the button as feedback.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;
import android.widget.Button;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

class CopyGiftCodeListener implements View.OnClickListener {

    final GiftCodeDialog giftCodeDialog;
    final String code;
    final Button copyButton;

    CopyGiftCodeListener(GiftCodeDialog giftCodeDialog, String giftCode, Button copyButton) {
        this.giftCodeDialog = giftCodeDialog;
        code = giftCode;
        this.copyButton = copyButton;
    }

    @Override
    public void onClick(View v) {
        GameApi.copyGiftcodeToClipboard(giftCodeDialog.getActivity(), code);
        // Nothing resets the label, so it keeps the copied text until the dialog's view is
        // inflated again.
        copyButton.setText(
                giftCodeDialog.getActivity().getString(
                        R.string.copied
                )
        );
    }
}
