/*
 * Pages through gift codes, with one GiftcodeItemFragment per list entry built from that entry and
 * the stored context.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

import vn.evnedor.ecom.ggame.fragments.GiftcodeItemFragment;
import vn.evnedor.ecom.ggame.instances.Giftcode;

public class GamePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private Context context;
	private List<Giftcode> games;
	public GamePagerAdapter(android.support.v4.app.FragmentManager fm, Context context, List<Giftcode> games) {
		super(fm);
		this.context = context;
		this.games = games;
	}

	@Override
	public Fragment getItem(int pos) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet; pages
		// it already made are reused.
		return GiftcodeItemFragment.newInstance(games.get(pos), context);
	}

	@Override
	public int getCount() {
		return games.size();
	}
}
