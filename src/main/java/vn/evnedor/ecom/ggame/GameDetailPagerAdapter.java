/*
 * Supplies the pages of the game detail view pager: titles come from the homes_base string array,
 * and getItem builds a new fragment for a position, each tied to the activity's current game.
 * Positions 1, 2 and 3 get news, event list and video list fragments that receive the game as a
 * nested bundle under a key of their own. Every other position gets the game info fragment, which
 * is given the activity as its listener. destroyItem is overridden with an empty body, so the
 * superclass's removal of a page's fragment does not run.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.EventListFragment;
import vn.evnedor.ecom.ggame.fragments.GameInfoFragment;
import vn.evnedor.ecom.ggame.fragments.NewsFragment;
import vn.evnedor.ecom.ggame.fragments.VideoListFragment;

class GameDetailPagerAdapter extends FragmentPagerAdapter {

	String[] homeTitles;
	
	final GameDetailActivity activity;

	GameDetailPagerAdapter(GameDetailActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		// getPageTitle(position) indexes these titles directly.
		homeTitles = this.activity.getResources().getStringArray(
				R.array.homes_base);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return homeTitles[position];
	}

	@Override
	public int getCount() {
		// Reads homes_base from resources again instead of using homeTitles; both come from the
		// same array, so the count matches the titles that getPageTitle indexes.
		return this.activity.getResources().getStringArray(R.array.homes_base).length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fm = null;
		Bundle bundle = new Bundle();
		switch (position) {
		case 1:
			final NewsFragment newsFragment = new NewsFragment();
			fm = newsFragment;
			// toBundle is called each time getItem runs, so the fragment gets the game as it
			// stands when its page is created.
			bundle.putBundle("arg_current_game_news",
					this.activity.game.toBundle());
			newsFragment.setArguments(bundle);
			break;
		case 2:
			final EventListFragment eventListFragment = new EventListFragment();
			fm = eventListFragment;
			bundle.putBundle("arg_current_game_event",
					this.activity.game.toBundle());
			eventListFragment.setArguments(bundle);
			break;
		case 3:
			final VideoListFragment videoListFragment = new VideoListFragment();
			fm = videoListFragment;
			bundle.putBundle("arg_current_game_video",
					this.activity.game.toBundle());
			videoListFragment.setArguments(bundle);
			break;
		// Position 0 lands here, as does any position above 3 if homes_base has more than four
		// entries; this branch builds its fragment through newInstance and does not attach the
		// bundle made above.
		default:
			final GameInfoFragment gameInfoFragment = GameInfoFragment
					.newInstance(this.activity.game);
			fm = gameInfoFragment;
			gameInfoFragment.setListener(this.activity);
			break;
		}
		return fm;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
