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
 * Intro screen showing an image on a colored background
 *
 */

@SuppressLint("ValidFragment")
public class IntroFragment extends ProgressFragment {
	private View rootView;
	private boolean shown;
	private RelativeLayout mainLayout;
	private ImageView introImage;
	
	/**
	 * The one the system calls when it makes the fragment again; the arguments are restored.
	 */
	public IntroFragment() {
	}
	
	/**
	 * The image and color are kept in the fragment arguments, so a fragment made again keeps them.
	 */
	public IntroFragment(int imageRes, int colorRes) {
		Bundle args = new Bundle();
		args.putInt("arg_image_res", imageRes);
		args.putInt("arg_color_res", colorRes);
		setArguments(args);
	}
	
	/**
	 * Setting Intro screen
	 */
	public void createDialog() {
		introImage.setImageResource(getArguments().getInt("arg_image_res"));
		// colorRes goes straight to setBackgroundColor, so it must be a color value, not a color
		// resource id.
		mainLayout.setBackgroundColor(getArguments().getInt("arg_color_res"));
	}
	
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Applies the image and color once per instance, even when the reused view goes through
		// onActivityCreated again.
		if (!shown) {
	    	shown = true;
			createDialog();
		}
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused. On later calls it is first removed from its old
		// parent, if it still has one, since a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_start, container, false);
			introImage = (ImageView) rootView.findViewById(R.id.image_intro);
			mainLayout = (RelativeLayout) rootView.findViewById(R.id.layout_main);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
	}
}
