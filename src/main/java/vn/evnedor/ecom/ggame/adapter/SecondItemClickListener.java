package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GamePost;

/**
 * Opens the detail screen for the second event of a two-event row.
 */
class SecondItemClickListener implements android.view.View.OnClickListener {
	final EventListAdapter2 owner;
	final GamePost event;

	SecondItemClickListener(EventListAdapter2 owner, GamePost event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		owner.openEventDetail(event);
	}
}
