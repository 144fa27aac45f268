package vn.evnedor.ecom.ggame;

import android.view.View;

/**
 * Any click closes the news detail screen by finishing the activity.
 */
class CloseClickListener2 implements View.OnClickListener {
	final NewsDetailActivity activity;

	CloseClickListener2(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
