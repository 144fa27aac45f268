/*
 * Shows a paused download's progress on VideoPlayActivity. The wheel gets degrees, and the button
 * label gets the percent after a "paused " prefix, so 40 shows "paused 40 %".
 */
package vn.evnedor.ecom.ggame;

class VideoPlayPausedProgressRunnable implements Runnable {
    final int progress;
    final VideoPlayActivity activity;

    VideoPlayPausedProgressRunnable(VideoPlayActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        String prefix = "paused ";
        // Converts percent to wheel degrees: 25 gives 90 and 100 gives 360. The multiply comes
        // first, so 1 gives 3 rather than 0.
        activity.downloadWheel.setProgress(progress * 360 / 100);
        activity.downloadButton.setText(prefix + progress + " %");
    }
}
