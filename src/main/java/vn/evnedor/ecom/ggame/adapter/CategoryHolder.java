/*
 * Holds a category row's icon, name and count views for one getView call.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryHolder {
	public ImageView iconView;
	public TextView nameView, countView;
}
