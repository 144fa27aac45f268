/*
 * Shows the player's controller again when the system bars reappear while the screen is in
 * landscape; all other visibility changes are ignored.
 */
package vn.evnedor.ecom.ggame;

import android.content.res.Configuration;
import android.view.View;

class SystemUiVisibilityListener implements
        View.OnSystemUiVisibilityChangeListener {

    final VideoPlayActivity activity;

    SystemUiVisibilityListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the system bars become visible in landscape, reset the play
        // controls
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The player view may not exist yet; in that case the event is ignored.
            // SYSTEM_UI_FLAG_VISIBLE is 0, so the test passes only when no flag at all is set.
            if (activity.playerView != null) {
                activity.playerView.showController();
            }
        }
    }
}
