/*
 * Holds a row's title, subtitle and value views, with the ScoreListAdapter given at construction.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.TextView;

class TextViewHolder {
	final ScoreListAdapter adapter;
	TextViewHolder(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView titleView, subtitleView, valueView;
}
