package vn.evnedor.ecom.ggame;

/**
 * Hides the download wheel (downloadProgress.hide), the same call as NewsDetailHideProgressRunnable.
 */
class DismissProgressRunnable implements Runnable {
    final NewsDetailActivity activity;

    DismissProgressRunnable(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadProgress.hide();
    }
}
