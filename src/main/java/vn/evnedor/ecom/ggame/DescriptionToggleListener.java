/*
 * Expands or collapses a VideoInfoView's description text when its "more" check box changes, by
 * changing the text view's maximum line count.
 */
package vn.evnedor.ecom.ggame;

import android.widget.CompoundButton;

class DescriptionToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    final VideoInfoView infoView;

    DescriptionToggleListener(VideoInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked ("more") expands to 100 lines, unchecked collapses to 2.
        if (isChecked) {
            // 100 is only an upper bound; a description longer than 100 lines is still cut at 100.
            infoView.descriptionView.setMaxLines(100);
        } else {
            infoView.descriptionView.setMaxLines(2);
        }
    }
}
