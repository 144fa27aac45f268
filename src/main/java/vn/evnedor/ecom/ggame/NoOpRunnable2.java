package vn.evnedor.ecom.ggame;

/**
 * Does nothing when run; the activity reference is held but unused.
 */
class NoOpRunnable2 implements Runnable {
    final NewsDetailActivity activity;

    NoOpRunnable2(final NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
