/*
 * Speed of one item as a base times a scale, plus an integer type that FallingItem.fall uses as a
 * direction sign.
 */
package vn.evnedor.ecom.ggame.games.undressme.model;

public class Velocity {
	
	private float baseSpeed;
	private float scale;
	private int type;
	
	public Velocity(){
		baseSpeed=1;
		scale=1;
		type=-1;
	}
	
	public float getEffectiveSpeed() {		
		return scale*baseSpeed;
	}

	public void setBaseSpeed(float baseSpeed) {
		this.baseSpeed = baseSpeed;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
