/*
 * Forwards onContentUpdated across processes as a blocking transaction carrying the listener
 * descriptor token. It rethrows any exception reported in the reply and recycles both parcels
 * afterwards.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ContentListenerProxy implements ContentListener {

	private IBinder remote;
	
	ContentListenerProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public void onContentUpdated() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
                data.writeInterfaceToken("vn.evnedor.ecom.ggame.service.NotifyContentCollectorListener");
                // The code must equal ContentListenerStub.TRANSACTION_Updated for the far side to
                // dispatch it.
                remote.transact(ContentListenerStub.TRANSACTION_Updated, data, reply, 0);
                reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

}
