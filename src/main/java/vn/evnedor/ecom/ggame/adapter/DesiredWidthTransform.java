/*
 * Picasso transformation that scales a bitmap to the width DisplayUtils.getScreenWidth reports
 * minus the padding_large dimension, keeping the aspect ratio.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.graphics.Bitmap;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.games.turncard.model.DisplayUtils;

class DesiredWidthTransform implements com.squareup.picasso.Transformation {
	final AlbumAdapter gallery;
	
	DesiredWidthTransform(AlbumAdapter gallery) {
		this.gallery = gallery;
	}

	@Override
	public Bitmap transform(final Bitmap b) {
		final int widthPixels = DisplayUtils.getScreenWidth(gallery.context)
				- (int) (gallery.context.getResources().getDimension(R.dimen.padding_large));
		// Keeps the aspect ratio: a 400x300 bitmap with target width 1000 gets height
		// (300/400)*1000 = 750.
		final int heightPixels = (int) (((double) b.getHeight() / b.getWidth()) * widthPixels);
		final Bitmap r = Bitmap.createScaledBitmap(b, widthPixels, heightPixels, false);
		// Picasso expects the source recycled when a new bitmap is returned, but not when the same
		// one is.
		if (r != b) b.recycle();
		return r;
	}

	@Override
	public String key() {
		return "transformation desiredWidth";
	}
}
