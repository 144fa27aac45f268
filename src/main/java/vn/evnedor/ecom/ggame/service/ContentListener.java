/*
 * Declares the single callback the collector invokes on each registered listener after an update
 * run.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ContentListener extends IInterface {

	public void onContentUpdated() throws RemoteException;
}
