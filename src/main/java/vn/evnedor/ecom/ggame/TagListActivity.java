/*
 * Lists the items that carry one tag and opens the matching detail screen when an item is tapped.
 * onCreate reads the content type and tag from the intent, binds the views and starts one of three
 * load tasks: news, events or community feed. Those tasks have access to the package-private
 * fields holding the tag, views and adapters. onItemClick picks the detail activity from the
 * runtime class of the clicked item.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EventListAdapter;
import vn.evnedor.ecom.ggame.adapter.LoadMoreListAdapter;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.GameArticle;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * The items carrying one tag, paged. Extras "arg_content_type" (NEWS, EVENT or COMMUNICATION) and
 * "arg_current_tag".
 */
public class TagListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	String tag;
	/**
	 * Compared by name with the NotifyType and ContentType constants. Any other value, or null,
	 * starts no load, and the list stays as laid out.
	 */
	private String contentType;

	View loadingView;
	View emptyLayout;
	TextView emptyText;
	ListView listView;

	/**
	 * These adapter fields are left for the load tasks; onItemClick reads items through
	 * parent.getAdapter() instead.
	 */
	LoadMoreListAdapter loadMoreListAdapter;
	EventListAdapter eventListAdapter;
	NewsLoadMoreAdapter newsLoadMoreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_list);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		contentType = getIntent().getStringExtra("arg_content_type");
		tag = getIntent().getStringExtra("arg_current_tag");
		// A missing tag shows "#null", because string concatenation renders null that way.
		setTitle("#" + tag);

		loadingView = findViewById(R.id.loading);
		emptyLayout = findViewById(R.id.layout_check);
		emptyText = (TextView) findViewById(R.id.text_check);
		listView = (ListView) findViewById(R.id.list_tag);
		listView.setOnItemClickListener(this);

		// Calling equals on the constant's name keeps a null contentType from throwing.
		if (NotifyType.NEWS.name().equals(contentType)) {
			new LoadTaggedNewsTask(this).execute();
		} else if (NotifyType.EVENT.name().equals(contentType)) {
			new LoadTaggedEventsTask(this).execute();
		} else if (ContentType.COMMUNICATION.name().equals(contentType)) {
			new LoadTaggedFeedTask(this).execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Asking the clicked view's own adapter makes the lookup work whichever of the three
		// adapters is attached.
		Object item = parent.getAdapter().getItem(position);
		Intent intent = null;
		// The screen is chosen by the item's runtime type, not by contentType.
		if (item instanceof GiftCodeGame) {
			intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("arg_news_detail", ((GiftCodeGame) item).toBundle());
		} else if (item instanceof GamePost) {
			intent = new Intent(this, EventDetailActivity.class);
			intent.putExtra("arg_event_detail", ((GamePost) item).toBundle());
		} else if (item instanceof GameArticle) {
			intent = new Intent(this, CommunicationDetailActivity.class);
			intent.putExtra("arg_communication_detail", ((GameArticle) item).toBundle());
		}
		// Items of any other type, and null items, start nothing, because instanceof is false for
		// them.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The Up arrow closes the screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
