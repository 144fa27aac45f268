/*
 * Wraps ContentResolver calls on DownloadsProvider for the rest of the app. enqueue inserts a
 * pending row, and query reads one row by id. Pause, resume and cancel all go through setStatus,
 * which changes a row only when its current status meets a condition. DownloadService learns of
 * these changes when its own guarded progress update matches no row.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Queues, queries and steers downloads in DownloadsProvider. Cursors from query() carry the
 * status as android.app.DownloadManager codes (1 pending, 2 running, 4 paused, 8 successful,
 * 16 failed).
 */
public class DownloadDatabase {
	/**
	 * The CASE turns raw statuses into DownloadManager codes. 190 and 191 map to 1, 192 to 2 and
	 * 193 to 4. Any other value below 400 (such as 200) maps to 8. Anything from 400 up (490, 491)
	 * maps to 16.
	 */
	private static final String[] QUERY_COLUMNS = { DownloadsContract._ID,
			"CASE WHEN status < 192 THEN 1 WHEN status = 192 THEN 2"
					+ " WHEN status = 193 THEN 4 WHEN status < 400 THEN 8 ELSE 16 END AS status",
			DownloadsContract.VISIBILITY, DownloadsContract.URI, DownloadsContract.URI_DATA,
			DownloadsContract.DESTINATION, DownloadsContract.LOCAL_PATH_DATA,
			DownloadsContract.VERSION_CODE, DownloadsContract.DATA_GAME,
			DownloadsContract.PENDING_ID, DownloadsContract.DOWNLOAD_PENDING,
			DownloadsContract.BYTES_SO_FAR, DownloadsContract.TOTAL_SIZE };

	private ContentResolver resolver;

	public DownloadDatabase(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
	}

	/** Inserts a pending row (which starts DownloadService) and returns its id. */
	public long enqueue(DownloadRequest request) {
		// SQLiteDatabase.insert returns -1 on failure, and the provider appends that id to the
		// Uri, so a failed insert gives -1 here.
		Uri row = resolver.insert(DownloadsContract.CONTENT_URI, request.toContentValues());
		return ContentUris.parseId(row);
	}

	public Cursor query(DownloadQuery query) {
		// A DownloadQuery whose id was never set keeps -1, which matches no AUTOINCREMENT row, so
		// the cursor comes back empty.
		return resolver.query(DownloadsContract.CONTENT_URI, QUERY_COLUMNS, "_id = ?",
				new String[] { String.valueOf(query.downloadId) }, null);
	}

	public void pauseDownload(long id) {
		// This only pauses rows that are pending or running (below 193), so a finished, cancelled
		// or failed row keeps its status.
		setStatus(id, DownloadsContract.STATUS_PAUSED, "status < ?",
				DownloadsContract.STATUS_PAUSED);
	}

	public void resumeDownload(long id) {
		// This only resumes a paused row. Setting it to 190 makes the provider start
		// DownloadService.
		setStatus(id, DownloadsContract.STATUS_PENDING, "status = ?",
				DownloadsContract.STATUS_PAUSED);
	}

	public void cancelDownload(long id) {
		// Any unfinished row (below 200) can be cancelled. A running download sees its next
		// progress update match nothing, then stops and deletes its part file.
		setStatus(id, DownloadsContract.STATUS_CANCELED, "status < ?",
				DownloadsContract.STATUS_SUCCESS);
	}

	public void removeDownload(long id) {
		// Deletes only the row and leaves its files in place. Call removeFiles first, because it
		// finds the file paths through the row.
		resolver.delete(DownloadsContract.CONTENT_URI, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/** Deletes the downloaded file (finished or partial) of each row. */
	public void removeFiles(long[] ids) {
		for (long id : ids) {
			Cursor cursor = resolver.query(DownloadsContract.CONTENT_URI,
					new String[] { DownloadsContract.DESTINATION }, "_id = ?",
					new String[] { String.valueOf(id) }, null);
			if (cursor.moveToFirst()) {
				// Deletes both the partial file and the finished file, whose name has ".part"
				// removed. If the path has no ".part" suffix, both deletes target the same file.
				// An id with no row deletes nothing.
				File part = new File(Uri.parse(cursor.getString(0)).getPath());
				part.delete();
				new File(part.getPath().replaceFirst("\\.part$", "")).delete();
			}
			cursor.close();
		}
	}

	/** Sets the status of the row if its current status passes {@code when} against {@code bound}. */
	private void setStatus(long id, int status, String when, int bound) {
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.STATUS, status);
		// when must contain exactly one "?" placeholder, and it is bound to bound. If the
		// condition fails, no row changes and nothing is reported.
		resolver.update(DownloadsContract.CONTENT_URI, values, "_id = ? AND " + when,
				new String[] { String.valueOf(id), String.valueOf(bound) });
	}
}
