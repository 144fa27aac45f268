/*
 * Reads the content service's latest result and compares the id of its first item with the stored
 * last id. If the item is newer, it shows a notification when notifications are enabled and then
 * saves that id.
 */
package vn.evnedor.ecom.ggame;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.NotifyContent;
import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

class UpdateCheckRunnable implements Runnable {
    final MainActivity activity;

    UpdateCheckRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any failure here, including a service not yet bound or a null result, is swallowed and
        // the check does nothing.
        try {
            final NotifyContentUpdateResult result = activity.contentService.getLatestResult();
            if (!result.getNotifyContents().isEmpty()) {
                final List<NotifyContent> notifyContents = result.getNotifyContents();
                final int id = new AppPreferences(activity.getApplicationContext()).getNotifyContentLastId();
                // The first item is taken as the newest, and only its id is compared.
                final int latestId = notifyContents.get(0).getId();
                if (new AppPreferences(activity.getApplicationContext()).isNotifyEnabled() && id < latestId) {
                    activity.showNotification(result.getNotifyContents());
                }
                // The id is saved even when notifications are off, so content that arrived while
                // they were disabled is not announced later. For example, with a stored 5 and a
                // latest 8, 8 is saved either way.
                if (id < latestId) {
                    new AppPreferences(activity.getApplicationContext()).setNotifyContentLastId(latestId);
                }
            }
        } catch (Throwable error) {

        }
    }
}
