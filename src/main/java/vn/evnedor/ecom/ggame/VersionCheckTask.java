/*
 * Fetches a Badge from GameApi.getConfig in the background and compares it with the installed
 * version code. If its count is higher, a non-cancelable dialog offers to update or exit.
 * Otherwise, a higher id marks a new version and may show an optional prompt. If neither value is
 * higher, the new-version flag is cleared.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.Badge;
import vn.evnedor.ecom.ggame.instances.GameApi;

class VersionCheckTask extends AsyncTask<Void, Void, Badge> {
    final MainActivity activity;

    VersionCheckTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Badge doInBackground(final Void... params) {
        return GameApi.getConfig();
    }

    @Override
    protected void onPostExecute(final Badge versionInfo) {
        super.onPostExecute(versionInfo);
        // A null config leaves preferences and dialogs untouched.
        if (versionInfo != null) {
            // The icon field is stored as the Facebook group preference before any version
            // comparison.
            new AppPreferences(activity.getApplicationContext()).setFacebookGroup(versionInfo.getIcon());
            // Count is checked first. With version 10 installed, count 12 shows the required
            // dialog whatever the id is, while count 10 with id 11 goes to the optional branch.
            if (versionInfo.getCount() > GameApi.getVersionCode(activity.getApplicationContext())) {
                activity.dialogBuilder.setMessage(activity.getString(R.string.required_update_version_msg));
                // The dialog is non-cancelable, so it can only be left through update or exit.
                activity.dialogBuilder.setCancelable(false);
                activity.dialogBuilder.setPositiveButton(activity.getString(android.R.string.ok),
                        new RequiredUpdateClickListener(VersionCheckTask.this, versionInfo))
                        .setNegativeButton(activity.getString(R.string.user_cancel),
                                new ExitOnClickListener(VersionCheckTask.this)).create().show();
            } else if (versionInfo.getId() > GameApi.getVersionCode(activity.getApplicationContext())) {
                // The new-version flag is set whenever id is higher; shouldRemind throttles only
                // the optional prompt, and the reminder time is saved before it shows.
                new AppPreferences(activity.getApplicationContext()).setNewVersion(true);
                if (new AppPreferences(activity.getApplicationContext()).shouldRemind()) {
                    new AppPreferences(activity.getApplicationContext()).setLastReminder(System.currentTimeMillis());
                    // The cancel button has a null listener, so it only closes the dialog.
                    activity.dialogBuilder.setPositiveButton(
                            activity.getString(android.R.string.ok),
                            new OptionalUpdateClickListener(VersionCheckTask.this, versionInfo))
                            .setNegativeButton(activity.getString(R.string.user_cancel), null)
                            .create().show();
                }
            } else {
                new AppPreferences(activity.getApplicationContext()).setNewVersion(false);
            }
        }
    }

}
