/*
 * Builds one game's tabbed page. onCreate turns the arg_game bundle into game, titles the screen,
 * gives the pager to GameDetailPagerAdapter and then binds the tab strip. Taps reported through
 * GameItemListener reach onGameSelected, which opens another instance of this activity for the
 * tapped game, so pages stack on the back stack.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.astuetz.PagerSlidingTabStrip;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.GameItemListener;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * One game's page: info, news, events and videos in tabs. The game comes as a GameInfo bundle in
 * the extra "arg_game".
 */
public class GameDetailActivity extends ActionBarActivity implements GameItemListener {

	/**
	 * Set once in onCreate, before the pager adapter is created.
	 */
	GameInfo game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail);
		game = GameInfo.fromBundle(getIntent().getBundleExtra("arg_game"));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		// Unlike the event and header group screens, no up arrow is enabled here.
		setTitle(game.getName());
		ViewPager pager = (ViewPager) findViewById(R.id.game_detail_pager);
		pager.setAdapter(new GameDetailPagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}

	/** Dialog 2: the account typed on the info page's register form could not be created. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The same alert is returned whatever id is asked for.
		return new AlertDialog.Builder(this).setTitle(R.string.user_title_error)
				.setMessage(R.string.user_register_fail).setPositiveButton(android.R.string.ok, null).create();
	}

	/**
	 * A related game was tapped on the info page: opens that game's page.
	 */
	@Override
	public void onGameSelected(GameInfo game) {
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		// Called after startActivity, with NotifyType.GAME and the game's id.
		GameApi.startTask(this, NotifyType.GAME, game.getId());
	}
}
