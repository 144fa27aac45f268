/*
 * Renders one page of the category header pager, built by CategoryHeaderPagerAdapter with a game
 * bundle and a zero-based index in its arguments. onCreateView inflates the page once and keeps
 * it. onActivityCreated then reads the arguments, starts the banner load with Picasso, writes the
 * numbered title and stores the game on the image's tag. onClick reads that tag back to open the
 * game, so a tap before binding finds no game and does nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * One header page: the banner and numbered title of one game. Tapping the image opens the game's
 * detail screen.
 */
public class CategoryHeaderItemFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	/**
	 * Set on the first bind, so later onActivityCreated calls on the same instance skip binding.
	 */
	private boolean bound;
	private ImageView image;
	private TextView title;

	/**
	 * Starts the detail screen with the game's bundle, then calls GameApi.startTask with
	 * NotifyType.GAME and the game's id.
	 */
	private void openGameDetail(GameInfo game) {
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		GameApi.startTask(getActivity(), NotifyType.GAME, game.getId());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binds only once per instance, since onCreateView reuses the same root view.
		if (!bound) {
			bound = true;
			GameInfo game = GameInfo
					.fromBundle(getArguments().getBundle
							("arg_listgame_header_item"));
			Logger.logInfo("path: " + game.getBanner());
			try {
				// A failed banner load is only logged, and the title is still set.
				com.squareup.picasso.Picasso.with(getActivity()).load(game.getBanner())
						.into(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The index is zero-based, so titles count from 1. For example, index 0 shows "1. "
			// before the name.
			title.setText(String.format("%d. %s", getArguments().getInt(
					"arg_listgame_header_index") + 1, game.getName()));
			// The game is stored as the image's tag so onClick can open it.
			image.setTag(game);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img:
			GameInfo game = (GameInfo) view.getTag();
			// A null tag means onActivityCreated has not bound a game yet, so the tap is ignored.
			if (game != null) {
				openGameDetail(game);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once. On later calls the kept view is removed from its old parent first, since
		// a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_listgame_header_item,
					container, false);
			image = (ImageView) rootView.findViewById(R.id.img);
			image.setOnClickListener(this);
			title = (TextView) rootView.findViewById(R.id.slide_textview);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
}
