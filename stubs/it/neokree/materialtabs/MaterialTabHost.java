// Stand-in for MaterialTabs' MaterialTabHost (it.neokree.materialtabs), which is not served here.
// Written from this app's callers: a row of text tabs. a() makes a tab, a(tab) adds it; a click on a
// tab calls its listener (a = selected, b = selected again); setSelectedNavigationItem marks one.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

	private final List<a_2> tabs = new ArrayList<a_2>();
	private int selected;
	private Integer textColor;

	public MaterialTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Makes a new tab (not yet added). */
	public a_2 a() {
		return new a_2(new TextView(getContext()));
	}

	/** Adds a tab at the end of the row. */
	public void a(final a_2 tab) {
		tab.position = tabs.size();
		tabs.add(tab);
		tab.view.setGravity(Gravity.CENTER);
		if (textColor != null) tab.view.setTextColor(textColor);
		tab.view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tab.listener == null) return;
				if (tab.position == selected) tab.listener.b(tab);
				else tab.listener.a(tab);
			}
		});
		addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		setSelectedNavigationItem(selected);
	}

	public void setTextColor(int color) {
		textColor = color;
		for (a_2 tab : tabs) tab.view.setTextColor(color);
	}

	public void setSelectedNavigationItem(int position) {
		selected = position;
		for (a_2 tab : tabs) {
			tab.view.setSelected(tab.position == position);
			tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
		}
	}

	public int getTabSelected() {
		return selected;
	}
}
