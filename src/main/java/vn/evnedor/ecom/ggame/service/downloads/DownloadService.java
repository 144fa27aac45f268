/*
 * Runs as a started service with a single worker thread. The worker repeatedly takes the oldest
 * pending or running row and downloads it into its .part file. Each progress write to the row is
 * guarded on status running, which is how it notices pause, cancel or removal. When no row is
 * left, the worker clears itself and stops the service. worker and lastStartId are shared between
 * the main thread and the worker under the service's monitor.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.DownloadManagerActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Fetches the pending rows of DownloadsProvider one after another on a worker thread, keeping
 * status and byte counts in the row, and stops when none is left. A finished zip download
 * (data_game 1) is handed to UnzipService.
 */
public class DownloadService extends Service implements Runnable {
	/**
	 * Not null while a loop is running. Setting it and clearing it happen under the same lock, so
	 * a start that arrives after the loop has ended creates a new thread.
	 */
	private Thread worker;
	/**
	 * stopSelf(lastStartId) stops the service only if no newer start command has arrived since, so
	 * a start that races with the end of the loop is not lost.
	 */
	private int lastStartId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		if (worker == null) {
			worker = new Thread(this, "DownloadService");
			worker.start();
		}
		// The service is not restarted after the process dies. A row left at running is picked up
		// at the next start, because nextPendingId also selects running rows.
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		long id;
		while ((id = nextPendingId()) != -1) {
			download(id);
		}
	}

	/**
	 * Rows come in _id order, so the oldest queued download runs first.
	 */
	private synchronized long nextPendingId() {
		long id = -1;
		Cursor cursor = getContentResolver().query(DownloadsContract.CONTENT_URI,
				new String[] { DownloadsContract._ID }, "status = ? OR status = ?",
				new String[] { String.valueOf(DownloadsContract.STATUS_PENDING),
						String.valueOf(DownloadsContract.STATUS_RUNNING) }, "_id");
		if (cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}
		cursor.close();
		// Clearing worker and calling stopSelf here, under the lock onStartCommand also holds,
		// means a start either sees the old worker still looping or creates a new one.
		if (id == -1) {
			worker = null;
			stopSelf(lastStartId);
		}
		return id;
	}

	private void download(long id) {
		ContentResolver resolver = getContentResolver();
		String[] args = { String.valueOf(id) };
		String[] running = { String.valueOf(id), String.valueOf(DownloadsContract.STATUS_RUNNING) };
		Cursor cursor = resolver.query(DownloadsContract.CONTENT_URI, new String[] {
				DownloadsContract.URI_DATA, DownloadsContract.DESTINATION,
				DownloadsContract.DATA_GAME, DownloadsContract.DOWNLOAD_PENDING,
				DownloadsContract.LOCAL_PATH_DATA, DownloadsContract.VERSION_CODE,
				DownloadsContract.VISIBILITY }, "_id = ?",
				args, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		String url = cursor.getString(0);
		File part = new File(Uri.parse(cursor.getString(1)).getPath());
		int dataGame = cursor.getInt(2);
		String pendingUrl = cursor.getString(3);
		int gameId = cursor.getInt(4);
		int versionCode = cursor.getInt(5);
		boolean visible = cursor.getInt(6) == 1;
		cursor.close();

		// The guard status <= 192 also lets a row already marked running, left over from an
		// earlier worker, start again.
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_RUNNING);
		// Paused or cancelled before it started: left as it is.
		if (resolver.update(DownloadsContract.CONTENT_URI, values, "_id = ? AND status <= ?",
				running) == 0) {
			return;
		}

		// A request shown to the user (setShowNotification) has a notification while it runs,
		// leading to the download manager.
		NotificationManager notifications = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (visible) {
			// The row id, cast to int, is the notification id, so the finally block cancels this
			// same notification.
			notifications.notify((int) id, new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.download_manager)).setOngoing(true)
					.setContentIntent(PendingIntent.getActivity(this, 0,
							new Intent(this, DownloadManagerActivity.class), 0)).build());
		}
		boolean stopped = false;
		try {
			// A paused download goes on from the bytes already in the .part file.
			long done = part.length();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				// If the .part file already holds 1000 bytes, the header asks for "bytes=1000-".
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			// getResponseCode is what actually sends the request.
			int code = connection.getResponseCode();
			if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
				throw new IOException("HTTP " + code);
			}
			// A server that ignores Range answers 200 with the whole file. done drops to 0, and
			// the stream then opens without append, so the part file is overwritten.
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			values.clear();
			values.put(DownloadsContract.BYTES_SO_FAR, done);
			// If a resume from 1000 gets a 206 with 4000 bytes left, the total is 5000.
			// getContentLength gives -1 when the length is unknown, which makes the total done -
			// 1.
			values.put(DownloadsContract.TOTAL_SIZE, done + connection.getContentLength());
			resolver.update(DownloadsContract.CONTENT_URI, values, "_id = ?", args);

			InputStream in = connection.getInputStream();
			// The stream appends only when the server agreed to resume.
			OutputStream out = new FileOutputStream(part, done > 0);
			byte[] buffer = new byte[8192];
			long lastUpdate = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				// The row is written at most once every 500 ms. Because lastUpdate starts at 0,
				// the first chunk triggers a write at once.
				if (System.currentTimeMillis() - lastUpdate > 500) {
					lastUpdate = System.currentTimeMillis();
					values.clear();
					values.put(DownloadsContract.BYTES_SO_FAR, done);
					// No row updated: the download was paused, cancelled or removed.
					if (resolver.update(DownloadsContract.CONTENT_URI, values,
							"_id = ? AND status = ?", running) == 0) {
						stopped = true;
						break;
					}
				}
			}
			out.close();
			in.close();
			connection.disconnect();

			// Only a paused row keeps its part file so it can resume. A cancelled or removed row
			// has its partial data deleted.
			if (stopped) {
				cursor = resolver.query(DownloadsContract.CONTENT_URI,
						new String[] { DownloadsContract.STATUS }, "_id = ?", args, null);
				if (!cursor.moveToFirst()
						|| cursor.getInt(0) != DownloadsContract.STATUS_PAUSED) {
					part.delete();
				}
				cursor.close();
				return;
			}
			// Removing ".part" gives the finished file name that removeFiles also deletes.
			part.renameTo(new File(part.getPath().replaceFirst("\\.part$", "")));
			values.clear();
			values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_SUCCESS);
			values.put(DownloadsContract.BYTES_SO_FAR, done);
			// The final byte count becomes the total, whatever length the server reported.
			values.put(DownloadsContract.TOTAL_SIZE, done);
			resolver.update(DownloadsContract.CONTENT_URI, values, "_id = ?", args);
			if (dataGame == 1) {
				// Only zip downloads (type 1) are passed on for unzipping, together with the APK
				// URL, game id, version and this row id.
				GameApi.startUnzip(this, url, pendingUrl, gameId, versionCode, id);
			}
		} catch (IOException e) {
			e.printStackTrace();
			values.clear();
			// The failure is recorded only while the row is still running, so a pause or cancel
			// made meanwhile keeps its status.
			values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_FAILED);
			resolver.update(DownloadsContract.CONTENT_URI, values,
					"_id = ? AND status = ?", running);
		} finally {
			// This runs on every exit from the try, including the stopped return. The early return
			// before the try never posted a notification.
			notifications.cancel((int) id);
		}
	}
}
