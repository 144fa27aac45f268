/*
 * Builds the header shown above the game list from its own layout and sends taps on its four slots
 * back to the owning GameListFragment. The caller stores the list with setGames, then calls
 * createHeaderView, which inflates the layout, tags it and fills the slots through bindViews. The
 * games list is shared state. Slots are filled from it once, at bind time, but onClick reads it
 * again on every tap, so a list swapped in later changes where taps lead but not what the slots
 * show.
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

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * A view responsible for the header of the game list.
 * The header shows the first four games with their images and names.
 */
class GameListHeaderView extends View implements View.OnClickListener {

	/**
	 * Receives openGameDetail calls for tapped slots; the header never opens details itself.
	 */
	final GameListFragment owner;
	private ImageView gameImage1;
	private ImageView gameImage2;
	private ImageView gameImage3;
	private ImageView gameImage4;
	private TextView gameText1;
	private TextView gameText2;
	private TextView gameText3;
	private TextView gameText4;
	private LinearLayout itemLayout1;
	private LinearLayout itemLayout2;
	private LinearLayout itemLayout3;
	private LinearLayout itemLayout4;
	private List<GameInfo> games;
	
	/**
	 * Used to inflate the header and as the Picasso context; it comes from the constructor,
	 * separately from the owner fragment.
	 */
	private Context context;
	
	
	public GameListHeaderView(GameListFragment owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}
	
	/**
	 * Finds the four item slots and makes this view their click listener. Each slot is filled when
	 * the list already holds its game, so setGames must run before createHeaderView.
	 */
	void bindViews(View header) {
		itemLayout1 = (LinearLayout) header.findViewById(R.id.item1);
		itemLayout2 = (LinearLayout) header.findViewById(R.id.item2);
		itemLayout3 = (LinearLayout) header.findViewById(R.id.item3);
		itemLayout4 = (LinearLayout) header.findViewById(R.id.item4);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
		itemLayout4.setOnClickListener(this);
		gameImage1 = (ImageView) header.findViewById(R.id.game_img1);
		gameImage2 = (ImageView) header.findViewById(R.id.game_img2);
		gameImage3 = (ImageView) header.findViewById(R.id.game_img3);
		gameImage4 = (ImageView) header.findViewById(R.id.game_img4);
		gameText1 = (TextView) header.findViewById(R.id.game_text1);
		gameText2 = (TextView) header.findViewById(R.id.game_text2);
		gameText3 = (TextView) header.findViewById(R.id.game_text3);
		gameText4 = (TextView) header.findViewById(R.id.game_text4);
		
		// Slot n is filled only when the list holds at least n games. With two games, for example,
		// slots 1 and 2 get images and numbered names while slots 3 and 4 keep whatever the layout
		// gives them.
		if (games != null) {
			if(games.size() >= 1) {
				// Any exception from starting the image load is printed and swallowed, so the
				// slot's name text below is still set.
				try {
					Picasso.with(context).load(games.get(0).getBanner()).into(gameImage1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Labels are the one-based rank followed by the name, so a first game named Chess
				// reads "1. Chess".
				gameText1.setText(String.format("%d. %s", 1, games.get(0).getName()));
			}
			if(games.size() >= 2) {
				try {
					Picasso.with(context).load(games.get(1).getBanner()).into(gameImage2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				gameText2.setText(String.format("%d. %s", 2, games.get(1).getName()));
			}
			if(games.size() >= 3) {
				try {
					Picasso.with(context).load(games.get(2).getBanner()).into(gameImage3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				gameText3.setText(String.format("%d. %s", 3, games.get(2).getName()));
			}
			if(games.size() >= 4) {
				try {
					Picasso.with(context).load(games.get(3).getBanner()).into(gameImage4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				gameText4.setText(String.format("%d. %s", 4, games.get(3).getName()));
			}
		}
	}
	
	/**
	 * Inflates a new header on each call with a null parent, which is what the suppressed
	 * InflateParams lint warning flags; the view's layout params are set only by whatever adds it.
	 */
	@SuppressLint("InflateParams")
	public View createHeaderView() {
		View header = LayoutInflater.from(context).inflate(R.layout.listgame_custom_header_top, null);
		header.setTag("top_tag");
		bindViews(header);
		return header;
	}
	
	/**
	 * inject a list of games to the header.
	 */
	public void setGames(List<GameInfo> games) {
		this.games = games;
	}

	/**
	 * Handle onClick events on header of the list.
	 */
	@Override
	public void onClick(View view) {
		// The list size is checked at tap time, so a tap on a slot past the list's end, or before
		// any list is set, does nothing.
		switch(view.getId()) {
			case R.id.item1: {
				if (games != null && games.size() > 0) {
					owner.openGameDetail(games.get(0));
				}
				break;
			}
			case R.id.item2: {
				if (games != null && games.size() > 1) {
					owner.openGameDetail(games.get(1));
				}
				break;
			}
			case R.id.item3: {
				if (games != null && games.size() > 2) {
					owner.openGameDetail(games.get(2));
				}
				break;
			}
			case R.id.item4: {
				if (games != null && games.size() > 3) {
					owner.openGameDetail(games.get(3));
				}
				break;
			}
			default:
				break;
		}
	}
}
