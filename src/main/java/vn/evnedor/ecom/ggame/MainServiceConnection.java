/*
 * On binding, stores the content service interface on the main activity and registers the
 * activity's listener with it. It then runs one content check right away instead of waiting for
 * the first callback.
 */
package vn.evnedor.ecom.ggame;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import vn.evnedor.ecom.ggame.service.ContentCollectorStub;

/**
 * Register callback for service connection
 */
class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.contentService = ContentCollectorStub.asInterface(iBinder);
        try {
            // A RemoteException from registration is swallowed, so the check below still runs even
            // if no listener was registered.
            activity.contentService.registerListener(activity.serviceListener);
        } catch (RemoteException error) {
        }
        activity.checkNotifyContent();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

}
