/*
 * Wired to the close view in NewsDetailActivity.onCreate; finish removes the screen in the same
 * way as the up action does.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;

/**
 * Any click closes the news detail screen by finishing the activity.
 */
class NewsDetailCloseListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailCloseListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
