// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark.pulltorefresh.library),
// which is not served here. Written from this app's callers: a PullToRefreshBase around a real
// ListView (getRefreshableView()); setAdapter and setOnItemClickListener go to that ListView.
// Like the library, it puts one (here empty) header row first: the callers' positions count it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
		getRefreshableView().addHeaderView(new View(context), null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
