// Stand-in for MaterialTabs' tab (it.neokree.materialtabs; the app calls it a_2), which is not
// served here. Written from this app's callers: a(text) sets the label, a(listener) sets the
// listener, f() is the tab's position in its MaterialTabHost.
package it.neokree.materialtabs;

import android.widget.TextView;

public class a_2 {

	final TextView view;
	c_2 listener;
	int position;

	a_2(TextView view) {
		this.view = view;
	}

	public a_2 a(CharSequence text) {
		view.setText(text);
		return this;
	}

	public a_2 a(c_2 listener) {
		this.listener = listener;
		return this;
	}

	public int f() {
		return position;
	}
}
