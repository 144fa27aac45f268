/*
 * Caches the device's installed-application list, with metadata, in a shared static field filled
 * on first request.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledApps {
    public static List<ApplicationInfo> installedApps = null;

    public static void load(Context context) {
        installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * Queries the package manager only when nothing is cached, so later installs show up only
     * after load runs again.
     */
    public static List<ApplicationInfo> getInstalledApps(Context context) {
        if (installedApps == null) {
            load(context);
        }

        return installedApps;
    }
}
