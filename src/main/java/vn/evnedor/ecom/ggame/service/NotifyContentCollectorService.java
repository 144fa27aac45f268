/*
 * Background service that owns the collector's shared state: the latest fetched result, the lock
 * around it and the listener list. ContentUpdateTask and ContentCollectorBinder read and change
 * that state. Creating the service starts a timer that runs the update task, and destroying it
 * cancels the timer.
 */
package vn.evnedor.ecom.ggame.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.evnedor.ecom.ggame.instances.NotifyContentUpdateResult;

public class NotifyContentCollectorService extends Service {
	
	private Timer timer;
	private TimerTask updateTask = new ContentUpdateTask(this);
	Object lock = new Object ();
	/**
	 * Starts as an empty result, so a client that binds before the first fetch still receives a
	 * non-null value.
	 */
	NotifyContentUpdateResult latestResult = new NotifyContentUpdateResult ();
	List<ContentListener> listeners = new ArrayList<ContentListener>();
	
	private ContentCollectorStub binder = new ContentCollectorBinder (this);

	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		// Binds only for intents whose action is this class's name; any other action gets null,
		// meaning no binding.
		if (NotifyContentCollectorService.class.getName().equals(action) ) {
		    return binder;
		}
		
		return null;
	}
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// first run after one second, then every twelve hours
		timer = new Timer("NotifyContentUpdate");
		timer.schedule(updateTask, 1000, 43200000);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancelling stops future runs, but a run already in progress still finishes.
		timer.cancel();
		timer = null;
	}
}
