/*
 * Builds and drives the four-slot header shown above the NEW feed list. setItems stores the game
 * list, and createView inflates the header layout, tags it "top_tag" and binds it. bindViews can
 * also rebind a header found later by that tag. Slots are filled from the stored list at bind
 * time, so setItems must come first, as LoadGamesTask does. Each slot shows one game's banner,
 * loaded with Picasso, plus its rank and name, and a tap opens that game through the owning
 * FeedGameListFragment.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class TopHeaderView extends View implements View.OnClickListener {

	private Context context;
	final FeedGameListFragment owner;
	private LinearLayout itemLayout1;
	private LinearLayout itemLayout2;
	private LinearLayout itemLayout3;
	private LinearLayout itemLayout4;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private List<GameInfo> items;

    public TopHeaderView(FeedGameListFragment fragment, Context context) {
		super(context);
		this.owner = fragment;
		this.context = context;
	}

	/**
	 * Looks up the four slots in the given layout, registers this view as their click listener and
	 * fills them. The layout must contain all twelve ids; a missing item id gives null, and the
	 * setOnClickListener call on it throws NullPointerException.
	 */
	void bindViews(View layout) {
		itemLayout1 = (LinearLayout) layout.findViewById(R.id.item1);
		itemLayout2 = (LinearLayout) layout.findViewById(R.id.item2);
		itemLayout3 = (LinearLayout) layout.findViewById(R.id.item3);
		itemLayout4 = (LinearLayout) layout.findViewById(R.id.item4);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
		itemLayout4.setOnClickListener(this);
		
		image1 = (ImageView) layout.findViewById(R.id.game_img1);
		image2 = (ImageView) layout.findViewById(R.id.game_img2);
		image3 = (ImageView) layout.findViewById(R.id.game_img3);
		image4 = (ImageView) layout.findViewById(R.id.game_img4);
		
		text1 = (TextView) layout.findViewById(R.id.game_text1);
		text2 = (TextView) layout.findViewById(R.id.game_text2);
		text3 = (TextView) layout.findViewById(R.id.game_text3);
		text4 = (TextView) layout.findViewById(R.id.game_text4);
		
		// Each slot is filled when the list has its item. Slots past the end of a shorter list keep
		// their layout defaults.
		if (items != null) {
			if (items.size() >= 1) {
				Picasso.with(context).load(items.get(0).getBanner()).into(image1);
				// The label is the rank followed by the name; for example, a game named Chess at
				// index 0 reads "1. Chess".
				text1.setText(String.format("%d. %s", 1, items.get(0).getName()));
			}
			
			if (items.size() >= 2) {
				Picasso.with(context).load(items.get(1).getBanner()).into(image2);
				text2.setText(String.format("%d. %s", 2, items.get(1).getName()));
			}
			
			if (items.size() >= 3) {
				Picasso.with(context).load(items.get(2).getBanner()).into(image3);
				text3.setText(String.format("%d. %s", 3, items.get(2).getName()));
			}
			
			if (items.size() >= 4) {
				Picasso.with(context).load(items.get(3).getBanner()).into(image4);
				text4.setText(String.format("%d. %s", 4, items.get(3).getName()));
			}
		}
	}

	@SuppressLint("InflateParams") public View createView() {
		// With a null root, the header's own layout_ attributes are not applied from a parent; the
		// lint warning for this is suppressed.
		View header = LayoutInflater.from(context).inflate(R.layout.listgame_custom_header_top, null);
		// The tag lets LoadGamesTask find this header among the list's children on a later load
		// and rebind it instead of adding another.
		header.setTag("top_tag");
		bindViews(header);
		return header;
	}
	
	/**
	 * The list is read at bind time and at click time. Setting it after binding changes what taps
	 * open, but the slots do not change until the next bindViews.
	 */
	public void setItems(List<GameInfo> items) {
		this.items = items;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item1: {
				// Each slot checks the list length first, so with two items a tap on slot 3 or 4
				// does nothing.
				if (items != null && items.size() > 0)
					owner.openGameDetail(items.get(0));
				break;
			}
			
			case R.id.item2: {
				if (items != null && items.size() > 1)
					owner.openGameDetail(items.get(1));
				break;
			}
			
			case R.id.item3: {
				if (items != null && items.size() > 2)
					owner.openGameDetail(items.get(2));
				break;
			}
			
			case R.id.item4: {
				if (items != null && items.size() > 3)
					owner.openGameDetail(items.get(3));
				break;
			}
		}
	}
}
