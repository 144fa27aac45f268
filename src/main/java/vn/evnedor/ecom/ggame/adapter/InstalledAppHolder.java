package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field bag filled in InstalledAppAdapter.getView.
 */
public class InstalledAppHolder {
	public ImageView iconView, moreView;
	public TextView nameView, versionView;
}
