package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field bag filled in RelatedVideoAdapter.getView; it takes no constructor arguments.
 */
public class RelatedVideoHolder {
	public ImageView imageView;
	public TextView titleView, durationView;
}
