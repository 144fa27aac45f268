/*
 * Set on the tag grid only when the article has tags, so tagAdapter is non-null whenever a click
 * arrives. A click starts TagListActivity with the NEWS content type and the text of the tag at
 * that position.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;

/**
 * Opens the tag list for the clicked tag, always with the news content type.
 */
class NewsDetailTagClickListener implements OnItemClickListener {

	final NewsDetailActivity activity;

	NewsDetailTagClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int position, long id) {
		// Built with the application context but started through the activity, so the new screen
		// joins the activity's task.
		Intent intent = new Intent(activity.getApplicationContext(), TagListActivity.class);
		intent.putExtra("arg_content_type", NotifyType.NEWS.name());
		// position indexes the activity's tag adapter. The tag is sent as its toString text.
		intent.putExtra("arg_current_tag", activity.tagAdapter.getItem(position).toString());
		activity.startActivity(intent);
	}
}
