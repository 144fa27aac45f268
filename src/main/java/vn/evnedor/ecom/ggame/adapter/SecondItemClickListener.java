/*
 * Click handler for the second post of a pair: it stores that post and forwards it to the owner's
 * openEventDetail.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GamePost;

class SecondItemClickListener implements android.view.View.OnClickListener {
	final EventPairAdapter owner;
	final GamePost event;

	SecondItemClickListener(EventPairAdapter owner, GamePost event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		owner.openEventDetail(event);
	}
}
