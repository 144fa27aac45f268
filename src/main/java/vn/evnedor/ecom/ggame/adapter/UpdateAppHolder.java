/*
 * Holds the icon, name and two version views of one update row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class UpdateAppHolder {
	public ImageView icon;
	public TextView name;
	public TextView currentVersion;
	public TextView updateVersion;
}
