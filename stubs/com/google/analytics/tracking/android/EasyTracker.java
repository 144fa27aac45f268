// Stand-in for the analytics tracker's EasyTracker (com.google.analytics.tracking.android), which is
// not served here. A plain tracker that sends nothing: it keeps the class names of the activities it
// is told have started and stopped, in order.
package com.google.analytics.tracking.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public final List<String> started = new ArrayList<String>();
	public final List<String> stopped = new ArrayList<String>();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * This sends nothing to Google Analytics, as the library's tracker can; it only records the
	 * activity's class name.
	 */
	public void activityStart(Activity activity) {
		started.add(activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		stopped.add(activity.getClass().getName());
	}
}
