/*
 * A sprite the player steers, kept as a bitmap plus a centre point. Drawing offsets by half the
 * bitmap size, so the stored position is the image centre, and nothing is drawn while it is
 * hidden.
 */
package vn.evnedor.ecom.ggame.games.undressme.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Catcher {
	
	private Bitmap bitmap;
	private float positionX;
	private float positionY;
	private boolean visible;
	
	public Catcher(Bitmap bitmap,float x,float y){
		setBitmap(bitmap);
		setPositionX(x);
		setPositionY(y);
		setVisible(true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void draw(Canvas canvas){
		if(visible)
			canvas.drawBitmap(getBitmap(), positionX-getBitmap().getWidth()/2, positionY-getBitmap().getHeight()/2, null);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}

	public float getPositionX() {
		return positionX;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}

	public float getPositionY() {
		return positionY;
	}

}
