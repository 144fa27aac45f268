/*
 * Builds the two-column table of header game buttons for GroupGameFragment. createHeaderView
 * inflates the header layout, tags it HEADER_TAG so GameLoadTask can find it later, and fills it;
 * fillHeaderGroup can also refill an existing header view. Items are paired into rows, and an odd
 * last item gets a row of its own with an invisible twin. Each button opens its game through
 * HeaderButtonClickListener.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameBrief;
import vn.evnedor.ecom.ggame.view.GroupHeaderView;

class HeaderGroupView extends View {
	final GroupGameFragment owner;
	List<GameBrief> items;
	private GroupHeaderView[] buttons;
	private TableLayout headerTable;
	private Context context;

	public HeaderGroupView(GroupGameFragment owner, Context context, List items) {
		super(context);
		this.owner = owner;
		this.context = context;
		this.items = items;
		// The array is sized once from items, and fillHeaderGroup writes one button per item into
		// it, so the list must keep this size.
		this.buttons = new GroupHeaderView[this.items.size()];
	}

	final void fillHeaderGroup(View view) {
		headerTable = (TableLayout) view.findViewById(R.id.layoutHeaderGroup);
		// Clearing first makes a refill replace the old rows rather than add to them.
		headerTable.removeAllViews();
		int i = 0;
		// Pairs items into rows while both i and i+1 exist. With 5 items this makes rows for items
		// 0–1 and 2–3, leaving item 4 for the odd-count branch.
		while (i + 1 < items.size()) {

			TableRow newRow = new TableRow(getContext());
			newRow.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.button_header_heigh)));
			final TableRow.LayoutParams buttonParam = new TableRow.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1);

			buttons[i] = new GroupHeaderView(getContext());
			// Backgrounds cycle through owner.headerIcons by index; for example, with 3 icons,
			// item 4 uses icon 1.
			buttons[i].setBackgroundResource(owner.headerIcons[i % owner.headerIcons.length]);
			
			buttons[i].setText(items.get(i)
					.getGameName());
			buttons[i].setImage(items.get(i).getIconUrl());

			buttons[i + 1] = new GroupHeaderView(getContext());
			buttons[i + 1].setBackgroundResource(owner.headerIcons[(i + 1) % owner.headerIcons.length]);
			
			buttons[i + 1].setText(items.get(i + 1)
					.getGameName());
			buttons[i + 1].setImage(items.get(i + 1).getIconUrl());

			newRow.addView(buttons[i]);
			newRow.addView(buttons[i + 1]);

			headerTable.addView(newRow);
			i += 2;
		}
		if (items.size() % 2 != 0) {
			int j = items.size() - 1;
			

			TableRow newRow = new TableRow(getContext());
			newRow.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			final TableRow.LayoutParams buttonParam = new TableRow.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1);
			int margin = getResources().getDimensionPixelOffset(R.dimen.padding_normal_large);
			buttonParam.setMargins(margin, margin, margin, margin);

			buttons[j] = new GroupHeaderView(getContext());
			buttons[j].setBackgroundResource(owner.headerIcons[j % owner.headerIcons.length]);
			buttons[j].setText(items.get(j)
					.getGameName());
			buttons[j].setImage(items.get(j).getIconUrl());

			// invisible placeholder that keeps the last header button at half width
			Button buttons = new Button(getContext());
			buttons.setLayoutParams(buttonParam);
			buttons.setBackgroundResource(R.drawable.custom_bg_button_game_online);
			buttons.setText(items.get(j)
					.getGameName());
			buttons.setTextColor(getResources().getColor(R.color.white));
			buttons.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_game_header));
			buttons.setVisibility(View.INVISIBLE);

			// The field needs the this. prefix here because the local Button named buttons shadows
			// it.
			newRow.addView(this.buttons[j]);
			newRow.addView(buttons);

			headerTable.addView(newRow);
			
		}
		
		// Every slot is filled by this point, so each button gets a listener bound to its own item
		// index.
		for (int ii = 0; ii < buttons.length; ii++) {
			buttons[ii].setOnClickListener(new HeaderButtonClickListener(this, ii));
		}
	}
	
	@SuppressLint("InflateParams")
	public View createHeaderView() {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_group_game_header,
				null);
		view.setTag("HEADER_TAG");
		fillHeaderGroup(view);
		return view;
	}

}
