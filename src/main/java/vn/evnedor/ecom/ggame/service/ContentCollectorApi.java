/*
 * Declares the cross-process calls a client makes to the collector: fetch the latest result, and
 * add or remove a listener. Each call can fail with RemoteException.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.IInterface;
import android.os.RemoteException;

import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

public interface ContentCollectorApi extends IInterface {
	
	public NotifyContentUpdateResult getLatestResult ()  throws RemoteException;
	
	public void registerListener (ContentListener listener) throws RemoteException;
	public void unregisterListener (ContentListener listener) throws RemoteException;
	
}
