/*
 * Runs one countdown per instance on a worker thread; the UI-thread callbacks receive each
 * remaining value and the final count. The worker thread and the activity share only the running
 * flag, which onDestroy clears through setRunning. The finish step acts only on a result of
 * exactly zero. It reaches into GiftcodeDetailActivity's giftcode, remainingView and
 * commentsLoaded fields.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Counts down one second per step, shows the seconds left, and starts the giftcode task at zero.
 */
class GiftcodeDetailCountdownTask extends AsyncTask<Integer, Integer, Integer> {

    final GiftcodeDetailActivity activity;

    /**
     * volatile because the UI thread writes it (setRunning, onCancelled) while doInBackground
     * reads it in the loop.
     */
    private volatile boolean running = true;

    GiftcodeDetailCountdownTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected Integer countdown(Integer[] ints) {
        // Only the first argument is used. A start of 0 skips the loop and finishes at once; a
        // negative start is returned unchanged and never finishes.
        int start = ints[0];

        // Clearing running ends the loop at the next check; a value above zero then skips the
        // finish action.
        while (running && start > 0) {
            // Example: start 3 publishes 2, 1, 0 about one second apart and returns 0.
            start--;

            try {
                Thread.sleep(1000);
                // Published after the sleep, so the label first changes one second after the
                // start.
                publishProgress(start);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt stops the loop after this step's decrement, so the finish action
                // still runs if that step reached 0.
                running = false;
            }
        }

        return start;
    }

    protected void onCountdownFinished(Integer result) {
        super.onPostExecute(result);

        // Only a countdown that reaches 0 starts the task and sets commentsLoaded.
        if (result == 0) {
            GameApi.startTask(activity.getApplicationContext(), NotifyType.GIFT_CODE,
                    activity.giftcode.getArticleId());

            activity.remainingView.setText(activity.getString(R.string.add_score));
            activity.commentsLoaded = true;
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    protected void updateCountdown(Integer[] ints) {
        super.onProgressUpdate(ints);

        // For example, a progress value of 7 shows as "7 s".
        activity.remainingView.setText(String.format("%d s", ints[0]));
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return countdown(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so
        // onCountdownFinished does not run.
        running = false;
    }

    @Override
    protected void onPostExecute(Integer result) {
        onCountdownFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateCountdown(values);
    }
}
