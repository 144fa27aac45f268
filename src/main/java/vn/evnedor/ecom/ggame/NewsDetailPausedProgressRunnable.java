/*
 * Posted by updateDownloadStatus while a download is paused. On the UI thread it moves the wheel
 * to the percent and shows a paused label with that percent on the download button.
 */
package vn.evnedor.ecom.ggame;

class NewsDetailPausedProgressRunnable implements Runnable {
    final NewsDetailActivity activity;
    final int progress;

    NewsDetailPausedProgressRunnable(final NewsDetailActivity activity, final int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Percent to a 0–360 scale: 50 gives 360*50/100 = 180. Multiplying first keeps integer
        // precision.
        activity.downloadProgress.setProgress(360 * progress / 100);
        activity.downloadButton.setText("paused " + progress + " %");
    }
}
