/*
 * Drives the reading timer of NewsDetailActivity. doInBackground sleeps one second per step and
 * publishes the seconds left, which the UI thread writes into remainingText as "N s".
 * onPostExecute checks whether the count reached zero before starting the NEWS points task and
 * marking the activity loaded. The running flag is the only stop signal: setRunning(false) from
 * onDestroy, or onCancelled, ends the loop once the current sleep is over.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Counts down from params[0] seconds and shows the time left each second. It starts the news task
 * only when the count reaches zero.
 */
class NewsDetailCountdownTask extends AsyncTask<Integer, Integer, Integer> {
	final NewsDetailActivity activity;
	
	/**
	 * Volatile because the UI thread writes it and the worker loop reads it.
	 */
	private volatile boolean running = true;

	NewsDetailCountdownTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected Integer countdown(Integer[] params) {
		int count = params[0];
		// For example, a start of 3 publishes 2, 1, 0 and returns 0. A start of 0 or below returns
		// at once with no updates.
		while (running && count > 0) {
			count--;
			try {
				// Each value is published after its sleep, so the first text appears one second
				// after the task starts.
				Thread.sleep(1000);
				publishProgress(count);
			} catch (InterruptedException e) {
				e.printStackTrace();
				running = false;
			}
		}
		return count;
	}

	/**
	 * Hiển thị kết quả, thưởng xu khi hết giờ đếm ngược.
	 */
	protected void onCountdownFinished(Integer result) {
		super.onPostExecute(result);
		// Only a full countdown returns 0. Stopping early returns the remaining count, so no task
		// is started.
		if (result == 0) {
			GameApi.startTask(activity.getApplicationContext(), NotifyType.NEWS, activity.newsItem.getId());
			activity.remainingText.setText(activity.getString(R.string.add_score));
			activity.loaded = true;
		}
	}

	public void setRunning(boolean run) {
		this.running = run;
	}

	public boolean isRunning() {
		return this.running;
	}

	/**
	 * Cập nhật text của phần đếm ngược.
	 */
	protected void updateCountdownText(Integer[] values) {
		super.onProgressUpdate(values);
		activity.remainingText.setText(String.format("%d s", values[0]));
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return countdown(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		running = false;
	}

	@Override
	protected void onPostExecute(Integer result) {
		onCountdownFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		updateCountdownText(values);
	}
}
