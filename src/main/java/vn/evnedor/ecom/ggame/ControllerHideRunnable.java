/*
 * Runnable whose only action is to call refresh on the hosting activity's downloadWheel, read when
 * it runs.
 */
package vn.evnedor.ecom.ggame;

class ControllerHideRunnable implements Runnable {
    final VideoPlayActivity activity;

    ControllerHideRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadWheel.refresh();
    }
}
