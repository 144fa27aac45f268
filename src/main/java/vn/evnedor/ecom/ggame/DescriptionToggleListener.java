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
        // The logic is inverted: unchecked expands to 100 lines and checked collapses to 2.
        if (!isChecked) {
            infoView.descriptionView.setMaxLines(100);
        } else {
            infoView.descriptionView.setMaxLines(2);
        }
    }
}
