/*
 * Draws a grey ring with a blue arc on top of it. The arc is either a sweep from the top, or a
 * fixed 60-degree piece placed at a start angle. The public methods only change spinning and angle
 * and then ask for a redraw, through the handler or through invalidate. stopSpinning, refresh and
 * hide all leave both fields cleared.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc: setProgress fills angle degrees (0 to 360) clockwise from the top;
 * while spinning, a short arc turns round the ring, moved by ProgressWheelHandler.
 */
public class ProgressWheel extends View {
	private static final int SPIN_ARC = 60;

	boolean spinning = false;
	/**
	 * In progress mode this is the sweep in degrees. While spinning, it is where the moving piece
	 * starts, measured from the top.
	 */
	int angle = 0;
	int spinSpeed = 4;
	int delayMillis = 16;
	final ProgressWheelHandler handler = new ProgressWheelHandler(this);

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 4 dp converted to pixels, for example 8 px on a density-2 screen.
		float width = 4 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFF2196F3);
	}

	/**
	 * Shows progress in degrees (0 to 360) and stops spinning.
	 */
	public void setProgress(int degrees) {
		spinning = false;
		angle = degrees;
		handler.sendEmptyMessage(0);
	}

	public void startSpinning() {
		// The early return stops a second call from queueing another message 0 while one spin is
		// already running.
		if (spinning)
			return;
		spinning = true;
		handler.sendEmptyMessage(0);
	}

	public void stopSpinning() {
		spinning = false;
		angle = 0;
		// Drops any message 0 that setProgress or startSpinning has queued, and then redraws the
		// empty ring.
		handler.removeMessages(0);
		invalidate();
	}

	/**
	 * Empties the wheel: no progress, no spinning.
	 */
	public void refresh() {
		stopSpinning();
	}

	/**
	 * Stops the wheel and takes it off the screen.
	 */
	public void hide() {
		stopSpinning();
		setVisibility(GONE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the rectangle's edge, so insetting by half the stroke keeps the
		// ring inside the padding. With an 8 px stroke, the rectangle shrinks by 4 px on each
		// side.
		float inset = rimPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Arc angles count clockwise from three o'clock, so -90 starts at the top. setProgress(90)
		// fills the top-right quarter; while spinning, angle 90 draws the piece from the
		// right-hand point.
		if (spinning)
			canvas.drawArc(bounds, angle - 90, SPIN_ARC, false, barPaint);
		else
			canvas.drawArc(bounds, -90, angle, false, barPaint);
	}
}
