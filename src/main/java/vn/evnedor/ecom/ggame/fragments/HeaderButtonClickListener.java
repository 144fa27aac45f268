/*
 * Opens the detail of the header game at a fixed index, reading group.items at click time and
 * handing the game to the group's owning fragment.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameBrief;

class HeaderButtonClickListener implements View.OnClickListener {
	final HeaderGroupView group;
	final int position;
	
	HeaderButtonClickListener(HeaderGroupView group, int position) {
		this.group = group;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		group.owner.openDetail((GameBrief) group.items.get(position));
	}
}
