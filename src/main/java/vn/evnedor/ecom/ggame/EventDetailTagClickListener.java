/*
 * Click listener for the tag grid in EventDetailActivity. It reads the clicked tag from the
 * activity's tagAdapter by position. onCreate attaches it only in the branch that also sets that
 * adapter, so the adapter is present whenever a click arrives.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;

class EventDetailTagClickListener implements OnItemClickListener {

	final EventDetailActivity activity;
	
	EventDetailTagClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(TwoWayAdapterView<?> adapter, View v,
			int position, long id) {
		// Opens TagListActivity for the tapped tag. The extras hold the EVENT type name and the
		// tag's string.
		final Intent intent = new Intent(
				this.activity.getApplicationContext(),
				TagListActivity.class);
		// The content type here is named from NotifyType.EVENT, while comments use
		// ContentType.EVENT.
		intent.putExtra(
				"arg_content_type",
				NotifyType.EVENT.name());
		intent.putExtra("arg_current_tag",
				this.activity.tagAdapter.getItem(position)
						.toString());
		this.activity.startActivity(intent);
	}
}
