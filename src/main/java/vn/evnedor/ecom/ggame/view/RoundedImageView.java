/*
 * Draws the normal image into an offscreen layer, then erases every pixel outside an oval fitted
 * to the padded area. Only the oval part is composited onto the screen.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the oval of its content area (a circle when square).
 */
public class RoundedImageView extends ImageView {
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mask = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CLEAR makes every covered pixel transparent, whatever the paint colour is.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// An inverse fill makes the oval path cover its outside, and that outside is the area
		// CLEAR erases.
		mask.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The separate layer is what confines the erasing to this view. Without it, CLEAR would
		// also wipe whatever the parent had already drawn underneath.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// Clears everything outside the oval.
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		mask.reset();
		mask.addOval(bounds, Path.Direction.CW);
		canvas.drawPath(mask, maskPaint);
		// Composites the masked layer back onto the view's canvas.
		canvas.restoreToCount(layer);
	}
}
