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
	private int imageRes;
	private int colorRes;
	private boolean shown;
	private RelativeLayout mainLayout;
	private ImageView introImage;
	
	/**
	 * The image and color come through the constructor rather than fragment arguments.
	 */
	public IntroFragment(int imageRes, int colorRes) {
		this.imageRes = imageRes;
		this.colorRes = colorRes;
	}
	
	/**
	 * Setting Intro screen
	 */
	public void createDialog() {
		introImage.setImageResource(this.imageRes);
		// colorRes goes straight to setBackgroundColor, so it must be a color value, not a color
		// resource id.
		mainLayout.setBackgroundColor(this.colorRes);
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
