/*
 * Started service that hands each start request to a new UnzipTask. It reads the download details
 * from the intent's extras and passes the URI and version code to the task as strings.
 */
package vn.evnedor.ecom.ggame.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UnzipService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int res = super.onStartCommand(intent, flags, startId);
		// A sticky restart after the process was killed brings a null intent and nothing to unzip.
		if (intent == null) {
			return res;
		}
		
		String downloadPending = intent.getStringExtra("download_pending");
		// Missing int and long extras default to -1, and missing string extras are null.
		int localPathData = intent.getIntExtra("local_path_data", -1);
		int versionCode = intent.getIntExtra("version_code", -1);
		long recordId = intent.getLongExtra("_id", -1);
		String uriData = intent.getStringExtra("uri_data");
		
		UnzipTask task = new UnzipTask (this, this, downloadPending, localPathData, versionCode, recordId);
		// AsyncTask.execute must be called on the main thread, where onStartCommand runs. The
		// version code is turned into text here and parsed back inside the task.
		task.execute(uriData, String.valueOf(versionCode));
		
		return res;
	}
}
