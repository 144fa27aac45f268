/*
 * Callbacks fired when a spin stops: onFinished first, then the reward label.
 */
package vn.evnedor.ecom.ggame.games.turncard.view;

public interface TurnCardListener {
    void onResult(String reward);

    void onFinished();
}
