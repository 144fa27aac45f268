/*
 * Shows a download percentage on the news detail download controls.
 */
package vn.evnedor.ecom.ggame;

class ProgressUpdateRunnable implements Runnable {
    final NewsDetailActivity activity;
    final int progress;

    ProgressUpdateRunnable(final NewsDetailActivity activity, final int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Maps 0–100 onto 0–360 with integer math. Multiplying before dividing keeps precision: 25
        // gives 9000 / 100 = 90.
        activity.downloadProgress.setProgress(360 * progress / 100);
        activity.downloadButton.setText(progress + " %");
    }
}
