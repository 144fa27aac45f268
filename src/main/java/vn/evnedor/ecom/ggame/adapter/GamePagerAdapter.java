package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

import vn.evnedor.ecom.ggame.fragments.GiftcodeItemFragment;
import vn.evnedor.ecom.ggame.instances.GiftCode;

/**
 * One gift code fragment per page. The page count follows the size of the caller's list.
 */
public class GamePagerAdapter extends android.support.v4.app.ab {
	private Context context;
	private List<GiftCode> games;
	public GamePagerAdapter(android.support.v4.app.t fm, Context context, List<GiftCode> games) {
		super(fm);
		this.context = context;
		this.games = games;
	}

	@Override
	public Fragment a(int pos) {
		return GiftcodeItemFragment.newInstance(games.get(pos), context);
	}

	@Override
	public int b() {
		return games.size();
	}
}
