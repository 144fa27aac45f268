/*
 * Shows a gift code passed in the fragment arguments and offers a copy button. The code string is
 * handed both to the text view and to CopyGiftCodeListener, which copies it and relabels the
 * button. The arguments must be set before the dialog is shown.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Show current gift code
 * 
 * 
 */
@SuppressLint("NewApi")
public class GiftCodeDialog extends DialogFragment {
    private TextView giftCodeText;

    public GiftCodeDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_User);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_code, container, false);

        View titleText = v.findViewById(R.id.title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        // Same sizing as the other user dialogs: 5/6 of the screen width, e.g. 720 gives 600
        // pixels.
        lp.width = GameApi.getScreenWidth(getActivity()) * 5 / 6;
        titleText.setLayoutParams(lp);

        giftCodeText = (TextView) v.findViewById(R.id.giftcode);

        // getArguments() is null if no Bundle was set, so callers must supply one with this key
        // before showing the dialog.
        String giftCode = getArguments().getString("arg_giftcode");
        giftCodeText.setText(giftCode);

        Button copyButton = (Button) v.findViewById(R.id.copy);
        copyButton.setOnClickListener(new CopyGiftCodeListener(this, giftCode, copyButton));

        return v;
    }
}
