package vn.evnedor.ecom.ggame;

/**
 * Calls downloadProgress.c, the same call as HideProgressRunnable2.
 */
class DismissProgressRunnable implements Runnable {
    final NewsDetailActivity activity;

    DismissProgressRunnable(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadProgress.c();
    }
}
