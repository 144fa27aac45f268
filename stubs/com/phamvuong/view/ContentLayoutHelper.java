// Stand-in for com.phamvuong.view.ContentLayoutHelper, which is not served here. Written from its
// caller (GameInfoFragment): inflates a content layout and a footer layout into one vertical view
// (getView), the content taking the room left above the footer; refresh() lays it out again after
// the caller has shown or hidden parts of it.
package com.phamvuong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ContentLayoutHelper {

	private final LinearLayout view;

	public ContentLayoutHelper(Context context, int layout, int footerLayout) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		view.addView(inflater.inflate(layout, view, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		view.addView(inflater.inflate(footerLayout, view, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public View getView() {
		return view;
	}

	public void refresh() {
		view.requestLayout();
		view.invalidate();
	}
}
