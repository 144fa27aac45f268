/*
 * Holds one row id, which stays -1 until setFilterById is called; DownloadDatabase reads it
 * directly within the package.
 */
package vn.evnedor.ecom.ggame.service.downloads;

/** Picks one download row by id for DownloadDatabase.query. */
public class DownloadQuery {
	long downloadId = -1;

	public void setFilterById(long downloadId) {
		this.downloadId = downloadId;
	}
}
