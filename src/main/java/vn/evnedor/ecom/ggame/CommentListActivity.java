/*
 * Reads the content id and type from the intent, finds the loading, empty and list views, then
 * starts LoadCommentsTask.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * The post comments of an article. Extras, named as on the other comment screens: "arg_game_id"
 * (int, the content id) and "comment_type" (a NotifyType name).
 */
public class CommentListActivity extends ActionBarActivity {

	int contentId;
	NotifyType contentType;

	View loadingView;
	View emptyView;
	ListView commentListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.comments));

		// -1 is used when the id extra is missing.
		contentId = getIntent().getIntExtra("arg_game_id", -1);
		// valueOf needs an exact constant name: a missing extra throws NullPointerException and an
		// unknown name throws IllegalArgumentException, so onCreate fails.
		contentType = NotifyType.valueOf(getIntent().getStringExtra("comment_type"));
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty);
		commentListView = (ListView) findViewById(R.id.list_comment);

		// Started last, so the task finds contentId, contentType and all three views already
		// assigned.
		new LoadCommentsTask(this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
