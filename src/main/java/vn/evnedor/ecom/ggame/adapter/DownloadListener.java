/*
 * Callbacks a download row uses to pause, resume or cancel the download with the given id;
 * cancelling also passes the file name.
 */
package vn.evnedor.ecom.ggame.adapter;

/**
 * Row actions of DownloadAdapter, handled by the download manager screen.
 */
public interface DownloadListener {
	void pauseDownload(long downloadId);

	void resumeDownload(long downloadId);

	void cancelDownload(long downloadId, String fileName);
}
