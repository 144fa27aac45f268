/*
 * Keeps its own image matrix. fitToWidth rebuilds the matrix whenever the bitmap or the size
 * changes. zoomAt toggles between the fit scale and three times that scale about a point, and
 * resetZoom clamps the translation afterwards. fitScale and scale are the state these methods
 * share; gestures reach DoubleTapListener through the detector, which is fed every touch.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that scales its bitmap to its width (centred vertically); a double tap zooms in
 * about the tapped point, the next one back to the width.
 */
public class ScaleImageView extends ImageView {
	private static final float MAX_ZOOM = 3f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private float fitScale = 1f;
	private float scale = 1f;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX mode makes the view draw with setImageMatrix instead of one of its built-in
		// scalings.
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitToWidth();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToWidth();
	}

	private void fitToWidth() {
		Drawable d = getDrawable();
		// Waits until there is both a drawable and a laid-out width. A bitmap set before layout is
		// fitted later, by the onSizeChanged call.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0)
			return;
		// For example, a 400 px wide bitmap in a 1080 px view gets scale 2.7. Resetting both
		// fields also drops any zoom.
		fitScale = scale = (float) getWidth() / d.getIntrinsicWidth();
		matrix.setScale(scale, scale);
		// Centres the image vertically. A 300 px tall bitmap at 2.7 in a 1920 px view gets ty =
		// (1920 - 810) / 2 = 555.
		matrix.postTranslate(0, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * Zooms to MAX_ZOOM times the width scale about (x, y), or back to the width scale when zoomed.
	 */
	void zoomAt(int x, int y) {
		// Any scale above fitScale counts as zoomed, so the next call goes back to the fit scale.
		float target = scale > fitScale ? fitScale : fitScale * MAX_ZOOM;
		// Scales by the ratio, so the matrix ends at the target scale while (x, y) stays fixed.
		// Going from 2.7 to 8.1 is a factor of 3.
		matrix.postScale(target / scale, target / scale, x, y);
		scale = target;
		setImageMatrix(matrix);
	}

	/**
	 * Moves the zoomed image back so it leaves no gap at a side it covers, and centres it on a
	 * side it does not fill. The scale is kept.
	 */
	void resetZoom() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		matrix.getValues(values);
		float tx = values[Matrix.MTRANS_X];
		float ty = values[Matrix.MTRANS_Y];
		matrix.postTranslate(fit(tx, getWidth() - d.getIntrinsicWidth() * scale) - tx,
				fit(ty, getHeight() - d.getIntrinsicHeight() * scale) - ty);
		setImageMatrix(matrix);
	}

	private static float fit(float offset, float room) {
		// room is the view size minus the image size. If the image is smaller (room 0 or more), it
		// is centred. Otherwise the offset is clamped into [room, 0]: with room -500, an offset of
		// 20 gives 0 and an offset of -700 gives -500.
		return room >= 0 ? room / 2 : Math.max(room, Math.min(0, offset));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The method always returns true, so this view receives the whole gesture and the detector
		// sees both taps of a double tap.
		gestureDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		return true;
	}
}
