/*
 * Tracks one download-manager row: the download id and file are fixed at construction, while the
 * status and the id of the follow-up APK download are set later.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * A row of the download manager: the download's id, its last status, the file it writes and, once
 * its archive is unzipped, the id of the APK download that follows.
 */
public class DownloadItem {
	private long downloadId;
	private int status;
	private String fileName;
	/**
	 * Stays 0 until setPendingId is called.
	 */
	private long pendingId;

	public DownloadItem(long id, int status, String path) {
		this.downloadId = id;
		this.status = status;
		this.fileName = path;
	}

	public long getDownloadId() {
		return downloadId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPendingId(long pendingId) {
		this.pendingId = pendingId;
	}
}
