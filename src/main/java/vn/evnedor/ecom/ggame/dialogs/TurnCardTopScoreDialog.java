/*
 * Shows the top turn-card scores in a dialog fragment styled with Theme_User. onCreateView
 * inflates the layout, sets the score list's height to two thirds of the screen width, wires the
 * okay button, and starts TurnCardWinnersLoadTask. That task sets the list's adapter once the
 * winners arrive.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class TurnCardTopScoreDialog extends android.support.v4.app.DialogFragment {
	ListView scoreList;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.Theme_User);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_turncard_top_score, container, false);
		scoreList = (ListView)v.findViewById(R.id.list_hight_score);
		// The cast requires the list's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)scoreList.getLayoutParams();
		// For example, a width of 720 gives 720 * 2 = 1440, then 1440 / 3 = 480; multiplying first
		// keeps the rounding to a single integer division.
		layoutParams.height = GameApi.getScreenWidth(getActivity()) * 2/3;
		scoreList.setLayoutParams(layoutParams);
		View button = v.findViewById(R.id.okay);
		button.setOnClickListener(new TopScoreClickListener(this));
		// The list has no adapter, and stays empty, until the task finishes.
		new TurnCardWinnersLoadTask(this).execute();
		return v;
	}
}
