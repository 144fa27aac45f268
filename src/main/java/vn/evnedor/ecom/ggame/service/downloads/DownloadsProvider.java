/*
 * Passes ContentResolver calls straight to one SQLite table through DownloadsOpenHelper, ignoring
 * the Uri path. insert and update check the written values and start DownloadService whenever they
 * set status pending. delete never starts it.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * One SQLite table behind DownloadsContract.CONTENT_URI. Setting a row's status to pending starts
 * DownloadService.
 */
public class DownloadsProvider extends ContentProvider {
	static final String TABLE = "downloads";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DownloadsOpenHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The uri argument is ignored, so every Uri under this authority reaches the same table.
		return helper.getReadableDatabase().query(TABLE, projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// The service is started after the row is written, so its first query finds the row.
		wakeService(values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, selection,
				selectionArgs);
		// This runs whenever the values set pending, even if the update matched no row. The
		// service then finds nothing and stops.
		wakeService(values);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private void wakeService(ContentValues values) {
		Integer status = values.getAsInteger(DownloadsContract.STATUS);
		if (status != null && status == DownloadsContract.STATUS_PENDING) {
			// If the service is already running, this only delivers another onStartCommand, and
			// that creates a worker only when none exists.
			getContext().startService(new Intent(getContext(), DownloadService.class));
		}
	}
}
