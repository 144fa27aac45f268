/*
 * Draws a bitmap rotated about a fixed centre by angle degrees, and turns it by its Speed step on
 * each advance call. The state is stored here but changed only by callers, which also adjust the
 * Speed they get from getSpeed. The default state is START_TURNING, and the angle starts at 0.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Wheel {
    private float centerY;
    private float centerX;
    private float angle;
    private Bitmap bitmap;
    private Speed speed;
    private TurnState state = TurnState.START_TURNING;
    private Paint paint = new Paint();

    public Wheel(float centerX, float centerY, Bitmap bitmap) {
        super();
        this.setCenterX(centerX);
        this.setCenterY(centerY);
        this.setBitmap(bitmap);
        this.setAngle(0);
        this.speed = new Speed();

        // Anti-aliasing, filtering and dithering smooth the bitmap's edges and pixels when it is
        // drawn at angles that are not right angles.
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCenterX(float x) {
        this.centerX = x;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas) {
        // save/restore limits the rotation to this bitmap, so anything drawn afterwards on the
        // same canvas stays upright.
        canvas.save();
        canvas.rotate(this.angle, centerX, centerY);
        canvas.drawBitmap(this.getBitmap(), centerX - this.getBitmap().getWidth() / 2, centerY - this.getBitmap().getHeight() / 2, paint);
        canvas.restore();
    }

    public void setState(TurnState state) {
        this.state = state;
    }

    public Speed getSpeed() {
        return speed;
    }

    public void setCenterY(float y) {
        this.centerY = y;
    }

    public TurnState getState() {
        return state;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Subtracting 360 once keeps angle in [0, 360) only while steps stay below 360: 350 + 22.5
     * becomes 12.5.
     */
    public void advance() {
        this.angle += speed.getStep();
        if (this.angle >= 360.0f) {
            this.angle -= 360;
        }
    }
}
