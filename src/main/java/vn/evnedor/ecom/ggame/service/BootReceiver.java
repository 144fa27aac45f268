/*
 * On any broadcast it receives, starts the content collector service with an intent whose action
 * is that service's class name, limited to this app's package.
 */
package vn.evnedor.ecom.ggame.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(NotifyContentCollectorService.class.getName()).setPackage(context.getPackageName()));
	}

}
