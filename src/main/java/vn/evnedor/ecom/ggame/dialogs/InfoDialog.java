/*
 * Shows a static info layout with a close button wired to CloseListener. Unlike most dialogs here,
 * it extends the support-library DialogFragment.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class InfoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with the shared user theme.
        setStyle(
                0,
                R.style.Theme_User
        );
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.dialog_info,
                container,
                false
        );
        View titleText = v.findViewById(R.id.title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText
                .getLayoutParams();
        // The title here is narrower than in the other dialogs: 3/4 of the screen, e.g. 1080 gives
        // 810 pixels.
        lp.width = GameApi.getScreenWidth(getActivity()) * 3 / 4;
        titleText.setLayoutParams(lp);

        Button closeButton = (Button) v
                .findViewById(R.id.close);
        closeButton.setOnClickListener(new CloseListener(this));
        return v;
    }
}
