/*
 * Holds a wheel's per-frame turn step in degrees: speed, 2.5 by default, times a multiplier fixed
 * at 1.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

public class Speed {
    private float multiplier = 1.0f;
    private float speed = 2.5f;

    public float getStep() {
        return speed * multiplier;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
