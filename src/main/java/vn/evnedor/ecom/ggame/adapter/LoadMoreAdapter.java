/*
 * A base class that wraps another ListAdapter and adds one pending row after the wrapped rows
 * while keepLoading is true. When that row is bound, a LoadMoreAppendTask is started, and running
 * ensures only one is active at a time. Subclasses fetch in cacheInBackground and append in
 * appendCachedData. The task writes the returned flag into keepLoading, which removes the pending
 * row once it is false.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Endless list: shows the wrapped adapter's rows plus one pending row while more may come. When
 * the pending row is shown, cacheInBackground runs off the UI thread; then, on the UI thread,
 * appendCachedData runs and the list is refreshed.
 */
public abstract class LoadMoreAdapter extends BaseAdapter {
	private ListAdapter wrapped;
	/**
	 * While true, getCount includes the pending row. The flag is set from each cacheInBackground
	 * result.
	 */
	boolean keepLoading = true;
	/**
	 * Set when a task starts and cleared in its onPostExecute, so at most one load runs at a time.
	 */
	boolean running = false;

	public LoadMoreAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	/** Fetches the next data in the background; false once there is nothing more to load. */
	protected abstract boolean cacheInBackground();

	/** Moves the fetched data into the wrapped adapter's list, on the UI thread. */
	protected abstract void appendCachedData();

	protected abstract View getPendingView(ViewGroup parent);

	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	/**
	 * For example, with 10 wrapped rows the pending row is position 10; with keepLoading false no
	 * position is pending.
	 */
	private boolean isPending(int position) {
		return keepLoading && position == wrapped.getCount();
	}

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepLoading ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return isPending(position) ? null : wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return isPending(position) ? -1 : wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		// One extra view type keeps the pending view from being recycled into a wrapped row and
		// the reverse.
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Wrapped types run from 0 to count minus 1, so count itself is a free index for the
		// pending row.
		return isPending(position) ? wrapped.getViewTypeCount() : wrapped.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// The pending row is disabled, so not every item is enabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isPending(position) && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isPending(position)) {
			return wrapped.getView(position, convertView, parent);
		}
		// Rebinding the pending row while a load is running starts no second task.
		if (!running) {
			running = true;
			new LoadMoreAppendTask(this).execute();
		}
		// Only pending views are recycled into this slot, because of the separate view type, so
		// convertView can be returned as is.
		return convertView != null ? convertView : getPendingView(parent);
	}
}
