/*
 * A Scroller whose startScroll multiplies the requested duration by scrollFactor and truncates it
 * to int. E.g. 250 ms with factor 2.0 gives 500 ms, and the default 1 leaves durations unchanged.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller
{
	private double scrollFactor = 1;

	public SpeedScroller (Context context, Interpolator interpolator)
	{
		super (context, interpolator);
	}
	
	public void setScrollFactor (double sf)
	{
		scrollFactor = sf;
	}
	
	@Override
	public void startScroll (int sx, int sy, int dx, int dy, int duration)
	{
		super.startScroll (sx, sy, dx, dy, (int) (duration * scrollFactor));
	}
}
