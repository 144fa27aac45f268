/*
 * Posted with runOnUiThread by updateDownloadStatus when a download ends without success, so the
 * wheel is changed on the UI thread.
 */
package vn.evnedor.ecom.ggame;

/**
 * Hides the download wheel (downloadProgress.hide), the same call as DismissProgressRunnable.
 */
class NewsDetailHideProgressRunnable implements Runnable {
    final NewsDetailActivity activity;

    NewsDetailHideProgressRunnable(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadProgress.hide();
    }
}
