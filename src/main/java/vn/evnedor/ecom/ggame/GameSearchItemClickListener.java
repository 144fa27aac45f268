/*
 * Click listener for the search result list: the clicked position indexes the game adapter held
 * inside the activity's result adapter, and that item, cast to GameInfo, is passed to
 * openGameDetail.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;
import android.widget.AdapterView;

import vn.evnedor.ecom.ggame.instances.GameInfo;

class GameSearchItemClickListener implements AdapterView.OnItemClickListener {

	final GameSearchActivity activity;

	GameSearchItemClickListener(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity
				.openGameDetail((GameInfo) activity.resultAdapter
						.getGameAdapter().getItem(position));
	}
}
