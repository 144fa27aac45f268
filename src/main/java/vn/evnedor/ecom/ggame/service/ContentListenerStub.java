/*
 * Receiving side of the listener callback: a client subclasses it to implement onContentUpdated,
 * and onTransact runs that method when the matching code arrives. asInterface returns a local
 * listener as itself and wraps a foreign binder in ContentListenerProxy.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ContentListenerStub extends Binder implements ContentListener {

	public ContentListenerStub() {
		this.attachInterface(this, "vn.evnedor.ecom.ggame.service.NotifyContentCollectorListener");
	}
	
	public static ContentListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface i = obj.queryLocalInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorListener");
		if (i != null && (i instanceof ContentListener)) {
			return (ContentListener)i;
		}
		return new ContentListenerProxy(obj);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
		{
			reply.writeString("vn.evnedor.ecom.ggame.service.NotifyContentCollectorListener");
			return true;
		}
		
		case TRANSACTION_Updated :
		{
			// Rejects any call whose token is not the listener descriptor by throwing
			// SecurityException.
			data.enforceInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorListener");
			onContentUpdated();
			reply.writeNoException();
			return true;
		}
		
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * This is the only code shared with ContentListenerProxy, and it equals
	 * FIRST_CALL_TRANSACTION.
	 */
	static final int TRANSACTION_Updated    = IBinder.FIRST_CALL_TRANSACTION;
}
