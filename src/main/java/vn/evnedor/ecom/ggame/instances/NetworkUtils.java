/*
 * Reports whether the device has an active connection, and whether that connection is mobile, from
 * the ConnectivityManager's active network info.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		NetworkInfo info = null;
		// Any exception while fetching the service or the info leaves the result null, which both
		// checks below treat as not connected.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		}
		catch (Exception e) {
		}

		return info;
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return (info != null && info.isConnected());
	}
	
	public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

}
