/*
 * Lists one category's games, read from the intent, and starts LoadGamesTask once every view field
 * is set. A tapped row opens GameDetailActivity with that game's bundle and then reports the game
 * through GameApi.startTask. onItemClick reads gameAdapter, which must be set before the first
 * tap.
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

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.InventoryItem;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * A paged list of one category's games (extra "arg_category": InventoryItem bundle).
 */
public class CategoryDetailListGameActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	InventoryItem category;
	View loadingView;
	PagedGameList gameAdapter;
	ListView gameListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
		category = InventoryItem.fromBundle(getIntent().getBundleExtra("arg_category"));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(category.getName());
		loadingView = findViewById(R.id.loading);
		gameListView = (ListView) findViewById(R.id.content);
		gameListView.setOnItemClickListener(this);
		new LoadGamesTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This plain ListView has no header row, so position is the adapter index directly, unlike
		// DetailGroupGameActivity, which subtracts one.
		GameInfo game = (GameInfo) gameAdapter.getGameAdapter().getItem(position);
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		// Called after the detail screen is requested, with NotifyType.GAME and the game's id.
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
