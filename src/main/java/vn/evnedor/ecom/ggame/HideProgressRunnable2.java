package vn.evnedor.ecom.ggame;

/**
 * Calls downloadProgress.c, the same call as DismissProgressRunnable.
 */
class HideProgressRunnable2 implements Runnable {
    final NewsDetailActivity activity;

    HideProgressRunnable2(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadProgress.c();
    }
}
