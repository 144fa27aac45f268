/*
 * Shows a VideoInfoView's comment web view while its check box is checked and removes it from
 * layout (GONE, not INVISIBLE) when unchecked.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;
import android.widget.CompoundButton;

class CommentToggleListener implements CompoundButton.OnCheckedChangeListener {
    final VideoInfoView infoView;

    CommentToggleListener(VideoInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // commentWebView is read at each event, so bindViews must have run before the box can
        // change.
        if (isChecked) {
            infoView.commentWebView.setVisibility(View.VISIBLE);
        } else {
            infoView.commentWebView.setVisibility(View.GONE);
        }
    }
}
