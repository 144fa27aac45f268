package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.t;

import vn.ggame.R;

class GamesTabsAdapter extends ab {
	
	String[] titles;

	final GamesTabsFragment tabFragment;
	
	GamesTabsAdapter(GamesTabsFragment tabFragment, t fm) {
		super(fm);
		this.tabFragment = tabFragment;
		this.titles = this.tabFragment.getResources().getStringArray(R.array.listgames);
	}

	@Override
	public int b() {
		// The page count is the length of the listgames array, re-read on every call.
		return this.tabFragment.getResources().getStringArray(R.array.listgames).length;
	}

	@Override
	public CharSequence c(int position) {
		return this.titles[position];
	}

	@Override
	public Fragment a(int position) {
		Fragment oldFragment;
		// Page 0 is categories and page 1 is group games. From page 2 on, GameListFragment2 gets
		// position - 1; for example, page 3 gets 2.
		switch (position) {
			case 0: {
				oldFragment = CategoryListFragment.newInstance();
				break;
			}
			case 1: {
				oldFragment = GroupGameFragment.newInstance();
				break;
			}
			default:
				oldFragment = GameListFragment2.newInstance(position - 1);
				break;
		}
		return oldFragment;
	}
	
}
