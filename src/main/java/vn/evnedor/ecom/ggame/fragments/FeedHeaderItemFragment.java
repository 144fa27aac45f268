/*
 * Renders one page of the feed header pager from the arguments FeedHeaderPagerAdapter gives it, a
 * game bundle and a zero-based index. onCreateView inflates the page once and keeps it.
 * onActivityCreated binds the banner, the numbered title and the image's tag once, and onClick
 * opens the game taken from that tag. A tap before binding finds no tag and does nothing.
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

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * One page of the header pager: a game's banner and a numbered title. Tapping the image opens that
 * game's detail.
 */
public class FeedHeaderItemFragment extends Fragment implements View.OnClickListener {

	private ImageView image;
	private TextView title;
	/**
	 * Set on the first bind, so later onActivityCreated calls on the same instance skip binding.
	 */
	private boolean bound;
	private View rootView;
	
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
		// Binding runs once per instance, so a reused view is not bound again.
		if (!bound) {
			bound = true;
			GameInfo game = GameInfo.fromBundle(getArguments().getBundle("arg_listgame_header_item"));
			// Picasso finishes the banner load asynchronously, so the title below is set without
			// waiting for the image.
			Picasso.with(getActivity()).load(game.getBanner()).into(image);
			// The stored index is zero-based, so the page at index 0 is titled "1. name".
			title.setText(String.format("%d. %s", getArguments().getInt("arg_listgame_header_index") + 1, game.getName()));
			// The game is kept on the image's tag, so onClick needs no other state.
			image.setTag(game);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img:
				GameInfo game = (GameInfo) v.getTag();
				// A null tag means no game has been bound yet, so the tap is ignored.
				if (game != null)
					openGameDetail(game);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// The view is reused across calls. It is detached from its previous parent before being
		// returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_listgame_header_item, parent, false);
			image = (ImageView) rootView.findViewById(R.id.img);
			image.setOnClickListener(this);
			title = (TextView) rootView.findViewById(R.id.slide_textview);
		} else if (rootView.getParent() != null) {
			ViewGroup p = (ViewGroup) rootView.getParent();
			p.removeView(rootView);
		}
		return rootView;
	}
}
