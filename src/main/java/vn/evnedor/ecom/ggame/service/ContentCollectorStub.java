/*
 * Service-side dispatcher that turns incoming binder transactions into calls on the abstract
 * ContentCollectorApi methods. It writes the results back in the layout that ContentCollectorProxy
 * reads. asInterface chooses the object callers use: the stub itself when the binder lives in the
 * same process, otherwise a proxy. Transaction codes are numbered in order from
 * FIRST_CALL_TRANSACTION and must match on both sides.
 */
package vn.evnedor.ecom.ggame.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

public abstract class ContentCollectorStub extends Binder implements ContentCollectorApi {

	public ContentCollectorStub() {
		// Registers this object under the descriptor so that queryLocalInterface finds it within
		// the same process.
		this.attachInterface(this, "vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
	}
	
	public static ContentCollectorApi asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// Returns non-null only for a binder created in this process, which lets local callers
		// skip marshalling.
		IInterface i = obj.queryLocalInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
		if (i != null && (i instanceof ContentCollectorApi)) {
			return (ContentCollectorApi)i;
		}
		return new ContentCollectorProxy(obj);
	}
	
	@Override
	public IBinder asBinder () {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// Answers the framework's descriptor query without checking a token.
			case INTERFACE_TRANSACTION: 
			{
				reply.writeString("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
				return true; 
			}
			
			case TRANSACTION_GetLatestResult :
			{
				// Throws SecurityException if the caller's token differs from this descriptor.
				data.enforceInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
				NotifyContentUpdateResult r = getLatestResult();
				reply.writeNoException();
				if (r != null) {
					reply.writeInt(1);
					// Writes a 1 flag followed by the result, or a 0 flag for null, matching what
					// the proxy reads.
					r.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			
			case TRANSACTION_Register :
			{
				data.enforceInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
				// Wraps the received binder as a listener: a local listener comes back as itself,
				// and a remote one as a new proxy.
				ContentListener listener = ContentListenerStub.asInterface(data.readStrongBinder());
				registerListener(listener);
				
				reply.writeNoException();
				return true;
				}
			
			case TRANSACTION_UnRegister :
			{
				data.enforceInterface("vn.evnedor.ecom.ggame.service.NotifyContentCollectorApi");
				ContentListener listener = ContentListenerStub.asInterface(data.readStrongBinder());
				unregisterListener (listener);
				
				reply.writeNoException();
				return true;
			}
			
			default:
				// Unknown codes fall through to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
		}
	}
	
	static final int TRANSACTION_GetLatestResult = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_Register   = IBinder.FIRST_CALL_TRANSACTION+1;
	static final int TRANSACTION_UnRegister = IBinder.FIRST_CALL_TRANSACTION+2;

}
