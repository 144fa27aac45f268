/*
 * Plain view fields for a highlight row. Slot n has a layoutn container, a bannern image and a
 * namen label, for n from 1 to 5.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The five game slots of a HighlightAdapter row.
 */
public class HighlightViewHolder {
	public RelativeLayout layout1, layout2, layout3, layout4, layout5;
	public ImageView banner1, banner2, banner3, banner4, banner5;
	public TextView name1, name2, name3, name4, name5;
}
