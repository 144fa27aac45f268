/*
 * Dialog button handler that finishes the activity owning the version check. It serves as the
 * cancel button of the required-update dialog.
 */
package vn.evnedor.ecom.ggame;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    ExitOnClickListener(final VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        task.activity.finish();
    }
}
