/*
 * Gives two ways to reach a game. The suggestion dropdown fed by GameSearchAdapter hands back a
 * Cursor row that GameInfo.fromCursor turns into a game. The keyboard action runs GameSearchTask
 * with the typed keyword, and clicks on the result list go to GameSearchItemClickListener. Both
 * paths can end in openGameDetail, which starts GameDetailActivity and records the view with
 * GameApi.startTask. progressBar, resultAdapter and resultList are package-visible so those helper
 * classes can reach them.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.GameSearchAdapter;
import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Searches games by name: the search key of the box runs GameSearchTask, a result opens the game.
 */
public class GameSearchActivity extends ActionBarActivity implements TextView.OnEditorActionListener,
		AdapterView.OnItemClickListener {

	View progressBar;
	PagedGameList resultAdapter;
	ListView resultList;

	/**
	 * Uses the same extra key and startTask call as GameDetailActivity.onGameSelected, so the
	 * detail screen is opened the same way from either place.
	 */
	void openGameDetail(GameInfo game) {
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		GameApi.startTask(this, NotifyType.GAME, game.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_games);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		progressBar = findViewById(R.id.loading);
		resultList = (ListView) findViewById(R.id.content);
		resultList.setOnItemClickListener(new GameSearchItemClickListener(this));
		AutoCompleteTextView searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
		searchView.setOnEditorActionListener(this);
		// Games named like the text typed are suggested; picking one opens it.
		searchView.setAdapter(new GameSearchAdapter(this));
		searchView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to Cursor, so the suggestion adapter has to return cursor rows from
		// getItemAtPosition.
		openGameDetail(GameInfo.fromCursor((Cursor) parent.getItemAtPosition(position)));
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// A hardware Enter reports its down and its up; one search is enough.
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			String keyword = view.getText().toString();
			// The keyword goes to both the constructor and execute. Empty text is searched too.
			new GameSearchTask(this, keyword).execute(keyword);
		}
		// Returning true consumes every action, including the up half of an Enter press, so the
		// box never handles it itself.
		return true;
	}
}
