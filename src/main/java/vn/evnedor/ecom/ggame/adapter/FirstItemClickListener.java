/*
 * Click handler for one event post: it keeps the post it was built with and passes it to its
 * owner's openEventDetail.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GamePost;

class FirstItemClickListener implements android.view.View.OnClickListener {
	final EventPairAdapter owner;
	final GamePost event;

	FirstItemClickListener(EventPairAdapter owner, GamePost event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		owner.openEventDetail(event);
	}
}
