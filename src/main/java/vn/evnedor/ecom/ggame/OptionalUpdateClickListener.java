/*
 * OK handler for the optional update prompt. It passes the Badge received from the version check
 * to startUpdate on the task's activity.
 */
package vn.evnedor.ecom.ggame;

import android.content.DialogInterface;

import vn.evnedor.ecom.ggame.instances.Badge;

class OptionalUpdateClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    final Badge versionInfo;

    OptionalUpdateClickListener(final VersionCheckTask task, final Badge versionInfo) {
        this.task = task;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        task.activity.startUpdate(versionInfo);
    }
}
