/*
 * Announces the winner of a round: the name given to newInstance is stored in the fragment
 * arguments, formatted into the winner text when the view is built, and the OK button reports to
 * an OnOkListener.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class WinnerDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Kept only in this field, not in the arguments.
	 */
	private OnOkListener listener;

	public static WinnerDialog newInstance(String winner) {
		WinnerDialog fragment = new WinnerDialog();
		Bundle args = new Bundle();
		// The arguments are the only place onCreateView reads the name from, so the dialog must be
		// made through newInstance.
		args.putString("arg_winner", winner);
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnOkListener(OnOkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog does not dismiss itself here; closing is left to the listener.
		case R.id.okay:
			if (listener != null) {
				listener.onOkClicked();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.Theme_User);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_turncard_winner, container, false);
		View title = view.findViewById(R.id.title);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
		layoutParams.width = GameApi.getScreenWidth(getActivity()) * 5 / 6;
		title.setLayoutParams(layoutParams);
		
		TextView tvWinner = (TextView) view.findViewById(R.id.winner);
		// The string resource supplies the format, with the winner name as its argument.
		tvWinner.setText(String.format(getString(R.string.turncard_winner), getArguments().getString("arg_winner")));
		
		View btOkay = view.findViewById(R.id.okay);
		btOkay.setOnClickListener(this);
		
		return view;
	}
}
