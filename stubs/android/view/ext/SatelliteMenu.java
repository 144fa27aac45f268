// Stand-in for the satellite menu's SatelliteMenu (android.view.ext), which is not served here.
// Written from this app's callers: a main button that opens and closes a column of item buttons;
// a click on an item closes the column and calls the listener with the item's id.
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends LinearLayout {

	private final List<View> itemViews = new ArrayList<View>();
	private l listener;
	private boolean open;

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM);
		ImageView mainButton = new ImageView(context);
		mainButton.setImageResource(android.R.drawable.ic_menu_add);
		mainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(!open);
			}
		});
		addView(mainButton);
	}

	private void show(boolean opened) {
		open = opened;
		for (View item : itemViews) item.setVisibility(opened ? VISIBLE : GONE);
	}

	/** Adds the items above the main button, closed. */
	public void a(List<p> items) {
		for (final p item : items) {
			ImageView view = new ImageView(getContext());
			view.setImageResource(item.drawable);
			view.setVisibility(GONE);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					show(false);
					if (listener != null) listener.a(item.id);
				}
			});
			itemViews.add(view);
			// Items appear in a plain column above the main button, without animation, in this
			// stub, unlike the satellite menu library, which fans them out in an animated arc.
			addView(view, getChildCount() - 1);
		}
	}

	public void setOnItemClickedListener(l listener) {
		this.listener = listener;
	}
}
