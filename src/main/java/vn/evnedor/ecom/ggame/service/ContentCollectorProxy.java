/*
 * Client-side half of the collector interface. Each method packs a request into a pooled Parcel,
 * sends it to the remote binder with a transaction code from ContentCollectorStub, and rethrows
 * any exception the far side wrote into the reply. The interface token written first must equal
 * the descriptor the stub checks with enforceInterface. Both parcels are recycled in finally
 * blocks, so they return to the pool even when transact throws.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

class ContentCollectorProxy implements ContentCollectorApi {
	
	private IBinder remote;
	
	ContentCollectorProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public NotifyContentUpdateResult getLatestResult() throws RemoteException {
		
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    NotifyContentUpdateResult result;
	    try {
	        data.writeInterfaceToken("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
	        // Flag 0 makes this a blocking call that waits for the reply.
	        remote.transact(ContentCollectorStub.TRANSACTION_GetLatestResult, data, reply, 0);
	        reply.readException();
	        // The stub writes 1 before a result and 0 for null, so this int must be read before
	        // the result body.
	        int hasValue = reply.readInt();
	        result = hasValue != 0 ? NotifyContentUpdateResult.CREATOR.createFromParcel(reply) : null;
	       
	    }
	    finally {
	        reply.recycle();
	        data.recycle();
	    }
	    return result;
	}

	@Override
	public void registerListener(ContentListener listener) throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    try {
	        data.writeInterfaceToken("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
	        // Sends the listener's binder so the service can call back into this process; a null
	        // listener is sent as a null binder.
	        data.writeStrongBinder((listener != null ? listener.asBinder() : null));
	        remote.transact(ContentCollectorStub.TRANSACTION_Register, data, reply, 0);
	        reply.readException();
	    }
	    finally {
	        reply.recycle();
	        data.recycle();
	    }
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void unregisterListener(ContentListener listener) throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    try {
	        data.writeInterfaceToken("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
	        data.writeStrongBinder((listener != null ? listener.asBinder() : null));
	        remote.transact(ContentCollectorStub.TRANSACTION_UnRegister, data, reply, 0);
	        reply.readException();
	    }
	    finally {
	        reply.recycle();
	        data.recycle();
	    }
	}
	
}
