/*
 * Shows a list of top scores: the layout is inflated with the list sized from the screen width,
 * and a TopScoreLoadTask fills it in the background.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class TopScoreDialog extends DialogFragment {
	
	ListView listView;
	
	@Override
	@SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.Theme_User);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_undressme_top_score, container, false);
		listView = (ListView) view.findViewById(R.id.list_hight_score);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		// Height is two thirds of the screen width, e.g. 720 gives 480.
		layoutParams.height = GameApi.getScreenWidth(getActivity()) * 2/3;
		listView.setLayoutParams(layoutParams);
		// Started after listView is assigned, because the task sets the adapter on that field when
		// it finishes.
		new TopScoreLoadTask(this).execute();
		return view;
	}
	
}
