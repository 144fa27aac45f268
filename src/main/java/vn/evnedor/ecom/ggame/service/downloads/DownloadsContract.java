/*
 * Names the provider Uri, the column names and the raw status codes shared by the provider, the
 * open helper, DownloadDatabase, DownloadRequest and DownloadService. The status codes rise in
 * order: pending < running < paused < success < canceled < failed. The guarded updates compare
 * against them with < and <=.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.net.Uri;

/**
 * The downloads table behind DownloadsProvider. Raw status values: 190 pending, 192 running,
 * 193 paused (100-199 unfinished), 200 done, 490 cancelled, 491 failed (200 and above finished).
 */
public final class DownloadsContract {
	/**
	 * The provider must be registered under this authority for CONTENT_URI to reach it.
	 */
	public static final String AUTHORITY = "vn.ggame.downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

	public static final String _ID = "_id";
	public static final String STATUS = "status";
	/**
	 * 1 shows a notification while the download runs, and 2 hides it.
	 */
	public static final String VISIBILITY = "visibility";
	public static final String URI = "uri";
	/**
	 * The URL that DownloadService actually fetches.
	 */
	public static final String URI_DATA = "uri_data";
	/** The file written while downloading (a file:// Uri, ending in ".part"). */
	public static final String DESTINATION = "destination";
	/** The game id. */
	public static final String LOCAL_PATH_DATA = "local_path_data";
	/**
	 * Passed on to the unzip step as an int.
	 */
	public static final String VERSION_CODE = "version_code";
	/** The download type (0 APK, 1 zip then APK); 2 while unzipping, 3 once the APK is queued. */
	public static final String DATA_GAME = "data_game";
	/** Id of the APK download queued after the zip. */
	public static final String PENDING_ID = "pendding_id";
	/** URL of the APK to fetch after the zip, or "". */
	public static final String DOWNLOAD_PENDING = "download_pending";
	public static final String BYTES_SO_FAR = "bytes_so_far";
	public static final String TOTAL_SIZE = "total_size";

	/**
	 * DownloadDatabase's CASE relies on these values and their order; changing one changes which
	 * rows pause, resume or cancel.
	 */
	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED = 193;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_CANCELED = 490;
	public static final int STATUS_FAILED = 491;

	private DownloadsContract() {
	}
}
