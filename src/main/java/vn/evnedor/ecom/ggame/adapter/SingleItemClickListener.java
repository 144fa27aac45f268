/*
 * Click handler for a lone post: it keeps the post given at construction and passes it to the
 * owner's openEventDetail.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GamePost;

class SingleItemClickListener implements View.OnClickListener {
	final EventPairAdapter owner;
	final GamePost event;

	SingleItemClickListener(EventPairAdapter owner, GamePost event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		owner.openEventDetail(event);
	}
}
