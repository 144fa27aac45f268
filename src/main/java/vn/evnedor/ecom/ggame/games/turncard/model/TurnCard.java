/*
 * Draws one ring marker: a bitmap centred on the point that lies radius away from (x, y) at angle
 * radians. The back bitmap shows while flipped and the front otherwise. The constructor stores
 * every value through the setters and starts unflipped.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TurnCard {
    private int index;
    private float radius;
    private float angle;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private float x;
    private float y;
    private boolean flipped = false;

    public TurnCard(int index, float x, float y, float radius, float angle, Bitmap frontBitmap, Bitmap backBitmap) {
        this.setIndex(index);
        this.setX(x);
        this.setY(y);
        this.setRadius(radius);
        this.setAngle(angle);
        this.setFrontBitmap(frontBitmap);
        this.setBackBitmap(backBitmap);
        this.setFlipped(false);
    }

    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFrontBitmap(Bitmap frontBitmap) {
        this.frontBitmap = frontBitmap;
    }

    /**
     * Centring always uses the front bitmap's size, so a back bitmap of another size is drawn
     * off-centre. getWidth() / 2 is integer division, so a width of 21 gives 10. y subtracts
     * radius·sin(angle) because canvas y grows downward, so a larger angle moves the card
     * counter-clockwise on screen: angle 0 puts it at (x + radius, y), and π/2 puts it at (x, y −
     * radius).
     */
    public void draw(Canvas canvas) {
        if (flipped) {
            canvas.drawBitmap(this.getBackBitmap(), x - this.getFrontBitmap().getWidth() / 2 + radius * (float) Math.cos(angle), y - this.getFrontBitmap().getHeight() / 2 - radius * (float) Math.sin(angle), null);
        } else {
            canvas.drawBitmap(this.getFrontBitmap(), x - this.getFrontBitmap().getWidth() / 2 + radius * (float) Math.cos(angle), y - this.getFrontBitmap().getHeight() / 2 - radius * (float) Math.sin(angle), null);
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public Bitmap getBackBitmap() {
        return backBitmap;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setBackBitmap(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
