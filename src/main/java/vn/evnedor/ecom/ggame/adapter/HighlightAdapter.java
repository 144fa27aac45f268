/*
 * Shows games in rows of five slots, each with a name and a banner loaded through Picasso, and
 * hides the slots past the end of the list. The games list is held by reference, so entries
 * appended to it elsewhere are picked up by the next getCount and getView calls. Each filled slot
 * gets a click listener built with this adapter and that slot's game. openGameDetail starts
 * GameDetailActivity with the game's bundle under "arg_game", then calls GameApi.startTask with
 * NotifyType.GAME and the game id.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

public class HighlightAdapter extends BaseAdapter {
	
	public void openGameDetail(GameInfo game)
	{
		Intent intent = new Intent(context, GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		context.startActivity(intent);
		GameApi.startTask(context, NotifyType.GAME, game.getId());
	}
	
	private Context context;
	private List<GameInfo> games;
	private int groupSize = 0;

	public HighlightAdapter(Context context, List<GameInfo> games, int groupSize) {
		this.context = context;
		this.games = games;
		this.groupSize = groupSize;
	}

	// Each row shows a group of five games
	@Override
	public int getCount() {
		// One row per started group of five: 0 games give no row, 7 give 2, and 10 give 2.
		return (games.size() + 4) / 5;
	}

	/**
	 * A row holds up to five games, so no single item stands for a position: getItem returns null
	 * and every id is 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The first game of row is at row × 5, so row 2 shows games 10 to 14.
	 */
	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		// Index of this row's first game in games.
		int position = row * 5;
		// The row layout is inflated only when no view is offered for reuse; a reused view is
		// rebound below like a new one.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(context);
			convertView = inflater.inflate(R.layout.custom_high_light_item,
					parent, false);
		}
		// A new holder is filled on every call and not stored on the view, so all fifteen lookups
		// run for each row bound.
		HighlightViewHolder holder = new HighlightViewHolder();
		holder.layout1 = (RelativeLayout) convertView
				.findViewById(R.id.layout_game_1);
		holder.layout2 = (RelativeLayout) convertView
				.findViewById(R.id.layout_game_2);
		holder.layout3 = (RelativeLayout) convertView
				.findViewById(R.id.layout_game_3);
		holder.layout4 = (RelativeLayout) convertView
				.findViewById(R.id.layout_game_4);
		holder.layout5 = (RelativeLayout) convertView
				.findViewById(R.id.layout_game_5);
		holder.banner1 = (ImageView) convertView
				.findViewById(R.id.banner_game_1);
		holder.banner2 = (ImageView) convertView
				.findViewById(R.id.banner_game_2);
		holder.banner3 = (ImageView) convertView
				.findViewById(R.id.banner_game_3);
		holder.banner4 = (ImageView) convertView
				.findViewById(R.id.banner_game_4);
		holder.banner5 = (ImageView) convertView
				.findViewById(R.id.banner_game_5);
		holder.name1 = (TextView) convertView.findViewById(R.id.name_game_1);
		holder.name2 = (TextView) convertView.findViewById(R.id.name_game_2);
		holder.name3 = (TextView) convertView.findViewById(R.id.name_game_3);
		holder.name4 = (TextView) convertView.findViewById(R.id.name_game_4);
		holder.name5 = (TextView) convertView.findViewById(R.id.name_game_5);
		
		// All slots are made visible first, because a reused view may still hide slots from a
		// shorter last row it showed before.
		holder.layout1.setVisibility(View.VISIBLE);
		holder.layout2.setVisibility(View.VISIBLE);
		holder.layout3.setVisibility(View.VISIBLE);
		holder.layout4.setVisibility(View.VISIBLE);
		holder.layout5.setVisibility(View.VISIBLE);

		// Each nested check fills one more slot and its else branch hides the rest; with 7 games,
		// row 1 starts at 5, slots 1 and 2 get games 5 and 6, slot 3 is INVISIBLE and slots 4 and
		// 5 are GONE.
		if (position < games.size()) {
			GameInfo game = games.get(position);
			holder.name1.setText(game.getName());
			// A Picasso exception is printed and swallowed, so the slot's name and listener are
			// still set.
			try {
				com.squareup.picasso.Picasso.with(context).load(game.getBanner())
						.into(holder.banner1);
			} catch (Exception e) {
				e.printStackTrace();
			}

            holder.layout1.setOnClickListener(new HighlightFirstSlotListener(this, game));

            if (position + 1 < games.size()) {
				game = games.get(position + 1);
				holder.name2.setText(game.getName());
				try {
					com.squareup.picasso.Picasso.with(context).load(game.getBanner())
							.into(holder.banner2);
				} catch (Exception e) {
					e.printStackTrace();
				}

                holder.layout2.setOnClickListener(new HighlightSecondSlotListener(this, game));

                if (position + 2 < games.size()) {
					game = games.get(position + 2);
					holder.name3.setText(game.getName());
					try {
						com.squareup.picasso.Picasso.with(context).load(game.getBanner())
								.into(holder.banner3);
					} catch (Exception e) {
						e.printStackTrace();
					}

                    holder.layout3.setOnClickListener(new HighlightThirdSlotListener(this, game));

                    if (position + 3 < games.size()) {
						game = games.get(position + 3);
						holder.name4.setText(game.getName());
						try {
							com.squareup.picasso.Picasso.with(context)
									.load(game.getBanner()).into(holder.banner4);
						} catch (Exception e) {
							e.printStackTrace();
						}

                        holder.layout4.setOnClickListener(new HighlightFourthSlotListener(this, game));

                        if (position + 4 < games.size()) {
							game = games.get(position + 4);
							holder.name5.setText(game.getName());
							try {
								com.squareup.picasso.Picasso.with(context)
										.load(game.getBanner())
										.into(holder.banner5);
							} catch (Exception e) {
								e.printStackTrace();
							}

                            holder.layout5.setOnClickListener(new HighlightFifthSlotListener(this, game));
						} else {
							// With four games the fifth slot is INVISIBLE, which keeps its layout
							// space, where GONE would remove it.
							holder.layout5.setVisibility(View.INVISIBLE);
						}
					} else {
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
					}
				} else {
					// With two games, slot 3 keeps its space as INVISIBLE while slots 4 and 5
					// collapse as GONE.
					holder.layout3.setVisibility(View.INVISIBLE);
					holder.layout4.setVisibility(View.GONE);
					holder.layout5.setVisibility(View.GONE);
				}
			} else {
				holder.layout2.setVisibility(View.GONE);
				holder.layout3.setVisibility(View.GONE);
				holder.layout4.setVisibility(View.GONE);
				holder.layout5.setVisibility(View.GONE);
			}
		} else {
			// Rounding up in getCount puts the first game of every row below getCount inside the
			// list, so only positions past it hide all five slots.
			holder.layout1.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.GONE);
			holder.layout5.setVisibility(View.GONE);
		}
		return convertView;
	}

}
