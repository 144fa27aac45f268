package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vn.ggame.R;

/**
 * The image resource and background colour come through a constructor that keeps them in the
 * arguments, which is why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class EndIntroFragment extends ProgressFragment implements View.OnClickListener {

	private View rootView;
	private RelativeLayout mainLayout;
	private ImageView introImage;
	private boolean loaded;

	/**
	 * The one the system calls when it makes the fragment again; the arguments are restored.
	 */
	public EndIntroFragment() {
	}

	/**
	 * bg_res is passed straight to setBackgroundColor, so it must be a colour value, not a
	 * resource id.
	 */
	public EndIntroFragment(int image_res, int bg_res) {
		Bundle args = new Bundle();
		args.putInt("arg_image_res", image_res);
		args.putInt("arg_bg_res", bg_res);
		setArguments(args);
	}

	public void createDialog() {
		introImage.setImageResource(getArguments().getInt("arg_image_res"));
		mainLayout.setBackgroundColor(getArguments().getInt("arg_bg_res"));
		mainLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Setup runs once, because the root view and its children are reused across view
		// recreation.
		if (!loaded) {
			loaded = true;
			createDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Any tap on the main layout ends the intro, but only if a listener is set.
		if (listener != null)
			listener.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_end_intro, container, false);
			introImage = (ImageView) rootView.findViewById(R.id.image_intro);
			mainLayout = (RelativeLayout) rootView.findViewById(R.id.layout_main);

		} else if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

}
