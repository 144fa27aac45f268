/*
 * Told the rating value after RateGameDialog has submitted it and closed.
 */
package vn.evnedor.ecom.ggame.dialogs;

public interface RatingListener {
    void onRated(float rate);
}
