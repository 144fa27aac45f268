/*
 * Lists one group's games, read from the intent, in a pull-to-refresh list, loading them with
 * LoadGameListTask at start and again on every pull. refreshing is set true only before a
 * pull-started load; the first load from onCreate runs with it false. A tapped game opens its
 * detail screen and is then reported through GameApi.startTask with NotifyType.GAME.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PagedGameFeed;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameCategory;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * The games of one group (extra "arg_group_game": GameCategory bundle), paged, with pull-to-refresh.
 */
public class DetailGroupGameActivity extends ActionBarActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	GameCategory group;
	View loadingView;
	View emptyView;
	TextView emptyTextView;
	boolean refreshing = false;
	PullToRefreshListView gameListView;
	PagedGameFeed gameAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_group_game);
		group = GameCategory.fromBundle(getIntent().getBundleExtra("arg_group_game"));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(group.getCategoryName());
		loadingView = findViewById(R.id.loading);
		emptyTextView = (TextView) findViewById(R.id.empty);
		// emptyView and emptyTextView are the same view, held as a View and as a TextView.
		emptyView = emptyTextView;
		gameListView = (PullToRefreshListView) findViewById(R.id.group_game_listview);
		// The three labels show while pulling, once pulled far enough to release, and while the
		// load runs.
		gameListView.setPullLabel(getString(R.string.pull_to_refresh));
		gameListView.setReleaseLabel(getString(R.string.release_to_refresh));
		gameListView.setRefreshingLabel(getString(R.string.loading));
		gameListView.setOnRefreshListener(this);
		gameListView.setOnItemClickListener(this);
		new LoadGameListTask(this).execute();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		new LoadGameListTask(this).execute();
	}

	/** Position 0 is the pull-to-refresh header. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header takes position 0, so a tap on the first game (position 1) reads
		// adapter index 0.
		GameInfo game = (GameInfo) gameAdapter.getGameAdapter().getItem(position - 1);
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		GameApi.startTask(this, NotifyType.GAME, game.getId());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
