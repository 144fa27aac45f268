/*
 * A Runnable whose run body is empty, so posting it anywhere has no effect on the news screen.
 */
package vn.evnedor.ecom.ggame;

/**
 * Does nothing when run; the activity reference is held but unused.
 */
class NewsDetailNoOpRunnable implements Runnable {
    final NewsDetailActivity activity;

    NewsDetailNoOpRunnable(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
