/*
 * Opens TagListActivity for a tapped tag in the post's tag grid, passing the COMMUNICATION type
 * and the tag text. It is attached in onCreate only when the post has tags, so tagAdapter is set
 * whenever it fires.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;

/**
 * 
 * noi chiu su kien click
 */
class CommunicationDetailTagClickListener implements OnItemClickListener {
	final CommunicationDetailActivity activity;

	CommunicationDetailTagClickListener(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view,
			int position, long id) {
		// Opens the tag list for the tapped tag, limited to COMMUNICATION content.
		Intent i = new Intent(
				activity.getApplicationContext(),
				TagListActivity.class);
		i.putExtra("arg_content_type",
				ContentType.COMMUNICATION.name());
		// position indexes the tag adapter, and that item's toString() is sent as the tag.
		i.putExtra("arg_current_tag",
				activity.tagAdapter.getItem(position).toString());
		activity.startActivity(i);
	}
}
