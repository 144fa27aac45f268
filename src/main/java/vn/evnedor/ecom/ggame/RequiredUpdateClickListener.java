/*
 * OK handler for the required-update dialog, whose cancel button exits through
 * ExitOnClickListener. It passes the Badge from the version check to startUpdate.
 */
package vn.evnedor.ecom.ggame;

import android.content.DialogInterface;

import vn.evnedor.ecom.ggame.instances.Badge;

class RequiredUpdateClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    final Badge versionInfo;

    RequiredUpdateClickListener(final VersionCheckTask task, final Badge versionInfo) {
        this.task = task;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        task.activity.startUpdate(versionInfo);
    }
}
