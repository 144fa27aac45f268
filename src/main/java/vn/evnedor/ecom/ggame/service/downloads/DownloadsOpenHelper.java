/*
 * Creates downloads.db at schema version 1 with the single downloads table that DownloadsProvider
 * reads and writes.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens downloads.db and creates the provider's table on first use. */
class DownloadsOpenHelper extends SQLiteOpenHelper {

	DownloadsOpenHelper(Context context) {
		// onUpgrade does nothing, so raising this version without upgrade code leaves the old
		// table as it is.
		super(context, "downloads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column names must match DownloadsContract exactly, including pendding_id. The defaults
		// give a new row type 0, no pending id, an empty APK URL and zero byte counts.
		db.execSQL("CREATE TABLE " + DownloadsProvider.TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " status INTEGER, visibility INTEGER, uri TEXT, uri_data TEXT,"
				+ " destination TEXT, local_path_data TEXT, version_code INTEGER,"
				+ " data_game INTEGER DEFAULT 0, pendding_id INTEGER DEFAULT 0,"
				+ " download_pending TEXT DEFAULT '', bytes_so_far INTEGER DEFAULT 0,"
				+ " total_size INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
