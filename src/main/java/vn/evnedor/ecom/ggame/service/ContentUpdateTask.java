/*
 * Runs on the collector's timer thread. When a network connection exists, it fetches notification
 * content for the last id stored in preferences and publishes the result on the service. It then
 * calls each registered listener. Any failure ends the run quietly, and the next scheduled run
 * tries again.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.RemoteException;

import java.util.List;
import java.util.TimerTask;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

class ContentUpdateTask extends TimerTask {
	
	final NotifyContentCollectorService service;
	
	ContentUpdateTask (NotifyContentCollectorService service) {
		this.service = service;
	}

	@Override
	public void run() {
		
		try {
			// When offline, the run ends here and the previous result stays in place.
			if (!NetworkUtils.isConnected(service.getApplicationContext()))  {
				return;
			}
			
			AppPreferences prefs = new AppPreferences (service.getApplicationContext());
			int id = prefs.getNotifyContentLastId();
			Logger.logInfo("id save: " + id);
			NotifyContentUpdateResult result = GameApi.getNotifyContent (service.getApplicationContext(), id);
			
			
			// The whole result is replaced under service.lock rather than merged.
			synchronized (service.lock) {
				service.latestResult = result;
			}
			
			List<ContentListener> list = service.listeners;
			// Iterates while holding the list's monitor. A RemoteException from one listener, such
			// as one whose process has died, is swallowed so the remaining listeners are still
			// called.
			synchronized (list) {
				for (ContentListener listener: service.listeners) {
					try {
						listener.onContentUpdated();
					}
					catch (RemoteException rEx) {
					}
				}
			}
		}
		catch (Throwable ex) {
			// failures are ignored until the next scheduled run
		}
		
	}
}
