/*
 * Base of the two-way grid. Subclasses hold the adapter, and performItemClick turns a child click
 * into a listener call with a click sound. Only one listener is kept: setting another replaces it,
 * and null removes it.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an Adapter and report item clicks to an OnItemClickListener.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {
	private OnItemClickListener onItemClickListener;

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Returns true when a listener was called.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null)
			return false;
		// The click sound plays only when a listener exists, so a click nobody handles stays
		// silent.
		playSoundEffect(SoundEffectConstants.CLICK);
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
