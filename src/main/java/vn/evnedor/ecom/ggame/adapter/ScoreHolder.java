/*
 * Holds a score row's number, name and score views, with the ScoreAdapter given at construction.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.TextView;

class ScoreHolder {
	final ScoreAdapter adapter;
	
	ScoreHolder(ScoreAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView numberView, nameView, scoreView;
}
