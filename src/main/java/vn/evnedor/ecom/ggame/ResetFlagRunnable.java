/*
 * Sets the main activity's backPressedOnce flag back to false when run.
 */
package vn.evnedor.ecom.ggame;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
