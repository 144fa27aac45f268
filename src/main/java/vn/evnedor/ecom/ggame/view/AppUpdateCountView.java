/*
 * Shows a formatted count and hides itself when the count is zero or less.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import vn.ggame.R;

/**
 * MainActivity's label for the number of installed apps with an update; hidden while it is 0.
 */
public class AppUpdateCountView extends TextView {

	public AppUpdateCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumberAppUpdate(int number) {
		setText(getContext().getString(R.string.app_update_count, number));
		// GONE, rather than INVISIBLE, means the label also gives up its space in the layout.
		setVisibility(number > 0 ? VISIBLE : GONE);
	}
}
