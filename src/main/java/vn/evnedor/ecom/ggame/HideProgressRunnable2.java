package vn.evnedor.ecom.ggame;

/**
 * Hides the download wheel (downloadProgress.hide), the same call as DismissProgressRunnable.
 */
class HideProgressRunnable2 implements Runnable {
    final NewsDetailActivity activity;

    HideProgressRunnable2(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadProgress.hide();
    }
}
