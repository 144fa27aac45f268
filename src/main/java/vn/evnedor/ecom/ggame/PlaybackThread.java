/*
 * Thread that keeps calling back into the activity until told to stop. Stopping is cooperative,
 * through the volatile running flag rather than interruption.
 */
package vn.evnedor.ecom.ggame;

class PlaybackThread extends Thread {

    /**
     * volatile so a setRunning(false) made on another thread is seen by the loop, which then ends
     * after at most one more call and sleep.
     */
    private volatile boolean running = true;
    final VideoPlayActivity activity;

    PlaybackThread(VideoPlayActivity activity) {
        this.activity = activity;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void run() {

        // Loops every half second until setRunning(false), calling onDownloading with the current
        // pendingDownloadId each time.
        while (running) {
            // Runs on this worker thread, not the main thread, so onDownloading must not touch
            // views directly. pendingDownloadId is read again on each pass.
            activity.onDownloading(activity.pendingDownloadId);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
