/*
 * Shows one banner page of the header pager: a game's banner image and a numbered title, where a
 * tap on the image opens that game's detail screen. The arguments carry the game as a bundle and
 * the page index. The view is inflated once and reused, and content is bound only on the first
 * onActivityCreated.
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
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NotifyType;

public class HeaderItemFragment extends Fragment implements View.OnClickListener {
	private boolean loaded;
	private ImageView image;
	private TextView title;
	private View rootView;
	
	private void openGameDetail(GameInfo game) {
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		// After the detail screen starts, the open is reported through GameApi with the game's id.
		GameApi.startTask(getActivity(), NotifyType.GAME, game.getId());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			GameInfo game = GameInfo.fromBundle(getArguments()
					.getBundle("arg_listgame_header_item"));
			Logger.logInfo("path: " + game.getBanner());
			// An image loading failure is printed and skipped, so the title is still set.
			try {
				Picasso.with(getActivity()).load(
						game.getBanner()).into(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The index is zero based, so page 0 reads as "1." followed by the name.
			title.setText(String.format("%d. %s", 
					getArguments().getInt("arg_listgame_header_index") + 1,
					game.getName()));
			// The tag carries the game for onClick, which ignores taps while the tag is null.
			image.setTag(game);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			GameInfo game = (GameInfo) v.getTag();
			if (game != null)
				openGameDetail(game);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_listgame_header_item,
					container, false);
			image = (ImageView) rootView.findViewById(R.id.img);
			image.setOnClickListener(this);
			title = (TextView) rootView.findViewById(R.id.slide_textview);
		} else if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}
}
