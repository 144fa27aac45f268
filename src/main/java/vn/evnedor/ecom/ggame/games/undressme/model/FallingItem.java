/*
 * One falling object, held as a centre point, a bitmap, its own Velocity and an ItemState that the
 * game loop advances. Each call to fall moves it one step. Drawing centres the bitmap on the
 * position and is skipped while the item is hidden.
 */
package vn.evnedor.ecom.ggame.games.undressme.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FallingItem {
	
	private int index;
	private float positionX;
	private float positionY;
	private Bitmap bitmap;
	private Paint paint;
	private Velocity speed;
	/**
	 * New items begin in START, so the first update places and launches them before they move.
	 */
	private ItemState state=ItemState.START;
	private boolean visible;
	
	public FallingItem(int index, Bitmap bitmap, float x, float y){
		setIndex(index);
		setBitmap(bitmap);
		setPositionX(x);
		setPositionY(y);
		
		speed=new Velocity();
		visible=true;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void draw(Canvas canvas){
		if(visible)
			canvas.drawBitmap(getBitmap(), positionX-getBitmap().getWidth()/2, positionY-getBitmap().getHeight()/2, paint);
	}
	public void setState(ItemState state) {
		this.state = state;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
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
	public Velocity getSpeed() {
		return speed;
	}
	public boolean isVisible() {
		return visible;
	}
	
	public ItemState getState(){
		return state;
	}

	/**
	 * Each step adds the effective speed times the type sign. Velocity defaults the type to -1, so
	 * the type must be set to 1 for the item to go down the screen. For example, speed 5 with type
	 * 1 adds 5 to y on every frame.
	 */
	public void fall() {
		positionY+=speed.getEffectiveSpeed()*speed.getType();
	}
}
