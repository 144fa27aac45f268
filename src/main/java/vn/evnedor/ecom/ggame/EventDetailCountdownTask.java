/*
 * Runs the reading timer for EventDetailActivity. doInBackground sleeps on a worker thread, while
 * onProgressUpdate and onPostExecute write the activity's scoreButton and canAddScore on the UI
 * thread. The volatile running flag is the stop signal shared by onCancelled, setRunning and the
 * loop, so a write from the UI thread is seen by the worker.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Counts down from params[0] once per second and shows "N s" on the score button. At zero it
 * starts the event task and enables adding score.
 */
class EventDetailCountdownTask extends
		AsyncTask<Integer, Integer, Integer> {

	private volatile boolean running = true;
	
	final EventDetailActivity activity;

	EventDetailCountdownTask(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		running = false;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		int current = params[0];

		// Starting at 5 publishes 4, 3, 2, 1, 0 over about 5 s. Calling setRunning(false) stops
		// early with a result above 0, and onPostExecute then does nothing.
		while (running && current > 0) {
			current--;
			try {
				Thread.sleep(1000);
				// Progress is published after each sleep, so the first label shows one less than
				// the start.
				publishProgress(current);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt ends the loop with the count still above zero, so no score task
				// starts.
				running = false;
			}
		}

		return current;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// A start of 0 triggers at once. A negative start never triggers.
		if (result == 0) {
			// Reports the event's id under NotifyType.EVENT using the application context.
			GameApi.startTask(this.activity
					.getApplicationContext(),
					NotifyType.EVENT,
					this.activity.event.getId());
			this.activity.scoreButton
					.setText(this.activity
							.getString(R.string.add_score));
			this.activity.canAddScore = true;
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// %d is formatted with the default locale.
		this.activity.scoreButton.setText(String.format(
				"%d s", values[0]));
	}
}
