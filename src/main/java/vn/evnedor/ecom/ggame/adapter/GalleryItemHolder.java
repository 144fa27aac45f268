/*
 * Holds one gallery row's image, four text views and progress bar, with the AlbumAdapter given at
 * construction.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GalleryItemHolder {
	final AlbumAdapter gallery;

	GalleryItemHolder(AlbumAdapter gallery) {
		this.gallery = gallery;
	}

	public ImageView imageView;
	public TextView titleView, subtitleView, descriptionView, statusView;
	public ProgressBar progressBar;
}
