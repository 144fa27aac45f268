/*
 * Builds a header of four numbered game tiles for CategoryGameListFragment and sends taps on them
 * back to that fragment. The caller sets the list with setGames and then calls createView, which
 * inflates the layout, tags it and runs bindViews. bindViews finds the tiles and fills each one
 * that has a game, with a Picasso image and a rank-and-name caption. Tiles are filled only during
 * bindViews, so a list set after createView changes what a tap opens but not what the tiles show.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Header for CategoryGameListFragment that shows the first four games as numbered tiles. What appears on
 * screen is the layout returned by createView, not this View itself.
 */
class GameListHeader extends View implements View.OnClickListener {
	
	private Context context;
	
	private LinearLayout item1, item2, item3, item4;
	
	private ImageView image1, image2 , image3 , image4;
	
	private TextView text1, text2, text3, text4;
	
	/**
	 * May be null or hold fewer than four games; both bindViews and onClick check each index
	 * against its size.
	 */
	private List<GameInfo> games;
	
	/**
	 * Receives an openGameDetail call when a tile that has a game is tapped.
	 */
	final CategoryGameListFragment owner;
	
	/**
	 * Keeps the context for inflating the header layout and for Picasso image loads.
	 */
	public GameListHeader(CategoryGameListFragment owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}
	
	/**
	 * Expects a freshly inflated header layout: if any of the four item ids is missing from it,
	 * the setOnClickListener calls throw a NullPointerException.
	 */
	void bindViews(View view) {
		this.item1 = (LinearLayout) view.findViewById(R.id.item1);
		this.item2 = (LinearLayout) view.findViewById(R.id.item2);
		this.item3 = (LinearLayout) view.findViewById(R.id.item3);
		this.item4 = (LinearLayout) view.findViewById(R.id.item4);
		
		this.item1.setOnClickListener(this);
		this.item2.setOnClickListener(this);
		this.item3.setOnClickListener(this);
		this.item4.setOnClickListener(this);
		
		this.image1 = (ImageView) view.findViewById(R.id.game_img1);
		this.image2 = (ImageView) view.findViewById(R.id.game_img2);
		this.image3 = (ImageView) view.findViewById(R.id.game_img3);
		this.image4 = (ImageView) view.findViewById(R.id.game_img4);
		
		this.text1 = (TextView) view.findViewById(R.id.game_text1);
		this.text2 = (TextView) view.findViewById(R.id.game_text2);
		this.text3 = (TextView) view.findViewById(R.id.game_text3);
		this.text4 = (TextView) view.findViewById(R.id.game_text4);
		
		// Each tile is filled when the list holds its game; tiles past the end of a shorter list
		// keep their layout defaults.
		if (games != null) {
			if (games.size() >= 1) {
				// An exception while starting the image load is printed and skipped, so the
				// caption below is still set.
				try {
					com.squareup.picasso.Picasso.with(context).load(games.get(0).getBanner()).into(image1);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// The caption is the rank plus the name, so a first game named Alpha reads "1.
				// Alpha".
				text1.setText(String.format("%d. %s", 1, games.get(0).getName()));
			}
			if (games.size() >= 2) {
				try {
					com.squareup.picasso.Picasso.with(context).load(games.get(1).getBanner()).into(image2);	
				} catch(Exception e) {
					e.printStackTrace();
				}
				text2.setText(String.format("%d. %s", 2, games.get(1).getName()));
			}
			if (games.size() >= 3) {
				try {
					com.squareup.picasso.Picasso.with(context).load(games.get(2).getBanner()).into(image3);
				} catch(Exception e) {
					e.printStackTrace();
				}
				text3.setText(String.format("%d. %s", 3, games.get(2).getName()));
			}
			if (games.size() >= 4) {
				try {
					com.squareup.picasso.Picasso.with(context).load(games.get(3).getBanner()).into(image4);
				} catch(Exception e) {
					e.printStackTrace();
				}
				text4.setText(String.format("%d. %s", 4, games.get(3).getName()));
			}
		}
	}
		
	@SuppressLint("InflateParams")
	public View createView() {
		// Inflated with no parent, so the root's layout params are applied only once the list adds
		// the header.
		View headerView = LayoutInflater.from(context).inflate(R.layout.listgame_custom_header_top, null);
		headerView.setTag("top_tag");
		bindViews(headerView);
		return headerView;
	}
		
	/**
	 * Call before createView, because the tiles read the list only during bindViews.
	 */
	public void setGames(List<GameInfo> games) {
		this.games = games;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			// Each case checks that the list is long enough for its tile: with three games, a tap
			// on item4 fails size() > 3 and does nothing.
			if (games != null && games.size() > 0) {
				owner.openGameDetail(games.get(0));
			}
			break;
		case R.id.item2:
			if (games != null && games.size() > 1) {
				owner.openGameDetail(games.get(1));
			}
			break;
		case R.id.item3:
			if (games != null && games.size() > 2) {
				owner.openGameDetail(games.get(2));
			}
			break;
		case R.id.item4:
			if (games != null && games.size() > 3) {
				owner.openGameDetail(games.get(3));
			}
			break;
		default:
			break;
		}
	}
	
	
}
