/*
 * Collects a download's settings through setters. toContentValues then writes them into provider
 * columns, always with status pending, so inserting the row wakes DownloadService.
 */
package vn.evnedor.ecom.ggame.service.downloads;

import android.content.ContentValues;
import android.net.Uri;

/** One file to download; DownloadDatabase.enqueue turns it into a pending row. */
public class DownloadRequest {
	private Uri uri;
	private Uri destinationUri;
	private boolean showNotification;
	private String sourceUrl;
	private int downloadType;
	/**
	 * The service overwrites this column once the server reports a content length.
	 */
	private int totalSize;
	private String md5;
	private int gameId;
	private String versionCode;

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	public void setDestinationUri(Uri destinationUri) {
		this.destinationUri = destinationUri;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	/** 0 a plain APK, 1 a zip whose APK (see setMd5) is fetched after unzipping. */
	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	/** The URL of the APK to fetch after the zip, or "". */
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Columns are filled by meaning, not by matching names: md5 goes to DOWNLOAD_PENDING, gameId
	 * to LOCAL_PATH_DATA and downloadType to DATA_GAME. setDestinationUri must be called first, or
	 * destinationUri.toString() throws NullPointerException.
	 */
	ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_PENDING);
		// DownloadService shows its notification only when visibility is 1.
		values.put(DownloadsContract.VISIBILITY, showNotification ? 1 : 2);
		values.put(DownloadsContract.URI, uri.toString());
		// DownloadService downloads from this URL. The Uri passed to the constructor is only
		// stored in the URI column.
		values.put(DownloadsContract.URI_DATA, sourceUrl);
		values.put(DownloadsContract.DESTINATION, destinationUri.toString());
		values.put(DownloadsContract.DATA_GAME, downloadType);
		values.put(DownloadsContract.TOTAL_SIZE, totalSize);
		values.put(DownloadsContract.DOWNLOAD_PENDING, md5);
		values.put(DownloadsContract.LOCAL_PATH_DATA, gameId);
		values.put(DownloadsContract.VERSION_CODE, versionCode);
		return values;
	}
}
